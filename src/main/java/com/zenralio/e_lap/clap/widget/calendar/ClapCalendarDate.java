/*
 * Draws one day cell of the week view as a compound RelativeLayout that inflates its own layout.
 * Its setters change the day text, a selected background, a separate today marker and two bottom
 * markers. The selected and today states live on different child layouts, so a cell can show both
 * at once.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapCalendarDate extends RelativeLayout {
    private Context mContext;
    private TextView tv_text;
    private ImageView iv_bottom_left;
    private ImageView iv_bottom_right;
    private RelativeLayout rl_item;
    private RelativeLayout rl_item_today;//当天背景

    /**
     * Every constructor routes through initData, so cells work whether they are built in code or
     * inflated from XML.
     */
    public ClapCalendarDate(Context context) {
        super(context);
        initData(context);
    }

    public ClapCalendarDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ClapCalendarDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.clap_virtual_view_calendar_date, this);
        iv_bottom_left = (ImageView) findViewById(R.id.iv_bottom_left);
        iv_bottom_right = (ImageView) findViewById(R.id.iv_bottom_right);
        rl_item_today = (RelativeLayout) findViewById(R.id.rl_item_today);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        tv_text = (TextView) findViewById(R.id.tv_text);
    }

    public void setText(String data) {
        tv_text.setText(data);
    }

    /**
     * Swaps the background of rl_item_today between two drawables; passing false resets the
     * background rather than hiding the view.
     */
    public void setBackgroundToday(boolean isToday) {
        if (isToday) {
            rl_item_today.setBackgroundResource(R.drawable.clap_circle_bg_gray);
        } else {
            rl_item_today.setBackgroundResource(R.drawable.clap_corner_rectangle_transparency);
        }
    }

    /**
     * Selection state lives on rl_item only, so it does not disturb the today marker.
     */
    public void setBackground(boolean isTrue) {
        if (isTrue) {
            rl_item.setBackgroundResource(R.drawable.clap_point_calendar_date_bg);
        } else {
            rl_item.setBackgroundResource(R.drawable.clap_corner_rectangle_white);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden marker also takes no space in the layout.
     */
    public void setBottomBackLeft(boolean isVisibility) {
        if (isVisibility) {
            iv_bottom_left.setVisibility(VISIBLE);
        } else {
            iv_bottom_left.setVisibility(GONE);
        }
    }

    public void setBottomBackRight(boolean isVisibility) {
        if (isVisibility) {
            iv_bottom_right.setVisibility(VISIBLE);
        } else {
            iv_bottom_right.setVisibility(GONE);
        }
    }
}
