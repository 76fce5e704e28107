/*
 * Serves a single-coupon screen that can fetch coupon details, add a coupon by code, use a member
 * coupon or claim a coupon offered to everyone. Each action builds a ClapPost.coupons body from
 * values the view supplies, stores a new ClapApiAction in the inherited action field and posts it
 * with this as callback. apiRequestSuccess then switches on the returned path. Detail replies save
 * teacher info and fill the view; successful add and use go to the coupon list, finish the screen
 * and call refreshMy, while a successful claim only finishes the screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapCouponsList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 优惠券item页面 网络连接处理与控制
 */

public class ClapMyCouponsAddPresenter extends ClapPresenter{

    //声明ui接口对象
    private ClapICouponsList uiView;
    //变量
    private ClapaaaModel model;
    /**
     * Coupons accumulated by spileData: replaced at MIN_PAGE, appended on later pages.
     */
    private ArrayList<ClapCoupons> mList;

    public ClapMyCouponsAddPresenter(Context mContext, ClapICouponsList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * 按使用状态请求优惠券详情或按码查询
     */
    @Override
    public void loading() {
        ClapPost.coupons post = new ClapPost.coupons();
        // getIsUse picks the endpoint. True sends coupon_id and everyone to the info path; false
        // sends the view's ID in the url field to the code path. Both replies are handled by one
        // branch.
        if(uiView.getIsUse() ==true){
            post.coupon_id = uiView.getID();
            post.everyone = uiView.getEveryone();
            //请求接口
            action = new ClapApiAction(mContext, "/coupon/coupon_info", post, this);
        }else {
            post.url = uiView.getID();
            //请求接口
            action = new ClapApiAction(mContext, "/coupon/coupon_code", post, this);
        }
        ClapApiClient.sendPost(action);
    }

    /**
     * 按输入的码添加优惠券
     */
    public void addCoupons() {
        ClapPost.coupons post = new ClapPost.coupons();
        // The code typed into the view's search text is the only field sent.
        post.code = uiView.getSearchText();
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/add_coupon", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 使用会员优惠券
     */
    public void use() {
        ClapPost.coupons post = new ClapPost.coupons();
        // The received coupon id and the member flag from the view identify which coupon to apply.
        post.received_id = uiView.getReceivedId();
        post.vip = uiView.getVip();
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/use_vip_coupon", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 领取优惠券
     */
    public void getCoupons(String id) {
        // The handlers close this dialog on both success and failure.
        uiView.showLoadingDialog();
        ClapPost.coupons post = new ClapPost.coupons();
        post.coupon_id = id;
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/add_everyone_coupon", post, this);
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
            case "/coupon/coupon_code":
            // Both lookup paths share handling because each reply parses as a ClapCouponsList.
            case "/coupon/coupon_info":
                if(model.getCode() == 0){
                    ClapCouponsList bean = model.getBean(ClapCouponsList.class);
                    // The bean and its list must both be non-null; otherwise the message is
                    // toasted and load-more is left untouched.
                    if(bean != null && bean.getlist() != null){
                        // A fresh ClapPrentsModel is created for each reply to store teacher_info
                        // before the view is filled.
                        new ClapPrentsModel(mContext).savePrents(bean.teacher_info);
                        uiView.setData(bean );
                    }else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    }
                }else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/coupon/add_coupon":
                if(model.getCode() == 0){
                    //添加成功之后的处理
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.toCouponLIst();
                    uiView.mFinish();
                    // Here refreshMy runs after the screen finishes; in the use branch below it
                    // runs before navigating.
                    refreshMy();
                }else {
                    //添加失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);

                }
                break;
            case "/coupon/use_vip_coupon":
                if(model.getCode() == 0){
                    //使用成功之后的处理
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    refreshMy();
                    uiView.toCouponLIst();
                    uiView.mFinish();
                }else {
                    //使用失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);

                }
                break;
            case "/coupon/add_everyone_coupon":
                if(model.getCode() == 0){
                    //领取成功之后的处理
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A claim only finishes the screen; it neither opens the coupon list nor calls
                    // refreshMy.
                    uiView.mFinish();
                }else {
                    //领取失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null data is ignored. At MIN_PAGE mList is replaced; later pages addAll, so mList must
     * already be set. Load-more is only turned off here, once page reaches count_page.
     */
    public void spileData(ArrayList<ClapCoupons> data) {
        if(data == null)return;
        if(page == MIN_PAGE){
            mList = data;
        }else {
            mList.addAll(data);
        }
        //设置显示的Adapter
        uiView.setAdapter(mList);
        if(page >= count_page){
            //当显示页数大于等于最大页数时，可以停止当前的加载刷新了
            uiView.loadMoreComplete(false);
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
        // Unlike success, failure leaves load-more state as it is.
        uiView.refreshComplete();
    }
}
