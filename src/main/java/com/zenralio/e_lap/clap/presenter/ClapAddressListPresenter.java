/*
 * Drives the address list screen: loading fetches one page of addresses, while delete and
 * defaultAddress act on the address whose id the view returns from getID. All requests come back
 * to apiRequestSuccess, which tells them apart by path. The page fetch hands the list to the
 * view's adapter, and a successful delete or default change calls init(). Any failed request
 * closes the loading dialog and shows the no-data dialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIAddressList;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.bean.ClapAddressInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

//地址管理
public class ClapAddressListPresenter extends ClapPresenter{

    private ClapIAddressList uiView;
    private ClapaaaModel model;

    public ClapAddressListPresenter(Context context, ClapIAddressList ui) {
        super(context,ui);
        uiView = ui;
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        // page is inherited from ClapPresenter. This request opens no loading dialog, though the
        // reply handlers close one anyway.
        post.page = page;
        action = new ClapApiAction(mContext,"/product/address_list",post,this);
        ClapApiClient.sendPost(action);
    }

    //删除地址
    public void delete(){
        uiView.showLoadingDialog();
        ClapPost.address post = new ClapPost.address();
        post.add_id = uiView.getID();
        action = new ClapApiAction(mContext,"/product/del_address",post,this);
        ClapApiClient.sendPost(action);
    }

    //设置默认地址
    public void defaultAddress(){
        uiView.showLoadingDialog();
        ClapPost.address post = new ClapPost.address();
        post.add_id = uiView.getID();
        // state is always sent as 0 here.
        post.state = 0;
        action = new ClapApiAction(mContext,"/product/default_adds",post,this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String data, String Tag) {
        Logger.d(TAG, data);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(data);
        // A path not listed leaves type at -1, and nothing beyond closing the dialogs happens.
        int type = -1;
        switch (Tag){
            case "/product/address_list":
                type = 0;
                break;
            case "/product/del_address":
                type = 1;
                break;
            case "/user/register":
                type = 2;
                break;
            case "/product/default_adds":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                if(model.getCode() == 0){
                    ArrayList<ClapAddressData> address_list = model.getBean(ClapAddressInfo.class).address_list;
                    // A null list leaves the view's adapter as it was; an empty list is still
                    // passed on.
                    if(address_list != null){
                        uiView.setAdapter(address_list);
                    }
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 1:
                if(model.getCode() == 0){
                    // On success init() is called; the shown list is not edited here.
                    init();
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 2:
                if(model.getCode() == 0){
                    ToastUtil.showToast(mContext,connection_success);
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case 3:
                if(model.getCode() == 0){
                    // Works like a delete: success calls init(), and failure shows the server
                    // message, or connection_fails when the message is empty.
                    init();
                }else{
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String result, String Tag) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }
}
