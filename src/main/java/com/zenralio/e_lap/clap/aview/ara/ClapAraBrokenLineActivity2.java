/*
 * Shows a child's assessment results as a line chart with one series per category "1" to "6",
 * plotted against a month range. The presenter is created in initView and delivers a
 * ZyAraBrokenLineInfo through setData, which sets the month range and starts a redraw. Every
 * redraw runs xPoint, then judgePoint, then initLineChart, in that order. xPoint rebuilds the axis
 * slots, which judgePoint's bounds check and initLineChart's X axis both depend on. The toggle
 * grid and the age query both edit shared state (ans_is_sel, minAge, maxAge) and then repeat the
 * same sequence.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAraBrokenLine;
import com.zenralio.e_lap.clap.presenter.ClapRarBrokenLinePresenter;
import com.xy.ara.adapters.ZyAraBrokenActionAdapter;
import com.xy.ara.data.bean.ZyAraBrokenLineBean2;
import com.xy.ara.data.bean.ZyAraBrokenLineInfo;
import com.xy.ara.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;

/**
 * The layout and the two ViewInject fields are bound through xUtils annotations, and the remaining
 * views are looked up by id in assignViews.
 */
@ContentView(R.layout.zy_ara_activity_broken_line)
public class ClapAraBrokenLineActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapIAraBrokenLine {


    @ViewInject(R.id.tab_head_left)
    ImageView tab_head_left;
    @ViewInject(R.id.header_title)
    TextView header_title;

    private ImageView btnBrokenLine;
    private ImageView btnRight;


    private MyGridView zy_ara_gv_action;

    private ZyAraBrokenActionAdapter zyAraBrokenActionAdapter;
    private TextView zy_ara_tv_query;
    private EditText zy_ara_et_min_age;
    private EditText zy_ara_et_max_age;

    private ImageView zy_ara_iv_question;

    //参数
    String kid_id;//小孩id
    /**
     * Read from the kid_month extra in initView, and 0 when that extra is absent.
     */
    int month;//小孩月份


    private LineChartView line_chart;

    /**
     * The chart's inclusive month range comes from the data in setData. The query button replaces
     * it only when the typed minimum is below the typed maximum.
     */
    private int maxAge;//最大月份
    private int minAge;//最小月份
    private String childrenTwoId;

    private int differences = -1;

    /**
     * Last result delivered by setData; the chart reads its series through linkedList_line, not
     * through this field.
     */
    ZyAraBrokenLineInfo data;

    private ClapRarBrokenLinePresenter presenter;

    @Override
    protected void onDestroy() {
        // Detaches the presenter's handler and nulls the field, so the null check also covers a
        // second call.
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void assignViews() {
        header_title.setText("测评结果");

        // The right header icon is reused here, and its click finishes the activity just like the
        // back arrow does (see onClick).
        btnBrokenLine = (ImageView) findViewById(R.id.tab_head_right);
        btnBrokenLine.setVisibility(View.VISIBLE);
        btnBrokenLine.setImageResource(R.mipmap.zy_ara_top_column);
        btnBrokenLine.setOnClickListener(this);


        zy_ara_gv_action = (MyGridView) findViewById(R.id.zy_ara_gv_action);

        line_chart = (LineChartView) findViewById(R.id.line_chart);
        zy_ara_tv_query = (TextView) findViewById(R.id.zy_ara_tv_query);


        zy_ara_et_min_age = (EditText) findViewById(R.id.zy_ara_et_min_age);
        zy_ara_et_max_age = (EditText) findViewById(R.id.zy_ara_et_max_age);


        zy_ara_iv_question = (ImageView) findViewById(R.id.zy_ara_iv_question);
        zy_ara_iv_question.setOnClickListener(this);

        tab_head_left.setOnClickListener(this);


    }


    @Override
    protected void initView() {
        // kid_id stays null if the extra is missing, and getID returns it unchanged.
        kid_id = getIntent().getStringExtra("kid_id");
        month = getIntent().getIntExtra("kid_month", 0);

        presenter = new ClapRarBrokenLinePresenter(ClapAraBrokenLineActivity2.this, this);
        presenter.init();
        getIntent().getExtras();

        // minAge starts at 0 and maxAge at its default of 0, so xPoint does nothing until setData
        // or a query supplies a wider range.
        minAge = 0;

        childrenTwoId = kid_id;
        // ans_is_sel must hold its eight entries before the adapter is built from it and before
        // any toggle indexes into it.
        setDataList();
        zyAraBrokenActionAdapter = new ZyAraBrokenActionAdapter(ClapAraBrokenLineActivity2.this, ans_is_sel);
        zy_ara_gv_action.setAdapter(zyAraBrokenActionAdapter);


        // These fields get number-only keyboards, but the query handler still checks for empty
        // text before parsing.
        zy_ara_et_min_age.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        zy_ara_et_max_age.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        zy_ara_tv_query.setOnClickListener(this);
        // Index 6 is the select-all entry and indices 0 to 5 are the six categories, kept
        // consistent in both directions. Example: with all selected, tapping 2 clears entries 2
        // and 6. Tapping 2 again sets it, finds 0 to 5 all true, and sets 6 again. Tapping 6 while
        // it is set clears 0 to 5 as well.
        zyAraBrokenActionAdapter.setOnItemClick(new ZyAraBrokenActionAdapter.OnItemClickListen() {
            @Override
            public void onClick(View view, int index) {
                if (ans_is_sel.get(index)) {
                    ans_is_sel.set(index, false);
                    if (index == 6) {
                        int i = 0;
                        while (i < 6) {
                            ans_is_sel.set(i, false);
                            i++;
                        }
                    } else {
                        ans_is_sel.set(6, false);
                    }
                } else {
                    ans_is_sel.set(index, true);
                    if (index == 6) {
                        int i = 0;
                        while (i < 6) {
                            ans_is_sel.set(i, true);
                            i++;
                        }
                    } else {
                        boolean allSelected = true;
                        for (int i = 0; i < 6; i++) {
                            if (ans_is_sel.get(i) == false) {
                                allSelected = false;
                            }
                        }
                        if (allSelected) {
                            ans_is_sel.set(6, true);
                        }
                    }

                }

                // After the flags change, the grid images are refreshed and the chart is rebuilt
                // with the full redraw sequence. Deselected categories end up with empty series,
                // which hides their lines.
                zyAraBrokenActionAdapter.setImageData(ans_is_sel);
                xPoint();
                judgePoint(linkedList_line);
                initLineChart();


            }
        });


    }

    /**
     * Selection flags, eight entries that all start true. Positions 0 to 5 gate categories "1" to
     * "6" in judgePoint, 6 is the select-all entry, and 7 is not read by the code here.
     */
    List<Boolean> ans_is_sel = new ArrayList<>();

    /**
     * Appends eight true entries and does not reset the list; initView calls it once, before the
     * adapter is built.
     */
    public void setDataList() {
        for (int i = 0; i < 8; i++) {
            ans_is_sel.add(true);
        }
    }

    /**
     * Receives the presenter's result, and the cast fails with a ClassCastException for any other
     * type. The month range comes from small_age and big_age, and the series list replaces
     * linkedList_line before the redraw.
     */
    @Override
    public void setData(Object data) {

        this.data = (ZyAraBrokenLineInfo) data;
        minAge = this.data.small_age;
        maxAge = this.data.big_age;

        childrenTwoId = kid_id;
        xPoint();
        linkedList_line = this.data.data;
        judgePoint(linkedList_line);
        initLineChart();

    }

    /**
     * One point list per category series, refilled by judgePoint; default_action_point is filled
     * by xPoint with a y = 0 point for each axis slot.
     */
    private List<PointValue> slight_action_point = new ArrayList<>();
    private List<PointValue> big_action_point = new ArrayList<>();
    private List<PointValue> cognition_action_point = new ArrayList<>();
    private List<PointValue> language_action_point = new ArrayList<>();
    private List<PointValue> social_action_point = new ArrayList<>();
    private List<PointValue> self_action_point = new ArrayList<>();
    private List<PointValue> default_action_point = new ArrayList<>();

    /**
     * 初始化坐标轴
     **/
    private void initLineChart() {
        // Seven lines in a fixed order: the six category series, then the transparent default
        // series.
        List<Line> lines = new ArrayList<Line>();

        // The later setCubic(true) overrides this setCubic(false), so each line is drawn smoothed,
        // and labels appear only for a selected point.
        Line line1 = new Line(slight_action_point).setColor(Color.rgb(154, 99, 156)).setCubic(false);
        line1.setShape(ValueShape.CIRCLE);
        line1.setCubic(true);
        line1.setFilled(false);
        line1.setHasLabelsOnlyForSelected(true);
        line1.setHasLines(true);
        line1.setHasPoints(true);
        line1.setStrokeWidth(1);
        line1.setPointRadius(3);
        lines.add(line1);

        Line line2 = new Line(big_action_point).setColor(Color.rgb(216, 65, 116)).setCubic(false);
        line2.setShape(ValueShape.CIRCLE);
        line2.setCubic(true);
        line2.setFilled(false);
        line2.setHasLabelsOnlyForSelected(true);
        line2.setHasLines(true);
        line2.setHasPoints(true);
        line2.setStrokeWidth(1);
        line2.setPointRadius(3);
        lines.add(line2);

        Line line3 = new Line(cognition_action_point).setColor(Color.rgb(177, 186, 61)).setCubic(false);
        line3.setShape(ValueShape.CIRCLE);
        line3.setCubic(true);
        line3.setFilled(false);
        line3.setHasLabelsOnlyForSelected(true);
        line3.setHasLines(true);
        line3.setHasPoints(true);
        line3.setStrokeWidth(1);
        line3.setPointRadius(3);
        lines.add(line3);

        Line line4 = new Line(language_action_point).setColor(Color.rgb(112, 121, 176)).setCubic(false);
        line4.setShape(ValueShape.CIRCLE);
        line4.setCubic(true);
        line4.setFilled(false);
        line4.setHasLabelsOnlyForSelected(true);
        line4.setHasLines(true);
        line4.setHasPoints(true);
        line4.setStrokeWidth(1);
        line4.setPointRadius(3);
        lines.add(line4);

        Line line5 = new Line(social_action_point).setColor(Color.rgb(123, 184, 125)).setCubic(false);
        line5.setShape(ValueShape.CIRCLE);
        line5.setCubic(true);
        line5.setFilled(false);
        line5.setHasLabelsOnlyForSelected(true);
        line5.setHasLines(true);
        line5.setHasPoints(true);
        line5.setStrokeWidth(1);
        line5.setPointRadius(3);
        lines.add(line5);

        Line line6 = new Line(self_action_point).setColor(Color.rgb(86, 170, 217)).setCubic(false);
        line6.setShape(ValueShape.CIRCLE);
        line6.setCubic(true);
        line6.setFilled(false);
        line6.setHasLabelsOnlyForSelected(true);
        line6.setHasLines(true);
        line6.setHasPoints(true);
        line6.setStrokeWidth(1);
        line6.setPointRadius(3);
        lines.add(line6);

        // This transparent line has y = 0 points across every axis slot, so the chart's extent
        // covers the whole month range even when the category series are empty or short.
        Line line7 = new Line(default_action_point).setColor(Color.TRANSPARENT).setCubic(false);
        line7.setShape(ValueShape.CIRCLE);
        line7.setCubic(true);
        line7.setFilled(false);
        line7.setHasLabelsOnlyForSelected(true);
        line7.setHasLines(true);
        line7.setHasPoints(true);
        lines.add(line7);


        LineChartData data = new LineChartData();
        data.setLines(lines);


        //将初始化点的集合数据设置为x轴坐标
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(true);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(getResources().getColor(R.color.color_424242));  //设置字体颜色
        axisX.setTextSize(10);   //设置字体大小
        // Labels come from mAxisValues, built by xPoint, so the axis shows months minAge to maxAge
        // at x positions 0 to n-1.
        axisX.setValues(mAxisValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        //设置y轴数据
        Axis axisYLeft = new Axis();  //Y轴
        // The Y axis gets no explicit values, so the library generates its labels from the data
        // range.
        axisYLeft.setMaxLabelChars(7); //左轴max labels
        axisYLeft.setTextSize(10);    //设置字体大小
        axisYLeft.setTextColor(getResources().getColor(R.color.color_424242));
        data.setAxisYLeft(axisYLeft);

        line_chart.setInteractive(false);
        line_chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        line_chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // The whole chart model is replaced on every redraw, and the view is made visible once
        // data has been set.
        line_chart.setLineChartData(data);
        line_chart.setVisibility(View.VISIBLE);

    }

    /**
     * X axis slots rebuilt by xPoint, where slot i is labelled with month minAge + i.
     */
    private List<AxisValue> mAxisValues = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_head_left:
                finish();
                break;
            case R.id.tab_head_right:
                finish();
                break;
            case R.id.zy_ara_iv_question:
                showPopWindow(v);
                break;

            // The query applies only when both fields are filled and min is strictly below max;
            // otherwise the current range stays. Example: 6 and 12 give seven slots labelled 6 to
            // 12.
            case R.id.zy_ara_tv_query://查询
                if (!TextUtils.isEmpty(zy_ara_et_min_age.getText().toString()) && !TextUtils.isEmpty(zy_ara_et_max_age.getText().toString())) {
                    int min = Integer.parseInt(zy_ara_et_min_age.getText().toString());
                    int max = Integer.parseInt(zy_ara_et_max_age.getText().toString());
                    if (min < max) {
                        minAge = min;
                        maxAge = max;
                        xPoint();
                        judgePoint(linkedList_line);
                        initLineChart();
                    }
                }
                break;
        }
    }

    /**
     * Month labels for the current range; its size bounds the x positions that judgePoint accepts.
     */
    List<String> x_list = new ArrayList<>();

    /**
     * Series data, one entry per category. It stays empty until setData replaces it, so redraws
     * before then add no points.
     */
    LinkedList<ZyAraBrokenLineBean2> linkedList_line = new LinkedList<>();

    /**
     * Rebuilds each category's points from the matching entry in linkedList. A series is cleared
     * only when its category appears in the list, and it stays empty when its flag in ans_is_sel
     * is off. A null or empty list changes nothing, so earlier points remain. Entry j is kept when
     * j - minAge is below the slot count, the entry and its childrenTwoId are non-null, and its
     * moon_age lies in minAge to maxAge.
     */
    private void judgePoint(LinkedList<ZyAraBrokenLineBean2> linkedList) {
        if (linkedList != null && linkedList.size() > 0) {
            for (int i = 0; i < linkedList.size(); i++) {
                if ("1".equals(linkedList.get(i).category_id)) {
                    slight_action_point.clear();
                    if (ans_is_sel.get(0)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                // x is the entry's list position shifted by minAge, not its
                                // moon_age. For example, minAge 3 and j 5 give x 2, the slot
                                // labelled "5".
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            Logger.d("linebroken", "xxx  = " + (j - minAge) + "   yyy= " + linkedList.get(i).getNewList().get(j).age_point + "");

                                            // y is the entry's age_point value as delivered.
                                            slight_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if ("2".equals(linkedList.get(i).category_id)) {
                    // Categories "2" to "6" follow the same rules as "1", each gated by its own
                    // flag at index 1 to 5.
                    big_action_point.clear();
                    if (ans_is_sel.get(1)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            big_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if ("3".equals(linkedList.get(i).category_id)) {
                    cognition_action_point.clear();
                    if (ans_is_sel.get(2)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            cognition_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if ("4".equals(linkedList.get(i).category_id)) {
                    language_action_point.clear();
                    if (ans_is_sel.get(3)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            language_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if ("5".equals(linkedList.get(i).category_id)) {
                    social_action_point.clear();
                    if (ans_is_sel.get(4)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            social_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));

                                        }
                                    }
                                }
                            }
                        }

                    }
                } else if ("6".equals(linkedList.get(i).category_id)) {
                    self_action_point.clear();
                    if (ans_is_sel.get(5)) {
                        if (linkedList.get(i).getNewList() != null && linkedList.get(i).getNewList().size() > 0) {

                            for (int j = 0; j < linkedList.get(i).getNewList().size(); j++) {
                                if (j - minAge < x_list.size() && linkedList.get(i).getNewList().get(j) != null) {
                                    if (linkedList.get(i).getNewList().get(j).childrenTwoId != null) {
                                        if (linkedList.get(i).getNewList().get(j).moon_age >= minAge && linkedList.get(i).getNewList().get(j).moon_age <= maxAge) {
                                            self_action_point.add(new PointValue(j - minAge, linkedList.get(i).getNewList().get(j).age_point));
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * Does nothing unless minAge < maxAge, which leaves the previous slots in place. Otherwise it
     * makes maxAge - minAge + 1 slots. For example, 3 to 6 gives labels "3" to "6" at x 0 to 3 and
     * default points (0,0) to (3,0).
     */
    private void xPoint() {
        if (minAge < maxAge) {
            x_list.clear();
            for (int i = minAge; i <= maxAge; i++) {
                x_list.add("" + i);
            }
            mAxisValues.clear();
            default_action_point.clear();
            //填充X轴的坐标名称
            for (int i = 0; i < x_list.size(); i++) {
                //将坐标点的X坐标使用初始化的点来展现（此处x=i）
                mAxisValues.add(new AxisValue(i).setLabel(x_list.get(i)));
                default_action_point.add(new PointValue(i, 0));
            }
        }
    }

    /**
     * Full-screen, focusable popup centred on the screen. The transparent background drawable lets
     * outside touches dismiss it, and the close icon dismisses it too.
     */
    private void showPopWindow(View anchor) {
        // Inflated with a null parent, so the root's layout parameters are not applied; the width
        // and height set below decide the popup's size.
        View views = LayoutInflater.from(mContext).inflate(R.layout.zy_ara_question_pop_window, null);
        final PopupWindow mPopWindow = new PopupWindow();
        mPopWindow.setContentView(views);
        ImageView dismiss = (ImageView) views.findViewById(R.id.zy_ara_iv_question_cancel);
        TextView tvContent = (TextView) views.findViewById(R.id.zy_ara_tv_question_content);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the kid_id extra, or null when the intent lacked it.
     */
    @Override
    public String getID() {
        return kid_id;
    }
}
