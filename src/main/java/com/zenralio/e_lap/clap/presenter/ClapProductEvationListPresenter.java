/*
 * Loads a product's comments page by page from /product/product_comment and keeps the accumulated
 * list in mList. loading sends the current page held by the parent ClapPresenter. The reply sets
 * the page size and the page count, then spileData merges the page and hands the whole list to the
 * view. This class never changes page; spileData only compares it with MIN_PAGE and count_page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluationPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapProductEvationListPresenter extends ClapPresenter{
    private ClapaaaModel model;
    private ClapIPublicList uiView;
    private ClapPresenter presenter;
    private ArrayList<ClapProductEvaluation> mList;

    public ClapProductEvationListPresenter(Context mContext, ClapIPublicList uiView) {
        super(mContext,uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.page = page;
        post.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/product_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String apiResultString, String requestUrl) {
        Logger.d(TAG, apiResultString);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Pull-to-refresh is ended for every reply, before the path is checked.
        uiView.refreshComplete();
        model.setResult(apiResultString);
        switch (requestUrl) {
            case "/product/product_comment":
                if(model.getCode() == 0){
                    ClapProductEvaluationPage bean = model.getBean(ClapProductEvaluationPage.class);
                    if(bean==null){
                        return ;
                    }
                    // limit and count_page come from the server on each reply and replace the
                    // earlier values.
                    this.MAX_NUMBER = bean.limit;
                    this.count_page = bean.count_page;
                    ArrayList<ClapProductEvaluation> data = bean.product_comment;
                    if(data != null){
                        spileData(data);
                    }else{
                        // A missing comment list stops further loading but leaves the list already
                        // shown.
                        uiView.loadMoreComplete(false);
                    }
                }else{
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                    // An error code also stops load-more, after the message is shown.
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
    public void spileData(ArrayList<ClapProductEvaluation> data){
        if(data == null){
            return ;
        }
        // On the first page the server list replaces mList, which also resets it after a refresh.
        // Later pages append, so a first-page reply must have set mList before page moves past
        // MIN_PAGE.
        if(page==MIN_PAGE){
            this.mList = data;
        }else{
            this.mList.addAll(data);
        }
        uiView.setAdapter(mList);
        // With count_page 3, page 3 or above turns load-more off; with count_page 0 it is turned
        // off on every page.
        if(page >= count_page){
            uiView.loadMoreComplete(false);
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Ends the refresh as on success, so the list does not stay in its refreshing state.
        uiView.refreshComplete();
    }
}
