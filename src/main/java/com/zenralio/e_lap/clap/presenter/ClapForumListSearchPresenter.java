/*
 * Searches forum posts by title within a forum id, one page at a time. Each request takes the id
 * and the search text from the view along with the inherited page. A successful reply with posts
 * goes to spileData, which replaces the list on MIN_PAGE and appends on later pages. A null bean
 * or an empty list is reported to the view as setData(null).
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearchProduct;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumListInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumListSearchPresenter extends ClapPresenter {
    private ClapISearchProduct uiView;
    private ClapaaaModel model;


    public ClapForumListSearchPresenter(Context context, ClapISearchProduct uiView) {
        super(context,uiView);
        this.uiView =uiView;
        model = new ClapaaaModel(mContext);
    }
    @Override
    public void loading() {
        ClapPost.forum POST = new ClapPost.forum();
        POST.forum_id = uiView.getID();
        // The search text is read fresh on every call, so a load-more uses whatever the view holds
        // at that moment.
        POST.title = uiView.getSearch();
        POST.page = page;
        action = new ClapApiAction(mContext, "/forum/search_posting", POST, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (name) {
            case "/forum/search_posting":
                if (model.getCode() == 0) {
                    ClapForumListInfo bean =model.getBean(ClapForumListInfo.class);
                    // A null bean reaches setData(null) without a loadMoreComplete call.
                    if (bean==null){
                        uiView.setData(null);
                    }else {
                        count_page =bean.count_page;
                        ArrayList<ClapForumList> list=bean.getList();
                        // An empty list on a later page also calls setData(null) and stops
                        // load-more, even when earlier pages are already on screen.
                        if (list!=null&&list.size()>0){
                            spileData(list);
                        }else {
                            uiView.loadMoreComplete(false);
                            uiView.setData(null);
                        }
                    }

                } else {
                    // A non-zero code shows the server message, or connection_fails when it is
                    // empty, and closes load-more.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }
    private  ArrayList<ClapForumList> mList;
    /**
     * Example with count_page 2: the MIN_PAGE reply replaces mList and passes true, and a page 2
     * reply appends and passes false because page >= count_page.
     */
    public void spileData(ArrayList<ClapForumList> arrayList) {
        if (arrayList==null){
            return;
        }
        if (page== MIN_PAGE){
            mList = arrayList;
        }else {
            mList.addAll(arrayList);
        }
        uiView.setAdapter(mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }

    }

    /**
     * A failure shows the no-data dialog and ends the refresh state; the list and load-more are
     * left as they were.
     */
    @Override
    public void apiRequestFail(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
