/*
 * Loads the single-page home data from "/index/index_v1" and separately requests the user's kid
 * list. loading() sends only the app version. A successful reply stores uniqid and teacher_id and
 * gives the parsed ClapHome to the view. loadingAra posts the uid from the model to
 * "/kid/select_kid". Both requests answer through the same handler. The switch has no case for
 * "/kid/select_kid", so that reply only clears dialogs and refresh and stores the result in the
 * model.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapHomeFragmentPresenter extends ClapPresenter {

    private ClapaaaModel model;
    private ClapIHomeFragment uiView;

    public ClapHomeFragmentPresenter(Context context, ClapIHomeFragment uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Home bean = new ClapPost.Home();
        bean.version = SystemUtils.getVersion(mContext);
        // No page is set, so every call fetches the same single home payload.
        action = new ClapApiAction(mContext, "/index/index_v1", bean, this);
        ClapApiClient.sendPost(action);
    }

    public void loadingAra() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean bean = new ClapPost.BaseBean();
        // The user id comes from the model, not the view.
        bean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/kid/select_kid", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.setRefresh();
        model.setResult(s);
        switch (url) {
            case "/index/index_v1":
                // The update codes are accepted like success. Unlike the paged presenter, no
                // update dialog is shown and no chat login starts.
                if (model.getCode() == 0 ||
                        model.getCode() == ClapModel.CODE_UPDATE_FORCE ||
                        model.getCode() == ClapModel.CODE_UPDATE_PROMPT) {
                    ClapHome bean = model.getBean(ClapHome.class);
                    if (bean == null) return;
                    // Only uniqid and teacher_id are saved here. The token and is_lord are not
                    // stored.
                    SP.saveUserInfo(mContext, "uniqid", bean.user_uniqid);
                    SP.saveUserInfo(mContext, "teacher_id", bean.teacher_uniqid);
                    jpushId(bean.jpush_id);
                    uiView.setData(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        // Unlike success, failure does not call setRefresh, so the refresh indicator is left as it
        // was.
        uiView.showNoDataDialog();
    }

    public void jpushId(String jpush_id) {
    }
}
