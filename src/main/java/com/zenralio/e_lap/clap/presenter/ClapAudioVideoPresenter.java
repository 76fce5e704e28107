/*
 * Reports playback of a course item. loading posts "/product/click_play" with the product id,
 * type, duration and watch log id, and submit posts the same fields to "/product/click_end". The
 * watch_course_log_id returned by click_play is handed to the view through setData. Replies are
 * routed in apiRequestSuccess by path, and any failure shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAudio;
import com.zenralio.e_lap.clap.bean.ClapAudio;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

//视频/音频播放
public class ClapAudioVideoPresenter extends ClapPresenter{

    private ClapIAudio uiView;
    private ClapaaaModel model;

    public ClapAudioVideoPresenter(Context context, ClapIAudio ui) {
        super(context,ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The dialogs are closed first. With a null or empty product id nothing is sent and the
        // method ends there.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        if(uiView.getProductId() != null && !uiView.getProductId().isEmpty()){
            ClapPost.Audio post = new ClapPost.Audio();
            post.product_id = uiView.getProductId();
            post.product_type = uiView.getProductType();
            post.duration = uiView.getDuration();
            post.watch_course_log_id = uiView.getWatchID();
            action = new ClapApiAction(mContext,"/product/click_play",post,this);
            ClapApiClient.sendPost(action);
        }
    }

    //修改到底时长
    public void submit(){
        // submit sends nothing while the view's watch id is null or empty.
        if(uiView.getWatchID() != null && !uiView.getWatchID().isEmpty()){
            ClapPost.Audio post = new ClapPost.Audio();
            post.product_id = uiView.getProductId();
            post.product_type = uiView.getProductType();
            post.duration = uiView.getDuration();
            post.watch_course_log_id = uiView.getWatchID();
            action = new ClapApiAction(mContext,"/product/click_end",post,this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String data, String Tag) {
        Logger.d(TAG, data);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(data);
        int type = -1;
        switch (Tag){
            case "/product/click_play":
                type = 0;
                break;
            case "/product/click_end":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                if(model.getCode() == 0){
                    ClapAudio bean = model.getBean(ClapAudio.class);
                    // The log id from the reply goes to the view. Later click_end posts send
                    // whatever getWatchID returns.
                    uiView.setData(bean.watch_course_log_id);
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 1:
                // A successful click_end is silent; only a non-zero code shows a message.
                if(model.getCode() != 0){
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String Tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
