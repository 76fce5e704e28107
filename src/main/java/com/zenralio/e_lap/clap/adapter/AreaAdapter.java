/*
 * Shows a plain list of area names. Each row is a new padded TextView holding one ClapArea's area
 * name. The list can be swapped with setPostAreaList.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.clap.bean.ClapArea;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    public Context mContext;
    public List<ClapArea> adapter_list;

    public AreaAdapter(Context pk_context, List<ClapArea> adapter_list) {
        this.adapter_list = adapter_list;
        this.mContext = pk_context;
    }

    /**
     * Only the list reference is replaced. The caller must still call notifyDataSetChanged for the
     * list to redraw.
     */
    public void setPostAreaList(List<ClapArea> datas) {
        this.adapter_list = datas;
    }

    @Override
    public int getCount() {
        return adapter_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new TextView is built on every call and convertView is ignored, so no row state
        // carries over from a recycled view.
        TextView tv = new TextView(mContext);
        tv.setPadding(20, 20, 20, 20);
        tv.setTextSize(18);
        tv.setText(adapter_list.get(position).getmAreaName());
        return tv;
    }
}
