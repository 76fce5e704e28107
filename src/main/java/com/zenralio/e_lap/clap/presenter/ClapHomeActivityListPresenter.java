/*
 * Loads the newest activities page by page and pushes the growing list to a list view. loading()
 * posts the view's id to "/activity/activity_newest". On success the response is parsed as
 * ClapLivePage and count_page is recorded. spileData then either replaces or extends mList before
 * handing it to the adapter. page, MIN_PAGE and count_page are inherited, so the caller must
 * advance page between loads. Success and failure both end the pull-to-refresh indicator.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 公共 直播列表
 */
public class ClapHomeActivityListPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapaaaModel model;
    /**
     * Rows accumulated across pages. A first-page load replaces it, and later pages append to the
     * list that load stored.
     */
    private ArrayList<ClapActivity> mList;

    public ClapHomeActivityListPresenter(Context context, ClapIPublicList uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.coupons bean = new ClapPost.coupons();
        // The view's id travels in the coupon_id field of the coupons request bean.
        bean.coupon_id = uiView.getID();
        action = new ClapApiAction(mContext, "/activity/activity_newest", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // refreshComplete runs before parsing, so the refresh spinner stops even when the body
        // carries an error code.
        uiView.refreshComplete();
        model.setResult(s);
        switch (url) {

            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;

            case "/activity/activity_newest":
                if (model.getCode() == 0) {
                    ClapLivePage bean = model.getBean(ClapLivePage.class);
                    // A null bean returns without calling loadMoreComplete, so the load-more state
                    // is left unchanged.
                    if (bean == null) return;
                    // count_page is stored before spileData because spileData's last-page check
                    // compares page against it.
                    count_page = bean.count_page;
                    //判断 ：分页是否有效
                    ArrayList<ClapActivity> lis = bean.activity_list;
                    if (lis != null) {
                        spileData(lis);
                    } else {
                        // A missing activity_list is treated as the end of the data.
                        uiView.loadMoreComplete(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
                            : model.getMsg());
                    // An error code also stops load-more, so the view does not keep asking for
                    // pages after a rejected request.
                    uiView.loadMoreComplete(false);
                }
                break;

        }
    }

    /**
     * Replaces on MIN_PAGE and appends otherwise, then re-sets the adapter with the whole list.
     * Example: with count_page 3, pages 1 and 2 just grow the list, and page 3 also calls
     * loadMoreComplete(false). loadMoreComplete(true) is never called here.
     */
    public void spileData(ArrayList<ClapActivity> data) {
        if (data == null) return;
        if (page == MIN_PAGE) {
            mList = data;
        } else {
            // mList is only assigned by a first-page load, so appending assumes that load already
            // succeeded.
            mList.addAll(data);
        }
        uiView.setAdapter(mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
    }

    @Override
    public void apiRequestFail(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // A failure changes neither mList nor the load-more state.
        uiView.refreshComplete();
    }
}
