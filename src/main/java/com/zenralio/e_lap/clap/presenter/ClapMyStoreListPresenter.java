/*
 * Fetches the user's courses page by page, together with advert entries, for a classification
 * view. loading sends only the page number, with no user id. apiRequestSuccess parses the reply
 * into ClapProductMyCourse and passes the whole object to setData. spileData then merges the
 * course list into mList and gives mList and the adverts to setAdapter. spileData2 does the same
 * merge from lists the caller supplies.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的课程列表Presenter
 */
public class ClapMyStoreListPresenter extends ClapPresenter {
    /**
     * Courses gathered across pages. The first page's list becomes this object, and later pages
     * are appended to it.
     */
    private ArrayList<ClapStoreBean> mList;
    /**
     * Adverts are taken from the first page only and reused for every later page.
     */
    private ArrayList<ClapProductInfoAD> mListad;

    public ClapMyStoreListPresenter(Context context, ClapIClassificationData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    private ClapIClassificationData uiView;
    private ClapaaaModel model;

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.page = page;
        action = new ClapApiAction(mContext, "/user/my_course", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiPath) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/my_course"://我的课程
                if (model.getCode() == 0) {
                    ClapProductMyCourse course = model.getBean(ClapProductMyCourse.class);
                    if (course == null)
                        return;
                    // The view receives the whole parsed object before the list merge below.
                    uiView.setData(course);
                    if (course != null) {
                        spileData(course);
                    } else
                        uiView.loadMoreComplete(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
        }
    }

    public void spileData(ClapProductMyCourse course) {
        // A null course list returns early, so neither setAdapter nor loadMoreComplete runs for
        // that reply.
        ArrayList<ClapStoreBean> list = course.getlist();
        ArrayList<ClapProductInfoAD> listad = course.product_advert;
        if (list == null)
            return;
        if (page == MIN_PAGE) {
            mList = list;
            mListad = listad;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);
        // count_page is not set from this reply, so the check uses whatever the inherited field
        // holds. With count_page 3, page 2 calls loadMoreComplete(true) to allow another load, and
        // page 3 calls it with false.
        if (page >= count_page)
            uiView.loadMoreComplete(false);
        else
            uiView.loadMoreComplete(true);
    }

    /**
     * Same merge as spileData, for lists the caller already has, but with no null check and no
     * load-more signal. A page other than MIN_PAGE needs mList already set by an earlier
     * first-page call.
     */
    public void spileData2(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> listad) {
        if (page == MIN_PAGE) {
            mList = list;
            mListad = listad;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);
    }


    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

}
