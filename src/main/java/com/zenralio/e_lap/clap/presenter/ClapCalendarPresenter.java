/*
 * Loads a page of appointments for the date chosen in the view, and submits a new appointment
 * built from the view's form fields. loading and submit each build a ClapPost.calendar and post it
 * with this presenter as callback. apiRequestSuccess maps the posted path to a case number, then
 * either hands the parsed ClapCalendarPage to the view or reports the result of the add. The page
 * field is shared state: loadMore sets it and loading sends it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapICalendar;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Description : 预约日历
 */
public class ClapCalendarPresenter extends ClapPresenter {

    /**
     * Page number sent with the next appointment_page request; only loadMore changes it.
     */
    private int page = 0;
    private ClapICalendar uiView;
    /**
     * Own model instance, which hides any base field of the same name; it parses each reply into a
     * code, a message and a bean.
     */
    private ClapaaaModel model;

    public ClapCalendarPresenter(Context context, ClapICalendar uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void refresh() {
    }

    public void loadMore(int num) {
        // The caller's number is offset by 1000 before use, so loadMore(1002) requests page 2.
        page = num - 1000;
        loading();
    }

    @Override
    public void loading() {
        uiView.showLoadingDialog();
        ClapPost.calendar calendar = new ClapPost.calendar();
        calendar.date = uiView.getAppointmentTime();
        calendar.page = page;
        action = new ClapApiAction(mContext, "/appointment/appointment_page", calendar, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The required fields are checked in this order, and the first empty one stops the submit
        // with its own prompt, so the loading dialog never shows for an incomplete form.
        if (TextUtils.isEmpty(uiView.getEvent())) {
            ToastUtil.showToast(mContext, "请选择事件类型");
            return;
        }
        if (TextUtils.isEmpty(uiView.getAdds())) {
            ToastUtil.showToast(mContext, "请选择地点");
            return;
        }
        if (TextUtils.isEmpty(uiView.getStart_time())) {
            ToastUtil.showToast(mContext, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(uiView.getEnd_time())) {
            ToastUtil.showToast(mContext, "请选择结束时间");
            return;
        }
        uiView.showLoadingDialog();
        ClapPost.calendar calendar = new ClapPost.calendar();
        calendar.kid_uniqid = uiView.getKid_uniqid();
        calendar.appointment_id = uiView.getAppointmentId();
        calendar.event = uiView.getEvent();
        calendar.event_name = uiView.getEvent_name();
        calendar.adds = uiView.getAdds();
        calendar.adds_name = uiView.getAdds_name();
        calendar.appointment_time = uiView.getAppointment_time();
        calendar.start_time = uiView.getStart_time();
        calendar.end_time = uiView.getEnd_time();
        action = new ClapApiAction(mContext, "/appointment/add_appointment", calendar, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        // Paths not listed below leave type at -1, and the second switch then does nothing beyond
        // the dialog handling and parsing above.
        int type = -1;
        switch (url) {
            case "/appointment/appointment_page":
                type = 0;
                break;
            case "/appointment/add_appointment":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                // A code of 0 means success; otherwise the server message is shown, or the shared
                // connection_fails text when that message is empty.
                if (model.getCode() == 0) {
                    ClapCalendarPage bean = model.getBean(ClapCalendarPage.class);
                    uiView.setData(bean);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case 1:
                // After a successful add the view finishes with a result; after a failure refresh
                // is called, and it is empty in this class.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    refresh();
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String url) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
