/*
 * Narrows the generic popup to coupon items, showing each coupon's name as its row, with an
 * optional title row added above the list.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenralio.e_lap.clap.bean.ClapCoupons;

import java.util.List;

/**
 * 优惠券选择弹窗：每行显示优惠券名称；带 title 时在列表上方显示标题（如"活动"）
 */
public class SpinerPopWindowCoupons<T extends ClapCoupons> extends SpinerPopWindow<T> {

    public SpinerPopWindowCoupons(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, View anchor) {
        super(context, list, clickListener, anchor);
    }

    public SpinerPopWindowCoupons(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, View anchor, String title) {
        super(context, list, clickListener, anchor);
        TextView tvTitle = createText();
        tvTitle.setText(title);
        // The title reuses the row styling from createText and only switches its colour to black.
        tvTitle.setTextColor(Color.BLACK);
        // 标题不在列表里，列表的位置仍与 list 一一对应
        content.addView(tvTitle, 0);
    }

    @Override
    protected String getItemText(T item) {
        // Row text is the name field instead of the base class's String.valueOf of the whole item.
        return item.name;
    }
}
