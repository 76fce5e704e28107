/*
 * Builds the forum home screen: a ViewPager with two pages, "所有" (topic categories) and "我的回复"
 * (the user's replies), linked to a TabLayout. initView creates both fragments with isOnLine=true,
 * adds them to MyViewPagerAdapter and opens the second page when the is_my extra is true. reflex
 * then resizes each tab so that its indicator matches the width of its text. The fields are filled
 * in the order assignViews, then initView, since initView uses the pager found by assignViews.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapMyReplyListFragment;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicCategoryFragment;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.viewpage.PagerSlidingTabStrip;

import java.lang.reflect.Field;

public class ClapTopicHomeActivity extends ClapBaseActivity {

    private Fragment fragment;
    PagerSlidingTabStrip tabs;
    MyViewPagerAdapter viewPagerAdapter;
    private MyPagerAdapter adapter;
    ViewPager mViewPager;
    boolean is_my=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_topic_home);
    }

    @Override
    public void onDestroy(){
        // Detaching the pager's adapter before super.onDestroy releases the fragment adapter.
        mViewPager.setAdapter(null);
        viewPagerAdapter=null;
        super.onDestroy();

    }
    @Override
    protected void assignViews() {/*绑定控件*/
        super.assignViews();
        settvTitleText(getResources().getString(R.string.clap_topic_title_potic));
        setNaviLeftBackOnClickListener();
        mViewPager=(ViewPager)findViewById(R.id.viewpager);
    }

    @Override
    protected void initView() {/*初始化*/
        // A true value for is_my opens the screen on the replies page.
        is_my=getIntent().getBooleanExtra("is_my",false);
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());/*实例化viewPager适配器*/
        ClapTopicCategoryFragment oneFragment = new ClapTopicCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOnLine",true);
        oneFragment.setArguments(bundle);
        ClapMyReplyListFragment twoFragment = new ClapMyReplyListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isOnLine",true);
        twoFragment.setArguments(bundle2);
        // Page order decides the tab order: index 0 is the category list and index 1 is the reply
        // list.
        viewPagerAdapter.addFragment(oneFragment,"所有");
        viewPagerAdapter.addFragment(twoFragment,"我的回复");
        mViewPager.setAdapter(viewPagerAdapter);

        mTabLayout=(TabLayout)findViewById(R.id.tabLayout);
        // Builds one tab per page, titled from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);/*把TabLayout和ViewPager连接在一起的方法*/
        reflex(mTabLayout);
        // Page 0 is selected first and then overridden when is_my is set.
        mViewPager.setCurrentItem(0);/*默认显示第几页*/
        if(is_my){
            mViewPager.setCurrentItem(1);
        }
    }
    /**
     * Assigned in initView and passed to reflex.
     */
    TabLayout mTabLayout;
    /**
     * 设置下划线的长度和标签文字宽度一致
     */
    public void reflex(final TabLayout tabLayout){ /*反射*/
        // Posting the work runs it after layout, so the tab text views already have real widths.
        tabLayout.post(new Runnable() { /*runnable匿名内部类*/
            @Override
            public void run() {
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 10dp in pixels, used as the gap on each side of every tab.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // 拿到tabView的mTextView属性 tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);/*不检查java访问权限*/

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Zero padding makes the tab's width equal to its text width, which is
                        // what sets the indicator length.
                        tabView.setPadding(0, 0, 0, 0);/*设置tabView的四个边界属性，左右距离*/

                        // 因为我想要的效果是 字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the view has not been laid out yet; measure(0, 0)
                        // asks for its natural size instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // 设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的 所以使用自定义View的时候记得重新onDraw里面要用tabView的宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();/*layout参数属性*/
                        // Each tab becomes its text width plus 10dp on either side. For example,
                        // 120px of text at 3x density gives a 120px tab with 30px margins.
                        params.width = width;/*参数之宽度*/
                        params.leftMargin = dp10;/*屏幕左侧的距离*/
                        params.rightMargin = dp10;/*右边屏幕距离*/
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 继承FragmentPagerAdapter的适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds a fixed list of two titles and creates a new fragment on every getItem call,
         * storing it in the outer fragment field.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }
        private final String[] TITLES = { "所有", "我的回复" };
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
        @Override
        public int getCount() {
            return TITLES.length;
        }
        @Override
        public Fragment getItem(int position) {
            // A position other than 0 or 1 returns whatever fragment was stored last.
            if (position == 0) {
                fragment = new ClapTopicCategoryFragment();
            }else if (position == 1){
                fragment = new ClapMyReplyListFragment();
            }
            return fragment;
        }
    }
}
