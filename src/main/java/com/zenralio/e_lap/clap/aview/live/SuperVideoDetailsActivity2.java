/*
 * Plays the video at the intent's url. The url goes into the field inherited from
 * ClapBaseAudioVideo before the presenter starts. On pause, it stores the current position in
 * milliseconds in progressTime, then lets the base class do its pause work.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapBaseAudioVideo;

/**
 * 视频播放：播放 url。带 product_id 时，和音频页一样上报观看时长（进度按毫秒记在 progressTime）。
 */
public class SuperVideoDetailsActivity2 extends ClapBaseAudioVideo {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_video);
        // Stored in the inherited field before presenter.init runs.
        url = getIntent().getStringExtra("url");
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        presenter.init();
    }

    @Override
    protected void onPause() {
        // The base class submits the watched time on pause, so it is read first.
        progressTime = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base class has torn down.
        videoView.stopPlayback();
    }
}
