/*
 * Shows the NIM recent-contacts list inside this page's messages_fragment container and routes
 * list events back into the app. Loading waits until the presenter exists and the page has been
 * made visible. setUserVisibleHint loads at once when initView has already run; otherwise it sets
 * CanLoaded so that initView does the load. Every load goes through onIntent to
 * addRecentContactsFragment, which mounts one reused RecentContactsFragment and installs a
 * callback that opens P2P or team sessions and supplies preview text for custom attachments and
 * tip messages. doLogin signs in to NIM with the stored uniqid and token and mounts the list on
 * success.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRecentSessionActivity;
import com.zenralio.e_lap.clap.presenter.ClapRecentSessionPresenter;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;
import com.zenralio.e_lap.wangyi.session.extension.GuessAttachment;
import com.zenralio.e_lap.wangyi.session.extension.RTSAttachment;
import com.zenralio.e_lap.wangyi.session.extension.SnapChatAttachment;
import com.zenralio.e_lap.wangyi.session.extension.StickerAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.bean.ShowRedDot;
import publicjar.utils.ToastUtil;

public class ClapRecentSessionFragment extends ClapBaseFragment implements View.OnClickListener, ClapIRecentSessionActivity {
    // 标记位 可见时尚未初始化，待 initView 中再加载
    protected boolean CanLoaded = false;
    @ViewInject(R.id.messages_fragment)
    LinearLayout messages_fragment;
    // 会话相关
    private RecentContactsFragment fragment;

    private ClapRecentSessionPresenter presenter;
    private String uniqid_me;
    private String token;
    private Intent intent;
    private ShowRedDot showRedDot;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = View.inflate(getActivity(), R.layout.session_list_fragment, null);
        x.view().inject(this, inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared ShowRedDot show flag every time this page resumes.
        showRedDot = ShowRedDot.getInstancei();
        showRedDot.setIsShow(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // get and cle come from the base class; clicks on both land in onClick below.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        presenter = new ClapRecentSessionPresenter(getActivity(), this);
        if (CanLoaded) {
            onIntent();
        }
    }

    /**
     * 可见时加载会话列表（presenter 未创建时先记下标记），不可见时移除 handler
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the page turns visible before initView, presenter is still null, so only the flag is
        // set; if it turns visible after initView, the list loads at once.
        if (isVisibleToUser) {
            if (presenter != null) {
                onIntent();
            } else {
                CanLoaded = true;
            }
        } else {
            // isVisible is inherited; removeHandler runs once per hide, and the flag is cleared so
            // a repeated hide does nothing.
            if (isVisible) {
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // get retries the load after closing the no-data dialog; cle only closes the dialog.
            case R.id.get:
                dismissNoDataDialog();
                onIntent();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.iv_right:
                // Opens ClapRecordActivity from the host activity.
                intent = new Intent(activity, ClapRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void addRecentContactsFragment() {

        // The list fragment is created once and kept in the field, so later loads put the same
        // instance back into the container instead of a new one.
        if (fragment == null) {
            fragment = new RecentContactsFragment();
        }
        // The transaction uses this page's child fragment manager, so the list follows this
        // page's view into messages_fragment. commit() only schedules the work, so the callback
        // set below is in place before the list starts.
        getChildFragmentManager().beginTransaction().replace(R.id.messages_fragment, fragment).commit();


        // Set on each call, so the latest callback replaces any earlier one on the shared
        // instance.
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
                LogUtil.d(TAG, "最近联系人列表加载完毕");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // 有未读数变化时的回调函数，供更新除最近联系人列表外的其他界面和未读指示。
                LogUtil.d(TAG, "有未读数更新时的回调函数，供更新除最近联系人列表外的其他界面和未读指示。");
            }

            @Override
            public void onItemClick(RecentContact recent) {

                // Only P2P and Team contacts open a session, keyed by contact id; any other
                // session type is ignored.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof ClapGoodsAttachment) {
                    ClapGoodsAttachment goodsAttachment = (ClapGoodsAttachment) attachment;
                    return goodsAttachment.getDescribe();
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Looks up the contact's latest message by its uuid with a blocking query. Returns
                // the "content" entry of that message's remote extension, cast to String, or null
                // when the message is not found or has no extension.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }

                return null;
            }


        });
    }


    public void onIntent() {
        // Logs that the user is already logged in and goes straight to the list without calling
        // doLogin.
        LogUtil.d(TAG, "登陆过了直接进入");
        addRecentContactsFragment();
    }

    /**
     * 登录网易账号
     */
    public void doLogin() {
        // The loading dialog opened here is dismissed in each of the three callback paths.
        showLoadingDialog();
        // uniqid and token are read from saved user info and kept in fields so the success
        // callback can record the account.
        uniqid_me = SP.loadUserInfo(mContext, "uniqid", "");
        token = SP.loadUserInfo(mContext, "token", "");
        LoginInfo info = new LoginInfo(uniqid_me, token);
        LogUtil.i(TAG, " 登陆中    uniqid_me =" + uniqid_me);


        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtil.i(TAG, "login success");
                        dismissLoadingDialog();
                        // The NIM account is cached before the list is mounted.
                        DemoCache.setAccount(uniqid_me);

                        addRecentContactsFragment();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i(TAG, " code      " + code);
                        dismissLoadingDialog();
                        // The failure toast shows only while LogInUtil reports the app user as
                        // logged in; otherwise a failure only reaches the log.
                        if (LogInUtil.isLogin(mContext)) ToastUtil.showToast(mContext, "网易登陆失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dismissLoadingDialog();
                        // Same rule as onFailed: the toast appears only for a logged-in app user.
                        if (LogInUtil.isLogin(mContext)) ToastUtil.showToast(mContext, "请去先退出重新登陆");
                    }
                };
        // login is asynchronous and the callback runs when NIM answers, so this method returns
        // while the loading dialog is still showing.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);


    }


}
