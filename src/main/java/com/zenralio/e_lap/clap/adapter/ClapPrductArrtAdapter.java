/*
 * Renders attribute cells by name and marks the one matching mSelect. Each bind sets the name,
 * stores the attribute on the background view, and chooses pink or gray by comparing with the
 * selection passed in. mSelect is set only in the constructor.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品规格选择格子。rl_arrt_bg 的 tag 存放该格的 ClapProductAttr, 点击时页面从 tag 取出;
 * 当前选中的规格显示粉色边框, 其余灰色
 */
public class ClapPrductArrtAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapProductAttr> mList;
    private ClapProductAttr mSelect;

    public ClapPrductArrtAdapter(Context mContext, List<ClapProductAttr> mList, ClapProductAttr select) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSelect = select;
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
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_product_arrt, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClapProductAttr attr = mList.get(position);
        viewHolder.tv_arrt.setText(attr.getAttr_name());
        // The tag is reset on every bind, so a recycled view's tag always matches the attribute it
        // now shows.
        viewHolder.rl_arrt_bg.setTag(attr);
        // Compares references, not equals, so the selection must be the same instance held in
        // mList; an equal copy is not highlighted, and a null selection highlights nothing.
        if (attr == mSelect) {
            viewHolder.rl_arrt_bg.setBackgroundResource(R.drawable.clap_corner_edittext_bg_pink_2);
        } else {
            viewHolder.rl_arrt_bg.setBackgroundResource(R.drawable.clap_corner_edittext_bg_gray_2);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.rl_arrt_bg)
        RelativeLayout rl_arrt_bg;
        @ViewInject(R.id.tv_arrt)
        TextView tv_arrt;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
