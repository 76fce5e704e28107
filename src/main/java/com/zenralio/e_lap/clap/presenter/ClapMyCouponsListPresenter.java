/*
 * Backs the user's own coupon list, filtered by a type from the view and paged by the inherited
 * page. loading() posts page and type to the my-coupon path. Replies from it and three other list
 * paths update the empty-view text, count_page and view data, then spileData replaces or appends
 * the accumulated list. search() posts a typed code to the coupon-code path, and a found coupon
 * opens the next screen through nextActivity.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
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
 * 优惠券主页 网络连接处理与控制
 */

public class ClapMyCouponsListPresenter extends ClapPresenter {

    //声明ui接口对象
    private ClapICouponsList uiView;
    //变量
    private ClapaaaModel model;
    /**
     * Coupons accumulated across pages by spileData.
     */
    private ArrayList<ClapCoupons> mList;

    public ClapMyCouponsListPresenter(Context mContext, ClapICouponsList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * 请求当前页、当前类型的我的优惠券
     */
    @Override
    public void loading() {
        ClapPost.coupons post = new ClapPost.coupons();
        post.page = page;
        // The type is turned into a string by concatenation, so type 2 is sent as "2".
        post.type = uiView.getType()+"";
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/my_coupon", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 按输入的码查询优惠券
     */
    public void search() {
        uiView.showLoadingDialog();
        ClapPost.coupons post = new ClapPost.coupons();
        // Only the typed code is sent; page and type are not set for a search.
        post.code = uiView.getSearchText();
        //请求接口
        action = new ClapApiAction(mContext, "/coupon/coupon_code", post, this);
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
            case "/coupon/my_coupon":
            case "/coupon/global_coupon_list":
            case "/coupon/single_coupon_list":
            // loading() in this class sends only the my-coupon path; the other three list paths
            // share the same handling.
            case "/coupon/used_coupon_list":
                if(model.getCode() == 0){
                    ClapCouponsList bean = model.getBean(ClapCouponsList.class);
                    // A null bean returns early with load-more left unchanged.
                    if(bean == null )return;
                    uiView.setEmptyView(bean.msg);
                    // count_page is updated before spileData, which compares page against it.
                    count_page = bean.count_page;
                    uiView.setData(bean );
                    ArrayList<ClapCoupons> list = bean.getlist();
                    if(list !=null){
                        spileData(list);
                    }else {
                        uiView.loadMoreComplete(false);
                    }
                }else {
                    //请求失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);

                }
                break;

            case "/coupon/coupon_code":
                if(model.getCode() == 0){
                    ClapCouponsList bean = model.getBean(ClapCouponsList.class);
                    // A null bean returns without opening the next screen.
                    if(bean == null )return;
                    uiView.nextActivity(bean);
                }else {
                    //查询失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    // A failed search keeps load-more on only while page is below count_page: page
                    // 1 of 3 gives true, page 3 of 3 gives false.
                    uiView.loadMoreComplete(page < count_page);

                }
                break;
            default:
                break;
        }
    }


    /**
     * Null data is ignored. The first page re-enables load-more before replacing mList, so paging
     * can resume after a refresh; later pages addAll, and reaching count_page turns it off. With
     * count_page 2, page 1 sets true and page 2 appends and sets false.
     */
    public void spileData(ArrayList<ClapCoupons> data) {
        if(data == null)return;
        if(page == MIN_PAGE){
            uiView.loadMoreComplete(true);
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
        // Failure stops the refresh indicator but does not change load-more.
        uiView.refreshComplete();

    }


}
