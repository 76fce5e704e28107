/*
 * Shows a virtual teacher room for the appointment id passed as the "param" extra: teacher name
 * and avatar, a grid of toys, a message list and a box for sending text. initView stores the id in
 * SP under "appointment_id", then creates a ClapCritualTeacherRoomPresenter and calls init. It
 * also requests camera, audio and storage permissions. The presenter calls back through the
 * ClapIVirtualTeacherRoom methods: setData for teacher and toys, setAdapter for messages,
 * getContent and setContent for the input box. An image timer task runs between onResume and
 * onPause. onDestroy stops the timer, releases the presenter and clears the stored id.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapCritualRoomMessageListAdapter;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapCritualToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapCritualTeacherRoomPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.PermissionUtils;
import publicjar.widget.MyListView;
import publicjar.widget.NoScrollGridView;

@ContentView(R.layout.clap_activity_teacher_room)
public class ClapVritualTeacherRoomActivity extends ClapBaseActivity implements ClapIVirtualTeacherRoom {

    @ViewInject(R.id.buttonSendMessage)
    ImageView buttonSendMessage;
    @ViewInject(R.id.editTextMessage)
    EditText editTextMessage;
    @ViewInject(R.id.recyclerView)
    NoScrollGridView recyclerView;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.ll_edit)
    RelativeLayout ll_edit;
    @ViewInject(R.id.ll_user_info)
    RelativeLayout ll_user_info;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;

    private ClapCritualTeacherRoomPresenter presenter;
    private ClapVirtualTeacherRoom data;
    private ClapCritualToyAdapter toyAdapter;
    private ClapCritualRoomMessageListAdapter messageAdapter;
    ArrayList<ClapVirtualToy> mToyList;
    ArrayList<ClapVirtualTeacherRoom.RoomMessage> mMessageList;
    @ViewInject(R.id.my_listview)
    MyListView my_listview;


    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    /**
     * Only REQUEST_CODE_PERMISSIONS is matched in onRequestPermissionsResult, and it must match
     * the code passed to checkAndRequestMorePermissions.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PERMISSIONS = 2;
    /**
     * All four permissions are requested together in one batch; any denial is reported by the
     * result callbacks below.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest
            .permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//键盘始终隐藏
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is null before initView and after onDestroy; the check keeps the timer calls
        // from failing in those states.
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
        if (presenter != null) {
            // The timer is stopped before the handler is removed, and the stored "appointment_id"
            // is reset to an empty string. A later read therefore no longer sees this room's id.
            presenter.stopImageTimerTask();
            presenter.removeHandler();
            presenter = null;
        }
        SP.saveUserInfo(ClapVritualTeacherRoomActivity.this, "appointment_id", "");
    }


    @Override
    protected void assignViews() {
        // Only the send button is registered here; the right title action is registered in
        // setTitle, and both go to onClick.
        buttonSendMessage.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_virtual_room));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.clap_title_evaluation));
        setTvRightOnClickListener(this);
    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // The id is saved before the presenter is created, so anything that reads "appointment_id"
        // during init sees the current room.
        SP.saveUserInfo(ClapVritualTeacherRoomActivity.this, "appointment_id", param);
        presenter = new ClapCritualTeacherRoomPresenter(this, this);
        presenter.init();
        // The success callback is empty, so the screen loads the same way whether or not the
        // permissions are granted.
        PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_PERMISSIONS,
                new PermissionUtils.PermissionRequestSuccessCallBack() {

                    @Override
                    public void onHasPermission() {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage:
                // The keyboard is hidden before presenter.send(), which reads the text through
                // getContent.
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
                // Opens the evaluation screen, passing the same appointment id under the same
                // "param" key it reads in initView.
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
        tv_name.setText(this.data.data_teacher.real_name);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + this.data.data_teacher.icon, iv_header, options_header);
        setToyAdapter(this.data.data_toy);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        mMessageList = (ArrayList<ClapVirtualTeacherRoom.RoomMessage>) list;
        if (messageAdapter == null) {
            messageAdapter = new ClapCritualRoomMessageListAdapter(this, mMessageList);
            my_listview.setAdapter(messageAdapter);
        } else {
            messageAdapter.setList(mMessageList);
            messageAdapter.notifyDataSetChanged();
        }
        // Scrolling the outer ScrollView to the bottom keeps the newest message in view after each
        // refresh.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        return null;
    }

    /**
     * Same create-once, then replace-and-notify pattern as the message list, but for the toy grid.
     */
    public void setToyAdapter(ArrayList<ClapVirtualToy> list) {
        mToyList = list;
        if (toyAdapter == null) {
            toyAdapter = new ClapCritualToyAdapter(this, mToyList);
            recyclerView.setAdapter(toyAdapter);
        } else {
            toyAdapter.setList(mToyList);
            toyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getContent() {
        return editTextMessage.getText().toString();
    }

    /**
     * Clears the input box, for example after a message has been sent.
     */
    @Override
    public void setContent() {
        editTextMessage.setText("");
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus; flag
     * 0 requests no special hide behaviour.
     */
    public void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored. Both denial paths show the same toast, and
        // only a "don't ask again" denial also offers the settings dialog.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            Toast.makeText(mContext, "我们需要相机.录音,存储权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            Toast.makeText(mContext, "我们需要相机.录音,存储权限", Toast.LENGTH_SHORT).show();
                            showToAppSettingDialog();
                        }
                    });
        }
    }

    /**
     * The positive button sends the user to this app's settings page through
     * PermissionUtils.toAppSetting; the negative button only closes the dialog.
     */
    private void showToAppSettingDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

}
