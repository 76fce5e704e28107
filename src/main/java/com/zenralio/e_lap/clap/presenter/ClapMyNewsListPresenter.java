/*
 * Fetches the current user's news list page by page for a list view. loading posts the user id and
 * the inherited page. apiRequestSuccess parses the reply through the model, records count_page and
 * passes the news_list part to spileData, which keeps the running list in mList. apiRequestFail
 * shows the no-data view and ends the refresh indicator.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyNews;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 资讯列表Presenter
 */
public class ClapMyNewsListPresenter extends ClapPresenter {
    /**
     * Running list of news items. It is replaced by the first page's list and grows with each
     * later page.
     */
    private ArrayList<ClapMyNews> mList;

    public ClapMyNewsListPresenter(Context context, ClapIPublicList uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIPublicList uiView;
    private ClapaaaModel  model;

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.user_uniqid = model.getUid();
        post.page = page;
        action = new ClapApiAction(mContext, "/user/news_list", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The pull-to-refresh indicator is ended before parsing, so it stops even when the reply
        // is rejected.
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiPath) {
            case "/user/news_list"://资讯列表
                if (model.getCode() == 0) {
                    ClapMyTipPage tipPage = model.getBean(ClapMyTipPage.class);
                    if (tipPage == null)
                        return;
                    count_page = tipPage.count_page;
                    ArrayList<ClapMyNews> list = tipPage.news_list;
                    // A reply without news_list is treated as the end of the data and only ends
                    // paging.
                    if (list != null)
                        spileData(list);
                    else
                        uiView.loadMoreComplete(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapMyNews> list) {
        if (list == null)
            return;
        // The first page (MIN_PAGE) sets mList. A later page equal to count_page, say 3, appends
        // its items and also triggers loadMoreComplete(false) because 3 >= 3.
        if (page == MIN_PAGE)
            mList = list;
        else
            mList.addAll(list);
        uiView.setAdapter(mList);
        if (page >= count_page)
            uiView.loadMoreComplete(false);
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
