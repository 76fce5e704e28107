/*
 * Shows one row per ZyAraToyListBean.Now with its name, its description and a picture that
 * Universal Image Loader loads from the item's picPath. Rows reuse a ViewHolder kept in their tag,
 * and no click handling is set.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.ara.R;
import com.xy.ara.data.bean.ZyAraToyListBean;

import java.util.List;

public class ZyThisMonthToyAdapter extends BaseAdapter {
    public Context context;
    /**
     * This backing list is read for the count and for every bind, so it must not be null.
     */
    public List<ZyAraToyListBean.Now> list;

    public ZyThisMonthToyAdapter(Context context, List<ZyAraToyListBean.Now> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so the data is reachable only through the public list
        // field.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fresh rows inflate zy_item_this_month_toy and cache their children. Recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_this_month_toy, null);
            holder.zy_ara_iv_this_toy = (ImageView) convertView.findViewById(R.id.zy_ara_iv_this_toy);
            holder.zy_ara_tv_this_toy_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_name);
            holder.zy_ara_tv_this_toy_describe = (TextView) convertView.findViewById(R.id.zy_ara_tv_this_toy_describe);
            holder.zy_ara_iv_this_shopping = (ImageView) convertView.findViewById(R.id.zy_ara_iv_this_shopping);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is bound only when it is non-empty; a blank name leaves whatever the recycled
        // view showed before. A blank picture or description clears that field.
        if (!TextUtils.isEmpty(list.get(position).name)) {
            holder.zy_ara_tv_this_toy_name.setText(list.get(position).name);
        }
        if (!TextUtils.isEmpty(list.get(position).picPath)) {
            // The picture loads asynchronously into this row's ImageView.
            ImageLoader.getInstance().displayImage(list.get(position).picPath, holder.zy_ara_iv_this_toy);
        } else {
            // A recycled view may still have a load queued for an earlier row. Cancelling before
            // the clear stops that picture from arriving afterwards and showing on this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_this_toy);
            holder.zy_ara_iv_this_toy.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(list.get(position).describe)) {
            holder.zy_ara_tv_this_toy_describe.setText(list.get(position).describe);
        } else {
            holder.zy_ara_tv_this_toy_describe.setText("");
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row.
     */
    public class ViewHolder {
        public ImageView zy_ara_iv_this_toy;
        public TextView zy_ara_tv_this_toy_name;
        public TextView zy_ara_tv_this_toy_describe;
        public ImageView zy_ara_iv_this_shopping;
    }
}
