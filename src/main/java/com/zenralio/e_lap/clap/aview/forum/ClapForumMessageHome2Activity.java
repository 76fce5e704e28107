/*
 * A variant of the forum home screen for forum messages. It uses the same layout, three-column
 * grid and setData/setAdapter flow as ClapForumHomeActivity, but loads through
 * ClapForumMessageHomePresenter. It adds spacing between grid items and hides the banner area. It
 * calls presenter.init again on every onResume once a presenter exists. Every tapped entry opens
 * ClapForumMessageListActivity, with no check on the forum type.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumHomeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapForumMessageHomePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration3;

/**
 * Description:论坛消息-主页
 */
@ContentView(R.layout.clap_activity_forum_home)
public class ClapForumMessageHome2Activity extends ClapBaseActivity implements ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//论坛展示列表
    private List<View> views;//ViewPager结构
    private ClapForumMessageHomePresenter presenter;
    private ClapForumHomeAdapter forumHomeAdapter;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;//广告栏
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;//广告栏圆点容器
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;//广告栏

    /**
     * Launcher. The param extra becomes the id that getID returns.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapForumMessageHome2Activity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's handler. The null check covers a destroy before any presenter
        // was created.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front. The check skips this while no
        // presenter exists.
        if (presenter != null)
            presenter.init();
    }


    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_forum_hoime));
        setNaviLeftBackOnClickListener();   //返回键
        setTopBarColor(R.color.orange);//标头条背景颜色
        setBackColor(R.color.orange_1);//父控件背景颜色
    }

    @Override
    protected void initView() {
        // Read before the presenter is created and started, so getID returns the extra from the
        // first load.
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumMessageHomePresenter(this, this);
        presenter.init();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        //间隙
        int space = DensityUtil.dip2px(this, 6.0f);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(space));
        //设置ViewPager大小  宽高比为9:5
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sized at a 9:5 width-to-height ratio (1080 px wide gives 600 px high), then hidden with
        // GONE so it takes no space. setData still fills it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, (int) (0.5555556f * displayMetrics.widthPixels));
        rl_viewpager.setLayoutParams(lp);
        rl_viewpager.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both ids dismiss the no-data dialog first. get retries the load, and cle closes the
        // screen.
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;

    @Override
    public void setData(Object object) {
        super.setData(object);
        // A non-ClapForumHomeInfo object throws ClassCastException. mList and ADList are
        // overwritten on every call.
        data = (ClapForumHomeInfo) object;
        mList = data.forum_data;
        ADList = data.image_info;
        initView2();//获取Banner
    }



    @Override
    public void setViewPage(List<View> views) {

    }

    /**
     * 初始化广告栏
     */
    protected void initView2() {
        // Without banner images the banner is left untouched.
        if (ADList == null) {
            return;
        }
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean haveMore) {

    }





    /**
     * The first call creates and attaches the adapter and registers item clicks. Later calls swap
     * in the new list and redraw everything. The unchecked cast is accepted, and null is always
     * returned.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mList = (ArrayList<ClapForumHome>) list;
        if (forumHomeAdapter == null) {
            forumHomeAdapter = new ClapForumHomeAdapter(this, mList);
            recyclerView.setAdapter(forumHomeAdapter);
            forumHomeAdapter.setOnItemClickListener(this);
        } else {
            forumHomeAdapter.setList(mList);
            forumHomeAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Each entry is passed whole as "forum_home", whatever its forum_type.
        intent = new Intent(this, ClapForumMessageListActivity.class);
        intent.putExtra("forum_home", mList.get(postion));
        startActivity(intent);
    }


}
