/*
 * Checks whether a teacher purchase order went through. loading() posts the order id found under
 * the key teacher_order_id to /product/verification_order_id. The reply's result code becomes
 * setData(true) or setData(false) on the view, and a request failure shows the no-data dialog
 * instead. Both callbacks first dismiss the loading dialog, and each raw reply goes into the model
 * through setResult before its code or message is read.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 购买成功Presenter
 */
public class ClapTeacherBuySuccseePresenter extends ClapPresenter {

    private ClapIBaseView uiView;//操作目标
    /**
     * Receives each raw reply through setResult before getCode or getMsg is called on it.
     */
    private ClapRegisterModel model;

    public ClapTeacherBuySuccseePresenter(Context mContext, ClapIBaseView uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override public void loading() {
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();
        baseBean.order_id= (String) SP.getParam(mContext, "teacher_order_id", "");
        action = new ClapApiAction(mContext, "/product/verification_order_id", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        // Routes on the path the request was sent to, so a path with no case is parsed but
        // otherwise ignored.
        switch (apiPath) {
            case "/user/register":

                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/product/verification_order_id":
                // Code 0 means the order is verified; any other code maps to false without a
                // toast.
                if (model.getCode() == 0) {
                    uiView.setData(true);
                } else {
                    uiView.setData(false);
                }
                break;
        }

    }

    @Override
    public void apiRequestFail(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        // Unlike a server error code, a failed request leaves the view without a setData call.
        uiView.showNoDataDialog();
    }
}
