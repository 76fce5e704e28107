/*
 * Drives the screen for one appointment: loading fetches its details and delete asks the server to
 * remove it, both keyed by the id the view returns at call time, and apiRequestSuccess routes both
 * replies on the request path. Details fill the view and its toy adapter, and an accepted delete
 * closes the screen with a result. initImagesView separately turns product images into image views
 * for the view's pager.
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
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidEdit;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapVirtualKidsDditPresenter extends ClapPresenter {
    private ClapIVirtualKids uiView;
    private ClapaaaModel model;
    private ImageView[] mImageViews;
    /**
     * Built once in the constructor around a default product drawable and reused for every image
     * load.
     */
    private DisplayImageOptions options;
    ArrayList<ClapVirtualToy> mList;
    private List<View> viewLists;
    @Override
    public void loading() {

        ClapPost.appointment appointment = new ClapPost.appointment();

        appointment.appointment_id = uiView.getID();


        action = new ClapApiAction(mContext, "/appointment/appointment_info", appointment,

                this);
        ClapApiClient.sendPost(action);
    }
    public void delete() {

        ClapPost.appointment appointment = new ClapPost.appointment();

        appointment.appointment_id = uiView.getID();


        action = new ClapApiAction(mContext, "/appointment/del_appointment", appointment,

                this);
        ClapApiClient.sendPost(action);
    }

    public ClapVirtualKidsDditPresenter(Context context, ClapIVirtualKids uiView) {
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
        // The raw response is stored first so that getCode, getBean and getMsg below all read this
        // same result.
        model.setResult(result);
        // The cases use the same path literals that loading and delete send, so a url matching
        // neither is ignored once the dialogs have been dismissed.
        switch (url) {
            case "/appointment/appointment_info":
                if (model.getCode() == 0) {
                    ClapVirtualKidEdit mBean = model.getBean(ClapVirtualKidEdit.class);
                    if (mBean != null) {
                        uiView.setData(mBean);
                        mList=mBean.data_toy;
                        // A null toy list skips the adapter update, so the list keeps whatever it
                        // showed before, while setData has already run.
                        if(mList!=null)
                        uiView.setAdapter(mList);

                    }

                } else {
                    // An empty server message falls back to the generic connection_fails text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
                            :model.getMsg());
                }


                break;
                case "/appointment/del_appointment":
                    if (model.getCode() == 0) {
                         ToastUtil.showToast(mContext, connection_success);
                        uiView.mFinishResult();

                    } else {
                        ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails
                                :model.getMsg());
                    }
                    break;
        }
    }

    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // A transport failure only swaps dialogs, with no toast for either path.
        uiView.showNoDataDialog();




    }
    public void initImagesView(ArrayList<ClapProductInfoAD> image) {

        // Null or empty input does nothing, so the pager keeps any views from a previous call.
        if(image!=null&&image.size()>0) {
            viewLists = new ArrayList<View>();
            mImageViews = new ImageView[image.size()];
            for (int i = 0; i < image.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if(image!=null&&image.size()>0){
                // Each address is UrlBase_img followed by that item's product_image, so three
                // products give three views loading three such addresses.
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + image.get(i).product_image, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }
            if (viewLists.size() > 0)
                uiView.setViewPage(viewLists);
        }
    }

}
