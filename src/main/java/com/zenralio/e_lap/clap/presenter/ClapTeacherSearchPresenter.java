/*
 * Searches for a teacher by phone number and sends a binding invitation for a child. loading()
 * posts the view's search text to "/teacher/select_teacher" and shows the teacher found. bind()
 * posts the user id, the found user's id, the kid id and the search text to
 * "/kid/invite_binding_user", and a success closes the screen through mFinish(). Both replies come
 * back through apiRequestSuccess, keyed by the request path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherSearchPresenter extends ClapPresenter {
    private ClapISearch uiView;
    private ClapaaaModel model;

    public ClapTeacherSearchPresenter(Context context, ClapISearch publicSearch) {
        super(context, publicSearch);
        uiView = publicSearch;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.kid p = new ClapPost.kid();
        // The search text is sent as the mobile field.
        p.mobile = uiView.getSearch();
        action = new ClapApiAction(mContext, "/teacher/select_teacher", p, this);
        ClapApiClient.sendPost(action);
    }

    public void bind() {
        // bind() shows the loading dialog itself, while loading() posts without showing one.
        uiView.showLoadingDialog();
        ClapPost.kid p = new ClapPost.kid();
        p.user_uniqid = model.getUid();
        // getSearchId() supplies the id of the user to bind.
        p.binding_user_uniqid = uiView.getSearchId();
        p.kid_id = uiView.getID();
        p.mobile = uiView.getSearch();
        p.slaver_relationship = uiView.getSearch();
        action = new ClapApiAction(mContext, "/kid/invite_binding_user", p, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (url) {
            case "/teacher/select_teacher":
                if (model.getCode() == 0) {
                    ClapTeacherData data = model.getBean(ClapTeacherData.class);
                    // A reply that fails to parse leaves the view unchanged and shows no toast.
                    if (data != null) {
                        uiView.setData(data.teacher);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // Both invitation paths share one branch: success calls mFinish(), and otherwise a
            // toast shows the server message or connection_fails.
            case "/kid/invite_binding":
            case "/kid/invite_binding_user":
                if (model.getCode() == 0) {
                    uiView.mFinish();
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
