/*
 * Adapter for guidance-scheme rows. Each row shows a category icon, a title and, in type 0 mode, a
 * completed-count line. The mode is fixed by the constructor's type. Type 1 hides the count view
 * when a row is inflated, and type 0 fills it on every bind. Data comes through setList, and
 * destory releases everything.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.data.bean.GuidanceSchemeBean;

import java.util.LinkedList;

/**
 * 指导方案
 */
public class ListGuidanceSchemeAdapter extends BaseAdapter
{
    Context mContext;

    LinkedList<GuidanceSchemeBean> list = null;
    GuidanceSchemeBean item = null;
    LayoutInflater layoutInflater = null;

    /**
     * Indexed by categoryNum - 1; for example categoryNum 2 selects imgs[1], the big-action icon.
     */
    int[] imgs = {
            R.mipmap.ic_module_slight_action,
            R.mipmap.ic_module_big_action,
            R.mipmap.ic_module_cognition,
            R.mipmap.ic_module_language,
            R.mipmap.ic_module_social_contact,
            R.mipmap.ic_module_self_help
    };

    /**
     * Set only in the constructor. Visibility is decided once per inflated row, so recycled rows
     * always match the mode.
     */
    int type = 0;

    public ListGuidanceSchemeAdapter(Context context, int type)
    {
        this.mContext = context;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(LinkedList<GuidanceSchemeBean> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.item_guidance_schme, null);
            holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.tv_teach_tools_assist = (TextView) v.findViewById(R.id.tv_teach_tools_assist);

            if (type == 1)
                holder.tv_teach_tools_assist.setVisibility(View.GONE);

            v.setTag(holder);
        } else
        {
            holder = (ViewHolder) v.getTag();
        }

        item = list.get(position);

        // A categoryNum of 0 or less sets no icon, so a recycled row keeps the previous item's
        // icon.
        if (item.categoryNum > 0)
            holder.iv_icon.setBackgroundResource(imgs[item.categoryNum - 1]);

        holder.tv_title.setText(item.moiName == null ? "" : item.moiName);

        // Type 0 rows read, for example, 已完成3次 when doneNum is 3; other types leave the text as it
        // was.
        if (type == 0)
            holder.tv_teach_tools_assist.setText("已完成" + item.doneNum + "次");

        return v;
    }

    public void destory()
    {
        // Clearing before notifying leaves attached views with zero rows.
        list = null;
        notifyDataSetChanged();
        mContext = null;
        layoutInflater = null;
    }

    class ViewHolder
    {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_teach_tools_assist;
    }
}
