/*
 * Same voice dialog player as the broadcast-driven variant, but with no receiver, so only the
 * dialog's own buttons control playback. onCreate builds the dialog before creating the Player
 * with its seek bar. Each start command loads "voice_url" on a background thread and shows the
 * dialog through the main-thread handler. Closing stops the service, and onDestroy dismisses the
 * dialog and stops the player.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.xy.ara.activities.Player;

public class ClapVoiceService2 extends Service implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    private String url;
    private Player mediaPlayer;
    private ImageView araVoiceImgPaly;
    private SeekBar araVoiceSeekbar;
    private TextView araVoiceTxtTime;
    private LinearLayout llAraVoice;
    protected Dialog noDataDialog;
    private ImageView araImgX;
    Handler hanlder;
    /**
     * False means the next play button tap starts playback; nothing else in this class changes it.
     */
    private Boolean isPlayClicked = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come first, because the Player below is built with the seek bar that this call
        // looks up.
        initDialogNoData();
        hanlder = new Handler();
        mediaPlayer = new Player(araVoiceSeekbar);

    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null when the extra is missing, and it is passed on to playUrl as it is.
        url = intent.getStringExtra("voice_url");
        // Each start command loads on a new thread, all of them using the one Player.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.playUrl(url);
            }
        }).start();
        onStartCommand();
        // Not restarted by the system after it is killed: a restart would bring no intent and no
        // voice_url.
        return START_NOT_STICKY;
    }
    public void onStartCommand() {
        // A service has no activity window, so the dialog needs a system window type before it can
        // be shown.
        // Android 8 rejects the old alert type; from there overlays take TYPE_APPLICATION_OVERLAY.
        noDataDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        // The thread does no UI work itself; it posts the show to the handler made on the main
        // thread.
        new Thread() {//子线程

            @Override
            public void run() {
                hanlder.post(new Runnable() {//运行在UI线程的

                    @Override
                    public void run() {
                        noDataDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        noDataDialog.show();
                    }
                });
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No receiver is registered in this class, so there is nothing to unregister here.
        noDataDialog.dismiss();
        mediaPlayer.stop();
    }


    protected void initDialogNoData() {
        noDataDialog = new Dialog(this, R.style.dialog);
        noDataDialog.setContentView(R.layout.zy_ara_voice_dialog);
        noDataDialog.setCanceledOnTouchOutside(false);

        noDataDialog.setCancelable(false);
        llAraVoice = (LinearLayout) noDataDialog.findViewById(R.id.ll_ara_voice);
        araVoiceImgPaly = (ImageView) noDataDialog.findViewById(R.id.ara_voice_img_paly);
        araVoiceImgPaly.setOnClickListener(this);
        araVoiceSeekbar = (SeekBar) noDataDialog.findViewById(R.id.ara_voice_seekbar);
        araVoiceTxtTime = (TextView) noDataDialog.findViewById(R.id.ara_voice_txt_time);
        araImgX = (ImageView) noDataDialog.findViewById(R.id.ara_img_x);
        araVoiceSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reacts only to user drags; progress changes made by code do not seek.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.mediaPlayer.seekTo(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        araImgX.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ara_voice_img_paly) {
            initMed();

        } else if (view.getId() == R.id.ara_img_x) {
            noDataDialog.dismiss();
            // Closing ends the service, and onDestroy stops the audio.
            stopSelf();
        }

    }

    private void initMed() {
        // Flips the flag and swaps the icon: while playing it shows pause, while paused it shows
        // play.
        if (isPlayClicked) {
            isPlayClicked = false;
            mediaPlayer.pause();
            araVoiceImgPaly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
        } else {
            isPlayClicked = true;
            mediaPlayer.play();
            araVoiceImgPaly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
        }

    }


}
