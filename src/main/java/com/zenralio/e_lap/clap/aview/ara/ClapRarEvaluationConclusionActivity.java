/*
 * Shows a child's evaluation report as swipeable pages, one per month from 0 up to the child's
 * month, opening on the newest. startActivity puts the kid and teacher id into the intent, but
 * only when the user is logged in. initView reads them back and builds the pages. The page-change
 * listener keeps pageIndex equal to the visible page, and goLast, goNext and the guidance-list
 * button all read it. The title-bar buttons and the retry and close dialog buttons are all handled
 * in onClick.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapHistoryZhuFragmentAra;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraConclusion;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_evaluation_conclusion)
public class ClapRarEvaluationConclusionActivity extends ClapBaseSharectivity implements ClapIAraConclusion {


    @ViewInject(R.id.pager)
    ViewPager pager;
    /**
     * Holds kid.month + 1 fragments, where index i shows month i.
     */
    List<Fragment> fragmentsList;//fragment列表
    MyFragmentPageStateAdapter adapter;//自定义的一个适配器
    /**
     * Index of the page on screen. It starts at kid.month and is updated in onPageSelected.
     */
    int pageIndex;

    @ViewInject(R.id.iv_search)
    ImageView iv_search;

    /**
     * Does nothing when LogInUtil reports no login. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start this screen.
     */
    public static void startActivity(Context context, String to_uniqid, ClapKid kid) {
        if (LogInUtil.isLogin(context)) {
            Intent intent = new Intent();
            intent.setClass(context, ClapRarEvaluationConclusionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // initView reads this back with getSerializableExtra and casts it to ClapKid, so the
            // key and the type must stay in step.
            intent.putExtra("kid", kid);
            intent.putExtra("teacher_id", to_uniqid);
            context.startActivity(intent);
        }
    }

    /**
     * Both fields are filled in initView from the extras set in startActivity.
     */
    protected String to_uniqid;
    protected ClapKid kid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("测评报告");
        setNaviLeftBackOnClickListener();

        setIvRight(true, R.drawable.clap_share_white);
        setIvRightOnClickListener(this);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setImageResource(R.drawable.clap_title_top_line_white);
        iv_search.setOnClickListener(this);
        setIvLeftBack(R.drawable.titlebar_left_back_white);
        settvTitleTextColor(R.color.white);
        setBackColor2(R.color.blue_1);
        setTopBarColor2(R.color.blue);

    }

    @Override
    protected void assignViews() {
        super.assignViews();
        // The listener is attached here, so pageIndex follows every swipe from the first layout
        // onward.
        pager.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int arg0) {

            pageIndex=arg0;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void initView() {
        to_uniqid = getIntent().getStringExtra("teacher_id");

        kid = (ClapKid) getIntent().getSerializableExtra("kid");

        addPagers();
    }

    /**
     * Needs kid to be non-null. For example, month 3 builds four fragments for months 0, 1, 2 and
     * 3, each with param set to the kid id, kid_month set to i, and the kid's name.
     */
    void addPagers() {
        // Set before any swipe, so pageIndex matches the page that setCurrentItem opens at the
        // end.
        pageIndex=kid.month;
        fragmentsList = new LinkedList<>();
        for (int i = 0; i <= kid.month; i++) {
            ClapHistoryZhuFragmentAra main1Frag = new ClapHistoryZhuFragmentAra();

            final Bundle bd = new Bundle();
            bd.putString("param", getID());
            bd.putInt("kid_month", i);
            bd.putString("kid_name", kid.real_name);
            main1Frag.setArguments(bd);
            fragmentsList.add(main1Frag);
        }

        adapter = new MyFragmentPageStateAdapter(
                getSupportFragmentManager(), fragmentsList);

        pager.setAdapter(adapter);
        // Opens on the latest month, the last page.
        pager.setCurrentItem(kid.month);
    }

    /**
     * ViewPager clamps out-of-range indices, so on the first page this stays put, and goNext does
     * the same on the last page.
     */
    public void goLast() {
        pager.setCurrentItem(pageIndex - 1);
    }

    public void goNext() {
        pager.setCurrentItem(pageIndex + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get://点击重试时
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_right://跳到分享
                share(56, 0);
                break;
            case R.id.iv_search:
                // Passes the child's total month, not the page on screen.
                intent = new Intent(this, ClapAraBrokenLineActivity.class);
                intent.putExtra("kid_id", kid.kid);
                intent.putExtra("kid_month", kid.month);
                startActivity(intent);
                break;
            // Builds a copy of the kid with month replaced by pageIndex, so the guidance list
            // matches the month being viewed.
            case R.id.tv_right://跳到指导建议列表
                ClapKid kid1 = new ClapKid();
                kid1.kid = kid.kid;
                kid1.real_name = kid.real_name;
                kid1.month = pageIndex;
                ClapGuidanceListAraActivity.startActivity(v.getContext(), "", kid1);
                break;
            case R.id.cle:
                dismissNoDataDialog();
                this.finish();
                break;
        }
    }

    @Override
    public String getID() {
        return kid.kid;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        String id = (String) data;

    }

    @Override
    public String getMonth() {
        return null;
    }
}
