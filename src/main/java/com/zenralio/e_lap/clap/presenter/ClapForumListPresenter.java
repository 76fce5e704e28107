/*
 * Pages through the posts of one forum. loading sends the forum id and the inherited page. A
 * successful reply stores count_page and passes the post list to spileData, which replaces the
 * list on MIN_PAGE, appends on later pages, and tells the view whether more pages remain. An error
 * code or a null list ends load-more with false.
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

public class ClapForumListPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapaaaModel model;
    public ClapForumListPresenter(Context context, ClapIPublicList uiView) {
        super(context,uiView);
        this.uiView =uiView;
        model = new ClapaaaModel(mContext);
    }
    @Override
    public void loading() {
        ClapPost.forum POST = new ClapPost.forum();
        POST.forum_id =uiView.getID();
        POST.page = page;
        // The reply returns to apiRequestSuccess under this same path string.
        action = new ClapApiAction(mContext, "/forum/forum_posting", POST, this);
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
            case "/forum/forum_posting":
                if (model.getCode() == 0) {
                    ClapForumListInfo bean =model.getBean(ClapForumListInfo.class);
                    if (bean==null){
                        return;
                    }
                    // Stored before spileData, which compares page against count_page.
                    count_page =bean.count_page;
                    ArrayList<ClapForumList> list=bean.getList();
                    if (list!=null){
                        spileData(list);
                    }else {
                        // A null list still closes load-more, so the view stops asking for further
                        // pages.
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    // Error codes toast the server message, or connection_fails when it is empty,
                    // and also stop load-more.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }
    private ArrayList<ClapForumList> mList;
    /**
     * A null argument returns without touching the adapter. Example: with count_page 4, a page 3
     * reply appends and passes true, and a page 4 reply appends and passes false.
     */
    public void spileData(ArrayList<ClapForumList> list) {
        if (list==null){
            return;
        }
        if (page==MIN_PAGE){
            mList = list;
        }else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }

    }

    /**
     * Only the dialogs and the refresh state change here; load-more is not ended on this path.
     */
    @Override
    public void apiRequestFail(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

}
