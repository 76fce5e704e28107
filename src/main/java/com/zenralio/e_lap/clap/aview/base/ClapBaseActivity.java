/*
 * Base activity for the app's screens, holding shared screen metrics, image-loading options, a
 * presenter reference and a set of title-bar helpers. onCreate records the activity with
 * ActivityCollector and reads resources and display metrics. The first onStart then finds the
 * title views and calls the subclass hooks assignViews, setTitle and initView once, so subclasses
 * set their content in onCreate and touch title views from those hooks. It also hides the soft
 * keyboard when a touch lands outside the focused text field, and its click handler serves the
 * no-data dialog's buttons. onDestroy removes the activity from the collector and releases the
 * presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ActivityManager;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.x;

import publicjar.utils.SystemBarTintManager;

public class ClapBaseActivity extends ClapBaseDialogActivity implements ClapIBaseView, View.OnClickListener {
    // 基础数据---------------------------------------------------
    protected final String TAG = this.getClass().getSimpleName();
    protected Intent intent;
    public Resources res;
    protected int mWidth;
    protected int mHight;
    protected float mdensity;
    protected Context mContext;
    protected String param = "";
    /**
     * Guards the one-time view setup in onStart, which would otherwise repeat each time the screen
     * becomes visible again.
     */
    private boolean init = false;

    /**
     * Built at construction time with this activity, before onCreate runs.
     */
    protected ActivityManager manager = ActivityManager.getActivityManager(this);
    protected ClapPresenter presenter;

    protected DisplayImageOptions options;
    protected DisplayImageOptions options_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this, this.getClass());
        res = getResources();
        mContext = this;
        x.view().inject(this);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        // Pixel width and height of the display plus its density factor; for example a 1080x1920
        // screen at density 3.0 gives mWidth 1080, mHight 1920 and mdensity 3.0.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHight = dm.heightPixels;
        mdensity = dm.density;
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // findTitleView comes first so setTitle and initView can use the title views; onStart
        // follows onCreate, when the subclass layout is already set.
        if (!init) {
            findTitleView();
            assignViews();
            setTitle();
            initView();
            init = true;
        }
    }

    @Override
    public void setData(Object data) {
    }

    //初始化view
    protected void initView() {
    }

    protected void assignViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);

        Log.d(TAG, "BaseActivity里面的onDestroy方法");
        // Releases the presenter's handler and drops the reference; nothing happens when no
        // presenter was set.
        if (presenter != null) {
            Log.d(TAG, "BaseActivity里面的onDestroy方法" + "  presenter  !=null ");
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    public String getID() {
        return "";
    }

    public void myStartActivity(Intent intent) {
        // When the user is not logged in, the intent is dropped and no screen opens.
        if (LogInUtil.isLogin(this)) {
            startActivity(intent);
        }
    }

    /**
     * 把activity放到activity管理器中
     */
    protected void setActivityExit(Activity activity) {
        manager.putActivity(activity);
    }

    /**
     * 获取uid
     */
    public String getUid() {
        // Returns the stored "uniqid" value, or an empty string when none is saved.
        return SP.loadUserInfo(mContext, "uniqid", "");
    }


    private ImageView ivNaviLeftBack;
    private TextView tv_left;
    public TextView tvTitle;
    private ImageView iv_right;
    private TextView tv_right;
    private View title_line;
    protected ImageView iv_mid;
    private RelativeLayout rl_back;
    public void setBackColor2(int color){
        // rl_back may be absent from a layout and is checked, but toolbar is not, so findTitleView
        // must have found a toolbar before this is called.
        if(rl_back!=null){
            rl_back.setBackgroundColor(getResources().getColor(color));
        }
        toolbar.setBackgroundColor(getResources().getColor(color));
    }

    public void setBackDraw(int Id){
        if(rl_back!=null){
            rl_back.setBackgroundDrawable(getResources().getDrawable(Id));
        }
    }

    public void setBackColor(int color){
    }

    public void setTopBarColor(int color){
    }

    public void setTopBarColor2(int color){
        // The tint relies on the translucent status flag, available from KitKat; older versions
        // keep the default status bar. The argument is a color resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 自定义颜色
            tintManager.setStatusBarTintResource(color);
        }
    }
    private void setTopBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 自定义颜色
            tintManager.setStatusBarTintResource(R.color.blue);
        }
    }
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected Toolbar toolbar;


    @Override
    public void mFinish() {
        finish();
    }

    @Override
    public void mFinishResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void mFinishResult(int resultCode) {
        // The result carries a new empty intent, which also replaces the intent field.
        intent = new Intent();
        setResult(resultCode, intent);
        finish();

    }

    @Override
    public void mFinishResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();

    }

    protected LinearLayout rlNaviLeftBack;

    protected void findTitleView() {

        rlNaviLeftBack = (LinearLayout) findViewById(R.id.rl_navi_left_back);
        ivNaviLeftBack = (ImageView) findViewById(R.id.iv_navi_left_back);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_mid = (ImageView) findViewById(R.id.iv_mid);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        title_line = findViewById(R.id.title_line);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clicks on get and cle go to onClick below; the call after them installs the default back
        // listener, which finishes the activity.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setNaviLeftBackOnClickListener();

    }

    /**
     * 刷新设置
     */
    protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener refreshListener, SwipeRefreshLayout swipeRefreshLayout) {

        swipeRefreshLayout.setColorSchemeResources(
                R.color.blue_1
        );
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

    }


    /**
     * 设置标题
     */
    protected void setTitle() {
    }



    // 标题设置-------------------------------------------------------


    protected void settvTitleText(String string) {
        if (tvTitle != null) {
            tvTitle.setText(string);
        }
    }

    protected void settvTitleTextColor(int  textColor) {
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(textColor));
        }
    }


    protected void setIvLeftBack(int resId) {
        if (ivNaviLeftBack != null) {
            ivNaviLeftBack.setImageResource(resId);
        }
    }

    protected void setTvLeftBack(boolean isVisible) {
        if (tv_left != null) {
            if (isVisible) {
                tv_left.setVisibility(View.VISIBLE);
            } else {
                tv_left.setVisibility(View.GONE);
            }
        }

    }

    protected void setNaviLeftBackOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, leaving the back row's current listener in place.
        if (rlNaviLeftBack != null && listener != null) {
            rlNaviLeftBack.setOnClickListener(listener);
        }
    }

    protected void setNaviLeftBack(boolean isVisible) {
        if (rlNaviLeftBack != null) {
            if (isVisible) {
                rlNaviLeftBack.setVisibility(View.VISIBLE);
            } else {
                rlNaviLeftBack.setVisibility(View.GONE);
            }
        }
    }

    protected void setNaviLeftBackOnClickListener() {
        if (rlNaviLeftBack != null) {
            rlNaviLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFinish();
                }
            });
        }
    }


    protected void setTitleLine(boolean isVisible) {
        if (title_line != null) {
            if (isVisible) {
                title_line.setVisibility(View.VISIBLE);
            } else {
                title_line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The image resource is set even when the view is hidden.
     */
    protected void setIvMid(boolean isVisible, int resId) {
        if (iv_mid != null) {
            if (isVisible) {
                iv_mid.setVisibility(View.VISIBLE);
            } else {
                iv_mid.setVisibility(View.GONE);
            }
            iv_mid.setImageResource(resId);
        }

    }

    protected void setIvRightOnClickListener(View.OnClickListener listener) {
        if (iv_right != null && listener != null) {
            iv_right.setOnClickListener(listener);
        }
    }

    protected void setIvRight(boolean isVisible, int resId) {

        if (iv_right != null) {
            if (isVisible) {
                iv_right.setVisibility(View.VISIBLE);
            } else {
                iv_right.setVisibility(View.GONE);
            }
            iv_right.setImageResource(resId);
        }
    }

    protected void setTv_rightText(String string) {
        if (tv_right != null) {
            // Setting text also makes the right text view visible.
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(string);
        }

    }

    protected void setTv_rightTextColor(int  textColor) {
        if (tv_right != null) {
            tv_right.setTextColor(getResources().getColor(textColor));
        }
    }

    protected void setTvRightOnClickListener(View.OnClickListener listener) {
        if (tv_right != null && listener != null) {
            tv_right.setOnClickListener(listener);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True when the focused view is an EditText and the touch lies outside its window
        // rectangle; for example a field at left 100, top 200, 300 wide and 50 high spans x
        // 100–400 and y 200–250, so a touch at (50, 220) hides the keyboard while (150, 220) does
        // not. Touches exactly on an edge count as outside, because the comparisons are strict.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view with no window token is skipped; HIDE_NOT_ALWAYS leaves open a keyboard the user
        // opened explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 简单的页面跳转
     */
    public void myStartActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);

        startActivity(intent);
    }

    public void myStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void myStartActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);

        startActivityForResult(intent, requestCode);
    }

    public void myStartActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * A fragment's request carries a request index in its high 16 bits. The support library keeps
     * which fragment (nested ones too) each index belongs to, so FragmentActivity hands the result
     * to it. A result with zero in the high bits was started by the activity itself and is not
     * handled here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 比较特别的requestCode
        int index = requestCode >> 16;
        if (index != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }


    @Override
    public void onClick(View v) {
        // get dismisses the no-data dialog and calls presenter.init when a presenter is set; cle
        // dismisses it and closes the screen. Other ids do nothing.
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                if (presenter != null) {
                    presenter.init();
                }
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }

}
