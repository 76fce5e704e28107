/*
 * Backs an appointment evaluation form. loading() fetches existing evaluation data for the
 * appointment. submit() posts three ratings and a text to /appointment/add_evaluation_comment, but
 * only after checking that each one is filled in. Replies are routed by URL. A successful submit
 * shows any non-empty server message and then calls mFinishResult() on the view. spileData() keeps
 * a paged list of product evaluations in mList, replacing it on the first page.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIViryualEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.bean.ClapVirtualEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 添加评论 - 填写页面
 */
public class ClapVirtualEvaluationAddPresenter extends ClapPresenter {
    private ClapIViryualEvaluationAdd uiView;
    private ClapaaaModel model;
    /**
     * Product evaluations built up by spileData across pages.
     */
    private ArrayList<ClapProductEvaluation> mList;
    private ClapPresenter presenter;

    public ClapVirtualEvaluationAddPresenter(Context context, ClapIViryualEvaluationAdd uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.evaluation_appointment post = new ClapPost.evaluation_appointment();
        // Only the appointment id is sent when loading.
        post.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/evaluation_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The post is filled before validation, so the view's getters are read twice per submit.
        ClapPost.evaluation_appointment post = new ClapPost.evaluation_appointment();
        post.appointment_id = uiView.getID();
        post.content = uiView.getEvaluation();
        post.profession = uiView.getRating1();
        post.accurate = uiView.getRating2();
        post.feelings = uiView.getRating3();

        // Checks run in order: rating1, rating2, rating3, then text, and the first empty one stops
        // the request. For example, if all ratings are set but the text is empty, the
        // clap_activity_evaluation_edit toast appears and nothing is sent.
        if (TextUtils.isEmpty(uiView.getRating1())) {
            // All three ratings share the same prompt string.
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return;
        }
        if (TextUtils.isEmpty(uiView.getRating2())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return;
        }
        if (TextUtils.isEmpty(uiView.getRating3())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return;
        }
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_edit));
            return;
        }

        action = new ClapApiAction(mContext, "/appointment/add_evaluation_comment", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (url) {
            case "/appointment/evaluation_comment":
                if (model.getCode() == 0) {
                    ClapVirtualEvaluation data = model.getBean(ClapVirtualEvaluation.class);
                    // The parsed bean goes to the view even when it is null.
                    uiView.setData(data);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/appointment/add_evaluation_comment":
                if (model.getCode() == 0) {
                    // On success a non-empty server message is toasted first, then mFinishResult()
                    // closes the page.
                    if (!model.getMsg().isEmpty()) {
                        ToastUtil.showToast(mContext, model.getMsg());
                    }
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapProductEvaluation> e) {
        // A null list leaves mList as it was.
        if (e == null) return;
        // The first page replaces mList; later pages append to the list from earlier calls.
        if (page == ClapPresenter.MIN_PAGE) {
            mList = e;
        } else {
            mList.addAll(e);
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        // A transport failure shows the no-data dialog; a failed submit therefore leaves the form
        // open.
        uiView.showNoDataDialog();
    }
}
