/*
 * Loads and submits a monthly guide for one kid. loading posts the view's m_id and kid_id to
 * "/kid/month_guide" and shows the returned data, and submit posts the same two ids to
 * "/kid/answer_training_today". A successful submit raises the update_home and update_guide flags
 * through SP.setParam and then closes the screen with mFinish. Replies are routed in
 * apiRequestSuccess by path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAraEvaluation;
import com.zenralio.e_lap.clap.bean.ClapGuideInfoVip;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapQuestion;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

//ARA陪练教具评估
public class ClapAraEvationGuidePresenter extends ClapPresenter{
    private ClapIAraEvaluation uiView;
    private ClapaaaModel model;
    private ClapQuestion question;

    public ClapAraEvationGuidePresenter(Context context, ClapIAraEvaluation ui) {
        super(context,ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.guide post = new ClapPost.guide();
        post.m_id = uiView.getID();
        post.kid_id = uiView.getKidId();
        action = new ClapApiAction(mContext,"/kid/month_guide",post,this);
        ClapApiClient.sendPost(action);
    }

    public void submit(){
        uiView.showLoadingDialog();
        ClapPost.guide post = new ClapPost.guide();
        post.m_id = uiView.getID();
        post.kid_id = uiView.getKidId();
        action = new ClapApiAction(mContext,"/kid/answer_training_today",post,this);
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
            case "/kid/month_guide":
                type = 0;
                break;
            case "/kid/answer_training_today":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if(model.getCode() == 0){
                    ClapGuideInfoVip bean = model.getBean(ClapGuideInfoVip.class);
                    // A missing bean or missing data ends the handler quietly, and the view keeps
                    // what it had.
                    if(bean == null || bean.data == null) return;
                    uiView.setData(bean.data);
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // After the message toast, code 2 also tells the view there is no question.
                    if(model.getCode() == 2){
                        uiView.setNoQuestion();
                    }
                }
                break;
            case 1:
                if(model.getCode() == 0){
                    // Both flags are set before mFinish, so they are in place when the screen
                    // closes.
                    SP.setParam(mContext,"update_home",true);
                    refreshGuide();
                    uiView.mFinish();
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String Tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // The no-data dialog is shown only when the failing tag is "/appointment/first_question".
        // For the two paths this class sends, a failure only closes the loading dialog.
        switch (Tag){
            case "/appointment/first_question":
                uiView.showNoDataDialog();
                break;
        }
    }

    /**
     * Sets the update_guide flag through SP.setParam; submit calls this after a successful answer.
     */
    public void refreshGuide(){
        SP.setParam(mContext,"update_guide",true);
    }
}
