/*
 * Loads one of four content pages. loading() picks an endpoint from the view's ID and posts it.
 * apiRequestSuccess parses the reply through ClapaaaModel and then either shows its content or
 * shows an error toast. This presenter is the callback for every request it sends.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapAbout;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * C-LAP实现
 */
public class ClapAboutPresenter extends ClapPresenter {

    private ClapIBaseView uiView;
    private ClapaaaModel model;

    public ClapAboutPresenter(Context mContext, ClapIBaseView iUiView) {
        super(mContext, iUiView);
        uiView = iUiView;

        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {

        ClapPost.BaseBean bean = new ClapPost.BaseBean();

        // IDs "1" to "4" map to four endpoints. Any other ID matches no case, so action keeps
        // whatever value it already held, and that action is what gets sent.
        switch (uiView.getID()) {
            case "1":
                action = new ClapApiAction(mContext, "/user/c_lap", bean, this);
                break;
            case "2":
                action = new ClapApiAction(mContext, "/user/c_lap_evaluation", bean, this);
                break;
            case "3":
                action = new ClapApiAction(mContext, "/user/c_lap_legal", bean, this);
                break;
            case "4":
                action = new ClapApiAction(mContext, "/user/membership_benefits", bean, this);
                break;
        }


        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);

        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();

        // The reply is given to the model before any of its getters are read below.
        model.setResult(result);

        switch (url) {
            case "/user/c_lap":
            case "/user/c_lap_evaluation":
            case "/user/c_lap_legal":
            case "/user/membership_benefits":
                // Code 0 counts as success, and the content field of the parsed ClapAbout is what
                // the view shows.
                if (model.getCode() == 0) {
                    ClapAbout temp = model.getBean(ClapAbout.class);
                    uiView.setData(temp.data.content);
                } else {
                    // When the server message is empty, the toast uses the shared connection_fails
                    // text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            // A register reply only shows a toast; the view is not changed.
            case "/user/register":

                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // On failure the no-data dialog replaces the loading dialog.
        uiView.showNoDataDialog();
    }


}
