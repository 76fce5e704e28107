/*
 * Binds ClapVirtualKidData entries to rows of clap_item_virtual_kids: nickname, appointment date,
 * a start-to-end time range, the event name and a round avatar loaded from UrlBase_img plus icon.
 * The image options are built once in the constructor. Row views are recycled through a ViewHolder
 * in the view tag, and setList swaps the whole backing list.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 测评预约列表: 宝宝头像、名字、预约日期、时间段和项目
 */
public class ClapVirtualKidsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ClapVirtualKidData> mList;
    private DisplayImageOptions options;

    public ClapVirtualKidsAdapter(Context context, ArrayList<ClapVirtualKidData> list) {
        mContext = context;
        mList = list;
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    /**
     * 只换引用, 之后调用 notifyDataSetChanged() 刷新
     */
    public void setList(ArrayList<ClapVirtualKidData> list) {
        mList = list;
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
        // Ids are positions, so they change meaning when setList replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_virtual_kids, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each bind, so a reused row keeps nothing from the kid it
        // showed before.
        ClapVirtualKidData kid = mList.get(position);
        viewHolder.tv_name.setText(kid.nick_name);
        viewHolder.tv_date.setText(kid.appointment_time);
        // The two times are joined with "--", so a start_time of "09:00" and an end_time of
        // "10:00" show as "09:00--10:00".
        viewHolder.tv_time.setText(kid.start_time + "--" + kid.end_time);
        viewHolder.tv_event.setText(kid.event_name);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + kid.icon, viewHolder.iv_header, options);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_date)
        TextView tv_date;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_event)
        TextView tv_event;

        ViewHolder(View view) {
            // xUtils fills each @ViewInject field from the row view by id.
            x.view().inject(this, view);
        }
    }
}
