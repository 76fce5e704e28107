/*
 * Builds a popup that shows a vertical ListView of items, each row a TextView whose text comes
 * from getItemText. The constructor wires the adapter and click listener, takes its width from the
 * anchor and makes the popup focusable and closable by touching outside. Subclasses change rows by
 * overriding getItemText or createText, and can add views to the shared content layout around the
 * list.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择弹窗：列出 list 的每一项，点击后把位置交给 clickListener（由调用方 dismiss）。
 * 有 anchor 时与 anchor 同宽，否则铺满屏宽。
 */
public class SpinerPopWindow<T> extends PopupWindow {
    protected Context mContext;
    /**
     * Subclasses add views to this vertical root; the coupon popup puts its title at index 0,
     * above the list.
     */
    protected LinearLayout content;
    private List<T> list;

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener, View anchor) {
        super(context);
        this.mContext = context;
        this.list = list;

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        listView.setAdapter(new SpinerAdapter());
        listView.setOnItemClickListener(clickListener);
        content.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        // The anchor's width is known only after it has been laid out, so a null anchor or one
        // still measuring 0 falls back to MATCH_PARENT; an anchor 320 px wide gives a 320 px
        // popup.
        setWidth(anchor != null && anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touches both enabled, a touch outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 每一行显示的文字
     */
    protected String getItemText(T item) {
        // String.valueOf turns a null item into the text null and any other item into its
        // toString.
        return String.valueOf(item);
    }

    protected TextView createText() {
        TextView tv = new TextView(mContext);
        // 12 dp converted by screen density and truncated, e.g. 24 px at density 2.0.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    private class SpinerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty popup instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast on recycled rows holds because every row this adapter creates comes from
            // createText.
            TextView tv = convertView == null ? createText() : (TextView) convertView;
            tv.setText(getItemText(getItem(position)));
            return tv;
        }
    }
}
