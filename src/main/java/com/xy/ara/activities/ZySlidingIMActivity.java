/*
 * Hosts a slide-to-unlock chat view that turns into a text input row; typed text leaves as a
 * broadcast rather than being sent from here. A red dot on the chat view is driven by the
 * ShowRedDot singleton, which the incoming-message observer updates and onResume reads back.
 * Observers are registered in onCreate and removed in onDestroy. The views are only looked up in
 * oinitChatView on the first onStart, so mChatView stays null until then.
 */
package com.xy.ara.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.xy.ara.R;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.views.ZySlideChatView;

import java.util.List;

import publicjar.bean.ShowRedDot;
import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ZySlidingIMActivity extends ZyBaseTitleActivity
{
    /**
     * getClass() is resolved at runtime, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These view fields are assigned only in oinitChatView and are null before the first onStart.
     */
    ZySlideChatView mChatView;
    LinearLayout ll_input_chat;
    ImageView chat_img_withdraw;
    EditText chat_edt_input;
    ImageView chat_img_send;

    /**
     * Shared state: isShow records whether the dot should appear, and isInChat decides whether a
     * new message sets or clears it.
     */
    private ShowRedDot showRedDot;

    @Override protected int onInitLayoutID()
    {
        return 0;
    }

    @Override protected void onInitFindView(Bundle savedInstanceState)
    {

    }

    @Override protected void onInitData()
    {

    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The singleton is fetched before the observers are registered, because the message
        // observer reads it.
        showRedDot = ShowRedDot.getInstancei();
        // This is paired with registerObservers(false) in onDestroy, so the SDK holds the
        // observers for the activity's whole lifetime.
        registerObservers(true);
    }

    /**
     * Keeps oinitChatView to a single run, so returning to this screen does not repeat the view
     * lookups and listener setup.
     */
    private boolean init = false;

    @Override protected void onResume()
    {
        super.onResume();
        // The flag may have changed while the activity was in the background, because the observer
        // stays registered, so the dot is refreshed on every resume.
        if (showRedDot.isShow())
        {
            mChatView.showRedDot(true);
            Logger.d(TAG, "可以显示红点");
        } else
        {
            mChatView.showRedDot(false);
            Logger.d(TAG, "不可以显示红点");
        }

    }

    @Override protected void onStart()
    {
        super.onStart();
        if (!init)
        {
            oinitChatView();
            init = true;
        }

    }

    @Override protected void onDestroy()
    {
        // Removes the same observer instances that were added in onCreate.
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Wires three paths. Withdraw returns from the input row to the slide view. Send broadcasts
     * the text and also returns. Unlocking the slide view switches to the input row.
     */
    public void oinitChatView()
    {
        mChatView = (ZySlideChatView) findViewById(R.id.chat_slide_view);
        ll_input_chat = (LinearLayout) findViewById(R.id.ll_input_chat);
        chat_img_withdraw = (ImageView) findViewById(R.id.chat_img_withdraw);
        chat_img_withdraw.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                mChatView.setVisibility(View.VISIBLE);
                mChatView.reset();
                ll_input_chat.setVisibility(View.GONE);
            }
        });
        chat_edt_input = (EditText) findViewById(R.id.chat_edt_input);
        chat_img_send = (ImageView) findViewById(R.id.chat_img_send);
        chat_img_send.setOnClickListener(new View.OnClickListener()
        {
            // 发送
            @Override public void onClick(View v)
            {
                String msg = chat_edt_input.getText().toString();
                // isEmpty is true for an empty string, so whitespace-only text is still sent.
                if (TextUtils.isEmpty(msg))
                {
                    ToastUtil.showToast(getApplicationContext(), "请输入内容");
                } else
                {
                    // The text is sent as a "send_message2" broadcast (ClapWYService's action),
                    // with "2" as message_type and the text as message_data.
                    Intent intent = new Intent("send_message2");
                    intent.putExtra("message_type", "2");
                    intent.putExtra("message_data", msg);
                    sendBroadcast(intent);
                    // After a send the screen returns to the slide view, as withdraw does, and the
                    // typed text is cleared.
                    mChatView.setVisibility(View.VISIBLE);
                    ll_input_chat.setVisibility(View.GONE);
                    chat_edt_input.setText("");

                    mChatView.reset();
                }

            }
        });

        mChatView.setOnChatListener(new ZySlideChatView.OnChatListener()
        {
            @Override public void setUnLocked(boolean unLocked)
            {
                // Only unlocked == true changes the layout; false leaves both views as they are.
                if (unLocked)
                {
                    mChatView.setVisibility(View.GONE);
                    ll_input_chat.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onClickListener()
            {
                // A click on the chat view only fires the "start_wangyi" broadcast, with no
                // extras.
                Intent intent = new Intent("start_wangyi");
                sendBroadcast(intent);
            }

        });

    }

    /**
     * A null or empty batch is ignored. Otherwise the dot is shown when the user is not in chat,
     * and cleared in both the singleton and the view when they are.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>()
    {
        @Override public void onEvent(List<IMMessage> messages)
        {
            if (messages != null && !messages.isEmpty())
            {
                if (!showRedDot.isInChat())
                {
                    Logger.d(TAG, "可以显示红点");

                    showRedDot.setIsShow(true);
                    mChatView.showRedDot(true);
                } else
                {
                    showRedDot.setIsShow(false);
                    mChatView.showRedDot(false);

                }
            }
        }
    };

    private void registerObservers(boolean register)
    {
        // The same boolean is passed to both observe calls: true adds the observers and false
        // removes them.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    /**
     * Registered and removed together with the message observer in registerObservers.
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>()
    {
        @Override public void onEvent(List<MessageReceipt> messageReceipts)
        {

        }
    };
}
