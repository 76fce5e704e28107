/*
 * Shows a live-stream list with an image banner as its header. initView builds the presenter and
 * the header, and the presenter then pushes banner data through setData and rows through
 * setAdapter. Pull-to-refresh and load-more callbacks call back into the presenter. Rows get
 * mHandler, so taps inside a row arrive as messages that either add a collection or open a live
 * room. Vertical drags on the list call showOrHide on the parent ClapTVHomeActivity, so the
 * fragment must be hosted by that activity.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapLiveListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.aview.live.ClapLiveDataActivity;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapLiveTwo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapLiveListPresenter;
import com.zenralio.e_lap.clap.widget.PinnedSectionMyListView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

import publicjar.widget.xlistview.XListView;

@ContentView(R.layout.clap_activity_live_list_fragment)
public class ClapLiveHomeFragment extends ClapBaseFragment
        implements View.OnClickListener, ClapIPublicList, PtrHandler, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
    /**
     * Supports pull refresh and load-more through setXListViewListener and setPullLoadEnable; it
     * is found in assignViews and gets the banner header in initView.
     */
    private PinnedSectionMyListView recyclerView;

    private ClapLiveListAdapter adapter;
    private View footView;
    int lastItem;

    /**
     * Kept as a field so onDestroy can remove the same header view it added.
     */
    View header1;
    private LayoutInflater inflater;
    /**
     * 活动的父布局
     */
    ClapTVHomeActivity parentActivity;
    /**
     * System drag threshold in pixels; mFirstY is the ACTION_DOWN position and mCurrentY the
     * latest ACTION_MOVE position, so every move is measured from where the touch started.
     */
    private int mTouchSlop;
    private float mFirstY;
    private float mCurrentY;

    private ArrayList<ClapLiveTwo> mList;
    private ClapLiveListPresenter presenter;
    private String product_type;
    private ImageCycleView viewpager;
    private RelativeLayout rl_viewpager;

    private ArrayList<ClapProductInfoAD> ADList;
    private ClapLivePage data;
    private String account;
    /**
     * Receives messages posted by ClapLiveListAdapter; msg.obj is cast to String, so any other
     * payload throws here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String id = (String) msg.obj;
            switch (msg.what) {
                // what 1 adds the id to collections, skipped when the id is null or empty.
                case 1:
                    if (!TextUtils.isEmpty(id))
                        presenter.addCollection(id);
                    break;
                // what 2 opens the live screen and passes the id as chatroom_id.
                case 2:
                    //跳直播的界面
                    Intent intent = new Intent(mContext, ClapLiveDataActivity.class);
                    //传入roomID
                    intent.putExtra("chatroom_id", id);
                    startActivity(intent);


                    break;
            }
        }
    };
    private String decodeType = "software";//硬编或软编
    private String mediaType = "livestream";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and header and nulling adapter means a later setAdapter call
        // builds a fresh adapter instead of updating the one that was dropped.
        recyclerView.setAdapter(null);
        recyclerView.removeHeaderView(header1);
        adapter = null;
    }

    @Override
    protected void setTitle() {
        // cle and get are the no-data dialog buttons handled in onClick.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
    }

    @Override
    protected void assignViews(View rootView) {
        recyclerView = (PinnedSectionMyListView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setOnItemClickListener(this);
        // Load-more starts enabled; loadMoreComplete switches it on or off after each load.
        recyclerView.setPullLoadEnable(true);
        recyclerView.setXListViewListener(this);

        // Returns false so the list still receives the touch and scrolls normally; the listener
        // only watches the drag.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentY = event.getY();
                        // Example with a slop of 24: down at y=300, move to 330 gives 30 > 24 and
                        // calls showOrHide(true); moving to 270 instead calls showOrHide(false);
                        // anything within 24 either way does nothing.
                        if (mCurrentY - mFirstY > mTouchSlop) {
                            parentActivity.showOrHide(true);
                        } else if (mFirstY - mCurrentY > mTouchSlop) {
                            parentActivity.showOrHide(false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // Throws ClassCastException if the host is not ClapTVHomeActivity; the touch listener and
        // the call at the end of this method both use this reference.
        parentActivity = (ClapTVHomeActivity) getActivity();
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        presenter = new ClapLiveListPresenter(mContext, this);
        // Starts the first load; results come back through setData and setAdapter.
        presenter.init();


        // Passing recyclerView as the parent with attach false gives the header list layout params
        // without adding it yet; this needs recyclerView to have been found in assignViews
        // already.
        header1 = LayoutInflater.from(mContext).inflate(R.layout.include_live_header, recyclerView, false);

        viewpager = (ImageCycleView) header1.findViewById(R.id.viewpager);

        rl_viewpager = (RelativeLayout) header1.findViewById(R.id.rl_viewpager);

        //设置宽高比16:9
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int w1 = displayMetrics.widthPixels;//获取屏幕的宽

        // Height is width times 0.5555556, so a 1080 px wide screen gives a 600 px banner and a
        // 720 px screen gives 400 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w1, (int) (w1 * 0.5555556f));
        rl_viewpager.setLayoutParams(layoutParams);


        recyclerView.addHeaderView(header1);

        recyclerView.setOnScrollListener(this);
        // Starts with showOrHide(true) before any drag has happened.
        parentActivity.showOrHide(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                // Retries the whole first load.
                presenter.init();
                break;
        }
    }

    @Override
    public void setData(Object obj) {
        super.setData(obj);
        // obj must be a ClapLivePage; image_info becomes the banner list.
        data = (ClapLivePage) obj;
        ADList = data.image_info;
        initView2();
    }

    protected void initView2() {

        // A null banner list leaves the banner as it was.
        if (ADList == null) {
            return;
        }

        viewpager.setImageResources(ADList, new MyImageCycleViewListener());

        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> objs) {
        mList = (ArrayList<ClapLiveTwo>) objs;
        // The first delivery creates the adapter and hands it mHandler; later deliveries swap in
        // the new list and redraw.
        if (adapter == null) {
            adapter = new ClapLiveListAdapter(mContext, mList, mHandler);
            recyclerView.setAdapter(adapter);

            startAnimation(R.anim.scale);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        // Always returns null whatever the type argument.
        return null;
    }


    @Override
    public void refreshComplete() {
        recyclerView.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        // The flag is passed straight through: true keeps footer loading enabled, false stops
        // further load-more requests.
        if(isRefresh) {
            recyclerView.setPullLoadEnable(true);
        }else {
            recyclerView.setPullLoadEnable(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default check for whether the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both refresh paths, this one and onRefresh, call presenter.refresh.
        presenter.refresh();
    }

    @Override
    public String getID() {
        return product_type;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (view.getId()) {
            case R.id.recyclerView:
                view.getLastVisiblePosition();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        presenter.refresh();

    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    //动画


    private void startAnimation(int anim) {
    }

}
