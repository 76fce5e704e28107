/*
 * Builds the account screen. initView creates a ClapMyPresenter, starts a load, sets a four-column
 * grid and prepares one fixed module per titles entry. The presenter passes results to setData,
 * which clears the "update_my" flag, shows fixed plus server modules in the grid, fills the
 * profile header and saves user fields to SP. onStart reloads whenever "update_my" is stored as
 * true. Header buttons (btnClick) and grid cells (onItemClick) open the matching screens, most of
 * them through myStartActivity, which starts one only for a logged-in user. Pull-to-refresh, the
 * get button and a RESULT_OK return all call presenter.init again.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMyParentAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyPresenter;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.MyModuleBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

@ContentView(R.layout.clap_activity_my2)
public class ClapMyActivityParent extends ClapBaseActivity implements View.OnClickListener, ClapIMyPresenter, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    @ViewInject(R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_navi_left_back)
    ImageView iv_navi_left_back;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;


    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.tv_mobile)
    TextView tv_mobile;

    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_date_left)
    TextView tv_date_left;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_user_info)
    RelativeLayout ll_user_info;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;

    private ClapMyParentAdapter adapter;
    private ClapMyPresenter presenter;
    /**
     * Null until setData gets a non-null result. btnClick treats null as not loaded and reloads
     * instead of navigating.
     */
    private ClapParentData parentData;
    private DisplayImageOptions options;
    /**
     * Set true when kaitong is non-empty and false when it is empty.
     */
    private boolean is_member;
    private String teacher_uniqid;
    /**
     * The fixed modules, one per titles entry. They are built once in initView and copied in front
     * of the server modules on each setData, so the list itself never grows.
     */
    private ArrayList<MyModuleBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // Both buttons go to onClick, which dismisses the no-data dialog before retrying or
        // finishing.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my));
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    public void assignViews() {
        setSwipeRefreshLayout(this, swipelayout);
        // Kept hidden until setData receives a non-null result.
        ll_user_info.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
        // The default false means a missing key causes no reload. setData resets the flag, so a
        // stored true causes reloads until one load succeeds.
        boolean is_update = (boolean) SP.getParam(mContext, "update_my", false);
        Logger.d(TAG, "onStart" + is_update);
        if (is_update)
            presenter.init();
    }

    @Override
    protected void initView() {
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyPresenter(this, this);
        presenter.init();
        // With four cells per row, the ten fixed modules fill rows of 4, 4 and 2, and any server
        // modules follow.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        DensityUtil.dip2px(this, 6);
        mList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MyModuleBean bean = new MyModuleBean();
            bean.module = titles[i];
            // Icon names follow the title index; for example titles[3] gets "clap_my_bt_3.png".
            // The titles order must therefore match the icon files and the positions handled in
            // onItemClick.
            bean.icon = "clap_my_bt_" + i + ".png";
            mList.add(bean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                ClapMyActivityParent.this.finish();
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Cleared first, so the next onStart does not reload the data just received.
        SP.setParam(mContext, "update_my", false);
        ArrayList<MyModuleBean> tList = new ArrayList<>();
        parentData = (ClapParentData) data;
        // A fresh list holds the fixed modules first and the server my_module after them. For
        // example, 10 fixed plus 2 server modules give 12 cells, with the server ones at positions
        // 10 and 11.
        tList.addAll(mList);
        if (parentData != null && parentData.my_module != null) {
            tList.addAll(parentData.my_module);
            // The grid is filled even when data is null, so cells can be clicked before the
            // profile is known.
            setAdapter(tList);
        } else {
            setAdapter(tList);
        }
        // Header fields and SP values are touched only for a non-null result.
        if (parentData == null)
            return;
        ll_user_info.setVisibility(View.VISIBLE);
        tv_name.setText(parentData.nick_name);
        tv_note.setText(parentData.email);
        tv_mobile.setText(parentData.mobile);
        // An empty kaitong means no membership: the date is cleared and kaitong_msg goes into the
        // left label instead.
        if (TextUtils.isEmpty(parentData.kaitong)) {
            is_member = false;
            tv_date.setText("");
            tv_date_left.setText(parentData.kaitong_msg);
        } else {
            String ture_time = parentData.kaitong;
            is_member = true;
            // Keeps only the first 10 characters. A value of fewer than 10 characters shows an empty
            // date.
            if (!TextUtils.isEmpty(ture_time) && ture_time.length() >= 10) {
                tv_date.setText(parentData.kaitong.substring(0, 10));
            } else {
                tv_date.setText("");
            }
        }
        // The icon path is appended to the image base URL and drawn with the circle options from
        // initView.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + parentData.icon, iv_header, options);
        SP.saveUserInfo(this, "uniqid", parentData.user_uniqid);
        SP.saveUserInfo(this, "username", parentData.nick_name);
        SP.saveUserInfo(this, "avatars", parentData.icon);
        // The stored "teacher_id" is what bt_teacher later reads to choose between the teacher
        // list and the user's own teacher page.
        SP.saveUserInfo(this, "teacher_id", parentData.teacher_uniqid);
    }


    /**
     * The adapter is created once, with this activity as its click listener. Later calls swap in
     * the new list and redraw, so the grid keeps the same adapter.
     */
    public void setAdapter(ArrayList<MyModuleBean> tList) {
        if (adapter == null) {
            adapter = new ClapMyParentAdapter(this, tList);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setList(tList);
            adapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.bt_collection, R.id.bt_wallet, R.id.bt_order, R.id.bt_scant, R.id.bt_schdoule, R.id.bt_edit, R.id.bt_message, R.id.bt_course, R.id.bt_teacher, R.id.bt_news, R.id.bt_tips, 2131297437})
    private void btnClick(View v) {
        // Until the first non-null result, every header button only retries the load.
        if (parentData == null) {
            presenter.init();
        } else {
            switch (v.getId()) {
                case R.id.bt_edit:
                    intent = new Intent(this, ClapMyEditActivityParent.class);
                    intent.putExtra("parent_data", parentData);
                    // Started for result with request code 1, and only when logged in.
                    // onActivityResult reloads on RESULT_OK.
                    if (LogInUtil.isLogin(this))
                        startActivityForResult(intent, 1);
                    break;
                case R.id.bt_collection:
                    intent = new Intent(this, ClapMyStoreActivity2.class);
                    intent.putExtra("is_collection", true);
                    myStartActivity(intent);
                    break;
                case R.id.bt_wallet:
                    intent = new Intent(this, ClapMyCouponsListActivity.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_order:
                    // Opened through the order screen's own static helper with an empty string,
                    // not through myStartActivity.
                    ClapMyOrderListActivity.startActivity(this, "");
                    break;
                case R.id.bt_scant:
                    intent = new Intent(this, TestScanActivity.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_schdoule:
                    intent = new Intent(this, ClapMyActivityListActivity.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_course:
                    intent = new Intent(this, ClapMyStoreActivity2.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_news:
                    intent = new Intent(this, ClapMyNewsListActivity.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_teacher:
                    // An empty saved teacher_id opens the teacher list with plain startActivity,
                    // so that path has no login check here. Otherwise the user's own teacher page
                    // opens.
                    if (TextUtils.isEmpty(SP.loadUserInfo(this, "teacher_id", ""))) {
                        intent = new Intent(this, ClapTeacherListActivity2.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(this, ClapTeacherDataMyActivity.class);
                        intent.putExtra("is_my", true);
                        myStartActivity(intent);
                    }
                    break;
                case R.id.bt_message:
                    intent = new Intent(this, ClapMyMessageListActivity.class);
                    myStartActivity(intent);
                    break;
                case R.id.bt_tips:
                    intent = new Intent(this, ClapMyTipsListActivity.class);
                    myStartActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code reloads on RESULT_OK; in this class only bt_edit starts an activity for
        // a result.
        if (resultCode == RESULT_OK)
            presenter.init();
    }

    @Override
    public void myStartActivity(Intent intent) {
        // When not logged in, this method starts nothing.
        if (LogInUtil.isLogin(this)) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions 0 to 9 match the titles index, for example 4 is "我的老师". Position 10 exists
        // only when the server sends at least one module, and it opens the activity list whatever
        // that module is.
        switch (position) {
            case 6:
                intent = new Intent(this, ClapMyTipsListActivity.class);
                myStartActivity(intent);
                break;
            case 7:
                intent = new Intent(this, ClapMyStoreActivity2.class);
                intent.putExtra("is_collection", true);
                myStartActivity(intent);
                break;
            case 3:
                intent = new Intent(this, ClapMyNewsListActivity.class);
                myStartActivity(intent);
                break;
            case 4:
                intent = new Intent(this, ClapTeacherDataMyActivity.class);
                intent.putExtra("teacher_id", parentData.teacher_uniqid);
                intent.putExtra("is_my", true);
                myStartActivity(intent);
                break;

            case 2:
                intent = new Intent(this, ClapMyActivityListActivity.class);
                myStartActivity(intent);
                break;


            case 1:
                ClapMyOrderListActivity.startActivity(this, "");
                break;
            case 8:
                intent = new Intent(this, ClapMyCouponsListActivity.class);
                myStartActivity(intent);

                break;
            case 5:
                intent = new Intent(this, ClapMyMessageListActivity.class);
                myStartActivity(intent);
                break;

            case 0:
                intent = new Intent(this, ClapMyStoreActivity2.class);
                myStartActivity(intent);
                break;

            case 9:
                intent = new Intent(this, TestScanActivity.class);
                myStartActivity(intent);
                break;
            case 10:
                // Started with plain startActivity, so this cell is not gated by the login check.
                intent = new Intent(mContext, ClapActivityListActivity.class);
                intent.putExtra("is_store", false);
                startActivity(intent);
                break;
            default:
                // Any other position, such as a second server module at 11, only shows a toast.
                ToastUtil.showToast(ClapMyActivityParent.this, "敬请期待");
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void refreshComplete() {
        // The presenter calls this when a load ends, which stops the pull-to-refresh spinner.
        swipelayout.setRefreshing(false);
    }

    /**
     * Ten labels. Each index is both the grid position handled in onItemClick and the icon suffix
     * used in initView.
     */
    String titles[] = {"我的宝库", "我的订单", "活动安排", "新闻", "我的老师", "消息中心", "小窍门", "收藏夹", "卡券包", "扫一扫"};
}
