/*
 * Manages one linked secondary number through three posts keyed by the view's id. loading()
 * fetches its details, addNumber() adds a phone and relationship, and delete() removes the number.
 * apiRequestSuccess routes each reply by path. Add and delete success both call refreshMy() and
 * then finish the view; lord_info hands the parsed ClapMyNumber to setData. A non-zero code on any
 * path only toasts the server message, or connection_fails when it is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISubNumber;
import com.zenralio.e_lap.clap.bean.ClapMyNumber;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapSubNumberAddPresenter extends ClapPresenter {

    private ClapISubNumber uiView;
    private ClapaaaModel model;
    private boolean is_edit = false;

    public ClapSubNumberAddPresenter(Context context, ClapISubNumber uiView, boolean is_edit) {
        super(context, uiView);
        this.uiView = uiView;
        this.is_edit = is_edit;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Lord post = new ClapPost.Lord();
        post.user_lord_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/lord_info", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Phone and relationship are sent as the view returns them. Nothing is checked here, so the
     * reply code decides whether the add succeeded.
     */
    public void addNumber() {
        ClapPost.Lord post = new ClapPost.Lord();
        post.user_lord_id = uiView.getID();
        post.vice_mobile = uiView.getPhone();
        post.relationship = uiView.getRelation();
        action = new ClapApiAction(mContext, "/user/add_lord", post, this);
        ClapApiClient.sendPost(action);
    }


    public void delete() {
        ClapPost.Lord post = new ClapPost.Lord();
        post.user_lord_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/del_lord", post, this);
        ClapApiClient.sendPost(action);
    }
    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (path) {
            case "/user/del_lord":
                // refreshMy() runs before mFinish(), so the refresh is requested while this screen
                // is still open.
                if (model.getCode() == 0) {
                    refreshMy();
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/add_lord":
                if (model.getCode() == 0) {
                    // Success also toasts the server message, falling back to connection_fails
                    // when that message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    refreshMy();
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/lord_info":
                if (model.getCode() == 0) {
                    // setData receives whatever getBean returns, null included; this branch has no
                    // null check.
                    ClapMyNumber number = model.getBean(ClapMyNumber.class);
                    uiView.setData(number);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String path) {
        // Failure shows no toast, and the view stays open.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
