/*
 * Lists live activities in a two-column grid under an image banner. As a ClapActivityBaseActivity
 * subclass, it also inherits the booking dialog and its presenter field. initView creates a
 * ClapLiveActivityListPresenter, stores it in that inherited field and calls init(). Banner data
 * is taken by setDatdAd and list data by setAdapter. setAdapter builds the adapter and a load-more
 * wrapper on its first call and afterwards only swaps the list. Load-more, refresh and handler
 * requests all go back to that same presenter. Tapping a grid item, or a handler message with what
 * 2, opens ClapLiveActivityDataActivity with an activity_id extra.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapLiveActivityListAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityList;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.LoadMoreWrapper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration4;

/**
 * 活动列表
 */
@ContentView(R.layout.clap_activity_live_list)
public class ClapActivityListActivity extends ClapActivityBaseActivity implements View.OnClickListener, ClapIActivityList, PtrHandler, AbsListView.OnScrollListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener
{


    /**
     * Banner entries from the last page payload, passed directly to the ImageCycleView.
     */
    private ArrayList<ClapProductInfoAD> ADList;
    private ClapLivePage data;
    /**
     * The items currently shown. onItemClick indexes into this list by adapter position, so it
     * must match what the adapter holds.
     */
    private ArrayList<ClapActivity> mList;
    private ClapLiveActivityListAdapter adapter;


    private String decodeType = "software";
    private String mediaType = "livestream";


    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;

    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.header)
    RecyclerViewHeader header;

    /**
     * 自定义的footView
     */
    private LoadMoreWrapper mLoadMoreWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setTitle()
    {
        // cle and get are inherited views whose clicks reach onClick.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_activity_list));

        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }


    @Override
    protected void assignViews()
    {
    }


    @Override
    protected void initView()
    {
        // Stored in the inherited presenter field, so the base class's onClick and onDestroy use
        // this same instance.
        presenter = new ClapLiveActivityListPresenter(this, this);
        presenter.init();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        w_screen = dm.widthPixels;
        // The banner height is 5/9 of the screen width: a 1080 px wide screen gives 1080 × 5/9 =
        // 600 px.
        int h = (int) (w_screen * (5f / 9f));


        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(w_screen, h);
        rl_viewpager.setLayoutParams(linearParams);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        //分割线
        int space = DensityUtil.dip2px(this, 6);
        // 6 dp is converted to pixels by DensityUtil before being used as the item gap.
        recyclerView.addItemDecoration(new SpaceItemDecoration4(space));


        // Attaches the banner header to the grid's RecyclerView.
        header.attachTo(recyclerView, true);
    }


    @Override
    public void onClick(View v)
    {
        // super.onClick also handles tv_sure and iv_close from the inherited booking dialog.
        super.onClick(v);
        int code = v.getId();
        switch ( code ) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

        }
    }

    @Override
    public void setData(Object data)
    {
        super.setData(data);
    }


    @Override
    public void setDatdAd(Object data)
    {

        // This is an unchecked cast: data must be a ClapLivePage.
        this.data = (ClapLivePage) data;
        //广告
        ADList = this.data.image_info;
        // When the page has no image_info, the banner is not updated and any earlier banner stays.
        if (ADList == null)
        {
            return;
        }

        ArrayList<ADInfo> infos = new ArrayList<>();
        for (int i = 0; i < ADList.size(); i++)
        {
            ADInfo info = new ADInfo();
            info.setUrl(ClapUrlSetting.UrlBase_img + ADList.get(i).product_image);
            info.setContent("top-->" + i);
            infos.add(info);
        }

        // The banner receives ADList itself, together with a new MyImageCycleViewListener.
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }


    /**
     * 设置适配器
     */
    @Override
    public <T> T setAdapter(ArrayList<T> adapterList)
    {
        // This is an unchecked cast: the list must hold ClapActivity items.
        mList = (ArrayList<ClapActivity>) adapterList;
        // mLoadMoreWrapper doubles as a first-call marker. The first call builds the adapter,
        // click listener, footer and load-more hook and installs the wrapper on the RecyclerView.
        // Later calls only hand the new list to the existing adapter.
        if (mLoadMoreWrapper == null)
        {
            adapter = new ClapLiveActivityListAdapter(this, mList);
            adapter.setOnItemClickListener(this);
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            //关闭footview
            mLoadMoreWrapper.isShow(false);
            mLoadMoreWrapper.setLoadMoreView(R.layout.listview_footer);

            //加载更多
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener()
            {
                @Override
                public void onLoadMoreRequested()
                {
                    Logger.d(TAG, "more....");
                    presenter.loadMore();
                }
            });

            recyclerView.setAdapter(mLoadMoreWrapper);
        }
        else
        {
            adapter.setList(mList);
            // The wrapper is notified rather than the inner adapter, because the wrapper is what
            // the RecyclerView holds.
            mLoadMoreWrapper.notifyDataSetChanged();
        }
        // Always returns null, so callers get nothing back from the generic return type.
        return null;
    }

    /**
     * 初始化viewpage
     */
    private void initViewPage(ArrayList<ClapProductInfoAD> mList)
    {

        if (mList == null)
        {
            return;
        }
        viewpager.setImageResources(mList, new MyImageCycleViewListener());
    }


    @Override
    public void loadMoreComplete(boolean isAll)
    {
        if (mLoadMoreWrapper != null)
        {
            // The footer is shown exactly when isAll is true and hidden otherwise. This does
            // nothing until setAdapter has created the wrapper.
            mLoadMoreWrapper.isShow(isAll);
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Pull-to-refresh starts only when PtrDefaultHandler decides the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {

        presenter.refresh();
    }

    @Override
    public void refreshComplete()
    {
    }


    @Override
    public void onItemClick(View view, int position)
    {
        // intent is an inherited field, replaced on each click.
        intent = new Intent(this, ClapLiveActivityDataActivity.class);
        // position indexes mList directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        intent.putExtra("activity_id", mList.get(position).activity_id);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        switch ( view.getId() ) {
            case R.id.recyclerView:
                view.getLastVisiblePosition();
                break;

        }
    }

    private void startAnimation(int visibility)
    {
    }


    /**
     * The handler is created while the activity is constructed, so the no-argument Handler binds
     * to that thread's Looper and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj must be a String or null, or this cast throws ClassCastException.
            String obj = (String) msg.obj;
            switch ( msg.what ) {
                case 1:
                    // For what 1, a null or empty string is ignored; any other string goes to
                    // presenter.getdata.
                    if (!TextUtils.isEmpty(obj))
                    {
                        presenter.getdata(obj);
                    }
                    break;
                case 2:
                    Intent intent = new Intent(ClapActivityListActivity.this, ClapLiveActivityDataActivity.class);
                    // For what 2, the string is used as the activity_id of the screen to open.
                    intent.putExtra("activity_id", obj);
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Opens this screen for a result with the given requestCode, passing product_type,
     * product_name and account as extras.
     */
    public static void startActivity(Activity activity, int requestCode, String account, String productType, String productName)
    {
        Logger.d("reqCode", "" + requestCode);
        Intent intent = new Intent();
        intent.setClass(activity, ClapActivityListActivity.class);
        intent.putExtra("product_type", productType);
        intent.putExtra("product_name", productName);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, requestCode);
    }
}
