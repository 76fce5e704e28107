/*
 * Handles replies for a content-description screen; loading() builds no request, so this class
 * itself sends nothing. Replies from four content paths are parsed with a local ClapaaaModel, and
 * on code 0 the ClapAbout bean's data.content text goes to the view. A register reply only toasts
 * success or the server message. Failures close the loading dialog and show the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapAbout;
import com.zenralio.e_lap.clap.model.ClapaaaModel;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 内容说明页面的网络请求结果处理
 */

public class ClapMyCouponsDataPresenter extends ClapPresenter {

    //声明ui接口对象
    private ClapIBaseView uiView;
    //变量
    private ClapaaaModel model;

    public ClapMyCouponsDataPresenter(Context mContext, ClapIBaseView uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        // Parsing in this class uses this model instance.
        model = new ClapaaaModel(mContext);

    }

    /**
     * 该页面不主动发起请求
     */
    @Override
    public void loading() {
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
        model.setResult( result);
        // Four content paths share one branch because each reply has the same ClapAbout shape.
        switch(url){
            case "/user/c_lap":
            case "/user/c_lap_evaluation":
            case "/user/c_lap_legal":
            case "/user/membership_benefits":
                if(model.getCode() == 0){
                    ClapAbout about = model.getBean(ClapAbout.class);
                    // The content is read directly through about.data, so a code-0 reply must
                    // carry a non-null bean with a non-null data object.
                    uiView.setData(about.data.content);
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            // For a register reply only a toast is shown; no view data changes.
            case "/user/register":
                if(model.getCode() == 0){
                    //注册成功之后的处理
                    ToastUtil.showToast(mContext, connection_success);
                }else {
                    //注册失败对于的操作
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
        // Failure replaces the loading dialog with the no-data dialog and leaves view data
        // unchanged.
        uiView.showNoDataDialog();

    }
}
