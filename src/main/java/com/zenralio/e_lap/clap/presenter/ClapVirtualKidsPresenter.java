/*
 * Drives the list of appointments: loading posts an appointment request with no fields set, and
 * apiRequestSuccess hands the returned bean to the view, its data list to the adapter and its
 * advert list to initImagesView. initImagesView builds one image view per advert for the view's
 * pager. A rejected list response shows the server message and closes the screen. Transport
 * failures hide the loading dialog and show the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualKids;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidsInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapVirtualKidsPresenter extends ClapPresenter {
    private ClapIVirtualKids uiView;
    private ClapaaaModel model;
    ArrayList<ClapVirtualKidData> mList;
    /**
     * Adverts from the last successful response that carried a bean, passed straight to
     * initImagesView.
     */
    ArrayList<ClapProductInfoAD> ADList;
    private ImageView[] mImageViews;
    private DisplayImageOptions options;

    private List<View> viewLists;

    @Override
    public void loading() {


        // Nothing is set on the request object, so only the path distinguishes this request.
        ClapPost.appointment appointment = new ClapPost.appointment();

        action = new ClapApiAction(mContext, "/appointment/appointment_list", appointment,
                this);
        ClapApiClient.sendPost(action);
    }

    public ClapVirtualKidsPresenter(Context context, ClapIVirtualKids uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (url) {
            case "/appointment/appointment_list":
                if (model.getCode() == 0) {
                    ClapVirtualKidsInfo mBean = model.getBean(ClapVirtualKidsInfo.class);
                    if (mBean != null) {
                        uiView.setData(mBean);
                        mList = mBean.data;

                        if (mList != null)
                            uiView.setAdapter(mList);
                        // Adverts are handled independently of the list: a null data list still
                        // lets the pager be built, and the reverse also holds.
                        ADList = mBean.advert;
                        if (ADList != null)

                            initImagesView(ADList);
                    }
                } else {
                    // Unlike the detail presenter, a rejected list request also closes the screen
                    // after the toast, which shows the server message or connection_fails when
                    // that message is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.mFinish();
                }
                break;

            // For this path only a success or message toast is shown, and no view state changes.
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
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();


    }

    public void initImagesView(ArrayList<ClapProductInfoAD> image) {

        // With three adverts, three FIT_XY image views are created, each loading UrlBase_img plus
        // its product_image, and the list of three goes to setViewPage; null or empty input leaves
        // the pager untouched.
        if (image != null && image.size() > 0) {
            viewLists = new ArrayList<View>();
            mImageViews = new ImageView[image.size()];
            for (int i = 0; i < image.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if (image != null && image.size() > 0) {
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + image.get(i).product_image, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }

            if (viewLists.size() > 0)
                uiView.setViewPage(viewLists);
        }
    }

}
