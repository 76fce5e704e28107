/*
 * Fills a grid of price options with a name and a price and highlights one cell. getView paints
 * the cell at mIndex pink and every other cell gray, so exactly one cell is highlighted while
 * mIndex lies within the list.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购买老师服务时可选的价格, 选中的一格(setIndex)高亮
 */
public class ClapPayGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapTeacherData.priceInfo> mList;
    /**
     * Starts at 0, so the first price is highlighted before any setIndex call; an index outside
     * the list highlights none.
     */
    private int mIndex = 0;

    public ClapPayGridViewAdapter(Context mContext, List<ClapTeacherData.priceInfo> mList) {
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
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_pay_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position).name);
        // The price is shown as its raw value after a ￥ sign, e.g. a price of 99 shows ￥99.
        viewHolder.tv_price.setText("￥" + mList.get(position).price);
        // Both branches set a background, because a recycled cell that was pink must turn gray
        // when it is bound to another position.
        if (position == mIndex) {
            viewHolder.ll_item.setBackgroundResource(R.drawable.clap_corner_edittext_bg_pink_2);
        } else {
            viewHolder.ll_item.setBackgroundResource(R.drawable.clap_corner_edittext_bg_gray_2);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_price)
        TextView tv_price;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
