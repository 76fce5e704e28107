/*
 * Loads one topic posting with its comments page by page, and handles adding, deleting and liking
 * on it. Each request reads the posting id, comment id and text from the view when it is sent, and
 * each reply returns through apiRequestSuccess, which picks a branch by URL. An info reply passes
 * through disposeData, which stores the page count and posting, and then through spileData, which
 * builds up the comment list and tells the view whether more pages remain. A successful add or
 * delete clears the input and calls the inherited refresh().
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicDataPage;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 话题帖子详情
 */
public class ClapTopicDataPresenter extends ClapPresenter {
    private ClapIForumData uiView;
    private ClapaaaModel model;
    /**
     * Comments gathered across pages; replaced on the first page and appended to on later ones,
     * and the same object is what the adapter receives.
     */
    private ArrayList<TopicComment> mList;
    /**
     * Posting from the latest info reply; it is assigned even when null, but the view is updated
     * only with a non-null value.
     */
    private ClapTopic topic_posting_info;

    public ClapTopicDataPresenter(Context context, ClapIForumData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.topic post = new ClapPost.topic();
        post.topic_posting_id = uiView.getPostingId();
        // The inherited page counter also decides, in spileData, whether this reply replaces or
        // extends mList.
        post.page = page;
        action = new ClapApiAction(mContext, "/topic/topic_posting_info", post, this);
        ClapApiClient.sendPost(action);
    }

    public void addComment() {
        // Empty text stops the request with a toast, and no loading dialog is shown here, unlike
        // deleteComment and addLikePost.
        if (TextUtils.isEmpty(uiView.getContent())) {
            ToastUtil.showToast(mContext, "请输入内容");
            return;
        }
        ClapPost.topic post = new ClapPost.topic();
        post.topic_posting_id = uiView.getPostingId();
        // The view's current comment id is sent along with the text.
        post.comment_id = uiView.getCommentId();
        post.content = uiView.getContent();

        action = new ClapApiAction(mContext, "/topic/add_comment_posting", post, this);
        ClapApiClient.sendPost(action);
    }

    public void deleteComment() {
        uiView.showLoadingDialog();

        ClapPost.topic post = new ClapPost.topic();
        post.topic_posting_id = uiView.getPostingId();
        // The comment to delete is whichever id the view holds at call time.
        post.comment_id = uiView.getCommentId();

        action = new ClapApiAction(mContext, "/topic/del_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    public void addLikePost() {
        uiView.showLoadingDialog();
        ClapPost.topic post = new ClapPost.topic();
        post.topic_posting_id = uiView.getPostingId();
        action = new ClapApiAction(mContext, "/topic/like_topic_posting", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(response);
        switch (url) {
            case "/topic/topic_posting_info":
                if (model.getCode() == 0) {
                    ClapTopicDataPage data = model.getBean(ClapTopicDataPage.class);
                    disposeData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/add_comment_posting":
                if (model.getCode() == 0) {
                    // Clearing the input before refresh() keeps the sent text from staying in the
                    // box while the list reloads.
                    uiView.setContent("");
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/del_comment":
                if (model.getCode() == 0) {
                    uiView.setContent("");
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/topic/like_topic_posting":
                // 点赞或取消点赞
                if (model.getCode() == 0) {
                    // setLike() runs before the toast, so the view's like state flips on code 0;
                    // the server message is toasted on both branches.
                    uiView.setLike();
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/like_posting":
                // 点赞或取消点赞
                if (model.getCode() == 0) {
                    uiView.setLike();
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }

    // 数据处理
    private void disposeData(ClapTopicDataPage data) {
        // A null bean leaves count_page, the posting and mList unchanged.
        if (data == null) return;
        // count_page must be stored before spileData, which compares page against it.
        count_page = data.count_page;
        topic_posting_info = data.topic_posting_info;
        if (topic_posting_info != null) uiView.setData(topic_posting_info);
        spileData(data.data_comment);
    }

    public void spileData(ArrayList<TopicComment> e) {
        // Example with count_page 3: page MIN_PAGE replaces mList; page 2 appends and reports more
        // pages (true); page 3 appends and reports false because 3 >= 3.
        if (page == ClapPresenter.MIN_PAGE) {
            mList = e;
        } else {
            mList.addAll(e);
        }
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
        // The whole accumulated list is passed on every call, not just the new page.
        uiView.setAdapter(mList);
    }
}
