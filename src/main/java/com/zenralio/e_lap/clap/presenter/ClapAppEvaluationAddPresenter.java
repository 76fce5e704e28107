/*
 * Runs the app feedback screen. loading asks "/user/feedback" for the question data and passes it
 * to the view. submit posts the chosen question and the typed text to "/user/customer_feedback"
 * and finishes the screen on success. Both replies arrive in apiRequestSuccess and are told apart
 * by path. spileData keeps a list across pages, replacing it on the first page and appending on
 * later ones.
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

//APP评价问题
public class ClapAppEvaluationAddPresenter extends ClapPresenter{

    private ClapIAPPEvaluationAdd uiView;
    private ClapaaaModel model;
    private ArrayList<ClapProductEvaluation> mList;
    private ClapPresenter presenter;

    public ClapAppEvaluationAddPresenter(Context context, ClapIAPPEvaluationAdd ui) {
        super(context,ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // No fields are assigned on this post.
        ClapPost.evaluation_app post = new ClapPost.evaluation_app();
        action = new ClapApiAction(mContext,"/user/feedback",post,this);
        ClapApiClient.sendPost(action);
    }

    //提交评价
    public void submit(){
        // The problem text is rejected if it is empty or if it still contains the
        // clap_my_evalucation_choose string resource. Both cases show the same message and send
        // nothing.
        if(TextUtils.isEmpty(uiView.getProblem()) || uiView.getProblem().contains(mContext.getString(R.string.clap_my_evalucation_choose))){
            ToastUtil.showToast(mContext,mContext.getString(R.string.clap_activity_app_evaluation));
            return;
        }else if(TextUtils.isEmpty(uiView.getEvaluation())){
            ToastUtil.showToast(mContext,mContext.getString(R.string.clap_activity_feedback_edit));
            return;
        }
        uiView.showLoadingDialog();
        ClapPost.evaluation_app post = new ClapPost.evaluation_app();
        post.question = uiView.getProblem();
        post.content = uiView.getEvaluation();
        action = new ClapApiAction(mContext,"/user/customer_feedback",post,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String data, String Tag) {
        Logger.d(TAG, data);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(data);
        int type = -1;
        switch (Tag){
            case "/user/feedback":
                type = 0;
                break;
            case "/user/customer_feedback":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if(model.getCode() == 0){
                    ClapAppEcalucation bean = model.getBean(ClapAppEcalucation.class);
                    // A null bean ends the handler without touching the view.
                    if(bean == null) return;
                    uiView.setData(bean);
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 1:
                if(model.getCode() == 0){
                    // On success the message is shown and the view is finished through
                    // mFinishResult.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.mFinishResult();
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapProductEvaluation> list) {
        // A null list leaves mList unchanged.
        if(list == null) return;
        // Comparing page to MIN_PAGE decides between replacing and appending. On MIN_PAGE the
        // given list itself becomes mList, so later appends also change the list the caller passed
        // in.
        if(page == MIN_PAGE){
            mList = list;
        }else{
            mList.addAll(list);
        }
    }

    @Override
    public void apiRequestFail(String result, String Tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
