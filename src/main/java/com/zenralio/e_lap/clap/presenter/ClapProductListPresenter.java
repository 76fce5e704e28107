/*
 * Shows the products a coupon applies to, read from /coupon/coupon_product_list. loading sends
 * only the view's id as coupon_id, with no page number. The reply sets count_page, and spileData
 * merges the list into mList and passes it to the view. Load-more is switched off when the page
 * counter reaches count_page, when the list is missing, or on an error code.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapProductListPresenter extends ClapPresenter{
    private ClapaaaModel model;
    private ClapIPublicList uiView;
    private ArrayList<ClapProduct> mList;

    public ClapProductListPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext,uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.coupons post = new ClapPost.coupons();
        post.coupon_id = uiView.getID();
        action = new ClapApiAction(mContext, "/coupon/coupon_product_list", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String apiResultString, String requestUrl) {
        Logger.d(TAG, apiResultString);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(apiResultString);
        switch (requestUrl) {
            case "/coupon/coupon_product_list":
                if(model.getCode() == 0){
                    ClapProductPage bean = model.getBean(ClapProductPage.class);
                    // A reply that parses to null returns without touching the list or the
                    // load-more state.
                    if(bean==null){
                        return ;
                    }
                    // Unlike the search and comment lists, MAX_NUMBER is not taken from this
                    // reply.
                    this.count_page = bean.count_page;
                    ArrayList<ClapProduct> data = bean.product_list;
                    if(data != null){
                        spileData(data);
                    }else{
                        uiView.loadMoreComplete(false);
                    }
                }else{
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                    uiView.loadMoreComplete(false);
                }
                break;

            case "/user/register":
                if(model.getCode() == 0){
                    ToastUtil.showToast(mContext,connection_success);
                }else{
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                }
                break;
        }
    }
    public void spileData(ArrayList<ClapProduct> data){
        if(data == null){
            return ;
        }
        // The first page replaces mList with the server list. Later pages append to it, which
        // relies on an earlier first-page reply having set mList.
        if(page==MIN_PAGE){
            this.mList = data;
        }else{
            this.mList.addAll(data);
        }
        uiView.setAdapter(mList);
        // For example, count_page 1 with page 1 ends load-more right after the first page.
        if(page >= count_page){
            uiView.loadMoreComplete(false);
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Failure also ends the refresh, so the refreshing state never outlives the request.
        uiView.refreshComplete();
    }

}
