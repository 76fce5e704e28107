/*
 * Loads a teacher profile from both the teacher id and a URL taken from the view, posting them to
 * /user/user_code_teacher_info. On code 0 it saves only the teacher record and passes the bean to
 * setData2. It overrides both response callbacks and keeps its own view, model and data fields. As
 * a result buy, toBind and isChat inherited from the parent still send their requests, but their
 * replies reach this apiRequestSuccess, which handles only the profile path and otherwise just
 * dismisses the dialogs.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 老师主页Presenter 扫码
 */
public class ClapTeacherDataScanPresenter extends ClapTeacherDataPresenter {
    private ClapITeacherData uiView;//操作目标
    private ClapTeacherData data;
    private ClapRegisterModel model;

    public ClapTeacherDataScanPresenter(Context mContext, ClapITeacherData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override public void loading() {
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();
        baseBean.teacher_uniqid = uiView.getID();
        // The URL travels alongside the id; which of the two the server uses is decided
        // server-side.
        baseBean.teacher_url = uiView.getUrl();
        action = new ClapApiAction(mContext, "/user/user_code_teacher_info", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        switch (apiPath) {
            case "/user/user_code_teacher_info"://获取老师信息
                if (model.getCode() == 0) {
                     data = model.getBean(ClapTeacherData.class);
                    if (data != null) {
                        model.saveObjectSP(data.teacher,"teacher");
                        // Unlike the parent's profile handling, teacher_sales is not saved here.
                        new ClapPrentsModel(mContext).savePrents(data.teacher);

                        uiView.setData2(data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
        }

    }

    @Override
    public void apiRequestFail(String results, String apiPath) {
        // Same failure handling as the parent: dismiss the loading dialog and show the no-data
        // dialog.
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
