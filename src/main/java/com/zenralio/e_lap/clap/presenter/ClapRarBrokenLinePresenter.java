/*
 * Fetches the evaluation curve data for one child from /kid/evaluation_curve and passes the parsed
 * ZyAraBrokenLineInfo to the view. loading sends the user id, with the view's id as kid_id.
 * apiRequestSuccess parses the reply, and apiRequestFail shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAraBrokenLine;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.data.bean.ZyAraBrokenLineInfo;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapRarBrokenLinePresenter extends ClapPresenter{
    private ClapaaaModel model;
    private ClapIAraBrokenLine uiView;

    public ClapRarBrokenLinePresenter(Context mContext, ClapIAraBrokenLine uiView) {
        super(mContext,uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The appointment post type is filled with just user_uniqid and kid_id.
        ClapPost.appointment post = new ClapPost.appointment();
        post.user_uniqid = model.getUid();
        post.kid_id =  uiView.getID();
        action = new ClapApiAction(mContext, "/kid/evaluation_curve", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String apiResultString, String requestUrl) {
        Logger.d(TAG, apiResultString);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(apiResultString);
        switch (requestUrl) {
            case "/kid/evaluation_curve":
                if(model.getCode() == 0){
                    ZyAraBrokenLineInfo bean = model.getBean(ZyAraBrokenLineInfo.class);
                    uiView.setData(bean);
                }else{
                    // An empty server message falls back to connection_fails, and the view gets no
                    // data.
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                }
                break;
            // The register case only shows a toast: connection_success on code 0, otherwise the
            // server message or the fallback.
            case "/user/register":
                if(model.getCode() == 0){
                    ToastUtil.showToast(mContext,connection_success);
                }else{
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        Logger.d(TAG, error);
        // Failure hides the loader and shows the no-data dialog; there is no refresh state to end
        // here.
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
