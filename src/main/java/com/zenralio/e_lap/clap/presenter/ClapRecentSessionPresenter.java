/*
 * Turns server replies into screen feedback: each successful reply closes the loading and no-data
 * dialogs, is parsed into a ClapModel, and is then routed by request path to toasts. A failed
 * request closes the loading dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIRecentSessionActivity;
import com.zenralio.e_lap.clap.model.ClapModel;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 近期课程数据处理类
 */

public class ClapRecentSessionPresenter extends ClapPresenter {
    private ClapModel model;
    private ClapIRecentSessionActivity uiView;

    public ClapRecentSessionPresenter(Context context, ClapIRecentSessionActivity uiView) {
        super(context, uiView);
        this.uiView = uiView;
        // Built from the inherited mContext, so it has to come after the super call.
        model = new ClapModel(mContext);
    }

    @Override
    public void loading() {

    }

    @Override
    public void apiRequestSuccess(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Parsing must come first, because getCode and getMsg read the result stored here; paths
        // not listed below stop after this step.
        model.setResult(res);
        switch (urlStr) {
            case "/user/register"://注册
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/parents/getBindParentsList"://获取亲子列表
                // Only a nonzero code gives feedback; a successful parent-list reply is parsed but
                // not shown.
                if (model.getCode() != 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
        }
    }

    @Override
    public void apiRequestFail(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
