/*
 * Drives a paged tip list for a ClapITipsList view through three requests: list by tip type,
 * search by topic, and delete by id. List and search replies share one path: the reply's limit and
 * total page count go into inherited fields, and the tips go to spileData, which replaces or
 * appends to mList. A successful delete calls the inherited init() to reload. Each request reuses
 * the inherited action field.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapITipsList;
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyTipsTeacherListPresenter extends ClapPresenter {

    private ClapITipsList uiView;

    private ClapaaaModel model;
    /**
     * Tips gathered across pages, handed to the view as the same list instance.
     */
    private ArrayList<ClapMyTip> mList;

    public ClapMyTipsTeacherListPresenter(Context context, ClapITipsList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip post = new ClapPost.tip();
        // The plain list request sends tip type and page but no user id.
        post.tip_type = uiView.getTipType();
        post.page = page;

        action = new ClapApiAction(mContext, "/user/tip_list", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Shows its own loading dialog; the tip to remove is named by the view's type and id.
     */
    public void delete() {
        uiView.showLoadingDialog();
        ClapPost.tip post = new ClapPost.tip();
        post.tip_type = uiView.getTipType();
        post.tip_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/tip_delete", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Search reuses the current page value, so its results page the same way as the list.
     */
    public void search() {
        uiView.showLoadingDialog();

        ClapPost.tip post = new ClapPost.tip();
        post.user_uniqid = model.getUid();
        post.page = page;
        post.topic = uiView.getSearch();
        action = new ClapApiAction(mContext, "/user/tip_search", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiUrl) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Refresh ends before parsing, so a failed code still stops the pull-to-refresh.
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiUrl) {
            case "/user/tip_list":
            case "/user/tip_search":
                if (model.getCode() == 0) {

                    ClapMyTipPage mClapMyTip = model.getBean(ClapMyTipPage.class);
                    ArrayList<ClapMyTip> tip_list = mClapMyTip.tip_list;
                    if (tip_list != null) {
                        // Limit and page count are refreshed from every reply, so spileData's end
                        // checks use the latest totals.
                        MAX_NUMBER = mClapMyTip.limit;
                        count_page = mClapMyTip.count_page;
                        spileData(tip_list);
                    } else {
                        // A missing tip_list stops load-more without changing the held list.
                        uiView.loadMoreComplete(false);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/tip_delete":
                if (model.getCode() == 0) {
                    // Reloading after a delete is left to the inherited init().
                    init();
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

    /**
     * Replaces or appends the page, then signals the end states. Example with count_page 2: page 2
     * calls loadMoreComplete(false); page 3 also calls setData(null). With count_page 0, both
     * setData(null) and loadMoreComplete(false) run. Below count_page, loadMoreComplete is not
     * called.
     */
    public void spileData(ArrayList<ClapMyTip> list) {
        if (list == null) return;
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);

        if (count_page == 0) {
            uiView.setData(null);
        }
        if (page >= count_page) {//从第一开始计算
            uiView.loadMoreComplete(false);
        }
        if (page > count_page) {
            uiView.setData(null);
        }

    }

    @Override
    public void apiRequestFail(String result, String apiUrl) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Unlike the other presenters here, a failure also ends the refresh.
        uiView.refreshComplete();
    }
}
