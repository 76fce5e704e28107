/*
 * Places an order and hands the result to payment. loading posts the view's OrderData to
 * /product/buy_goods2. On a zero reply code the body is parsed as ClapOrderPayInfo, tagged with
 * its origin and passed to the inherited pay method. Other codes show a toast, and network
 * failures show the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapWaitOrderPresenter extends ClapPayPresenter {

    private ClapIWaitOrder uiView;
    private ClapaaaModel model;

    public ClapWaitOrderPresenter(Context context, ClapIWaitOrder uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.OrderData orderData = uiView.getOrdeer();
        // Logs the whole order through its toString before it is sent.
        Logger.d(TAG, orderData.toString());
        action = new ClapApiAction(mContext, "/product/buy_goods2", orderData, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (path) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/buy_goods2":
                if (model.getCode() == 0) {
                    // The origin tag is set only when a bean was parsed; pay receives the parse
                    // result either way.
                    ClapOrderPayInfo payInfo = model.getBean(ClapOrderPayInfo.class);
                    if (payInfo != null) {
                        // Marks the payment's origin with the fixed value
                        // weingxing_pay_from_order, which travels with payInfo into pay.
                        payInfo.pay.from = "weingxing_pay_from_order";
                    }
                    pay(payInfo);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String path) {
        // Any failed request only swaps the loading dialog for the no-data dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
