// Stand-in for the NetEase IM UIKit (not served): list of recent sessions.
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in account's sessions as the stand-in MsgService computes them; the host's
 * RecentContactsCallback gives digests and handles clicks.
 */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private BaseAdapter adapter;
    /** Total unread at the last load; -1 before the first. */
    private int unreadCount = -1;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createItemView(parent.getContext(), items.get(position));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only incoming messages trigger a reload, and only while the fragment is resumed; other
        // changes show at the next onResume, whereas the UIKit's fragment also observes
        // recent-contact changes.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    /** A message that arrives while the list shows is listed at once. */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    private void refresh() {
        items.clear();
        // The list is read synchronously on the calling thread, here the main thread, whereas the
        // UIKit's fragment queries recent contacts asynchronously with a callback.
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        int unread = 0;
        for (RecentContact recent : items) {
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
            if (unread != unreadCount) {
                callback.onUnreadCountChange(unread);
            }
        }
        unreadCount = unread;
    }

    /** Name (with unread count) and time above, digest of the last message below. */
    private View createItemView(Context context, RecentContact recent) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(padding, padding, padding, padding);

        String name = recent.getSessionType() == SessionTypeEnum.P2P
                ? UserInfoHelper.getUserDisplayName(recent.getContactId()) : recent.getContactId();
        if (recent.getUnreadCount() > 0) {
            name += "  (" + recent.getUnreadCount() + ")";
        }
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(recent.getTime()));
        TextView nameView = new TextView(context);
        nameView.setText(name + "    " + time);
        nameView.setTextSize(16);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView digestView = new TextView(context);
        digestView.setText(digestOf(recent));
        digestView.setTextColor(Color.GRAY);
        digestView.setSingleLine(true);
        item.addView(nameView);
        item.addView(digestView);
        return item;
    }

    private String digestOf(RecentContact recent) {
        if (recent.getAttachment() != null && callback != null) {
            String digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
            if (digest != null) {
                return digest;
            }
        }
        return recent.getContent();
    }
}
