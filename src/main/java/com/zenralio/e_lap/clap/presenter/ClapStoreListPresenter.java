/*
 * Fetches one page of products for a type. init() resets to MIN_PAGE, marks a refresh and shows
 * the loading dialog before calling loading(). loading() posts the user id, the view's id, the
 * page and the product_type_big given at construction. A successful reply's ClapProductAll goes
 * straight to setData, with no merging of pages here. setRefresh is called on every reply, success
 * or failure.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIStoreHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAll;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapStoreListPresenter extends ClapPresenter {

    private ClapIStoreHome uiView;
    private ClapaaaModel model;
    /**
     * Fixed at construction and sent as goods.type on every request.
     */
    private String product_type_big;

    public ClapStoreListPresenter(Context context, ClapIStoreHome uiView, String product_type_big) {
        super(context, uiView);
        this.uiView = uiView;
        this.product_type_big = product_type_big;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void init() {
        // The dialog is shown through the inherited baseView, which is the same view passed to
        // super.
        page = MIN_PAGE;
        isRefresh = true;
        baseView.showLoadingDialog();
        loading();
    }

    @Override
    public void loading() {

        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_type = uiView.getID();
        goods.page = page;
        goods.type = product_type_big;

        action = new ClapApiAction(mContext, "/product/new_product_list_v1", goods, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.setRefresh();
        model.setResult(result);
        switch (path) {
            case "/product/new_product_list_v1":
                // A non-zero code toasts the server message, or connection_fails when it is empty;
                // a null bean with code 0 leaves the view unchanged.
                if (model.getCode() == 0) {
                    ClapProductAll productAll = model.getBean(ClapProductAll.class);
                    if (productAll != null) {
                        uiView.setData(productAll);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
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
    public void apiRequestFail(String result, String path) {
        // Failure shows the no-data dialog and ends the refresh, with no toast.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.setRefresh();
    }

    private ArrayList<ClapProduct> mList;
}
