/*
 * Renders a chat message that carries a teacher attachment as an image, title and content card,
 * and opens the teacher data screen when it is tapped. inflateContentView finds the three views
 * and builds the image options. bindContentView fills them from the message attachment, prefixing
 * the image path with UrlBase_img. onItemClick reads the attachment from message again, logs it,
 * and starts ClapTeacherDataActivity with the teacher's uniqid and a fixed is_my flag.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;

import publicjar.utils.Logger;

/**
 * 特定Item渲染帮助类
 */
public class ClapTeacherSessionHelper extends MsgViewHolderBase {

    private String TAG = "ClapTeacherSessionHelper";
    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private DisplayImageOptions options;
    private ClapTeacherAttachment attachment;
    private ClapTeacherAttachment teacherMessage;

    public ClapTeacherSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        attachment = (ClapTeacherAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // The image value is appended to UrlBase_img unchanged, so together they must form a full
        // image address.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);
    }

    @Override
    protected void onItemClick() {
        teacherMessage = (ClapTeacherAttachment) message.getAttachment();
        // A message without a teacher attachment makes the tap return silently, with no log and no
        // screen.
        if (teacherMessage== null) {
            return;
        }
        Logger.d(TAG,teacherMessage.toString());
        Intent intent = new Intent(context, ClapTeacherDataActivity.class);
        // The teacher uniqid travels under the extra key teacher_id, which must match the key the
        // target screen reads.
        intent.putExtra("teacher_id", teacherMessage.getTeacher_uniqid());
        // Every tap from this card sets is_my to true, whichever teacher the message names.
        intent.putExtra("is_my", true);
        context.startActivity(intent);
    }


    @Override
    protected int getContentResId() {
        return R.layout.clap_message_share_view;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }
}
