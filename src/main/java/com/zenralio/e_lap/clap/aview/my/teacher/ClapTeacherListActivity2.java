/*
 * Shows the user's teachers in one of two modes driven by ClapTeacherListPresenter2: a list when
 * the presenter calls setAdapter, or a single bound-teacher panel when it calls setTeacher, and
 * each call hides the other view. List rows talk back through mHandler, which turns an adapter
 * message into a presenter.buy call for that row's teacher. setTeacher writes the bound teacher's
 * id to SP under "teacher_id", and a tap on the panel reads it back to open a chat.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherListPresenter2;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

public class ClapTeacherListActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapITeacherListActivity2, AdapterView.OnItemClickListener {
    private ListView myListview;
    private LinearLayout llType;
    private TextView tvType;
    /**
     * Last list from the presenter. Both mHandler and onItemClick index into it, so setAdapter
     * must have run before either fires.
     */
    private ArrayList<ClapTeacher> mList;
    private DisplayImageOptions options;
    private ClapTeacherAdapter2 adapter;
    private ClapTeacherListPresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_list);
        setActivityExit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private TextView tv_type;

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setIvRightOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_list));
    }

    @Override
    public void assignViews() {
        llType = (LinearLayout) findViewById(R.id.ll_type);
        // Starts hidden; only setTeacher makes the bound-teacher panel visible.
        llType.setVisibility(View.GONE);
        llType.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // A clickable child takes its own taps, so taps on this label open the dialog via
        // presenter.showDialogSure(2) instead of the chat link on ll_type.
        tv_type.setOnClickListener(this);

        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Looked up from the same id as tv_type, so tvType and tv_type refer to one view.
        tvType = (TextView) findViewById(R.id.tv_type);

        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClapTeacherListPresenter2(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        // Starts the first load; the presenter answers through setAdapter or setTeacher.
        presenter.init();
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
                // The retry button repeats the same initial load.
                presenter.init();
                break;
            case R.id.ll_type:
                intent = new Intent(this, ClapWYChatActivity.class);
                // Reads the id stored by setTeacher, falling back to an empty string if none was
                // saved.
                String teacher_id = SP.loadUserInfo(this, "teacher_id", "");
                intent.putExtra("teacher_id", teacher_id);
                startActivity(intent);
                break;
            case R.id.tv_type:
                presenter.showDialogSure(2);
                break;
            case R.id.iv_right:
                ClapTeacherSearchActivity.startActivity(this, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void setAdapter(ArrayList<ClapTeacher> list) {
        this.mList = list;
        llType.setVisibility(View.GONE);
        myListview.setVisibility(View.VISIBLE);
        // The adapter is created only once, so mHandler is wired into it a single time. Later
        // results just swap the list and notify.
        if (adapter == null) {
            adapter = new ClapTeacherAdapter2(this, mHandler, this.mList);
            myListview.setAdapter(adapter);
        } else {
            adapter.setList(this.mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTeacher(ClapTeacher clapTeacher) {
        llType.setVisibility(View.VISIBLE);
        myListview.setVisibility(View.GONE);
        // Sets the action label to the Chinese for "unbind".
        tv_type.setText("取消绑定");
        tvName.setText(clapTeacher.real_name);
        // The teacher's icon path is appended to the shared image base URL and drawn with the
        // circular options set in initView.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, ivHeader, options);
        // Persisted so the chat link on ll_type can pass this id on later.
        SP.saveUserInfo(this, "teacher_id", clapTeacher.teacher_uniqid);
    }

    /**
     * Adapter rows post messages here. arg1 is the row index and what is forwarded unchanged to
     * presenter.buy; for example, arg1 = 2 buys for mList.get(2).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            index = msg.arg1;
            presenter.buy(msg.what, mList.get(index).teacher_uniqid);
        }
    };
    private ImageView ivHeader;
    private TextView tvName;
    private int index;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id, is_full flag and whole ClapTeacher object go to the detail screen, and
        // position indexes mList directly.
        intent = new Intent(this, ClapTeacherDataActivity.class);
        intent.putExtra("teacher_id", mList.get(position).teacher_uniqid);
        intent.putExtra("is_full", mList.get(position).is_full);
        intent.putExtra("teacher", mList.get(position));
        startActivity(intent);
    }


}
