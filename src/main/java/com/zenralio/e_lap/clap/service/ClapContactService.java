/*
 * Service that acts as the view for a group teacher list presenter and reloads it whenever the
 * local "updte_parent" broadcast arrives. onCreate runs initView, which first builds the presenter
 * with this service as both context and view and then registers the receiver. Its view callbacks
 * for dialogs, finishing and data do nothing, and getID returns null. Binding is refused, so the
 * service only works through start and broadcast.
 */
package com.zenralio.e_lap.clap.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.presenter.ClapGroupTeacherListPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

import publicjar.utils.Logger;

public class ClapContactService extends Service implements ClapIBaseView {
    protected final String TAG = getClass().getSimpleName();
    private ClapGroupTeacherListPresenter presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }

    @Override
    public void setData(Object data) {

    }

    protected void initView() {
        // The presenter is set before the receiver is registered, so a broadcast delivered after
        // registration finds it non-null.
        presenter = new ClapGroupTeacherListPresenter(this, this);
        registerBoradcastReceiver();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String tip) {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void showNoDataDialog() {

    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public String getID() {
        // A presenter that reads the id through this view receives null.
        return null;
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
            Logger.d("ClapWYService", "service 收到广播  获取联系人信息");
            String actionI = intent.getAction();
            // The filter admits only intents with a listed action, so actionI is non-null and the
            // string switch cannot throw here.
            switch (actionI) {
                case "updte_parent":
                    if (presenter != null) {
                        // Each matching broadcast reruns the presenter's init; repeated broadcasts
                        // rerun it again.
                        presenter.init();
                    }
                    break;

            }
        }
    };


    /**
     * 将内部类注册为广播接收器。
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updte_parent");
        // From Android 13 a receiver flag is required, and RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app; older versions have no such overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }

    }

}
