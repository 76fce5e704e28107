/*
 * Loads a paged list of teacher reminders and feeds it to a list view with pull-to-refresh and
 * load-more. loading() posts "/teacher/teacher_remind" with the view's id and the inherited page
 * number. On success the total page count is saved, and spileData either replaces the list for the
 * first page or appends to it for later pages, then tells the view when no pages remain. The page,
 * MIN_PAGE and count_page fields are inherited, and this class reads page but never advances it.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemind;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemindPage;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapTeacherRemindListPresenter extends ClapPresenter {
    private ClapIPublicList uiView;
    private ClapaaaModel model;
    /**
     * Rows gathered across pages; replaced by the first page's list and appended to afterwards, so
     * a first-page load must set it before any later page arrives.
     */
    private ArrayList<ClapTeacherRemind> mList;

    public ClapTeacherRemindListPresenter(Context context, ClapIPublicList publicList) {
        super(context, publicList);
        uiView = publicList;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.coupons p = new ClapPost.coupons();
        // The view's id is sent in the coupon_id field of this request body.
        p.coupon_id = uiView.getID();
        p.page = page;
        action = new ClapApiAction(mContext, "/teacher/teacher_remind", p, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (url) {
            case "/teacher/teacher_remind":
                if (model.getCode() == 0) {
                    ClapTeacherRemindPage remindPage = model.getBean(ClapTeacherRemindPage.class);

                    if (remindPage == null) return;

                    // Saved before spileData so that its last-page check uses this reply's total.
                    count_page = remindPage.count_page;
                    ArrayList<ClapTeacherRemind> mData = remindPage.data_remind;

                    // A reply with no row list ends load-more without touching the shown list.
                    if (mData == null) {
                        uiView.loadMoreComplete(false);
                    } else {
                        spileData(mData);
                    }

                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // An error code also stops load-more, so the view stops asking for the next
                    // page.
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    public void spileData(ArrayList<ClapTeacherRemind> mData) {

        if (mData == null) return;

        // On the first page the reply's own list becomes mList, so later appends add to that same
        // list object.
        if (page == MIN_PAGE) {
            mList = mData;
        } else {
            mList.addAll(mData);
        }
        uiView.setAdapter(mList);


        // With count_page 3, pages 1 and 2 leave load-more open and page 3 closes it; a count_page
        // of 0 closes it at once.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        // Failure shows the no-data view and ends the refresh.
        uiView.refreshComplete();
    }
}
