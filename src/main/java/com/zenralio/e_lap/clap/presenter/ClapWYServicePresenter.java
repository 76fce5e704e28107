/*
 * Posts a tip about a teacher. loading sends the current user id, the view's message text and the
 * view's target id to /user/add_tip. apiRequestSuccess dismisses both dialogs and reports the
 * outcome as a toast, using the server message when one is present.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapWYServicePresenter extends ClapPresenter {
    private ClapIWYChatActivity uiView;
    private ClapaaaModel model;

    public ClapWYServicePresenter(Context context, ClapIWYChatActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.tip serviceData = new ClapPost.tip();
        serviceData.user_uniqid = model.getUid();
        serviceData.content = uiView.getMessageData();
        serviceData.teacher_uniqid = uiView.getID();
        // Passing this as the listener routes the reply to apiRequestSuccess or apiRequestFail
        // below.
        action = new ClapApiAction(mContext, "/user/add_tip", serviceData, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must precede the switch, since getCode and getMsg read the stored reply.
        model.setResult(result);
        switch (path) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/user/add_tip":
                if (model.getCode() == 0) {
                    // Overwrites the inherited connection_success field, so any later success
                    // toast from this presenter, including the /user/register case, shows the tip
                    // text too.
                    connection_success = mContext.getString(R.string.my_tip_success);
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String path) {
        // Failures on any path only swap the loading dialog for the no-data dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
