/*
 * Shows this month's and next month's toys for the child id passed in the intent. Each list view
 * gets an adapter built over one of the public list fields. onInitData shows a loading dialog and
 * asks ZyAraToyListControl for data. The callback refills those same lists in place and notifies
 * both adapters.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyThisMonthToyAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraToyListBean;
import com.xy.ara.data.controls.ZyAraToyListControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

public class ZyToyListActivity extends ZyBaseTitleActivity
{
    @Override protected int onInitLayoutID()
    {
        return R.layout.zy_ara_activity_toy_list;
    }

    @Override protected void onInitFindView(Bundle savedInstanceState)
    {
        setBtnBack(true);
        this.setTitleText("玩具列表");
        // The id is read as is, even if null, and passed straight to getToyList.
        childrenId = getIntent().getStringExtra("childrenId");
        lv_this_month_toy = (ZyMyListView) findViewById(R.id.lv_this_month_toy);
        lv_next_month_toy = (ZyMyListView) findViewById(R.id.lv_next_month_toy);
        // Both lists use the same adapter class; each adapter wraps its own list instance.
        zyThisMonthToyAdapter = new ZyThisMonthToyAdapter(this, this_month_toy_list);
        zyNextMonthToyAdapter = new ZyThisMonthToyAdapter(this, next_month_toy_list);
        lv_this_month_toy.setAdapter(zyThisMonthToyAdapter);
        lv_next_month_toy.setAdapter(zyNextMonthToyAdapter);

    }

    private ZyMyListView lv_this_month_toy;
    private ZyMyListView lv_next_month_toy;

    @Override protected void onInitData()
    {
        showLoadingDialog(getString(R.string.zy_load_data));
        getToy();
    }

    public ZyAraToyListControl zyAraToyListControl;

    public void getToy()
    {
        // The control is created lazily and reused by later getToy calls.
        if (zyAraToyListControl == null)
        {
            zyAraToyListControl = new ZyAraToyListControl();
        }
        zyAraToyListControl.getToyList(childrenId, toyListCallBack);
    }

    private ZyThisMonthToyAdapter zyThisMonthToyAdapter;
    private ZyThisMonthToyAdapter zyNextMonthToyAdapter;
    /**
     * The adapters hold these exact list objects, so they are only cleared and refilled, never
     * reassigned.
     */
    public List<ZyAraToyListBean.Now> this_month_toy_list = new ArrayList<>();
    public List<ZyAraToyListBean.Now> next_month_toy_list = new ArrayList<>();

    String childrenId;

    ResultObjectInf<ZyAraToyListBean> toyListCallBack = new ResultObjectInf<ZyAraToyListBean>()
    {
        @Override public void getObjectResult(ResultObjectBean<ZyAraToyListBean> data)
        {
            // The dialog is dismissed first, so every outcome, errors included, closes it.
            cancelLoadingDialog();
            if (data == null)
            {
                ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
                return;
            }
            if (data.returnCode == 0)
            {
                if (data.result == null)
                {
                    ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
                    return;
                }
                // A null or empty "now" skips the clear, so the rows already shown stay; the same
                // applies to "next".
                if (data.result.now != null && data.result.now.size() > 0)
                {
                    this_month_toy_list.clear();
                    this_month_toy_list.addAll(data.result.now);
                }
                if (data.result.next != null && data.result.next.size() > 0)
                {
                    next_month_toy_list.clear();
                    next_month_toy_list.addAll(data.result.next);
                }

            } else
            {
                // On a non-zero returnCode the server's message is shown if it has one, otherwise
                // the generic error string.
                if (TextUtils.isEmpty(data.returnMsg))
                {
                    ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);

                } else
                {
                    ToastUtil.showToast(ZyToyListActivity.this, data.returnMsg, false);
                }
            }
            // Both adapters refresh after the success and non-zero-code paths, but not after the
            // early returns for null data or a null result.
            zyThisMonthToyAdapter.notifyDataSetChanged();
            zyNextMonthToyAdapter.notifyDataSetChanged();
        }
    };

}
