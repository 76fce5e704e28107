/*
 * Main home screen: a drawer side menu, a title bar and a bottom navigation bar that drive a
 * ViewPager of five fragments for home, online store, physical store, activity list and the user
 * page. assignViews binds the views and click listeners, and initView builds the fragment list and
 * connects the pager and navigation listeners. A navigation tap moves the pager, and the pager's
 * onPageSelected then checks the matching navigation item, sets the title from titles and switches
 * the bar colors. The drawer header shows the stored avatar and user name on each resume and each
 * drawer open. The back key closes the drawer, or needs a second press within two seconds to exit.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapFragmnetPageAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapHomeBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapActivityListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyNewFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapStoreHomeFragmentHome;
import com.zenralio.e_lap.clap.aview.my.ClapAPPEvaluationActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutAboutActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductSearchActivity;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.SystemUtils;
import com.zenralio.e_lap.clap.util.behavior.BottomNavigationViewHelper;
import com.zenralio.e_lap.clap.widget.viewpager.MyViewPager;

import java.util.LinkedList;

import publicjar.utils.CommonUtil;
import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 首页
 */
public class ClapHamburgerActivity extends ClapHomeBaseActivity {
    /**
     * Drawer holding the side menu; the share, back-key and back-press paths close its start
     * drawer first.
     */
    DrawerLayout drawer_layout;
    protected View titlebar_view;
    RadioGroup radioGroup;
    AppBarLayout mAppBarLayout;
    LinearLayout ll_right;
    BottomNavigationView mBottomNavigationView;
    MyViewPager mViewPager;
    /**
     * Index of the page last requested through navigation, changePage or onNewIntent; the pager
     * itself decides which page is shown.
     */
    int tabIndex;
    /**
     * Static, so it is shared by all instances. initParams replaces it with a fresh list of five
     * fragments whose order matches titles and the navigation items 0 to 4.
     */
    static LinkedList<Fragment> fagmentList;
    ClapHomeNewFragment homeFragment;
    ClapHomeStoreFragment fragment_store_online;
    ClapStoreHomeFragmentHome fragment_store_toy;
    ClapActivityListFragment activityFragment;
    ClapMyNewFragment myFragment;
    ImageView iv_car;
    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_version_name;
    String title;//标题
    private Menu aMenu;
    /**
     * Counts taps on the version label; from the sixth tap on, the label also shows the version
     * code.
     */
    private int clicks = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It stays zero until
     * then, so the first press always shows the toast.
     */
    private long exitTime = 0;
    /**
     * One title per pager position, indexed directly by onPageSelected, so it needs as many
     * entries as fagmentList.
     */
    String[] titles = {"益乐宝", "课程", "商城", "活动", "我"};
    protected RelativeLayout rl_drawerLayout;
    private DisplayImageOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_hamburger_activity);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        tabIndex = 0;
        mViewPager.setCurrentItem(tabIndex);
        SP.setParam(mContext, "update_my", true);

    }

    @Override
    protected void setTitle() {
        setTestTitle();
    }

    /**
     * 设置标题
     */
    public void setTestTitle() {
        // In test builds the title is a fixed prefix followed by the app version; otherwise it is
        // the first entry of titles.
        if (ClapUrlSetting.isTest) {
            title = "测试服_" + SystemUtils.getVersion(this);
            settitie(title);
        } else {
            settitie(titles[0]);
        }
    }

    /*初始化ID*/
    @Override
    protected void assignViews() {
        rl_drawerLayout = (RelativeLayout) findViewById(R.id.rl_drawerLayout);
        titlebar_view = findViewById(R.id.titlebar_view);//titlebar本身的容器布局
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        //分享
        iv_search = (ImageView) findViewById(R.id.iv_share);
        iv_search.setImageDrawable(getResources().getDrawable(R.drawable.clap_menu_share));
        iv_search.setOnClickListener(this);
        iv_search.setVisibility(View.VISIBLE);
        //头像
        iv_header = (ImageView) findViewById(R.id.iv_header);
        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        // Tapping the drawer header opens the profile edit screen through myStartActivity.
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, ClapMyEditActivityParent.class);
                myStartActivity(intent);
            }
        });
        //用户名
        tv_name = (TextView) findViewById(R.id.tv_name);
        //版本号
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        // Shows only the version name at first; onClick appends the version code after enough
        // taps.
        tv_version_name.setText(SystemUtils.getVersion(this));
        tv_version_name.setOnClickListener(this);
        //vip会员
        TextView tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
        //关于
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setOnClickListener(this);
        //帮助中心
        TextView tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        //意见反馈
        TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_feedback.setOnClickListener(this);
        //设置
        TextView tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(this);
        //扫描，分享，搜索，购物车
        TextView bt_scant = (TextView) findViewById(R.id.bt_scant);
        bt_scant.setOnClickListener(this);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        ImageView iv_search_product = (ImageView) findViewById(R.id.iv_search_product);
        iv_search_product.setOnClickListener(this);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_car.setOnClickListener(this);
        RelativeLayout ll_top = (RelativeLayout) findViewById(R.id.ll_top);
        ll_top.setOnClickListener(this);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        // Hidden at start; onPageSelected shows it only on pages 1 and 2.
        ll_right.setVisibility(View.GONE);
        TextView tv_new_features = (TextView) findViewById(R.id.tv_new_features);
        tv_new_features.setOnClickListener(this);
        // The coupons entry is hidden unless ClapUrlSetting.IS_ONLINE is true.
        if (!ClapUrlSetting.IS_ONLINE) {
            tv_new_features.setVisibility(View.GONE);
        }
        //打开侧滑
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(titlebar_view);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Each time this screen initialises, it stores is_update as true and stores the current
        // app version code under "guidecode".
        SP.setParam(this, "is_update", true);
        SP.setParam(this, "guidecode", CommonUtil.getAppVersionCode(this));//储存版本号
        // Avatar display options that showHeader passes to the image loader, with the default
        // parent head image as placeholder.
        options_header = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head_parents,360);
        // 初始化侧边栏
        drawer_layout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Logger.d("登录测试", "首页 onDrawerOpened");
                showHeader();
            }
        });
        // initParams sets the pager adapter, and initListener then attaches the pager and
        // navigation listeners.
        initParams();
        initListener();

    }

    /**
     * 初始化界面
     */
    public void initParams() {
        //初始化
        fagmentList = new LinkedList<>();
        //首页
        homeFragment = new ClapHomeNewFragment();
        fagmentList.add(homeFragment);
        //线上商城
        fragment_store_online = new ClapHomeStoreFragment();
        Bundle bundle2 = new Bundle();
        // The two store pages differ only by the product_type_big argument: "2" for the online
        // store and "0" for the physical store.
        bundle2.putString("product_type_big", "2");
        fragment_store_online.setArguments(bundle2);
        fagmentList.add(fragment_store_online);
        //实体商城
        fragment_store_toy = new ClapStoreHomeFragmentHome();
        Bundle bundle3 = new Bundle();
        bundle3.putString("product_type_big", "0");
        fragment_store_toy.setArguments(bundle3);
        fagmentList.add(fragment_store_toy);
        //活动
        activityFragment = new ClapActivityListFragment();
        fagmentList.add(activityFragment);
        //我
        myFragment = new ClapMyNewFragment();
        fagmentList.add(myFragment);
        ClapFragmnetPageAdapter adapter = new ClapFragmnetPageAdapter(getSupportFragmentManager(), fagmentList);
        mViewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("登录测试", "首页 onResume");
        showHeader();
    }

    /**
     * 展示头像信息
     */
    protected void showHeader() {
        // Both views are bound in assignViews. If either is still null the header cannot be shown,
        // so the screen shows a toast and closes itself.
        if (tv_name != null && iv_header != null) {
            // The avatar URL is the image base URL plus the stored avatars path; with no stored
            // path it is the base URL alone.
            String url = ClapUrlSetting.UrlBase_img + SP.loadUserInfo(this, "avatars", "");
            Logger.d("登录测试", "首页  url  " + url);
            ImageLoaderUtil.displayImage(url, iv_header, options_header);
            String name = SP.loadUserInfo(this, "username", "");
            Logger.d("登录测试", "首页  name1 " + name);
            // A logged-in user with a stored name sees that name, and a logged-in user with an
            // empty name sees a generic Android user label. A logged-out user sees a login prompt.
            if (LogInUtil.isLoginFargment(this)) {
                if (!android.text.TextUtils.isEmpty(name)) {
                    Logger.d("登录测试", "首页  name2 " + name);
                    tv_name.setText(name);
                } else {
                    tv_name.setText("安卓用户");
                    Logger.d("登录测试", "首页  name3 " + "请登录");
                }
            } else {
                tv_name.setText("请登录");
            }
        } else {
            ToastUtil.showToast(mContext, "网络异常请重新打开");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then matches the ids registered in
        // assignViews.
        super.onClick(v);
        switch (v.getId()) {
            // 会员
            case R.id.tv_vip:
                intent = new Intent(this, ClapAboutAboutActivity.class);
                startActivity(intent);
                break;
            // 关于我们
            case R.id.tv_about:
                intent = new Intent(this, ClapAboutListActivity.class);
                intent.putExtra("param", "1");
                startActivity(intent);
                break;
            // 帮助中心
            case R.id.tv_help:
                intent = new Intent(this, ClapWebViewActivity.class);
                intent.putExtra("title", "帮助中心");
                intent.putExtra("url", "http://203.0.113.1/h5/help.html");
                startActivity(intent);
                break;
            // 意见反馈
            case R.id.tv_feedback:
                intent = new Intent(this, ClapAPPEvaluationActivity.class);
                myStartActivity(intent);
                break;
            // 设置
            case R.id.tv_setting:
                intent = new Intent(this, ClapSettingActivity.class);
                startActivity(intent);
                break;
            // 版本号 点击超过5次后显示版本号和版本代码
            case R.id.tv_version_name:
                clicks++;
                // Example: the first five taps only count up to 5. The sixth makes clicks 6, and
                // the label becomes the version name, an underscore and the version code. Each
                // later tap sets the same text again.
                if (clicks > 5) {
                    tv_version_name.setText(SystemUtils.getVersion(this) + "_" + SystemUtils.getVersionCode(this));
                }
                break;
            // 扫描
            case R.id.bt_scant:
                intent = new Intent(mContext, TestScanActivity.class);
                myStartActivity(intent);
                break;
            // 分享
            case R.id.iv_share:
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                }
                // The share call is posted to run 300 ms later, after the drawer has started
                // closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share(0, 44);//分享

                    }
                }, 300);
                break;
            // 搜索商品
            case R.id.iv_search_product:
                ClapProductSearchActivity.startActivity(this, "");
                break;
            // 购物车
            case R.id.iv_car:
                ClapProductCartActivity.startActivity(this, "1");
                break;
            case R.id.tv_new_features:
                //优惠券
                intent = new Intent(this, ClapMyCouponsListActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Looks up the same drawer as drawer_layout; an open start drawer is closed instead of
        // leaving the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
            // Example: a first press at 10000 ms shows the toast and stores 10000. A second press
            // at 11500 is 1500 ms later, so it clears every collected activity and finishes. A
            // second press at 12500 would show the toast again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.removeAllActivity();
                mFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets other code switch pages; the pager listener then updates the navigation check mark, the
     * title and the colors.
     */
    public void changePage(int index) {
        tabIndex = index;
        mViewPager.setCurrentItem(tabIndex);
    }

    public void initListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Each of the five navigation ids sets tabIndex and the pager page, and returns true so the
     * item shows as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_0:
                    tabIndex = 0;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_1:
                    tabIndex = 1;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_2:
                    tabIndex = 2;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_3:
                    tabIndex = 3;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
                case R.id.navigation_4:
                    tabIndex = 4;
                    mViewPager.setCurrentItem(tabIndex);
                    return true;
            }
            // Only reached for an item id not matched above. It sets optionMenuOn from the current
            // tabIndex and returns false, so the item is not shown as selected.
            if ((tabIndex == 1) || (tabIndex == 2)) {//如果处于课程和实体
                optionMenuOn = true;//打开ActionBar右菜单栏按钮
            } else {
                optionMenuOn = false;//关闭ActionBar右菜单栏按钮
            }
            return false;
        }
    };


    /**
     * Navigation item checked by the last page change; null until the first onPageSelected.
     */
    private MenuItem menuItem;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Before the first page change, the default first item is unchecked instead.
            if (menuItem != null) {
                menuItem.setChecked(false);
            }
            else
            {
                mBottomNavigationView.getMenu().getItem(0).setChecked(false);
            }
            // The navigation menu needs an item for every pager position.
            menuItem = mBottomNavigationView.getMenu().getItem(position);
            menuItem.setChecked(true);
            settitie(titles[position]);
            // Pages 1 and 2 show the right-hand buttons and use the white icon and blue bar
            // colors; all other pages hide them and use the primary colors.
            if ( (position == 1) || (position == 2)) {//如果处于课程和实体
                ll_right.setVisibility(View.VISIBLE);
                setIvLeftBack(R.drawable.home_hamburger_white);
                settvTitleTextColor(R.color.white);
                setBackColor2(R.color.blue_1);
                setTopBarColor2(R.color.blue);
            } else {
                ll_right.setVisibility(View.GONE);
                setIvLeftBack(R.drawable.home_hamburger_gray);
                settvTitleTextColor(R.color.titleTextColor);
                setBackColor2(R.color.colorPrimary);
                setTopBarColor2(R.color.colorPrimaryDark);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    /**
     * 设置标题并刷新菜单状态
     */
    private void settitie(String str) {
        // Menu visibility is reapplied on each title change, so it follows the current
        // optionMenuOn value.
        checkOptionMenu();
        settvTitleText(str);
    }

    @Override
    public boolean onSearchRequested() {
        ToastUtil.showToast(this, "我一直是坏掉的。。。");
        return super.onSearchRequested();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so that checkOptionMenu can change it later. Until this runs, aMenu is
        // null and checkOptionMenu does nothing.
        this.aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 判断是否展示右上角悬浮菜单
     */
    private void checkOptionMenu() {
        // All items get the same state: visible and enabled when optionMenuOn is true, hidden and
        // disabled otherwise.
        if (aMenu != null) {
            //如果Menu存在
            if (optionMenuOn) {//如果打开，则吧全部菜单项打开
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                }
            } else {//否则全部关闭
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Changed only by the navigation listener's fallback path; while false, the options menu stays
     * hidden.
     */
    private boolean optionMenuOn = false;

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single item shown as an action, visible only while optionMenuOn is true.
        MenuItem item0 = menu.add(0, Menu.FIRST, 0, "输入");
        item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (optionMenuOn) {
            item0.setVisible(true);
        } else {
            item0.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private ClapDialogUtils clapDialogUtils;

    /**
     * 判断隐私政策
     */
    public void setPrivacy() {
        // The dialog appears only while the stored is_privacy flag is false. Its click handler
        // sets the flag and opens the login screen, so after that click the dialog is not shown
        // again.
        boolean is_privacy = (boolean) SP.getParam(this, "is_privacy", false);
        if (!is_privacy) {
            clapDialogUtils = new ClapDialogUtils(this);
            clapDialogUtils.initDialogPrivacy(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SP.setParam(v.getContext(), "is_privacy", true);
                    Intent intent = new Intent(mContext, ClapLoginActivity.class);
                    startActivity(intent);
                }
            });

        }
    }
}
