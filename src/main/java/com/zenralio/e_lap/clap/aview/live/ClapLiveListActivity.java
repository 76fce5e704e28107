/*
 * Shows a paged list of live chatrooms under an image-cycling ad header. initView reads the
 * product_type extra (which getID returns), starts a ClapLiveListPresenter and adds a header sized
 * to the screen width. setData supplies the ads and setAdapter the rows. Pull-to-refresh from
 * PtrHandler or XListView goes to presenter.refresh, and load-more goes to presenter.loadMore. Row
 * actions arrive at mHandler: what 1 adds a collection for the id, and what 2 opens
 * ClapLiveDataActivity.
 */
package com.zenralio.e_lap.clap.aview.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapLiveListAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapLivePage;
import com.zenralio.e_lap.clap.bean.ClapLiveTwo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapLiveListPresenter;
import com.zenralio.e_lap.clap.widget.PinnedSectionListView;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

import publicjar.widget.xlistview.XListView;

/**
 * Live chatroom list with an ad pager header. Supports pull-to-refresh and load-more.
 * clap_activity_live_list holds a RecyclerView for the activity list, so this screen takes the
 * title bar and pinned list of my activities.
 */
@ContentView(R.layout.clap_activity_my_activity_list)
public class ClapLiveListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, PtrHandler,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

    /**
     * A PinnedSectionListView that also takes XListView-style calls such as setPullLoadEnable,
     * stopRefresh and setXListViewListener.
     */
    private PinnedSectionListView recyclerView;
    private View footView;
    private String product_type;
    /**
     * Last page object passed to setData; its image_info feeds ADList.
     */
    private ClapLivePage data;
    private ArrayList<ClapProductInfoAD> ADList;
    private ImageCycleView viewpager;
    /**
     * Handed to ClapLiveListAdapter. msg.obj is cast to String before the switch, so any other
     * object type throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            String id = (String) msg.obj;
            switch (msg.what) {
                // Collection request, skipped when the id is null or empty.
                case 1:
                    if (!TextUtils.isEmpty(id)) {
                        presenter.addCollection(id);
                    }
                    break;
                // Opens the detail screen under the chatroom_id extra key, which
                // ClapLiveDataActivity reads in its initView.
                case 2:
                    Intent intent = new Intent(ClapLiveListActivity.this, ClapLiveDataActivity.class);
                    intent.putExtra("chatroom_id", id);
                    startActivity(intent);
                    break;
            }
        }
    };
    private ArrayList<ClapLiveTwo> mList;
    private RelativeLayout rl_viewpager;
    private ClapLiveListAdapter adapter;
    private String decodeType = "software";
    private String mediaType = "livestream";
    private String account;
    private LayoutInflater inflater;
    private ClapLiveListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // cle and get are inherited views; both are routed to onClick below.
        cle.setOnClickListener(this);
        get.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_live_list));
        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }

    @Override
    protected void assignViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more starts enabled; loadMoreComplete turns it off once it receives false.
        recyclerView.setOnItemClickListener(this);
        recyclerView.setPullLoadEnable(true);/*加载更多*/
        recyclerView.setXListViewListener(this);
    }

    @Override
    protected void initView() {
        // product_type is null if the extra is missing; getID returns it unchanged.
        product_type = getIntent().getStringExtra("product_type");
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        // initView2 dereferences viewpager, and viewpager is assigned only a few lines below this
        // init call. setData therefore must not run before initView finishes.
        presenter = new ClapLiveListPresenter(this, this);
        presenter.init();
        LayoutInflater from = LayoutInflater.from(ClapLiveListActivity.this);
        // Inflating with the list as parent but attachToRoot false gives the header proper layout
        // params without attaching it; addHeaderView attaches it below.
        final View inflate = from.inflate(R.layout.include_live_header, recyclerView, false);
        viewpager = inflate.findViewById(R.id.viewpager);
        rl_viewpager = inflate.findViewById(R.id.rl_viewpager);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        // Header height is width × 0.5555556, roughly 5:9. A 1080-pixel-wide screen gives
        // 600.00005, which the int cast truncates to 600 pixels.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(widthPixels,
                (int) (widthPixels * 0.5555556f));
        rl_viewpager.setLayoutParams(linearParams);
        recyclerView.addHeaderView(inflate);
        recyclerView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry path: dismiss the no-data dialog and rerun the presenter's load; cle below
            // dismisses it and closes the screen.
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
    public void setData(Object data) {
        // The cast requires a ClapLivePage, so other types throw. The ads are re-applied on every
        // call.
        super.setData(data);
        this.data = (ClapLivePage) data;
        ADList = this.data.image_info;
        initView2();
    }

    protected void initView2() {
        // With no image_info, the pager keeps whatever it showed before.
        if (ADList == null) {
            return;
        }
        // After the images are loaded, the pager is made focusable and requests focus.
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> data) {
        // The first call builds the adapter with mHandler and starts the scale animation; later
        // calls swap in the new list and notify. The method always returns null, whatever T is.
        mList = (ArrayList<ClapLiveTwo>) data;
        if (adapter == null) {
            adapter = new ClapLiveListAdapter(this, mList, mHandler);
            recyclerView.setAdapter(adapter);
            startAnimation(R.anim.scale);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        recyclerView.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // The flag follows hasMore directly, so a false result stops further load-more pulls until
        // a later true call.
        if (hasMore) {
            recyclerView.setPullLoadEnable(true);
        } else {
            recyclerView.setPullLoadEnable(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // PtrHandler path: a refresh starts only when PtrDefaultHandler judges the content to be
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public String getID() {
        return product_type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 加载动画
     */
    private void startAnimation(int id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    int lastItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (view.getId()) {
            case R.id.recyclerView:
                view.getLastVisiblePosition();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // XListView pull-down; it triggers the same presenter.refresh as onRefreshBegin.
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // XListView pull-up asks the presenter for the next page; loadMoreComplete then decides
        // whether pulling stays enabled.
        presenter.loadMore();
    }
}
