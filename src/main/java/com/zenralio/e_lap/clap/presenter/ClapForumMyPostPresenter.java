/*
 * Lists results from /forum/forum_my_posting page by page and deletes a post by id. loading() and
 * delete() each build a forum body with page and uiView.getID() as posting_id, replace the shared
 * action and post it; the tag in apiRequestSuccess tells the two replies apart. A listing reply
 * updates MAX_NUMBER and count_page and feeds spileData. A successful delete calls the inherited
 * init(). Both callbacks end refresh and close the loading dialog before any check.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumListInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumMyPostPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ArrayList<ClapForumList> mList;
    private ClapaaaModel model;

    public ClapForumMyPostPresenter(Context context, ClapIPublicList baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.forum body = new ClapPost.forum();
        body.page = page;
        body.posting_id = uiView.getID();
        action = new ClapApiAction(mContext, "/forum/forum_my_posting", body, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Sends the same body shape as loading(), so the post deleted is whatever id uiView.getID()
     * returns when this is called; the reply arrives under the /forum/forum_posting_delete tag.
     */
    public void delete(){
        ClapPost.forum body = new ClapPost.forum();
        body.page = page;
        body.posting_id = uiView.getID();
        action = new ClapApiAction(mContext, "/forum/forum_posting_delete", body, this);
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
            case "/forum/forum_my_posting":
                if (model.getCode() == 0) {
                    ClapForumListInfo forumInfo = model.getBean(ClapForumListInfo.class);
                    if (forumInfo == null) return;
                    ArrayList<ClapForumList> list = forumInfo.data;
                    if (list != null) {
                        // limit and count_page are taken only when data is non-null, so a reply
                        // with no rows keeps the previous values.
                        MAX_NUMBER = forumInfo.limit;
                        count_page =  forumInfo.count_page;
                        spileData(list);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/forum_posting_delete":
                if (model.getCode() == 0) {
                    // After a successful delete the inherited init() is called; no row is removed
                    // from mList here.
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapForumList> list) {
        if (list == null)
            return;
        // MIN_PAGE replaces mList with the parsed list; any other page appends to it.
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // With count_page 0, null goes to setData after the adapter has already been given mList.
        if(count_page == 0){
            uiView.setData(null);
        }
        // Example with count_page 2: page 2 only closes load-more, while page 3 closes it and also
        // passes null to setData. Unlike the message list, a page below count_page makes no
        // loadMoreComplete call here.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
        if (page > count_page) {
            uiView.setData(null);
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
