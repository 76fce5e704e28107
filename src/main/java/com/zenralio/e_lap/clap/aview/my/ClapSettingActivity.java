/*
 * A settings screen with agreement links, three on/off rows, and logout and cancellation actions
 * that are shown only to a logged-in user. initView pairs each switch ImageView with a Boolean,
 * creates the presenter and dialog helper, and sets the account rows' visibility from the stored
 * "is_login" value. Each confirm dialog hides both account rows and then calls presenter.logout or
 * presenter.cancellation. mFinish opens ClapHamburgerActivity and then calls manager.exit.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapSeetingPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_setting)
public class ClapSettingActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {

    private ClapSeetingPresenter presenter;

    private ClapDialogUtils clapDialogUtils;

    @ViewInject(R.id.ll_ara)
    LinearLayout ll_ara;

    @ViewInject(R.id.ll_activity)
    LinearLayout ll_activity;

    @ViewInject(R.id.ll_news)
    LinearLayout ll_news;

    @ViewInject(R.id.ll_logout)
    LinearLayout ll_logout;

    @ViewInject(R.id.ll_cancel)
    LinearLayout ll_cancel;

    @ViewInject(R.id.agreement_left)
    TextView agreement_left;

    @ViewInject(R.id.agreement_right)
    TextView agreement_right;

    @ViewInject(R.id.iv_switch_ara)
    ImageView iv_switch_ara;

    @ViewInject(R.id.iv_switch_activity)
    ImageView iv_switch_activity;

    @ViewInject(R.id.iv_switch_news)
    ImageView iv_switch_news;

    /**
     * Parallel to booleans: index 0 is ara, 1 is activity, 2 is news, and setSwitch relies on that
     * order in both arrays.
     */
    ImageView[] imageViews ;

    /**
     * The switch states live only in this array and start as false on every launch.
     */
    Boolean[] booleans;



    public static void startActivity(Context mContext, String param) {
        Intent i = new Intent();
        i.setClass(mContext, ClapSettingActivity.class);
        i.putExtra("param",param);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeHandler runs before the presenter reference is dropped.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        // The no-data dialog's retry and close buttons go to onClick.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.title_text_right));
    }

    @Override
    protected void assignViews() {
        // The agreement links use the plain listener, so they go to onClick rather than the @Event
        // method.
        agreement_left.setOnClickListener(this);
        agreement_right.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Built in initView, after the views are injected, so the array holds the bound
        // ImageViews.
        imageViews = new ImageView[]{iv_switch_ara,iv_switch_activity,iv_switch_news};
        booleans = new Boolean[]{false,false,false};
        param = getIntent().getStringExtra("param");
        // The presenter is created but not initialised here; init runs only from the dialog's
        // retry button.
        presenter = new ClapSeetingPresenter(this, this);
        clapDialogUtils = new ClapDialogUtils(this);
        initUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_left: //用戶
                intent = new Intent(ClapSettingActivity.this, ClapWebViewActivity.class);
                intent.putExtra("title","用户协议");
                // Both agreement pages open in ClapWebViewActivity, with the title and URL passed
                // as extras.
                intent.putExtra("url", "http://203.0.113.1/user_term.html");
                startActivity(intent);
                break;
            case R.id.agreement_right: //隐私
                intent = new Intent(ClapSettingActivity.this, ClapWebViewActivity.class);
                intent.putExtra("title","隐私声明");
                intent.putExtra("url", "http://203.0.113.1/user_privacy.html");
                startActivity(intent);
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Nothing is shown from the data; the call only delegates to the base class.
        super.setData(data);
    }

    /**
     * 初始化
     */
    private void initUserInfo() {
        // A missing key yields "", and anything but "1" hides the logout and cancellation rows.
        String is_login = SP.loadUserInfo(ClapSettingActivity.this, "is_login", "");//是否登录
        if ("1".equals(is_login)) {
            ll_logout.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.VISIBLE);
        } else {
            ll_logout.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void mFinish() {
        super.mFinish();
        // The new screen is started before manager.exit runs, after the base mFinish.
        startActivity(new Intent(this,ClapHamburgerActivity.class));
        manager.exit();
    }

    /**
     *弹出提示
     */
    public void showDialogSure() {
        clapDialogUtils.initDialogSure("您确定要登出吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows are hidden before the presenter call, so they disappear whatever the
                // logout outcome.
                ll_logout.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.GONE);
                presenter.logout();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    public void showDialogSure2() {
        clapDialogUtils.initDialogSure("您确定要注销吗？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancellation hides the same rows as logout, then calls presenter.cancellation
                // and closes the dialog.
                ll_logout.setVisibility(View.GONE);
                ll_cancel.setVisibility(View.GONE);
                presenter.cancellation();
                clapDialogUtils.dismissDialog();
            }
        });
    }

    @Event({R.id.ll_ara, R.id.ll_activity, R.id.ll_news, R.id.ll_logout, R.id.ll_cancel})
    private void btnClick(View v) {
        // A row not listed here does nothing.
        switch (v.getId()) {
            case R.id.ll_logout: //退出
                showDialogSure();
                break;
            case R.id.ll_cancel: //注销
                showDialogSure2();
                break;
            case R.id.ll_ara: //ARA
                setSwitch(0);
                break;
            case R.id.ll_activity: //活动
                setSwitch(1);
                break;
            case R.id.ll_news: //资讯
                setSwitch(2);
                break;
        }
    }

    /**
     * Flips one switch. For example, position 1 while false becomes true and marks
     * iv_switch_activity selected, and a second tap reverses it. Positions outside 0 to 2 would
     * throw, but btnClick passes only 0, 1 or 2.
     */
    public void setSwitch(int position){
        if (!booleans[position]){
            booleans[position] = true;
            imageViews[position].setSelected(true);
        }
        else {
            booleans[position] = false;
            imageViews[position].setSelected(false);
        }
    }
}
