package com.zenralio.e_lap.clap.presenter;

import android.content.Context;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;

import java.util.ArrayList;

public class ClapPresenterList<T> extends ClapPresenter {

    private ClapIPublicList uiView;
    private ArrayList<T> mList = new ArrayList<>();

    public ClapPresenterList(Context mContex, ClapIPublicList uiView) {
        super(mContex, uiView);
        this.uiView = uiView;
    }

    /**
     * 填充列表数据
     *
     * @param list 传入的数据
     */
    public void spileData(ArrayList<T> list) {
        // A null list leaves the shown data unchanged.
        if (list == null) return;
        // The first page replaces mList and later pages append to it, starting from an empty
        // list when no first page has arrived.
        if (page == MIN_PAGE) {
            mList = list;
        } else {
            mList.addAll(list);
        }
        uiView.setAdapter(mList);
        // count_page starts at 0, so unless it is set, loading more is turned off after every
        // page.
        if (page >= count_page) {
            uiView.loadMoreComplete(false);
        } else {
            uiView.loadMoreComplete(true);
        }
    }

    @Override
    void loading() {

    }

}
