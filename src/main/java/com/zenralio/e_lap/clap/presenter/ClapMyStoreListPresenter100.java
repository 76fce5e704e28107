/*
 * Loads the user's paged list of store courses from /user/my_hundred_course and hands it, with
 * advert entries, to a ClapIClassificationData view. loading() posts only the current page number,
 * and the reply comes back through apiRequestSuccess or apiRequestFail on this presenter.
 * apiRequestSuccess parses the reply with a ClapaaaModel and passes the course bean to spileData.
 * spileData replaces the held list on MIN_PAGE and appends on later pages, so a later page needs
 * mList to have been set by a MIN_PAGE reply first.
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

public class ClapMyStoreListPresenter100 extends ClapPresenter {

    private ClapIClassificationData uiView;
    /**
     * One parser is reused for every reply: each reply is loaded with setResult before getCode,
     * getMsg or getBean read from it.
     */
    private ClapaaaModel model;
    /**
     * Items gathered across pages: replaced on MIN_PAGE, grown by addAll afterwards, and handed to
     * the view as the same list instance.
     */
    private ArrayList<ClapStoreBean> mList;
    /**
     * Advert entries, taken only from a MIN_PAGE reply; later pages leave it unchanged.
     */
    private ArrayList<ClapProductInfoAD> mListad;

    public ClapMyStoreListPresenter100(Context context, ClapIClassificationData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        this.model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.page = page;
        // The inherited action field holds the request, with this presenter as its callback.
        action = new ClapApiAction(mContext, "/user/my_hundred_course", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiUrl) {
        Logger.d(TAG, result);
        // All loading and refresh indicators are cleared before parsing, so the view leaves its
        // loading state whatever the reply code is.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (apiUrl) {
            case "/user/my_hundred_course":
                // Code 0 means success; any other code shows the server message, or
                // connection_fails when it is empty, and stops load-more.
                if (model.getCode() == 0) {
                    ClapProductMyCourse mClapProductInfo = model.getBean(ClapProductMyCourse.class);
                    if (mClapProductInfo == null) {
                        return;
                    }
                    if (mClapProductInfo != null)
                        spileData(mClapProductInfo);
                    return;
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                return;
            // /user/register shares this callback; its outcome is reported only by a toast.
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                    return;
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    return;
                }
        }
    }

    /**
     * Merges one page into mList and tells the view whether more pages exist. Example: MIN_PAGE
     * with 10 items sets mList to them, and a next page of 10 makes 20; with count_page 3, pages
     * below 3 call loadMoreComplete(true) and page 3 or beyond calls loadMoreComplete(false).
     */
    public void spileData(ClapProductMyCourse mClapProductInfo) {
        ArrayList<ClapStoreBean> list = mClapProductInfo.getlist();
        ArrayList<ClapProductInfoAD> listad = mClapProductInfo.product_advert;
        // A null list returns before setAdapter, so the view keeps its current data and load-more
        // state.
        if (list == null) return;
        if (page == MIN_PAGE) {
            mList = list;
            mListad = listad;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);

        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    /**
     * Same replace-or-append merge for lists supplied directly, without the null check or the
     * end-of-pages check.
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
    public void apiRequestFail(String result, String apiUrl) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
