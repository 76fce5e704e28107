/*
 * Shows one appointment: the presenter loads it by the "param" id, and setData fills in the
 * evaluation number, date, start--end time and child nickname and keeps the toy list. setAdapter
 * binds a toy list to the grid, creating the adapter once and refreshing it after that. The edit
 * icon opens ClapCalendarActivity with the loaded appointment. rl_next stores the appointment type
 * and opens the teacher room with the appointment id. The right title button asks for confirmation
 * before calling the presenter's delete.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapCritualToyAdapter;
import com.zenralio.e_lap.clap.aview.Calendar.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualKids;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidEdit;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.presenter.ClapVirtualKidsDditPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.NoScrollGridView;

/**
 * 虚拟老师
 */
@ContentView(R.layout.clap_virtual_kisd_data_activity)
public class ClapVirtualKidsDataActivity extends ClapBaseActivity implements ClapIVirtualKids, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {

    @ViewInject(R.id.recyclerView)
    NoScrollGridView recyclerView;
    private ClapCritualToyAdapter forumHomeAdapter;

    private List<View> views;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.ll_number)
    LinearLayout ll_number;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    private ClapDialogUtils clapDialogUtils;
    private ClapVirtualKidsDditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_virtual_kisd));
        setNaviLeftBackOnClickListener();
        setTv_rightText("删除");
        setTvRightOnClickListener(this);


        setTopBarColor(R.color.blue);
        setBackColor(R.color.blue_1);
    }


    /**
     * Replaced both by setData, with the loaded toys, and by setAdapter, with the list it is
     * handed.
     */
    ArrayList<ClapVirtualToy> mList;

    @Override
    protected void assignViews() {
        iv_edit.setOnClickListener(this);
        rl_next.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        clapDialogUtils = new ClapDialogUtils(this);
        param = getIntent().getStringExtra("param");
        presenter = new ClapVirtualKidsDditPresenter(this, this);
        presenter.init();


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenWidth2 = dm.widthPixels;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.iv_edit:

                // data is whatever setData last stored and may still be null; the calendar screen
                // only uses appointments when the extra is non-null.
                intent = new Intent(ClapVirtualKidsDataActivity.this, ClapCalendarActivity.class);
                intent.putExtra("appointment_time", data);
                startActivity(intent);

                break;
            case R.id.rl_next:

                // data stays null until setData runs, so tapping before the details have loaded
                // does nothing.
                if (null != data) {
                    // Saves the appointment type under the "appointment_type" key before the room
                    // screen is launched.
                    SP.saveUserInfo(this,"appointment_type",data.data.appointment_type);
                    intent = new Intent(this, ClapVritualTeacherRoomActivity.class);
                    intent.putExtra("param", data.data.appointment_id);
                    startActivity(intent);
                }
                break;
            case R.id.tv_right:
                initDialogDelete();
                break;
        }
    }


    @Override
    public String getID() {
        return param;
    }

    ClapVirtualKidEdit data;

    @Override
    public void setData(Object object) {
        super.setData(object);
        // The presenter must pass a ClapVirtualKidEdit here, otherwise this cast throws
        // ClassCastException.
        data = (ClapVirtualKidEdit) object;

        // evaluation_num is passed to setText as it stands.
        tv_number.setText(data.evaluation_num);
        tv_date.setText(data.data.appointment_time);
        // The time range is shown as start and end joined by "--", for example "09:00--10:00".
        tv_time.setText(data.data.start_time + "--" + data.data.end_time);
        tv_name.setText("测评宝宝：" + data.data.nick_name);
        mList = data.data_toy;

    }

    public void initDialogDelete() {
        // Only the confirm button gets a listener; it calls the presenter's delete first and then
        // dismisses the dialog.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
                clapDialogUtils.dismissDialog();


            }
        });
    }


    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast: callers must pass ClapVirtualToy items, or a ClassCastException surfaces
        // later when the list is read.
        this.mList = (ArrayList<ClapVirtualToy>) list;

        // The first call creates the grid adapter; later calls give the existing adapter the new
        // list and notify it, so the grid keeps its adapter instance.
        if (forumHomeAdapter == null) {
            forumHomeAdapter = new ClapCritualToyAdapter(this, mList);
            recyclerView.setAdapter(forumHomeAdapter);

        } else {
            forumHomeAdapter.setList(mList);
            forumHomeAdapter.notifyDataSetChanged();
        }
        // Always returns null, whatever the type parameter.
        return null;

    }

    @Override
    public void setViewPage(List<View> list) {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
