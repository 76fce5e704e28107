/*
 * Fetches the current user's orders page by page for a list view and picks one of two endpoints by
 * order type. loading sends the user id, the page and the view's getID value as product_type.
 * apiRequestSuccess handles both endpoints' replies alike: it parses a ClapMyOrderPage, stores
 * count_page and passes its data list to spileData. apiRequestFail shows the no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyOrder;
import com.zenralio.e_lap.clap.bean.ClapMyOrderPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的订单列表Presenter
 */
public class ClapMyOrderListPresenter extends ClapPresenterList {
    private ArrayList<ClapMyOrder> mList;

    public ClapMyOrderListPresenter(Context context, ClapIPublicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIPublicList uiView;
    private ClapaaaModel model;

    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.page = page;
        // The view's id serves both as the order type filter and as the endpoint selector below.
        post.product_type = uiView.getID();
        // 类型 "5" 和 "100" 走用户订单接口，其余走商品订单接口
        if ("5".equals(uiView.getID()) || "100".equals(uiView.getID())) {
            action = new ClapApiAction(mContext, "/user/my_order_list", post, this);
        } else {
            action = new ClapApiAction(mContext, "/product/my_order_list", post, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiPath) {
            case "/product/my_order_list"://我的订单列表
            // Both endpoints fall through to the same handling, so their replies must share the
            // ClapMyOrderPage shape.
            case "/user/my_order_list":
                if (model.getCode() == 0) {
                    ClapMyOrderPage orderPage = model.getBean(ClapMyOrderPage.class);
                    // A null page object returns without signalling the view's load-more state.
                    if (orderPage == null)
                        return;
                    count_page = orderPage.count_page;
                    ArrayList<ClapMyOrder> list = orderPage.data;
                    // A missing data list ends paging on the view instead of updating the list.
                    if (list != null)
                        spileData(list);
                    else
                        uiView.loadMoreComplete(false);
                } else {
                    // Non-zero codes toast the server message, or connection_fails if it is empty,
                    // and stop paging.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }


    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // A network failure shows the no-data view and ends the refresh indicator without touching
        // paging.
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
