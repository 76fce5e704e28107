/*
 * Loads the signed-in user's teacher contacts from "/user/contacts", shows them in a list view,
 * then copies them into local user records on a background thread. loading() posts the request
 * with the user id taken from the model. The reply comes back through apiRequestSuccess or
 * apiRequestFail, which close the loading, no-data and refresh indicators before acting. The model
 * holds the raw reply between setResult and the getCode, getBean and getMsg calls that read it, so
 * those reads must follow setResult.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherInfo;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherListFragmentPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapPrentsModel model;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Last parsed contact reply; reassigned on each successful load.
     */
    private ClapTeacherInfo data;

    public ClapTeacherListFragmentPresenter(Context context, ClapIPublicList publicList) {
        super(context, publicList);
        uiView = publicList;
        model = new ClapPrentsModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    @Override
    void loading() {
        // The request body carries just the user id from the model.
        ClapPost.BaseBean p = new ClapPost.BaseBean();
        p.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/contacts", p, this);
        ClapApiClient.sendPost(action);

    }


    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        // setResult must come first, because getCode, getBean and getMsg below read the result
        // stored here.
        model.setResult(result);
        switch (url) {
            case "/user/contacts":
                if (model.getCode() == 0) {

                    data = model.getBean(ClapTeacherInfo.class);

                    // A missing body or missing list ends handling silently, leaving the adapter
                    // and stored records as they were.
                    if (data == null || data.data == null) return;
                    uiView.setAdapter(data.data);
                    // Captured in a final local so the thread keeps this reply even if a later
                    // load reassigns the field.
                    final ClapTeacherInfo info = data;

                    //保存云信数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ClapTeacherInfo data = info;
                            ArrayList<ClapWYUser> wyUsers = new ArrayList<>();
                            // Each teacher becomes one record marked as a teacher; a reply with
                            // three teachers saves a list of three in one savePrentsList call.
                            for (int i = 0; i < data.data.size(); i++) {

                                ClapWYUser wyUser = new ClapWYUser();
                                wyUser.setAccount(data.data.get(i).teacher_uniqid);
                                wyUser.setName(data.data.get(i).real_name);
                                wyUser.setIs_teacher(1);
                                // The avatar is the image base URL plus the icon path, and is
                                // skipped for an empty or null icon so no bare base URL is stored.
                                if (!TextUtils.isEmpty(data.data.get(i).icon))
                                    wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + data.data.get(i).icon);

                                wyUsers.add(wyUser);
                            }
                            model.savePrentsList(wyUsers);
                        }
                    }).start();

                } else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }

    @Override
    public void apiRequestFail(String result, String url) {
        // Failure shows the no-data view instead of a toast, and still ends the refresh.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }
}
