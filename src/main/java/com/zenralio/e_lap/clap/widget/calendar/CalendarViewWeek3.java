/*
 * Shows one week of a calendar as seven date cells, a column of time labels and a column of
 * appointment blocks for the chosen day, together with a form for booking a new appointment.
 * loading records a page code and asks the ClapCalendarPresenter for data. setData then fills the
 * cells, picks a day (calendarPage.week − 1 when the page code is 1000, otherwise the first day)
 * and draws that day's blocks through clickSelect and setColor. Every dropdown uses one
 * SpinerPopWindow, and its pick is routed by the view id saved in type when the dropdown was
 * opened. Confirming the form opens a reusable dialog to pick a kid, and presenter.submit() is
 * called only after a kid is picked, while the public getters return the current form values.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapCritualKidChooseAdapter;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKid;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * Serves as the click listener for its own views and the dialog's buttons, the item listener for
 * the popups, and the item listener for the kid grid, each kept apart by its own callback
 * signature.
 */
public class CalendarViewWeek3 extends CalendarViewBase implements View.OnClickListener, AdapterView.OnItemClickListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    ClapCalendarPage calendarPage;
    private SpinerPopWindow pop;
    LinearLayout ll_calendar_left;
    RelativeLayout ll_calendar_right;
    private LinearLayout llCalendarLeft;
    private RelativeLayout llCalendarRight;
    /**
     * Cells in week order; onClick maps selet_1 to selet_7 onto indices 0 to 6, and every loop
     * over days assumes exactly seven entries.
     */
    ClapCalendarDate[] textViews;
    private TextView tvAddress1;
    private EditText tvAddress2;
    private TextView tvEvetn1;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private EditText tvEvetn2;
    private String[] times;
    //提交
    private TextView tvNext;
    private RelativeLayout rlNext;
    private RelativeLayout rl_next_dialog;
    private ClapCalendarPresenter presenter;
    private Dialog mDialoChoose;
    /**
     * timeList holds start choices and timeList2 end choices, both starting at 09:00 in 5-minute
     * steps, so equal indices name the same time of day.
     */
    private ArrayList<String> timeList;
    private ArrayList<String> timeList2;
    private float mdensity;
    /**
     * Id of the last clicked view, kept so onItemClick knows which popup produced a selection.
     */
    private int type;
    /**
     * Index 0 to 6 of the selected day within calendarPage.data; clickSelect(ClapCalendarPage,
     * int) sets it.
     */
    private int index_week = 0;
    /**
     * Cell that carries the today marker; it changes only when a page with code 1000 arrives in
     * setData.
     */
    private int index_week_today = 0;
    /**
     * Page code passed to loading; 1000 switches setData and setColor to the current-week
     * behaviour.
     */
    private int page = 0;
    /**
     * Used to derive the end time: onItemClick moves data_time / 5 entries further along
     * timeList2.
     */
    private int data_time = 0;
    private TextView tvTime;
    private TextView tvDate;
    private LinearLayout llBottom;
    RelativeLayout rl_address;
    RelativeLayout rl_evetn;
    private int color;
    private ClapCalendarDate selet1;
    private ClapCalendarDate selet2;
    private ClapCalendarDate selet3;
    private ClapCalendarDate selet4;
    private ClapCalendarDate selet5;
    private ClapCalendarDate selet6;
    private ClapCalendarDate selet7;
    Context mContext;
    /**
     * Receives the month title and the finish request from the back button.
     */
    ClapICalendarActivity uiview;

    public CalendarViewWeek3(Context context, ClapICalendarActivity uiview) {
        super(context);
        mContext = context;
        this.uiview = uiview;
        findTitleView();
        init();
    }

    protected void findTitleView() {
        // Inflates the layout with this view as parent, so every findViewById below searches its
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.calendar_fragment3, this);
        ll_calendar_left = (LinearLayout) findViewById(R.id.ll_calendar_left);
        ll_calendar_right = (RelativeLayout) findViewById(R.id.ll_calendar_right);
        selet1 = (ClapCalendarDate) findViewById(R.id.selet_1);
        selet2 = (ClapCalendarDate) findViewById(R.id.selet_2);
        selet3 = (ClapCalendarDate) findViewById(R.id.selet_3);
        selet4 = (ClapCalendarDate) findViewById(R.id.selet_4);
        selet5 = (ClapCalendarDate) findViewById(R.id.selet_5);
        selet6 = (ClapCalendarDate) findViewById(R.id.selet_6);
        selet7 = (ClapCalendarDate) findViewById(R.id.selet_7);
        textViews = new ClapCalendarDate[]{selet1, selet2, selet3, selet4, selet5, selet6, selet7};
        llCalendarLeft = (LinearLayout) findViewById(R.id.ll_calendar_left);
        llCalendarRight = (RelativeLayout) findViewById(R.id.ll_calendar_right);

        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvEvetn1 = (TextView) findViewById(R.id.tv_evetn_1);
        tvEvetn2 = (EditText) findViewById(R.id.tv_evetn_2);
        tvAddress1 = (TextView) findViewById(R.id.tv_address_1);
        tvAddress2 = (EditText) findViewById(R.id.tv_address_2);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        //事件地址
        rl_evetn = (RelativeLayout) findViewById(R.id.rl_evetn);
        rl_evetn.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        //开始时间
        tvStartTime.setOnClickListener(this);
        //提交
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setText("确认");
        rlNext.setOnClickListener(this);


        // Every date cell reports to onClick, where its id selects the day index.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(this);
        }
        // Gives initial focus to the first date cell rather than to one of the EditText fields.
        selet1.setFocusable(true);
        selet1.setFocusableInTouchMode(true);
        selet1.requestFocus();
    }

    private void init() {
        presenter = new ClapCalendarPresenter(mContext, this);

        // 9:00 to 21:00 gives (1260 − 540) / 5 + 1 = 145 start choices, and 9:00 to 24:00 gives
        // 181 end choices.
        timeList = time("9:00", "21:00");
        timeList2 = time("9:00", "24:00");
        mdensity = getResources().getDisplayMetrics().density;
        times = mContext.getResources().getStringArray(R.array.calendar_time);
        // One fixed 120 px row per calendar_time label; clickSelect doubles block sizes, so 60
        // units of an appointment's minute value span one row.
        for (int i = 0; i < times.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            textView.setText(times[i]);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(15);
            ll_calendar_left.addView(textView);
        }
    }

    /**
     * Stores the page code that setData and setColor read later, so it has to be set before the
     * resulting page is applied.
     */
    public void loading(int UrlCode, int index) {
        page = UrlCode;
        presenter.loadMore(UrlCode);
    }

    private ClapVirtualKidData appointmentdata;

    /**
     * Pre-fills the form from an existing appointment, and both date fields get appointment_time.
     * A null argument leaves the fields as they are but clears the stored appointment, so
     * getAppointmentTime and getAppointmentId then return null.
     */
    public void setAppointmentData(ClapVirtualKidData data) {
        this.appointmentdata = data;
        if (data != null) {
            tvEvetn1.setText(data.event);
            tvEvetn2.setText(data.event_name);
            tvAddress1.setText(data.adds);
            tvAddress2.setText(data.adds_name);
            tvStartDate.setText(data.appointment_time);
            tvStartTime.setText(data.start_time);
            tvEndDate.setText(data.appointment_time);
            tvEndTime.setText(data.end_time);
        }
    }

    /**
     * Sets the selected day index; setData replaces it according to the page code.
     */
    public void setWeek(int week) {
        index_week = week;
    }

    /**
     * Kids offered in the booking dialog; onItemClick(View, int) writes their check flags.
     */
    public ArrayList<ClapVirtualKid> data_kid;

    @Override
    public void setData(Object data) {
        calendarPage = (ClapCalendarPage) data;
        data_kid = calendarPage.data_kid;
        setDate(calendarPage, index_week);
        data_time = calendarPage.data_time;
        Logger.d("1111", "instantiateIte 四大啊啊啊 = ");
        if (page == 1000) {
            index_week = calendarPage.week - 1;
            index_week_today = calendarPage.week - 1;
        } else {
            index_week = 0;
        }

        clickSelect(index_week);
        uiview.setTitle(calendarPage.data.get(0).year + "年" + calendarPage.data.get(0).month + "月", page);
        Logger.d("CalendarViewWeek3", "index_week = " + index_week);
    }

    /**
     * Labels each of the seven cells with its day, shows the left marker when calendar_huang is
     * "1" and the right marker when calendar_lan is "1". A null page or day list leaves the cells
     * untouched, and otherwise the list must hold at least seven days.
     */
    public void setDate(ClapCalendarPage data, int week) {
        for (int i = 0; i < 7; i++) {
            if (data == null || data.data == null || textViews == null) {
                continue;
            }
            textViews[i].setText(data.data.get(i).day);
            if ("1".equals(data.data.get(i).calendar_huang)) {
                textViews[i].setBottomBackLeft(true);
            } else {
                textViews[i].setBottomBackLeft(false);
            }
            if ("1".equals(data.data.get(i).calendar_lan)) {
                textViews[i].setBottomBackRight(true);
            } else {
                textViews[i].setBottomBackRight(false);
            }
        }
    }

    /**
     * Writes the chosen day as month 月 day 日 into both date fields and highlights only that cell.
     * It also sets or clears the today marker on index_week_today, depending on whether the
     * current page code is 1000.
     */
    public void setColor(int index) {
        tvStartDate.setText(calendarPage.data.get(index).month + "月" + calendarPage.data.get(index).day + "日");
        tvEndDate.setText(calendarPage.data.get(index).month + "月" + calendarPage.data.get(index).day + "日");
        for (int i = 0; i < 7; i++) {
            if (i == index) {
                textViews[i].setBackground(true);
            } else {
                textViews[i].setBackground(false);
            }
        }
        if (page == 1000) {
            textViews[index_week_today].setBackgroundToday(true);
        } else {
            textViews[index_week_today].setBackgroundToday(false);
        }
    }

    @Override
    public void clickSelect(int index) {
        clickSelect(calendarPage, index);
        setColor(index);
    }

    /**
     * Replaces the right column with one block per appointment of the chosen day, each placed by a
     * top margin in pixels. For minute 30 and height_time 60, the block is 60 px tall and starts
     * 120 px from the top.
     */
    public void clickSelect(ClapCalendarPage data, int week) {
        calendarPage = data;
        // Old blocks must be removed first, otherwise the previous day's blocks would stay stacked
        // under the new ones.
        ll_calendar_right.removeAllViews();
        index_week = week;
        final int size = calendarPage.data.get(index_week).date_appointment.size();
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(mContext);
            int minute = calendarPage.data.get(index_week).date_appointment.get(i).minute * 2;
            int height_time = calendarPage.data.get(index_week).date_appointment.get(i).height_time * 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minute);
            params.setMargins(0, height_time, 0, 0);
            textView.setLayoutParams(params);
            textView.setPadding((int) (16 * mdensity), (int) (4 * mdensity), (int) (16 * mdensity), (int) (4 * mdensity));
            textView.setText(calendarPage.data.get(index_week).date_appointment.get(i).appointment_type_name);
            textView.setTextColor(getResources().getColor(R.color.black));
            // A '#' is prepended, so colour is stored without it; an empty value, or one that
            // Color.parseColor rejects, leaves the block without a background colour.
            if (!TextUtils.isEmpty(calendarPage.data.get(index_week).date_appointment.get(i).colour)) {
                try {
                    color = Color.parseColor("#" + calendarPage.data.get(index_week).date_appointment.get(i).colour);
                    textView.setBackgroundColor(color);
                } catch (Exception e) {
                }
            }
            textView.setTextSize(12);
            ll_calendar_right.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        // Stored before the switch so that onItemClick can later tell which popup the pick came
        // from.
        type = view.getId();
        switch (view.getId()) {
            case R.id.selet_1:
                clickSelect(0);
                index_week = 0;
                break;
            case R.id.selet_2:
                clickSelect(1);
                index_week = 1;
                break;
            case R.id.selet_3:
                clickSelect(2);
                index_week = 2;
                break;
            case R.id.selet_4:
                clickSelect(3);
                index_week = 3;
                break;
            case R.id.selet_5:
                clickSelect(4);
                index_week = 4;
                break;
            case R.id.selet_6:
                clickSelect(5);
                index_week = 5;
                break;
            case R.id.selet_7:
                clickSelect(6);
                index_week = 6;
                break;
            case R.id.rl_back:
                uiview.finish();
                break;
            case R.id.rl_evetn:
                // The popup lists calendarPage.data_event.event; when that list is absent or empty
                // the user is asked to refresh instead.
                if (calendarPage.data_event.event == null || calendarPage.data_event.event.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                } else {
                    pop = new SpinerPopWindow<>(mContext, calendarPage.data_event.event, this, rl_evetn);
                    DensityUtil.getScreenHeight(mContext);
                    DensityUtil.dip2px(mContext, 132);
                    pop.showAsDropDown(rl_evetn);
                }


                break;
            case R.id.rl_address:
                if (calendarPage.data_adds == null || calendarPage.data_adds.adds == null || calendarPage.data_adds.adds.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                } else {
                    pop = new SpinerPopWindow<>(mContext, calendarPage.data_adds.adds, this, rl_address);
                    DensityUtil.getScreenHeight(mContext);
                    DensityUtil.dip2px(mContext, 132);
                    pop.showAsDropDown(rl_address);
                }
                break;
            case R.id.tv_start_time:
                // Start-time choices come from timeList, built in init; choosing one also sets the
                // end time in onItemClick.
                pop = new SpinerPopWindow<>(mContext, timeList, this, tvStartTime);
                DensityUtil.getScreenHeight(mContext);
                DensityUtil.dip2px(mContext, 132);
                pop.showAsDropDown(tvStartTime);
                break;
            case R.id.rl_next_dialog:
                // Submission needs a kid picked in the dialog grid; the dialog is dismissed before
                // presenter.submit() runs.
                if (TextUtils.isEmpty(kid_uniqid)) {
                    ToastUtil.showToast(mContext, "请选择宝宝");
                } else {
                    mDialoChoose.dismiss();
                    presenter.submit();
                }
                break;
            case R.id.rl_next:
                // Checks run in form order and stop at the first empty field, so each press shows
                // at most one toast.
                if (TextUtils.isEmpty(getEvent())) {
                    ToastUtil.showToast(mContext, "请选择事件类型");
                } else if (TextUtils.isEmpty(getAdds())) {
                    ToastUtil.showToast(mContext, "请选择地点");
                } else if (TextUtils.isEmpty(getStart_time())) {
                    ToastUtil.showToast(mContext, "请选择开始时间");
                } else if (TextUtils.isEmpty(getEnd_time())) {
                    ToastUtil.showToast(mContext, "请选择结束时间");
                } else
                    showDialog();
                break;
            case R.id.iv_close:
                // Clearing kid_uniqid makes the next confirm require a fresh pick.
                mDialoChoose.dismiss();
                kid_uniqid = "";
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        switch (type) {
            case R.id.rl_evetn:
                tvEvetn1.setText(calendarPage.data_event.event.get(pos));
                pop.dismiss();
                break;
            case R.id.rl_address:
                tvAddress1.setText(calendarPage.data_adds.adds.get(pos));
                pop.dismiss();
                break;
            case R.id.tv_start_time:
                tvStartTime.setText(timeList.get(pos));
                tvEndTime.setText(timeList2.get(pos + (data_time / 5)));
                pop.dismiss();
                break;
        }
    }

    public ClapCalendarPage getData() {
        return calendarPage;
    }

    public String getKid_uniqid() {
        return kid_uniqid;
    }

    public String getEvent() {
        return tvEvetn1.getText().toString();
    }

    public String getEvent_name() {
        return tvEvetn2.getText().toString();
    }

    public String getAdds() {
        return tvAddress1.getText().toString();
    }

    public String getAdds_name() {
        return tvAddress2.getText().toString();
    }

    /**
     * Joins the selected day's year, month and day with hyphens exactly as stored, without
     * padding.
     */
    public String getAppointment_time() {
        return calendarPage.data.get(index_week).year + "-" + calendarPage.data.get(index_week).month + "-" + calendarPage.data.get(index_week).day;
    }

    public String getStart_time() {
        return tvStartTime.getText().toString();
    }

    public String getEnd_time() {
        return tvEndTime.getText().toString();
    }

    /**
     * Returns a value from the appointment passed to setAppointmentData, or null when none was
     * set.
     */
    public String getAppointmentTime() {
        if (appointmentdata != null) {
            return appointmentdata.appointment_time;
        } else {
            return null;
        }

    }

    public String getAppointmentId() {
        if (appointmentdata != null) {
            return appointmentdata.appointment_id;
        } else {
            return null;
        }

    }

    /**
     * Prints the 8:00 to 12:00 list to standard output and swallows any exception.
     */
    public void getTimes() {
        try {
            ArrayList<String> date = time("8:00", "12:00");
            System.out.println(date);
        } catch (Exception e) {
        }
    }

    /**
     * Lists every time from start to end inclusive in 5-minute steps as zero-padded HH:mm, using
     * the first digits:digits match in each string. For example, "9:00" to "9:15" gives 09:00,
     * 09:05, 09:10 and 09:15. An unmatched string or an end before the start gives an empty list,
     * and hours are not wrapped, so "24:00" stays "24:00".
     */
    public static ArrayList<String> time(String startTime, String endTime) {
        ArrayList<String> result = new ArrayList<String>();
        Matcher matcherStart = Pattern.compile("([\\d]+):([\\d]+)").matcher(startTime);
        Matcher matcherEnd = Pattern.compile("([\\d]+):([\\d]+)").matcher(endTime);
        if (matcherStart.find() && matcherEnd.find()) {
            int h1 = Integer.parseInt(matcherStart.group(1));
            int m1 = Integer.parseInt(matcherStart.group(2));
            int h2 = Integer.parseInt(matcherEnd.group(1));
            int m2 = Integer.parseInt(matcherEnd.group(2));
            int total1 = h1 * 60 + m1;
            int total2 = h2 * 60 + m2;
            int diff = 5;
            for (int i = total1; i <= total2; i += diff) {
                int h = i / 60;
                int m = i % 60;
                result.add(String.format(Locale.getDefault(), "%02d:%02d", h, m));
            }
        }
        return result;
    }

    private ImageView ivClose;
    RecyclerView recyclerView;

    /**
     * Builds the dialog, its close and confirm listeners and a three-column grid only on the first
     * call. Every call then refills the date and time from the form and shows the dialog. The kid
     * adapter is also created once, and later calls give it the current data_kid and refresh it.
     */
    public void showDialog() {
        if (mDialoChoose == null) {
            mDialoChoose = new Dialog(mContext, R.style.dialog);
            mDialoChoose.setContentView(R.layout.dialog_virtual_kids_choose);
            ivClose = (ImageView) mDialoChoose.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(CalendarViewWeek3.this);
            tvDate = (TextView) mDialoChoose.findViewById(R.id.tv_date);
            tvTime = (TextView) mDialoChoose.findViewById(R.id.tv_time);
            recyclerView = (RecyclerView) mDialoChoose.findViewById(R.id.recyclerView);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

            rl_next_dialog = (RelativeLayout) mDialoChoose.findViewById(R.id.rl_next_dialog);
            rl_next_dialog.setOnClickListener(CalendarViewWeek3.this);
        }
        //填充
        tvDate.setText(getAppointment_time());
        tvTime.setText(getStart_time() + "--" + getEnd_time());
        if (kidChooseAdapter == null) {
            kidChooseAdapter = new ClapCritualKidChooseAdapter(mContext, data_kid);
            recyclerView.setAdapter(kidChooseAdapter);
            kidChooseAdapter.setOnItemClickListener(this);
        }else {
            kidChooseAdapter.setList(data_kid);
            kidChooseAdapter.notifyDataSetChanged();
        }

        mDialoChoose.show();
    }

    private String kid_uniqid;
    private ClapCritualKidChooseAdapter kidChooseAdapter;

    @Override
    public void onItemClick(View view, int position) {
        kid_uniqid = data_kid.get(position).kid_uniqid;
        for (int i = 0; i < data_kid.size(); i++) {
            if (position == i) {
                data_kid.get(i).check = true;
            } else {
                data_kid.get(i).check = false;
            }
            kidChooseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the kid list screen; FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is
     * not an Activity.
     */
    public void mFinishResult(){
        //回到列表页
        Intent intent = new Intent(mContext, ClapVirtualKidsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
