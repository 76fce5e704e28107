/*
 * Loads a paged product list for one category. loading() posts the user id, the view's id,
 * category id, type name, subclass and the inherited page counter, and apiRequestSuccess parses a
 * ClapProductClassification. When the view has no subclass, the whole reply also goes to setData.
 * The product and advert lists then pass through spileData, which replaces mList on MIN_PAGE and
 * appends on later pages. count_page from the reply decides whether load-more stays on.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIClassificationData;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductClassification;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapStoreClassificationPresenter extends ClapPresenter {

    private ClapIClassificationData uiView;
    private ClapaaaModel model;

    public ClapStoreClassificationPresenter(Context context, ClapIClassificationData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {

        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_type = uiView.getID();
        goods.product_category_id = uiView.getProduct_category_id();
        goods.product_type_name = uiView.getProduct_type_name();
        goods.subclass = uiView.getProduct_subclass();
        goods.page = page;

        action = new ClapApiAction(mContext, "/product/new_product_type_list_v1", goods, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String path) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // refreshComplete runs on every successful reply, before the body is parsed.
        uiView.refreshComplete();
        model.setResult(result);
        switch (path) {
            case "/product/new_product_type_list_v1":
                if (model.getCode() == 0) {
                    ClapProductClassification productAll = model.getBean(ClapProductClassification.class);
                    // A null bean returns early without calling loadMoreComplete, so load-more is
                    // left as it was.
                    if (productAll == null)
                        return;
                    // With a subclass chosen, setData is skipped and only the list and adapter are
                    // updated.
                    if (TextUtils.isEmpty(uiView.getProduct_subclass()))
                        uiView.setData(productAll);

                    // MAX_NUMBER and count_page are overwritten from each reply, so the last page
                    // received sets the paging limits.
                    MAX_NUMBER = productAll.limit;
                    count_page = productAll.count_page;
                    if (productAll != null) {
                        spileData(productAll);
                    } else {
                        uiView.loadMoreComplete(false);
                    }

                } else {
                    // A non-zero code toasts the server message, or connection_fails when it is
                    // empty, and turns load-more off.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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

    @Override
    public void apiRequestFail(String result, String path) {
        // Failure ends both refresh and load-more and shows the no-data dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
        uiView.loadMoreComplete(false);
    }

    /**
     * On MIN_PAGE, mList is the product_list object from that reply itself, so later pages are
     * appended into it. mListad is only set on MIN_PAGE.
     */
    private ArrayList<ClapStoreBean> mList;
    private ArrayList<ClapProductInfoAD> mListad;

    public void spileData(ClapProductClassification productAll) {
        ArrayList<ClapStoreBean> list = productAll.product_list;

        ArrayList<ClapProductInfoAD> listAD = productAll.product_advert;

        // If either list is null the page is dropped, and neither the adapter nor loadMoreComplete
        // is called.
        if (list == null || listAD == null) {
            return;
        }
        if (page == MIN_PAGE) {
            mList = list;
            mListad = listAD;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);
        // Example with count_page 3: page 2 leaves load-more on (true), and page 3 turns it off
        // (false).
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    /**
     * Same merge as spileData, but with no null checks and no load-more call. When page is above
     * MIN_PAGE, mList must already hold a first page, since it starts null.
     */
    public void spileData2(ArrayList<ClapStoreBean> list, ArrayList<ClapProductInfoAD> listAD) {
        if (page == MIN_PAGE) {
            mList = list;
            mListad = listAD;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList, mListad);
    }
}
