/*
 * Reports a scanned URL. loadUrl posts it to the code-statistics endpoint, and apiRequestSuccess
 * hands the parsed ClapQrBean to the view when the reply code is 0. A non-zero code toasts the
 * server message, or connection_fails when that message is empty. A failed request swaps the
 * loading dialog for the no-data dialog. loading() is empty, so the base loading path fetches
 * nothing here.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQrBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapScanPresenter extends ClapPresenter {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapScanPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    public void loadUrl(String url) {
        ClapPost.qrCode qrcode = new ClapPost.qrCode();
        qrcode.url = url;
        action = new ClapApiAction(mContext, "/api/code_statistics", qrcode, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        if (model.getCode() == 0) {
            ClapQrBean qrBean = model.getBean(ClapQrBean.class);
            // With code 0 but no bean, the view is left unchanged and no toast is shown.
            if (qrBean != null) {
                uiView.setData(qrBean);
            }
        } else {
            ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
        }
    }

    @Override
    public void apiRequestFail(String result, String path) {
        // Failure shows no toast; only the dialogs change.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    @Override
    void loading() {

    }
}
