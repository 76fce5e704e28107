/*
 * Loads the details of an order shared by someone else and passes them to the view. Unlike the
 * own-order details presenter, both ids come from the view: getID fills user_uniqid and getOrderId
 * fills order_id, so the stored uid is not sent. apiRequestSuccess parses the reply into
 * ClapOrderDetailsInfoAll, and apiRequestFail shows the no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIOrderData;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 查看别人分享详情Presenter
 */
public class ClapMyOrderDetailsSharePresenter extends ClapPresenter {

    public ClapMyOrderDetailsSharePresenter(Context context, ClapIOrderData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIOrderData uiView;
    private ClapaaaModel model;

    @Override
    public void loading() {
        ClapPost.OrderMy post = new ClapPost.OrderMy();
        // The user id here is the one the view supplies, not model.getUid().
        post.user_uniqid = uiView.getID();
        post.order_id = uiView.getOrderId();
        action = new ClapApiAction(mContext, "/product/activity_share", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Must precede the getCode, getBean and getMsg calls that read it.
        model.setResult(result);
        switch (apiPath) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/activity_share"://别人分享的
                if (model.getCode() == 0) {
                    ClapOrderDetailsInfoAll orderInfo = model.getBean(ClapOrderDetailsInfoAll.class);
                    // A null parse result leaves the view without a setData call and shows no
                    // toast.
                    if (orderInfo != null)
                        uiView.setData(orderInfo);
                } else {
                    // An empty server message falls back to connection_fails.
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
