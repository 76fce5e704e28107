/*
 * Drives a teacher page whose list reply is handled in two ways: a bound teacher is shown and
 * saved as one local user record through the registration model, while an unbound user gets the
 * available teachers in an adapter. init() fetches "/teacher/teacher_list". buy(), remove() and
 * showDialogSure() post purchase, trial-start or trial-end requests, and their successes call
 * init() again so the page is rebuilt from the server reply. The field list holds the last parsed
 * list reply, and remove() takes the bound teacher's id from it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherList;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherListPresenter2 extends ClapPresenter {

    private ClapITeacherListActivity2 uiView;
    private ClapRegisterModel model;
    private ClapDialogUtils clapDialogUtils;
    /**
     * Last successful teacher_list reply; remove() reads list.bind_teacher from it, so init() must
     * have succeeded first.
     */
    private ClapTeacherList list;

    public ClapTeacherListPresenter2(Context context, ClapITeacherListActivity2 publicList) {
        super(context, publicList);
        uiView = publicList;
        model = new ClapRegisterModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    @Override
    public void init() {
        uiView.showLoadingDialog();
        ClapPost.BaseBean p = new ClapPost.BaseBean();
        // The user id here comes from the registration model.
        p.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/teacher/teacher_list", p, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    void loading() {

    }

    public void buy(int index, String teacher_uniqid) {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy p = new ClapPost.TeacherBuy();
        p.user_uniqid = model.getUid();
        p.teacher_uniqid = teacher_uniqid;

        //1 及购买    2:试用
        String api = "";
        // index 1 buys and 2 starts a trial; any other index falls back to
        // "/teacher/teacher_list", whose success just re-parses the list, so buy(0, id) acts as a
        // refresh that also sends teacher_uniqid.
        switch (index) {
            case 1:
                api = "/teacher/buy";
                break;
            case 2:
                api = "/teacher/try_on";
                break;
            default:
                api = "/teacher/teacher_list";
                break;
        }
        action = new ClapApiAction(mContext, api, p, this);
        ClapApiClient.sendPost(action);
    }

    public void remove(int index) {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy p = new ClapPost.TeacherBuy();
        p.user_uniqid = model.getUid();
        p.teacher_uniqid = list.bind_teacher.teacher_uniqid;

        //1及购买   2:试用
        String api = "";
        // Both 1 and 2 end the trial through "/teacher/try_off"; other values fall back to a plain
        // list reload, as in buy().
        switch (index) {
            case 1:
            case 2:
                api = "/teacher/try_off";
                break;
            default:
                api = "/teacher/teacher_list";
                break;
        }

        action = new ClapApiAction(mContext, api, p, this);
        ClapApiClient.sendPost(action);
    }

    public void showDialogSure(final int index) {
        // The confirm button runs remove(index) before closing the dialog.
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
        // setResult must run before the getCode, getBean and getMsg reads below.
        model.setResult(result);
        switch (url) {
            case "/teacher/teacher_list":
                if (model.getCode() == 0) {
                    // Parsed into the field before parsingTeacher so that remove() can later use
                    // the bound teacher.
                    list = model.getBean(ClapTeacherList.class);

                    parsingTeacher(list);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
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
            // The list is reloaded whatever code the try_off reply carries.
            case "/teacher/try_off":
                init();
                break;
        }
    }

    private void parsingTeacher(ClapTeacherList list) {
        // bind_status "1" means a teacher is bound; anything else, including null, takes the
        // unbound branch.
        if ("1".equals(list.bind_status)) { //已绑定
            uiView.setTeacher(list.bind_teacher);
            //保存数据到云信
            ClapWYUser wyUser = new ClapWYUser();
            wyUser.setAccount(list.bind_teacher.teacher_uniqid);
            wyUser.setName(list.bind_teacher.real_name);
            wyUser.setIs_teacher(1);
            // There is no emptiness check on icon here, so an empty icon leaves the avatar as the
            // base URL itself.
            wyUser.setAvatar(ClapUrlSetting.UrlBase_img_old + list.bind_teacher.icon);
            // The single record is saved directly in this method, not on a separate thread.
            model.SaveWYUser(wyUser);
        } else { //未绑定
            // Unbound users get list.getlist() as the adapter data.
            uiView.setAdapter(list.getlist());
        }
    }


    @Override
    public void apiRequestFail(String result, String url) {
        // Failure shows the no-data view instead of a toast.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
