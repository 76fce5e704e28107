/*
 * Loads the posts of one topic page by page from "/topic/topic_post_list" and keeps the pages
 * merged in a single list for the view. loading() sends the current page and the label and topic
 * ids taken from the view. apiRequestSuccess parses a ClapTopicInfo, stores its limit and
 * count_page in the inherited MAX_NUMBER and count_page, and hands data_posting to spileData.
 * spileData replaces or extends mList and tells the view whether more pages remain.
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

public class ClaptopicListFragmentPresenter extends ClapPresenter {
    private ClapTopicInfo data;
    private ArrayList<ClapTopic> mList;
    private ClapITopicList uiView;
    private ClapPrentsModel model;

    public ClaptopicListFragmentPresenter(Context activity, ClapITopicList baseView) {
        super(activity, baseView);
        this.uiView = baseView;
        model = new ClapPrentsModel(mContext);
    }

    @Override
    void loading() {
        ClapPost.topic param = new ClapPost.topic();
        param.page = page;
        param.topic_id = uiView.getID();
        param.topic_label_id = uiView.getTopic_label_id();
        // This overwrites the value from getID just above, so the request carries getTopic_id.
        param.topic_id = uiView.getTopic_id();
        action = new ClapApiAction(mContext, "/topic/topic_post_list", param, this);
        ClapApiClient.sendPost(action);

    }

    @Override
    public void apiRequestSuccess(String result, String api_url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Pull-to-refresh is ended on both success and failure, whatever the reply code.
        uiView.refreshComplete();
        model.setResult(result);
        switch (api_url) {
            case "/topic/topic_post_list":
                if (model.getCode() == 0) {
                    data = model.getBean(ClapTopicInfo.class);
                    // This endpoint's posts are read from data_posting.
                    ArrayList<ClapTopic> clapData = data.data_posting;
                    if (clapData!=null){
                        MAX_NUMBER = data.limit;
                        count_page = data.count_page;
                        spileData(clapData);
                    }else{
                        // A successful reply without a list turns off load-more.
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
     * The first page (page == MIN_PAGE) replaces mList and re-enables load-more, and any later
     * page is appended. Once page reaches count_page, load-more is disabled: with count_page 3,
     * page 3 is appended and then loadMoreComplete(false) is called.
     */
    public void spileData(ArrayList<ClapTopic> clapData) {
        if (clapData == null) {
            return;
        }
        if (page == MIN_PAGE) {
            uiView.loadMoreComplete(true);
            // mList keeps the parsed list itself, and later pages are added to that same list.
            mList = clapData;
        } else {
            mList.addAll(clapData);
        }
        uiView.setAdapter(mList);
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        }
    }


}
