/*
 * Plays one audio clip on a dialog-styled screen, with a play/pause button, a seek bar, elapsed
 * and total time labels and a close button. onCreate binds the views. onInitData then reads the
 * "voice_url" extra and starts playback through MyPlayer, which is handed the seek bar and the
 * total-time label. Taps on the play button flip isPlayClicked between pause and play. The seek
 * bar listener copies its progress into the elapsed label and seeks the player when a drag ends.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIAudio;
import com.zenralio.e_lap.clap.widget.player.MyPlayer;

import java.util.concurrent.TimeUnit;

public class ZyAraVoiceDialog5 extends ClapBaseAudioVideo implements ClapIAudio,View.OnClickListener {
    private MyPlayer mediaPlayer;
    private ImageView ara_img_x;
    private ImageView ara_voice_img_paly;
    private SeekBar ara_voice_seekbar;
    private TextView ara_voice_txt_time;
    private TextView ara_voice_txt_time_all;
    private String audio_url;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_ara_voice_dialog);
        this.onInitFindView();
        this.onInitData();
    }

    protected void onInitFindView() {
        this.ara_voice_img_paly = (ImageView)this.findViewById(R.id.ara_voice_img_paly);
        this.ara_voice_img_paly.setOnClickListener(this);
        this.ara_voice_seekbar = (SeekBar)this.findViewById(R.id.ara_voice_seekbar);
        this.ara_voice_txt_time = (TextView)this.findViewById(R.id.ara_voice_txt_time);
        this.ara_voice_txt_time_all = (TextView)this.findViewById(R.id.ara_voice_txt_time_all);
        this.ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        this.ara_img_x = (ImageView)this.findViewById(R.id.ara_img_x);
        this.ara_img_x.setOnClickListener(this);
        // The elapsed label starts at zero; the seek bar listener overwrites it on each progress
        // change.
        this.ara_voice_txt_time.setText("00 : 00");
    }

    protected void onInitData() {
        this.url = this.getIntent().getStringExtra("voice_url");
        // Playback starts here without a tap, which is why isPlayClicked begins as true.
        this.mediaPlayer = new MyPlayer(this.ara_voice_seekbar, true, this.ara_voice_txt_time_all);
        this.mediaPlayer.playUrl(this.url);
        presenter.init();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stopping and dropping the player keeps audio from continuing after the screen closes.
        if(this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer = null;
        }
    }

    /**
     * Toggle: isPlayClicked true means playing, so a tap pauses and shows the play icon; false
     * means paused, so a tap resumes and shows the pause icon. presenter.submit runs on every tap,
     * before the toggle.
     */
    private void initMed() {
        presenter.submit();
        if(this.isPlayClicked.booleanValue()) {
            this.isPlayClicked = Boolean.valueOf(false);
            this.mediaPlayer.pause();
            this.ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
        } else {
            this.isPlayClicked = Boolean.valueOf(true);
            this.mediaPlayer.play();
            this.ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
        }

    }

    public void onClick(View v) {
        if(v.getId() == R.id.ara_voice_img_paly) {
            this.initMed();
        } else if(v.getId() == R.id.ara_img_x) {
            this.finish();
        }

    }

    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        private int progress;

        // 进度正在滚动中
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Saved so that onStopTrackingTouch can seek to the last position reached.
            this.progress = progress;
            Log.i("seven", "xxxxxxxxxxxxxxxxx   progress  "+progress+" this.progress"+this.progress);
            finalTime = this.progress;
            progressTime = this.progress;
            Log.i("seven", "xxxxxxxxxxxxxxxxx  finalTime  "+finalTime);
            Log.i("seven", "xxxxxxxxxxxxxxxxx  seekBar.getMax()  "+seekBar.getMax());
            // Progress is read as milliseconds: for 75000 the minutes are 1 and the seconds are 75
            // - 60 = 15, giving "01 : 15". This runs for every change, whether fromUser is true or
            // not.
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // 停止滚动了
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks the inner player only once the drag ends, not on each intermediate progress
            // step.
            mediaPlayer.mediaPlayer.seekTo(progress);
        }
    }

    double timeElapsed = 0.0D;
    double finalTime = 0.0D;
    Handler durationHandler = new Handler();
    Boolean isPlayClicked = Boolean.valueOf(true);
}
