// Stand-in for the NetEase IM UIKit (not served): base of a message item in the session list.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The sender line sits above the content; own messages on the right. */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;

    private LinearLayout itemView;
    private TextView nameView;
    private FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    /** Finds the content's views, once. */
    protected abstract void inflateContentView();

    /** Fills the content from message. */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected int leftBackground() {
        // Returning 0 leaves the content without a bubble unless a subclass overrides it; in the
        // UIKit the default comes from the message background set in its options.
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    /** The content view: the getContentResId() layout. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    protected View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /** Builds the item view; called by the adapter. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setTextColor(Color.GRAY);
        contentContainer = new FrameLayout(context);
        contentContainer.addView(createContentView(contentContainer));
        itemView.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return itemView;
    }

    /** Shows one message; called by the adapter. */
    public void bindMessage(IMMessage message) {
        this.message = message;
        boolean mine = message.getFromAccount() != null && message.getFromAccount().equals(NimUIKit.getAccount());
        itemView.setGravity(mine ? Gravity.END : Gravity.START);
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime()));
        // Every item gets the sender's name and time, and no avatar; the UIKit's holder draws an
        // avatar and shows the time only at intervals.
        nameView.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()) + "  " + time);
        int background = mine ? rightBackground() : leftBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }
}
