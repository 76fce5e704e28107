/*
 * Builds the home screen from one ClapHomeNew payload that the presenter sends back through
 * setData: a pager with one page per kid, horizontal honor and topic lists, a vertical list of
 * home rows, a product card, an activity card and a live entry. The presenter calls back into
 * setData, setAdapter(list), setRefresh and showUpdate, and each one updates the matching part of
 * the screen. Taps are routed to other screens through onClick, btnClick and onItemClick, and
 * btnClick also sends a quick text message to a group or teacher. onCreateView registers an
 * incoming-message observer that drives a red dot, and onDestroyView unregisters it. The kid list,
 * the current page position, myKid, the payload and all_list are shared by these paths.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.adapter.home.ClapForumListAdapterHome;
import com.zenralio.e_lap.clap.adapter.home.ClapRecyclerViewRarAdapterHome;
import com.zenralio.e_lap.clap.adapter.home.ClapRecyclerViewTopicAdapterHome;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsListActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity2;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidDataActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherRemindActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherRemindDataActivity;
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
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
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
import publicjar.utils.ToastUtil;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;

public class ClapHomeNewFragmentbeifen extends ClapBaseFragment implements ClapIHomeFragment,SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.viewpager_mid)
    ViewPager viewpager_mid;
    ClapViewPagerAdapter adapter;
    /**
     * Raw list of the MyKidHomeRarNew pages built by setAra, one for each kid. onPageSelected
     * indexes it by page number.
     */
    List viewList;
    private DisplayImageOptions options, options_header;
    @ViewInject(R.id.rl_kid)
    RelativeLayout rl_kid;
    @ViewInject(R.id.rl_1v1)
    RelativeLayout rl_1v1;
    @ViewInject(R.id.ll_activity_item)
    LinearLayout ll_activity_item;
    @ViewInject(R.id.tv_activity_title)
    TextView tv_activity_title;
    @ViewInject(R.id.tv_activity_content)
    TextView tv_activity_content;
    @ViewInject(R.id.iv_activity_img)
    ImageView iv_activity_img;
    @ViewInject(R.id.tv_product_title)
    TextView tv_product_title;
    @ViewInject(R.id.tv_product_price)
    TextView tv_product_price;
    @ViewInject(R.id.tv_product_price_old)
    TextView tv_product_price_old;
    @ViewInject(R.id.iv_product_img)
    ImageView iv_product_img;
    @ViewInject(R.id.rl_product_item)
    RelativeLayout rl_product_item;

    int index = 0;
    Handler handler = new Handler();
    /**
     * Once posted, this task reposts itself every TIME ms and bumps index, but only while myKid is
     * non-null. When myKid becomes null, the chain stops after the current run.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (myKid != null) {
                    handler.postDelayed(this, TIME);
                    index++;
                }

                System.out.println("do..." + Integer.toString(index));

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }

        }
    };
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapForumListAdapterHome productListAdapter;

    @ViewInject(R.id.recyclerView_level_ara)
    RecyclerView recyclerView_level_ara;
    private ClapRecyclerViewRarAdapterHome rarListAdapter;
    @ViewInject(R.id.recyclerView_level)
    RecyclerView recyclerView_level;
    private ClapRecyclerViewTopicAdapterHome topicListAdapter;

    private ClapHomeNew data;

    private boolean isHaveData = false;

    /**
     * On an ad image click, this listener shows the ad's content as a toast.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int i, View view) {
            Toast.makeText(mContext, "position-->" + info.getContent(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Kept across view recreation, so the layout is inflated only the first time. The xUtils
     * injection still runs on every onCreateView, so the annotated fields always point into this
     * single view tree.
     */
    View mFragmentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_fragment_home_new, container, false);
        }
        x.view().inject(this, mFragmentView);

        activity = (ClapHamburgerActivity) getActivity();
        showRedDot = ShowRedDot.getInstancei();
        // Paired with registerObservers(false) in onDestroyView, so the message observer is
        // attached only while a view exists.
        registerObservers(true);

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
        // In this class, initView sets update_home to true and setData sets it to false. So
        // onStart asks the presenter for home data again only while no payload has arrived since
        // then. The null check covers a start before initView has created the presenter.
        if ((boolean)SP.getParam(mContext, "update_home", false) && presenter != null) {
            presenter.init();
        }

        setHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // myKid is null whenever there are no kid pages. In that case the image task is neither
        // started here nor stopped in onPause.
        if (myKid != null) {
            startImageTimerTask();
        }
        // The observer can flip the shared red-dot flag while this screen is paused. Re-reading it
        // here makes the dot match that flag when the user comes back.
        refreshRed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myKid != null) {
            stopImageTimerTask();
        }
    }

    private void startImageTimerTask() {
    }

    private void stopImageTimerTask() {
    }

    @ViewInject(R.id.edt_send)
    MyEditText edt_send;
    @ViewInject(R.id.send)
    ImageView send;

    @Override
    protected void assignViews(View v) {

        // Registers this fragment as the pull-to-refresh listener, so a pull calls onRefresh,
        // which calls presenter.init.
        setSwipeRefreshLayout(this, swipelayout);//设置刷新控件

        ivToLeft = (RelativeLayout) v.findViewById(R.id.iv_to_left);
        ivToLeft.setOnClickListener(this);
        ll_item_ara = (LinearLayout) v.findViewById(R.id.ll_item_ara);
        tv_no_child = (TextView) v.findViewById(R.id.tv_no_child);
        ivToRight = (RelativeLayout) v.findViewById(R.id.iv_to_right);
        ivToRight.setOnClickListener(this);

        LinearLayoutManager linearLayoutManagerbottom = new LinearLayoutManager(mContext);
        linearLayoutManagerbottom.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level_ara.setLayoutManager(linearLayoutManagerbottom);
        // Nested scrolling is turned off on both horizontal lists so they do not fight the outer
        // scroll container for vertical gestures.
        recyclerView_level_ara.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_level.setLayoutManager(linearLayoutManager1);
        recyclerView_level.setNestedScrollingEnabled(false);



        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int space = DensityUtil.dip2px(mContext, 16);
        // Adds a fixed 16dp spacing between the vertical home rows, converted to pixels for this
        // screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));

        // The live entry starts hidden. setLive shows it only when the payload has at least one
        // chatroom.
        ll_home_live.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {

        clapDialogUtils = new ClapDialogUtils(mContext);
        presenter = new ClapHomeFragmentNewPresenter(mContext, this);
        presenter_teacher = new ClapGroupTeacherListPresenter(mContext, this);
        // Raising update_home here lets onStart request data until setData clears it. from_welcome
        // is cleared at the same time.
        SP.setParam(mContext, "update_home", true);
        SP.setParam(mContext, "from_welcome", false);
        float width = DensityUtil.getScreenWidth(mContext);
        // The pop height ratio depends on whether the device draws a software navigation bar.
        if (checkDeviceHasNavigationBar(mContext)) {
            scale = 0.35060975F;//底部有虚拟按键条
        } else {
            scale = 0.39634147F;
        }
        // Worked example: width 1080 px with dip2px(12) = 36 and dip2px(30) = 90. Then myWidth =
        // 1044. Without a navigation bar, myHidth = (int)(1044 × 0.39634147) = 413 and myHidthPop
        // = 323. With a navigation bar, myHidth = 366.
        myWidth = (int) (width - DensityUtil.dip2px(mContext, 12));
        myHidth = (int) (myWidth * scale);
        myHidthPop = myHidth - DensityUtil.dip2px(mContext, 30);

        Logger.d(TAG, "Width = " + DensityUtil.getScreenWidth(mContext));
        Logger.d(TAG, "height = " + DensityUtil.getScreenHeight(mContext));
        Logger.d(TAG, "myWidth = " + myWidth + "    myHidth= " + myHidth + "   myHidthPop= " + myHidthPop + "    scale=" + scale);

        DensityUtil.dip2px(mContext, 24);

        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);

        rl_ara.setOnClickListener(this);

    }

    private ClapDialogUtils clapDialogUtils;
    String jump_url;
    private ShowRedDot showRedDot;

    @ViewInject(R.id.ll_topic_track)
    LinearLayout ll_topic_track;
    @ViewInject(R.id.rl_kid_top)
    LinearLayout rl_kid_top;

    @Override
    public void setData(Object data) {
        SP.setParam(mContext, "update_guide", false);

        presenter_teacher.init();

        SP.setParam(mContext, "update_home", false);

        String login_status;
        isHaveData = true;
        this.data = (ClapHomeNew) data;


        login_status = this.data.login_status;
        jump_url = this.data.jump_url;
        teacher_uniqid = this.data.teacher_uniqid;
        binding_sales_teacher_id = this.data.binding_sales_teacher_id;
        kids_list = this.data.kid_list;

        data_kid_pro = this.data.data_kid_pro;//所有小孩的荣誉
        chatroom = this.data.chatroom;//直播
        data_topic = this.data.data_topic;//同好圈

        // Saves the teacher id so that the rl_1v1 tap in btnClick can pick the chat screen or the
        // teacher list from the stored value.
        SP.saveUserInfo(mContext, "teacher_id", teacher_uniqid);

        // Refills the kid pager before the lists. setAra also resets position to 0 and picks the
        // new myKid.
        setPopupAra();
        setAdapterRar();
        setAdapterTopic();
        setAdapter();
        setProduct();
        setActivity();
        setLive();

    }

    public void setAdapterRar()
    {
        if (topicListAdapter == null) {
            // The honor adapter gets both the kid list and every kid's honor items, and clicks on
            // it come back to onItemClick.
            rarListAdapter = new ClapRecyclerViewRarAdapterHome(mContext, kids_list, data_kid_pro);
            rarListAdapter.setOnItemClickListener(this);
            recyclerView_level_ara.setAdapter(rarListAdapter);
        } else {
            rarListAdapter.setList(kids_list, data_kid_pro);
            rarListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The topic block is hidden entirely when data_topic is empty. Otherwise the adapter is
     * created once and then given the new list and notified.
     */
    public void setAdapterTopic()
    {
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


    public void setAdapter()
    {
        // The adapter is created on the first bind. Later binds reuse it and only swap the list,
        // which keeps the RecyclerView's scroll state and decoration.
        if (productListAdapter == null) {


            productListAdapter = new ClapForumListAdapterHome(mContext, all_list);
            productListAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(productListAdapter);

        } else {
            productListAdapter.setList(all_list);
            productListAdapter.notifyDataSetChanged();
        }

        // Each bind ends by giving rl_teacher_lv1 focus, even in touch mode.
        rl_teacher_lv1.setFocusable(true);
        rl_teacher_lv1.setFocusableInTouchMode(true);
        rl_teacher_lv1.requestFocus();
    }

    private void setProduct() {
        ClapHomeNew.HomeListBean bean = data_pro.get(0);
        tv_product_title.setText(bean.product_name);
        tv_product_price_old.setText(bean.display_price);
        // ORs in the strike-through flag so that the paint's existing flags, such as
        // anti-aliasing, are kept.
        tv_product_price_old.getPaint().setFlags(tv_product_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_product_price.setText("￥" + bean.display_member_price);
        String img_url = ClapUrlSetting.UrlBase_img + bean.product_image;
        ImageLoaderUtil.displayImage(img_url, iv_product_img, options);
        // The whole bean is stored as the tag so the click listener can read product_id and
        // product_type back from the view without keeping a field.
        rl_product_item.setTag(bean);
        rl_product_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClapHomeNew.HomeListBean productInfo = (ClapHomeNew.HomeListBean) view.getTag();
                Intent intent = new Intent(view.getContext(), ClapProductDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product_id", productInfo.product_id);
                intent.putExtra("product_type", productInfo.product_type);
                startActivity(intent);
            }
        });
    }

    private void setLive() {
        // The section is hidden for both null and empty lists. Otherwise only the first chatroom
        // is shown, and the ll_home_live tap also reads index 0.
        if (chatroom == null || chatroom.size() <= 0) {
            ll_home_live.setVisibility(View.GONE);
        } else {
            tv_live_title.setText(chatroom.get(0).title);
            tv_live_time.setText(chatroom.get(0).start_time);
            ll_home_live.setVisibility(View.VISIBLE);
        }
    }

    private void setActivity() {
        ClapHomeNew.HomeListBean bean = data_activity.get(0);
        tv_activity_title.setText(bean.product_name);
        tv_activity_content.setText(bean.product_descripiton);
        String img_url = ClapUrlSetting.UrlBase_img + bean.product_image;
        ImageLoaderUtil.displayImage(img_url, iv_activity_img, options);
        // The tag holds only the activity_id string, which the listener casts back from the tag.
        ll_activity_item.setTag(bean.activity_id);
        ll_activity_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String activity_id = (String) view.getTag();
                intent = new Intent(view.getContext(), ClapLiveActivityDataActivity.class);
                intent.putExtra("activity_id", activity_id);
                startActivity(intent);
            }
        });

    }

    private void setForum() {
        // Fills at most three fixed rows. With two posts, rows 0 and 1 are shown and row 2 is
        // GONE. Inside a row, a post with one image leaves images 2 and 3 INVISIBLE, so the row
        // keeps its width.
        for (int i = 0; i < 3; i++) {
            if (i >= data_forum.size()) {
                views[i].setVisibility(View.GONE);
            } else {
                views[i].setVisibility(View.VISIBLE);

                ImageView iv_forum_header = (ImageView) views[i].findViewById(R.id.iv_forum_header);//用户头像
                TextView tv_forum_title = (TextView) views[i].findViewById(R.id.tv_forum_title);//用户名
                TextView tv_forum_content = (TextView) views[i].findViewById(R.id.tv_forum_content);//评论内容
                ImageView iv_forum_img_1 = (ImageView) views[i].findViewById(R.id.iv_forum_img_1);//评论图片1
                ImageView iv_forum_img_2 = (ImageView) views[i].findViewById(R.id.iv_forum_img_2);//评论图片2
                ImageView iv_forum_img_3 = (ImageView) views[i].findViewById(R.id.iv_forum_img_3);//评论图片3
                LinearLayout ll_forum = (LinearLayout) views[i].findViewById(R.id.ll_forum);
                ll_forum.setTag(data_forum.get(i).topic_posting_id);
                ll_forum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String topic_posting_id = (String) view.getTag();
                        ClapForumDataActivity.startActivity(view.getContext(), topic_posting_id);
                    }
                });

                // Avatar and image paths are relative and are prefixed with the image base URL.
                // Avatars use the circular options, and post images use the square ones.
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + data_forum.get(i).icon, iv_forum_header, options_header);

                tv_forum_title.setText(data_forum.get(i).nick_name);
                tv_forum_content.setText(data_forum.get(i).title);
                ImageView[] forumImages = {iv_forum_img_1, iv_forum_img_2, iv_forum_img_3};
                for (int j = 0; j < 3; j++) {
                    if (j >= data_forum.get(i).image_info.size()) {
                        forumImages[j].setVisibility(View.INVISIBLE);
                    } else {
                        forumImages[j].setVisibility(View.VISIBLE);
                        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img
                                + String.valueOf(data_forum.get(i).image_info.get(j)), forumImages[j], options);
                    }
                }
            }
        }
    }


    private void noName() {
        // Opens the registration step only when the payload's jump field is exactly "1".
        if ("1".equals(data.jump)) {
            Intent intent = new Intent(mContext, ClapRegisterNextActivity.class);
            mContext.startActivity(intent);
        }
    }


    private RelativeLayout ivToLeft;

    private RelativeLayout ivToRight;

    @ViewInject(R.id.iv_to_left)
    RelativeLayout iv_to_left;
    @ViewInject(R.id.iv_to_right)
    RelativeLayout iv_to_right;
    @ViewInject(R.id.iv_ara_left)
    ImageView iv_ara_left;
    @ViewInject(R.id.ll_item_ara)
    LinearLayout ll_item_ara;
    @ViewInject(R.id.ll_kid_left)
    LinearLayout ll_kid_left;
    @ViewInject(R.id.tv_no_child)
    TextView tv_no_child;
    @ViewInject(R.id.tv_ara_child_name)
    TextView tv_ara_child_name;
    private TextView tv_no_child_kid;

    /**
     * Index of the kid page on screen. onPageSelected, the arrow buttons and setPopupAra all write
     * it, and the kid click handler reads it.
     */
    private int position = 0;
    @ViewInject(R.id.tv_lv1)
    TextView tv_lv1;
    public String binding_sales_teacher_id;

    public void setPopupAra() {
        // Every new payload starts the pager back at the first kid.
        position = 0;
        setAra();
    }

    private void setAra() {

        // The page list is rebuilt from scratch on every call, so no pages from an earlier payload
        // survive. A null or empty kids_list shows the no-child text instead of the pager.
        viewList = new ArrayList<>();
        if (kids_list == null || kids_list.size() <= 0) {
            tv_no_child.setVisibility(View.VISIBLE);
            ll_item_ara.setVisibility(View.GONE);
        } else {
            ll_item_ara.setVisibility(View.VISIBLE);
            tv_no_child.setVisibility(View.GONE);
            for (int i = 0; i < kids_list.size(); i++) {
                MyKidHomeRarNew kid = new MyKidHomeRarNew(mContext);
                kid.setData(kids_list.get(i));

                // The listener opens the kid at the tracked page position, not at loop index i.
                // The bounds check keeps a stale position from indexing past a shorter list. The
                // click is recorded as an "evaluation" event, and the presenter is asked to
                // refresh the home data after the screen opens.
                kid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (kids_list != null && kids_list.size() > 0 && kids_list.size() > position) {
                            presenter.record("evaluation");
                            Intent intent = new Intent(view.getContext(), ClapMyKidDataActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("param", kids_list.get(position).kid_id);
                            startActivity(intent);
                            presenter.refreshHome();

                        }
                    }
                });
                viewList.add(kid);
            }


            adapter = new ClapViewPagerAdapter(viewList);
            viewpager_mid.setAdapter(adapter);
            viewpager_mid.setCurrentItem(0);

            viewpager_mid.addOnPageChangeListener(pageChangeListener);

        }

        // myKid points at the first page when pages exist and is null otherwise. The timer paths
        // and the repeating runnable test it.
        if(viewList != null && viewList.size() > 0)
        {
            myKid = (MyKidHomeRarNew) viewList.get(0);
            startImageTimerTask();
        }
        else
        {
            myKid = null;
        }
    }


    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always starts the image task, but becoming hidden stops it only when a
        // kid page exists.
        if (isVisibleToUser) {
            startImageTimerTask();
        } else if (myKid != null) {
            stopImageTimerTask();
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

            // Keeps position and myKid in step with swipes, so arrow taps and kid clicks act on
            // the page the user sees.
            position = i;
            myKid = (MyKidHomeRarNew) viewList.get(i);

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // cle and get belong to the no-data dialog. Both close it, and get also asks the
            // presenter to load the home data again.
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            // The arrows wrap around. With 3 kids, left from 0 goes to 2 and right from 2 goes
            // back to 0. A null list does nothing.
            case R.id.iv_to_left:
                if (kids_list == null) return;
                position--;
                if (position < 0) position = kids_list.size() - 1;
                viewpager_mid.setCurrentItem(position);
                break;
            case R.id.iv_to_right:
                if (kids_list == null) return;
                position++;
                if (position >= kids_list.size()) position = 0;
                viewpager_mid.setCurrentItem(position);
                break;
            case R.id.ll_item_kid:
                // With no kid list, this goes straight to adding a first kid. That screen is
                // opened without the login check that myStartActivity applies.
                if (kids_list == null) {

                    ClapMyKidsAddOneActivity.startActivity(mContext, true);
                    return;
                }
                intent = new Intent(mContext, ClapMyKidsActivity.class);
                intent.putExtra("is_ara", false);
                myStartActivity(intent);
                break;


        }
    }


    /**
     * Delay in milliseconds between runs of the repeating runnable.
     */
    private int TIME = 5000;

    public void myStartActivity(Intent intent) {
        // When the user is not logged in, nothing is started here, so the tap has no effect in
        // this method.
        if (LogInUtil.isLogin(getActivity())) {
            startActivity(intent);
        }
    }


    /**
     * xUtils binds these view ids to btnClick. The switch below matches them by their R.id names.
     */
    @Event(value = {2131297897, 2131297932, 2131297421, 2131297422, 2131297459, 2131297460, 2131297060,
            2131297897, 2131297414, 2131297911, 2131297492, 2131297491, 2131297485, 2131297546, 2131297020,
            2131297462, 2131297417, 2131297447})
    private void btnClick(View view) {
        // Until the first setData, every bound tap only shows a loading toast, so no branch below
        // can read payload fields that are still unset.
        if (!isHaveData) {
            ToastUtil.showToast(mContext, activity.getString(R.string.clap_home_data_loading));
            return;
        }
        int id = view.getId();
        String teaId = "";
        SessionTypeEnum sessionTypeEnum;
        switch (id) {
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
            case R.id.tv_no_child:
            case R.id.rl_ara:
                if (kids_list == null) {
                    ClapMyKidsAddOneActivity.startActivity(mContext, true);
                    return;
                }
                intent = new Intent(mContext, ClapMyKidsActivity.class);
                intent.putExtra("is_ara", true);
                myStartActivity(intent);
                break;
            case R.id.rl_kid:
                intent = new Intent(mContext, ClapMyKidsActivity.class);
                intent.putExtra("is_ara", false);
                myStartActivity(intent);
                break;
            case R.id.rl_virtual_teacher: //虚拟老师
                intent = new Intent(mContext, ClapVirtualKidsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.ll_my:

                intent = new Intent(mContext, ClapMyActivityParent.class);
                myStartActivity(intent);
                break;
            case R.id.rl_1v1:
                // The teacher id saved in setData decides the target: no stored id opens the
                // teacher list without a login check, and a stored id opens the IM home behind the
                // login check.
                if (TextUtils.isEmpty(SP.loadUserInfo(mContext, "teacher_id", ""))) {
                    intent = new Intent(mContext, ClapTeacherListActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, ClapIMHomeActivity2.class);
                    intent.putExtra("im", true);
                    myStartActivity(intent);
                }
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
            case R.id.rl_teacher_lv1:
                intent = new Intent(mContext, ClapIMHomeActivity2.class);
                intent.putExtra("im", true);
                startActivity(intent);
                break;
            case R.id.ll_home_live:
                intent = new Intent(mContext, SuperVideoDetailsActivity.class);
                intent.putExtra("isLive", true);
                // Reached only through the live entry, which setLive shows only when chatroom has
                // at least one item, so index 0 exists.
                intent.putExtra("chatroom_id", chatroom.get(0).chatroom_id);
                startActivity(intent);
                break;
            case R.id.send:
                String text = edt_send.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(mContext, "请输入内容");
                    return;
                }

                // A group in the payload takes priority and gives a team session. Otherwise a
                // pre-assigned teacher gives a one-to-one session. With neither, the session is
                // one-to-one and teaId keeps its initial value. The input is cleared only on
                // success, so a failed message stays editable.
                if (data.data_group != null) {
                    sessionTypeEnum = SessionTypeEnum.Team;
                    teaId = data.data_group.group_id;
                } else if (data.data_pre_teacher != null) {
                    teaId = data.data_pre_teacher.teacher_uniqid;
                    sessionTypeEnum = SessionTypeEnum.P2P;
                } else {
                    sessionTypeEnum = SessionTypeEnum.P2P;
                }
                IMMessage message = MessageBuilder.createTextMessage(teaId, sessionTypeEnum, text);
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
                break;
            default:
                break;

        }

    }

    private void setHeader() {
    }


    /**
     * 检测是否有底部虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // The framework's config_showNavigationBar resource gives the first answer. The emulator
        // property qemu.hw.mainkeys, read through reflection on the hidden SystemProperties class,
        // then overrides it: "1" means no bar and "0" means a bar. Any other value, or any
        // reflection failure, keeps the resource answer.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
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

       Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Only the first message of a batch decides the session type. The dot is
                    // updated when no payload or group exists yet, or when that first message is a
                    // team message. The dot is cleared while the user is already in a chat.
                    if (messages != null && !messages.isEmpty()) {
                        SessionTypeEnum sessionTypeEnum = messages.get(0).getSessionType();
                        if (data == null || data.data_group == null || sessionTypeEnum == SessionTypeEnum.Team) {
                            if (!showRedDot.isInChat()) {
                                Logger.d(TAG, "可以显示红点");
                                showRedDot.setIsShow(true);
                            } else {
                                showRedDot.setIsShow(false);
                            }
                            refreshRed();//显示红点
                        }

                    }
                }
            };

    private void registerObservers(boolean register) {
        // The same observer instance must be passed for both register and unregister, so the SDK
        // can match the removal to the earlier registration.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(incomingMessageObserver, register);
    }

    private void refreshRed() {
        // Reads the shared ShowRedDot flag that the observer writes, so the dot shows the same
        // state wherever the flag is checked.
        if (showRedDot.isShow()) {
            iv_red_dot.setVisibility(View.VISIBLE);
            Logger.d(TAG, "可以显示红点");
        } else {
            iv_red_dot.setVisibility(View.GONE);
            Logger.d(TAG, "不可以显示红点");
        }
    }

    @ViewInject(R.id.iv_red_dot)
    ImageView iv_red_dot;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Always returns null. The list is assumed to hold HomeListBean items, because the unchecked
     * cast is not checked until an element is read.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The presenter's pages of home rows: kept for the item clicks and bound to the list.
        all_list = (ArrayList<ClapHomeNew.HomeListBean>) list;
        setAdapter();
        return null;
    }

    private ClapHamburgerActivity activity;

    @Override
    public void setRefresh() {
        // Stops the pull-to-refresh spinner once the presenter has finished a load.
        swipelayout.setRefreshing(false);
    }

    /**
     * ForceUpdate true opens the prompt built by initDialogDelete2, and false opens the one built
     * by initDialogDelete.
     */
    @Override
    public void showUpdate(boolean ForceUpdate) {
        if (ForceUpdate) {
            initDialogDelete2();
        } else {
            initDialogDelete();
        }
    }

    /**
     * Created in initView. The fields stay null before that, which is why onStart and onRefresh
     * check presenter for null.
     */
    private ClapHomeFragmentNewPresenter presenter;
    private ClapGroupTeacherListPresenter presenter_teacher;
    /**
     * Kid page on screen, or null when there are no kids.
     */
    MyKidHomeRarNew myKid;

    @Override
    public void onItemClick(View v, int position) {

        // Dispatches by the id of the child view that was tapped. position indexes all_list for
        // home rows and data_topic for topic items, so each id must come from the adapter whose
        // list matches.
        switch (v.getId()) {
            case R.id.rl_product_item:
                intent = new Intent(mContext, ClapProductDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product_id", all_list.get(position).product_id);
                intent.putExtra("product_type", all_list.get(position).product_type);
                startActivity(intent);
                break;
            case R.id.ll_activity_item:
                intent = new Intent(mContext, ClapLiveActivityDataActivity.class);
                intent.putExtra("activity_id", all_list.get(position).activity_id);
                startActivity(intent);
                break;
            case R.id.tv_choose:
                presenter.setTrack(data_topic.get(position).topic_id);

                break;
            case R.id.iv_photo_track:
                // Packs the topic id, label and icon into a ClapTopic, which is passed both as
                // topic_label and as a separate topic_id extra.
                topic = new ClapTopic();
                topic.topic_id = data_topic.get(position).topic_id;
                topic.data_label = data_topic.get(position).data_label;
                topic.icon = data_topic.get(position).icon;
                intent = new Intent(mContext, ClapTopicViewPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topic_id", data_topic.get(position).topic_id);
                intent.putExtra("topic_label", topic);
                startActivity(intent);
                break;
            case R.id.tv_forum_classification:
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
            case R.id.ll_forum:
                String id = all_list.get(position).topic_posting_id;
                ClapTopicDataActivity.startActivity(mContext, id);
                break;
            case R.id.ll_teacher_remind:
                intent = new Intent(mContext, ClapTeacherRemindDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("param", all_list.get(position).remind_id);
                startActivity(intent);
                break;
            case R.id.tv_top_teacher:

                intent = new Intent(mContext, ClapTeacherRemindActivity.class);
                startActivity(intent);
                break;


        }
    }

    ClapTopic topic;

    public String getTeamId() {
        // Always returns null.
        return null;
    }



    private ArrayList<ClapKid> kids_list;

    public ArrayList<ClapTopic> data_topic;

    public ArrayList<HomeRarProduct> data_kid_pro;

    /**
     * Starts empty so that a first bind before the presenter sends rows still gives the adapter a
     * non-null list.
     */
    public ArrayList<ClapHomeNew.HomeListBean> all_list = new ArrayList<>();


    public ArrayList<ClapHomeNew.HomeListBean> data_pro;
    public ArrayList<ClapHomeNew.HomeListBean> data_forum;

    public ArrayList<ClapHomeNew.HomeListBean> data_activity;

    public String teacher_uniqid;

    public ArrayList<ClapLive> chatroom;
    View[] views;
    private int myWidth;
    private int myHidth;
    private int myHidthPop;

    @ViewInject(R.id.iv_forum_header)
    ImageView iv_forum_header;//用户头像
    @ViewInject(R.id.iv_forum_img_1)
    ImageView iv_forum_img_1;//评论图片1
    @ViewInject(R.id.iv_forum_img_2)
    ImageView iv_forum_img_2;//评论图片2
    @ViewInject(R.id.iv_forum_img_3)
    ImageView iv_forum_img_3;//评论图片3
    @ViewInject(R.id.tv_forum_title)
    TextView tv_forum_title;//用户名
    @ViewInject(R.id.tv_forum_content)
    TextView tv_forum_content;//评论内容
    @ViewInject(R.id.rl_ara)
    RelativeLayout rl_ara;
    @ViewInject(R.id.rl_ara_top)
    RelativeLayout rl_ara_top;

    @ViewInject(R.id.rl_live)
    RelativeLayout rl_live;

    @ViewInject(R.id.tv_live_time)
    TextView tv_live_time;

    @ViewInject(R.id.tv_live_title)
    TextView tv_live_title;

    @ViewInject(R.id.rl_teacher_lv1)
    RelativeLayout rl_teacher_lv1;
    @ViewInject(R.id.ll_home_live)
    LinearLayout ll_home_live;

    private float scale;

    public void onRefresh() {
        // The null check covers a pull before initView has created the presenter.
        if (presenter != null) {
            presenter.init();
        }
    }

    public void UpdateApp() {
    }


    public void initDialogDelete() {

        // Optional update: confirming closes the dialog and starts the download service with the
        // jump_url saved from the last payload.
        clapDialogUtils.initDialogSure("是否更新？", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clapDialogUtils.dismissDialog();
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");

            }
        });
    }

    public void initDialogDelete2() {

        // Forced update: confirming starts the same download but does not dismiss the dialog.
        // Instead it calls initDialogSure2 again with a downloading text and no click listener.
        clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");
                clapDialogUtils.initDialogSure2("下载中", "请稍后", "", null);

            }
        });
    }


}
