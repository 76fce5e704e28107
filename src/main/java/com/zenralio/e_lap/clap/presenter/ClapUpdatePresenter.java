/*
 * Asks the server for version upgrade details by posting a bare base request to
 * /index/version_upgrade. On code 0 the parsed Update bean goes to the view's setData; an error
 * code shows a toast, and a transport failure only closes the loading dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.Update;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 系统版本升级更新
 */
public class ClapUpdatePresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapUpdatePresenter(Context context, ClapIBaseView activity) {
        super(context, activity);
        this.uiView = activity;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No page is set, because the request carries only base fields.
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        action = new ClapApiAction(mContext, "/index/version_upgrade", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (url) {
            case "/index/version_upgrade":
                if (model.getCode() == 0) {
                    Update data = model.getBean(Update.class);
                    // getBean may return null, so the view's setData receives whatever was parsed,
                    // null included.
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        // A failed check is silent: no toast and no no-data dialog, only the loading dialog is
        // closed.
        uiView.dismissLoadingDialog();
    }
}
