/*
 * Polls for a consultation question. loading() posts the appointment id to
 * /appointment/first_question. Every reply, success or transport failure, queues a 5-second
 * Handler timer that calls the inherited refresh(). Because each start first removes the pending
 * task, the handler holds at most one queued run of mImageTimerTask, and polling goes on until
 * stopImageTimerTask() is called.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIQuestionAV;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQuestion;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 虚拟门诊
 * 详情  不需要分页
 */
public class ClapVirtualAVChatPresenter extends ClapPresenter {
    private ClapIQuestionAV uiView;
    private ClapaaaModel model;
    /**
     * Created without a Looper argument, the Handler binds to the thread that builds the
     * presenter, so the timer task runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Question from the latest successful reply with a non-null bean.
     */
    private ClapQuestion question;

    public ClapVirtualAVChatPresenter(Context context, ClapIQuestionAV uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Cancelling first keeps a manual load from being followed by a second, timed refresh.
        stopImageTimerTask();
        ClapPost.Question post = new ClapPost.Question();
        post.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/first_question", post, this);
        ClapApiClient.sendPost(action);
    }

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public void startImageTimerTask() {
        stopImageTimerTask();
        // 5秒后重新请求
        mHandler.postDelayed(mImageTimerTask, 5000L);
    }

    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            refresh();
        }
    };

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (url) {
            case "/appointment/first_question":
            case "/appointment/next_question ":
                // The timer is re-armed before the code is checked, so polling continues even when
                // the server returns an error.
                startImageTimerTask();
                if (model.getCode() == 0) {
                    ClapQuestionInfo data = model.getBean(ClapQuestionInfo.class);
                    if (data != null) {
                        question = data.question;
                        uiView.setData(data);
                    }
                } else {
                    // 1：没题目 结束提问
                    if (model.getCode() == 1) uiView.setOnQuestion(null);
                    // The toast is shown for code 1 as well as for every other non-zero code.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // A transport failure also re-arms the timer, so requests retry every 5 seconds.
        startImageTimerTask();
    }
}
