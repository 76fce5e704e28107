/*
 * Backs the teacher profile page. loading() fetches the teacher by id from /teacher/teacher_info,
 * stores the teacher and sales records through the models and passes the whole bean to setData2.
 * The view can then call buy() to purchase or try, toBind() to bind the teacher or isChat() to ask
 * about chat. Each of these calls posts a request, and apiRequestSuccess routes the reply by its
 * API path. Paid purchases go on into the inherited pay() flow, whose outcome returns through
 * success(). The data field is set by the profile load and updated when a trial succeeds, so the
 * profile must be loaded before a trial reply arrives.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 老师主页Presenter
 */
public class ClapTeacherDataPresenter extends ClapPayPresenter {
    private ClapITeacherData uiView;//操作目标
    private ClapRegisterModel model;
    /**
     * Holds the last profile from teacher_info; a successful trial writes its time into
     * data.teacher in place.
     */
    private ClapTeacherData data;

    public ClapTeacherDataPresenter(Context mContext, ClapITeacherData uiView) {
        // The cast requires the view to implement ClapIWaitOrder as well, because the payment
        // parent takes that type; any other view makes construction throw ClassCastException.
        super(mContext, (ClapIWaitOrder) uiView);
        this.uiView = uiView;
        model = new ClapRegisterModel(mContext);
    }

    @Override public void loading() {
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();
        baseBean.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/teacher_info", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * type picks the endpoint: 1 posts to /teacher/buy, 2 to /teacher/try_on and any other value
     * to /teacher/teacher_list, which has no case in apiRequestSuccess, so its reply only
     * dismisses the dialogs. product_type and the view's pay type travel in the body.
     */
    public void buy(int type, String product_type) {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();
        baseBean.user_uniqid = model.getUid();
        baseBean.type = product_type;//产品类型
        // The day count is fixed at "1" for every purchase and trial.
        baseBean.day = "1";
        baseBean.teacher_uniqid = uiView.getID();//老师ID
        baseBean.pay_type = uiView.getPayType();//支付方式
        String api;
        if (type == 1) {
            api = "/teacher/buy";
        } else if (type == 2) {
            api = "/teacher/try_on";
        } else {
            api = "/teacher/teacher_list";
        }
        action = new ClapApiAction(mContext, api, baseBean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Binding sends only the teacher id; on success the returned teacher id is saved and goHome is
     * called.
     */
    public void toBind() {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();

        baseBean.teacher_uniqid = uiView.getID();
        action = new ClapApiAction(mContext, "/teacher/bind_teacher", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Sends an empty TeacherBuy body; the decision comes back as yes_or_no in the reply.
     */
    public void isChat() {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy baseBean = new ClapPost.TeacherBuy();
        action = new ClapApiAction(mContext, "/teacher/is_im_chat", baseBean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String results, String apiPath) {
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The model must receive the reply before any getCode, getMsg or getBean call in the
        // switch below.
        model.setResult(results);
        switch (apiPath) {
            case "/teacher/teacher_info"://获取老师信息
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTeacherData.class);
                    if (data != null) {
                        // The teacher is saved under the key "teacher" through this model, and
                        // both teacher and teacher_sales are saved through a ClapPrentsModel
                        // before the view is updated.
                        model.saveObjectSP(data.teacher,"teacher");
                        ClapPrentsModel mPrentsModel = new ClapPrentsModel(mContext);
                        mPrentsModel.savePrents(data.teacher);
                        mPrentsModel.savePrents(data.teacher_sales);
                        uiView.setData2(data);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/teacher/bind_teacher":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    ClapTeacher teacher = model.getBean(ClapTeacher.class);
                    // The teacher id from the reply is stored as teacher_id before goHome leaves
                    // the page.
                    SP.saveUserInfo(mContext, "teacher_id", teacher.teacher_uniqid);
                    goHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;

            case "/teacher/buy"://购买
                if (model.getCode() == 0) {
                    // The parsed pay bean gets a from value identifying the teacher purchase
                    // before it is handed to the inherited pay().
                    ClapOrderPayInfo payInfo = model.getBean(ClapOrderPayInfo.class);
                    if (payInfo != null) {
                        payInfo.pay.from = "weingxing_pay_from_teacher";
                    }
                    pay(payInfo);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/teacher/try_on"://试用

                if (model.getCode() == 0) {
                    // On code 0 the trial's time is copied into the cached profile and the view is
                    // told the trial succeeded. The second block then saves teacher_id and goes
                    // home, the same way binding does.
                    ClapTeacher teacher = model.getBean(ClapTeacher.class);
                    data.teacher.time = teacher.time;
                    uiView.setData(true);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                    ClapTeacher teacher = model.getBean(ClapTeacher.class);
                    SP.saveUserInfo(mContext, "teacher_id", teacher.teacher_uniqid);
                    goHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
            case "/teacher/is_im_chat":
                if (model.getCode() == 0) {
                    ClapTeacher teacher = model.getBean(ClapTeacher.class);
                    if (teacher != null) {
                        // goChat is reached only when the reply parses into a teacher bean.
                        goChat(teacher.yes_or_no);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty()?connection_fails:model.getMsg());
                }
                break;
        }

    }

    /**
     * Sends a broadcast with action start_wangyi_sales for any value of yes_or_no.
     */
    public void goChat(String yes_or_no) {
        if ("1".equals(yes_or_no)) {
            Intent intent = new Intent("start_wangyi_sales");
            mContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("start_wangyi_sales");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Called with the result of the payment started by pay(): true tells the view the purchase
     * succeeded, false shows a "payment failed" toast.
     */
    @Override
    public void success(boolean isCharge) {
        if (isCharge) {
            uiView.setsuccess();
        } else {
            ToastUtil.showToast(mContext, "支付失败");
        }

    }

    @Override
    public void apiRequestFail(String results, String apiPath) {
        // A failed request of any kind shows the no-data dialog and leaves data unchanged.
        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

    }
}
