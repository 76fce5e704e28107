/*
 * Shows one topic: it fetches the topic's details through ClapTopicLabelListPresenter, then builds
 * a tabbed pager with one ClapTopicListFragment per label. initView reads the topic from the
 * launching intent and starts the presenter. The presenter answers through setData, which fills
 * the header, sets the follow button and calls initTab. The follow button, the no-data dialog's
 * buttons and pull-to-refresh all route back into the same presenter, and onNewIntent reruns the
 * whole load for a new topic.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicListFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicList;
import com.zenralio.e_lap.clap.bean.TopicLabel;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.ClapTopicInfo;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTopicLabelListPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.widget.viewpage.PagerSlidingTabStrip;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyRecyclerView.LoadMoreWrapper;

public class ClapTopicViewPagerActivity extends ClapBaseActivity implements View.OnClickListener, ClapITopicList, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, PtrHandler {
    @ViewInject(R.id.iv_top_image)
    ImageView iv_top_image;
    @ViewInject(R.id.tv_topic_age)
    TextView tv_topic_age;
    @ViewInject(R.id.pager)
    MyViewPager pager;
    @ViewInject(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @ViewInject(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @ViewInject(R.id.tv_track)
    TextView tv_track;
    /**
     * Set from the launching intent in initView and passed to the presenter, the track request and
     * every page fragment.
     */
    private String topic_id;
    /**
     * Only ever assigned "0" in initView, so getTopic_label_id returns "0" here.
     */
    private String topic_label_id;
    /**
     * Filled only by a non-null setData; the pager adapter reads it for count, titles and label
     * ids, which is why initTab runs only after it is set.
     */
    private List<TopicLabel> label_list;
    ClapTopicInfo data;
    /**
     * Holds whichever page fragment getItem built last; each new page overwrites it.
     */
    private Fragment fragment;
    ClapTopicLabelListPresenter presenter;
    private DisplayImageOptions options;
    private LoadMoreWrapper mLoadMoreWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen flag is applied only on API 21 and later; older devices keep the status
        // bar.
        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.clap_activity_topic_list);
        // The xUtils injection fills the @ViewInject fields from the inflated layout, so it must
        // follow setContentView.
        x.view().inject(this);
        setActivityExit(this);

    }

    protected boolean isNews = false;



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("tag", "onNewINtent执行了");
        // The new intent is stored before initView so that getIntent there returns the new topic
        // rather than the one the activity was first started with.
        setIntent(intent);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter's handler is removed before the reference is dropped, and the null check
        // lets onDestroy run even if initView never did.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }


    @Override
    protected void setTitle() {
        settvTitleText("话题");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        super.assignViews();

        tv_track.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        // The "topic_label" extra must hold a ClapTopic; if it is absent the dereference throws
        // NullPointerException, and another type throws ClassCastException.
        topic_id = ((ClapTopic) getIntent().getSerializableExtra("topic_label")).topic_id;
        topic_label_id = "0";

        // The presenter gets this activity as both context and view, so the result of init arrives
        // later in setData.
        presenter = new ClapTopicLabelListPresenter(this, this);
        presenter.init();
    }

    private void initTab() {

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // Sizes are given in dp and converted to pixels for the current screen density.
        tabs.setIndicatorHeight(DensityUtil.dip2px(this,6));
        tabs.setDividerColor(getResources().getColor(R.color.gray_2));
        tabs.setUnderlineColor(getResources().getColor(R.color.gray_2));
        tabs.setIndicatorColor(getResources().getColor(R.color.blue_1));
        tabs.setTabPaddingLeftRight(DensityUtil.dip2px(this,12));
        tabs.setTextColor(getResources().getColor(R.color.text_color_595959));
        tabs.setTextSize(DensityUtil.dip2px(this,17));
        tabs.setSelectedTabTextSize(DensityUtil.dip2px(this,18));
        tabs.setSelectedTextColor(getResources().getColor(R.color.blue_1));



        // A fresh adapter is built each time initTab runs, i.e. on every non-null setData,
        // replacing the pager's pages.
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        // The adapter is attached to the pager before the strip is bound, so the strip sees the
        // pages and their titles from getPageTitle.
        tabs.setViewPager(pager);
    }

    MyPagerAdapter adapter;

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"Categories", "Home", "Top Paid", "Top Free", "Top Grossing", "Top New Paid", "Top New Free", "Trending"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles and pages share the same index into label_list, so tab i always matches
            // page i.
            return label_list.get(position).title;
        }


        @Override
        public int getCount() {
            return label_list.size();
        }

        @Override
        public Fragment getItem(int position) {

            // For position 2 the fragment gets topic_id and label_list.get(2).topic_label_id, so
            // each tab lists the topic filtered by its own label.
            fragment = ClapTopicListFragment.newInstance(topic_id, label_list.get(position).topic_label_id);

            return fragment;
        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // cle closes the no-data dialog only; get closes it and repeats the full load through
            // presenter.init.
            case R.id.cle:  //点击事件
                dismissNoDataDialog();
                break;

            case R.id.get:  //重新加载
                dismissNoDataDialog();
                presenter.init();
                break;

            case R.id.tv_track:
                // The follow toggle is sent only when LogInUtil reports a login; its outcome comes
                // back as setData(null).
                if (LogInUtil.isLogin(ClapTopicViewPagerActivity.this)) {
                    presenter.setTrack(ClapTopicViewPagerActivity.this.topic_id);
                }
                break;

        }
    }


    @Override
    public String getID() {
        return topic_id;
    }

    @Override
    public void setData(Object data) {

        // A null argument is the reply to a follow toggle: the button text is flipped, e.g. "取消关注"
        // becomes "关注" and any other text becomes "取消关注".
        if (data == null) {
            if ("取消关注".equals(tv_track.getText().toString())) {
                tv_track.setText("关注");
            } else {
                tv_track.setText("取消关注");
            }

        } else {
            // A non-null argument must be a ClapTopicInfo; its labels drive the tabs and its
            // data_topic fills the header.
            this.data = (ClapTopicInfo) data;
            this.label_list = this.data.data_label;
            tv_topic_age.setText(this.data.data_topic.title);

            // Only is_track equal to "1" shows "取消关注"; any other value, including null, shows "关注"
            // because the constant is on the left of equals.
            if ("1".equals(this.data.data_topic.is_track)) {
                tv_track.setText("取消关注");
            } else {
                tv_track.setText("关注");
            }

            //加载图片
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + ClapTopicViewPagerActivity.this.data.data_topic.icon, iv_top_image, options);
            initTab();
        }


    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean has_more) {

        // The null check keeps this call harmless when no load-more wrapper has been set.
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.isShow(has_more);
        }
    }


    @Override
    public <T> T setAdapter(ArrayList<T> arrayList) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {

        view.getId();
    }

    @Override
    public void mFinishResult() {
        // A finished result triggers a full reload rather than a partial update.
        presenter.init();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull-to-refresh library's default check decides whether the content is at its top
        // and can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull gesture asks the presenter to refresh; refreshComplete is its callback.
        presenter.refresh();
    }

    @Override
    public String getTopic_id() {
        return topic_id;
    }

    @Override
    public String getTopic_label_id() {
        return topic_label_id;
    }

}
