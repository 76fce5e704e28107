/*
 * Shows one guidance item with a title, a description, an optional toy list, an audio clip and a
 * video. Intent extras give a first title and text. The ClapAraEvationGuidePresenter then loads
 * the item, and setData overwrites the texts and stores the media URLs. For audio, a tap on the
 * voice icon prepares the stream asynchronously and sets downSuccessFlg. A tap on play then starts
 * or pauses playback and schedules updateSeekBarTime every 100 ms. When a clip ends, the player is
 * reset and completionV is set, so the next play loads the source again synchronously.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapGuideVip;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapAraEvationGuidePresenter;
import com.xy.ara.activities.ZyAraNoPassSelDialog;
import com.xy.ara.activities.ZyAraVideoDialog;
import com.xy.ara.views.UpScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.ToastUtil;

@ContentView(R.layout.clap_activity_guide_data_new)
public class ClapGuideDataActivity extends ClapBaseActivity implements ClapIAraEvaluation {
    /**
     * Request code used when opening ZyAraNoPassSelDialog from the img_wrong tap.
     */
    private final int REQUEST_CODE_WRONG = 100;
    private ClapAraEvationGuidePresenter presenter;
    private ClapGuideVip data;
    @ViewInject(R.id.rl_is_show)
    RelativeLayout rl_is_show;
    private String audio_url;
    private String video_url;
    private String titleName;

    @ViewInject(R.id.rl_header)
    RelativeLayout rl_header;
    @ViewInject(R.id.ll_ara_voice)
    LinearLayout ll_ara_voice;
    @ViewInject(R.id.ll_deatail)
    LinearLayout ll_deatail;
    @ViewInject(R.id.txt_title_ellipsis)
    TextView txt_title_ellipsis;
    @ViewInject(R.id.txt_sub_deatail)
    TextView txt_sub_deatail;
    @ViewInject(R.id.upScrollView)
    UpScrollView upScrollView;
    @ViewInject(R.id.ara_sub_chat)
    ImageView ara_sub_chat;
    @ViewInject(R.id.ara_sub_type)
    ImageView ara_sub_type;
    @ViewInject(R.id.txt_sub_deatail_pack)
    TextView txt_sub_deatail_pack;
    @ViewInject(R.id.txt_sub_deatail_tip)
    TextView txt_sub_deatail_tip;
    @ViewInject(R.id.ara_voice_seekbar)
    SeekBar ara_voice_seekbar;
    @ViewInject(R.id.zy_ara_iv_tools)
    ImageView zy_ara_iv_tools;
    @ViewInject(R.id.ara_voice_img_paly)
    ImageView ara_voice_img_paly;

    @ViewInject(R.id.ara_voice_txt_time)
    TextView ara_voice_txt_time;

    @ViewInject(R.id.rar_img_video)
    ImageView rar_img_video;
    @ViewInject(R.id.rar_img_voice)
    ImageView rar_img_voice;


    /**
     * True only after the current audio source has finished preparing. It gates play in initMed
     * and decides whether the voice bar is shown on scroll or on collapsing the details.
     */
    private boolean downSuccessFlg = false;
    private MediaPlayer mediaPlayer;
    Handler handler = new Handler();
    /**
     * Posted 100 ms after each panel toggle, so the scroll to y=100 runs after the visibility
     * changes rather than inside the same click handling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            upScrollView.scrollTo(0, 100);
        }
    };
    public int reasonId;
    private String childrenMoiId;
    private String kid_uniqid;

    /**
     * True while the user has started playback and has not paused it or reached the end; the next
     * play tap pauses when true and starts when false.
     */
    Boolean isPlayClicked = false;
    Handler durationHandler = new Handler();
    /**
     * Both hold milliseconds from MediaPlayer: finalTime is the clip duration, and timeElapsed is
     * the last read position.
     */
    double timeElapsed = 0, finalTime = 0;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The player is released, and the seek-bar callback removed, whenever a player exists at this
     * point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.removeHandler();
            presenter = null;
        }
        if (mediaPlayer != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        // Only user drags seek the player. The setProgress calls from updateSeekBarTime arrive
        // with fromUser false, so they don't feed back into seekTo. Progress is in milliseconds
        // because the max is set to the duration.
        ara_voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null) {
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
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
        // Any move reported by the scroll view brings the header back and shows the voice bar only
        // once audio is prepared.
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

    @Override
    protected void initView() {
        // These extras fill the texts before presenter data arrives. is_show defaults to true;
        // false hides rl_is_show, the view whose tap calls presenter.submit().
        String titleName = getIntent().getStringExtra(ClapConstant.KEY_TITLE);
        String subDetail = getIntent().getStringExtra(ClapConstant.KEY_CONTENT);
        boolean isShow = getIntent().getBooleanExtra("is_show", true);
        if (!isShow) {
            rl_is_show.setVisibility(View.GONE);
        }
        txt_title_ellipsis.setText(titleName);
        txt_sub_deatail.setText(subDetail);
        // Returned through getID and getKidId for the presenter to read.
        childrenMoiId = getIntent().getStringExtra("key_childrenmoiid");
        kid_uniqid = getIntent().getStringExtra("kid_uniqid");
        presenter = new ClapAraEvationGuidePresenter(this, this);
        presenter.init();

    }

    @Override
    public void onClick(View v) {
        // Buttons of the no-data dialog: cle closes the screen, and get retries the load with
        // another presenter.init().
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    private ArrayList<ClapVirtualToy> toyList;

    @Override
    public void setData(Object o) {
        super.setData(o);
        data = (ClapGuideVip) o;
        toyList = data.toy;
        // Shows the tools icon only for a non-empty toy list, so the icon can only be tapped when
        // there are toys to pass on.
        if ((null != toyList) && (toyList.size() > 0)) {
            zy_ara_iv_tools.setVisibility(View.VISIBLE);
        } else {
            zy_ara_iv_tools.setVisibility(View.GONE);
        }
        settvTitleText(data.categoryName);
        txt_title_ellipsis.setText(data.name);
        txt_sub_deatail.setText(data.description);
        txt_sub_deatail.setText(data.description);
        // Kept for the media buttons. A null or empty URL makes the matching button show a toast
        // instead of opening anything.
        audio_url = data.audio;
        video_url = data.video;
    }


    @Override
    public void setNoQuestion() {

    }

    /**
     * xUtils binds taps on every listed id to this method.
     */
    @Event({R.id.img_wrong
            , R.id.rl_is_show
            , R.id.txt_sub_deatail_tip
            , R.id.txt_sub_deatail_pack
            , R.id.zy_ara_iv_tools
            , R.id.ara_voice_img_paly
            , R.id.rar_img_video
            , R.id.rar_img_voice
    })
    private void onbtn(View view) {
        switch (view.getId()) {
            case R.id.img_wrong:
                myStartActivityForResult(ZyAraNoPassSelDialog.class, REQUEST_CODE_WRONG);
                break;
            case R.id.rl_is_show:
                presenter.submit();
                break;
            case R.id.txt_sub_deatail_pack:
                // Collapses the detail block, shows the tip, header and voice bar (the bar only if
                // audio is prepared), then scrolls.
                ll_deatail.setVisibility(View.GONE);
                txt_sub_deatail_tip.setVisibility(View.VISIBLE);
                rl_header.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 100);
                if (downSuccessFlg) {
                    ll_ara_voice.setVisibility(View.VISIBLE);
                } else {
                    ll_ara_voice.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_sub_deatail_tip:
                // Expands the detail block again and hides the tip, header and voice bar.
                ll_deatail.setVisibility(View.VISIBLE);
                txt_sub_deatail_tip.setVisibility(View.GONE);
                rl_header.setVisibility(View.GONE);
                ll_ara_voice.setVisibility(View.GONE);
                handler.postDelayed(runnable, 100);
                break;
            case R.id.zy_ara_iv_tools:
                if (null == toyList) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, ClapAraToyActivity.class);
                intent.putExtra("toy_list", toyList);
                startActivity(intent);
                break;
            case R.id.ara_voice_img_paly:
                initMed();
                break;
            case R.id.rar_img_video:
                if (TextUtils.isEmpty(video_url)) {
                    ToastUtil.showToast(this, "暂无视频资源");
                    return;
                }
                Intent intent_video = new Intent();
                intent_video.setClass(this, ZyAraVideoDialog.class);
                intent_video.putExtra("bundle_vdieo_url", video_url);
                startActivity(intent_video);

                break;
            case R.id.rar_img_voice:
                if (TextUtils.isEmpty(audio_url)) {
                    ToastUtil.showToast(this, "暂无音频资源");
                    return;
                }
                // The player is created on the first tap and reused afterwards. Each tap prepares
                // the source again from scratch, because palyNetVoice resets the player first.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                palyNetVoice(audio_url);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the voice bar before preparing. The stream is prepared asynchronously, so this call
     * returns at once. downSuccessFlg is true only once preparation completes. On failure the bar
     * stays visible until a scroll or panel toggle hides it.
     */
    private void palyNetVoice(String url) {
        ll_ara_voice.setVisibility(View.VISIBLE);
        try {
            downSuccessFlg = false;
            completionV = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Preparation only marks the clip as ready; playback waits for a tap on the
                    // play button.
                    downSuccessFlg = true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            downSuccessFlg = false;
            e.printStackTrace();
        }
    }

    /**
     * Stops playback if it is running and clears the ready, playing and completed flags. It also
     * stops the seek-bar updates and resets the button, progress and time text. The player itself
     * is kept.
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

    private boolean completionV;

    private void initMed() {

        if (isPlayClicked) {
            isPlayClicked = false;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
            // Pausing keeps the current position, so the next start resumes from it.
            mediaPlayer.pause();
        } else {
            // A play tap before preparation completes is ignored silently.
            if (!downSuccessFlg) {
                return;
            }
            //设置正在播放
            isPlayClicked = true;
            ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_pause);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //重置播放按钮
                    ara_voice_img_paly.setBackgroundResource(R.mipmap.zy_ara_voice_play);
                    isPlayClicked = false;
                    // reset returns the player to its idle state without a data source, which is
                    // why completionV records that the source must be set and prepared again
                    // before the next start.
                    mediaPlayer.reset();
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    ara_voice_seekbar.setProgress(0);
                    ara_voice_txt_time.setText("00:00");
                    completionV = true;
                }
            });
            //重做
            if (completionV) {
                try {
                    mediaPlayer.setDataSource(audio_url);
                    mediaPlayer.prepare();
                    completionV = false;
                } catch (IOException e) {
                    // 访问出错请检查
                    e.printStackTrace();
                }
            }
            finalTime = mediaPlayer.getDuration();
            //开始播放
            ara_voice_seekbar.setMax((int) finalTime);
            // Minutes and leftover seconds of the duration. For example, 125000 ms gives 2 minutes
            // and 125 − 120 = 5 seconds, shown as "02 : 05".
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
            mediaPlayer.start();
            // The first progress is set at once; after that, updateSeekBarTime refreshes it every
            // 100 ms.
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);

        }
    }

    private Runnable updateSeekBarTime = new Runnable() {
        // Reschedules itself until it is removed by completion, by destoryMedi or by onDestroy.
        // For example, a position of 61500 ms shows "01 : 01".
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            ara_voice_seekbar.setProgress((int) timeElapsed);
            ara_voice_txt_time.setText(String.format("%02d : %02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeElapsed) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeElapsed))));
            // refresh the progress again in 100 ms
            durationHandler.postDelayed(this, 100);
        }
    };

    @Override
    public String getID() {
        return childrenMoiId;
    }

    @Override
    public String getKidId() {
        return kid_uniqid;
    }

    /**
     * This screen supplies no month or second user id; the presenter receives null for both.
     */
    @Override
    public String getMonth() {
        return null;
    }

    @Override
    public String getUserId_2() {
        return null;
    }
}
