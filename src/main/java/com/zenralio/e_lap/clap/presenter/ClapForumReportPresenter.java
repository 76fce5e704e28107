/*
 * Fetches report question data and submits a report for a post or comment. loading() posts an
 * evaluation_app body to /forum/forum_report, and apiRequestSuccess hands the parsed
 * ClapForumQuestion data to the view. submit() checks the view's inputs, then posts title,
 * content, comment_id and posting_id to /forum/add_forum_report. A successful submit shows a toast
 * and calls mFinishResult on the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumReportAdd;
import com.zenralio.e_lap.clap.bean.ClapForumQuestion;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumReportPresenter extends ClapPresenter {
    private ClapIForumReportAdd uiView;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapaaaModel model;
    private ClapPresenter presenter;

    public ClapForumReportPresenter(Context context, ClapIForumReportAdd baseView) {
        super(context, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No fields of this body are set before it is posted.
        ClapPost.evaluation_app body = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext, "/forum/forum_report", body, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The problem text is rejected when empty or when it contains the
        // R.string.clap_my_evalucation_choose text; either case shows a toast and returns.
        if (TextUtils.isEmpty(uiView.getProblem()) || uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_app_evaluation));
            return;
        } else if (TextUtils.isEmpty(uiView.getEvaluation())) {
            // The evaluation is checked only after the problem passes; each failed check shows one
            // toast and returns before any dialog or request.
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_report_edit));
            return;
        }
        // The loading dialog appears only once both checks pass; apiRequestSuccess or
        // apiRequestFail closes it.
        uiView.showLoadingDialog();
        ClapPost.forum body = new ClapPost.forum();
        body.title = uiView.getProblem();
        body.content = uiView.getEvaluation();
        // comment_id and posting_id are sent as the view returns them; neither is checked here.
        body.comment_id = uiView.getCommentId();
        body.posting_id = uiView.getPostingId();
        action = new ClapApiAction(mContext, "/forum/add_forum_report", body, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (tag) {
            case "/forum/forum_report":
                if (model.getCode() == 0) {
                    ClapForumQuestion bean = model.getBean(ClapForumQuestion.class);
                    if (bean == null) return;
                    // Only a non-null bean gets this far; its data field is what the view
                    // receives.
                    uiView.setData(bean.data);

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/forum/add_forum_report":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }

    public void spileData(ArrayList<ClapProductEvaluation> list) {
        if (list == null)
            return;
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
    }

    @Override
    public void apiRequestFail(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // A failure of either request shows the no-data dialog and also closes the loading dialog
        // that submit opened.
        uiView.showNoDataDialog();

    }
}
