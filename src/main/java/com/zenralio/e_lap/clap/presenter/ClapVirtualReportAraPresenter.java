/*
 * Loads and submits a child's monthly evaluation report. loading and getHistory both post the
 * history request for the child id and month the view supplies; getHistory also shows the loading
 * dialog and sends the id as kid_id rather than kid. submit posts the report text and conclusion
 * type. apiRequestSuccess routes on the path: history results reach the view as a
 * ReportEvaluation2 bean, and an accepted submission closes the screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapVirtualReportAraPresenter extends ClapPresenter {
    private ClapIReport uiView;
    private ClapaaaModel model;

    public ClapVirtualReportAraPresenter(Context context, ClapIReport uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);

    }

    @Override
    void loading() {
        ClapPost.report report = new ClapPost.report();
        report.kid = uiView.getID();
        report.month = uiView.getMonth();

        action = new ClapApiAction(mContext, "/kid/history_evaluation", report,
                this);
        ClapApiClient.sendPost(action);
    }

    public void submit(String content, String conclusion_id) {
        // TextUtils.isEmpty rejects both null and empty text, so nothing is sent and a toast asks
        // for content.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "报告内容不能为空");
            return;
        }
        ClapPost.report report = new ClapPost.report();
        report.kid = uiView.getID();
        report.month = uiView.getMonth();
        report.content = content;
        report.type = conclusion_id;
        // The path ends with a space, and the matching case below carries the same space; the two
        // must stay identical for the reply to reach that branch.
        action = new ClapApiAction(mContext, "/user/add_kid_evaluation_conclusion ", report,
                this);
        ClapApiClient.sendPost(action);
    }

    public void getHistory() {
        uiView.showLoadingDialog();
        ClapPost.report report = new ClapPost.report();
        // Unlike loading, the id goes into kid_id rather than kid, though the path is the same.
        report.kid_id = uiView.getID();
        report.month = uiView.getMonth();

        action = new ClapApiAction(mContext, "/kid/history_evaluation", report,
                this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (url) {
            case "/kid/history_evaluation":
                if (model.getCode() == 0) {
                    // The bean is passed on without a null check, so the view receives whatever
                    // getBean returns.
                    uiView.setData(model.getBean(ReportEvaluation2.class));

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/add_kid_evaluation_conclusion ":
                if (model.getCode() == 0) {
                    uiView.mFinish();

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // Failure handling does not distinguish history from submit; both show the no-data dialog.
        uiView.showNoDataDialog();
    }
}
