/*
 * A year, month and day picker that starts on today's date and lets the user change each part
 * through a drop-down list. A click on a part stores which part is being edited in type and opens
 * a SpinerPopWindow over the matching list. The item click returns to onItemClick, which reads
 * type again, updates that part, refreshes the day list through initDay and closes the popup held
 * in pop. getText joins the three shown values.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 日期选择控件
 *
 */

public class ClapAddKidData extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;

    private ImageView ivLeft;
    private RelativeLayout rlYear;
    private TextView tvYear;
    private RelativeLayout rlMonth;
    private TextView tvMonth;
    private RelativeLayout rlDay;
    private TextView tvDay;
    private EditText etText;
    private View viewLine;
    private TextView tvPrompt;

    /**
     * These lists back the popups. days is rebuilt in place by initDay whenever the year or month
     * changes.
     */
    private ArrayList<Integer> years = new ArrayList<>();
    private ArrayList<Integer> months = new ArrayList<>();
    private ArrayList<Integer> days = new ArrayList<>();

    private int year;
    private int month;
    private int day;
    SpinerPopWindow pop;

    /**
     * Holds the length of the month last passed to initDay. onItemClick reads it to clamp the day.
     */
    private int daysLendt;

    private int type;// 1 year 2 month 3 day

    public ClapAddKidData(Context context) {
        super(context);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public ClapAddKidData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.clap_view_kid_age, this);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        rlYear = (RelativeLayout) findViewById(R.id.rl_year);
        rlYear.setOnClickListener(this);
        tvYear = (TextView) findViewById(R.id.tv_year);
        rlMonth = (RelativeLayout) findViewById(R.id.rl_month);
        rlMonth.setOnClickListener(this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        rlDay = (RelativeLayout) findViewById(R.id.rl_day);
        rlDay.setOnClickListener(this);
        tvDay = (TextView) findViewById(R.id.tv_day);
        etText = (EditText) findViewById(R.id.et_text);

        viewLine = findViewById(R.id.view_line);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // 月份从1开始，与月份列表一致
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        tvYear.setText(year + "");
        tvMonth.setText(month + "");
        tvDay.setText(day + "");

        // 需要展示的年数据
        for (int i = 6; i >= 0; i--) {
            years.add(year - i);
        }
        // For current year Y the loop adds Y-6 up to Y. Reversing the list gives Y, Y-1, ..., Y-6,
        // with the newest year first.
        Collections.reverse(years);
        // 需要展示的月数据
        for (int j = 1; j <= 12; j++) {
            months.add(j);
        }
        initDay(year, month);
    }

    public String getText() {
        // Values are not zero padded, so year Y, month 3 and day 7 give "Y.3.7".
        return tvYear.getText().toString() + "." + tvMonth.getText().toString()+ "." + tvDay.getText().toString();
    }

    public void setPrompt(String prompt) {
        // Null or empty input clears the error. INVISIBLE keeps the prompt's space so the layout
        // does not shift, and the line goes back to the accent colour.
        if (TextUtils.isEmpty(prompt)) {
            tvPrompt.setVisibility(INVISIBLE);
            viewLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvPrompt.setVisibility(VISIBLE);
            tvPrompt.setText(prompt);
            viewLine.setBackgroundColor(getResources().getColor(R.color.red));
        }
    }

    // 月份和日的联动
    public void initDay(int year, int month) {
        // A year divisible by 4 but not by 100, or divisible by 400, gets 29 days. A year
        // divisible by 100 but not by 400 gets 28.
        if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {// 闰年
                daysLendt = 29;
            } else {// 平年
                daysLendt = 28;
            }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            daysLendt = 30;
        } else {
            daysLendt = 31;
        }

        // The list is refilled in place, so days always holds exactly 1 to daysLendt.
        days.clear();
        for (int k = 1; k <= daysLendt; k++) {
            days.add(k);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_year:
                // type must be set before showPop runs, because showPop reads it to choose the
                // list.
                type = 1;
                showPop(v);
                break;
            case R.id.rl_month:
                type = 2;
                showPop(v);
                break;
            case R.id.rl_day:
                type = 3;
                showPop(v);
                break;
        }
    }

    /**
     * Each call builds a new popup over the list chosen by type, with this as the item listener
     * and v as the anchor. The popup is stored in pop so it can be dismissed later. A type outside
     * 1 to 3 opens nothing.
     */
    public void showPop(View v) {
        if (type == 1){
            pop = new SpinerPopWindow(mContext, years,this, v);
            pop.setAnimationStyle(R.style.popup_home_style);
            pop.showAsDropDown(v);
        }else if (type == 2){
            pop = new SpinerPopWindow(mContext, months,this, v);
            pop.setAnimationStyle(R.style.popup_home_style);
            pop.showAsDropDown(v);
        }else if (type == 3){
            pop = new SpinerPopWindow(mContext, days,this, v);
            pop.setAnimationStyle(R.style.popup_home_style);
            pop.showAsDropDown(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes whichever list the popup showed, and type tells which list that was.
        if (type == 1) {
            year = years.get(i);
            tvYear.setText(year + "");
            // Rebuilds the day list so that February gets 28 or 29 entries for the new year.
            initDay(year, month);
            pop.dismiss();
        } else if (type == 2) {
            month = months.get(i);
            tvMonth.setText(month + "");
            initDay(year, month);
            // initDay must run first so that daysLendt matches the new month. For example, day 31
            // with month 4 gives daysLendt 30, so the day becomes 30.
            if (day > daysLendt) {
                day = daysLendt;
                tvDay.setText(day + "");
            }
            pop.dismiss();
        } else if (type == 3) {
            day = days.get(i);
            tvDay.setText(day + "");
            pop.dismiss();
        }
    }
}
