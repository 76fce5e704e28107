/*
 * Plays a video full-screen with a media controller, sized to a 16:9 box in portrait and a taller
 * box in landscape. The video address comes from the bundle_vdieo_url extra, and the product_url
 * flag chooses between playing it as a path and as a parsed URI. The screen width is measured once
 * at creation and drives both layout sizes. The full-screen and back buttons swap the forced
 * orientation and which of them is visible. Playback pauses when the activity stops and is
 * released when a video finishes.
 */
package com.xy.ara.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.xy.ara.R;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import publicjar.utils.Logger;

public class ZyAraVideoDialog extends Activity implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    private VideoView vv_player;
    private MediaController mediaController;
    /**
     * Width in pixels at creation time; it is not remeasured after rotation, so both layouts size
     * from this one value.
     */
    protected int screenWidth;
    private ProgressBar progressBar;
    private ImageView ara_img_x, ara_img_full, ara_img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);/*隐藏title*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  //去掉信息栏
        setContentView(R.layout.zy_ara_video_dialog);
        // initSw must come before initView, since initView sizes the player from screenWidth.
        initSw(); initView(); initData();
    }

    private void initSw() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public void initView() {
        vv_player = (VideoView) findViewById(R.id.ara_video_view);
        ara_img_x = (ImageView) findViewById(R.id.ara_img_x);
        ara_img_full = (ImageView) findViewById(R.id.ara_img_full);
        ara_img_back = (ImageView) findViewById(R.id.ara_img_back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ara_img_x.setOnClickListener(this);
        ara_img_full.setOnClickListener(this);
        ara_img_back.setOnClickListener(this);
        orientation_portrait();
    }

    public void initData() {
        mediaController = new MediaController(this);
        vv_player.setMediaController(mediaController);
        // A timeout of 0 keeps the controller shown until it is hidden explicitly.
        mediaController.show(0);
        vv_player.setOnCompletionListener(this);
        vv_player.setOnErrorListener(this);
        vv_player.setOnPreparedListener(this);
        vv_player.setOnTouchListener(this);


        String videopath = getIntent().getStringExtra("bundle_vdieo_url");
        Logger.d("视频地址", videopath);
        // True plays the string as a file path through setVideoPath; false parses it into a Uri
        // first, as for a network address.
        if (getIntent().getBooleanExtra("product_url", false)) {
            playVideo(videopath);
        } else {
            playNetVideo(videopath);
        }

    }

    //竖屏方向
    private void orientation_portrait() {
        // Height is 9/16 of the width using integer division; a width of 1080 gives 9720 / 16 =
        // 607 pixels.
        int oringtian = screenWidth * 9 / 16;  //16:9宽高比例
        //竖屏
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, oringtian); //宽高
        vv_player.setLayoutParams(layoutParams);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 当横竖屏切换时，应用框架会自动调用此函数
        // 检测实际方向
        super.onConfigurationChanged(newConfig);
        // Resizes the player for the new orientation; Android calls this only when the activity
        // handles orientation changes itself instead of being recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation_portrait();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation_land();
        }
    }

    private void orientation_land() {
        //横屏
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,screenWidth); //宽高
        vv_player.setLayoutParams(layoutParams);
    }

    private void downLoadVideo(String videopath) {
        RequestParams params = new RequestParams(videopath);
        String fileName = videopath.substring(videopath.lastIndexOf("/") + 1).split("\\.")[0].toString();
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/clapv/" + fileName + "/");
        params.setAutoRename(true);
        params.setAutoResume(true);
        params.setMultipart(true);

        x.http().post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                progressBar.setVisibility(View.GONE);
                Log.i("seven", "xxxxxxxxxxxxxxxxx完成" + result.getAbsolutePath() + "--" + result.length());
                String path = result.getAbsolutePath();
                playVideo(path);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("seven", "xxxxxxxxxxxxxxxxx" + ex.toString());
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i("seven", "current：" + current + "，total：" + total);

            }
        });
    }


    public void playNetVideo(String path) {
        // A null path is ignored and nothing plays.
        if (path != null) {
            Uri uri = Uri.parse(path);
            vv_player.setVideoURI(uri);
            vv_player.requestFocus();
            vv_player.start();
        }
    }

    public void playVideo(String path) {
        if (path != null) {
            vv_player.setVideoPath(path);
            vv_player.requestFocus();
            vv_player.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ara_img_x) {
            finish();
        } else if (v.getId() == R.id.ara_img_full) {
            // Forcing landscape hides the full-screen button and shows back; back does the
            // reverse, so only one of the two is visible at a time.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //强制横屏
            ara_img_back.setVisibility(View.VISIBLE);
            ara_img_full.setVisibility(View.GONE);
            orientation_land();
        } else if (v.getId() == R.id.ara_img_back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
            ara_img_back.setVisibility(View.GONE);
            ara_img_full.setVisibility(View.VISIBLE);
            orientation_portrait();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vv_player.isPlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only while playing, so a finished or never-started video is left as it is.
        if(vv_player.isPlaying()){
            vv_player.pause();
        }
    }
    //当多媒体文件播放完成后触发。
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player when the video ends; it will not play again unless a new source is
        // set.
        vv_player.stopPlayback();
    }

    //当触发错误后触发。
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only logs; what gives the general error kind and extra the detailed cause, each matched
        // against the MediaPlayer constants.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e("text", "媒体服务器死机");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e("text", "发生未知错误");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.e("text", "文件或网络相关的IO操作错误");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.e("text", "比特流编码标准或文件不符合相关规范");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.e("text", "操作超时");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                break;
            default:
                Log.e("text", "onError ");
                break;
        }
        // Returning false marks the error as not handled, so the player's default error handling
        // still runs.
        return false;
    }

    //当MediaPlayer对象调用prepare()方法后触发。
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false does not consume the touch, so the view's own touch handling, such as
        // toggling the controller, still runs.
        return false;
    }
}
