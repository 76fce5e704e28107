/*
 * Binds search results given as xUtils DbModel rows. The to_uniqid account of each row is looked
 * up through ClapWYDButils. The stored user's name and avatar are shown when the lookup finds one;
 * otherwise the account and a default head appear. The count(*) column decides whether the row
 * shows a match count or the matched content.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.db.table.DbModel;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 聊天记录搜索结果: 每个聊天对象一行, 显示对方头像、名字和匹配的记录
 */
public class ClapRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DbModel> mList;
    private DisplayImageOptions options;

    public ClapRecordAdapter(Context mContext, ArrayList<DbModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // One set of circle image options, built once and shared by every avatar.
        options = ImageLoaderUtil.getCircleImageOptions();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DbModel record = mList.get(position);
        // Columns are read by name, so the list must come from a query that returns to_uniqid,
        // content and count(*) under exactly these labels.
        String account = record.getString("to_uniqid");
        // 名字和头像取本地缓存的用户, 没有缓存时显示账号
        ClapWYUser user = ClapWYDButils.getWXUserInfo(account);
        // The lookup runs each time a row is bound, including while scrolling.
        if (user != null) {
            viewHolder.tv_name.setText(user.getName());
            // The avatar string goes to the loader as is, unlike the product adapter, which
            // prefixes a base url.
            ImageLoaderUtil.displayImage(user.getAvatar(), viewHolder.iv_header, options);
        } else {
            viewHolder.tv_name.setText(account);
            viewHolder.iv_header.setImageResource(R.drawable.clap_default_head);
        }
        // 同一个人有多条匹配时显示条数
        int count = record.getInt("count(*)", 1);
        // A missing count(*) value defaults to 1 and the content is shown; e.g. a count of 3 shows
        // 3条相关的聊天记录 instead of the message text.
        if (count > 1) {
            viewHolder.tv_content.setText(count + "条相关的聊天记录");
        } else {
            viewHolder.tv_content.setText(record.getString("content"));
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
