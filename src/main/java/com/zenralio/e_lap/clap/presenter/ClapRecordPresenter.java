/*
 * Handles replies for a kid's profile screen. A successful reply closes the dialogs and is parsed
 * into the inherited model. A kid-info result is then pushed to the view, and an avatar-upload
 * result calls refreshHome and finishes the view. An error code shows the server message or
 * connection_fails, and a failed request shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKidData;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的宝宝展示
 */

public class ClapRecordPresenter extends ClapPresenter {
    private ClapIMyKidData uiView;
    public static final String TODAY = "training_today";
    public static final String RESULTS = "evaluation_results";
    public static final String EVALUATION = "evaluation";

    public ClapRecordPresenter(Context context, ClapIMyKidData uiView) {
        super(context, uiView);
        this.uiView = uiView;

    }

    @Override
    public void loading() {

    }

    @Override
    public void apiRequestSuccess(String res, String urlStr) {
        Logger.d(TAG, res);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // This class declares no model of its own, so the inherited one is filled here before
        // getCode is read.
        model.setResult(res);
        switch (urlStr) {
            case "/kid/kid_info"://获取宝宝信息
                if (model.getCode() == 0) {
                    ClapKidData data = model.getBean(ClapKidData.class);
                    // Only the kid_info part of the parsed ClapKidData reaches the view.
                    uiView.setData(data.kid_info);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/modify_avatar_a"://上传头像
                if (model.getCode() == 0) {
                    refreshHome();
                    uiView.mFinish();
                } else {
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
