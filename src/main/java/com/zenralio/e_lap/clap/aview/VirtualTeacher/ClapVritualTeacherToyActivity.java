/*
 * Lists the toys of a virtual teacher appointment, identified by the "param" extra. It reuses
 * ClapCritualTeacherRoomPresenter and the ClapIVirtualTeacherRoom interface of the room screen,
 * but shows only data_toy in a ListView through ClapCritualToyAdapterlevel. initView stores the id
 * under "appointment_id" in SP before creating the presenter and calling init. The image timer
 * runs between onResume and onPause. onDestroy stops the timer, releases the presenter and resets
 * the stored id to an empty string. The message callbacks keep nothing: setAdapter returns null,
 * getContent returns an empty string and setContent does nothing.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapCritualToyAdapterlevel;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.presenter.ClapCritualTeacherRoomPresenter;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_room_toy)
public class ClapVritualTeacherToyActivity extends ClapBaseActivity implements ClapIVirtualTeacherRoom {

    @ViewInject(R.id.recyclerView)
    ListView recyclerView;
    private ClapCritualTeacherRoomPresenter presenter;
    private ClapVirtualTeacherRoom data;
    private ClapCritualToyAdapterlevel toyAdapter;
    ArrayList<ClapVirtualToy> mToyList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//键盘始终隐藏
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null guard covers the time before initView has created the presenter and after
        // onDestroy has released it.
        if (presenter != null) {
            presenter.startImageTimerTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stopImageTimerTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the handler is removed; the id is then cleared so
        // "appointment_id" no longer points at this appointment.
        if (presenter != null) {
            presenter.stopImageTimerTask();
            presenter.removeHandler();
            presenter = null;
        }
        SP.saveUserInfo(ClapVritualTeacherToyActivity.this, "appointment_id", "");
    }


    @Override
    protected void assignViews() {

    }

    @Override
    protected void setTitle() {
        settvTitleText("玩具列表");
        setNaviLeftBackOnClickListener();

    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // Writing the id before presenter.init means the stored value is current while the
        // presenter loads.
        SP.saveUserInfo(ClapVritualTeacherToyActivity.this, "appointment_id", param);
        presenter = new ClapCritualTeacherRoomPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage:
                hideKeyboard();
                presenter.send();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.tv_right:
                intent = new Intent(this, ClapVritualEvaluationAddActivity.class);
                intent.putExtra("param", param);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean hasMore) {

    }


    @Override
    public void setData(Object data) {
        super.setData(data);
        this.data = (ClapVirtualTeacherRoom) data;
        setToyAdapter(this.data.data_toy);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        return null;
    }

    /**
     * The first call creates the level adapter and attaches it to the ListView; later calls hand
     * it the new list and call notifyDataSetChanged instead of rebuilding it.
     */
    public void setToyAdapter(ArrayList<ClapVirtualToy> list) {
        mToyList = list;
        if (toyAdapter == null) {
            toyAdapter = new ClapCritualToyAdapterlevel(this, mToyList);
            recyclerView.setAdapter(toyAdapter);
        } else {
            toyAdapter.setList(mToyList);
            toyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty string because this screen has no input box; the room screen returns the
     * typed text instead.
     */
    @Override
    public String getContent() {
        return "";
    }

    @Override
    public void setContent() {
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so no focused view is needed.
     */
    public void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

}
