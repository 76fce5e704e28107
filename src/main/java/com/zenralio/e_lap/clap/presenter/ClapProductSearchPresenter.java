/*
 * Searches products by name through /product/product_search, one page per request. It extends
 * ClapPresenterList rather than ClapPresenter. The page, MAX_NUMBER and count_page values it reads
 * and sets come from that parent, as does spileData, which gets each page's product list.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapProductSearchPresenter extends ClapPresenterList{
    private ClapaaaModel model;
    private ClapISearchProduct uiView;
    private ArrayList<ClapProduct> mList;

    public ClapProductSearchPresenter(Context mContext, ClapISearchProduct uiView) {
        super(mContext,uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.page = page;
        // The search text from the view is sent as product_name along with the current page.
        post.product_name = uiView.getSearch();
        action = new ClapApiAction(mContext, "/product/product_search", post, this);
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
            case "/product/product_search":
                if(model.getCode() == 0){
                    ClapProductPage bean = model.getBean(ClapProductPage.class);
                    if(bean==null){
                        // A null bean ends handling here, so load-more is neither updated nor
                        // stopped.
                        return ;
                    }
                    // Page size and page count are overwritten by every reply, so the latest
                    // search decides them.
                    this.MAX_NUMBER = bean.limit;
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
                    // An error code shows the message and turns load-more off.
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // refreshComplete runs on failure as on success, so the refresh indicator ends either way.
        uiView.refreshComplete();
    }

}
