/*
 * Feeds a ListView with plain strings, one row per entry, each row inflated from
 * clap_item_teacher_describe with its string set on tv_content. Row views are recycled, and each
 * one keeps its ViewHolder in the view tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 老师介绍, 每条文字一行
 */
public class ClapTeacherDescribeAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public ClapTeacherDescribeAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // convertView is null only for a row not yet built; a reused view already carries its
        // holder in the tag, so inflation and the view lookup are skipped.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_teacher_describe, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_content.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
