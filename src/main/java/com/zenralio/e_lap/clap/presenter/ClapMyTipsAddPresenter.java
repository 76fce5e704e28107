/*
 * Saves a tip's topic and content, read from a ClapTipsAdd view, either as a new tip or as an edit
 * of an existing one, as the view's getIsAdd flag picks. The reply is parsed by a ClapaaaModel and
 * reported with a toast; on code 0 the view also gets setData(null).
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapTipsAdd;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyTipsAddPresenter extends ClapPresenter {

    private ClapTipsAdd uiView;

    private ClapaaaModel model;

    public ClapMyTipsAddPresenter(Context context, ClapTipsAdd uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        /**
         * 如果添加 用 类型 /user/add_tip  修改用 类型/user/tip_update
         */

        ClapPost.tip post = new ClapPost.tip();
        // The user id comes from the model; tip_id is sent in both modes and teacher_uniqid is
        // always empty.
        post.user_uniqid = model.getUid();
        post.topic = uiView.gettitle();
        post.content =uiView.getContent();
        post.tip_id = uiView.getID();
        post.teacher_uniqid = "";

        if (uiView.getIsAdd()) {
            action = new ClapApiAction(mContext, "/user/add_tip", post, this);
        } else {
            action = new ClapApiAction(mContext, "/user/tip_update", post, this);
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
            // Both save endpoints share one branch because their replies are handled alike.
            case "/user/tip_update":
            case "/user/add_tip":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // Passing null tells the view the save is done; no tip data is handed back.
                    uiView.setData(null);

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                }
                break;
            // /user/register shares this callback and only shows a toast.
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String apiUrl) {
        // A network failure shows the no-data dialog rather than a toast.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
