/*
 * Lets the user pick a reason for cancelling a teacher service and add free text. startActivity
 * passes a "param" string, which initView stores and getID hands to ClapTeacherCanclePresenter;
 * the presenter fills the list through setAdapter. Taps on the list move index and the adapter's
 * highlight, and getReason and getContent expose the chosen reason and the typed text. The submit
 * button calls presenter.sunmit only once a reason list has arrived.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherCancleAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductCancle;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;
import com.zenralio.e_lap.clap.presenter.ClapTeacherCanclePresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.MyListView;

@ContentView(R.layout.clap_activity_teacher_cancle)
public class ClapTeacherCancelActivity extends ClapBaseActivity implements ClapIProductCancle, AdapterView.OnItemClickListener {

    @ViewInject(R.id.my_listview)
    MyListView my_listview;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.iv_phone)
    ImageView iv_phone;
    @ViewInject(R.id.iv_camera)
    ImageView iv_camera;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    public ClapTeacherCancleAdapter adapter;
    /**
     * Selected row in mlist. It starts at 0, so the first reason counts as chosen until the user
     * taps another.
     */
    private int index = 0;
    /**
     * Set only by setAdapter with a non-empty list; null until then.
     */
    public ArrayList<ClapTeacherCancle.ReasonBean> mlist;
    private ClapTeacherCanclePresenter presenter;

    @Override
    protected void assignViews() {

    }

    /**
     * Puts the caller's string under the "param" extra, which initView reads back.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTeacherCancelActivity.class);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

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
        settvTitleText(getResources().getString(R.string.clap_my_teacher_cancle));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
        // Relabels the shared next button as the submit button for this screen.
        tv_next.setText("提交");
        rl_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_selector_bg_color_orange));
    }

    @Override
    protected void initView() {
        // param is not declared in this class; it is assigned here and returned by getID.
        param = getIntent().getStringExtra("param");
        presenter = new ClapTeacherCanclePresenter(this, this);
        presenter.init();

        my_listview.setOnItemClickListener(this);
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
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object o) {
        super.setData(o);
    }

    @Override
    public String getReason() {
        // Returns the reason at the current index. mlist must already be loaded, otherwise this
        // throws.
        return mlist.get(index).reason;
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public <T> T setAdapter(ArrayList<T> mlist) {
        // A null or empty list is ignored, keeping any earlier list and adapter. The cast is
        // unchecked, so the presenter must pass ReasonBean items.
        if (mlist != null && mlist.size() > 0) {
            this.mlist = (ArrayList<ClapTeacherCancle.ReasonBean>) mlist;
            adapter = new ClapTeacherCancleAdapter(this, this.mlist);
            my_listview.setAdapter(adapter);
        }
        // Always returns null; callers get nothing back from this method.
        return null;
    }

    @Override
    public void loadMoreComplete(boolean isLoadMoreEnd) {

    }

    @Override
    public void refreshComplete() {

    }

    @Event({R.id.iv_phone, R.id.iv_camera, R.id.rl_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            // The camera and phone icons are bound but do nothing when tapped.
            case R.id.iv_camera:
                break;
            case R.id.iv_phone:
                break;
            case R.id.rl_next:
                // Submitting is blocked until reasons are loaded, which keeps getReason from
                // indexing a null or empty list.
                if (mlist == null || mlist.isEmpty()) {
                    break;
                }
                presenter.sunmit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped position and tells the adapter to redraw with that row marked.
        index = position;
        adapter.setIndex(index);
        adapter.notifyDataSetChanged();
    }
}
