/*
 * Drives a forum post detail screen: it loads the post with one page of its comments, sends new
 * comments, and sends likes for a comment or for the post. Every request is a POST whose inputs
 * are read from the view at send time and whose action is kept in the inherited action field.
 * Responses come back through apiRequestSuccess or apiRequestFail, keyed by endpoint path. A
 * successful detail load goes through disposeData to spileData, which pages the comment list. A
 * successful comment clears the input and calls refresh to fetch the detail again.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.forum.ClapForumData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumDataPage;
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumDataPresenter extends ClapPresenter {

    private ClapIForumData uiView;
    private ClapaaaModel model;
    /**
     * Post header from the most recent successful detail response with a non-null bean.
     */
    private ClapForumData forum_posting_info;
    /**
     * Comments gathered across pages; spileData replaces it on MIN_PAGE and when it is null, and
     * appends to it on later pages.
     */
    private ArrayList<ForumCommentBean> mList;

    public ClapForumDataPresenter(Context context, ClapIForumData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }


    /**
     * Sends the inherited page number, so the same call serves the first load and each load-more;
     * the reply is matched in apiRequestSuccess by the path string.
     */
    @Override
    public void loading() {
        ClapPost.forum POST = new ClapPost.forum();
        POST.posting_id = uiView.getPostingId();
        POST.page = page;
        action = new ClapApiAction(mContext, "/forum/forum_posting_info", POST, this);
        ClapApiClient.sendPost(action);
    }

    public void addComment() {
        String content = uiView.getContent();

        // Null or empty content stops here with a toast, so no request goes out for a blank
        // comment.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入内容");
            return;
        }

        ClapPost.forum POST = new ClapPost.forum();
        POST.posting_id = uiView.getPostingId();
        POST.forum_id = uiView.getForumId();
        POST.comment_id = uiView.getCommentId();
        POST.content = uiView.getContent();
        action = new ClapApiAction(mContext, "/forum/add_comment_posting", POST, this);
        ClapApiClient.sendPost(action);
    }

    public void addLikeComment() {
        // The loading dialog shown here is closed by whichever callback answers.
        uiView.showLoadingDialog();
        ClapPost.forum POST = new ClapPost.forum();
        POST.posting_id = uiView.getPostingId();
        POST.comment_id = uiView.getCommentId();

        action = new ClapApiAction(mContext, "/forum/like_comment", POST, this);
        ClapApiClient.sendPost(action);
    }

    public void addLikePost() {
        uiView.showLoadingDialog();
        ClapPost.forum POST = new ClapPost.forum();
        POST.posting_id = uiView.getPostingId();
        action = new ClapApiAction(mContext, "/forum/like_posting", POST, this);
        ClapApiClient.sendPost(action);

    }


    /**
     * Every reply first closes both dialogs and ends the refresh state, and only then dispatches
     * on the path passed as name. A code of 0 counts as success; any other code shows the server
     * message, or connection_fails when that message is empty.
     */
    @Override
    public void apiRequestSuccess(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (name) {
            case "/forum/forum_posting_info":
                if (model.getCode() == 0) {
                    ClapForumDataPage bean = model.getBean(ClapForumDataPage.class);
                    disposeData(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/add_comment_posting":
                if (model.getCode() == 0) {
                    // Clears the input first, then reloads through the inherited refresh so the
                    // comments are fetched again.
                    uiView.setContent("");
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            case "/forum/like_comment":
                if (model.getCode() == 0) {
                    // Both like endpoints end in the same setLike call; on success a non-empty
                    // server message is shown as an extra toast.
                    uiView.setLike();
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/like_posting":
                if (model.getCode() == 0) {
                    uiView.setLike();
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    /**
     * Failures show the no-data dialog instead of a toast, and also end the refresh state.
     */
    @Override
    public void apiRequestFail(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }


    private void disposeData(ClapForumDataPage bean) {
        if (bean == null) {
            return;
        }
        // count_page must be stored before spileData runs, because spileData compares page against
        // it; a null bean returns before any view update.
        count_page = bean.count_page;
        forum_posting_info = bean.forum_posting_info;
        if (forum_posting_info != null) {
            uiView.setData(forum_posting_info);
        }
        spileData(bean.forum_comment);
    }

    /**
     * Example with count_page 3: a page 2 reply is appended and loadMoreComplete(true) keeps
     * paging open, while a page 3 reply gives page >= count_page and loadMoreComplete(false). On
     * MIN_PAGE a null list sets mList to null and the adapter gets null. The next call then
     * replaces mList whatever the page.
     */
    public void spileData(ArrayList<ForumCommentBean> list) {
        if (page==MIN_PAGE || mList == null){
            mList = list;
        }else if (list != null) {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }
}
