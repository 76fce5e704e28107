/*
 * Routes an incoming chat request, from a message notification or a teacher_id extra, into a chat
 * screen and then closes itself. initView picks the target account and loads the user's id and
 * token. It then lets a ClapWYChatPresenter either handle a sales request or start the chat, and
 * the presenter reads these values back through the getters. toChat chooses a team or P2P session
 * from the id length, registers an online-status observer and finishes. While that observer is
 * registered, a status after which the SDK won't log in again clears the saved token and logs the
 * user out.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseDialogActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapWYChatPresenter;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;
import com.zenralio.e_lap.wangyi.config.preference.Preferences;

import java.util.ArrayList;

import publicjar.utils.ToastUtil;

public class ClapWYChatActivity  extends ClapBaseDialogActivity implements ClapIWYChatActivity, View.OnClickListener {
    private String account = "";
    private String to_uniqid;
    private String uniqid_me;
    private String token;
    private TextView  tvAaa;
    private ClapWYChatPresenter presenter;
    private static final String TAG = "ClapIWYChatActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from KitKat on, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
    }


    public void initView() {
        // The notification extra carries a list of messages, and only the sender of the first one
        // is used, as the fallback chat account.
        ArrayList<IMMessage> tem = (ArrayList<IMMessage>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (tem != null) {
            account = tem.get(0).getFromAccount();
        }

        this.to_uniqid = getIntent().getStringExtra("teacher_id");
        boolean im_sales = getIntent().getBooleanExtra("IS_SALES", false);

        // With neither a teacher id nor a notification sender there is nothing to open. The home
        // screen and the IM home (with im=true) are started instead, each with NEW_TASK and
        // CLEAR_TOP, and this activity finishes.
        if (TextUtils.isEmpty(to_uniqid) &&  TextUtils.isEmpty(account) ) {

            Intent intent = new Intent(this, ClapHamburgerActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Intent intent1 = new Intent(this, ClapIMHomeActivity2.class);
            intent1.putExtra("im", true);
            intent1.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent1);
            mFinish();
        } else {
            // An explicit teacher_id wins over the notification sender; for example, an empty
            // teacher_id and the sender "abc" make "abc" the target.
            if (TextUtils.isEmpty(to_uniqid)) {
                to_uniqid = account;
            }

            // The stored id and token are read here so that the presenter can fetch them through
            // getMyID and getMyToken.
            uniqid_me = SP.loadUserInfo(this, "uniqid", "");
            token = SP.loadUserInfo(this, "token", "");


              /*
        不是登陆进来的  有可能已经登陆过了 两种方式
        都是使用在线聊天方式聊天
         */
            LogUtil.d(TAG, " 不是登陆" + "   uniqid_me =" + uniqid_me);

            presenter = new ClapWYChatPresenter(this, this);
            // IS_SALES defaults to false, so only callers that set it take the onIntent path; all
            // others go to initChat.
            if (im_sales){
                presenter.onIntent();
            }else {
                presenter.initChat();
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // The goods card is sent to the fixed account given in the call, not to to_uniqid.
            case R.id.tv_aaa:
                // 构造自定义的MsgAttachment，属于IMMessage的一个字段。应用层可以自定义消息的具体内容
                ClapGoodsAttachment attachment = new ClapGoodsAttachment();

                // 创建一个自定义消息：
                // 参数：聊天对象（联系人账号或群id），会话类型（群聊或单聊），消息文本内容（会在消息列表中显示），消息体
                IMMessage message = MessageBuilder.createCustomMessage("cda392275bdda1b03b80e956359eb101",
                        SessionTypeEnum.P2P, attachment.describe, attachment);

                // 发送消息
                NIMClient.getService(MsgService.class).sendMessage(message, true);

                break;
        }
    }

    @Override
    public void toChat() {

        // Ids of 6 to 19 characters open a team session and any other length opens a P2P session:
        // a 10-character id goes to a team, a 32-character one to P2P. initView has already set
        // to_uniqid to a non-empty value before the presenter exists.
        if (getTeacherID().length() < 20 && getTeacherID().length()>5) {
            SessionHelper.startTeamSession(this, getTeacherID());
        } else {
            SessionHelper.startP2PSession(this, getTeacherID());
        }
        LogUtil.d(TAG,"登陆过了直接进入");

        LogUtil.i(TAG, "进入聊天" + "    TO_uniqid_me =" + getTeacherID());


        // The observer is registered just before finishing, and onDestroy unregisters it; both
        // calls must pass the same userStatusObserver instance.
        registerObservers(true);
        mFinish();
    }


    private void registerObservers( boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    @Override
    protected void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Only statuses for which wontAutoLogin is true lead to kickOut; all other statuses are
     * ignored.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            }
        }
    };

    private void kickOut(StatusCode code) {
        // The saved token is cleared for every status that gets here. Only PWD_ERROR also shows a
        // toast, the others only log, and every path ends in onLogout.
        Preferences.saveUserToken("");

        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            ToastUtil.showToast(this, "您已被踢下线");
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        onLogout();
    }

    private void onLogout() {
        // 清理缓存&注销监听&清除状态
        LogoutHelper.logout(this);
        finish();
    }

    @Override
    public String getTeacherID() {
        return to_uniqid;
    }

    @Override
    public String getMyID() {
        return uniqid_me;
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getMyToken() {
        return token;
    }

    @Override
    public String getMessageData() {
        return null;
    }

    @Override
    public void startTeacherList() {
        startActivity(new Intent(this,ClapTeacherListActivity2.class));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void mFinish() {
        // initView and toChat use this to close the screen once the next screen has been started.
        finish();
    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int flag) {

    }

    @Override
    public void mFinishResult(int resultCode, Intent data) {

    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }
}
