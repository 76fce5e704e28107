/*
 * Loads an activity's detail, tracks whether it is collected, and submits sign-up orders that are
 * either free or paid. getdata and getdataMy post to /activity/activity_info or
 * /activity/order_activity_info, and the reply fills the view and the image carousel built by
 * initImagesView. like() queries /activity/activity_infos and sets the view's collection flag.
 * submit() checks the name and phone, then sends the order to /activity/free or /activity/payment
 * depending on the total price. A paid order's pay info goes to the inherited pay(); a free order
 * opens the order list and closes this screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityBase;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLiveActivityDataPresenter extends ClapPayPresenter {

    private ClapIActivityBase uiView;
    private ClapaaaModel model;
    /**
     * This list is rebuilt on each initImagesView call, so earlier carousel views are dropped.
     */
    private List<View> viewLists;
    /**
     * Built once in the constructor with a square placeholder drawable and reused for every
     * carousel image.
     */
    private DisplayImageOptions options;//图片参数
    private ImageView[] mImageViews;

    public ClapLiveActivityDataPresenter(Context context, ClapIActivityBase uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    @Override
    public void loading() {
        // loading() always requests the public detail for the view's id, while getdataMy requests
        // the detail tied to a given order.
        getdata(uiView.getID());
    }

    public void getdata(String id) {
        uiView.showLoadingDialog();
        ClapPost.Activity postActivity = new ClapPost.Activity();
        postActivity.activity_id = id;
        action = new ClapApiAction(mContext, "/activity/activity_info", postActivity, this);
        ClapApiClient.sendPost(action);
    }

    public void getdataMy(String id, String order_id) {
        uiView.showLoadingDialog();
        ClapPost.Activity postActivity = new ClapPost.Activity();
        postActivity.activity_id = id;
        // The order id selects the order-specific variant of the detail.
        postActivity.order_id = order_id;
        action = new ClapApiAction(mContext, "/activity/order_activity_info", postActivity, this);
        ClapApiClient.sendPost(action);
    }

    public void like(String activityid) {
        uiView.showLoadingDialog();
        ClapPost.Activity postActivity = new ClapPost.Activity();
        postActivity.activity_id = activityid;
        // Only the activity id is posted; the reply for this tag sets the view's collection flag.
        action = new ClapApiAction(mContext, "/activity/activity_infos", postActivity, this);
        ClapApiClient.sendPost(action);
    }

    public void submit() {
        // The name is checked before the phone, so when both are empty only the name prompt
        // appears and nothing is sent.
        if (TextUtils.isEmpty(uiView.getName())) {
            ToastUtil.showToast(mContext, "请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(uiView.getPhone())) {
            ToastUtil.showToast(mContext, "请输入联系方式");
            return;
        }
        uiView.showLoadingDialog();
        ClapPost.Activity postActivity = new ClapPost.Activity();
        postActivity.activity_id = uiView.getID();
        postActivity.name = uiView.getName();
        postActivity.mobile = uiView.getPhone();
        postActivity.adult = uiView.getAdultNumber();
        postActivity.child = uiView.getChildNumber();
        postActivity.price = uiView.getTotalPrice();
        postActivity.pay_type = uiView.getPayType();
        postActivity.vip = uiView.getIsVip();
        postActivity.package_id = uiView.getPackageId();
        postActivity.received_id = uiView.getCouponId();

        // This is an exact string match. A total of "0.00" goes to /activity/free, while "0",
        // "0.0" or "10.00" go to /activity/payment. Both requests carry the same fields.
        if ("0.00".equals(uiView.getTotalPrice())) {
            action = new ClapApiAction(mContext, "/activity/free", postActivity, this);
        } else {
            action = new ClapApiAction(mContext, "/activity/payment", postActivity, this);
        }
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(response);
        switch (tag) {
            case "/activity/activity_info":
            // Both detail endpoints share this case. image_info is read only when the parsed data
            // is non-null, and a null image list leaves the carousel untouched.
            case "/activity/order_activity_info": {
                if (model.getCode() == 0) {
                    ClapActivityData data = model.getBean(ClapActivityData.class);
                    if (data != null) {
                        uiView.setData(data);
                        if (data.activity_info.image_info != null)
                            initImagesView(data.activity_info.image_info);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            }
            case "/activity/payment":
                if (model.getCode() == 0) {
                    ClapOrderPayInfo bean = model.getBean(ClapOrderPayInfo.class);
                    // The origin marker is set on the pay info before the inherited pay() receives
                    // it.
                    if (bean != null) bean.pay.from = "weingxing_pay_from_activity";
                    pay(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/free":
                if (model.getCode() == 0) {
                    if (!model.getMsg().isEmpty()) ToastUtil.showToast(mContext, model.getMsg());
                    // A successful free order opens the order list, then mFinishResult() closes
                    // this screen.
                    Intent intent = new Intent(mContext, ClapMyOrderListActivity.class);
                    mContext.startActivity(intent);
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/activity_infos":
                if (model.getCode() == 0) {/*1收藏   0未收藏*/
                    // The check only looks for a "1" anywhere in the raw result string; for
                    // example, "0" sets collection to false.
                    if (model.getRes().contains("1"))
                        uiView.setCollection(true);
                    else
                        uiView.setCollection(false);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String response, String tag) {
        Logger.d(TAG, response);
        uiView.dismissLoadingDialog();
        // For any tag, a transport failure shows the no-data dialog.
        uiView.showNoDataDialog();
    }

    /**
     * A null or empty list does nothing and leaves the previous carousel in place. For a list of
     * three paths, this creates three ImageViews stretched with FIT_XY. Each one loads UrlBase_img
     * plus its path, and all three go to setViewPage in list order.
     */
    public void initImagesView(ArrayList<String> image_info) {
        if (image_info != null && image_info.size() > 0) {
            viewLists = new ArrayList<>();
            // The array and viewLists hold the same ImageViews at the same index.
            mImageViews = new ImageView[image_info.size()];// 存放轮播图片的ImageView的数组
            for (int i = 0; i < image_info.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if (image_info != null && image_info.size() > 0) {
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + image_info.get(i), mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }
            if (viewLists.size() > 0) {
                uiView.setViewPage(viewLists);
            }
        }
    }

}
