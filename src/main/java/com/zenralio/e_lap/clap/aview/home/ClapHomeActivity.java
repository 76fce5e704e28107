/*
 * Hosts a swipeable two-page home screen whose pages are kept in step with a radio-button tab bar,
 * and asks for a second back press before closing. The fragment list built in initParams feeds the
 * pager adapter, and the radio group and pager each move the other through their listeners. The
 * shared tabIndex field records the current tab, so neither listener sends a change back to the
 * one that started it. Users whose type is 1 are kept off the second tab, and back presses more
 * than two seconds apart only show a hint.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapFragmnetPageAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.AboutAppFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapRecentSessionFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherListFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapBabyBean;
import com.zenralio.e_lap.clap.bean.ClapUserBean;
import com.zenralio.e_lap.clap.presenter.ClapHomePresenter;
import com.zenralio.e_lap.clap.widget.viewpagerindicator.ClapUnderlinePageIndicator;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_home)
public class ClapHomeActivity extends ClapBaseActivity implements ClapIHomeActivity {

    @ViewInject(R.id.indicator) ClapUnderlinePageIndicator indicator;
    @ViewInject(R.id.pager) ViewPager pager;
    @ViewInject(R.id.radioGroup) RadioGroup radioGroup;


    LinkedList<Fragment> fagmentList;

    ClapRecentSessionFragment homeFragment;
    ClapTeacherListFragment myFragment;

    AboutAppFragment aboutAppFragment;

    public LinkedList<ClapBabyBean> babyList;
    public Resources res;
    public ClapUserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses radioGroup and pager, so both views must already be injected by the time
        // super.onCreate returns.
        initListener();
    }

    @Override
    protected void setTitle() {
        settvTitleText("联系人");
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }


    public void initParams() {
        // Page order follows insertion order: the recent-session fragment becomes page 0 and the
        // teacher-list fragment page 1, matching tabIndex values 0 and 1.
        fagmentList = new LinkedList<>();
        homeFragment = new ClapRecentSessionFragment();
        fagmentList.add(homeFragment);

        myFragment = new ClapTeacherListFragment();
        fagmentList.add(myFragment);

    }

    @Override
    public void initView() {
        initParams();
        initSystemBarTint(R.color.color_41bed2);

        // Called first so that fagmentList is filled before the adapter is built from it.
        ClapFragmnetPageAdapter adapter = new ClapFragmnetPageAdapter(getSupportFragmentManager(),fagmentList);
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        indicator.setFades(false);

        // The presenter gets this activity both as its context and as its view callback, which is
        // how setBabyList is reached.
        presenter = new ClapHomePresenter(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initListener() {
        radioGroup.setOnCheckedChangeListener(tabChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    void setStatusBarColor() {
        switch (tabIndex) {
            case 0:
                initSystemBarTint(R.color.color_41bed2);
                break;

            case 1:
                break;

            case 2:
                initSystemBarTint(R.color.color_41bed2);
                break;
        }
    }

    public void initSystemBarTint(int color) {
        // Translucent status needs KitKat or later, so older versions leave the window as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only this bit and AND with the complement clears only this bit, so the other
            // window flags stay as they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only when they are written back to the window.
        win.setAttributes(winParams);
    }

    int tabIndex;
    RadioGroup.OnCheckedChangeListener tabChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_item_0:
                    tabIndex = 0;
                    break;

                case R.id.rb_item_1:
                    tabIndex = 1;
                    // Checking the first radio button fires this listener again and sets tabIndex
                    // to 0. Because the outer call then continues with that same field, the pager
                    // also goes to page 0 and not page 1.
                    if (checkExperienceUser()) {
                        // experience users are sent back to the first tab
                        radioGroup.check(R.id.rb_item_0);
                        break;
                    }
                    break;

                case R.id.rb_item_2:
                    tabIndex = 2;
                    break;
            }
            pager.setCurrentItem(tabIndex);
            setStatusBarColor();
        }
    };

    boolean checkExperienceUser() {
        // A null user counts as a normal user, so the tab is only blocked once a user with type 1
        // is set.
        return user != null && user.userType == 1;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // When a tab click moved the pager, tabIndex already equals the position, so the radio
            // group is not checked a second time and the two listeners do not call each other in a
            // loop.
            if (tabIndex != position) {
                tabIndex = position;
                switch (tabIndex) {
                    case 0:
                        radioGroup.check(R.id.rb_item_0);
                        break;

                    case 1:
                        radioGroup.check(R.id.rb_item_1);
                        break;

                    case 2:
                        radioGroup.check(R.id.rb_item_2);
                        break;
                }
                setStatusBarColor();
            }
        }
    };


    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the hint. For example, a press
            // at time 10000 ms shows the hint and stores 10000; a press at 11500 ms is 1500 ms
            // later, at most 2000, and finishes the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();

                exitTime = System.currentTimeMillis();
            } else {
				mFinish();
            }

            // The back press is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public String getUserId_2() {
        return null;
    }

    @Override
    public void setBabyList(List<ClapBabyBean> babyList) {
        // The cast requires the caller to pass a LinkedList; any other List type throws
        // ClassCastException here.
        this.babyList = (LinkedList<ClapBabyBean>) babyList;
    }
}
