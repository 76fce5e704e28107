/*
 * Drives a VIP or teacher-service product screen: it loads the product info, builds banner image
 * views, places an order and confirms payment. Every request goes through ClapApiClient with this
 * object as the callback, and apiRequestSuccess dispatches on the request path. Purchase runs in a
 * fixed order: buyTeacher sends the order, the buy_vip reply feeds pay from ClapPayPresenter, and
 * success then gets the outcome. For an order app id other than "1", judgeSucces asks the server
 * to verify the stored order id, and the reply goes to the view.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductVip;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapProductDataVipPresenter extends ClapPayPresenter {

    private ClapaaaModel model;
    private ClapIProductVip uiView;
    /**
     * Rebuilt from scratch on each initImagesView call; the list and the array hold the same
     * ImageView objects in the same order.
     */
    private List<View> viewLists;
    private ImageView[] mImageViews;
    /**
     * Square display options with the default large product drawable, built once in the
     * constructor and reused for every banner image.
     */
    private DisplayImageOptions options;

    public ClapProductDataVipPresenter(Context mContext, ClapIProductVip uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    /**
     * Requests the product info for the view's id and type; the reply is handled in the
     * product_vip_info case below.
     */
    @Override
    public void loading() {
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_id = uiView.getID();
        post.product_type = uiView.getProduct_type();
        action = new ClapApiAction(mContext, "/product/product_vip_info", post, this);
        ClapApiClient.sendPost(action);
    }
    /**
     * 购买老师服务
     */
    public void buyTeacher(int pay_type) {
        // The dialog stays up until apiRequestSuccess or apiRequestFail dismisses it.
        uiView.showLoadingDialog();
        ClapPost.BuyVip post = new ClapPost.BuyVip();
        post.product_id = uiView.getProduct_id();
        post.product_type = uiView.getProduct_type();
        post.pay_type = pay_type;
        post.order_price = uiView.getOrder_price();
        action = new ClapApiAction(mContext, "/product/buy_vip", post, this);
        ClapApiClient.sendPost(action);
    }
    public void judgeSucces() {
        uiView.showLoadingDialog();
        ClapPost.TeacherBuy post = new ClapPost.TeacherBuy();
        // The order id is read from shared preferences under teacher_order_id, so it must have
        // been stored before this runs; an absent key yields the default given here.
        post.order_id = (String) SP.getParam(mContext, "teacher_order_id", "");
        action = new ClapApiAction(mContext, "/product/verification_order_id", post, this);
        ClapApiClient.sendPost(action);
    }
    @Override
    public void apiRequestSuccess(String apiResultString, String requestUrl) {
        Logger.d(TAG, apiResultString);
        // Both dialogs are cleared first, so every reply ends the loading state, whichever request
        // it belongs to.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // setResult must run before getCode, getMsg or getBean, which read the stored reply.
        model.setResult(apiResultString);
        switch (requestUrl) {
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    String msg = model.getMsg().isEmpty() ? connection_fails : model.getMsg();
                    ToastUtil.showToast(mContext, msg);
                }
                break;
            case "/product/product_vip_info":
                if (model.getCode() == 0) {
                    ClapProductInfo data = model.getBean(ClapProductInfo.class);
                    uiView.setData(data);
                    // Banners are built only when image_info is present; otherwise the view pager
                    // is left as it was.
                    if(data.product_info.image_info!=null){
                        initImagesView(data.product_info.image_info);
                    }
                } else {
                    String msg = model.getMsg().isEmpty() ? connection_fails : model.getMsg();
                    ToastUtil.showToast(mContext, msg);
                }
                break;
            case "/product/buy_vip"://    /product/buy_vip
                if (model.getCode() == 0) {
                    ClapOrderPayInfo bean = model.getBean(ClapOrderPayInfo.class);
                    if(bean!=null){
                        // The from marker on the pay data depends on the view's order app id: "1"
                        // selects the appid variant, and any other value, null included, selects
                        // the plain one.
                        if("1".equals(uiView.getOrder_appid())){
                            bean.pay.from = "weingxing_pay_from_vip_appid";
                        }else {
                            bean.pay.from = "weingxing_pay_from_vip";
                        }
                        Logger.d("ClapProductDataVipPresenter  from", bean.pay.from);
                        // pay comes from ClapPayPresenter; a null bean skips it without any
                        // message.
                        pay(bean);
                    }
                } else {
                    String msg = model.getMsg().isEmpty() ? connection_fails : model.getMsg();
                    ToastUtil.showToast(mContext, msg);
                }
                break;
            case "/product/verification_order_id":
                if (model.getCode() == 0) {
                    uiView.success(true);
                } else {
                    uiView.success(false);
                    String msg = model.getMsg().isEmpty() ? connection_fails : model.getMsg();
                    ToastUtil.showToast(mContext, msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String error, String requestUrl) {
        Logger.d(TAG, error);
        uiView.dismissLoadingDialog();
        // Every failed request shows the no-data dialog, a failed purchase or verification
        // included.
        uiView.showNoDataDialog();
    }

    public void initImagesView(ArrayList<String> bannerList) {
        // Null or empty input returns early, and setViewPage is not called.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        viewLists = new ArrayList<>();
        // One ImageView per entry: a list of three image paths gives three views, filled by index
        // i.
        mImageViews = new ImageView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            mImageViews[i] = new ImageView(mContext);
            mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            if (bannerList != null && bannerList.size() > 0) {
                // Each entry is treated as a path and appended to UrlBase_img.
                ImageLoaderUtil.displayImageGlide(ClapUrlSetting.UrlBase_img + bannerList.get(i), mImageViews[i], options);
            }
            viewLists.add(mImageViews[i]);
        }
        if (viewLists.size() > 0) {
            uiView.setViewPage(viewLists);
        }
    }
    @Override
    public void success(boolean isSuccess) {
        if (isSuccess) {
            if("1".equals(uiView.getOrder_appid())){
                Intent intent1 = new Intent(mContext, ClapTVHomeActivity.class);
                mContext.startActivity(intent1);
                uiView.mFinish();
            }else {
                judgeSucces();
            }
        } else {
            ToastUtil.showToast(mContext,"支付失败" );
        }
    }
}
