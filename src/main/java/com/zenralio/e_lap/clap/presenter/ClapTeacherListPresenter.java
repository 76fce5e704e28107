/*
 * Drives a teacher page. init() fetches "/teacher/teacher_list" and, when the reply reports a
 * bound teacher, shows that teacher and stores it through the model. buy() and remove() post
 * purchase, trial-start or trial-end requests, and each success of those calls init() again, so
 * the view is refreshed from the server instead of being patched locally. remove() reads the bound
 * teacher from the list kept from the last successful list reply, so it depends on init() having
 * completed first. showDialogSure() puts remove() behind a confirmation dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;

import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherInfo;
import com.zenralio.e_lap.clap.bean.ClapTeacherList;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherListPresenter extends ClapPresenter {

    private ClapITeacherListActivity uiView;
    private ClapPrentsModel model;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Set by each successful teacher_list reply; remove() reads the bound teacher's id from it.
     */
    private ClapTeacherList list;

    public ClapTeacherListPresenter(Context context, ClapITeacherListActivity publicList) {
        super(context, publicList);
        uiView = publicList;
        model = new ClapPrentsModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    @Override
    public void init() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean p = new ClapPost.BaseBean();
        p.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", p, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    void loading() {

    }

    /**
     * index 1 posts to "/teacher/buy" and 2 to "/teacher/try_on"; the reply is routed back by that
     * path in apiRequestSuccess.
     */
    public void buy(int index, String teacher_uniqid) {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy p = new ClapPost.TeacherBuy();
        p.user_uniqid = model.getUid();
        p.teacher_uniqid = teacher_uniqid;

        //1 及购买    2:试用
        String api = "";
        // Any other index keeps api as the empty string.
        switch (index) {
            case 1:
                api = "/teacher/buy";
                break;
            case 2:
                api = "/teacher/try_on";
                break;
        }
        action = new ClapApiAction(mContext, api, p, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Ends the trial of the currently bound teacher; index 1 and 2 both map to "/teacher/try_off".
     */
    public void remove(int index) {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy p = new ClapPost.TeacherBuy();
        p.user_uniqid = model.getUid();
        // Needs list from an earlier successful teacher_list reply that holds a bound teacher.
        p.teacher_uniqid = list.bind_teacher.teacher_uniqid;

        //1及购买   2:试用
        String api = "";
        switch (index) {
            case 1:
            case 2:
                api = "/teacher/try_off";
                break;
        }

        action = new ClapApiAction(mContext, api, p, this);
        ClapApiClient.sendPost(action);
    }

    public void showDialogSure(final int index) {
        // The confirm button runs remove(index) and then closes the dialog.
        clapDialogUtils.initDialogSure("是否确认？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(index);
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Stores the reply in the model before any of the getCode, getBean or getMsg reads below.
        model.setResult(result);
        switch (url) {
            case "/teacher/teacher_list":
                if (model.getCode() == 0) {
                    list = model.getBean(ClapTeacherList.class);

                    parsingTeacher(list);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // A successful purchase triggers init(), which shows the loading dialog again and
            // refetches the list.
            case "/teacher/buy":
                if (model.getCode() == 0) {
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            case "/teacher/try_on":
                if (model.getCode() == 0) {
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            // The try_off reply reloads the list without checking its code, so an unsuccessful
            // trial end refreshes instead of showing a toast.
            case "/teacher/try_off":
                init();
                break;
        }
    }

    private void parsingTeacher(ClapTeacherList list) {
        // bind_status "1" marks a bound teacher; any other value, including null, leaves the view
        // untouched.
        if ("1".equals(list.bind_status)) { //已绑定
            uiView.setTeacher(list.bind_teacher);
            // The bound teacher is both shown and kept locally through savePrents.
            model.savePrents(list.bind_teacher);
        }
    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    public ArrayList<ClapTeacherInfo> getlist(ClapTeacherList list) {
        ArrayList<ClapTeacherInfo> datas = new ArrayList<>();
        return datas;
    }

    public ArrayList<ClapTeacher> getTeachers(ClapTeacherList list) {
        ArrayList<ClapTeacher> datas = new ArrayList<>();
        return datas;
    }
}
