/*
 * Shows a calendar as an endlessly swipeable ViewPager that reuses five CalendarViewWeek3 pages,
 * picking one for each position by position modulo five. initView reads optional appointment data
 * from the intent, builds the views and the adapter, then jumps to page 1000 so the user can swipe
 * both back and forward. When a page is selected, the title is taken from that page's loaded data.
 * setTitle(text, key) only applies when key matches the selected page. The week index stored by
 * clickSelect is handed to each page as it is instantiated.
 */
package com.zenralio.e_lap.clap.aview.Calendar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidEdit;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenter;
import com.zenralio.e_lap.clap.widget.calendar.CalendarViewWeek3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

/**
 * 日历页
 */

public class ClapCalendarActivity extends ClapBaseActivity implements ClapICalendarActivity, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.pager)
    ViewPager pager;

    private ClapVirtualKidEdit data;
    /**
     * Stays -1 until clickSelect stores a value, and is passed to every page's loading call.
     */
    private int index_week = -1;
    /**
     * Starting page, far from zero in a near-unbounded count so there is room to swipe backwards;
     * it then tracks the selected page and is the key that setTitle(text, key) compares against.
     */
    private int index_viewPage = 1000;
    /**
     * Pool of reused page views: page p uses list.get(p % 5), so page 1000 gets view 0, page 1001
     * gets view 1 and page 999 gets view 4.
     */
    private ArrayList<CalendarViewWeek3> list = new ArrayList<>();

    int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar);

        x.view().inject(this);
    }


    MyAdapter adapter;

    private ClapCalendarPresenter presenter;


    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        Calendar c = Calendar.getInstance();

        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; the title pads single digits, so March
        // becomes "03".
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int mi = c.get(Calendar.MINUTE);

        settvTitleText(y + "年" + (m > 9 ? m + "" : "0" + m) + "月");
    }

    @Override
    public void setTitle(String text, int key) {
            // Only the page currently shown may change the title, so titles reported for preloaded
            // neighbouring pages are ignored.
            if (index_viewPage == key) {
                settvTitleText(text);
            }

    }

    ClapCalendarPage calendarPage;
    @Override
    public void setData(Object object) {
        super.setData(object);
        calendarPage = (ClapCalendarPage) object;
    }

    @Override
    protected void initView() {
        // Null when the screen is started without the "appointment_time" extra; instantiateItem
        // checks for this before passing appointments on.
        data = (ClapVirtualKidEdit) getIntent().getSerializableExtra("appointment_time");


        // With the default offscreen limit of one, at most three pages are attached at once, so
        // five distinct views keep neighbouring positions from sharing one instance.
        for (int i = 0; i < 5; i++) {
            CalendarViewWeek3 view = new CalendarViewWeek3(mContext, ClapCalendarActivity.this);
            list.add(view);
        }


            if (adapter == null) {
                adapter = new MyAdapter(ClapCalendarActivity.this, ClapCalendarActivity.this, ClapCalendarActivity.this);
                pager.setAdapter(adapter);
                try {
                    // force ViewPager to treat the next layout as the first one so setCurrentItem applies immediately
                    Field field = ViewPager.class.getDeclaredField("mFirstLayout");
                    field.setAccessible(true);
                    field.set(pager, true);
                    adapter.notifyDataSetChanged();
                    // Because mFirstLayout was set just before, the jump to page 1000 is applied
                    // without a scroll animation.
                    pager.setCurrentItem(index_viewPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }




        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void assignViews() {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



    }


    @Override
    public void onPageSelected(int position) {
        this.index_viewPage = position ;
        // Uses the same modulo mapping as the adapter, so this is the view that was instantiated
        // for the selected position.
        CalendarViewWeek3 view = list.get(position % list.size());
        ClapCalendarPage  data = view.getData();
        if (null != data) {// 当前页有定制数据
            // The title comes from the year and month of the first entry in the page's data, so
            // that data must hold at least one entry.
            settvTitleText(data.data.get(0).year + "年" + data.data.get(0).month + "月" );
        } else {
            Logger.d("ClapCalendarActivity", "没获取到 " );
        }

        Logger.d("ClapCalendarActivity", "position = " + position + "  index_week = " + index_week);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void clickSelect(int index_week) {
        this.index_week = index_week;

        for (int i = 0 ;i< list.size();i++) {
        }

    }

    private class MyAdapter extends PagerAdapter {

        protected ClapCalendarActivity activity;
        protected Context mContext;
        protected ClapICalendarActivity uiview;

        public MyAdapter(ClapCalendarActivity activity, Context context, ClapICalendarActivity lisenter) {
            this.activity = activity;
            this.mContext = context;
            this.uiview = lisenter;
        }


        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE makes the pager effectively endless, and positions are
            // folded onto the five views by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the view itself, because instantiateItem returns the view it
            // adds.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            Logger.d("ClapCalendarActivity", "position = " + position + "  222 = "  );
            ViewPager viewPager = (ViewPager) container;
            CalendarViewWeek3 view = list.get(position % list.size());

            if (data != null){
                view.setAppointmentData(data.data);
            }
            // A reused view is reloaded with its new absolute position and the stored week index,
            // so it redraws for the page it now stands for.
            view.loading(position, index_week);
            viewPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view in the same modulo slot, which is the object instantiateItem
            // returned for this position.
            container.removeView(list.get(position % list.size()));
        }
    }




}
