/*
 * Loads the current user's certificate for one screen. loading() posts an empty base body to the
 * certificate path with this presenter as callback. apiRequestSuccess parses the reply through the
 * inherited model; code 0 hands a MyCertificate bean to the view, and any other code toasts the
 * server message or the default connection-failure text. Failures swap the loading dialog for the
 * no-data dialog. A dialog helper built in the constructor backs a save-confirmation dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.MyCertificate;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的证书
 */

public class ClapMyCertificatePresenter extends ClapPresenter {

    //声明ui接口对象
    private ClapIBaseView uiView;

    /**
     * Built once per presenter from the same context and used by initDialogDelete.
     */
    private ClapDialogUtils clapDialogUtils;

    public ClapMyCertificatePresenter(Context mContext, ClapIBaseView uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    /**
     * 进入页面界面的刷新初始化数据
     */
    @Override
    public void loading() {
        // The body is an empty BaseBean; no page or filter is set before sending.
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        action = new ClapApiAction(mContext, "/user/my_certificate", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 该页面的网络请求结果分发处理
     * @param result 返回结果
     * @param url api子路径
     */
    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must run first, since getCode, getBean and getMsg read the parsed reply.
        model.setResult(result);
        // Only the certificate path is handled; replies for any other path fall to default and
        // only close the dialogs.
        switch(url){
            case "/user/my_certificate":
                if(model.getCode() == 0){
                    MyCertificate bean = model.getBean(MyCertificate.class);
                    uiView.setData(bean);
                }else {
                    // An empty server message falls back to the inherited connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败时，对话框显示
     * @param result 请求结果
     * @param url api子路径
     */
    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

    }


    /**
     * 初始化确认保存的Dialog
     */
    public void initDialogDelete(){
        clapDialogUtils.initDialogSure("确认保存？", "保存", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
