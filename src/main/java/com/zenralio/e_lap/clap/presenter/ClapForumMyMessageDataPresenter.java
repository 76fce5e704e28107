/*
 * Loads one message-center entry for the id the view supplies and passes its data to the view.
 * loading() puts uiView.getID() into message_id and posts to /forum/message_center_info with this
 * presenter as the callback, so apiRequestSuccess or apiRequestFail runs with that path as the
 * tag. Both callbacks close the loading dialog before anything else, so it closes even when
 * parsing later returns early.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessageData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumMyMessageDataPresenter extends ClapPresenter {
    /**
     * One model instance is reused for every response this presenter receives.
     */
    private ClapaaaModel model;
    private ClapIPublicData uiView;

    public ClapForumMyMessageDataPresenter(Context context, ClapIPublicData baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum body = new ClapPost.forum();
        body.message_id = uiView.getID();
        action = new ClapApiAction(mContext, "/forum/message_center_info", body, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        // Cases match path strings given to ClapApiAction; a tag that matches no case is ignored
        // once the dialogs are closed.
        switch (tag) {
            case "/forum/message_center_info":
                if (model.getCode() == 0) {
                    ClapForumMyMessageData bean = model.getBean(ClapForumMyMessageData.class);
                    // A null bean returns without a toast, and a bean whose data is null is
                    // skipped too, so the view keeps what it already shows.
                    if (bean == null)
                        return;
                    if (bean.data != null) {
                        uiView.setData(bean.data);
                    }
                } else {
                    // A non-zero code shows the server's message, or connection_fails when that
                    // message is empty.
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
    public void apiRequestFail(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // On failure the no-data dialog is shown rather than dismissed, the reverse of the success
        // path.
        uiView.showNoDataDialog();
    }
}
