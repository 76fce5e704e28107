/*
 * Pages through /forum/forum_my_reply results and gathers them for the view. loading() sends only
 * the inherited page, in a tip body rather than a forum body. apiRequestSuccess reads limit and
 * count_page from a ClapForumMyReplyPage and hands its rows to spileData. spileData keeps the same
 * replace-or-append and end-of-pages rules as the post-list presenter in this package.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumList;
import com.zenralio.e_lap.clap.bean.forum.ClapForumMyReplyPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumMyReplyPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    /**
     * Rows shared across successive pages; it stays null until spileData first assigns it.
     */
    private ArrayList<ClapForumList> mList;
    private ClapaaaModel model;

    public ClapForumMyReplyPresenter(Context context, ClapIPublicList baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.tip body = new ClapPost.tip();
        body.page = page;
        action = new ClapApiAction(mContext, "/forum/forum_my_reply", body, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // refreshComplete runs before parsing, so it is called even when the bean is null and the
        // method returns early.
        uiView.refreshComplete();
        model.setResult(result);
        switch (tag) {
            case "/forum/forum_my_reply":
                if (model.getCode() == 0) {
                    ClapForumMyReplyPage forumInfo = model.getBean(ClapForumMyReplyPage.class);
                    if (forumInfo == null)
                        return;
                    ArrayList<ClapForumList> list = forumInfo.data;
                    if (list != null) {
                        // MAX_NUMBER and count_page are set before spileData, because its end
                        // checks read count_page.
                        MAX_NUMBER = forumInfo.limit;
                        count_page = forumInfo.count_page;
                        spileData(list);
                    } else {
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    // An error code shows a toast but, unlike a null row list, makes no
                    // loadMoreComplete call.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapForumList> list) {
        if (list == null)
            return;
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // Example: count_page 0 with page 0 calls setData(null) here, then loadMoreComplete(false)
        // below. It skips the second setData(null) because page is not above 0.
        if (count_page == 0) {
            uiView.setData(null);
        }
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
        // Only a page beyond count_page reaches this; a page equal to it just closes load-more.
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
