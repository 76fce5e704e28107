/*
 * Shows the forum home as a three-column staggered grid of forum entries loaded by a
 * ClapForumMessageHomePresenter. The presenter is created and started in initView and run again on
 * every onResume. It delivers its info object through setData and the entry list through
 * setAdapter. Tapping an entry opens either a second forum home for sub-forums or the post list of
 * that forum, chosen by forum_type. The refresh and load-more callbacks of the shared interface do
 * nothing here.
 */
package com.zenralio.e_lap.clap.aview.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumHomeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageHome2Activity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.presenter.ClapForumMessageHomePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyRecyclerView.SpaceItemDecoration3;

@ContentView(R.layout.clap_forum_my_message_home)
public class ClapForumMyMessageHomeFragment extends ClapBaseFragment implements View.OnClickListener, ClapIForumHome, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private ClapForumHomeAdapter forumHomeAdapter;
    private ClapForumMessageHomePresenter presenter;
    ClapForumHomeInfo data;
    ArrayList<ClapForumHome> mList;
    ArrayList<ClapProductInfoAD> ADList;
    private List<View> views;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void assignViews(View view) {

    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        // Besides wiring the two no-data dialog buttons, sets the title text from a string
        // resource.
        settvTitleText(getResources().getString(R.string.clap_forum_title_message));
    }

    @Override
    protected void initView() {
        // Fills the inherited image option fields: square with a default product picture, and
        // circular for header images.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        options_header = ImageLoaderUtil.getCircleImageOptions();

        presenter = new ClapForumMessageHomePresenter(mContext, this);
        presenter.init();

        // Three columns laid out vertically; entries of different heights pack under each other in
        // each column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 6 dp of spacing converted to pixels for the screen density, so the gap looks the same on
        // any screen.
        int spacingInPixels = DensityUtil.dip2px(mContext, 6);
        recyclerView.addItemDecoration(new SpaceItemDecoration3(spacingInPixels));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the front; the null check covers a resume
        // before initView has made the presenter.
        if (presenter != null) {
            presenter.init();
        }

    }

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
        }
    }

    @Override
    public String getID() {
        return "";
    }

    @Override
    public void setData(Object info) {
        super.setData(info);
        // The cast needs a ClapForumHomeInfo; forum_data becomes the grid list and image_info is
        // kept in ADList.
        data = (ClapForumHomeInfo) info;
        mList = data.forum_data;
        ADList = data.image_info;

    }

    @Override
    public void setViewPage(List<View> views) {

    }

    @Override
    public <T> T setAdapter(ArrayList<T> mList) {
        // Keeps the new list for onItemClick; the first call creates the adapter and sets it on
        // the grid, and later calls swap the list and redraw.
        this.mList = (ArrayList<ClapForumHome>) mList;
        if (forumHomeAdapter == null) {
            forumHomeAdapter = new ClapForumHomeAdapter(mContext, this.mList);
            recyclerView.setAdapter(forumHomeAdapter);
            forumHomeAdapter.setOnItemClickListener(this);
        } else {
            forumHomeAdapter.setList(this.mList);
            forumHomeAdapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {

        //1:带子论坛，0：帖子列表
        if ("1".equals(this.mList.get(position).forum_type)) {
            // Sub-forums open ClapForumMessageHome2Activity with only forum_id under "param"; any
            // other forum_type value, including null, falls to the post list below.
            intent = new Intent(mContext, ClapForumMessageHome2Activity.class);
            intent.putExtra("param", this.mList.get(position).forum_id);
            startActivity(intent);
        } else {
            intent = new Intent(mContext, ClapForumMessageListActivity.class);
            // Passes the whole entry, so ClapForumHome must be Serializable or Parcelable for
            // putExtra to accept it.
            intent.putExtra("forum_home", this.mList.get(position));
            startActivity(intent);
        }


    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean isCanLoadMore) {

    }
}
