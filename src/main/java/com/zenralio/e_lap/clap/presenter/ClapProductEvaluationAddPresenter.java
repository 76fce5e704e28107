/*
 * Submits a rating and a text review for an ordered product to /product/my_order_comment. loading
 * reads the order, product and review fields from the view and checks that the rating and the text
 * are filled in. Only then does it send the post; apiRequestSuccess reports the reply and closes
 * the screen on success.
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

public class ClapProductEvaluationAddPresenter extends ClapPresenter{
    private ClapaaaModel model;
    private ClapIProductEvaluationAdd uiView;
    private ClapPresenter presenter;
    private ArrayList<ClapProductEvaluation> mList;

    public ClapProductEvaluationAddPresenter(Context mContext, ClapIProductEvaluationAdd uiView) {
        super(mContext,uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The post is filled before validation, so when a check fails it is dropped and nothing is
        // sent.
        ClapPost.evaluation_product post = new ClapPost.evaluation_product();
        post.user_uniqid = model.getUid();
        post.order_id =  uiView.getID();
        post.product_id = uiView.getProductId();
        post.product_type = uiView.getProductType();
        post.content =  uiView.getEvaluation();
        post.star = uiView.getRating();
        // The rating is checked first, so with both fields empty only the rating prompt is shown.
        if(TextUtils.isEmpty(uiView.getRating())){
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_rating));
            return ;
        }
        if(TextUtils.isEmpty(uiView.getEvaluation())){
            ToastUtil.showToast(mContext, mContext.getString(R.string.clap_activity_evaluation_edit));
            return ;
        }
        action = new ClapApiAction(mContext,"/product/my_order_comment", post,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String apiResultString, String requestUrl) {
        Logger.d(TAG, apiResultString);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(apiResultString);
        switch (requestUrl) {
            case "/product/my_order_comment":
                // On success the server message is shown when it is not empty,
                // and the screen closes with a result.
                if(model.getCode() == 0){
                    String msg = model.getMsg();
                    if(!msg.isEmpty()) ToastUtil.showToast(mContext,msg);
                    uiView.mFinishResult();
                }else{
                    // An empty server message falls back to the shared connection_fails text.
                    String msg = model.getMsg().isEmpty()?connection_fails:model.getMsg();
                    ToastUtil.showToast(mContext,msg);
                }
                break;

        }
    }
    /**
     * Keeps a list across pages: on MIN_PAGE the given list becomes mList itself, and on later
     * pages its items are appended. Null input leaves mList unchanged.
     */
    public void spileData(ArrayList<ClapProductEvaluation> data){
        if(data == null){
            return ;
        }
        if(page==MIN_PAGE){
            this.mList = data;
        }else{
            this.mList.addAll(data);
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        // A failed submission shows the no-data dialog and keeps the screen open.
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
