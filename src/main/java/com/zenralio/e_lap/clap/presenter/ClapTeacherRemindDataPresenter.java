/*
 * Fetches one teacher reminder by the id the view supplies and passes its details to the view.
 * loading() posts "/teacher/teacher_remind_info" with that id. apiRequestSuccess closes the
 * loading and no-data dialogs, parses the reply through the model and hands data_remind to
 * setData, while apiRequestFail shows the no-data view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemindData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherRemindDataPresenter extends ClapPresenter {

    private ClapIPublicData uiView;
    private ClapaaaModel model;

    public ClapTeacherRemindDataPresenter(Context context, ClapIPublicData publicData) {
        super(context, publicData);
        uiView = publicData;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.remind p = new ClapPost.remind();
        // The view's getID() supplies the reminder id, so the view must have it before loading
        // runs.
        p.remind_id = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_remind_info", p, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Stored first so that getCode, getBean and getMsg below read this reply.
        model.setResult(result);
        switch (url) {
            case "/teacher/teacher_remind_info":
                if (model.getCode() == 0) {
                    ClapTeacherRemindData data = model.getBean(ClapTeacherRemindData.class);
                    // A body that fails to parse ends handling with the dialogs already closed and
                    // no data set.
                    if (data == null) return;
                    uiView.setData(data.data_remind);
                } else {
                    // Uses the server message when present, otherwise the inherited
                    // connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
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
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // Failure shows the no-data view instead of a toast.
        uiView.showNoDataDialog();
    }
}
