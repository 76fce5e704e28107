/*
 * Lists a child's bound users by nick_name and reports taps on remove through a Handler. Tapping a
 * row's remove text sends an empty message whose what is that row's position, and the Handler's
 * owner decides what follows. Rows reuse views through a ViewHolder filled by xUtils injection.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapKidBing;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 孩子已绑定的用户列表。点"解除绑定"时向 mHandler 发送 what = 行号 的消息
 */
public class ClapKidBindAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ClapKidBing.Bing> mList;
    private Handler mHandler;

    public ClapKidBindAdapter(Context mContext, ArrayList<ClapKidBing.Bing> mList, Handler mHandler) {
        this.mContext = mContext;
        this.mList = mList;
        this.mHandler = mHandler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so inflation and injection happen only
        // once per view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_kid_bind, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);
        // The listener is replaced on every bind, so a recycled view reports its current position
        // and not the position it was first built for.
        viewHolder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so the listener can read it; e.g. tapping the remove text on
                // row 2 sends what = 2.
                mHandler.sendEmptyMessage(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_remove)
        TextView tv_remove;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
