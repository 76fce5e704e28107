/*
 * Loads one guidance response for a child and shows it in two lists. onInitFindView reads
 * childrenId and moonAge from the intent and binds each adapter to its list field. onInitData
 * shows a loading dialog and asks ZyAraGuidanceListControl for the data, which is delivered to
 * guidanceCallBack. The callback closes the dialog, then either copies result.now into today_list
 * and result.next into month_list or toasts an error, and finally has both adapters redraw.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyMonthGuideAdapter;
import com.xy.ara.adapters.ZyTodayTrainAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;
import com.xy.ara.data.controls.ZyAraGuidanceListControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows today's training and this month's guidance for the child in the "childrenId" extra at the
 * month age in the "moonAge" extra.
 */
public class ZyGuidanceListActivity extends ZyBaseTitleActivity
{
    @Override protected int onInitLayoutID()
    {
        return R.layout.zy_ara_activity_guidance_list;
    }

    @Override protected void onInitFindView(Bundle savedInstanceState)
    {
        setBtnBack(true);
        this.setTitleText("指导列表");
        childrenId = getIntent().getStringExtra("childrenId");
        // A missing moonAge extra becomes 0, while a missing childrenId stays null; both go to the
        // request unchanged.
        moonAge = getIntent().getIntExtra("moonAge", 0);
        lv_today_train = (ZyMyListView) findViewById(R.id.lv_today_train);
        lv_month_guide = (ZyMyListView) findViewById(R.id.lv_month_guide);
        // The adapters keep these list objects, so updates change them in place.
        zyTodayTrainAdapter = new ZyTodayTrainAdapter(this, today_list);
        zyMonthGuideAdapter = new ZyMonthGuideAdapter(this, month_list);
        lv_today_train.setAdapter(zyTodayTrainAdapter);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);
    }

    private ZyMyListView lv_today_train;
    private ZyMyListView lv_month_guide;

    @Override protected void onInitData()
    {
        showLoadingDialog(getString(R.string.zy_load_data));
        // Created on the first load and reused if onInitData runs again.
        if (zyAraGuidanceListControl == null)
        {
            zyAraGuidanceListControl = new ZyAraGuidanceListControl();
        }
        zyAraGuidanceListControl.getGuidanceList(childrenId, moonAge, guidanceCallBack);
    }

    public ZyAraGuidanceListControl zyAraGuidanceListControl;
    private ZyTodayTrainAdapter zyTodayTrainAdapter;
    private ZyMonthGuideAdapter zyMonthGuideAdapter;
    public List<ZyAraGuidanceListBean.Now> today_list = new ArrayList<>();
    public List<ZyAraGuidanceListBean.Next> month_list = new ArrayList<>();

    String childrenId;
    int moonAge;

    ResultObjectInf<ZyAraGuidanceListBean> guidanceCallBack = new ResultObjectInf<ZyAraGuidanceListBean>()
    {
        @Override public void getObjectResult(ResultObjectBean<ZyAraGuidanceListBean> data)
        {
            cancelLoadingDialog();
            // A null response, or code 0 with no result, counts as a failed request: the generic
            // error toast appears and the method returns before the adapters refresh.
            if (data == null || (data.returnCode == 0 && data.result == null))
            {
                ToastUtil.showToast(ZyGuidanceListActivity.this, R.string.request_data_error, false);
                return;
            }
            // Any nonzero code is a failure; its returnMsg is shown when present, otherwise the
            // generic error text.
            if (data.returnCode == 0)
            {
                // Each list is cleared and refilled only when its part is present, so a null part
                // keeps the rows already shown.
                if (data.result.now != null)
                {
                    today_list.clear();
                    today_list.addAll(data.result.now);
                }
                if (data.result.next != null)
                {
                    month_list.clear();
                    month_list.addAll(data.result.next);
                }
            } else if (TextUtils.isEmpty(data.returnMsg))
            {
                ToastUtil.showToast(ZyGuidanceListActivity.this, R.string.request_data_error, false);
            } else
            {
                ToastUtil.showToast(ZyGuidanceListActivity.this, data.returnMsg, false);
            }
            // Reached on success and on nonzero codes, so the lists redraw after every response
            // that got past the first check.
            zyTodayTrainAdapter.notifyDataSetChanged();
            zyMonthGuideAdapter.notifyDataSetChanged();
        }
    };

}
