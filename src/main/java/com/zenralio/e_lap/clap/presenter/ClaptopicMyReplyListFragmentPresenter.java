/*
 * Loads the current user's replies page by page from "/user/my_reply" and merges the pages into
 * one list for the view. loading() sends only the page number. apiRequestSuccess parses a
 * ClapTopicInfo, stores limit and count_page in the inherited fields, and passes the data list to
 * spileData, which replaces or appends and tells the view when pages run out.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClaptopicMyReplyListFragmentPresenter extends ClapPresenter {
    private ClapTopicInfo data;
    private ArrayList<ClapTopic> mList;
    private ClapITopicList uiView;
    private ClapPrentsModel model;

    public ClaptopicMyReplyListFragmentPresenter(Context activity, ClapITopicList baseView) {
        super(activity, baseView);
        this.uiView = baseView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.topic param = new ClapPost.topic();
        // No topic or label ids are set, unlike the topic list request.
        param.page = page;
        action = new ClapApiAction(mContext, "/user/my_reply", param, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String result, String api_url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Refresh is ended before the reply code is checked, so it also ends on error codes.
        uiView.refreshComplete();
        model.setResult(result);
        switch (api_url) {
            case "/user/my_reply":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTopicInfo.class);
                    // This endpoint's items are read from data, not from data_posting.
                    ArrayList<ClapTopic> clapData = data.data;
                    if (clapData!=null){
                        MAX_NUMBER = data.limit;
                        count_page = data.count_page;
                        spileData(clapData);
                    }else{
                        // A null list on success stops further load-more requests.
                        uiView.loadMoreComplete(false);
                    }


                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }

    }

    @Override
    public void apiRequestFail(String result, String api_url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();

    }


    /**
     * The first page (page == MIN_PAGE) replaces mList and re-enables load-more, and later pages
     * are appended to it.
     */
    public void spileData(ArrayList<ClapTopic> clapData) {
        if (clapData == null) {
            return;
        }
        if (page == MIN_PAGE) {
            uiView.loadMoreComplete(true);
            mList = clapData;
        } else {
            mList.addAll(clapData);
        }
        uiView.setAdapter(mList);

        // For example, with count_page 2 the second page is shown and load-more is then switched
        // off.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
    }

}
