/*
 * Builds the user's profile tab, which shows the avatar and nickname plus three lists (kids,
 * teachers, sub-accounts) and sends taps on them to other screens. ClapFragmentMyPresenter loads
 * the profile and passes it back through setData, which fills the lists and clears the shared
 * "update_my" preference flag. onResume reloads only when that flag is set and a uid exists, while
 * a swipe refresh reloads whenever the presenter exists. The "is_lord" value saved from each
 * response decides, on every resume and every data load, whether the sub-account section is
 * visible. Most navigation goes through myStartActivity, which drops the launch without notice
 * when the user is not logged in.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapMySubNumberListAdapter;
import com.zenralio.e_lap.clap.adapter.my.ClapMyTeacherListAdapter;
import com.zenralio.e_lap.clap.adapter.my.ClapRecyclerViewMyKidAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyPresenter;
import com.zenralio.e_lap.clap.aview.my.ClapMyCertificateActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.godDnf.ClapSubNumberAddActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivityNew;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapMy;
import com.zenralio.e_lap.clap.bean.ClapMyNumberBase;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapFragmentMyPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.widget.MyRecyclerView.SpaceItemDecoration;
import publicjar.widget.MyRecyclerView.SpaceItemDecorationHomeCardView;

/**
 * The fragment is its own presenter view, swipe listener and item-click listener for all three
 * adapters, so onItemClick tells the sources apart by the id of the clicked view.
 */
public class ClapMyNewFragment extends ClapBaseFragment implements ClapIMyPresenter, SwipeRefreshLayout.OnRefreshListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated only once and the same view tree
     * is returned when the fragment's view is recreated.
     */
    View mFragmentView;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.ll_header)
    RelativeLayout ll_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.recyclerView_level_child)
    RecyclerView recyclerView_level_child;
    @ViewInject(R.id.recyclerView_teacher)
    RecyclerView recyclerView_teacher;
    @ViewInject(R.id.recyclerView_sub_number)
    RecyclerView recyclerView_sub_number;
    @ViewInject(R.id.swipelayout)
    SwipeRefreshLayout swipelayout;
    @ViewInject(R.id.tv_loagin)
    TextView tv_loagin;
    @ViewInject(R.id.ll_my_kids)
    LinearLayout ll_my_kids;
    @ViewInject(R.id.ll_sub_number)
    LinearLayout ll_sub_number;
    @ViewInject(R.id.my_certificate)
    TextView my_certificate;
    protected DisplayImageOptions options_header;
    private ClapFragmentMyPresenter presenter;
    private ClapMy data;
    private ClapParentData parentData;
    /**
     * These three lists are replaced on every setData; numberList may also gain a placeholder row
     * in setAdapterNumber.
     */
    ArrayList<ClapKid> kidList;
    ArrayList<ClapTeacher> teacherList;
    ArrayList<ClapMyNumberBase> numberList;
    ClapRecyclerViewMyKidAdapter adapterKid;
    ClapMyTeacherListAdapter adapterTeacher;
    ClapMySubNumberListAdapter adapterNumber;
    private ClapRegisterModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates the layout, but injection below runs on every call so the
        // annotated fields and @Event handlers stay bound to the returned view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.activity_fragment_my_new, container, false);
        }
        x.view().inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false, so nothing is reloaded here until some other code sets it to
        // true; setData sets it back to false after each load.
        boolean update_my = (boolean) SP.getParam(mContext, "update_my", false);
        Logger.d(TAG, "onStart" + update_my);
        if (update_my) {
            // Without a uid there is no profile to fetch, so the presenter is skipped even when
            // the flag asks for an update.
            if (!TextUtils.isEmpty(getUid())) {
                presenter.init();
            }
        }
        // Re-checked on every resume because the stored is_lord value can change between visits.
        refreshAuxiliaryNumber();
        // The header is shown in both branches; only the login prompt changes with login state.
        if (LogInUtil.isLoginFargment(mContext)) {
            tv_loagin.setVisibility(View.GONE);
            ll_header.setVisibility(View.VISIBLE);
        } else {
            tv_loagin.setVisibility(View.VISIBLE);
            ll_header.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAuxiliaryNumber() {
        // 副账号不显示子账号区域
        if ("2".equals(SP.loadUserInfo(mContext, "is_lord", ""))) {
            ll_sub_number.setVisibility(View.GONE);
        } else {
            ll_sub_number.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // The presenter is created here; onResume, onRefresh and the retry button all call init on
        // it.
        presenter = new ClapFragmentMyPresenter(mContext, this);
        if (!TextUtils.isEmpty(getUid())) {
            presenter.init();
        }
        setSwipeRefreshLayout(this, swipelayout);
        swipelayout.setOnRefreshListener(this);
        // Square image options with the default parent head drawable, used each time setData loads
        // the avatar.
        options_header = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head_parents, 360);
        // 指定是Linear布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The kids list scrolls sideways, while the teacher and sub-account lists keep the default
        // vertical layout.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        recyclerView_level_child.setLayoutManager(layoutManager);
        // 16 dp is converted to pixels for the current screen density, so the gap between cards
        // has the same physical size on every device.
        int space = DensityUtil.dip2px(mContext, 16);
        recyclerView_level_child.addItemDecoration(new SpaceItemDecorationHomeCardView(space));
        recyclerView_teacher.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView_teacher.setLayoutManager(new LinearLayoutManager(mContext));
        int space_teacher = DensityUtil.dip2px(mContext, 16);
        recyclerView_teacher.addItemDecoration(new SpaceItemDecoration(space_teacher));// 上下间隔
        recyclerView_sub_number.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView_sub_number.setLayoutManager(new LinearLayoutManager(mContext));
        int space_number = DensityUtil.dip2px(mContext, 16);
        recyclerView_sub_number.addItemDecoration(new SpaceItemDecoration(space_number));// 上下间隔
        model = new ClapRegisterModel(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the no-data dialog: close it and load the profile again; the other button
            // only closes it.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }

    @Override
    public void setData(Object o) {
        super.setData(o);
        // The cast and the later field reads need o to be a ClapMy whose my, my_kid and my_teacher
        // fields are not null, or an exception is thrown.
        data = (ClapMy) o;
        // Saved before refreshAuxiliaryNumber and the kids check below, so both of them read this
        // response's value rather than the previous one.
        SP.saveUserInfo(mContext, "is_lord", data.my.is_lord);
        // Only the string "1" hides the login prompt; any other value shows it.
        if (data.is_login.equals("1")) {
            tv_loagin.setVisibility(View.GONE);
        } else {
            tv_loagin.setVisibility(View.VISIBLE);
        }
        ll_header.setVisibility(View.VISIBLE);
        parentData = data.my;
        kidList = data.my_kid.data;
        // A null kid list becomes an empty one so that the size checks and the kid adapter have a
        // list to work on.
        if (kidList == null) {
            kidList = new ArrayList<>();
        }
        setAdapterKid();
        // A sub-account with no kids hides the whole kids section. For example, is_lord "2" with 0
        // kids hides it, while "2" with 1 kid, or "1" with 0 kids, shows it.
        if ("2".equals(SP.loadUserInfo(mContext, "is_lord", ""))&&kidList.size()==0) {
            ll_my_kids.setVisibility(View.GONE);
        } else {
            ll_my_kids.setVisibility(View.VISIBLE);
        }
        refreshAuxiliaryNumber();
        teacherList = data.my_teacher.data;
        numberList = data.data_lord;
        setAdapterTeacher();
        setAdapterNumber();
        // Clearing the flag stops the next onResume from reloading data that was just loaded.
        SP.setParam(mContext, "update_my", false);

        tv_name.setText(parentData.nick_name);
        // The avatar URL is the image base URL joined directly to the relative icon path from the
        // response.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + parentData.icon, iv_header, options_header);
    }

    public void setAdapterKid() {
        // The first call creates the adapter and attaches it; later calls hand the same adapter
        // the new list and redraw it, so click listeners are set only once.
        if (adapterKid == null) {
            adapterKid = new ClapRecyclerViewMyKidAdapter(mContext, kidList);
            adapterKid.setOnItemClickListener(this);
            recyclerView_level_child.setAdapter(adapterKid);
        } else {
            adapterKid.setList(kidList);
            adapterKid.notifyDataSetChanged();
        }
    }

    public void setAdapterTeacher() {
        if (adapterTeacher == null) {
            adapterTeacher = new ClapMyTeacherListAdapter(mContext, teacherList);
            adapterTeacher.setOnItemClickListener(this);
            recyclerView_teacher.setAdapter(adapterTeacher);
        } else {
            adapterTeacher.setList(teacherList);
            adapterTeacher.notifyDataSetChanged();
        }
    }

    public void setAdapterNumber() {
        if (numberList == null) {
            numberList = new ArrayList<>();
        }
        // Pads the list with an add row: 0 accounts gives 1 row, 1 account gives 2 rows, and 2 or
        // more get no extra row. Because numberList is replaced on each load, the padding is not
        // added twice.
        if (numberList.size() < 2) {
            ClapMyNumberBase bean = new ClapMyNumberBase();
            // 添加了0 则为新增 否则为修改
            bean.type = 0;
            numberList.add(bean);
        }
        if (adapterNumber == null) {
            adapterNumber = new ClapMySubNumberListAdapter(mContext, numberList);
            adapterNumber.setOnItemClickListener(this);
            recyclerView_sub_number.setAdapter(adapterNumber);
        } else {
            adapterNumber.setList(numberList);
            adapterNumber.notifyDataSetChanged();
        }
    }

    /**
     * xUtils binds this handler when inject runs in onCreateView; only the views listed here are
     * routed to it, and two of them are listed as numeric literals.
     */
    @Event(value = {R.id.bt_activity, R.id.bt_my_activity, R.id.ll_header, R.id.bt_news, R.id.bt_wallet, 2131296479, 2131296480, R.id.bt_order, R.id.bt_message, R.id.bt_vip, R.id.bt_tips, R.id.bt_scant, R.id.tv_loagin, R.id.bt_my_reply, R.id.bt_teacher, R.id.my_certificate, R.id.rl_data}, type = View.OnClickListener.class)
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scant:// 扫一扫
                intent = new Intent(mContext, TestScanActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_my_activity:
                intent = new Intent(mContext, ClapMyActivityListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_my_reply:
                intent = new Intent(mContext, ClapTopicHomeActivity.class);
                intent.putExtra("is_my", true);
                // Started directly, so this screen opens even when the user is not logged in.
                startActivity(intent);
                break;
            case R.id.tv_loagin:
            // Tapping the login prompt or the header opens the profile editor with the current
            // parentData, which stays null until the first setData.
            case R.id.ll_header:
                intent = new Intent(mContext, ClapMyEditActivityParent.class);
                intent.putExtra("parent_data", parentData);
                myStartActivity(intent);
                break;
            case R.id.bt_news:
                // 新闻
                intent = new Intent(mContext, ClapMyNewsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_wallet:
                intent = new Intent(mContext, ClapMyCouponsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_course:
                intent = new Intent(mContext, ClapMyStoreActivityNew.class);
                startActivity(intent);
                break;
            case R.id.bt_vip:
                // These three buttons open the same order list and differ only in the string
                // passed to it.
                ClapMyOrderListActivity.startActivity(getActivity(), "100");
                break;
            case R.id.bt_activity:
                ClapMyOrderListActivity.startActivity(getActivity(), "5");
                break;
            case R.id.bt_order:
                ClapMyOrderListActivity.startActivity(getActivity(), "");
                break;
            case R.id.bt_teacher:
                // 判断是否有老师
                if (TextUtils.isEmpty(SP.loadUserInfo(mContext, "teacher_id", ""))) {
                    intent = new Intent(mContext, ClapTeacherListActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, ClapTeacherDataMyActivity.class);
                    intent.putExtra("teacher_id", SP.loadUserInfo(mContext, "teacher_id", ""));
                    intent.putExtra("is_my", true);
                    myStartActivity(intent);
                }
                break;
            case R.id.bt_tips:
                // 辅导
                intent = new Intent(mContext, ClapMyTipsListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.bt_message:
                // 消息
                intent = new Intent(mContext, ClapMyMessageListActivity.class);
                myStartActivity(intent);
                break;
            case R.id.my_certificate:
                intent = new Intent(mContext, ClapMyCertificateActivity.class);
                intent.putExtra("parent_data", parentData);
                myStartActivity(intent);
                break;
            case R.id.rl_data:
                break;
        }
    }

    public void myStartActivity(Intent intent) {
        // When the user is not logged in the intent is dropped and the user gets no feedback from
        // this method.
        if (LogInUtil.isLogin(mContext)) {
            startActivity(intent);
        }
    }

    @Override
    protected void setTitle() {
    }

    @Override
    public void refreshComplete() {
        // Part of the presenter-facing interface; it stops the swipe spinner once a load has
        // finished.
        swipelayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Guards against a pull before initView has created the presenter.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.item_kid:
                // The position is checked against the kid list because the kid adapter's positions
                // may not all match an entry in kidList.
                if (kidList.size() > position) {
                    intent = new Intent(mContext, ClapMyKidEditActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("param", kidList.get(position).kid_id);
                    startActivity(intent);
                }
                break;
            case R.id.item_teacher:
                intent = new Intent(mContext, ClapTeacherDataActivity.class);
                // The position indexes teacherList directly, with no bounds check like the one in
                // the kid branch.
                intent.putExtra("teacher_id", teacherList.get(position).teacher_uniqid);
                intent.putExtra("is_my", true);
                // Started through mContext rather than through the fragment.
                mContext.startActivity(intent);
                break;
            case R.id.iv_kid_buy:
                intent = new Intent(mContext, ClapStoreHomeActivity.class);
                startActivity(intent);
                break;
            // The add row and the edit row open the same screen and differ only in the is_edit
            // flag. Add is gated on login and edit is not; for the placeholder row user_lord_id
            // holds whatever a new ClapMyNumberBase starts with.
            case R.id.ll_item_add_number:
                intent = new Intent(mContext, ClapSubNumberAddActivity.class);
                intent.putExtra("param", numberList.get(position).user_lord_id);
                intent.putExtra("is_edit", false);
                myStartActivity(intent);
                break;
            case R.id.ll_item_edit_number:
                intent = new Intent(mContext, ClapSubNumberAddActivity.class);
                intent.putExtra("param", numberList.get(position).user_lord_id);
                intent.putExtra("is_edit", true);
                startActivity(intent);
                break;
        }
    }
}
