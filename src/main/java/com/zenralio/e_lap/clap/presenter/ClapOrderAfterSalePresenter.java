/*
 * Handles after-sale service for one order, as an activity or a product depending on the
 * ClapIAPPEvaluationAdd view's isActivity() flag. loading() fetches existing after-sale data for
 * the order; submit() checks the chosen problem and the typed text, then posts them. Fetch replies
 * fill the view with a ClapAppEcalucation bean, and a successful submit calls mFinishResult on the
 * view. Both requests reuse the inherited action field.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductEvaluation;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapOrderAfterSalePresenter extends ClapPresenter {

    private ClapIAPPEvaluationAdd uiView;
    private ClapPresenter presenter;
    private ClapaaaModel model;
    /**
     * Holds evaluations merged by spileData.
     */
    private ArrayList<ClapProductEvaluation> mList;

    /**
     * 构造方法
     *
     * @param context
     */
    public ClapOrderAfterSalePresenter(Context context, ClapIAPPEvaluationAdd iBaseCustomInfoView) {
        super(context, iBaseCustomInfoView);
        this.uiView = iBaseCustomInfoView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {

        ClapPost.evaluation_app post = new ClapPost.evaluation_app();
        // The view's id goes into activity_id for products as well as activities.
        post.activity_id = uiView.getID();
        post.order_id = uiView.getOrderId();

        if (uiView.isActivity()) {
            action = new ClapApiAction(mContext, "/activity/after_sale", post, this);
        } else {
            action = new ClapApiAction(mContext, "/product/after_sale", post, this);
        }
        ClapApiClient.sendPost(action);

    }

    /**
     * Checks run before the loading dialog opens, so a rejected submit leaves no dialog to
     * dismiss.
     */
    public void submit() {
        // contains rather than equals: any problem text that still includes the choose-prompt
        // string counts as not chosen.
        if (TextUtils.isEmpty(uiView.getProblem()) ||
                uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_app_evaluation));
            return;
        }
        // An empty description is rejected only after the problem check passes, so one toast shows
        // at a time.
        if (TextUtils.isEmpty(uiView.getEvaluation())) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_after_sale_edit));
            return;
        }
        uiView.showLoadingDialog();
        // The same order id and view id sent by loading() tie the new request to that order.
        ClapPost.after_sale post = new ClapPost.after_sale();
        post.question = uiView.getProblem();
        post.content = uiView.getEvaluation();
        post.order_id = uiView.getOrderId();
        post.activity_id = uiView.getID();
        if (uiView.isActivity()) {
            action = new ClapApiAction(mContext, "/activity/add_after_sale", post, this);
        } else {
            action = new ClapApiAction(mContext, "/product/add_after_sale", post, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiUrl) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (apiUrl) {
            case "/product/after_sale":
            case "/activity/after_sale":
                if (model.getCode() == 0) {
                    ClapAppEcalucation bean = model.getBean(ClapAppEcalucation.class);
                    // A null bean returns without touching the view; the dialogs were already
                    // dismissed above.
                    if (bean == null) return;
                    uiView.setData(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/add_after_sale":
            case "/product/add_after_sale":
                if (model.getCode() == 0) {
                    // The success toast appears only when the server sent a message; the view is
                    // told to finish either way.
                    if (!model.getMsg().isEmpty()) ToastUtil.showToast(mContext, model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }

    /**
     * Replaces mList on MIN_PAGE and appends otherwise; the view's adapter is not updated here.
     */
    public void spileData(ArrayList<ClapProductEvaluation> list) {

        if (list == null) return;

        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }

    }

    @Override
    public void apiRequestFail(String result, String apiUrl) {
        // A failure closes the loading dialog and opens the no-data dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
