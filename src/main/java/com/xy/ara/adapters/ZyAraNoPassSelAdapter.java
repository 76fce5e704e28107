/*
 * Adapter that lists rejection reasons, one text row for each string in the array given to
 * setData.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.ara.R;

/**
 * 不通过原因选择的Adapter
 */
public class ZyAraNoPassSelAdapter extends BaseAdapter
{
    public Context context;
    private String[] arrReason;

    public ZyAraNoPassSelAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * No notifyDataSetChanged here, so the array must be set before the list is attached, or the
     * caller must notify afterwards.
     */
    public void setData(String[] arrReason)
    {
        this.arrReason = arrReason;
    }

    @Override
    public int getCount()
    {
        // Requires setData to have run; the count is the array length.
        return arrReason.length;
    }

    @Override
    public Object getItem(int i)
    {
        return arrReason[i];
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        // Inflates a new row on every call instead of reusing convertView.
        View view = View.inflate(context, R.layout.zy_ara_nopass_sel_item, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_nopass_reason);
        textView.setText(arrReason[i]);
        return view;
    }
}
