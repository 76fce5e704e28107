/*
 * Shows one guidance scheme, fetched by childrenMoiId, with its name and content, and lets the
 * user expand or collapse the detail text, play the scheme's audio, open its video or a tools
 * screen, and mark the scheme as finished. Data flows from getDetail through detailCallback into
 * guidanceScheme, and setViews then copies the audio and video URLs into fields and resets
 * playback. Audio uses one shared MediaPlayer: a voice tap prepares it asynchronously, onPrepared
 * sets downSuccessFlg and reveals the voice bar, and initMed toggles play and pause while
 * updateSeekBarTime polls the position. The flags downSuccessFlg, isPlayClicked and completionV
 * are shared by these paths, and destoryMedi clears them before each new load.
 */
package com.xy.ara.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.GuidanceSchemeBean;
import com.xy.ara.data.controls.GuidanceSchemeControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqCommitGuideSchemeResult;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.UpScrollView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功    能：指导方案详情
 */
public class ZyAraGuidanceSchemeDetailActivity extends ZySlidingIMActivity implements View.OnClickListener {
    /**
     * Created lazily by both getDetail and commitFinishTask, so whichever runs first creates the
     * instance and the other reuses it.
     */
    GuidanceSchemeControl mGuidanceSchemeControl;
    /**
     * categoryNum picks the title in initView; childrenMoiId identifies the scheme for the fetch,
     * the completion request and the tools screen.
     */
    public String categoryNum, childrenMoiId;
    private TextView txt_sub_deatail_tip;
    private TextView txt_title_ellipsis, txt_sub_deatail_pack;
    private TextView txt_sub_deatail, ara_voice_txt_time;
    private ImageView img_right, rar_img_voice, rar_img_video, ara_voice_img_paly;
    private ImageView zy_ara_iv_tools;
    private LinearLayout ll_deatail;
    private SeekBar ara_voice_seekbar;
    /**
     * Used only to post the delayed scroll runnable when the detail is expanded or collapsed.
     */
    Handler handler = new Handler();
    String audio_url, video_url;
    LinearLayout ll_ara_voice;
    private MediaPlayer mediaPlayer;
    /**
     * True while playback is running; initMed reads it to choose between pausing and starting.
     */
    Boolean isPlayClicked = false;
    /**
     * Both hold milliseconds from MediaPlayer and are cast to int for the seek bar and to long for
     * formatting.
     */
    double timeElapsed = 0, finalTime = 0;
    /**
     * updateSeekBarTime is posted only on this handler, so removeCallbacks on it stops the
     * position polling.
     */
    Handler durationHandler = new Handler();
    private UpScrollView upScrollView;
    /**
     * Read from the intent's "flag" extra; when true, initView hides rl_is_show.
     */
    private boolean flag;
    private RelativeLayout rl_is_show, rl_header;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_right) {
            commitFinishTask();
        } else if (v.getId() == R.id.txt_sub_deatail_tip) {
            // Expanding hides the header and voice bar; the scroll to y=100 is posted with a 100
            // ms delay, so it runs after this click handling has returned.
            ll_deatail.setVisibility(View.VISIBLE);
            txt_sub_deatail_tip.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
            ll_ara_voice.setVisibility(View.GONE);
            handler.postDelayed(runnable, 100);
        } else if (v.getId() == R.id.zy_ara_iv_tools) {
            Bundle bu = new Bundle();
            // The tools screen receives this scheme's childrenMoiId under the key "evaluationId",
            // together with a fixed status "1".
            bu.putString("evaluationId", childrenMoiId);
            bu.putString("status", "1");
            loadNext(ZyAraThisTopicToolsActivity.class, bu);
        } else if (v.getId() == R.id.rar_img_voice) {
            if (TextUtils.isEmpty(audio_url)) {
                showToast("暂无音频资源");
                return;
            }
            // The player is created on the first voice tap and reused afterwards; destoryMedi
            // stops any current playback and resets the bar before the new load.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            destoryMedi();
            palyNetVoice(audio_url);
        } else if (v.getId() == R.id.ara_voice_img_paly) {
            initMed();
        } else if (v.getId() == R.id.rar_img_video) {
            if (TextUtils.isEmpty(video_url)) {
                showToast("暂无视频资源");
                return;
            }
            Bundle bu = new Bundle();
            bu.putString("bundle_vdieo_url", video_url);
            loadNext(ZyAraVideoDialog.class, bu);
        } else if (v.getId() == R.id.txt_sub_deatail_pack) {
            // On collapse, the voice bar comes back only if audio was prepared successfully,
            // matching the rule in the scroll listener.
            ll_deatail.setVisibility(View.GONE);
            txt_sub_deatail_tip.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable, 100);
            if (downSuccessFlg) {
                ll_ara_voice.setVisibility(View.VISIBLE);
            } else {
                ll_ara_voice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set to true only in onPrepared; destoryMedi clears it, and the collapse handler and scroll
     * listener use it to decide whether the voice bar may be shown.
     */
    private boolean downSuccessFlg = false;

    private void palyNetVoice(String url) {
        // The bar stays hidden while loading and is shown again from onPrepared.
        ll_ara_voice.setVisibility(View.GONE);
        try {
            // reset returns the player to the idle state, which setDataSource needs, even after
            // earlier playback or an error.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // The source is prepared in the background, so the flag and the voice bar are set
            // only when the source actually loaded.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    downSuccessFlg = true;
                    ll_ara_voice.setVisibility(View.VISIBLE);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener; destoryMedi clears the flags and the seek bar.
                    destoryMedi();
                    ll_ara_voice.setVisibility(View.GONE);
                    return true;
                }
            });
            // prepareAsync returns immediately; success or failure arrives later through the two
            // listeners above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Reached when setDataSource throws, before any listener could run.
            downSuccessFlg = false;
            ll_ara_voice.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Set when playback finishes, because onCompletion resets the player; the next play must then
     * set the data source and prepare again.
     */
    private boolean completionV;

    private void downLoadVoice(String url) {
        String myUrl = url;
        RequestParams params = new RequestParams(myUrl);
        // Takes the last path segment up to its first dot; for example, a URL ending in
        // "media/song.mp3" gives "song", so the file is saved under "/clapv/song/".
        String fileName = myUrl.substring(myUrl.lastIndexOf("/") + 1).split("\\.")[0].toString();
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/clapv/" + fileName + "/");
        params.setAutoRename(true);
        params.setAutoResume(true);
        x.http().post(params,
                new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        Log.i("seven", "xxxxxxxxxxxxxxxxx完成" + result.getAbsolutePath() + "--" + result.length());
                        // After the download, audio_url points at the local file, so later reloads
                        // in initMed read the local copy.
                        audio_url = result.getAbsolutePath();
                        ll_ara_voice.setVisibility(View.VISIBLE);

                        try {
                            mediaPlayer.setDataSource(audio_url);
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.i("seven", "xxxxxxxxxxxxxxxxx" + ex.toString());

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        Log.i("seven", "current：" + current + "，total：" + total);
                    }
                });
    }

    /**
     * Toggles playback: a second tap only pauses, while a first tap registers the completion
     * handler, reloads after a finished run, shows the total length, starts, and begins polling.
     */
    private void initMed() {
        if (isPlayClicked) {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            // Polling is not removed here, so the bar keeps showing the paused position.
            mediaPlayer.pause();
        } else {
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    // Resetting returns the player to idle, which is why completionV forces a
                    // setDataSource and prepare on the next play.
                    mediaPlayer.reset();
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                    completionV = true;

                }
            });
            // The reload uses a blocking prepare, so getDuration below reads the new source.
            if (completionV) {
                try {
                    mediaPlayer.setDataSource(audio_url);
                    mediaPlayer.prepare();
                    completionV = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // For a duration of 125000 ms, toMinutes gives 2 and toSeconds gives 125 - 120 = 5, so
            // the label reads "02 : 05"; the seek bar max is in the same milliseconds.
            finalTime = mediaPlayer.getDuration();
            ara_voice_seekbar.setMax((int) finalTime);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds((TimeUnit.MILLISECONDS.toMinutes((long) finalTime)))));

            mediaPlayer.start();
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_guidance_scheme_detail;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // getIntentData must run first because initView reads flag and categoryNum.
        getIntentData();
        initView();
    }

    @Override
    protected void onInitData() {
        // detailCallback dismisses this dialog on every result, including a null one.
        showLoadingDialog("加载中......");
        getDetail();
    }


    private void getIntentData() {
        categoryNum = getIntent().getStringExtra("categoryNum");
        childrenMoiId = getIntent().getStringExtra("childrenMoiId");
        // Defaults to false when the extra is absent, which leaves rl_is_show visible.
        flag = getIntent().getBooleanExtra("flag", false);
    }


    public void initView() {
        setBtnBack(true);
        rl_is_show = (RelativeLayout) findViewById(R.id.rl_is_show);
        if (flag) {
            rl_is_show.setVisibility(View.GONE);
        }
        ll_deatail = (LinearLayout) findViewById(R.id.ll_deatail);
        txt_sub_deatail_tip = (TextView) findViewById(R.id.txt_sub_deatail_tip);
        txt_title_ellipsis = (TextView) findViewById(R.id.txt_title_ellipsis);
        txt_sub_deatail = (TextView) findViewById(R.id.txt_sub_deatail);
        img_right = (ImageView) findViewById(R.id.img_right);
        zy_ara_iv_tools = (ImageView) findViewById(R.id.zy_ara_iv_tools);
        rar_img_voice = (ImageView) findViewById(R.id.rar_img_voice);
        ll_ara_voice = (LinearLayout) findViewById(R.id.ll_ara_voice);
        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);
        rar_img_video = (ImageView) findViewById(R.id.rar_img_video);
        txt_sub_deatail_pack = (TextView) findViewById(R.id.txt_sub_deatail_pack);
        txt_sub_deatail_pack.setOnClickListener(this);
        upScrollView = (UpScrollView) findViewById(R.id.upScrollView);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);

        //一级分类
        if ("1".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_fine_action));
        } else if ("2".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_big_action));
        } else if ("3".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_cognitive_action));
        } else if ("4".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_language_action));
        } else if ("5".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_social_action));
        } else if ("6".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_self_help_action));
        } else if ("7".equals(categoryNum)) {
            setTitleText(getString(R.string.zy_school_writing_action));
        }
        img_right.setOnClickListener(this);
        txt_sub_deatail_tip.setOnClickListener(this);
        zy_ara_iv_tools.setOnClickListener(this);
        rar_img_voice.setOnClickListener(this);
        ara_voice_img_paly.setOnClickListener(this);
        rar_img_video.setOnClickListener(this);
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; the polling calls setProgress with fromUser
                // false, so those updates do not trigger a seek.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Whenever UpScrollView reports movement, the header is restored and the voice bar is
        // shown only if audio is prepared.
        upScrollView.setMoveListner(new UpScrollView.MoveListner() {
            @Override
            public void setMoveListner() {
                rl_header.setVisibility(View.VISIBLE);
                if (downSuccessFlg) {
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } else {
                    ll_ara_voice.setVisibility(View.GONE);
                }
            }
        });
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // scrollTo uses an absolute position, so repeated taps always land at y=100 rather
            // than scrolling further.
            upScrollView.scrollTo(0, 100);
        }
    };

    /**
     * Reposts itself every 100 ms until removed; for example, a position of 65300 ms gives
     * toMinutes 1 and seconds 65 - 60 = 5, shown as "01 : 05".
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                            TimeUnit.MINUTES.toSeconds((TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed)))));
            durationHandler.postDelayed(this, 100);
        }
    };

    void getDetail() {
        if (mGuidanceSchemeControl == null) {
            mGuidanceSchemeControl = new GuidanceSchemeControl();
        }
        mGuidanceSchemeControl.getGuidanceSchemeDetail(childrenMoiId, detailCallback);
    }

    ResultObjectInf<GuidanceSchemeBean> detailCallback = new ResultObjectInf<GuidanceSchemeBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<GuidanceSchemeBean> result) {
            cancelLoadingDialog();
            // A null result shows the generic error; a nonzero code shows the server message only
            // when one is present, and otherwise fails silently.
            if (result == null) {
                ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
                return;
            }
            if (result.returnCode == 0) {
                guidanceScheme = result.result;
                setViews();
            } else {
                if (!TextUtils.isEmpty(result.returnMsg))
                    ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, result.returnMsg, false);
            }
        }
    };
    /**
     * Null until the first successful fetch; setViews returns early while it is null.
     */
    GuidanceSchemeBean guidanceScheme;

    /**
     * Null name or content is shown as empty text; the URLs are only stored, so audio loads on the
     * first voice tap and not here.
     */
    public void setViews() {
        if (guidanceScheme == null) return;

        txt_title_ellipsis.setText(guidanceScheme.name == null ? "" : guidanceScheme.name);
        txt_sub_deatail.setText(guidanceScheme.content == null ? "" : guidanceScheme.content);
        audio_url = guidanceScheme.audio;
        video_url = guidanceScheme.video;
        destoryMedi();
        rl_header.setVisibility(View.VISIBLE);
        txt_sub_deatail_tip.setVisibility(View.VISIBLE);
        ll_ara_voice.setVisibility(View.GONE);
    }

    /**
     * Sends status 1 for this scheme; childrenTwoId is filled only when the stored "cur_baby" JSON
     * exists and deserializes, and is otherwise left at its default.
     */
    void commitFinishTask() {
        if (mGuidanceSchemeControl == null) {
            mGuidanceSchemeControl = new GuidanceSchemeControl();
        }
        ReqCommitGuideSchemeResult req = new ReqCommitGuideSchemeResult();
        req.childrenMoiId = childrenMoiId;
        req.status = 1;
        String cur_baby = xmlDB.getKeyStringValue("cur_baby", null);
        if (!TextUtils.isEmpty(cur_baby)) {
            BabyBean curBaby = FastJSONHelper.deserialize(cur_baby, BabyBean.class);
            if (curBaby != null) {
                req.childrenTwoId = curBaby.childrenId;
            }
        }
        mGuidanceSchemeControl.commitGuideSchemeResult(req, commitCallback);
    }

    ResultObjectInf<String> commitCallback = new ResultObjectInf<String>() {

        @Override
        public void getObjectResult(ResultObjectBean<String> result) {
            if (result == null) {
                ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
                return;
            }
            // Success closes the screen; failure shows the server message or, if it is empty, the
            // generic error string.
            if (result.returnCode == 0) {
                ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, "已完成此指导方案！", false);
                finish();
            } else {
                if (!TextUtils.isEmpty(result.returnMsg))
                    ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, result.returnMsg, false);
                else
                    ToastUtil.showToast(ZyAraGuidanceSchemeDetailActivity.this, R.string.request_data_error, false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling is removed before release so that updateSeekBarTime cannot run against a
        // released or null player.
        if (mediaPlayer != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops only a playing player and neither resets nor releases it, so the same instance stays
     * available for the next load; the flags, play icon and seek bar return to their initial
     * state.
     */
    private void destoryMedi() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        downSuccessFlg = false;
        durationHandler.removeCallbacks(updateSeekBarTime);
        ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
        isPlayClicked = false;
        completionV = false;
        ara_voice_seekbar.setProgress(0);
        ara_voice_txt_time.setText("00:00");

    }


    private void doSend(String content) {
    }


    private Vibrator vibrator;
}
