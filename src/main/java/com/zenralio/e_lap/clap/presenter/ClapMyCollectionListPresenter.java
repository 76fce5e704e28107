/*
 * Pages through the user's collection list. loading() posts the inherited page number to the
 * collection path, and apiRequestSuccess parses the reply with this class's own ClapaaaModel.
 * spileData then either replaces the accumulated item list (first page) or appends to it, and
 * hands items and adverts to the view's adapter. Load-more stays on only while page is below
 * count_page; error replies, a null bean and a null product list all turn it off. A register
 * branch only shows a toast.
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
 * 该页面的网络请求操作对象类
 */

public class ClapMyCollectionListPresenter extends ClapMyStoreListPresenter {

    //声明ui接口对象
    private ClapIClassificationData uiView;
    //变量
    private ClapaaaModel model;
    /**
     * Rows accumulated across pages: reset to the first page's list when page equals MIN_PAGE and
     * grown with addAll afterwards, so a later page needs a first page loaded before it.
     */
    private ArrayList<ClapStoreBean> mList;
    /**
     * Adverts are taken only from the first page; later pages keep the earlier advert list.
     */
    private ArrayList<ClapProductInfoAD> mListad;

    public ClapMyCollectionListPresenter(Context mContext, ClapIClassificationData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        // All parsing in this class goes through this model instance.
        model = new ClapaaaModel(mContext);
    }

    /**
     * 请求当前页的收藏列表
     */
    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        // The inherited page is sent unchanged, so the same request serves the first load and each
        // following page.
        post.page = page;
        //请求接口
        action = new ClapApiAction(mContext, "/user/my_collection", post, this);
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
        // The pull-to-refresh indicator stops on every successful reply, whatever the path.
        uiView.refreshComplete();
        model.setResult( result);
        switch(url){
            case "/user/register":
                //用户注册
                if(model.getCode() == 0){
                    //注册成功之后的处理
                    ToastUtil.showToast(mContext, connection_success);
                }else {
                    //注册失败对于的操作
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                }
                break;
            case "/user/my_collection":
                if(model.getCode() == 0){
                    // The reply body is mapped to ClapProductMyCourse, whose product_list and
                    // product_advert feed the adapter.
                    ClapProductMyCourse course = model.getBean(ClapProductMyCourse.class);
                    // A null bean ends handling here after stopping load-more.
                    if(course == null){ uiView.loadMoreComplete(false); return; }
                    if(course !=null){
                        spileData(course);
                    }else {
                        uiView.loadMoreComplete(false);
                    }
                }else {
                    // A non-zero code toasts the message and turns load-more off.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void spileData(ClapProductMyCourse data) {
        // A null product_list stops load-more and returns before mList or the adapter are touched.
        if(data.product_list == null){ uiView.loadMoreComplete(false); return; }
        // Example: at MIN_PAGE both lists are replaced; on page 2, ten new rows appended to ten
        // existing give twenty, and the adapter always receives the whole list.
        if(page == MIN_PAGE){
            mList = data.product_list;
            mListad = data.product_advert;
        }else {
            mList.addAll(data.product_list);
        }
        //设置显示的Adapter
        uiView.setAdapter(mList,mListad);
        // Example with count_page 3: pages 1 and 2 leave load-more on, and page 3 turns it off.
        if(page >= count_page){
            //当显示页数大于等于最大页数时，可以停止当前的加载刷新了
            uiView.loadMoreComplete(false);

        }else{
            uiView.loadMoreComplete(true);
        }
    }

    /**
     * Same replace-or-append rule for lists passed in directly. It sets the adapter but does not
     * change load-more state; past MIN_PAGE both data and mList must be non-null for addAll.
     */
    @Override
    public void spileData2(ArrayList<ClapStoreBean> data, ArrayList<ClapProductInfoAD> dataad) {
        if(page == MIN_PAGE){
            mList = data;
            mListad = dataad;
        }else {
            mList.addAll(data);
        }
        //设置显示的Adapter
        uiView.setAdapter(mList,mListad);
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
        uiView.refreshComplete();
        // A failed request also ends load-more, so the list stops asking for pages.
        uiView.loadMoreComplete(false);

    }

}
