/*
 * Background service that acts as the chat view for two presenters and drives them from local
 * broadcasts. A "send_message2" broadcast first stores the message type and data and then runs
 * presenter.init for type "1" or presenterwy.onIntent for type "2"; "jpush_id" sends the push id,
 * and the two start actions run only while LogInUtil reports a login. The presenters read ids,
 * token and message text back through the getters, which load stored user info. toChat opens a
 * team or a one-to-one session depending on the teacher id length, and a cancelable loading dialog
 * is shown as a system overlay.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYChatServicePresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYServicePresenter;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;

import publicjar.utils.Logger;

public class ClapWYService extends Service implements ClapIWYChatActivity {
    protected final String TAG = getClass().getSimpleName();


    /**
     * Loading dialog shown over other apps; every show and dismiss callback below uses this one
     * dialog.
     */
    protected Dialog mLoadingDialogFragment;
    private String uniqid_me;
    private String token;
    private String message_to_account;
    private String type;
    private String message_data;
    private ClapWYServicePresenter presenter;
    private ClapWYChatServicePresenter presenterwy;

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        // Presenters and dialog are created before the receiver is registered, so a broadcast
        // never finds them unset.
        initDialogProgress();
        registerBoradcastReceiver();
        Logger.d("ClapWYService","主动开启service    onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("ClapWYService","主动开启service     1为收藏2为发消息"+type);
        Logger.d("ClapWYService","主动开启service     message_data"+message_data);
        // Reads the type stored by the last "send_message2" broadcast, not the start intent;
        // before any such broadcast type is null and neither presenter runs.
        if ("1".equals(type)) {
            presenter.init();
        }else if ("2".equals(type)) {
            presenterwy.onIntent();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    protected void initView() {
        presenter = new ClapWYServicePresenter(this, this);
        presenterwy = new ClapWYChatServicePresenter(this, this);
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoadingDialog() {
        mLoadingDialogFragment.show();
    }

    @Override
    public void showLoadingDialog(String tip) {
        mLoadingDialogFragment.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mLoadingDialogFragment.dismiss();

    }

    @Override
    public void showNoDataDialog() {
        // No separate no-data dialog exists; this only hides the loading dialog.
        mLoadingDialogFragment.dismiss();

    }

    @Override
    public void dismissNoDataDialog() {
        mLoadingDialogFragment.dismiss();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void initDialogProgress() {
        mLoadingDialogFragment = new Dialog(this, R.style.dialog);
        mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
        // Unlike the voice dialogs, this one closes on an outside tap or back.
        mLoadingDialogFragment.setCanceledOnTouchOutside(true);
        mLoadingDialogFragment.setCancelable(true);
        // A service has no activity window, so the dialog needs a system window type before it can
        // be shown.
        // Android 8 rejects the old alert type; from there overlays take TYPE_APPLICATION_OVERLAY.
        mLoadingDialogFragment.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int resultCode) {

    }

    @Override
    public void mFinishResult(int resultCode, Intent detla) {

    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionI = intent.getAction();
            Logger.d("ClapWYService", "service 收到广播  "+actionI);
            // "user_wangyi" is in the filter but reaches the default branch and does nothing.
            switch (actionI) {
                case "send_message2":
                    // Must run before the type check, which reads the fields it sets.
                    getIntentData(intent);
                    Logger.d("ClapWYService","主动开启service     1为收藏2为发消息"+type);
                    Logger.d("ClapWYService","主动开启service     message_data"+message_data);
                    if ("1".equals(type)) {
                        presenter.init();
                    }else if ("2".equals(type)) {
                        presenterwy.onIntent();
                    }
                    break;
                case "jpush_id":
                    presenterwy.sendJpushId();

                    break;
                case "start_wangyi":
                    // Both start actions are skipped while the user is not logged in.
                    if (LogInUtil.isLogin(ClapWYService.this)) {
                        presenterwy.startWangYi();
                    }

                    break;
                case "start_wangyi_sales":
                    if (LogInUtil.isLogin(ClapWYService.this)) {
                        presenterwy.startWangYiSales();
                    }

                    break;
                default:break;

            }
        }
    };

    /**
     * 将内部类注册为广播接收器。
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("send_message2");
        myIntentFilter.addAction("jpush_id");
        myIntentFilter.addAction("start_wangyi");
        myIntentFilter.addAction("start_wangyi_sales");
        myIntentFilter.addAction("jpush_id");
        myIntentFilter.addAction("user_wangyi");
        // From Android 13 the receiver must declare itself; RECEIVER_NOT_EXPORTED takes broadcasts
        // only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }

    }


    public void getIntentData(Intent intent) {

        // Type and data come from the broadcast extras, while the recipient comes from stored user
        // info.
        type = intent.getStringExtra("message_type");
        message_data = intent.getStringExtra("message_data");
        // A missing stored teacher id gives "".
        message_to_account = SP.loadUserInfo(ClapWYService.this, "teacher_id", "");

    }

    @Override
    public String getID() {
        return message_to_account;
    }

    @Override
    public String getTeacherID() {
        return message_to_account;
    }

    @Override
    public String getMyID() {
        // Reloaded on each call, so a newly stored id is returned at once.
        uniqid_me = SP.loadUserInfo(ClapWYService.this, "uniqid", "");
        return uniqid_me;
    }

    @Override
    public String getMyToken() {
        token = SP.loadUserInfo(ClapWYService.this, "token", "");
        return token;
    }

    @Override
    public String getMessageData() {
        // Removes every newline: "a\nb" becomes "ab". The cleaned text is stored back, and null
        // passes through as null.
        if (message_data != null) {
            message_data = message_data.replaceAll("\n", "");
        }

        return message_data;
    }

    @Override
    public void startTeacherList() {
        Intent intent = new Intent(this, ClapTeacherListActivity2.class);
        // A service has no task of its own to start the screen in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void toChat() {
        // Ids of 6 to 19 characters open a team session, others a one-to-one session: "1234567"
        // (7) goes to a team, while "12345" (5) or "" goes to one-to-one.
        if (getTeacherID().length() < 20 && getTeacherID().length() > 5) {
            SessionHelper.startTeamSession(ClapWYService.this, getTeacherID());
        } else {
            SessionHelper.startP2PSession(ClapWYService.this, getTeacherID());
        }
        LogUtil.d(TAG, "service 登陆过了直接进入");
        LogUtil.i(TAG,"进入聊天"+"    TO_uniqid_me ="+getTeacherID());

    }

}
