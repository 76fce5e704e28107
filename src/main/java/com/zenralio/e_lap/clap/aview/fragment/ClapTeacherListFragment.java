/*
 * Lists teachers in a swipe-to-refresh ListView and opens a chat screen for the tapped one. The
 * ClapTeacherListFragmentPresenter is created and started in initView, then started again on
 * pull-to-refresh and on the no-data dialog's retry. Results arrive through setAdapter, and
 * refreshComplete ends the spinner. mList holds the list last passed to setAdapter, and item taps
 * index into it.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherAdapterFragment;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapTeacherListFragmentPresenter;

import java.util.ArrayList;

import org.xutils.x;

public class ClapTeacherListFragment extends ClapBaseFragment implements View.OnClickListener, ClapIPublicList
        , AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private  ClapTeacherAdapterFragment adapter;
    private ArrayList<ClapTeacher> mList;
    private ClapTeacherListFragmentPresenter  presenter;
    private SwipeRefreshLayout mSwipeLayout;
    private ListView my_listview;

    public ClapTeacherListFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created but not returned; this fragment inflates its own layout and
        // binds it with xUtils.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.clap_teacher_list_fragment, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected void setTitle() {
        // get and cle are buttons from the base class, and routing them here lets onClick handle
        // the no-data dialog's retry and close.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    public void assignViews(View rootView) {
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.blue_1);

        my_listview = (ListView) rootView.findViewById(R.id.my_listview);
        my_listview.setOnItemClickListener(this);

    }

    @Override
    protected void initView() {
        presenter =new ClapTeacherListFragmentPresenter(
                mContext, this
        );
        presenter.init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get:
                dismissNoDataDialog();
                // A retry shows the loading dialog before reloading, while a swipe refresh relies
                // on the SwipeRefreshLayout spinner instead.
                showLoadingDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }

    }
    @Override
    public void loadMoreComplete(boolean haveMore) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        intent =new Intent(mContext ,ClapWYChatActivity.class);
        // The position indexes mList, which is the same list given to the adapter, so each row and
        // its teacher line up.
        intent.putExtra("teacher_id" ,mList.get(i).teacher_uniqid);
        mContext.startActivity(intent);

    }

    @Override
    public <T> T setAdapter(ArrayList<T> mList) {
        // The unchecked cast assumes the caller passes ClapTeacher items. The first call creates
        // and attaches the adapter, and later calls swap its list and redraw.
        this.mList = (ArrayList<ClapTeacher>) mList;
        if (adapter==null){
            adapter = new ClapTeacherAdapterFragment(mContext ,this.mList);
            my_listview.setAdapter(adapter);
        }else {
            adapter.setList(this.mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh spinner once loading ends.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    public void onRefresh() {
        presenter.init();
    }
}
