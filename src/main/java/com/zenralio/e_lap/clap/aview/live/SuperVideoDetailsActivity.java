/*
 * Plays a chat room's video above a tab fragment. initView reads chatroom_id, installs playback
 * controls and the tabs, then starts the presenter; getID gives the presenter that id, and the
 * room info later arrives through setData, which sets the title and starts the video. Playback
 * pauses with the activity and stops when it is destroyed.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapRoomTabFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapLiveData;
import com.zenralio.e_lap.clap.presenter.ClapLiveDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播间：上面播放直播，下面放"互动""反馈"两页（ClapRoomTabFragment）。调用方只给 chatroom_id，
 * 播放地址是 /chatroom/chatroom_info 返回的 chatroom_info.video_url。
 */
@ContentView(R.layout.clap_activity_super_video_details)
public class SuperVideoDetailsActivity extends ClapBaseActivity implements ClapaaaaInterf {

    @ViewInject(R.id.video_view)
    VideoView videoView;
    private String chatroom_id;

    @Override
    protected void setTitle() {
        settvTitleText("直播");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        // Read before the presenter starts, so getID already has the value.
        chatroom_id = getIntent().getStringExtra("chatroom_id");
        videoView.setMediaController(new MediaController(this));
        // replace leaves exactly one fragment in R.id.frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ClapRoomTabFragment()).commit();
        presenter = new ClapLiveDataPresenter(this, this);
        presenter.init();
    }

    @Override
    public String getID() {
        return chatroom_id;
    }

    @Override
    public void setData(Object data) {
        // The cast expects the presenter to hand over a ClapLiveData.
        ClapLiveData.ChatroomInfoBean chatroom_info = ((ClapLiveData) data).chatroom_info;
        settvTitleText(chatroom_info.title);
        // With an empty or null URL, the title still updates but the player stays idle.
        if (!TextUtils.isEmpty(chatroom_info.video_url)) {
            videoView.setVideoURI(Uri.parse(chatroom_info.video_url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause keeps the position; the player is released only by stopPlayback in onDestroy.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
