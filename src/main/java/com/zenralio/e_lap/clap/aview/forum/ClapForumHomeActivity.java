/*
 * Shows a forum home screen: a three-column staggered grid of forum entries above an image banner
 * sized to the screen width. initView stores the "param" extra, creates ClapForumHomePresenter and
 * starts it with init, and getID hands that same extra back. setData takes a ClapForumHomeInfo and
 * builds the banner from its image list, and setAdapter takes the forum list and creates or
 * refreshes the grid adapter. Both write mList, which item clicks index into. Tapping an entry of
 * type "1" opens this screen again for that forum; any other entry opens ClapForumListActivity.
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
import com.zenralio.e_lap.clap.bean.ADInfo;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapForumHomePresenter;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:论坛主页RecyclerView展示
 */
@ContentView(R.layout.clap_activity_forum_home)
public class ClapForumHomeActivity extends ClapBaseActivity implements ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//论坛展示列表
    private List<View> views;//ViewPager结构
    private ClapForumHomePresenter presenter;
    private ClapForumHomeAdapter forumHomeAdapter;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;//广告栏
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;//广告栏圆点容器
    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;

    /**
     * Launcher. The param extra is read back in initView and is what getID returns.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapForumHomeActivity.class);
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
        // Detaches the presenter's handler and drops the reference. The null check covers a
        // destroy when no presenter was ever created.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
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
        // Stored before the presenter is created and started, so getID already returns the extra
        // if the presenter asks for it during init.
        param = getIntent().getStringExtra("param");
        presenter = new ClapForumHomePresenter(this, this);
        presenter.init();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //设置ViewPager大小  宽高比为9:5
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height is width times 0.5555556 (about 5/9). For example, a 1080 px wide screen gives
        // 1080 * 0.5555556 = 600.00005, truncated to 600 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, (int) (0.5555556f * displayMetrics.widthPixels));
        rl_viewpager.setLayoutParams(lp);

    }

    @Override
    public void onClick(View v) {
        // Both ids first dismiss the no-data dialog. get retries the load through presenter.init,
        // and cle closes the screen.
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

    /**
     * Filled by setData. mList is replaced again whenever setAdapter runs.
     */
    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;

    @Override
    public void setData(Object object) {
        super.setData(object);
        // Any object that is not a ClapForumHomeInfo throws ClassCastException here, and a null
        // object fails on the next line.
        data = (ClapForumHomeInfo) object;
        mList = data.forum_data;
        ADList = data.image_info;
        initView2();//获取Banner
    }

    @Override
    public void setViewPage(List<View> views) {

    }
    protected void initView2() {
        // Without banner images the banner is left as it was.
        if (ADList == null) {
            return;
        }
        List<ADInfo> infos = new ArrayList<ADInfo>();
        for (int i = 0; i < ADList.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(ClapUrlSetting.UrlBase_img + ADList.get(i).product_image);
            info.setContent("top-->" + i);
            infos.add(info);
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
     * The first call creates the adapter, attaches it and registers this activity for item clicks.
     * Later calls swap the list into the existing adapter and redraw everything. The cast is
     * unchecked, and the method always returns null.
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
        // "1".equals keeps a null forum_type out of this branch. Type "1" reopens this activity
        // with the entry's forum_id as its param. Every other type passes the whole ClapForumHome
        // as "forum_home", which ClapForumListActivity.initView requires.
        if ("1".equals(mList.get(postion).forum_type)) {
            intent = new Intent(this, ClapForumHomeActivity.class);
            intent.putExtra("param", mList.get(postion).forum_id);
            startActivity(intent);
        } else {
            intent = new Intent(this, ClapForumListActivity.class);
            intent.putExtra("forum_home", mList.get(postion));
            startActivity(intent);
        }
    }


}
