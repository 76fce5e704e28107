/*
 * Shows a child's toy lists for this month and next month in two list views, loaded by a
 * ZyAraToyListControl request keyed by the "childrenId" extra. Each adapter is built over one of
 * the activity's two list fields, so the callback fills those lists in place and then notifies the
 * adapters rather than creating new ones. A loading dialog opens before the request and closes
 * when the callback runs, and the title bar's right button opens the toy store screen.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalmeto.common.utils.ToastUtil;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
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


	private ZyMyListView lv_this_month_toy;
	private ZyMyListView lv_next_month_toy;

	public List<ZyAraToyListBean.Now> this_month_toy_list = new ArrayList<>();
	public List<ZyAraToyListBean.Now> next_month_toy_list = new ArrayList<>();
	String childrenId;

	public ZyAraToyListControl zyAraToyListControl;

	private ZyThisMonthToyAdapter zyThisMonthToyAdapter;
	private ZyThisMonthToyAdapter zyNextMonthToyAdapter;

	@Override
	protected int onInitLayoutID()
	{
		return R.layout.zy_ara_activity_toy_list;
	}

	@Override
	protected void onInitFindView(Bundle savedInstanceState)
	{
		setBtnBack(true);
		setTitleText("玩具列表");
		setBtnRight(true, R.mipmap.zy_ara_top_shop, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, ClapStoreHomeToy.class);
				// The store screen receives is_store=true as its only extra.
				intent.putExtra("is_store", true);
				startActivity(intent);
			}
		});
		// May be null when the launching intent has no such extra; the value is passed to the
		// request unchanged.
		childrenId = getIntent().getStringExtra("childrenId");

		lv_this_month_toy = (ZyMyListView) findViewById(R.id.lv_this_month_toy);
		lv_next_month_toy = (ZyMyListView) findViewById(R.id.lv_next_month_toy);


		// Both lists use the same adapter class and differ only in the list each one wraps, so
		// these list fields must be changed in place and never reassigned.
		zyThisMonthToyAdapter = new ZyThisMonthToyAdapter(this, this_month_toy_list);
		zyNextMonthToyAdapter = new ZyThisMonthToyAdapter(this, next_month_toy_list);

		lv_this_month_toy.setAdapter(zyThisMonthToyAdapter);
		lv_next_month_toy.setAdapter(zyNextMonthToyAdapter);
	}

	@Override
	protected void onInitData()
	{
		showLoadingDialog(getString(R.string.zy_load_data));
		getToy();
	}


	//获取玩具列表的方法
	public void getToy()
	{

		// The control is created on the first call and reused by later calls.
		if (zyAraToyListControl == null)
		{
			zyAraToyListControl = new ZyAraToyListControl();
		}
		zyAraToyListControl.getToyList(childrenId, toyListCallBack);
	}

	//获取玩具列表的回调方法
	ResultObjectInf<ZyAraToyListBean> toyListCallBack = new ResultObjectInf<ZyAraToyListBean>()
	{
		@Override
		public void getObjectResult(ResultObjectBean<ZyAraToyListBean> data)
		{
			// Closed before any branch, so the dialog goes away on success and on every error
			// path.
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

				if (data.result.now != null)
				{
					// An empty or null list in the reply leaves the previous contents in place
					// instead of clearing them.
					if (data.result.now.size() > 0)
					{
						this_month_toy_list.clear();
						this_month_toy_list.addAll(data.result.now);
					}
				}

				if (data.result.next != null)
				{
					if (data.result.next.size() > 0)
					{
						next_month_toy_list.clear();
						next_month_toy_list.addAll(data.result.next);
					}
				}

			}
			else
			{
				// A nonzero returnCode shows the server's returnMsg when it is present, otherwise
				// the generic request error text.
				if (TextUtils.isEmpty(data.returnMsg))
				{
					ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
				}
				else
				{
					ToastUtil.showToast(ZyToyListActivity.this, data.returnMsg, false);
				}
			}
			// Reached on success and on a nonzero returnCode; the early returns above skip it.
			zyThisMonthToyAdapter.notifyDataSetChanged();
			zyNextMonthToyAdapter.notifyDataSetChanged();
		}
	};
}
