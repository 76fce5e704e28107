/*
 * Fetches the current user's messages page by page and shows them in a list view. loading sends
 * the user id and the inherited page number, and the network client answers through
 * apiRequestSuccess or apiRequestFail. On success the model parses the reply and count_page is
 * stored. spileData then replaces or extends mList before passing it to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.ClapMyTipPage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 消息列表Presenter
 */
public class ClapMyMessageListPresenter extends ClapPresenter {
    /**
     * Messages gathered so far. The first page's list becomes this object, and later pages are
     * appended to it.
     */
    private ArrayList<ClapMyMessage> mList;

    public ClapMyMessageListPresenter(Context context, ClapIPublicList uiView) {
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
        action = new ClapApiAction(mContext, "/user/msg_list", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        // The model must hold the raw reply before getCode, getBean or getMsg are read.
        model.setResult(result);
        switch (apiPath) {
            case "/user/msg_list"://消息列表
                if (model.getCode() == 0) {
                    ClapMyTipPage tipPage = model.getBean(ClapMyTipPage.class);
                    // A null page object returns without touching the view's load-more state.
                    if (tipPage == null)
                        return;
                    count_page = tipPage.count_page;
                    ArrayList<ClapMyMessage> list = tipPage.messages_list;
                    if (list != null)
                        spileData(list);
                    else
                        uiView.loadMoreComplete(false);
                } else {
                    // An empty server message falls back to the generic connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapMyMessage> list) {
        if (list == null)
            return;
        // With count_page 3, the MIN_PAGE reply replaces mList and each later page appends. The
        // page-3 reply also calls loadMoreComplete(false), so the view stops asking for more.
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
