/*
 * Lists coupons open to everyone and lets the user claim one. loading() posts the inherited page
 * to the everyone-coupon path. On code 0 the reply's message becomes the empty-view text, its
 * count_page is stored in the inherited field, the whole bean goes to the view, and the coupon
 * list is passed to the inherited spileData. A successful claim calls refresh() so the list
 * reloads.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapICouponsGetList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 优惠券所有券页面 网络连接处理与控制
 */

public class ClapMyCouponsListGetPresenter extends ClapPresenterList {

    //声明ui接口对象
    private ClapICouponsGetList uiView;
    //变量
    private ClapaaaModel model;

    public ClapMyCouponsListGetPresenter(Context mContext, ClapICouponsGetList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * 领取优惠券
     */
    public void getCoupons(String id) {
        // Claiming shows its own loading dialog; every reply handler dismisses it.
        uiView.showLoadingDialog();
        ClapPost.coupons post = new ClapPost.coupons();
        post.coupon_id = id;
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/add_everyone_coupon", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 请求当前页可领取的优惠券
     */
    @Override
    public void loading() {
        ClapPost.coupons post = new ClapPost.coupons();
        // The inherited page picks which slice of the everyone-coupon list is returned.
        post.page = page;
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/everyone_coupon", post, this);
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
        uiView.refreshComplete();
        model.setResult( result);
        switch(url){
            case "/coupon/everyone_coupon":
                if(model.getCode() == 0){
                    ClapCouponsList bean = model.getBean(ClapCouponsList.class);
                    // A null bean returns early: dialogs and the refresh indicator are already
                    // closed, but load-more is left as it was.
                    if(bean == null )return;
                    uiView.setEmptyView(bean.msg);
                    // count_page is taken from each reply before the list is handed on.
                    count_page = bean.count_page;
                    uiView.setData(bean );
                    ArrayList<ClapCoupons> list = bean.getlist();
                    if(list !=null){
                        spileData(list);
                    }else {
                        // A missing list turns load-more off.
                        uiView.loadMoreComplete(false);
                    }
                }else {
                    //请求失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;

            case "/coupon/add_everyone_coupon":
                if(model.getCode() == 0){
                    //领取成功之后的处理
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    //更新当前列表
                    refresh();
                }else {
                    //领取失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A failed claim toasts and turns load-more off without reloading the list.
                    uiView.loadMoreComplete(false);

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
        // Failure stops the refresh indicator but does not change load-more.
        uiView.refreshComplete();

    }


}
