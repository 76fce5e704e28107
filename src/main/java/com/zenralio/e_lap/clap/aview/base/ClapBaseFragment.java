/*
 * A base fragment that builds its layout through xUtils view injection, finds a shared title bar,
 * and runs a chain of subclass hooks (assignViews, setTitle, initView, the default back listener,
 * setListener) once per instance. Subclasses customise the title bar through setters that check
 * for null, so a layout without a given title view simply skips that setting. onStart and onStop
 * record in mParentActivityVisible whether the fragment is started, readable through getVisible,
 * and onDestroy detaches the presenter's handler when a subclass has set one. The remaining
 * helpers set up swipe-to-refresh, tint the status bar and find the outermost parent fragment.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.x;

import publicjar.utils.SystemBarTintManager;

public class ClapBaseFragment extends ClapBaseDialogFragment implements ClapIBaseView, View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected View mFragmentView;
    public Resources res;
    protected int INITIALVALUE = 1;
    /**
     * Field initialisers run in order, so page starts at INITIALVALUE, which is 1.
     */
    protected int page = INITIALVALUE;
    protected Intent intent;
    protected boolean mParentActivityVisible; // 父窗口是否可见
    protected boolean injected = false;
    /**
     * Guards the one-time hook chain in onViewCreated; it stays true for the instance, so a
     * recreated view does not rerun the hooks.
     */
    private boolean init = false;
    protected boolean isVisible = false;

    private LinearLayout rlNaviLeftBack;
    private RelativeLayout rl_back;
    private ImageView ivNaviLeftBack, iv_mid, iv_right;
    public ImageView iv_search;
    private TextView tv_left, tv_right;
    private TextView tvTitle;
    protected DisplayImageOptions options, options_header;
    protected ClapPresenter presenter;
    private View title_line;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        // Setting injected tells onViewCreated that this view already came from xUtils injection
        // of this fragment.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mFragmentView is non-null only if a subclass assigns it; a View that still has a parent
        // cannot be added to another ViewGroup, so detaching it lets the same View be reused.
        if (mFragmentView != null) {
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            parent.removeView(mFragmentView); // 很重要！
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // super must run first: it creates the no-data dialog whose get and cle buttons
        // findTitleView wires below.
        super.onViewCreated(view, savedInstanceState);
        // Image options are rebuilt on each view creation, before the hooks that may use them.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        options_header = ImageLoaderUtil.getCircleImageOptions();

        // onCreateView sets injected, so this inject runs only when a subclass overrides
        // onCreateView without calling it.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        // findTitleView runs for every view, so the title fields and the new dialog's buttons
        // belong to the current view. The rest is one-time setup per instance. On the first pass
        // the inject below runs even if the one above did.
        findTitleView(view);
        if (!init) {
            init = true;
            x.view().inject(this, this.getView());
            assignViews(view);
            setTitle();
            initView();
            // Runs after initView and installs a do-nothing back listener, so a back listener set
            // in initView is replaced; set it in setListener or later.
            setNaviLeftBackOnClickListener();
            setListener();
        }

    }

    /**
     * Receives the view passed to onViewCreated, and runs once per instance.
     */
    protected void assignViews(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "BaseActivity里面的onDestroy方法");
        // presenter is a protected field that only a subclass assigns; removeHandler is skipped
        // while it is null.
        if (presenter != null) {
            Log.d(TAG, "BaseActivity里面的onDestroy方法  presenter  !=null ");
            presenter.removeHandler();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fragment onStart and onStop follow the host activity's, so the flag tracks whether the
        // activity is started.
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onActivityVisibilityChanged(false);
    }


    protected void onActivityVisibilityChanged(boolean visible) {
        mParentActivityVisible = visible;
    }

    public boolean getVisible() {
        return mParentActivityVisible;
    }

    @Override
    public void setData(Object obj) {

    }


    @Override
    public void onClick(View v) {

    }

    protected void setListener() {

    }

    /**
     * 设置 SwipeRefreshLayout
     *
     * @param listener   setOnRefreshListener
     * @param mSwipeView
     */
    protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener listener, SwipeRefreshLayout mSwipeView) {
        // mSwipeView must be non-null; the 100 and 200 below are pixels, not dp, so the physical
        // pull needed shrinks as screen density rises.
        mSwipeView.setColorSchemeResources(R.color.blue_1);
        // 绑定刷新事件监听
        mSwipeView.setOnRefreshListener(listener);
        // 设置触发刷新需要滑动的距离
        mSwipeView.setDistanceToTriggerSync(100);
        // 设置刷新的结束点
        mSwipeView.setProgressViewEndTarget(false, 200);
    }

    public String getUid() {

        return SP.loadUserInfo(mContext, "uniqid", "");

    }

    @Override
    public void mFinish() {
    }


    @Override
    public void mFinishResult() {
    }

    @Override
    public void mFinishResult(int status) {
    }

    @Override
    public void mFinishResult(int status, Intent intent) {
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {
    }

    protected void initView() {

    }

    /**
     * 设置标题栏背景色
     */
    public void setBackColor(int C) {

        // C is a color resource id, resolved here; rl_back must exist in the layout and the view
        // must already be created, since this call does not check for null.
        rl_back.setBackgroundColor(getResources().getColor(C));
    }

    /**
     * 沉浸式状态栏 -公用
     *
     * @param resId
     */
    public void setTopBarColor(int resId) { //与系统状态栏同色，这里全局设置

        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat); on older devices the call does
        // nothing. activity is set in ClapBaseDialogFragment.onViewCreated, so call this only
        // after the view is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置颜色
            tintManager.setStatusBarTintResource(resId);
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void setTopBarColor() { //与系统状态栏同色，这里全局设置

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置颜色
            tintManager.setStatusBarTintResource(R.color.tab_bg_color);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only this one bit changes: with flags holding just this bit, on=false clears it to 0,
        // and on=true sets it while other bits stay as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Writing the params back applies the changed flags to the window.
        win.setAttributes(winParams);
    }


    protected void setTitle() {

    }


    // 非actionbar的标题栏

    /**
     * 查找标题栏控件
     *
     * @param v {标题栏}
     */

    private void findTitleView(View v) {

        rlNaviLeftBack = (LinearLayout) v.findViewById(R.id.rl_navi_left_back);
        ivNaviLeftBack = (ImageView) v.findViewById(R.id.iv_navi_left_back);
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        iv_mid = (ImageView) v.findViewById(R.id.iv_mid);
        iv_right = (ImageView) v.findViewById(R.id.iv_right);
        iv_search = (ImageView) v.findViewById(R.id.iv_search);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        title_line = v.findViewById(R.id.title_line);
        rl_back = (RelativeLayout) v.findViewById(R.id.rl_back);
        // This replaces the dismiss listeners set in initDialogNoData with this fragment's
        // onClick, which is empty here, so a subclass must override onClick to handle and dismiss
        // the no-data dialog.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    protected void settvTitleText(String titleRes) {
        if (tvTitle != null) {
            tvTitle.setText(titleRes);
        }
    }

    protected void setIvLeftBack(boolean visible) {
        if (ivNaviLeftBack != null) {
            ivNaviLeftBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTvLeftBack(boolean visible) {
        if (tv_left != null) {
            tv_left.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setNaviLeftBackOnClickListener(View.OnClickListener listener) {

        // A null listener is ignored, which leaves the do-nothing listener from the no-argument
        // overload.
        if (null != rlNaviLeftBack && null != listener) {
            rlNaviLeftBack.setOnClickListener(listener);
        }

    }

    protected void setNaviLeftBack(boolean visible) {
        if (null != rlNaviLeftBack) {
            rlNaviLeftBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setNaviLeftBackOnClickListener() {
        if (null != rlNaviLeftBack) {
            rlNaviLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    protected void setTitleLine(boolean visible) {
        if (title_line != null) {
            title_line.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setIvMid(boolean visible, int resId) {
        if (iv_mid != null) {
            iv_mid.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The image resource is applied even when visible is false.
            iv_mid.setImageResource(resId);
        }
    }

    protected void setSearch(boolean visible, int resId) {
        if (iv_search != null) {
            iv_search.setVisibility(visible ? View.VISIBLE : View.GONE);
            iv_search.setImageResource(resId);
        }
    }

    protected void setIvRight(boolean visible, int resId) {
        if (iv_right != null) {
            iv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
            iv_right.setImageResource(resId);
        }
    }

    protected void setIvRightOnClickListener(View.OnClickListener listener) {
        if (iv_right != null && listener != null) {
            iv_right.setOnClickListener(listener);
        }
    }

    protected void setTv_rightText(String txt) {
        if (tv_right != null) {
            // Always makes the text visible; no setter here hides it again.
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(txt);
        }
    }

    protected void setTvRightOnClickListener(View.OnClickListener listener) {
        if (tv_right != null && listener != null) {
            tv_right.setOnClickListener(listener);
        }
    }

    /**
     * 获得Fragment的RootFragment
     *
     * @return
     */
    protected Fragment getRootFragment() {
        // Walks up getParentFragment until it reaches a fragment with no parent. Precondition:
        // this fragment is nested in another, or the first parent is null. Example: for A holding
        // B holding this, it returns A.
        Fragment rootFragment = this.getParentFragment();
        while (null != rootFragment.getParentFragment()) {
            rootFragment = rootFragment.getParentFragment();
        }
        return rootFragment;
    }

    private void onClickTextViewRemindAdvancetime() {
        Intent intent = new Intent();
        intent.putExtra("TAG", "TEST");
        getRootFragment().startActivityForResult(intent, 1001);
    }

}
