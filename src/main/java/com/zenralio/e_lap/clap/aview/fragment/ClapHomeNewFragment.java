/*
 * Home-screen fragment that turns one ClapHomeNew payload from ClapHomeFragmentNewPresenter into
 * several card lists, a live-room banner and a vertical feed, and routes taps on them to other
 * activities. initView creates the presenters and sets the "update_home" flag; onResume reloads
 * through presenter.init() while that flag is true, and setData clears it once the payload
 * arrives. The presenter then calls back into setData, setAdapter, loadMoreComplete and
 * setRefresh. IM observers are registered in onCreateView and removed in onDestroyView. While
 * registered, they play a sound, update the shared ShowRedDot state and can trigger a reload. Taps
 * handled by btnClick are refused until the first payload has been received.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.adapter.home.ClapForumListAdapterHome;
import com.zenralio.e_lap.clap.adapter.home.ClapHoemProductListAdapter;
import com.zenralio.e_lap.clap.adapter.home.ClapRecyclerViewRarAdapterHome;
import com.zenralio.e_lap.clap.adapter.home.ClapRecyclerViewTopicAdapterHome;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsListActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeProductActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity2;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapHomeNew;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapLive;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.virtual.HomeRarProduct;
import com.zenralio.e_lap.clap.presenter.ClapGroupTeacherListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapHomeFragmentNewPresenter;
import com.zenralio.e_lap.clap.service.update.DownloadService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.MyEditText;
import com.zenralio.e_lap.clap.widget.home.MyKidHomeRarNew;
import com.zenralio.e_lap.clap.widget.viewpagersliding.CycleViewPager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.bean.ShowRedDot;
import publicjar.utils.Logger;
import publicjar.utils.PermissionUtils;
import publicjar.utils.ToastUtil;
import publicjar.widget.MyRecyclerView.GallerySnapHelper;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;
import publicjar.widget.MyRecyclerView.SpaceItemDecorationHomeCardView;

/**
 * Implements the presenter callbacks of ClapIHomeFragment, pull-to-refresh, and one item-click
 * listener shared by all four list adapters; onItemClick tells the lists apart only by the id of
 * the tapped view.
 */
public class ClapHomeNewFragment extends ClapBaseFragment implements ClapIHomeFragment, SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    /**
     * setData sets this to true and nothing here sets it back to false, so after the first load a
     * refresh does not block taps again.
     */
    private boolean isHaveData = false;//防止数据没加载完成时点击
    /**
     * The four lists below are the same references taken from the latest payload (or from
     * setAdapter) and handed to the adapters, so changing an element here also changes what the
     * adapter shows.
     */
    public ArrayList<ClapTopic> data_topic;
    public ArrayList<HomeRarProduct> data_kid_pro;
    public ArrayList<ClapLive> chatroom;
    public ArrayList<ClapHomeNew.HomeListBean> all_list;
    /**
     * Index of the page last selected in the pager; written only by pageChangeListener.
     */
    private int position = 0;
    /**
     * Delay in milliseconds between reposts of runnable, so 5000 means one tick every five
     * seconds.
     */
    private int TIME = 5000;
    int index = 0;
    Handler handler = new Handler();
    /**
     * Reposts itself every TIME ms and counts ticks in index, but only while myKid is non-null;
     * once myKid is null the chain stops at the next run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (myKid != null) {
                    // The next run is posted before index is incremented, so one that throws after
                    // posting still has its successor queued.
                    handler.postDelayed(this, TIME);
                    index++;
                }
                System.out.println("do..." + Integer.toString(index));
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.recyclerView_level)
    RecyclerView recyclerView_level;
    @ViewInject(R.id.recyclerView_level_product)
    RecyclerView recyclerView_level_product;
    @ViewInject(R.id.recyclerView_level_ara)
    RecyclerView recyclerView_level_ara;
    @ViewInject(R.id.listview_foot_more)
    TextView listview_foot_more;
    @ViewInject(R.id.listview_foot_progress)
    ProgressBar listview_foot_progress;
    @ViewInject(R.id.ll_load_more)
    LinearLayout ll_load_more;
    /**
     * Keeps position and myKid in step with the pager page that is showing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ClapHomeNewFragment.this.position = position;
            // viewList is a raw List, so every entry must be a MyKidHomeRarNew or this cast throws
            // ClassCastException when that page is selected.
            myKid = (MyKidHomeRarNew) viewList.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    @ViewInject(R.id.header)
    RecyclerViewHeader header;
    @ViewInject(R.id.iv_heacher_header)
    ImageView iv_heacher_header;
    @ViewInject(R.id.iv_ara_left)
    ImageView iv_ara_left;
    @ViewInject(R.id.iv_go_top)
    ImageView iv_go_top;
    @ViewInject(R.id.myScroll)
    NestedScrollView myScroll;
    @ViewInject(R.id.iv_red_dot)
    ImageView iv_red_dot;
    @ViewInject(R.id.ll_topic_track)
    LinearLayout ll_topic_track;
    @ViewInject(R.id.ll_item_ara)
    LinearLayout ll_item_ara;
    @ViewInject(R.id.rl_live)
    RelativeLayout rl_live;
    @ViewInject(R.id.rl_ara)
    RelativeLayout rl_ara;
    @ViewInject(R.id.rl_ara_top)
    RelativeLayout rl_ara_top;
    @ViewInject(R.id.tv_no_child)
    TextView tv_no_child;
    /**
     * Circle-image options created in initView.
     */
    private DisplayImageOptions options_header;
    /**
     * Square-image options created in initView, with clap_default_product_big as the fallback
     * drawable.
     */
    private DisplayImageOptions options;
    /**
     * Shared dialog helper used for the create-kid prompt and both update prompts; each of those
     * opens and closes its dialog through this one instance.
     */
    private ClapDialogUtils clapDialogUtils;
    private ClapHomeFragmentNewPresenter presenter;
    /**
     * Started in setData after each home payload arrives, so teacher data is always fetched after
     * the home data.
     */
    private ClapGroupTeacherListPresenter presenter_teacher;
    private ClapRecyclerViewRarAdapterHome rarListAdapter;
    private ClapHoemProductListAdapter productListAdapter;
    private ClapRecyclerViewTopicAdapterHome topicListAdapter;
    private ClapForumListAdapterHome forumListAdapter;
    List viewList;
    ClapViewPagerAdapter adapter;
    MyKidHomeRarNew myKid;
    /**
     * Height-to-width ratio for cards, chosen in initView depending on whether the device has a
     * navigation bar.
     */
    private float scale;
    private int myHidthPop;
    private int myWidth;
    private int myHidth;
    /**
     * Latest payload; buildCache may set its data_group to null, and the send button and the
     * message observer then read that result.
     */
    private ClapHomeNew data;
    /**
     * Red-dot state shared beyond this fragment; the message observer writes it and refreshRed
     * reads it.
     */
    private ShowRedDot showRedDot;
    /**
     * Result of the latest buildCache pass: true only if the payload's group is among the teams
     * the IM SDK returns.
     */
    boolean have_team;
    /**
     * Obtained by a cast in onCreateView, so the host activity must be a ClapHamburgerActivity.
     */
    private ClapHamburgerActivity activity;
    private ArrayList<ClapKid> kids_list;
    private TextView tv_no_child_kid;
    @ViewInject(R.id.tv_more)
    TextView tv_more;
    @ViewInject(R.id.send)
    ImageView send;
    @ViewInject(R.id.edt_send)
    MyEditText edt_send;
    @ViewInject(R.id.rl_teacher_lv1)
    RelativeLayout rl_teacher_lv1;
    /**
     * Id of the last team the IM SDK reported as removed; exposed through getTeamId and null until
     * such an event arrives.
     */
    String team_id;
    /**
     * Taken from each payload and passed as "apk_url" to DownloadService by both update dialogs.
     */
    String jump_url;
    public String teacher_uniqid;
    public String binding_sales_teacher_id;
    @ViewInject(R.id.ll_home_live)
    LinearLayout ll_home_live;
    @ViewInject(R.id.tv_live_title)
    TextView tv_live_title;
    @ViewInject(R.id.tv_teacher_message)
    TextView tv_teacher_message;
    @ViewInject(R.id.tv_live_time)
    TextView tv_live_time;
    /**
     * Kept across view recreations so that onCreateView inflates the layout only once and then
     * reuses it.
     */
    View mFragmentView;
    private RelativeLayout ivToRight;
    @ViewInject(R.id.tv_level_ara)
    TextView tv_level_ara;
    @ViewInject(R.id.tv_ara_child_name)
    TextView tv_ara_child_name;

    /**
     * Injects the view fields into the (possibly cached) layout and registers the IM observers;
     * onDestroyView unregisters them, so each creation is balanced by one destruction.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_fragment_home_new2, container, false);
        }
        x.view().inject(this, mFragmentView);
        activity = (ClapHamburgerActivity) this.getActivity();
        showRedDot = ShowRedDot.getInstancei();
        // Must pass the same observer instances as the unregister call in onDestroyView, or the
        // SDK keeps delivering events to a fragment with no view.
        registerObservers(true);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before super so that no message callback runs against views that
        // are being torn down.
        registerObservers(false);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
    }

    /**
     * Restarts the image timer if a kid page exists, redraws the teacher-message line and red dot,
     * and reloads the home data only while "update_home" is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (myKid != null) {
            startImageTimerTask();
        }
        refreshRed();
        // The default of false means a missing key does not trigger a reload; initView writes
        // true, so the first resume after it loads the data, and setData then writes false.
        if ((Boolean) SP.getParam(mContext, "update_home", false)) {
            if (presenter != null) {
                presenter.init();
                Logger.d(TAG, "首页 =   onResume里面的刷新");
            }
        }
        setHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myKid != null) {
            stopImageTimerTask();
        }
    }

    /**
     * Sets up the three horizontal card lists the same way: horizontal LinearLayoutManager, nested
     * scrolling off, 16dp spacing and a GallerySnapHelper that snaps a card into place. Then it
     * sets up the vertical feed list, pull-to-refresh and scroll-to-bottom paging.
     */
    @Override
    protected void assignViews(View v) {
        ll_item_ara = (LinearLayout) v.findViewById(R.id.ll_item_ara);
        tv_no_child = (TextView) v.findViewById(R.id.tv_no_child);
        // ivToRight is looked up here rather than injected; its taps go to onClick.
        ivToRight = (RelativeLayout) v.findViewById(R.id.iv_to_right);
        ivToRight.setOnClickListener(this);

        LinearLayoutManager wordlayoutManager1 = new LinearLayoutManager(mContext);
        //线性布局管理器，水平（横向）展示
        wordlayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level_ara.setLayoutManager(wordlayoutManager1);
        // With nested scrolling off, vertical gestures reach the outer NestedScrollView, so the
        // page scrolls as one piece while each card list still scrolls sideways.
        recyclerView_level_ara.setNestedScrollingEnabled(false);//设置RecyclerView的一个属性，是否具有嵌套滑动的功能
        recyclerView_level_ara.addItemDecoration(new SpaceItemDecorationHomeCardView(DensityUtil.dip2px(mContext, 16f)));
        GallerySnapHelper gallery = new GallerySnapHelper();
        gallery.attachToRecyclerView(recyclerView_level_ara);

        LinearLayoutManager wordlayoutManager = new LinearLayoutManager(mContext);
        //线性布局管理器，水平（横向）展示
        wordlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level.setLayoutManager(wordlayoutManager);
        recyclerView_level.setNestedScrollingEnabled(false);//设置RecyclerView的一个属性，是否具有嵌套滑动的功能
        recyclerView_level.addItemDecoration(new SpaceItemDecorationHomeCardView(DensityUtil.dip2px(mContext, 16f)));
        GallerySnapHelper gallery2 = new GallerySnapHelper();
        gallery2.attachToRecyclerView(recyclerView_level);

        LinearLayoutManager wordlayoutManager2 = new LinearLayoutManager(mContext);
        //线性布局管理器，水平（横向）展示
        wordlayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level_product.setLayoutManager(wordlayoutManager2);
        recyclerView_level_product.setNestedScrollingEnabled(false);//设置RecyclerView的一个属性，是否具有嵌套滑动的功能
        recyclerView_level_product.addItemDecoration(new SpaceItemDecorationHomeCardView(DensityUtil.dip2px(mContext, 16f)));
        GallerySnapHelper gallery3 = new GallerySnapHelper();
        gallery3.attachToRecyclerView(recyclerView_level_product);

        LinearLayoutManager wordlayoutManager22 = new LinearLayoutManager(mContext);
        wordlayoutManager22.setSmoothScrollbarEnabled(true);
        wordlayoutManager22.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(wordlayoutManager22);
        // Fixed size plus auto-measure lets the feed list grow to its full height inside the
        // scroll view instead of scrolling on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);//设置RecyclerView的一个属性，是否具有嵌套滑动的功能
        int space = DensityUtil.dip2px(mContext, 16f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));

        this.setSwipeRefreshLayout(this, swipelayout);
        swipelayout.setOnRefreshListener(this);
        // The live banner stays hidden until setLive finds at least one chatroom.
        ll_home_live.setVisibility(View.GONE);
        if (myScroll != null) {
            myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when scrollY exactly equals content height minus viewport height;
                    // for example, content 3000px tall in an 1800px viewport triggers at scrollY
                    // 1200.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        //加载更多功能的代码
                        if (listview_foot_progress.getVisibility() == View.VISIBLE) {
                            // The progress bar is visible only after loadMoreComplete(true), so a
                            // final loadMoreComplete(false) also stops further page requests from
                            // scrolling.
                            presenter.loadMore();
                        }
                    }
                }
            });
        }
        iv_heacher_header.setFocusable(true);
        iv_heacher_header.setFocusableInTouchMode(true);
        iv_heacher_header.requestFocus();
    }

    /**
     * Starts the activity only when LogInUtil.isLogin returns true; otherwise this method starts
     * nothing.
     */
    public void myStartActivity(Intent intent) {
        if (LogInUtil.isLogin(getActivity())) {
            startActivity(intent);
        }
    }

    /**
     * Creates the dialog helper and both presenters, and sets "update_home" to true so the next
     * onResume loads data. Then it derives the card sizes from the screen width.
     */
    @Override
    protected void initView() {
        clapDialogUtils = new ClapDialogUtils(mContext);
        presenter = new ClapHomeFragmentNewPresenter(mContext, this);
        presenter_teacher = new ClapGroupTeacherListPresenter(mContext, this);
        SP.setParam(mContext, "update_home", true);
        SP.setParam(mContext, "from_welcome", false);

        float widthPixels = DensityUtil.getScreenWidth(mContext);

        if (checkDeviceHasNavigationBar(mContext)) {
            //有导航栏
            scale = 0.35060975F;
        } else {
            //没有导航栏
            scale = 0.39634147F;
        }
        // Card width is the screen width minus 12dp, and height is width times scale. For example,
        // a 1080px screen at density 3 gives 1080 - 36 = 1044, a height of (int)(1044 ×
        // 0.35060975) = 366 with a navigation bar, and myHidthPop = 366 - 90 = 276.
        myWidth = (int) ((widthPixels) - DensityUtil.dip2px(mContext, 12));
        myHidth = (int) (myWidth * scale);
        myHidthPop = myHidth - DensityUtil.dip2px(mContext, 30);
        Logger.d(TAG, "Width = " + DensityUtil.getScreenWidth(mContext));
        Logger.d(TAG, "height = " + DensityUtil.getScreenHeight(mContext));

        Logger.d(TAG, "myWidth = " + myWidth + "    myHidth= " + myHidth + "   myHidthPop= " + myHidthPop + "    scale=" + scale);
        int half = DensityUtil.dip2px(mContext, 24);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

        // rl_ara goes through onClick, which forwards it to btnClick, so it gets the same loading
        // check and permission flow as rl_teacher_lv1.
        rl_ara.setOnClickListener(this);
    }

    /**
     * cle and get are handled here as well as rl_ara; get also reloads the home data after closing
     * the no-data dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.rl_ara:
                btnClick(v);
                break;
        }
    }

    /**
     * When the fragment becomes visible the timer start runs unconditionally, but when it is
     * hidden the stop runs only if myKid exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /*
        摂于ViewPager的原因，限制看不见的Fragmnet不进行回调*/
        if (isVisibleToUser) {
            startImageTimerTask();
        } else {
            if (myKid != null) {
                stopImageTimerTask();
            }
        }
    }

    /**
     * Presenter callback with a ClapHomeNew. It clears "update_guide" and "update_home" (stopping
     * onResume reloads), starts the teacher presenter, enables taps, and may show the create-kid
     * dialog. It then copies the payload fields, stores the teacher id, fills the card lists and
     * banner, and finally runs buildCache, which needs data already assigned.
     */
    @Override
    public void setData(Object obj) {
        SP.setParam(mContext, "update_guide", false);
        presenter_teacher.init();
        SP.setParam(mContext, "update_home", false);
        isHaveData = true;
        data = (ClapHomeNew) obj;
        String login_status = data.login_status;

        String is_kid = data.is_kid;
        String kid_content = data.kid_content;
        // Only the exact string "1" shows the dialog; null or any other value skips it.
        if ("1".equals(is_kid)) {
            //创建孩子对话框
            clapDialogUtils.initDialogSureHome(kid_content, "去创建", "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClapMyKidsAddOneActivity.startActivity(mContext, true);
                    clapDialogUtils.dismissDialog();
                }
            });
        }
        String is_privacy = data.is_privacy;
        if ("1".equals(is_privacy)) {
        }

        jump_url = data.jump_url;
        teacher_uniqid = data.teacher_uniqid;
        binding_sales_teacher_id = data.binding_sales_teacher_id;
        kids_list = data.kid_list;
        data_kid_pro = data.data_kid_pro;
        chatroom = data.chatroom;

        data_topic = data.data_topic;
        // Saved under "teacher_id" on every load, so each payload overwrites the previous value,
        // including with null.
        SP.saveUserInfo(mContext, "teacher_id", teacher_uniqid);

        String is_lord = SP.loadUserInfo(mContext, "is_lord", "");
        // An "is_lord" value of "1" shows the kid/product card list even with no kids. Otherwise
        // it needs at least one kid; when hidden, setAdapterRar is skipped and that adapter keeps
        // its previous lists.
        if ("1".equals(is_lord)) {
            recyclerView_level_ara.setVisibility(View.VISIBLE);
            tv_level_ara.setVisibility(View.VISIBLE);
            setAdapterRar();
        } else {
            if (kids_list != null && kids_list.size() > 0) {
                recyclerView_level_ara.setVisibility(View.VISIBLE);
                tv_level_ara.setVisibility(View.VISIBLE);
                setAdapterRar();
            } else {
                recyclerView_level_ara.setVisibility(View.GONE);
                tv_level_ara.setVisibility(View.GONE);
            }
        }
        setAdapterProduct();
        setAdapterTopic();
        setLive();

        buildCache();
    }

    /**
     * Asks the IM SDK for its team list synchronously and keeps data.data_group only if its
     * group_id equals one of the team ids. For example, group "A" with teams [B, C] sets
     * data_group to null, after which sending goes P2P. If the SDK returns null, data_group is
     * left unchanged.
     */
    public void buildCache() {
        have_team = false;
        List<Team> list = NIMClient.getService(TeamService.class).queryTeamListBlock();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (data.data_group != null && data.data_group.group_id.equals(list.get(i).getId())) {
                    have_team = true;
                }
            }
            if (!have_team) {
                data.data_group = null;
            }
        }
    }

    /**
     * Creates the product adapter on the first load and afterwards swaps in the new list and
     * redraws, so the RecyclerView keeps one adapter instance.
     */
    public void setAdapterProduct() {
        if (productListAdapter == null) {
            productListAdapter = new ClapHoemProductListAdapter(mContext, data_kid_pro);
            productListAdapter.setOnItemClickListener(this);
            recyclerView_level_product.setAdapter(productListAdapter);
        } else {
            productListAdapter.setList(data_kid_pro);
            productListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-once-then-update pattern, but this adapter takes both the kid list and the
     * product list.
     */
    public void setAdapterRar() {
        if (rarListAdapter == null) {
            rarListAdapter = new ClapRecyclerViewRarAdapterHome(mContext, kids_list, data_kid_pro);
            rarListAdapter.setOnItemClickListener(this);
            recyclerView_level_ara.setAdapter(rarListAdapter);
        } else {
            rarListAdapter.setList(kids_list, data_kid_pro);
            rarListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * data_topic must be non-null here. An empty list hides the whole topic section without
     * touching the adapter, so it keeps the previous topics until a non-empty list arrives.
     */
    public void setAdapterTopic() {
        if (data_topic.size() == 0) {
            ll_topic_track.setVisibility(View.GONE);
        } else {
            ll_topic_track.setVisibility(View.VISIBLE);
            if (topicListAdapter == null) {
                topicListAdapter = new ClapRecyclerViewTopicAdapterHome(mContext, data_topic);
                topicListAdapter.setOnItemClickListener(this);
                recyclerView_level.setAdapter(topicListAdapter);
            } else {
                topicListAdapter.setList(data_topic);
                topicListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the first chatroom is shown; btnClick later opens that same first entry, which exists
     * because the banner is visible only when the list is non-empty.
     */
    private void setLive() {
        if (chatroom != null && chatroom.size() > 0) {
            tv_live_title.setText(chatroom.get(0).title);
            tv_live_time.setText(chatroom.get(0).start_time);
            ll_home_live.setVisibility(View.VISIBLE);
        } else {
            ll_home_live.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ClapRegisterNextActivity when the payload's jump equals "1"; it reads data, so it
     * needs a loaded payload.
     */
    private void noName() {
        String jump = data.jump;
        if ("1".equals(jump)) {
            Intent intent = new Intent(mContext, ClapRegisterNextActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click targets are listed as literal integer ids; btnClick's switch compares against R.id
     * constants, so a literal only reaches a case if it equals that constant.
     */
    @Event(value = {2131297897, 2131297932, 2131297421, 2131297422, 2131297459, 2131297460, 2131297060, 2131297897, 2131297911,
            2131297492, 2131297491, 2131297485, 2131297546, 2131297020, 2131297766, 2131296855, 2131297462, 2131297417,
            2131297447})
    private void btnClick(View v) {
        // Any tap before the first setData gets the loading toast and goes no further.
        if (!isHaveData) {
            ToastUtil.showToast(mContext, activity.getString(R.string.clap_home_data_loading));
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_home_live:
                intent = new Intent(mContext, SuperVideoDetailsActivity.class);
                intent.putExtra("isLive", true);
                // Passes the first chatroom's id with "isLive" set to true.
                intent.putExtra("chatroom_id", chatroom.get(0).chatroom_id);
                startActivity(intent);
                break;
            case R.id.rl_ara:
            case R.id.rl_teacher_lv1:
                // Camera, audio and storage permissions are needed before opening IM; if they are
                // already held, toIM runs here, otherwise the flow continues in
                // onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
                PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        toIM();
                    }
                });
                break;
            case R.id.send:
                //发送消息
                String con = edt_send.getText().toString();
                if (TextUtils.isEmpty(con)) {
                    ToastUtil.showToast(mContext, "请输入内容");
                } else {
                    String account;
                    SessionTypeEnum ste;
                    // A group that survived buildCache takes priority and the message goes to that
                    // team. Otherwise it goes P2P to a teacher, with data_pre_teacher overriding
                    // data_teacher when both exist, and to an empty account when neither does.
                    if (data.data_group != null) {
                        account = data.data_group.group_id;
                        ste = SessionTypeEnum.Team;
                    } else {
                        ste = SessionTypeEnum.P2P;
                        account = "";
                        if (data.data_teacher != null) {
                            account = data.data_teacher.teacher_uniqid;
                        }
                        if (data.data_pre_teacher != null) {
                            account = data.data_pre_teacher.teacher_uniqid;
                        }
                    }
                    IMMessage message = MessageBuilder.createTextMessage(account, ste, con);
                    // On success the input is cleared. On failure the text is kept so it can be
                    // sent again.
                    NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ToastUtil.showToast(mContext, "发送成功");
                            edt_send.setText("");
                        }

                        @Override
                        public void onFailed(int i) {
                            ToastUtil.showToast(mContext, "发送失败");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtil.showToast(mContext, "发送失败");
                        }
                    });
                }
                break;
            case R.id.rl_virtual_teacher:
                intent = new Intent(mContext, ClapVirtualKidsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.ll_my:
                intent = new Intent(mContext, ClapMyActivityParent.class);
                myStartActivity(intent);
                break;
            case R.id.rl_live:
                intent = new Intent(mContext, ClapTVHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_activity:
                intent = new Intent(mContext, ClapActivityListActivity.class);
                intent.putExtra("is_store", false);
                startActivity(intent);
                break;
            case R.id.rl_forum:
                intent = new Intent(mContext, ClapForumHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_go_top:
                // Scrolls the outer scroll view to its top.
                myScroll.scrollTo(0, 0);
                break;
            case R.id.iv_heacher_header:
                break;
            case R.id.rl_viewpager_store:
                intent = new Intent(mContext, ClapStoreHomeToy.class);
                intent.putExtra("is_store", false);
                startActivity(intent);
                break;
            case R.id.tv_more:
                intent = new Intent(mContext, ClapTopicHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ara_more:
                intent = new Intent(mContext, ClapHomeProductActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts from the platform's config_showNavigationBar boolean (false if the resource is
     * missing). The qemu.hw.mainkeys system property then overrides it: "1" gives false and "0"
     * gives true. Any other value, or a reflection failure, keeps the resource result.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached through reflection, and any
            // exception falls through to the empty catch.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * Shows or hides the red dot from the shared ShowRedDot state and sets the teacher-message
     * line from two string resources, coloring a fixed four-character range red. For example,
     * characters 9 to 12 are colored when the dot shows and 16 to 19 when it does not.
     */
    private void refreshRed() {
        if (showRedDot.isShow()) {
            //可以显示红点
            iv_red_dot.setVisibility(View.VISIBLE);
            String con1 = getResources().getString(R.string.clap_home_im_parm_2);
            String con2 = getResources().getString(R.string.clap_home_im_parm_3);
            String con3 = con1 + con2;
            SpannableString textSpan = new SpannableString(con3);
            // The offsets are fixed, so the joined strings must be at least 13 characters long
            // here (20 in the other branch) or setSpan throws IndexOutOfBoundsException; editing
            // those resources can shift or break the colored range.
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#d32f2f")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
            tv_teacher_message.setText(textSpan);
            Logger.d(TAG, "可以显示红点");
        } else {
            iv_red_dot.setVisibility(View.GONE);
            Logger.d(TAG, "不可以显示红点");
            String con1 = getResources().getString(R.string.clap_home_im_parm);
            String con2 = getResources().getString(R.string.clap_home_im_parm_3);
            String con3 = con1 + con2;
            SpannableString textSpan = new SpannableString(con3);
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#d32f2f")), 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
            tv_teacher_message.setText(textSpan);
        }

    }

    @Override
    public void setRefresh() {
        // Presenter callback that stops the pull-to-refresh spinner.
        swipelayout.setRefreshing(false);
    }

    @Override
    public void showUpdate(boolean must) {
        // A required update uses the initDialogSure2 variant; an optional one uses the dismissable
        // confirm dialog.
        if (must) {
            initDialogDelete2();
        } else {
            initDialogDelete();
        }
    }

    /**
     * Optional update: it closes the dialog, then starts DownloadService with the current jump_url
     * and shows a toast about the background download.
     */
    public void initDialogDelete() {
        clapDialogUtils.initDialogSure("是否更新？", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clapDialogUtils.dismissDialog();

                Intent updateIntent = new Intent(mContext, DownloadService.class);
                updateIntent.putExtra("apk_url", jump_url);
                mContext.startService(updateIntent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");
            }
        });
    }

    /**
     * Required update: it starts the same download but does not dismiss the prompt, replacing it
     * with a progress dialog that has a null click listener.
     */
    public void initDialogDelete2() {
        clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                Intent updateIntent = new Intent(mContext, DownloadService.class);
                updateIntent.putExtra("apk_url", jump_url);
                mContext.startService(updateIntent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");

                clapDialogUtils.initDialogSure2("下载中", "请稍后", "", null);
            }
        });
    }

    /**
     * Each adapter reports taps here. The view id decides which list position indexes: data_topic
     * for iv_photo_track and tv_choose, data_kid_pro for ll_itme_product, and all_list for the
     * feed ids. A wrong pairing would read the wrong list or go out of bounds.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_photo_track:
                // Only topic_id, data_label and icon are copied into the topic extra; the shared
                // topic field is overwritten on every such tap.
                topic = new ClapTopic();
                topic.topic_id = data_topic.get(position).topic_id;
                topic.data_label = data_topic.get(position).data_label;
                topic.icon = data_topic.get(position).icon;
                intent = new Intent(mContext, ClapTopicViewPagerActivity.class);
                // NEW_TASK is added so the activity starts in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topic_id", data_topic.get(position).topic_id);
                intent.putExtra("topic_label", topic);
                startActivity(intent);
                break;
            case R.id.ll_forum:
                String topic_posting_id = all_list.get(position).topic_posting_id;
                ClapTopicDataActivity.startActivity(mContext, topic_posting_id);
                break;
            case R.id.ll_item_teacher:
                ClapMyMessageDataActivity.startActivity(mContext, all_list.get(position).msg_id);
                break;
            case R.id.tv_choose:
                // The tracking state is flipped locally right after the presenter request, without
                // waiting for its result. "0" becomes "1", and any other value, including null,
                // becomes "0".
                if (LogInUtil.isLogin(mContext)) {
                    presenter.setTrack(data_topic.get(position).topic_id);
                    if ("0".equals(data_topic.get(position).is_track)) {
                        data_topic.get(position).is_track = "1";
                    } else {
                        data_topic.get(position).is_track = "0";
                    }
                    topicListAdapter.setList(data_topic);
                    topicListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_classification_activity:
                intent = new Intent(mContext, ClapActivityListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_classification_teacher:
                intent = new Intent(mContext, ClapMyMessageListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forum_classification2:
                topic = new ClapTopic();
                topic.topic_id = all_list.get(position).topic_id;
                topic.data_label = all_list.get(position).data_label;
                topic.icon = all_list.get(position).icon;
                intent = new Intent(mContext, ClapTopicViewPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topic_id", all_list.get(position).topic_id);
                intent.putExtra("topic_label", topic);
                startActivity(intent);
                break;
            case R.id.ll_activity_item:
                intent = new Intent(mContext, ClapLiveActivityDataActivity.class);
                intent.putExtra("activity_id", all_list.get(position).activity_id);
                startActivity(intent);
                break;
            case R.id.rl_product_item:
                intent = new Intent(mContext, ClapProductDataActivity.class);
                intent.putExtra("product_id", all_list.get(position).product_id);
                intent.putExtra("product_type", all_list.get(position).product_type);
                startActivity(intent);
                break;
            case R.id.ll_itme_product:
                intent = new Intent(mContext, ClapProductDataActivity.class);
                intent.putExtra("product_id", data_kid_pro.get(position).product_id);
                intent.putExtra("product_type", data_kid_pro.get(position).product_type);
                startActivity(intent);
                break;
        }
    }

    /**
     * Scratch topic reused by the two topic-opening cases of onItemClick.
     */
    ClapTopic topic;

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full load, which in turn calls setData again.
        if (presenter != null) {
            presenter.init();
        }
    }

    /**
     * Replaces all_list with the presenter's list (unchecked cast to HomeListBean) and creates the
     * feed adapter once, updating it afterwards; the generic return is always null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> all_list) {
        this.all_list = (ArrayList<ClapHomeNew.HomeListBean>) all_list;
        if (forumListAdapter == null) {
            forumListAdapter = new ClapForumListAdapterHome(mContext, this.all_list);
            forumListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(forumListAdapter);
        } else {
            forumListAdapter.setList(this.all_list);
            forumListAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void loadMoreComplete(boolean yes) {
        if (ll_load_more != null) {
            // true shows the progress bar with the load-more text, which also re-arms
            // scroll-to-bottom paging; false hides the bar and shows the end-of-list text.
            if (yes) {
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.VISIBLE);
                listview_foot_more.setText("加载更多");
            } else {
                ll_load_more.setVisibility(View.VISIBLE);
                listview_foot_progress.setVisibility(View.GONE);
                listview_foot_more.setText("已经到底");
            }
        }
    }

    /**
     * Adds (true) or removes (false) the same three observers: incoming messages, system messages
     * and team removal.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, register);
    }

    //监听收到的消息
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                Logger.d(TAG, "可以显示红点");
                return;
            } else {
                if (data == null) {
                    return;
                }
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext, notification);
                r.play();
                if (messages.get(0).getSessionType() == SessionTypeEnum.Team) {
                    // A team message with no confirmed group triggers a reload, which can then
                    // pick up a group the user has just joined.
                    if (data.data_group == null) {
                        //去请求数据
                        presenter.init();
                    }

                    // The dot is set only when the chat screen is not open; when it is open the
                    // dot is cleared.
                    if (!showRedDot.isInChat()) {
                        Logger.d(TAG, "可以显示红点");
                        showRedDot.setIsShow(true);
                    } else {
                        showRedDot.setIsShow(false);
                    }

                    refreshRed();
                } else {
                    //P2P
                    if (data.data_group == null) {
                        if (!showRedDot.isInChat()) {
                            Logger.d(TAG, "可以显示红点");
                            showRedDot.setIsShow(true);
                        } else {
                            showRedDot.setIsShow(false);
                        }
                        refreshRed();
                    }
                }
            }


        }
    };

    /**
     * Remembers the removed team's id before calling presenter.removeTeam, which can then read it
     * through getTeamId, and forwards the removal to the NimUIKit team observable.
     */
    private Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            team_id = team.getId();
            updateTeamInfo();
            Logger.d("移除群的观察者通知", "  =  " + team.getId());
            NimUIKit.getTeamChangedObservable().notifyTeamDataRemove(team);
        }
    };

    //监听系统消息
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
            Logger.d(TAG, "可以显示红点eeeeeeeee");
            // Only team invitations trigger a reload; other system messages just log.
            if (systemMessage.getType() == SystemMessageType.TeamInvite) {
                presenter.init();
            }
        }
    };

    private void updateTeamInfo() {
        presenter.removeTeam();
    }

    @Override
    public String getTeamId() {
        return team_id;
    }

    //权限申请
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PERMISSIONS = 2;
    /**
     * Requested together in btnClick and checked again in onRequestPermissionsResult; both calls
     * must use this same array.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Handles only REQUEST_CODE_PERMISSIONS. When all are granted it opens IM. A plain refusal
     * shows a toast, and a refusal with don't-ask-again also offers the app settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        toIM();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast.makeText(mContext, "我们需要相机.录音,存储权限", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        Toast.makeText(mContext, "我们需要相机.录音,存储权限", Toast.LENGTH_SHORT).show();
                        showToAppSettingDialog();
                    }
                });
                break;
        }
    }

    private void showToAppSettingDialog() {
        // Positive button opens the app's settings through PermissionUtils.toAppSetting; negative
        // just closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the IM home with "im" set to true; unlike myStartActivity it does no login check.
     */
    private void toIM() {
        Intent intent;
        intent = new Intent(mContext, ClapIMHomeActivity2.class);
        intent.putExtra("im", true);
        startActivity(intent);
    }

    private void setHeader() {
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Shows the tapped ad's content and position in a short toast.
            Toast.makeText(mContext, "position-->" + info.getContent(), Toast.LENGTH_SHORT).show();
        }

    };

    private void startImageTimerTask() {
    }

    private void stopImageTimerTask() {
    }

    public void UpdateApp() {
    }

    @Override
    public void refreshComplete() {

    }
}
