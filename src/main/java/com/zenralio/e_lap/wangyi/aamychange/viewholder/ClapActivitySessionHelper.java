/*
 * Renders a chat message that carries an activity attachment as an image, title and content card,
 * and opens the live activity data screen for that activity when it is tapped. inflateContentView
 * finds the views and builds the image options once. bindContentView fills them from the message
 * attachment. onItemClick reads the attachment from message again at tap time rather than using
 * the bound copy, and sends its activity id to the next screen through an Intent extra.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;

/**
 * 特定Item渲染帮助类
 */
public class ClapActivitySessionHelper extends MsgViewHolderBase {

    private String TAG = "ClapShareSessionHelper";
    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private DisplayImageOptions options;
    private ClapActivityAttachment attachment;
    private ClapActivityAttachment goodsMessage;

    public ClapActivitySessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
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
        attachment = (ClapActivityAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // The image path is concatenated onto UrlBase_img as is, so the two parts must already
        // join into a valid address.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);
    }

    @Override
    protected void onItemClick() {
        // This cast is to the same attachment type as in bindContentView; the result is kept in
        // goodsMessage only for the lines below.
        goodsMessage = (ClapActivityAttachment) message.getAttachment();
        Intent intent =new Intent(context, ClapLiveActivityDataActivity.class);
        // The id travels under the extra key activity_id, and that string must match the key the
        // target screen reads back.
        intent.putExtra("activity_id",goodsMessage.getActivity_id());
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
