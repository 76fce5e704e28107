/*
 * Drives the main screen's startup request. loading() sends a GET to the register path with this
 * presenter as the callback, and the network layer answers through apiRequestSuccess or
 * apiRequestFail, which swap the view's loading and no-data dialogs. On success it checks a fixed
 * image address against the welcome image address kept in shared preferences and whether a local
 * welcome.png exists. After that it stores an empty value under the same preference key.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIMainActivity;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ImageHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;

import publicjar.utils.Logger;

/**
 * 该页面的网络请求操作对象类
 */

public class ClapMainPresenter extends ClapPresenter{

    private String TAG = "presenter";

    /**
     *声明ui接口对象
     */
    private ClapIMainActivity uiView;

    /**
     * The view is kept here with its ClapIMainActivity type so the main-screen dialog methods can
     * be called directly; the parent constructor receives the same object.
     */
    public ClapMainPresenter(Context mContext, ClapIMainActivity uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
    }

    /**
     * 发起页面的初始请求
     */
    @Override
    public void loading() {
        // Passing this as the callback routes the reply back to apiRequestSuccess or
        // apiRequestFail; the action goes into the inherited field.
        action = new ClapApiAction(mContext, "/user/register", this);
        ClapApiClient.sendGet(action);
    }

    /**
     * 成功后关闭对话框并记录欢迎图地址
     * @param result
     * @param url
     */
    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d("result", result);
        // Success closes both dialogs; failure instead shows the no-data dialog.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();


        //以下为测试代码
        download("http://s.zdmimg.com/201404/28/535dedbf82d1b.jpg_v6.jpg");
        // Runs after download(), so any address download() just wrote is replaced by an empty
        // string.
        SP.setParam(mContext, "welcome_url", "");
    }

    /**
     * 本地欢迎图不存在或url有变化时，保存新的url
     * @param url
     */
    public void download(String url){
        //本地欢迎图文件地址
        String welcomePath = SystemUtils.getSDPath() + "/clap/download/image/welcome.png";
        //原始图片url（持久化）
        String welcome_url = (String) SP.getParam(mContext, "welcome_url", "");
        //判断图片是否存在且相同
        if(!(ImageHelper.Exist(welcomePath) && url.equals(welcome_url))){
            // The preference is written when the file is missing or the stored address differs:
            // file present with the same address skips the write, file missing with the same
            // address still writes.
            SP.setParam(mContext, "welcome_url", url);
        }
    }



    /**
     * 请求失败时，对话框显示
     * @param result
     * @param url
     */
    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d("result", result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
