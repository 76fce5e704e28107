/*
 * Hosts the UIKit RecentContactsFragment and customises it through a RecentContactsCallback.
 * onCreate registers the activity with the base class's manager and clears the shared ShowRedDot
 * flag. initView then creates a ClapRecentSessionPresenter and installs the fragment. The callback
 * opens a one-to-one or team session when an entry is tapped, and supplies digest text for custom
 * attachments and tip messages. The get view retries through presenter.init, and the cle view
 * closes the screen.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRecentSessionActivity;
import com.zenralio.e_lap.clap.presenter.ClapRecentSessionPresenter;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;
import com.zenralio.e_lap.wangyi.session.extension.GuessAttachment;
import com.zenralio.e_lap.wangyi.session.extension.RTSAttachment;
import com.zenralio.e_lap.wangyi.session.extension.SnapChatAttachment;
import com.zenralio.e_lap.wangyi.session.extension.StickerAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import publicjar.bean.ShowRedDot;

public class ClapRecentSessionActivity extends ClapBaseActivity implements View.OnClickListener,ClapIRecentSessionActivity  {


    // 最近联系人列表的fragment
    private RecentContactsFragment fragment;

    private ClapRecentSessionPresenter presenter;
    private ShowRedDot showRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_list);

        manager.putActivity(this);
        // ShowRedDot comes from getInstancei as a shared instance. Setting its flag to false as
        // this screen opens means any other code reading that instance sees false.
        showRedDot = ShowRedDot.getInstancei();
        showRedDot.setIsShow(false);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_session));

    }

    @Override
    protected void initView() {
        // The presenter must exist before addRecentContactsFragment, because the get-view handler
        // calls presenter.init.
        presenter = new ClapRecentSessionPresenter(this, this);
        addRecentContactsFragment();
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
    public void addRecentContactsFragment() {
        // 添加最近联系人列表的fragment
        fragment = new RecentContactsFragment();
        // replace drops any fragment already in messages_fragment. commit only schedules the
        // transaction, so the callback set on the next line is already in place when the fragment
        // attaches on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.messages_fragment, fragment).commit();
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }
            @Override
            public void onUnreadCountChange(int unreadCount) {
                // This handler only logs, so no other view's unread indicator is updated from
                // here.
                LogUtil.d(TAG,"有未读数更新时的回调函数，供更新除最近联系人列表外的其他界面和未读指示。");
            }
            @Override
            public void onItemClick(RecentContact recent) {
                // 按会话类型打开单聊或群聊窗口
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(ClapRecentSessionActivity.this, recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(ClapRecentSessionActivity.this, recent.getContactId());
                        break;
                    // Session types other than P2P and Team are ignored, so tapping such an entry
                    // does nothing.
                    default:
                        break;
                }
            }
            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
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
                    ClapGoodsAttachment customizeAttachment = (ClapGoodsAttachment) attachment;
                    return "[推荐]";
                } else {
                    return null;
                }
            }
            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // 提醒消息的摘要取自最近一条消息远程扩展中的content
                String msgId = recent.getRecentMessageId();
                // The lookup takes a list, so the single recent-message id is wrapped in a
                // one-element list.
                List<String> uuids = new ArrayList<String>(1);
                uuids.add(msgId);
                // The Block query returns its result directly to this callback, and only the first
                // message of the result is used. Example: if that message's remote extension is
                // {content: X}, the digest is X. A missing message, or a null or empty extension,
                // gives null.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // The value is cast to String. An extension without a "content" key yields
                        // null, because Map.get returns null for an absent key.
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });
    }

}
