/*
 * Loads the chatroom list page by page, reshapes it for a grouped adapter, and books a reservation
 * for a chatroom chosen by id. Each chatroom_list reply copies MAX_NUMBER and count_page from the
 * page bean and hands the bean to the view. spileData then merges the rows into mList and rebuilds
 * mListTwoNew, which goes to uiView.setAdapter. The inherited page value decides whether mList is
 * replaced or appended to, so it must be set before loading is called. Replies are told apart by
 * their url string.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapLive;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapLiveTwo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapLiveListPresenter extends ClapPresenter {
    private ClapaaaModel model;
    private ClapIPublicList uiView;
    private ArrayList<ClapLive> mList;
    private int time_refresh = 1000;
    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
        }
    };
    /**
     * Holds the items of the row being built, at most two. A fresh list is started after each row
     * is emitted, so rows already in mListTwoNew keep their own list.
     */
    ArrayList<ClapLive> mListNew;
    /**
     * Holds the adapter entries. type_my 1 is a month header carrying month_image, and type_my 0
     * is a row of up to two lives for that month. The list is cleared and fully rebuilt on each
     * spileData call.
     */
    ArrayList<ClapLiveTwo> mListTwoNew = new ArrayList<>();

    public ClapLiveListPresenter(Context mContext, ClapIPublicList i) {
        super(mContext, i);
        uiView = i;
        model = new ClapaaaModel(mContext);


    }

    @Override
    public void loading() {
        ClapPost.BaseBean post = new ClapPost.BaseBean();
        post.page = page;
        action = new ClapApiAction(mContext, "/chatroom/chatroom_list", post, this);
        ClapApiClient.sendPost(action);
    }


    public void addCollection(String chatroom_id) {
        uiView.showLoadingDialog();
        ClapPost.Room post = new ClapPost.Room();
        post.chatroom_id = chatroom_id;
        action = new ClapApiAction(mContext, "/chatroom/chatroom_reservation", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        uiView.refreshComplete();
        model.setResult(result);
        switch (url) {
            case "/chatroom/chatroom_list":
                if (model.getCode() == 0) {
                    ClapLivePage livePage = model.getBean(ClapLivePage.class);
                    if (livePage == null) {
                        return;
                    }
                    // limit and count_page are copied before spileData runs, because spileData
                    // reads count_page to decide on load-more.
                    MAX_NUMBER = livePage.limit;

                    count_page = livePage.count_page;

                    if (livePage != null) {
                        uiView.setData(livePage);
                    }

                    if (livePage.chatroom_list != null) {
                        spileData(livePage.chatroom_list);
                    } else {
                        // An empty list still rebuilds the adapter with no entries. The
                        // loadMoreComplete(false) after it overrides whatever spileData chose.
                        spileData(new ArrayList<ClapLive>());
                        uiView.loadMoreComplete(false);
                    }


                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    uiView.loadMoreComplete(false);
                }
                break;
            case "/chatroom/chatroom_reservation":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                    goHome();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;


        }

    }

    public void spileData(ArrayList<ClapLive> m) {
        if (m == null) {

            return;
        }

        // Load-more stays on only while page is below count_page. For example, page 3 of
        // count_page 3 turns it off.
        if (page >= count_page) {

            uiView.loadMoreComplete(false);
        } else {

            uiView.loadMoreComplete(true);
        }

        // On MIN_PAGE the incoming list itself becomes mList and earlier pages are dropped; any
        // other page is appended.
        if(page==MIN_PAGE)
        {
            mList = m;

        }
        else {
            mList.addAll(m);

        }


        // Regrouping walks all of mList, not just the new page, so headers and pairs stay
        // consistent across page boundaries. For months A,A,A,B the output is: header A, row
        // [0,1], row [2], header B, row [3].
        mListTwoNew.clear();
        mListNew = new ArrayList<>();
        for(int i = 0; i<mList.size();i++)
        {
            // The first item opens a header, then falls through to the else branch below, because
            // the month-change test needs i > 0.
            if(i==0)
            {

                ClapLiveTwo business = new ClapLiveTwo();
                business.type_my = 1;

                business.month = mList.get(i).month;
                business.month_image = mList.get(i).month_image;
                mListTwoNew.add(business);
            }
            // On a month change, a half-filled row is first flushed under the previous month. Then
            // a header opens and a new row starts with this item.
            if(i>0&&!mList.get(i).month.equals(mList.get(i-1).month))
            {

                if(mListNew.size()>0)
                {
                    ClapLiveTwo business = new ClapLiveTwo();
                    business.type_my = 0;

                    business.month = mList.get(i-1).month;
                    business.lives = mListNew;
                    mListTwoNew.add(business);

                }


                ClapLiveTwo business = new ClapLiveTwo();
                business.type_my = 1;

                business.month = mList.get(i).month;
                business.month_image = mList.get(i).month_image;
                mListTwoNew.add(business);
                mListNew = new ArrayList<>();
                mList.get(i).type_my = 0;
                mListNew.add(mList.get(i));
                // Without this, the last item would be left in mListNew and no row would be
                // emitted for it.
                if(i==mList.size()-1){
                    ClapLiveTwo business2 = new ClapLiveTwo();
                    business2.type_my = 0;

                    business2.month = mList.get(i).month;
                    business2.lives = mListNew;
                    mListTwoNew.add(business2);}

            }
            else
            {
                // For the same month, an empty row takes this item and waits for a partner. A row
                // already holding one item takes this one as its second and is emitted at once.
                if(mListNew.size()<1)
                {
                    mList.get(i).type_my =0;
                    mListNew.add(mList.get(i));
                    if(i==mList.size()-1){
                        ClapLiveTwo business2 = new ClapLiveTwo();
                        business2.type_my = 0;

                        business2.month  = mList.get(i).month;
                        business2.lives = mListNew;
                        mListTwoNew.add(business2);}

                }
                else
                {
                    mList.get(i).type_my =0;
                    mListNew.add(mList.get(i));
                    ClapLiveTwo business = new ClapLiveTwo();
                    business.type_my = 0;

                    business.month  = mList.get(i).month;
                    business.lives = mListNew;
                    mListTwoNew.add(business);
                    mListNew = new ArrayList<>();

                }

            }


        }

        uiView.setAdapter(mListTwoNew);

    }

    /**
     * Appends a row holding the current mListNew, labelled with the month of mList entry i, so i
     * must be a valid index into mList.
     */
    public void setNewList(int  i){

        ClapLiveTwo business = new ClapLiveTwo();
        business.type_my = 0;

        business.month = mList.get(i).month;
        business.lives = mListNew;
        mListTwoNew.add(business);
    }


    @Override
    public void apiRequestFail(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        uiView.refreshComplete();
    }


}
