/*
 * Sends a push-message id to the server and reports the outcome with toasts. submit() reads the id
 * from the view, does nothing when it is empty, and otherwise posts it to /user/msg_info. The
 * network client then calls apiRequestSuccess or apiRequestFail, using the endpoint path as the
 * tag. Both callbacks close the loading dialog, and success parses the reply into the model and
 * branches on its code.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapJpushDialogPresenter extends ClapPresenter {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapJpushDialogPresenter(Context context, ClapIBaseView baseView) {
        super(context, baseView);
        this.uiView = baseView;
        // getCode and getMsg read whatever response was last stored by setResult, so the model
        // holds one reply at a time.
        model = new ClapaaaModel(mContext);
    }

    @Override
    void loading() {
    }

    public void submit() {
        // An id that is null or "" sends nothing and shows no message.
        if (TextUtils.isEmpty(uiView.getID())) {
            return;
        }
        ClapPost.JpushMsg jpush = new ClapPost.JpushMsg();
        jpush.id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/msg_info", jpush, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // This must run before getCode and getMsg, because they read the result stored here.
        model.setResult(response);
        switch (tag) {
            case "/user/msg_info":
            /*获取推送*/
                if (model.getCode() == 0) {
                    // A non-empty server message takes priority over the inherited default text.
                    // On code 0, setData(null) passes no data to the view.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.setData(null);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        // A transport failure shows the no-data dialog instead of a toast; the next successful
        // reply closes it again.
        uiView.showNoDataDialog();
    }

}
