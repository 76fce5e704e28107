/*
 * Lists cancel reasons and shows a check icon on one row, the row at mIndex. Each bind sets the
 * reason text and picks the icon's visibility from the position. Rows are recycled through an
 * xUtils-injected ViewHolder.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherCancle;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 取消原因单选列表, 选中的一行(setIndex)显示勾
 */
public class ClapTeacherCancleAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ClapTeacherCancle.ReasonBean> mList;
    /**
     * Defaults to 0, so the first reason is checked until setIndex is called; an index past the
     * end checks none.
     */
    private int mIndex = 0;

    public ClapTeacherCancleAdapter(Context mContext, ArrayList<ClapTeacherCancle.ReasonBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * 设置选中位置, 之后调用 notifyDataSetChanged() 刷新
     */
    public void setIndex(int index) {
        this.mIndex = index;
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
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_teacher_cancle, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_reason.setText(mList.get(position).reason);
        // The visibility is set on every bind, because a recycled row may still show the check
        // from its old position; INVISIBLE keeps the icon's space, so the text does not shift.
        viewHolder.iv_check.setVisibility(position == mIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_reason)
        TextView tv_reason;
        @ViewInject(R.id.iv_check)
        ImageView iv_check;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
