/*
 * Adapter that shows evaluation results as rows. Each row has an icon picked from the item's
 * category_id and the item's content text. Data arrives through setList, which replaces the list
 * and refreshes. destory releases the list, context and inflater.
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
import com.xy.ara.data.bean.EvaluateResultBean;

import java.util.LinkedList;

/**
 * 评估结果
 */
public class ListEvaluateResultAdapter extends BaseAdapter
{
    Context mContext;

    LinkedList<EvaluateResultBean> list = null;
    EvaluateResultBean item = null;
    LayoutInflater layoutInflater = null;

    /**
     * Indexed by category_id - 1, so category_id must be 1 to 6; for example category_id 3 gives
     * imgs[2], the cognition icon.
     */
    int[] imgs = {
            R.mipmap.ic_module_slight_action,
            R.mipmap.ic_module_big_action,
            R.mipmap.ic_module_cognition,
            R.mipmap.ic_module_language,
            R.mipmap.ic_module_social_contact,
            R.mipmap.ic_module_self_help
    };

    public ListEvaluateResultAdapter(Context context)
    {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(LinkedList<EvaluateResultBean> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // No list, before setList or after destory, counts as zero rows.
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
        // Reuses the recycled row and its ViewHolder tag, so each layout is inflated once per row
        // view.
        if (convertView == null)
        {
            holder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.item_evaluate_result, null);
            holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else
        {
            holder = (ViewHolder) v.getTag();
        }

        item = list.get(position);

        // A null item leaves a recycled row showing the previous item's icon and text.
        if (item != null)
        {
            holder.iv_icon.setBackgroundResource(imgs[item.category_id - 1]);
            holder.tv_name.setText(item.content == null ? "" : item.content);
        }

        return v;
    }

    /**
     * The list is cleared and notifyDataSetChanged runs first, so attached views drop to zero rows
     * before the inflater is released.
     */
    public void destory()
    {
        list = null;
        notifyDataSetChanged();
        mContext = null;
        layoutInflater = null;
    }

    class ViewHolder
    {
        ImageView iv_icon;
        TextView tv_name;
    }
}
