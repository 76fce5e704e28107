/*
 * Sends a share record for the product the view currently shows and reacts to the reply.
 * submitShare reads the product id and type from the view and posts them to the share path with
 * this presenter as callback. The network layer then calls apiRequestSuccess or apiRequestFail
 * with the response and the posted path, and both close the loading dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseShare;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;

/**
 * Description : 分享产品
 */
public class ClapBaseSharePresenter extends ClapPresenter {

    private ClapIBaseShare uiView;

    public ClapBaseSharePresenter(Context context, ClapIBaseShare uiView) {
        super(context, uiView);
        this.uiView = uiView;
    }

    @Override
    public void loading() {
    }

    public void submitShare() {
        ClapPost.ShareProduct shareProduct = new ClapPost.ShareProduct();
        shareProduct.product_id = uiView.getProductId();
        shareProduct.product_type = uiView.getProductType();
        // When the view has no product id the request is dropped, so nothing reaches the server.
        if (uiView.getProductId() == null)
            return;
        action = new ClapApiAction(mContext, "/product/product_share", shareProduct, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Uses the model inherited from the base presenter, since this class declares none; the
        // reply is stored, but the share case takes no further action.
        model.setResult(response);
        switch (url) {
            case "/product/product_share":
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
