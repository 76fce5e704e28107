/*
 * Pages through the message-center list and keeps the rows gathered so far for the view. loading()
 * posts the inherited page to /forum/message_center_list. apiRequestSuccess stores count_page from
 * the response and passes the rows to spileData, which replaces or extends mList and tells the
 * view whether more pages remain. Both callbacks call refreshComplete, so a refresh ends whether
 * the request succeeded or failed.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessage;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyMessageInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumMyMseeageListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    /**
     * Rows shown so far: replaced on the first page and appended to on later pages.
     */
    private ArrayList<ClapForumMyMessage> mList;
    private ClapaaaModel model;

    public ClapForumMyMseeageListPresenter(Context context, ClapIPublicList baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum body = new ClapPost.forum();
        body.page = page;
        action = new ClapApiAction(mContext, "/forum/message_center_list", body, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (tag) {
            case "/forum/message_center_list":
                if (model.getCode() == 0) {
                    ClapForumMyMessageInfo forumInfo = model.getBean(ClapForumMyMessageInfo.class);
                    if (forumInfo == null) return;
                    // count_page is updated before spileData runs, because spileData compares page
                    // against it.
                    count_page = forumInfo.count_page;
                    ArrayList<ClapForumMyMessage> list = forumInfo.data;
                    if (list != null) {
                        spileData(list);
                    } else {
                        // No rows: load-more is closed and mList stays as it was.
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A server error also calls loadMoreComplete(false), so the view is told there
                    // is nothing more to load.
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapForumMyMessage> list) {
        if (list == null)
            return;
        // On MIN_PAGE the parsed list itself becomes mList, which drops the rows from earlier
        // pages; any other page appends to it.
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // Example: with count_page 3, page 3 gives loadMoreComplete(false) and page 2 gives true;
        // a page past count_page also counts as the end.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    @Override
    public void apiRequestFail(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
