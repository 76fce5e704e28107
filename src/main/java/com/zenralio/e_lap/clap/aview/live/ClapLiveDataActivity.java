/*
 * Shows one live chatroom's details. initView hides the data panel, reads the chatroom_id intent
 * extra (which getID returns) and starts a ClapLiveDataPresenter. setData then fills the cover and
 * teacher images, time, tags, star badge and reservation bar, and reveals the panel. Tapping the
 * bottom bar asks the presenter to add a collection. The get and cle ids either retry the load or
 * close the screen after dismissing the no-data dialog. onDestroy releases the presenter's
 * handler.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapLiveData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveDataPresenter;
import com.zenralio.e_lap.clap.util.DateUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.tagview.TagContainerLayout;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_live_data)
public class ClapLiveDataActivity extends ClapBaseActivity implements ClapaaaaInterf {
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tagview)
    TagContainerLayout tagview;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.iv_like)
    ImageView iv_like;
    @ViewInject(R.id.rating_teacher)
    RatingBar rating_teacher;
    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;
    @ViewInject(R.id.tv_collection_number)
    TextView tv_collection_number;
    @ViewInject(R.id.tv_vip)
    TextView tv_vip;
    @ViewInject(R.id.imageView_top)
    ImageView imageView_top;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_live_title)
    TextView tv_live_title;
    @ViewInject(R.id.star_live)
    ImageView star_live;
    /**
     * Chatroom id from the launching intent's chatroom_id extra. It is null if the extra is
     * missing and is returned unchanged by getID.
     */
    private String chatroom_id;
    private ClapLiveDataPresenter presenter;
    /**
     * Tag strings handed to tagview; setUpData only ever appends to this list.
     */
    private List<String> mTags = new ArrayList<>();
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_data)
    RelativeLayout rl_data;
    @ViewInject(R.id.ll_ara_voice)
    LinearLayout ll_ara_voice;
    @ViewInject(R.id.ll_bottom_play)
    LinearLayout ll_bottom_play;
    @ViewInject(R.id.ara_voice_img_paly)
    ImageView ara_voice_img_paly;
    @ViewInject(R.id.ara_voice_txt_time)
    TextView ara_voice_txt_time;
    @ViewInject(R.id.ara_voice_seekbar)
    SeekBar ara_voice_seekbar;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;
    /**
     * Chatroom section of the last ClapLiveData passed to setData.
     */
    private ClapLiveData.ChatroomInfoBean chatroom_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created a presenter. The
        // handler is released before the reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_live_data));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }

    @Override
    protected void assignViews() {
        // Only the bottom reservation bar is wired here; onClick routes its id to addCollection.
        rl_bottom.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The data panel stays hidden until setData makes it visible.
        rl_data.setVisibility(View.GONE);
        chatroom_id = getIntent().getStringExtra("chatroom_id");
        // chatroom_id is read before the presenter is created and initialised, so getID already
        // returns it when init runs.
        presenter = new ClapLiveDataPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Retry path: dismiss the no-data dialog and rerun the presenter's load.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            // Give-up path: dismiss the dialog and close this screen.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // Reachable only while rl_bottom is enabled, which setData allows only when the
            // chatroom is not already reserved.
            case R.id.rl_bottom:
                presenter.addCollection();
                break;
        }
    }

    @Override
    public String getID() {
        return chatroom_id;
    }

    @Override
    public void setData(Object data) {
        rl_data.setVisibility(View.VISIBLE);
        // Expects a ClapLiveData; any other type throws ClassCastException here.
        ClapLiveData data_detail = (ClapLiveData) data;
        chatroom_info = data_detail.chatroom_info;
        // is_vip is compared with the string "1"; any other value, null included, hides the VIP
        // label.
        if ("1".equals(chatroom_info.is_vip)) {
            tv_vip.setVisibility(View.VISIBLE);
        } else {
            tv_vip.setVisibility(View.GONE);
        }
        // The stored image path is appended to ClapUrlSetting.UrlBase_img to form the full address
        // before loading. The teacher icon below is built the same way.
        String image = ClapUrlSetting.UrlBase_img + chatroom_info.image;
        ImageLoaderUtil.displayImage(image, imageView_top, options);
        String teacher_icon = ClapUrlSetting.UrlBase_img + chatroom_info.teacher_icon;
        ImageLoaderUtil.displayImage(teacher_icon, iv_header, options_header);

        tv_collection_number.setText(chatroom_info.reservation_count);
        tv_live_title.setText(chatroom_info.title);
        tv_name.setText(chatroom_info.teacher_name);
        try {
            // Parses launch_time as yyyy-MM-dd HH:mm:ss and reformats it into a Chinese
            // year-month-day hour-minute pattern. If parsing or formatting throws, the raw
            // launch_time string is shown instead.
            String time = DateUtils.getStrTime(DateUtils.getTime(chatroom_info.launch_time, "yyyy-MM-dd HH:mm:ss"),
                    "yyyy年MM月dd日 HH时mm分");
            tv_time.setText(time);
        } catch (Exception e) {
            tv_time.setText(chatroom_info.launch_time);
        }
        rating_teacher.setRating(chatroom_info.teacher_star);
        tv_content.setText(chatroom_info.announcement);
        setStar(star_live, chatroom_info.star);
        String tag = chatroom_info.tag;
        // A null or empty tag leaves tagview untouched. Otherwise each comma-separated piece is
        // appended to mTags, so "a,b" adds a then b, and the whole list is set on tagview.
        if (TextUtils.isEmpty(tag)) {
        } else {
            setUpData(tag.split(","));
            tagview.setTags(mTags);
        }
        // reservation "1" means already booked: the label shows 已预约 in gray and the bar is
        // disabled, so addCollection cannot fire. Any other value shows the white 预约 label and
        // enables the bar.
        if ("1".equals(chatroom_info.reservation)) {
            //已预约
            tv_bottom.setText("已预约");
            tv_bottom.setTextColor(getResources().getColor(R.color.gray_1));
            rl_bottom.setEnabled(false);
        } else {
            tv_bottom.setText("预约");
            tv_bottom.setTextColor(getResources().getColor(R.color.white));
            rl_bottom.setEnabled(true);
        }
    }

    /**
     * Appends every element in order without clearing earlier entries. String.split keeps inner
     * empty pieces, so "a,,b" adds a, an empty string and b.
     */
    private void setUpData(String[] title_tab) {
        for (int i = 0; i < title_tab.length; i++) {
            mTags.add(title_tab[i]);
        }

    }

    /**
     * Maps star levels 1 to 5 onto matching drawables, so 3 selects clap_live_star_3. Zero,
     * negative values or values above 5 match no case and leave the previous background in place.
     */
    public void setStar(ImageView image_star, int star) {
        switch (star) {
            case 1:
                image_star.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                image_star.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                image_star.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                image_star.setBackgroundResource(R.drawable.clap_live_star_4);
                break;
            case 5:
                image_star.setBackgroundResource(R.drawable.clap_live_star_5);
                break;
        }

    }

}
