/*
 * Loads one chatroom's details and books a reservation for it. Both requests are posted through
 * ClapApiClient with this presenter as the callback. The chatroom id comes from the view, and the
 * user id comes from ClapaaaModel. Replies arrive in apiRequestSuccess or apiRequestFail, which
 * tell them apart only by the url string they were sent with. The one model is reused for every
 * reply, so setResult must run before getCode, getMsg or getBean read it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapLiveData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLiveDataPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIBaseView uiView;

    public ClapLiveDataPresenter(Context mContext, ClapIBaseView i) {
        super(mContext, i);
        uiView = i;
        model = new ClapaaaModel(mContext);

    }

    @Override
    public void loading() {
        ClapPost.Room post = new ClapPost.Room();
        post.user_uniqid = model.getUid();
        post.chatroom_id = uiView.getID();
        // The path must match a case label in apiRequestSuccess exactly; otherwise the reply falls
        // through the switch with only the dialogs dismissed.
        action = new ClapApiAction(mContext, "/chatroom/chatroom_info", post, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * The loading dialog shown here is dismissed by whichever callback arrives. Unlike loading,
     * this post carries no user id.
     */
    public void addCollection() {
        uiView.showLoadingDialog();
        ClapPost.Room post = new ClapPost.Room();
        post.chatroom_id = uiView.getID();
        action = new ClapApiAction(mContext, "/chatroom/chatroom_reservation", post, this);
        ClapApiClient.sendPost(action);
    }
    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (url) {
            case "/chatroom/chatroom_info":
                if (model.getCode() == 0) {
                    ClapLiveData liveData = model.getBean(ClapLiveData.class);
                    if (liveData != null) {
                        uiView.setData(liveData);
                    }

                } else {
                    // When the server sends an empty message, the connection_fails text is shown
                    // in its place.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/chatroom/chatroom_reservation":
                if (model.getCode() == 0) {
                    // On success the toast comes before goHome, so the user sees the server's
                    // confirmation as the screen changes.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    goHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;


        }

    }

    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
