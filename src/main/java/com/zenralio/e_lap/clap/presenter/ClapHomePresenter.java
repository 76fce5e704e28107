/*
 * Loads the customer's children with a GET and passes the parsed list to the home activity view.
 * The request path embeds the view's getUserId_2 value. The reply's code decides between
 * setBabyList and a toast. No url switch is used because loading() sends only this one request.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapBabyBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;

import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapHomePresenter extends ClapPresenter implements ClapIResponseHandler {

    private ClapaaaModel model;
    private ClapIHomeActivity uiView;

    public ClapHomePresenter(Context context, ClapIHomeActivity uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        // The id is part of the path, and this constructor takes no body bean, unlike the POST
        // requests.
        action = new ClapApiAction(mContext, "/customer/" + uiView.getUserId_2() + "/children/query", this);
        ClapApiClient.sendGet(action);
    }

    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(s);
        if (model.getCode() == 0) {
            // The whole list goes to the view at once, with no paging or accumulation.
            List<ClapBabyBean> lis = model.getList(ClapBabyBean.class);
            uiView.setBabyList(lis);
        } else {
            // An empty server message falls back to connection_fails.
            ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                    connection_fails : model.getMsg());
        }
    }
}
