/*
 * Shows at most three rows of third-level replies under one topic comment in a ListView. The first
 * two rows each show one reply as coloured "nick: content" with an optional delete link, and row
 * index 2 becomes a link to the full reply list. Delete taps are not handled here: they are posted
 * as a message to the Handler passed in by the owner, carrying the reply bean and its row index.
 * The list passed in is read directly on every bind and click, so its order must match the rows
 * that were drawn.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicCommentsMoreActivity;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;

import java.util.List;

/**
 * 话题详情 3级回复列表
 */

public class SweetReplysubAdapter extends BaseAdapter {

    private Context mcontext;
    /**
     * Index of the parent comment, and the only value this adapter passes on to the more-replies
     * screen.
     */
    private int mposition;
    private Handler mHandler;
    private String topic_posting_id;
    private List<TopicComment.ReferenceDataBean> rsubList;
    private String comment_id="";


    public SweetReplysubAdapter(Context mcontext, List<TopicComment.ReferenceDataBean> rsubList, int position, String topic_posting_id, String comment_id, Handler mHandler) {
        this.mcontext = mcontext;
        this.mHandler = mHandler;
        this.rsubList = rsubList;
        this.mposition = position;
        this.topic_posting_id = topic_posting_id;
        this.comment_id = comment_id;
    }

    /**
     * Two replies show inline; a third row, when there are more, leads to the rest.
     */
    @Override
    public int getCount() {
        // Example: 5 replies give 3 rows (two replies plus the link row), 1 reply gives 1 row, and
        // an empty list gives none.
        return Math.min(rsubList.size(), 3);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int item = 0;
        // Rows 0 and 1 are replies (type 0) and row 2 is the link row (type 1). With exactly 3
        // replies, the third reply is not shown inline and the link stands in for it.
        if (position > 1) {
            item = 1;
        }
        return item;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        Holder holder = null;
        Holder2 holder2 = null;

        if (view == null) {

            holder = new Holder();
            holder2 = new Holder2();
            // Both holders are created, but only the one that matches the row type is set as the
            // tag. The other is dropped.
            if (getItemViewType(position) == 1) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.clap_item_topic_data_floor_replysub_more, null);
                holder2.tv_more = (TextView) view.findViewById(R.id.tv_more);
                view.setTag(holder2);
            } else {
                view = LayoutInflater.from(mcontext).inflate(R.layout.clap_item_topic_data_floor_replysub, null);
                holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                holder.tv_delete_replysub = (TextView) view.findViewById(R.id.tv_delete_replysub);
                view.setTag(holder);
            }
        } else {
            // This cast holds only because getViewTypeCount returns 2. The ListView then hands
            // back a recycled view of the same type as this position.
            if (getItemViewType(position) == 1) {
                holder2 = (Holder2) view.getTag();
            } else {
                holder = (Holder) view.getTag();
            }
        }

        if (getItemViewType(position) == 1) {
            // Counts the replies not shown inline. With 5 replies the label reads 更多3条回复, and with
            // exactly 3 replies it reads 更多1条回复.
            holder2.tv_more.setText("更多" + (rsubList.size() - 2) + "条回复");
            holder2.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext, ClapTopicCommentsMoreActivity.class);
                    intent.putExtra("position", mposition);
                    mcontext.startActivity(intent);
                }
            });
        } else {
            // Html.fromHtml turns the two font tags into coloured spans, so the nickname and the
            // reply body show in different colours within one TextView.
            String content = "<font color='#707070'>" + rsubList.get(position).nick_name + ":</font>" +
                    "<font color='#595959'>" + rsubList.get(position).content + "</font>";
            holder.tv_content.setText(Html.fromHtml(content));
            // The delete link shows only when the reply's delete flag is exactly "1". Both
            // branches set visibility because a recycled row keeps its earlier state.
            if("1".equals(rsubList.get(position).delete)){
                holder.tv_delete_replysub.setVisibility(View.VISIBLE);
            }else {
                holder.tv_delete_replysub.setVisibility(View.GONE);
            }
            // The row index is stored in the view's tag and read back when the link is clicked.
            holder.tv_delete_replysub.setTag(position);
            holder.tv_delete_replysub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Message code 21 carries the reply bean in obj and its row index in arg1.
                    // What happens next is up to the Handler's owner.
                    Message message = new Message();
                    message.what = 21;
                    message.obj = rsubList.get((int) view.getTag());
                    message.arg1 = (int) view.getTag();
                    mHandler.sendMessage(message);
                }
            });
        }
        return view;
    }


    public static class Holder {
        public TextView tv_content;
        public TextView tv_delete_replysub;
    }

    public static class Holder2 {
        public TextView tv_more;
    }
}
