/*
 * Loads one order's details for the current user and hands the parsed object to the view. loading
 * posts the user id from the model and the order id from the view's getID. The reply comes back
 * through apiRequestSuccess, which parses it into ClapOrderDetailsInfoAll, or through
 * apiRequestFail, which shows the no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的订单详情Presenter
 */
public class ClapMyOrderDetailsPresenter extends ClapPresenter {

    public ClapMyOrderDetailsPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    @Override
    public void loading() {
        ClapPost.OrderMy post = new ClapPost.OrderMy();
        post.user_uniqid = model.getUid();
        // The view must be able to supply the order id at the moment loading runs.
        post.order_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/my_order_info2", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Stored first because getCode, getBean and getMsg all read this reply.
        model.setResult(result);
        switch (apiPath) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/my_order_info2"://订单详情
                if (model.getCode() == 0) {
                    ClapOrderDetailsInfoAll orderInfo = model.getBean(ClapOrderDetailsInfoAll.class);
                    // A null parse result is skipped silently, so setData is not called and the
                    // view keeps what it already shows.
                    if (orderInfo != null)
                        uiView.setData(orderInfo);
                } else {
                    // Non-zero codes show the server message, or connection_fails when that
                    // message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }


    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
