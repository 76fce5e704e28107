/*
 * Wraps a MediaPlayer that streams from a URL: playUrl resets it and prepares asynchronously, and
 * onPrepared marks it ready, sets the seek bar's maximum to the duration in milliseconds and shows
 * that duration as minutes and seconds. play starts playback at once or, before preparation
 * finishes, remembers the request for onPrepared. While playing, a main-thread Handler reposts a
 * runnable each second that copies the position into the seek bar; pause, stop, completion and a
 * new URL remove it. stop releases the player and sets the field to null.
 */
package com.zenralio.e_lap.clap.widget.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 网络音频播放：异步准备，准备好后在 timeAll 显示总时长，播放中每秒把当前位置（毫秒）写到 seekBar。
 * seekBar 的最大值就是总时长（毫秒），调用方拖动后直接 mediaPlayer.seekTo(progress)。
 */
public class MyPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static final int UPDATE_INTERVAL = 1000;

    public MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView timeAll;
    /**
     * 准备好后是否立即播放
     */
    private boolean autoPlay;
    /**
     * Guards calls valid only after preparation; cleared when a new source is loaded or the player
     * is stopped.
     */
    private boolean prepared;
    /**
     * 准备完成前调用了 play()
     */
    private boolean playWhenPrepared;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // The runnable stops rescheduling itself once playback is not running, so a paused or
            // finished player leaves no pending update.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    public MyPlayer(SeekBar seekBar, boolean autoPlay, TextView timeAll) {
        this.seekBar = seekBar;
        this.autoPlay = autoPlay;
        this.timeAll = timeAll;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void playUrl(String url) {
        prepared = false;
        handler.removeCallbacks(updateProgress);
        try {
            // reset returns the player to idle so a new data source can be set even while an
            // earlier one is playing or preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Failures are only printed; prepared stays false, so later play calls just set
            // playWhenPrepared.
            e.printStackTrace();
        }
    }

    public void play() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        playWhenPrepared = false;
        mediaPlayer.start();
        // Removing before posting keeps a single update loop when play is called repeatedly.
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(updateProgress);
    }

    /**
     * 停止并释放，之后不能再播放
     */
    public void stop() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        int duration = mp.getDuration();
        seekBar.setMax(duration);
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as 02 : 05.
        timeAll.setText(String.format("%02d : %02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) % 60));
        if (autoPlay || playWhenPrepared) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(updateProgress);
        // Progress is pinned to the maximum because the last once-per-second update can fall short
        // of the end.
        seekBar.setProgress(seekBar.getMax());
    }
}
