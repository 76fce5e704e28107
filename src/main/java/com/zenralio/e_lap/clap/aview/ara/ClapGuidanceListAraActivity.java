/*
 * Shows a kid's guidance in two lists: one for the current day and one for the month. Callers open
 * it through startActivity, which passes the kid and teacher id as extras. initView reads those
 * extras, builds a ClapGuidancePresenter with this activity as both context and view, and calls
 * init. Results come back through setData, which copies them into the two lists that back the
 * adapters and refreshes both views. A shared preference flag, update_guide, makes onResume run
 * init again, and setData clears that flag once data arrives.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyMonthGuideAdapterMy2;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyTodayTrainAdaptermy;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.presenter.ClapGuidancePresenter;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_guidance_list)
public class ClapGuidanceListAraActivity extends ClapBaseSharectivity implements ClapIReport {
    private ZyMyListView lv_today_train;
    private ZyMyListView lv_month_guide;
    ClapGuidancePresenter presenter;
    private ZyTodayTrainAdaptermy zyTodayTrainAdapter;
    private ZyMonthGuideAdapterMy2 zyMonthGuideAdapter;

    /**
     * Backing lists handed to the adapters in initView; setData changes them in place, so the
     * adapters show the new rows after notifyDataSetChanged without being rebuilt.
     */
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today = new ArrayList<>();
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month = new ArrayList<>();

    public String childrenId;


    public int moonAge;
    protected String to_uniqid;
    protected ClapKid kid;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false, so a reload on resume happens only after it has been set to
        // true elsewhere; setData puts it back to false.
        if ((boolean) SP.getParam(mContext, "update_guide",false)) {
            if (null!=presenter) {
                presenter.init();
            }
        }
    }

    public static void startActivity(Context context, String teacher_id, ClapKid kid) {
        // Nothing happens when no user is logged in. FLAG_ACTIVITY_NEW_TASK lets the launch work
        // from a context that is not an activity.
        if (LogInUtil.isLogin(context)) {
            Intent intent = new Intent();
            intent.setClass(context, ClapGuidanceListAraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("kid", kid);
            intent.putExtra("teacher_id", teacher_id);
            context.startActivity(intent);
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("指导列表");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        lv_today_train = (ZyMyListView) findViewById(R.id.lv_today_train);
        lv_month_guide = (ZyMyListView) findViewById(R.id.lv_month_guide);

    }

    @Override
    protected void initView() {
        to_uniqid = getIntent().getStringExtra("teacher_id");
        kid = (ClapKid) getIntent().getSerializableExtra("kid");
        param = getIntent().getStringExtra("param");
        presenter = new ClapGuidancePresenter(this, this);
        presenter.init();
        zyTodayTrainAdapter = new ZyTodayTrainAdaptermy(this, zy_ara_list_today);
        zyMonthGuideAdapter = new ZyMonthGuideAdapterMy2(this, zy_ara_list_month);
        zyMonthGuideAdapter.setIsAra(true);
        lv_today_train.setAdapter(zyTodayTrainAdapter);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);
    }

    @Override
    public void setData(Object o) {
        super.setData(o);
        // The flag is cleared even when the response is null, so a null result still stops further
        // reloads on resume.
        SP.setParam(mContext,"update_guide",false);
        ZyAraGuidanceListBeanMy zyAraGuidanceListBeanMy = (ZyAraGuidanceListBeanMy) o;
        if (null != zyAraGuidanceListBeanMy) {
            // A list is replaced only when the response carries a non-empty one. A null or empty
            // list leaves the rows already shown, so an empty data_daily keeps the previous daily
            // rows on screen.
            if (null != zyAraGuidanceListBeanMy.data_daily && zyAraGuidanceListBeanMy.data_daily.size() > 0) {
                zy_ara_list_today.clear();
                zy_ara_list_today.addAll(zyAraGuidanceListBeanMy.data_daily);

            }
            if (null != zyAraGuidanceListBeanMy.data && zyAraGuidanceListBeanMy.data.size() > 0) {
                zy_ara_list_month.clear();
                zy_ara_list_month.addAll(zyAraGuidanceListBeanMy.data);
            }
           zyTodayTrainAdapter.notifyDataSetChanged();
           zyMonthGuideAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public String getMonth() {
        // Gives the kid's month as text through string concatenation, e.g. a month of 6 becomes
        // "6".
        return kid.month + "";

    }

    @Override
    public String getID() {
        return kid.kid_id;
    }

    @Override
    public boolean getIsAra() {
        return true;
    }
}
