/*
 * Fetches a kid's guidance data for one month and hands the parsed result to the view. loading()
 * builds the request from the view's id and month and posts it, passing this presenter as the
 * handler. The response comes back through apiRequestSuccess or apiRequestFail, keyed by the same
 * path. On success the response goes into the model, which then supplies the code, message and
 * typed bean. Either callback first clears the loading dialog, then shows data, a toast, or the
 * no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapGuidancePresenter extends ClapPresenter {

    private ClapaaaModel model;
    private ClapIReport uiView;

    public ClapGuidancePresenter(Context context, ClapIReport uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.guide bean = new ClapPost.guide();
        bean.kid_id = uiView.getID();
        bean.month = uiView.getMonth();
        // action is an inherited field, and passing this makes the reply return here with
        // "/kid/training_today" as url.
        action = new ClapApiAction(mContext, "/kid/training_today", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult has to run first, because getCode, getMsg and getBean below all read the
        // response stored here.
        model.setResult(s);
        switch (url) {
            case "/kid/training_today":
                if (model.getCode() == 0) {
                    ZyAraGuidanceListBeanMy bean = model.getBean(ZyAraGuidanceListBeanMy.class);
                    uiView.setData(bean);
                } else {
                    // An empty server message falls back to the inherited connection_fails text,
                    // so the toast is never blank.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;
            // A register response routed to this handler shows connection_success on code 0 and
            // the server or fallback message otherwise.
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
        // A transport failure shows the no-data dialog instead of a toast and leaves the view's
        // data as it was.
        uiView.showNoDataDialog();
    }
}
