/*
 * Loads a forum home screen, or the secondary screen of one forum when the view supplies an id. A
 * successful reply fills the header through setData and the section list through setAdapter. When
 * image info is present, initImagesView builds one ImageView per ad and passes the set to
 * setViewPage. The image options are set once in the constructor and reused for every banner
 * image.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapForumHomePresenter extends ClapPresenter {

    private ClapIForumHome uiView;
    private ClapaaaModel model;
    private List<View> viewLists;

    public ClapForumHomePresenter(Context context, ClapIForumHome uiView) {
        super(context,uiView);
        this.uiView =uiView;
        model = new ClapaaaModel(mContext);
        // Square display options that fall back to the default product drawable; used for each
        // banner image.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }


    @Override
    public void loading() {
        ClapPost.forum POST = new ClapPost.forum();
        POST.forum_id =uiView.getID();

        // A null or empty id selects the index endpoint. The id field is filled in the request
        // either way.
        if (TextUtils.isEmpty(uiView.getID())){
            action = new ClapApiAction(mContext, "/forum/forum_index", POST, this);
        }else {
            action = new ClapApiAction(mContext, "/forum/forum_secondary", POST, this);
        }

        ClapApiClient.sendPost(action);

    }

    /**
     * Both home paths share one branch because each returns the same ClapForumHomeInfo shape. A
     * code of 0 is success; otherwise the server message is toasted, or connection_fails if it is
     * empty. This presenter does not call refreshComplete.
     */
    @Override
    public void apiRequestSuccess(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        switch (name) {
            case "/forum/forum_index":
            case "/forum/forum_secondary":
                if (model.getCode() == 0) {
                    ClapForumHomeInfo bean = model.getBean(ClapForumHomeInfo.class);
                    // Returning on a null bean skips the header, the list and the banner; the
                    // dialogs are already closed above.
                    if (bean == null) {
                        return;
                    }
                    uiView.setData(bean);
                    mList = bean.forum_data;
                    if (mList!=null){
                        uiView.setAdapter(mList);
                    }
                    // The banner is rebuilt only when image_info is non-null. An empty list makes
                    // initImagesView do nothing, so the pager is not updated.
                    ADList =bean.image_info;
                    if (ADList!=null){
                        initImagesView(ADList);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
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

    /**
     * A failure shows the no-data dialog and no toast.
     */
    @Override
    public void apiRequestFail(String result, String name) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;
    private ImageView[] mImageViews;
    /**
     * Each ad gets its own FIT_XY ImageView, loaded from UrlBase_img plus the ad's product_image.
     * For example, three ads give three views and a single setViewPage call. Each call builds new
     * viewLists and mImageViews rather than adding to the old ones.
     */
    public void initImagesView(ArrayList<ClapProductInfoAD> ADList) {
        if (ADList != null && ADList.size() > 0) {
            viewLists = new ArrayList<View>();
            mImageViews = new ImageView[ADList.size()];
            for (int i = 0; i < ADList.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if (ADList != null && ADList.size() > 0) {
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + ADList.get(i).product_image, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }
            if (viewLists.size() > 0) {
                uiView.setViewPage(viewLists);
            }
        }
    }
    /**
     * Set in the constructor, before any reply can reach initImagesView.
     */
    private DisplayImageOptions options;


}
