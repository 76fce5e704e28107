/*
 * Shows the comment room for one appointment and keeps it updated by polling. loading fetches the
 * current page of messages and cancels any pending poll. A successful reply schedules a new
 * 6-second timer whose task calls loadMore, so each poll starts only after the previous reply has
 * arrived. send posts the text typed in the view; once it is accepted, the input is cleared and
 * loadMore runs at once. The Handler, the Runnable and the inherited page number are the state
 * shared across these calls.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Description : 预约产品评论
 */
public class ClapCritualTeacherRoomPresenter extends ClapPresenter {

    /**
     * Built with no arguments, so it uses the looper of the thread that constructs the presenter,
     * and the polling task runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {
        public void run() {
            loadMore();
        }
    };

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public void startImageTimerTask() {
        // Removing first keeps at most one poll pending, however often this is called.
        stopImageTimerTask();
        // The 6000 ms delay means a new poll starts six seconds after a successful page reply.
        mHandler.postDelayed(mImageTimerTask, 6000);
    }

    private ClapIVirtualTeacherRoom uiView;
    private ClapaaaModel model;
    boolean refresh = false;

    public ClapCritualTeacherRoomPresenter(Context context, ClapIVirtualTeacherRoom uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // Cancels a pending poll so it does not fire while this request is in flight; the success
        // branch schedules the next one.
        stopImageTimerTask();
        ClapPost.appointment appointment = new ClapPost.appointment();
        appointment.page = page;
        appointment.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/evaluation_room", appointment, this);
        ClapApiClient.sendPost(action);
    }

    public void send() {
        String content = uiView.getContent();
        // Empty or null text is rejected with a prompt and nothing is posted.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请写点内容吧");
        } else {
            ClapPost.appointment appointment = new ClapPost.appointment();
            appointment.appointment_id = uiView.getID();
            appointment.content = content;
            action = new ClapApiAction(mContext, "/appointment/add_evaluation_room", appointment, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        int type = -1;
        switch (url) {
            case "/appointment/evaluation_room":
                type = 0;
                break;
            case "/appointment/add_evaluation_room":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if (model.getCode() == 0) {
                    ClapVirtualTeacherRoom bean = model.getBean(ClapVirtualTeacherRoom.class);
                    if (bean == null) {
                        // A missing bean returns before the timer is scheduled again, so polling
                        // stops until loading is called again.
                        return;
                    }
                    startImageTimerTask();
                    // Room details are set only for the first page, while each page's messages go
                    // to the adapter.
                    if (page == MIN_PAGE)
                        uiView.setData(bean);
                    ArrayList<ClapVirtualTeacherRoom.RoomMessage> data = bean.data;
                    if (data != null)
                        uiView.setAdapter(data);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 1:
                if (model.getCode() == 0) {
                    uiView.setContent();
                    // After a successful post the list is reloaded at once instead of waiting for
                    // the next poll.
                    loadMore();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    /**
     * A failed page request does not schedule the timer again, so polling stays stopped after it.
     */
    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
