/*
 * Lists the user's activities and live entries, with a banner header, in a pinned-section list
 * backed by ClapActivityListPresenter. The presenter delivers page data through setData, which
 * sets up the banner and a month title row, and delivers rows through setAdapter. The adapter
 * receives mHandler and posts row taps to it as messages, and the handler opens either a live
 * video screen or an activity detail screen. Refresh and load-more gestures go to the presenter,
 * which reports back through refreshComplete and loadMoreComplete. onNewIntent takes an order id
 * from the after-sale screen and marks matching rows as cancelled.
 */
package com.zenralio.e_lap.clap.aview.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapActivityListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataMyActivity;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.bean.ClapMyActivityPage;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapActivityListPresenter;
import com.zenralio.e_lap.clap.widget.PinnedSectionListView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

import publicjar.widget.xlistview.XListView;

/**
 * 我的活动界面
 */
@ContentView(R.layout.clap_activity_my_activity_list)
public class ClapMyActivityListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, PtrHandler, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
    private PinnedSectionListView recyclerView;
    private View footView;
    private ImageCycleView viewpager;
    private RelativeLayout rl_viewpager;
    private String account;
    private ArrayList<ClapLiveAndActivity> mList;
    private ClapActivityListPresenter presenter;
    private ClapMyActivityPage data;
    private ArrayList<ClapProductInfoAD> ADList;
    private LayoutInflater inflater;
    private ClapActivityListAdapter adapter;
    /**
     * A title row with type_my 1, built in setData; it is shown on its own when a page has no
     * rows.
     */
    ClapLiveAndActivity liveTitle;
    /**
     * Receives row actions from the adapter; msg.obj must be a ClapLiveAndActivity, because it is
     * cast before the what value is checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final ClapLiveAndActivity data = (ClapLiveAndActivity) msg.obj;
            switch (msg.what){
                case 1:
                    break;
                case 2:
                    // A row of type "200" opens live video with its chatroom_id. Every other type
                    // opens the activity detail with its ids, its cancel state and is_my set to
                    // true.
                    if("200".equals(data.type)){
                        intent = new Intent(ClapMyActivityListActivity.this, SuperVideoDetailsActivity.class);
                        intent.putExtra("isLive", true);
                        intent.putExtra("chatroom_id", data.chatroom_id);
                        startActivity(intent);
                    }else{
                        Intent intent =new Intent(ClapMyActivityListActivity.this, ClapLiveActivityDataMyActivity.class);
                        // Only the detail branch adds FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("activity_id", data.activity_id);
                        intent.putExtra("order_id", data.order_id);
                        intent.putExtra("is_cancel", data.is_cancel);
                        intent.putExtra("is_my",true);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    int  lastItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // The new intent is stored so that later getIntent calls see the extras passed by the
        // after-sale screen.
        setIntent(intent);
        String order_id_activity = intent.getStringExtra("order_id_activity");
        Log.e("tag",order_id_activity + "传过来的值" );
        // Rows are updated only when a list is already shown; order_id_activity must be non-null,
        // because equals is called on it.
        if (adapter != null && mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // Every row with a matching order id is set to is_cancel "1", not just the first,
                // and the adapter is then redrawn.
                if( order_id_activity.equals(mList.get(i).order_id))
                    mList.get(i).is_cancel = "1";
            }
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setTitle() {
        // cle and get are dialog buttons whose clicks are handled in onClick below.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_activity));
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }

    @Override
    protected void assignViews() {
        recyclerView = (PinnedSectionListView) findViewById(R.id.recyclerView);
        recyclerView.setOnItemClickListener(this);
        // Load more starts enabled; loadMoreComplete turns it on or off after each page.
        recyclerView.setPullLoadEnable(true);
        recyclerView.setXListViewListener(this);
    }

    @Override
    protected void initView() {
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        presenter = new ClapActivityListPresenter(this, this);
        presenter.init();
        // The header is inflated against recyclerView without attaching to it, so recyclerView
        // must already be assigned in assignViews.
        View headView = LayoutInflater.from(this).inflate(R.layout.include_live_header, recyclerView, false);
        viewpager = (ImageCycleView) headView.findViewById(R.id.viewpager);
        rl_viewpager = (RelativeLayout) headView.findViewById(R.id.rl_viewpager);
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int width = dm.widthPixels;      //宽度
        // The banner height is 0.5555556 of the screen width; for example, a width of 1080 gives a
        // height of 600 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (0.5555556f *width));
        rl_viewpager.setLayoutParams(params);
        recyclerView.addHeaderView(headView);
        recyclerView.setOnScrollListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    private String decodeType = "software";
    private String mediaType = "livestream";

    @Override
    public void setData(Object mData) {
        super.setData(mData);
        data = (ClapMyActivityPage) mData;
        // image_info feeds the banner; initView2 skips the banner when it is null.
        ADList = data.image_info;
        initView2();
        // The title row takes its month and month_image only when new_data is present; otherwise
        // they stay unset.
        liveTitle =new ClapLiveAndActivity();
        liveTitle.type_my = 1;
        if(data.new_data !=null){
            liveTitle.month = data.new_data.month;
            liveTitle.month_image = data.new_data.month_image;
        }

    }
    protected void initView2() {
        if (ADList == null) {
            return;
        }

        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap the list into the
     * existing adapter. The return value is always null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<ClapLiveAndActivity>) list;
        // An empty page gets liveTitle as its only row. liveTitle is created in setData, so
        // setData must come first or a null row is added.
        if(mList.size() == 0){
            mList.add(liveTitle);
        }
        if (adapter == null) {
            adapter = new ClapActivityListAdapter(this, mList,mHandler);
            recyclerView.setAdapter(adapter);
            startAnimation(R.anim.scale);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    /**
     * 加载数据动画
     */
    private void startAnimation(int anim) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void refreshComplete() {
        recyclerView.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean canLoad) {
        if(canLoad){
            recyclerView.setPullLoadEnable(true);
        }else{
            recyclerView.setPullLoadEnable(false);
        }
    }

    /**
     * Pull-down is allowed only when the list content is scrolled to its top, as PtrDefaultHandler
     * decides.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The PtrFrameLayout gesture and the XListView onRefresh gesture both trigger the same
        // presenter refresh.
        presenter.refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (view.getId() == R.id.recyclerView) {
            view.getLastVisiblePosition();
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // The next page comes back through setAdapter, and loadMoreComplete reports whether more
        // pages remain.
        presenter.loadMore();
    }
}
