/*
 * Pages through the user's courses. loading() posts the current page to "/user/my_course", and a
 * successful reply is parsed as ClapProductMyCourse. spileData then replaces mList on the first
 * page or appends to it on later pages, updates the adapter, and tells the view whether more pages
 * remain by comparing page with count_page. count_page is not assigned in this class, so its value
 * comes from the base presenter.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductMyCourse;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 我的课程
 */
public class ClapHomeProductListPresenter extends ClapPresenter {

    private ClapIPublicList uiView;
    private ClapaaaModel model;
    /**
     * Holds the courses accumulated across pages. A first-page load replaces it.
     */
    private ArrayList<ClapStoreBean> mList;

    public ClapHomeProductListPresenter(Context context, ClapIPublicList uiInterface) {
        super(context, uiInterface);
        uiView = uiInterface;
        model = new ClapaaaModel(mContext);
    }


    @Override
    public void loading() {
        ClapPost.BaseBean bean = new ClapPost.BaseBean();
        bean.page = page;
        action = new ClapApiAction(mContext, "/user/my_course", bean, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The refresh indicator is ended before parsing, whatever code the reply carries.
        uiView.refreshComplete();
        model.setResult(s);
        switch (url) {
            case "/user/my_course":
            // Both paths parse into the same ClapProductMyCourse shape and share one handling
            // branch.
            case "/user/system_product":
                if (model.getCode() == 0) {
                    ClapProductMyCourse bean = model.getBean(ClapProductMyCourse.class);
                    // A null bean returns without any load-more signal.
                    if (bean == null) return;
                    if (bean != null)
                        spileData(bean);
                    else
                        uiView.loadMoreComplete(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ?
                            connection_fails : model.getMsg());
                }
                break;

        }
    }

    public void spileData(ClapProductMyCourse bean) {
        // A null list returns before the view or the load-more state is touched.
        ArrayList<ClapStoreBean> data = bean.getlist();
        if (data == null) return;
        if (page == MIN_PAGE) {
            mList = data;
        } else {
            mList.addAll(data);
        }
        uiView.setAdapter(mList);
        // Example: page 2 with count_page 2 gives loadMoreComplete(false). Page 1 with count_page
        // 3 gives true.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    @Override
    public void apiRequestFail(String s, String url) {
        Logger.d(TAG, s);
        uiView.dismissLoadingDialog();
        // Failure leaves mList, the refresh indicator and the load-more state unchanged.
        uiView.showNoDataDialog();
    }
}
