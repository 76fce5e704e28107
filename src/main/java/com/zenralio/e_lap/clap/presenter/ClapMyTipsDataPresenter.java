/*
 * Fetches one tip's details by id from /user/tip_info and passes the tip_info part of the reply to
 * a ClapIPublicData view. loading() builds the request from the model's uid and the view's id, and
 * the reply returns through apiRequestSuccess or apiRequestFail.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTipInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/*
 *
 * 咨询 详情
 * */
public class ClapMyTipsDataPresenter extends ClapPresenter {

    private ClapIPublicData uiView;

    private ClapaaaModel model;

    public ClapMyTipsDataPresenter(Context context, ClapIPublicData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip post = new ClapPost.tip();
        post.user_uniqid = model.getUid();
        post.tip_id = uiView.getID();
        // teacher_uniqid is always sent empty; only the user and tip ids identify the tip.
        post.teacher_uniqid = "";
        action = new ClapApiAction(mContext, "/user/tip_info", post, this);
        ClapApiClient.sendPost(action);

    }


    @Override
    public void apiRequestSuccess(String result, String apiUrl) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        model.setResult(result);
        switch (apiUrl) {
            case "/user/tip_info":
                // Code 0 maps the reply to ClapTipInfo and only its tip_info field reaches the
                // view; any other code shows the server message, or connection_fails when it is
                // empty.
                if (model.getCode() == 0) {
                    ClapTipInfo bean = model.getBean(ClapTipInfo.class);
                    uiView.setData(bean.tip_info);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                }
                break;
            // /user/register shares this callback and reports only by toast.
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
    public void apiRequestFail(String result, String apiUrl) {
        // On failure the loading dialog closes and the no-data dialog opens.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
