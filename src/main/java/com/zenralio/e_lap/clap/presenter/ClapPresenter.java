/*
 * Base for presenters that tie a Context and a ClapIBaseView to network requests, and it registers
 * itself with the view on construction. init, refresh and loadMore set the page and isRefresh
 * state and then call the subclass's loading, which sends the request. Replies come back through
 * apiRequestSuccess and apiRequestFail, which subclasses override. The action field holds only the
 * most recent request, so removeHandler can only detach that one.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;
import com.zenralio.e_lap.clap.util.NetWorkUtil;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.Logger;

public abstract class ClapPresenter implements ClapIResponseHandler {
    protected String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected ClapIBaseView baseView;
    public static final String EVALUATION = "evaluation";//评估
    public static final String RESULTS = "evaluation_results";//评估结果
    public static final String TODAY = "training_today";//今天的训练
    //默认每页请求的数量
    protected int MAX_NUMBER = 10;
    protected static final int MIN_PAGE = 1;//默认设置起始页
    protected int page = MIN_PAGE;//默认起始页
    /**
     * Stays 0 unless a subclass sets it; list code compares page against it to decide whether more
     * pages remain.
     */
    protected int count_page = 0;//总页数
    protected String connection_success = "连接成功";
    protected String connection_fails = "连接失败";
    protected boolean isRefresh = false;
    protected ClapApiAction action;
    protected ClapModel model;

    protected ClapPresenter(Context mContext, ClapIBaseView baseView) {
        this.mContext = mContext;
        this.baseView = baseView;
        model = new ClapModel(mContext);
        // Runs before any subclass field is assigned, because subclass constructors call this
        // constructor first.
        baseView.setPresenter(this);
    }

    abstract void loading();

    public void goHome() {
        Intent homejump = new Intent(mContext, ClapHamburgerActivity.class);
        mContext.startActivity(homejump);
    }

    /**
     * 第一次网络请求刷新页面
     */
    public void init() {
        // init and refresh both reset to page 1 and mark a refresh; only init also shows the
        // loading dialog.
        page = MIN_PAGE;
        isRefresh = true;
        baseView.showLoadingDialog();
        loading();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        page = MIN_PAGE;
        isRefresh = true;
        loading();
    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        // Example: after init page is 1, and two loadMore calls make it 3; a failed request does
        // not roll the page back.
        page = page + 1;
        isRefresh = false;
        loading();
    }

    public void isNetWork() {
        if (!NetWorkUtil.isNetWorkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 停止上一次网络请求
     */

    public void removeHandler() {
        // Every send overwrites action, including the one in record, so only the last request
        // started is reached here.
        if (action != null) {
            action.removeHandler();
        }
    }

    public void refreshHome() {
        SP.setParam(mContext, "update_home", true);
    }

    public void refreshMy() {
        SP.setParam(mContext, "update_my", true);
    }


    /**
     * Does nothing for a null or empty module name; the request passes null where other requests
     * pass this, so this presenter's callbacks are not handed to it.
     */
    public void record(String modul) {
        if (!TextUtils.isEmpty(modul)) {
            ClapPost.record_ record = new ClapPost.record_();
            record.module = modul;
            action = new ClapApiAction(mContext, "/kid/baby_record", record, null);
            ClapApiClient.sendPost(action);
        }

    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        baseView.dismissLoadingDialog();
        baseView.dismissNoDataDialog();
        // Subclasses that override this without calling super must repeat these steps, as
        // ClapPayPresenter and ClapProductDataPresenter do.
        model.setResult(result);
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        baseView.dismissLoadingDialog();
        baseView.showNoDataDialog();
    }
}
