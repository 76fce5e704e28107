/*
 * Drives a product detail screen. loading fetches product info for the view's id and type, and
 * button actions post buy, cart, collection, like, course-url and read requests built from the
 * view's current values. Every reply returns to apiRequestSuccess, which parses it into this
 * presenter's ClapaaaModel and switches on the request path to update the view or show a toast.
 * The product-info reply also feeds initImagesView, which builds one ImageView per image URL and
 * hands the list to the view's pager.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapProductDataPresenter extends ClapPresenter {
    private ClapIProductData uiView;
    /**
     * Shadows the base model; every request takes the user id from this one and every reply is
     * parsed into it.
     */
    private ClapaaaModel model;
    private DisplayImageOptions options;

    public ClapProductDataPresenter(Context context, ClapIProductData uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        // Built once with the large default product drawable and reused for every image view
        // created in initImagesView.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    @Override
    public void loading() {
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_id = uiView.getID();
        goods.product_type = uiView.getProduct_type();
        action = new ClapApiAction(mContext, "/product/product_info", goods, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Sends the quantity, lease time, color, price, name and image read from the view at call
     * time; a code-0 reply is parsed as ClapOrderInfo and passed to uiView.toNext.
     */
    public void buy() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_id = uiView.getID();
        goods.product_type = uiView.getProduct_type();
        goods.product_num = uiView.getProduct_num();
        goods.lease_time = uiView.getProduct_lease_time();
        goods.product_color = uiView.getProduct_color();
        goods.product_price = uiView.getProduct_price();
        goods.product_name = uiView.getProduct_name();
        goods.product_image = uiView.getProduct_image();
        action = new ClapApiAction(mContext, "/product/settlement2", goods, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Same payload as buy, posted to /product/add_cart; only the reply handling differs.
     */
    public void addCart() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_id = uiView.getID();
        goods.product_type = uiView.getProduct_type();
        goods.product_num = uiView.getProduct_num();
        goods.lease_time = uiView.getProduct_lease_time();
        goods.product_color = uiView.getProduct_color();
        goods.product_price = uiView.getProduct_price();
        goods.product_name = uiView.getProduct_name();
        goods.product_image = uiView.getProduct_image();
        action = new ClapApiAction(mContext, "/product/add_cart", goods, this);
        ClapApiClient.sendPost(action);
    }


    /**
     * Sends only id and type with the quantity fixed at "1", unlike buy and addCart.
     */
    public void addCollection() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_type = uiView.getProduct_type();
        goods.product_num = "1";
        goods.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/add_collection", goods, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * 点赞
     */
    public void addLike() {
        // Same payload as addCollection; the reply's res value decides the state passed to
        // setCollection.
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_type = uiView.getProduct_type();
        goods.product_num = "1";
        goods.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/product_like", goods, this);
        ClapApiClient.sendPost(action);

    }

    /**
     * 获取课程播放地址
     */
    public void getUrl() {
        // Sends only the user id; the /user/my_course_play reply matches no case in
        // apiRequestSuccess, so it only closes the dialogs and loads the model.
        uiView.showLoadingDialog();
        ClapPost.download post = new ClapPost.download();
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my_course_play", post, this);
        ClapApiClient.sendPost(action);
    }

    /**
     * Same payload as addLike; a code-0 reply finishes the screen through mFinish.
     */
    public void read_100() {
        uiView.showLoadingDialog();
        ClapPost.goods goods = new ClapPost.goods();
        goods.user_uniqid = model.getUid();
        goods.product_type = uiView.getProduct_type();
        goods.product_num = "1";
        goods.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/user/my_hundred_course_read", goods, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (apiPath) {
            case "/product/product_info": {
                if (model.getCode() == 0) {
                    ClapProductInfo bean = model.getBean(ClapProductInfo.class);
                    uiView.setData(bean);
                    // setData receives the bean before this check; images are built only when the
                    // product carries an image_info list.
                    if (bean.product_info.image_info != null) {
                        initImagesView(bean.product_info.image_info);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            }
            case "/product/add_cart":
                if (model.getCode() == 0) {
                    // Overwrites the shared success text for the rest of this presenter's life, so
                    // any later use of connection_success shows the new text.
                    connection_success = "添加成功";
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/add_collection":
                // Both branches show the server message, falling back to connection_fails when
                // that message is empty.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/product_like":
                if (model.getCode() == 0) {
                    String res = model.getRes();
                    // A substring test: res "1" or "10" sets true, while "0" sets false.
                    if (res.contains("1")) {
                        uiView.setCollection(true);
                    } else {
                        uiView.setCollection(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/settlement2":
                if (model.getCode() == 0) {
                    ClapOrderInfo bean = model.getBean(ClapOrderInfo.class);
                    uiView.toNext(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

            case "/user/my_hundred_course_read":
                if (model.getCode() == 0) {
                    // A code-0 reply closes the screen; a failure keeps it open and shows a toast.
                    uiView.mFinish();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        // Failure of any request path is handled the same way: the loading dialog gives way to the
        // no-data dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    /**
     * Both are replaced on each initImagesView call, so they hold only the latest set of pager
     * views.
     */
    private ImageView[] mImageViews;
    private List<View> viewLists;

    public void initImagesView(ArrayList<String> urls) {
        // Null or empty lists return early, leaving the previous views and the pager untouched.
        if (urls == null || urls.size() <= 0)
            return;
        viewLists = new ArrayList<>();
        //创建图片视图，大小设置为数据数量
        mImageViews = new ImageView[urls.size()];
        // Example: three URLs give three FIT_XY ImageViews, each loading UrlBase_img plus its path
        // and added in URL order, so page i of the pager shows URL i.
        for (int i = 0; i < urls.size(); i++) {
            mImageViews[i] = new ImageView(mContext);
            mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);

            if (urls != null && urls.size() > 0) {
                ImageLoaderUtil.displayImageGlide(ClapUrlSetting.UrlBase_img + urls.get(i), mImageViews[i], options);
            }
            viewLists.add(mImageViews[i]);
        }
        if (viewLists.size() > 0) {
            //设置滚动的视图
            uiView.setViewPage(viewLists);
        }
    }
}
