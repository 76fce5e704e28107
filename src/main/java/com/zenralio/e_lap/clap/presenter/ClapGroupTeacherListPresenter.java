/*
 * Fetches the full teacher list and stores it locally as user records rather than showing it.
 * loading() posts an empty Presents body to /teacher/teacher_list_all. On a zero code,
 * apiRequestSuccess parses a ClapTeacherListGroup into the data field. When teacher_list is
 * present, it starts a new thread that turns each teacher into a ClapWYUser and saves the list
 * through savePrentsList. The view only sees its dialogs closed, or the no-data dialog on failure.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherListGroup;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 查询所有老师列表
 */
public class ClapGroupTeacherListPresenter extends ClapPresenter {
    private ClapIBaseView uiView;

    /**
     * Overwritten by each zero-code reply, with null when parsing fails.
     */
    ClapTeacherListGroup data;
    private ClapPrentsModel model;

    public ClapGroupTeacherListPresenter(Context context, ClapIBaseView baseView) {
        super(context, baseView);
        uiView = baseView;
        // ClapPrentsModel both parses the responses and saves the converted users.
        model = new ClapPrentsModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.Presents body = new ClapPost.Presents();
        action = new ClapApiAction(mContext, "/teacher/teacher_list_all", body, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (tag) {
            case "/teacher/teacher_list_all"://老师列表
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTeacherListGroup.class);
                    // Both null checks run on the thread that delivered the response, before the
                    // worker starts, so the loop never sees a null teacher_list.
                    if (data != null) {
                        if (data.teacher_list != null) {
                            // 在后台线程中把老师列表保存到本地
                            new Thread(new Runnable() {
                                private final ClapTeacherListGroup data = ClapGroupTeacherListPresenter.this.data;

                                @Override
                                public void run() {
                                    // The loop reads the copy of data taken when this Runnable was
                                    // created, so a later reassignment of the field does not affect it.
                                    ArrayList<ClapWYUser> list = new ArrayList<>();
                                    // One ClapWYUser is built per teacher, in list order, and all
                                    // of them are saved in a single call after the loop.
                                    for (int i = 0; i < data.teacher_list.size(); i++) {
                                        ClapWYUser user = new ClapWYUser();
                                        user.setAccount(data.teacher_list.get(i).teacher_uniqid);
                                        user.setName(data.teacher_list.get(i).real_name);
                                        // Every record built from this endpoint gets is_teacher 1.
                                        user.setIs_teacher(1);
                                        // Example: an icon of "a.png" gives an avatar of
                                        // UrlBase_img_old + "a.png"; an empty or null icon leaves
                                        // the avatar unset.
                                        if (!TextUtils.isEmpty(data.teacher_list.get(i).icon))
                                            user.setAvatar(ClapUrlSetting.UrlBase_img_old + data.teacher_list.get(i).icon);
                                        list.add(user);
                                    }
                                    // savePrentsList runs on the new thread, and nothing reports
                                    // back to the view when it finishes.
                                    model.savePrentsList(list);
                                }
                            }).start();

                        }
                    }
                } else {
                    // A non-zero code shows the server's message, or connection_fails when it is
                    // empty; nothing is saved.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }

    @Override
    public void apiRequestFail(String result, String tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
