/*
 * Adapter for a topic's tools. Each row reuses the this-month toy layout to show a name, a
 * description and an image that the shared ImageLoader loads from picPath. setData replaces the
 * list and refreshes. Rows are recycled through a ViewHolder, so every field is rewritten on each
 * bind.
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
import com.xy.ara.data.bean.ZyAraTopicToolsBean;

import java.util.LinkedList;

public class ZyAraThisTopicToolsAdapter extends BaseAdapter
{
    public Context context;
    /**
     * Public and replaced through setData; a null list counts as zero rows.
     */
    public LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools;

    public ZyAraThisTopicToolsAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools)
    {
        this.zy_ara_list_tools = zy_ara_list_tools;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return zy_ara_list_tools == null ? 0 : zy_ara_list_tools.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Index i is passed straight to the LinkedList, which walks from the nearer end to reach
        // it.
        return zy_ara_list_tools.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder;
        View view = convertView;
        if (view == null)
        {
            holder = new ViewHolder();
            // Reuses the this-month toy row layout; the holder keeps its four child views.
            view = View.inflate(context, R.layout.zy_item_this_month_toy, null);
            holder.zy_ara_iv_this_toy = (ImageView) view.findViewById(R.id.zy_ara_iv_this_toy);
            holder.zy_ara_tv_this_toy_name = (TextView) view.findViewById(R.id.zy_ara_tv_this_toy_name);
            holder.zy_ara_tv_this_toy_describe = (TextView) view.findViewById(R.id.zy_ara_tv_this_toy_describe);
            holder.zy_ara_iv_this_shopping = (ImageView) view.findViewById(R.id.zy_ara_iv_this_shopping);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder) view.getTag();
        }

        // An empty name, description or picPath clears that field, so a recycled row does not
        // keep the previous item's text or image.
        if (!TextUtils.isEmpty(zy_ara_list_tools.get(i).name))
        {
            holder.zy_ara_tv_this_toy_name.setText(zy_ara_list_tools.get(i).name);
        } else
        {
            holder.zy_ara_tv_this_toy_name.setText("");
        }

        if (!TextUtils.isEmpty(zy_ara_list_tools.get(i).describe))
        {
            holder.zy_ara_tv_this_toy_describe.setText(zy_ara_list_tools.get(i).describe);
        } else
        {
            holder.zy_ara_tv_this_toy_describe.setText("");
        }

        if (!TextUtils.isEmpty(zy_ara_list_tools.get(i).picPath))
        {
            // Loads the image asynchronously into this ImageView; ImageLoader ties the task to the
            // view, so a recycled row shows the newest request.
            ImageLoader.getInstance().displayImage(zy_ara_list_tools.get(i).picPath, holder.zy_ara_iv_this_toy);
        } else
        {
            // Cancelling first stops an earlier pending load for this view from filling it after
            // the image is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_this_toy);
            holder.zy_ara_iv_this_toy.setImageDrawable(null);
        }

        return view;
    }

    /**
     * Public so its fields can be read through the tag outside this adapter.
     */
    public class ViewHolder
    {
        public ImageView zy_ara_iv_this_toy;
        public TextView zy_ara_tv_this_toy_name;
        public TextView zy_ara_tv_this_toy_describe;
        public ImageView zy_ara_iv_this_shopping;
    }
}
