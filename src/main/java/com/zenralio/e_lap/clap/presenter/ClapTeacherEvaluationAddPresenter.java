/*
 * Submits a teacher review. loading() builds the request from the view's teacher id, comment text
 * and star rating. It sends nothing while either the rating or the text is empty, and otherwise
 * posts to /user/add_teacher_comment. On code 0 the server message is shown and the view closes
 * through mFinishResult; any other code only shows the message. spileData keeps a paged list of
 * product evaluations in mList.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 老师评论添加Presenter
 */

public class ClapTeacherEvaluationAddPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIProductEvaluationAdd uiView;
    private ClapPresenter presenter;
    /**
     * Starts null; spileData replaces it on the first page and appends to it on later pages.
     */
    private ArrayList<ClapProductEvaluation> mList = null;


    public ClapTeacherEvaluationAddPresenter(Context mContext, ClapIProductEvaluationAdd uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The bean is filled before validation, and it is dropped when either check below fails.
        ClapPost.evaluation_teacher baseBean = new ClapPost.evaluation_teacher();
        baseBean.user_uniqid = model.getUid();
        baseBean.teacher_uniqid = uiView.getID();
        baseBean.comment = uiView.getEvaluation();
        baseBean.star = uiView.getRating();
        // The reason is left blank; the same bean type carries a reason when a teacher is unbound.
        baseBean.reason = "";
        // Rating is checked before text, so when both are empty only the rating prompt appears;
        // neither check shows a loading dialog.
        if (TextUtils.isEmpty(uiView.getRating())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return;
        }
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_edit));
            return;
        }
        action = new ClapApiAction(mContext, "/user/add_teacher_comment", baseBean, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        switch (apiPath) {
            case "/user/add_teacher_comment"://添加评论
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    // mFinishResult runs only on code 0, so a rejected review keeps the form open
                    // with its input.
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
        }

    }


    /**
     * A null argument is ignored. page equal to MIN_PAGE replaces the list, and any other page
     * appends to it, so a first-page call must come earlier because mList starts null.
     */
    public void spileData(ArrayList<ClapProductEvaluation> teacher_comment) {
        if (teacher_comment == null) return;
        if (page == MIN_PAGE) {
            mList = teacher_comment;
        } else {
            mList.addAll(teacher_comment);
        }

    }


    @Override
    public void apiRequestFail(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        // A failed request leaves the form as it is and shows the no-data dialog.
        uiView.showNoDataDialog();

    }
}
