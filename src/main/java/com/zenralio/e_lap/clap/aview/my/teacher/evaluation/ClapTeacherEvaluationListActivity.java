/*
 * Shows a paged list of evaluations for the teacher whose id arrives under "teacher_id". initView
 * loads the first page through ClapTeacherEvationListPresenter. The list's pull-down and pull-up
 * gestures call refresh and loadMore on the presenter. Results come back through setAdapter, and
 * the end of a refresh or a load is signalled through refreshComplete and loadMoreComplete.
 */
package com.zenralio.e_lap.clap.aview.my.teacher.evaluation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherEvaluationAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.presenter.ClapTeacherEvationListPresenter;

import java.util.ArrayList;
import java.util.List;

import publicjar.utils.Logger;
import publicjar.widget.xlistview.XListView;

/**
 * 描述：老师评价列表
 */
public class ClapTeacherEvaluationListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xlvListview;


    private ClapTeacherEvationListPresenter presenter;

    private ArrayList<ClapTeacherEvaluation> allList;

    /**
     * The id is stored under "teacher_id", the key initView reads back into param.
     */
    public static void startActivity(Context context, String param) {
        Intent starter = new Intent();
        starter.setClass(context, ClapTeacherEvaluationListActivity.class);
        starter.putExtra("teacher_id", param);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_evaluation_list);

    }

    @Override
    protected void setTitle() {
        // Registers this activity for the dialog's get and cle buttons so that onClick handles
        // them.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
    }

    @Override
    protected void assignViews() {
        // Looked up by id here rather than through xUtils injection.
        xlvListview = (XListView) findViewById(R.id.xlv_listview);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("teacher_id");
        presenter = new ClapTeacherEvationListPresenter(this, this);
        presenter.init();
        xlvListview.setPullRefreshEnable(true);//下拉刷新
        xlvListview.setPullLoadEnable(true); //上拉加载
        xlvListview.setXListViewListener(this);
        xlvListview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    private ClapTeacherEvaluationAdapter adapter;

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void onLoadMore() {
        Logger.d(TAG, "more....");
        presenter.loadMore();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> allList) {
        if (null == adapter) {
            adapter = new ClapTeacherEvaluationAdapter(this, (List<ClapTeacherEvaluation>) allList);
            xlvListview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh indicator once the presenter reports the refresh done.
        xlvListview.stopRefresh();
    }

    @Override
    public void loadMoreComplete(boolean hasMaxPage) {
        // Removes the list's footer once a load-more has finished.
        xlvListview.removeFooterView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
