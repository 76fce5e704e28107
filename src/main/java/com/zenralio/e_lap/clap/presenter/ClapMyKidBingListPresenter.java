/*
 * Lists the users bound to a kid and lets one binding be removed. loading posts the kid id and
 * current page to /kid/baobao_binding, keeps the returned list in mList and passes it to the view.
 * showDialogSure asks for confirmation, then remove posts the chosen entry's user_uniqid to
 * /kid/remove_master_binding, and on success init() is called. Every reply goes through
 * apiRequestSuccess, keyed by request path.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;

import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.bean.ClapKidBing;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapMyKidBingListPresenter extends ClapPresenter {


    private ClapaaaModel model;
    private ClapIMyKidData uiView;
    /**
     * Last list loaded; remove indexes into it, so positions must come from an adapter built on
     * this same list, and it is null until a load succeeds.
     */
    private ArrayList<ClapKidBing.Bing> mList;
    private ClapDialogUtils clapDialogUtils;

    public ClapMyKidBingListPresenter(Context mContext, ClapIMyKidData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        clapDialogUtils = new ClapDialogUtils(mContext);
    }

    @Override
    public void loading() {
        ClapPost.kid post = new ClapPost.kid();
        post.kid_id = uiView.getID();
        post.page = page;
        action = new ClapApiAction(mContext,"/kid/baobao_binding",post,this);
        ClapApiClient.sendPost(action);
    }
    public void remove(int position){
        uiView.showLoadingDialog();
        ClapPost.kid post = new ClapPost.kid();
        post.kid_id = uiView.getID();
        // position has to be a valid index into mList.
        post.remove_user_uniqid  = mList.get(position).user_uniqid;
        action = new ClapApiAction(mContext,"/kid/remove_master_binding",post,this);
        ClapApiClient.sendPost(action);
    }
    public void showDialogSure(final int position){
        clapDialogUtils.initDialogSure("是否确认？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
                // The dialog closes right after the request is sent; the result arrives later in
                // apiRequestSuccess.
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void apiRequestSuccess(String results, String url) {

        Logger.d(TAG, results);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(results);
        switch (url) {
            case "/kid/baobao_binding":
                if (model.getCode() == 0) {
                    ClapKidBing clapKidBing = model.getBean(ClapKidBing.class);
                    // Replaces the list with the returned page rather than appending to it.
                    mList = clapKidBing.getList();
                    uiView.setAdapter(mList);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/kid/remove_master_binding"://解除绑定
                if (model.getCode() == 0) {
                    init();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String method) {

        // Failures on either path are handled the same way: clear loading, show the no-data
        // dialog.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();

    }
}
