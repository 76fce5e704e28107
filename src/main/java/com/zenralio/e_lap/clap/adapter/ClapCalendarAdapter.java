/*
 * Renders a day schedule of ClapCalendarDay entries. Each row shows the start time, the end time
 * and the appointment type name. A row's height is its minute count times three pixels, so rows on
 * screen scale with duration. When an entry has a colour, its hex colour fills the content label.
 * Views are recycled through an xUtils-injected holder kept in the view tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDay;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapCalendarAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClapCalendarDay> mList;
 /**
  * Last parsed colour. It lives on the adapter and is overwritten on every coloured bind.
  */
 int color;
    ViewHolder viewHolder = null;

    public ClapCalendarAdapter(Context context, List<ClapCalendarDay> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<ClapCalendarDay> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {


            convertView = View.inflate(parent.getContext(), R.layout.clap_item_calendar, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_time_start.setText(mList.get(position).start_time);
        viewHolder.tv_time_end.setText(mList.get(position).end_time);

        viewHolder.tv_content.setText(mList.get(position).appointment_type_name);

        // An entry with an empty colour gets no background colour; its height still follows its minutes.
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {
                // parseInt with radix 16 throws on non-hex text, so this log line is the first
                // check before parseColor. "FF8800" passes; "#FF8800" fails because '#' is not a
                // hex digit. "FFFF8800" also fails, because it exceeds the int range.
                Logger.d("二进制色号", Integer.parseInt(mList.get(position).colour, 16) + "");
                // The '#' is added here, so colour must be six or eight hex digits without it.
                color = Color.parseColor("#"+mList.get(position).colour);

                viewHolder.tv_content.setBackgroundColor(color);

                // Example: 40 minutes gives a height of 120 px. The width fills the parent, and
                // the params type assumes the row sits in a RelativeLayout.
                RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,mList.get(position).minute*3);  //width,height

                viewHolder.ll_item.setLayoutParams(params);



            } catch (Exception e) {
                // Nothing is reset on failure, so the row keeps the background and height from
                // whatever item the recycled view showed before.
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        } else {
            // Transparent clears a colour left over from the recycled view's previous item.
            viewHolder.tv_content.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.ll_item.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mList.get(position).minute * 3));
        }


        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tv_content)
        TextView tv_content;


        @ViewInject(R.id.tv_time_start)
        TextView tv_time_start;
        @ViewInject(R.id.tv_time_end)
        TextView tv_time_end;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
