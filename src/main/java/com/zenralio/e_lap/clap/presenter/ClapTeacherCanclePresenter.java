/*
 * Drives the teacher-unbinding screen in two steps. loading() fetches the list of reasons from
 * /user/my_comment_reason and hands reason_list to the view's adapter. sunmit() validates the
 * chosen reason and the typed content, then posts them with the teacher id to
 * /user/unbind_teacher. Both replies arrive in apiRequestSuccess, which routes on the API path and
 * closes the screen with mFinish after a successful unbind. A non-zero code shows the server
 * message, or connection_fails when that message is empty.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductCancle;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 老师解除绑定
 */
public class ClapTeacherCanclePresenter extends ClapPresenter {
    private ClapIProductCancle uiView;
    private ClapaaaModel model;

    public ClapTeacherCanclePresenter(Context mContext, ClapIProductCancle uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);

    }
    @Override public void loading() {
        ClapPost.BaseBean baseBean = new ClapPost.BaseBean();
        // The reason list request carries only the current user's uid taken from the model.
        baseBean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my_comment_reason", baseBean, this);
        ClapApiClient.sendPost(action);

    }
    /**
     * Each check returns early with a toast, so no dialog is shown and nothing is sent until both
     * the reason and the content are non-empty; TextUtils.isEmpty also treats null as empty.
     */
    public void sunmit(){
        if (TextUtils.isEmpty(uiView.getReason())) {
            ToastUtil.showToast(mContext, "请选择原因");
            return;
        }
        if (TextUtils.isEmpty(uiView.getContent())) {
            ToastUtil.showToast(mContext, "请输入内容");
            return;
        }
        // Shown only after validation passes; apiRequestSuccess or apiRequestFail dismisses it
        // again.
        uiView.showLoadingDialog();
        // Reuses the evaluation_teacher bean, filling only the teacher id, reason and content;
        // unlike loading(), no user uid is set here.
        ClapPost.evaluation_teacher evaluation_teacher = new ClapPost.evaluation_teacher();
        evaluation_teacher.teacher_uniqid=uiView.getID();
        evaluation_teacher.reason=uiView.getReason();
        evaluation_teacher.content=uiView.getContent();
        action = new ClapApiAction(mContext, "/user/unbind_teacher", evaluation_teacher, this);
        ClapApiClient.sendPost(action);
    }
    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        switch (apiPath) {

            case "/user/unbind_teacher":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    // The screen closes only on code 0; on any other code it stays open so the
                    // user can resubmit.
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/user/my_comment_reason"://原因列表
                if (model.getCode() == 0) {
                    ClapTeacherCancle bean = model.getBean(ClapTeacherCancle.class);
                    // Checking both the bean and its list leaves the adapter untouched when the
                    // payload has no reason_list.
                    if (bean != null && bean.reason_list != null) {
                        uiView.setAdapter(bean.reason_list);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
        }

    }

    @Override
    public void apiRequestFail(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        // Any failed request, whether the reason list or the unbind, shows the same no-data
        // dialog.
        uiView.showNoDataDialog();

    }
}
