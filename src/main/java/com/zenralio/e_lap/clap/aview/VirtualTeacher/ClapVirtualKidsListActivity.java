/*
 * Lists appointments under an ad carousel. The presenter loads them using the "param" extra.
 * setData stores the appointment list, the ads and the evaluation count, then builds the carousel,
 * while setAdapter binds the list to the list view. Tapping a row opens
 * ClapVirtualKidsDataActivity with that row's appointment id, and the add button opens
 * ClapCalendarActivity; both are started for result, and RESULT_OK triggers a reload. onNewIntent
 * re-reads param and reloads without recreating the screen.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVirtualKidsAdapter;
import com.zenralio.e_lap.clap.aview.Calendar.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualKids;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidsInfo;
import com.zenralio.e_lap.clap.listener.MyImageCycleViewListener;
import com.zenralio.e_lap.clap.presenter.ClapVirtualKidsPresenter;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyListView;

/**
 * 虚拟老师
 */

@ContentView(R.layout.clap_virtual_kisd_activity)
public class ClapVirtualKidsListActivity extends ClapBaseSharectivity implements ClapIVirtualKids, AdapterView.OnItemClickListener {

    @ViewInject(R.id.recyclerView)
    MyListView recyclerView;
    private ClapVirtualKidsAdapter forumHomeAdapter;

    private List<View> views;

    private ClapVirtualKidsPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent() return the new intent, and param is re-read from it so
        // getID() sees the new param when init reloads.
        super.onNewIntent(intent);
        //更新intent
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
        getIntent().putExtras(intent);
        param = intent.getStringExtra("param");
        // The presenter is null before initView runs and after onDestroy, so a reload is only
        // attempted while it exists.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_virtual_kisd));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }


    ArrayList<ClapVirtualKidData> mList;

    @ViewInject(R.id.iv_add_time)
    ImageView iv_add_time;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;

    @Override
    protected void assignViews() {

        super.assignViews();

        iv_add_time.setOnClickListener(this);
        recyclerView.setOnItemClickListener(this);

    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapVirtualKidsPresenter(this, this);
        presenter.init();


        //手机的分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The carousel height is width times 0.44444445, so a 1080 px wide screen gives 1080 ×
        // 0.44444445 = 480 px.
        int screenWidth = dm.widthPixels;
        int screenWidth2 = dm.widthPixels;
        //根据图片的比例来设定轮播图高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.44444445F));
        rl_viewpager.setLayoutParams(params);
    }

    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.iv_add_time:
                intent = new Intent(this, ClapCalendarActivity.class);
                startActivityForResult(intent, 1);
                break;

        }
    }

    ClapVirtualKidsInfo data;

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        data = (ClapVirtualKidsInfo) object;
        // mList is what onItemClick indexes into; setAdapter may replace it later.
        mList = data.data;

        ADList = data.advert;

        // evaluation_num is passed to setText as it stands.
        tv_number.setText(data.evaluation_num);

        initView2();

    }

    @ViewInject(R.id.viewpager)
    ImageCycleView viewpager;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    ArrayList<ClapProductInfoAD> ADList;

    protected void initView2() {

        // When the response has no ads, the carousel is left unchanged.
        if (ADList == null) return;

        // Each call hands the full ad list to the carousel, so reloading the data rebuilds it from
        // the new ads.
        viewpager.setImageResources(ADList, new MyImageCycleViewListener());
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
    }

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;


    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: callers must pass ClapVirtualKidData items, since onItemClick reads
        // appointment_id from them.
        this.mList = (ArrayList<ClapVirtualKidData>) list;
        // The first call creates the list adapter; later calls give it the new list and notify it,
        // so scroll state survives a reload.
        if (forumHomeAdapter == null) {
            forumHomeAdapter = new ClapVirtualKidsAdapter(this, mList);
            recyclerView.setAdapter(forumHomeAdapter);

        } else {
            forumHomeAdapter.setList(mList);
            forumHomeAdapter.notifyDataSetChanged();
        }
        // Always returns null, whatever the type parameter.
        return null;
    }

    @Override
    public void setViewPage(List<View> list) {

    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use request code 1 and the code is not checked, so any RESULT_OK
        // result reloads the list.
        if (resultCode == RESULT_OK) {

            presenter.init();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Started for result so that onActivityResult can reload the list when the details screen
        // reports RESULT_OK.
        intent = new Intent(this, ClapVirtualKidsDataActivity.class);
        // position is used directly as an index into mList, the list last stored by setData or
        // setAdapter.
        intent.putExtra("param", mList.get(position).appointment_id);
        startActivityForResult(intent, 1);
    }
}
