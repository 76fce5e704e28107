/*
 * Drives the shopping cart screen: listing cart items, changing an item's quantity, removing an
 * item, and settling the checked items into an order. Each action builds a ClapPost.goods and
 * posts it to its own path with this presenter as callback. apiRequestSuccess turns the returned
 * path into a case number and routes the parsed reply back to the view. updateCart and deleteCart
 * send the same two fields, the cart id and the quantity the view currently holds, and differ only
 * by path and by the view method called on success.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductCart;
import com.zenralio.e_lap.clap.bean.ClapCartInfo;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Description : 购物车
 */
public class ClapCartListPresenter extends ClapPresenter {

    private ClapIProductCart uiView;
    private ClapaaaModel model;

    public ClapCartListPresenter(Context context, ClapIProductCart uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * Sends only the inherited page number and, unlike the other requests, shows no loading
     * dialog.
     */
    @Override
    public void loading() {
        ClapPost.goods cartListPoint = new ClapPost.goods();
        cartListPoint.page = page;
        action = new ClapApiAction(mContext, "/product/cart_list", cartListPoint, this);
        ClapApiClient.sendPost(action);
    }

    public void updateCart() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        // Both values are turned into text by concatenating with an empty string before they are
        // stored in the request.
        goods.car_id = uiView.getCart_id() + "";
        goods.product_num = uiView.getProduct_num() + "";
        action = new ClapApiAction(mContext, "/product/update_cart", goods, this);
        ClapApiClient.sendPost(action);
    }

    public void deleteCart() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.car_id = uiView.getCart_id() + "";
        goods.product_num = uiView.getProduct_num() + "";
        action = new ClapApiAction(mContext, "/product/delete_cart", goods, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Holds the list last taken from the view in submit; each call replaces it rather than
     * merging.
     */
    private ArrayList<ClapCartList> mList = new ArrayList<>();

    public void submit() {
        mList = uiView.getList();
        String cart_id = "";
        boolean checked = false;
        // Collects the ids of checked items, each with a leading comma; for ids 5 and 9 this gives
        // ",5,9".
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).checked) {
                cart_id += "," + mList.get(i).car_id;
                checked = true;
            }
        }
        // With nothing checked the user is prompted and no request is sent, which also keeps the
        // substring below from running on an empty string.
        if (!checked) {
            ToastUtil.showToast(mContext, "请选择商品");
            return;
        }
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        // Drops the first character, the leading comma, so ",5,9" becomes "5,9".
        goods.cart_id = cart_id.substring(1, cart_id.length());
        action = new ClapApiAction(mContext, "/product/settlement2", goods, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        int type = -1;
        switch (url) {
            case "/product/cart_list":
                type = 0;
                break;
            case "/product/update_cart":
                // The case numbers do not follow request order: update maps to 2 and delete maps
                // to 1, and the cases below use these values.
                type = 2;
                break;
            case "/product/delete_cart":
                type = 1;
                break;
            case "/product/settlement2":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                if (model.getCode() == 0) {
                    ClapCartInfo bean = model.getBean(ClapCartInfo.class);
                    // A successful list reply without a car_list leaves the view's adapter as it
                    // was.
                    if (bean.car_list != null)
                        uiView.setAdapter(bean.car_list);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 1:
                if (model.getCode() == 0) {
                    uiView.deleteProduct();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 2:
                if (model.getCode() == 0) {
                    uiView.setProduct_num();
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 3:
                if (model.getCode() == 0) {
                    // The parsed order info is handed to the view's toNext only when the
                    // settlement code is 0.
                    ClapOrderInfo bean = model.getBean(ClapOrderInfo.class);
                    uiView.toNext(bean);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
