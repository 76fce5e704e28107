/*
 * Shows one evaluation item for a child and moves to the next item from the user's pass or fail
 * answer. Intent extras seed the request that getEvaluate sends through GetEvalutionControl, and
 * evaluationCallback writes each answer into curEvaluation and the views. Passing sends status
 * "1", while failing opens a reason dialog whose result sends status "2" with reasonId; each
 * response then replaces evaluationId and evaluationNum for the next request. The item's audio
 * plays through one shared MediaPlayer, and downSuccessFlg records whether a source is prepared. A
 * Handler runnable refreshes the seek bar and elapsed time every 100 ms while it stays posted.
 */
package com.xy.ara.activities;

import android.content.Context;
import android.content.Intent;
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

import com.xy.ara.R;
import com.xy.ara.data.bean.EvaluationBean;
import com.xy.ara.data.controls.GetEvalutionControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqEvalution;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.UpScrollView;
import com.xy.ara.views.ZySlideTwoWayBtnView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZyAraEvaluationActivity extends ZySlidingIMActivity implements View.OnClickListener {

    /**
     * status is null on the first request, then set to "1" on pass or "2" on fail before each
     * later request; evaluationId and evaluationNum come from the intent first and from each
     * response afterwards.
     */
    public String childrenId, status, evaluationId, evaluationNum;
    /**
     * reasonId stays 0 until the fail dialog returns a reason; categoryNum defaults to 1 when the
     * extra is absent.
     */
    public int categoryNum, moonAge, reasonId;
    private LinearLayout ll_ara_voice, ll_deatail;
    private ImageView rar_img_voice, rar_img_video, ara_voice_img_paly,
            img_wrong, img_right, zy_ara_iv_tools;
    private UpScrollView upScrollView;
    private SeekBar ara_voice_seekbar;
    private TextView txt_sub_deatail_tip, txt_title_ellipsis, txt_sub_deatail, txt_sub_deatail_pack;
    ZySlideTwoWayBtnView mTwoWayView;
    private RelativeLayout rl_header;
    private ImageView btnRight;
    private Vibrator vibrator;
    private TextView ara_voice_txt_time;
    private MediaPlayer mediaPlayer;
    /**
     * completionV is true after playback ends, because onCompletion resets the player and its
     * source must be loaded again before the next start.
     */
    private boolean completionV;
    private String audio_url, video_url,titleName;
    EvaluationBean curEvaluation;
    GetEvalutionControl mGetEvalutionControl;

    /**
     * Both values are in milliseconds: finalTime is the track length and the seek bar maximum, and
     * timeElapsed is the latest playback position.
     */
    double timeElapsed = 0, finalTime = 0;
    Handler durationHandler = new Handler();
    Boolean isPlayClicked = false;

    /**
     * True only while a source is prepared; it decides whether the voice bar comes back when the
     * header is shown again.
     */
    private boolean downSuccessFlg = false;


    /**
     * Any result dismisses the loading dialog. Code 0 shows the returned item, codes 424 and 431
     * show the server message and close the screen, and any other code leaves the current item on
     * screen.
     */
    ResultObjectInf<EvaluationBean> evaluationCallback = new ResultObjectInf<EvaluationBean>() {
        @Override
        public void getObjectResult(ResultObjectBean<EvaluationBean> mObject) {
            cancelLoadingDialog();
            if (mObject == null) {
                showToast("请求数据失败");
                return;
            }
            if (mObject.returnCode == 0) {
                curEvaluation = mObject.result;
                updateViews();
            }
            if (mObject.returnCode == 424 || mObject.returnCode == 431) {
                showToast(mObject.returnMsg);
                finish();
            }
        }

    };
    Handler handler = new Handler();
    /**
     * runnable and runnableBack both scroll to the top; they are posted 100 ms after the
     * visibility changes made just before them.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            upScrollView.scrollTo(0, 0);
        }
    };

    private Runnable runnableBack = new Runnable() {

        @Override
        public void run() {
            upScrollView.scrollTo(0, 0);
        }
    };

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_exercise;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // The extras must be read before initView, which uses titleName and categoryNum.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        childrenId = getIntent().getStringExtra("childrenId");
        moonAge = getIntent().getIntExtra("moonAge", 0);
        categoryNum = getIntent().getIntExtra("categoryNum", 1);
        evaluationId = getIntent().getStringExtra("evaluationId");
        evaluationNum = getIntent().getStringExtra("evaluationNum");
        titleName = getIntent().getStringExtra("categoryName");
    }

    private void initView() {
        setBtnBack(true);
        if (TextUtils.isEmpty(titleName)) {
            setTitleText("精细动作");
        } else {
            setTitleText(titleName);
        }
        btnRight = (ImageView) findViewById(R.id.tab_head_right_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        upScrollView = (UpScrollView) findViewById(R.id.upScrollView);
        // Categories 1 to 7 each get their own header icon; any other value keeps the layout's
        // default background.
        switch (categoryNum) {
            case 1:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_slight_action);
                break;
            case 2:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_big_action);
                break;
            case 3:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_cognition);
                break;
            case 4:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_social_contact);
                break;
            case 5:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_language);
                break;
            case 6:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_self_help);
                break;
            case 7:
                btnRight.setBackgroundResource(R.mipmap.zy_ara_top_befor_w);
                break;
            default:
                break;
        }
        ll_deatail = (LinearLayout) findViewById(R.id.ll_deatail);
        txt_sub_deatail_tip = (TextView) findViewById(R.id.txt_sub_deatail_tip);
        txt_title_ellipsis = (TextView) findViewById(R.id.txt_title_ellipsis);
        txt_sub_deatail = (TextView) findViewById(R.id.txt_sub_deatail);
        img_wrong = (ImageView) findViewById(R.id.img_wrong);
        img_right = (ImageView) findViewById(R.id.img_right);
        zy_ara_iv_tools = (ImageView) findViewById(R.id.zy_ara_iv_tools);
        rar_img_voice = (ImageView) findViewById(R.id.rar_img_voice);
        txt_sub_deatail_pack = (TextView) findViewById(R.id.txt_sub_deatail_pack);
        rar_img_voice.setOnClickListener(this);
        rar_img_video = (ImageView) findViewById(R.id.rar_img_video);
        rar_img_video.setOnClickListener(this);
        txt_sub_deatail_tip.setOnClickListener(this);
        img_wrong.setOnClickListener(this);
        img_right.setOnClickListener(this);
        zy_ara_iv_tools.setOnClickListener(this);
        txt_sub_deatail_pack.setOnClickListener(this);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        ll_ara_voice = (LinearLayout) findViewById(R.id.ll_ara_voice);

        ara_voice_img_paly = (ImageView) findViewById(R.id.ara_voice_img_paly);
        ara_voice_img_paly.setOnClickListener(this);
        ara_voice_seekbar = (SeekBar) findViewById(R.id.ara_voice_seekbar);
        ara_voice_txt_time = (TextView) findViewById(R.id.ara_voice_txt_time);

        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {

                // Only drags by the user seek the player; the updater's own setProgress calls
                // report byUser as false, so they do not trigger a seek.
                if (mediaPlayer != null && byUser) {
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

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mTwoWayView = (ZySlideTwoWayBtnView) findViewById(R.id.slideTwoWayBtnView);
        // Sliding left counts as a pass and requests the next item at once; sliding right opens
        // the reason dialog under request code 1000. In both cases the slider is reset so it can
        // be used again.
        mTwoWayView.setLeftRightListener(new ZySlideTwoWayBtnView.OnLeftRightListener() {
            @Override
            public void setLeftListener(boolean isSlide) {
                if (isSlide) {
                    vibrator.vibrate(100);
                    mTwoWayView.reset();
                    status = "1";
                    getEvaluate();
                }

            }

            @Override
            public void setRightListener(boolean isSlide) {
                if (isSlide) {
                    vibrator.vibrate(100);
                    mTwoWayView.reset();
                    loadNextForResult(ZyAraNoPassSelDialog.class, 1000);
                }

            }
        });
        upScrollView.setMoveListner(new UpScrollView.MoveListner() {

            @Override
            public void setMoveListner() {
                // Scrolling the header back into view shows the voice bar again only if audio was
                // prepared.
                rl_header.setVisibility(View.VISIBLE);
                if (downSuccessFlg) {
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } else {
                    ll_ara_voice.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onInitData() {
        getEvaluate();
    }

    /**
     * Builds a fresh request from the current fields each time, so status and reasonId must be set
     * before the call. The control object is created once and reused.
     */
    private void getEvaluate() {
        if (mGetEvalutionControl == null)
            mGetEvalutionControl = new GetEvalutionControl();
        ReqEvalution mReqEvalution = new ReqEvalution();
        mReqEvalution.childrenTwoId = childrenId;
        mReqEvalution.categoryNum = categoryNum;
        mReqEvalution.moonAge = moonAge;
        mReqEvalution.evaluationId = evaluationId;
        mReqEvalution.evaluationNum = evaluationNum;
        mReqEvalution.status = status;
        mReqEvalution.reasonId = reasonId;
        showLoadingDialog("加载题目");
        mGetEvalutionControl.getEvalution(mReqEvalution, evaluationCallback);
    }

    /**
     * Stores the returned ids so the next request refers to this item. It then stops any playback,
     * collapses the detail panel and scrolls back to the top.
     */
    void updateViews() {
        if (curEvaluation == null)
            return;
        evaluationId = String.valueOf(curEvaluation.evaluationId);
        evaluationNum = String.valueOf(curEvaluation.evaluationNum);
        setTitleText(curEvaluation.categoryName);
        txt_title_ellipsis.setText(curEvaluation.name == null ? "" : curEvaluation.name);
        txt_sub_deatail.setText(curEvaluation.content == null ? "" : curEvaluation.content);
        audio_url = curEvaluation.audio;
        video_url = curEvaluation.video;
        ll_ara_voice.setVisibility(View.GONE);
        txt_sub_deatail_tip.setVisibility(View.VISIBLE);
        ll_deatail.setVisibility(View.INVISIBLE);
        // destoryMedi clears downSuccessFlg, so the voice bar stays hidden until the new item's
        // audio is loaded.
        destoryMedi();
        rl_header.setVisibility(View.VISIBLE);
        handler.postDelayed(runnableBack, 100);
        ll_ara_voice.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Expanding the detail hides the header and voice bar and scrolls to the top; the pack
        // button below reverses this.
        if (v.getId() == R.id.txt_sub_deatail_tip) {
            ll_deatail.setVisibility(View.VISIBLE);
            txt_sub_deatail_tip.setVisibility(View.GONE);
            rl_header.setVisibility(View.GONE);
            ll_ara_voice.setVisibility(View.GONE);
            handler.postDelayed(runnable, 100);

        } else if (v.getId() == R.id.img_wrong) {
             // Same path as the right slide: the reason dialog returns through onActivityResult.
             loadNextForResult(ZyAraNoPassSelDialog.class, 1000);


        } else if (v.getId() == R.id.tab_head_right_right) {
            Bundle vBundle = new Bundle();
            vBundle.putInt("categoryNum", categoryNum);
            loadNext(ZyAraCategoryIntroduceActivity.class, vBundle);
        } else if (v.getId() == R.id.img_right) {
            status = "1";
            getEvaluate();
        } else if (v.getId() == R.id.zy_ara_iv_tools) {

            Bundle vBundle = new Bundle();
            vBundle.putString("evaluationId", evaluationId);
            vBundle.putString("status", "0");
            loadNext(ZyAraThisTopicToolsActivity.class, vBundle);

        } else if (v.getId() == R.id.rar_img_video) {
            if (TextUtils.isEmpty(video_url)) {
                showToast("暂无视频资源");
            } else {
                Bundle builder = new Bundle();
                builder.putString("bundle_vdieo_url", video_url);
                loadNext(ZyAraVideoDialog.class, builder);
            }
        } else if (v.getId() == R.id.rar_img_voice) {

            if (TextUtils.isEmpty(audio_url)) {
                showToast("暂无音频资源");
            } else {
                // The player is created on the first tap and reused after that; destoryMedi stops
                // it and resets the play icon, seek bar and time before the new source is loaded.
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();
                destoryMedi();
                palyNetVoice(audio_url);
            }

        } else if (v.getId() == R.id.ara_voice_img_paly) {
            initMed();

        } else if (v.getId() == R.id.txt_sub_deatail_pack) {
            ll_deatail.setVisibility(View.GONE);
            txt_sub_deatail_tip.setVisibility(View.VISIBLE);
            rl_header.setVisibility(View.VISIBLE);
            handler.postDelayed(runnableBack, 100);

            // The voice bar reappears only if audio was prepared, matching the scroll listener.
            if (downSuccessFlg) {
                ll_ara_voice.setVisibility(View.VISIBLE);
            } else {
                ll_ara_voice.setVisibility(View.GONE);
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updater is removed before release so it cannot query the player after release.
        if (mediaPlayer != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the fail dialog, and result code 20000 means a reason was
        // chosen. Without the BundleReason extra, reasonId falls back to 4.
        if (requestCode == 1000 && resultCode == 20000) {
            reasonId = data.getIntExtra("BundleReason", 4);
            status = "2";
            getEvaluate();
        }
    }


    /**
     * Stops playback but keeps the player, and returns the play controls to their idle state. For
     * example, 00:00 is shown and the icon reverts to play.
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

    /**
     * reset returns the player to its idle state so a new data source can be set. prepare runs
     * synchronously on the calling thread. On an IOException the voice bar is hidden again and
     * downSuccessFlg stays false.
     */
    private void palyNetVoice(String audioUrl) {
        ll_ara_voice.setVisibility(View.VISIBLE);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();
            downSuccessFlg = true;
            completionV = false;
        } catch (IOException e) {
            downSuccessFlg = false;
            ll_ara_voice.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void downLoadVoice(String audioUrl) {

        RequestParams params = new RequestParams(audioUrl);

        // The save folder is named after the file name without its extension. For example,
        // ".../media/clip.v1.mp3" gives "clip", the text before the first dot after the last
        // slash.
        String audioLocalName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1).split("\\.")[0].toString();
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/clapvoice/" + audioLocalName + "/");

        params.setAutoRename(true);
        params.setAutoResume(true);

        // On success, the local file path replaces audio_url and the file is prepared in the
        // existing player. Errors are only logged.
        x.http().post(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                downSuccessFlg = true;
                Log.i("seven", "xxxxxxxxxxxxxxxxx完成" + result.getAbsolutePath() + "--" + result.length());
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
            public void onCancelled(CancelledException cex) {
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

            }
        });
    }


    /**
     * Toggles between pause and play with the same button. isPlayClicked tracks which action the
     * next tap performs.
     */
    private void initMed() {
        if (isPlayClicked) {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            mediaPlayer.pause();
        } else {
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // On completion the player is reset to idle and the updater is removed. completionV
            // then tells the next play tap to reload and prepare audio_url.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    mediaPlayer.reset();
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                    completionV = true;
                }
            });
            // After playback completed the player was reset, so the source has to be loaded again
            if (completionV) {
                try {
                    mediaPlayer.setDataSource(audio_url);
                    mediaPlayer.prepare();
                    completionV = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The duration becomes the seek bar maximum, and the label shows it as minutes and
            // leftover seconds. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
            // shown as "02 : 05".
            finalTime = mediaPlayer.getDuration();
            ara_voice_seekbar.setMax((int) finalTime);
            ara_voice_txt_time.setText(String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime), TimeUnit.MILLISECONDS.toSeconds((long)
                    finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            // Starts from the player's current position, so a paused track resumes where it
            // stopped. The updater is first posted 100 ms later.
            mediaPlayer.start();
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);
        }
    }

    /**
     * Reposts itself every 100 ms until destoryMedi, onCompletion or onDestroy removes it. Each
     * run copies the player's position into the seek bar and the elapsed-time label.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @Override
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            ara_voice_txt_time.setText(String.format("%02d : %02d", TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed), TimeUnit.MILLISECONDS.toSeconds((long)
                    timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            durationHandler.postDelayed(this, 100);
        }
    };

}
