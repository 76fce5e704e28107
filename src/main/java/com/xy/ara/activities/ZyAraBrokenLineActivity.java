/*
 * Shows a child's assessment results as a line chart of six categories over a range of ages. The
 * age bounds and child id come from intent extras, getData requests data for categories 1 to 6,
 * and the callback caches the result in linkedList_line. Then xPoint builds the axis, judgePoint
 * fills each category's point list and initLineChart draws them. Later redraws reuse that cached
 * result. Both the category grid, which toggles entries of ans_is_sel, and the query button, which
 * replaces minAge and maxAge, repeat xPoint, judgePoint and initLineChart in that order, because
 * judgePoint reads x_list. The header's right button leaves for the history screen, and the
 * question icon opens a popup.
 */
package com.xy.ara.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraBrokenActionAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraBrokenLineBean;
import com.xy.ara.data.controls.ZyAraBrokenLineControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.request.ZyAraReBrokenLine;
import com.xy.ara.data.results.ResultListBean;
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

/**
 * Acts as the click listener for the query text, the header's right button and the question icon;
 * onClick tells them apart by view id.
 */
public class ZyAraBrokenLineActivity extends ZyBaseTitleActivity implements View.OnClickListener {

    private EditText zy_ara_et_min_age;
    private ImageView btnRight;
    private ImageView btnBrokenLine;
    private LineChartView line_chart;
    private MyGridView zy_ara_gv_action;
    private TextView zy_ara_tv_query;
    private EditText zy_ara_et_max_age;
    private ImageView zy_ara_iv_question;
    private ZyAraBrokenActionAdapter zyAraBrokenActionAdapter;

    private int minAge;
    private int maxAge;
    /**
     * Selection flags shared with the adapter as the same list instance: indices 0 to 5 gate
     * categories 1 to 6 and index 6 is the "all" entry. setDataList fills it with eight true
     * values, so every category starts visible, and this class reads indices 0 to 6.
     */
    private List<Boolean> ans_is_sel = new ArrayList<>();
    private String childrenTwoId;
    /**
     * Each of these six lists holds one category's points, with x as moonAge minus minAge and y as
     * differAge. judgePoint refills them and initLineChart wraps them in lines.
     */
    private List<PointValue> slight_action_point = new ArrayList<PointValue>();
    private List<PointValue> big_action_point = new ArrayList<PointValue>();
    private List<PointValue> cognition_action_point = new ArrayList<PointValue>();
    private List<PointValue> language_action_point = new ArrayList<PointValue>();
    private List<PointValue> social_action_point = new ArrayList<PointValue>();
    private List<PointValue> self_action_point = new ArrayList<PointValue>();
    /**
     * Holds one point at height 0 for every age slot, drawn as a transparent line, so the chart
     * has values across the whole axis even when a category has none.
     */
    private List<PointValue> default_action_point = new ArrayList<PointValue>();
    /**
     * Holds one axis label per age, at x index 0, 1, 2 and so on, matching the point x values.
     */
    private List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
    /**
     * Holds the ages minAge to maxAge as strings, rebuilt by xPoint.
     */
    List<String> x_list = new ArrayList<>();
    /**
     * Holds the last result that came back with returnCode 0; filter changes re-parse it instead
     * of making a new request.
     */
    LinkedList<ZyAraBrokenLineBean> linkedList_line = new LinkedList<>();

    /**
     * Created lazily in getData and reused on later calls.
     */
    ZyAraBrokenLineControl zyAraBrokenLineControl;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_broken_line;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        // The extras must be read before getData builds its request, since they seed the first
        // request and the initial axis range.
        Bundle bundle = getIntent().getExtras();
        minAge = bundle.getInt("minAge");
        maxAge = bundle.getInt("maxAge");
        childrenTwoId = bundle.getString("childrenTwoId");

        // Must run before the adapter is built, because the adapter receives this list and reads
        // its flags.
        setDataList();
        initView();
        zyAraBrokenActionAdapter = new ZyAraBrokenActionAdapter(this, ans_is_sel);
        zy_ara_gv_action.setAdapter(zyAraBrokenActionAdapter);
        zy_ara_et_min_age.setInputType(InputType.TYPE_CLASS_NUMBER);
        zy_ara_et_max_age.setInputType(InputType.TYPE_CLASS_NUMBER);

        zy_ara_tv_query.setOnClickListener(this);
        zyAraBrokenActionAdapter.setOnItemClick(new ZyAraBrokenActionAdapter.OnItemClickListen() {
            @Override
            public void onClick(View v, int position) {
                // For example, with everything selected, tapping position 1 clears it and also
                // clears the "all" flag at 6. Tapping position 1 again sets it, the loop finds 0
                // to 5 all true, and 6 is set again. Tapping 6 sets or clears 0 to 5 together.
                if (ans_is_sel.get(position)) {
                    ans_is_sel.set(position, false);
                    if (position == 6) {
                        for (int j = 0; j < 6; j++) {
                            ans_is_sel.set(j, false);
                        }
                    } else {
                        ans_is_sel.set(6, false);
                    }
                } else {
                    ans_is_sel.set(position, true);
                    if (position == 6) {
                        for (int j = 0; j < 6; j++) {
                            ans_is_sel.set(j, true);
                        }
                    } else {
                        boolean allSel = true;
                        for (int j = 0; j < 6; j++) {
                            if (!ans_is_sel.get(j)) {
                                allSel = false;
                            }
                        }
                        if (allSel) {
                            ans_is_sel.set(6, true);
                        }
                    }
                }

                // The redraw uses the cached result, so no new request is made; xPoint must come
                // first because judgePoint bounds its loop by x_list.size().
                zyAraBrokenActionAdapter.setImageData(ans_is_sel);
                xPoint();
                judgePoint(linkedList_line);
                initLineChart();
            }
        });
    }

    /**
     * Shows the header's right image with the column icon; its click is handled by onClick as a
     * move to the history screen.
     */
    private void initView() {
        setBtnBack(true);
        setTitleText("测评结果");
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
    }

    /**
     * Appends eight flags, so it relies on being called once, before the adapter is created.
     */
    public void setDataList() {
        for (int i = 0; i < 8; i++) {
                ans_is_sel.add(true);
        }
    }

    @Override
    protected void onInitData() {
        // Starts the request; the chart is drawn only when the callback returns.
        getData();
    }

    /**
     * Sends the current age range and child id; the reply goes to callback.
     */
    private void getData() {
        if (zyAraBrokenLineControl == null) {
            zyAraBrokenLineControl = new ZyAraBrokenLineControl();
        }
        ZyAraReBrokenLine request = new ZyAraReBrokenLine();

        request.minAge = minAge;
        request.maxAge = maxAge;
        request.childrenTwoId = childrenTwoId;
        // These category ids are the same ones judgePoint matches as the strings "1" to "6".
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(6);
        request.categoryIdList = list;
        zyAraBrokenLineControl.brokenLine(request, callback);
    }

    /**
     * A null result only shows a toast and draws nothing. Otherwise the axis is rebuilt and the
     * chart drawn even when returnCode is not 0; in that case the points held from before are
     * reused, which are empty on first load, so only the transparent baseline appears.
     */
    ResultListInf<ZyAraBrokenLineBean> callback = new ResultListInf<ZyAraBrokenLineBean>() {
        @Override
        public void getListResult(ResultListBean<ZyAraBrokenLineBean> result) {
            if (result == null) {
                ToastUtil.showToast(ZyAraBrokenLineActivity.this, R.string.request_data_error, false);
                return;
            }
            xPoint();
            if (result.returnCode == 0) {
                linkedList_line = result.result;
                judgePoint(result.result);
            }
            initLineChart();
        }
    };

    /**
     * Builds all seven lines from the current point lists on every call, so a deselected category
     * shows as a line with no points.
     */
    private void initLineChart() {
        /**
         * 折线的颜色（Color）  坐标轴及字的颜色（ThemeColor）
         */
        List<Line> lines = new ArrayList<Line>();
        Line line1 = new Line(slight_action_point).setColor(Color.rgb(154, 99, 156)).setCubic(false);
        line1.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line1.setCubic(true);//曲线是否平滑，即是圆滑还是尖锐
        line1.setFilled(false);//是否填充曲线的面积
        line1.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        line1.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line1.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
        line1.setStrokeWidth(1);//设置线的宽度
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

        // This line draws default_action_point in a transparent color, so its zero-height points
        // never show.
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
        Axis axisX = new Axis();  //X轴
        axisX.setHasTiltedLabels(true);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(getResources().getColor(R.color.color_424242));  //设置字体颜色
        axisX.setTextSize(10);  //设置字体大小
        // Index i is labelled with age minAge + i, so the label under point x equals its moonAge.
        axisX.setValues(mAxisValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部

        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis();  //Y轴
        axisY.setMaxLabelChars(7);   //最多几个字符
        axisY.setTextSize(10);
        axisY.setTextColor(getResources().getColor(R.color.color_424242));
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        //设置行为属性
        line_chart.setInteractive(false);
        line_chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        line_chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        line_chart.setLineChartData(data);
        line_chart.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // The view id decides among the query text, the header's right button and the question
        // icon.
        int id = v.getId();
        if (id == R.id.zy_ara_tv_query) {
            // An empty field does nothing. The number-only input type keeps out letters, and a
            // digit string too large for an int is ignored.
            if (TextUtils.isEmpty(zy_ara_et_min_age.getText().toString()) || TextUtils.isEmpty(zy_ara_et_max_age.getText().toString())) {
                return;
            } else {
                // These are stored only when both parse and the minimum is below the maximum;
                // otherwise minAge and maxAge stay and nothing is redrawn. This only filters the data
                // already loaded; a range wider than the one first requested finds no extra points.
                int newMinAge;
                int newMaxAge;
                try {
                    newMinAge = Integer.parseInt(zy_ara_et_min_age.getText().toString());
                    newMaxAge = Integer.parseInt(zy_ara_et_max_age.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (newMinAge >= newMaxAge) {
                    return;
                }
                minAge = newMinAge;
                maxAge = newMaxAge;
            }
            // Repeats the same rebuild order as the grid click, filtering the cached result to the
            // new range.
            if (minAge < maxAge) {
                xPoint();
                judgePoint(linkedList_line);
                initLineChart();
            }
        } else if (id == R.id.tab_head_right) {
            loadNext(ZyAraHistoryEvaluateResultActivity.class);
            // Finishing right after loadNext removes this screen from the back stack.
            ZyAraBrokenLineActivity.this.finish();
        } else if (id == R.id.zy_ara_iv_question) {
            // The popup is centered in the window, so the icon only supplies a window token.
            showPopWindow(v);
        }
    }

    /**
     * 根据数据列表解析数据
     *
     * @param result 需要解析的数据
     */
    private void judgePoint(LinkedList<ZyAraBrokenLineBean> result) {
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {

                // The string is compared by calling equals on the literal, so a null categoryId
                // matches no branch and is skipped.
                if ("1".equals(result.get(i).categoryId)) {
                    slight_action_point.clear();
                    if (ans_is_sel.get(0) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                slight_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }
                } else if ("2".equals(result.get(i).categoryId)) {
                    big_action_point.clear();
                    if (ans_is_sel.get(1) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                big_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }

                } else if ("3".equals(result.get(i).categoryId)) {
                    cognition_action_point.clear();
                    if (ans_is_sel.get(2) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                cognition_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }

                } else if ("4".equals(result.get(i).categoryId)) {
                    language_action_point.clear();
                    if (ans_is_sel.get(3) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                language_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }

                } else if ("5".equals(result.get(i).categoryId)) {
                    social_action_point.clear();
                    if (ans_is_sel.get(4) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                social_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }

                } else if ("6".equals(result.get(i).categoryId)) {
                    self_action_point.clear();
                    if (ans_is_sel.get(5) && result.get(i).list != null && result.get(i).list.size() > 0) {
                        for (int j = 0; j < result.get(i).list.size(); j++) {
                            if (j <= x_list.size()) {
                                if(result.get(i).list.get(j)!=null&&result.get(i).list.get(j).childrenTwoId!=null&&result.get(i).list.get(j).moonAge>=minAge&&result.get(i).list.get(j).moonAge<=maxAge)
                                self_action_point.add(new PointValue(result.get(i).list.get(j).moonAge - minAge, result.get(i).list.get(j).differAge));
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 生成X轴数据
     */
    private void xPoint() {
        // When minAge is not below maxAge, nothing is rebuilt and the previous axis stays. For
        // example, minAge 12 and maxAge 15 give labels "12" to "15" at x 0 to 3, plus baseline
        // points (0,0) to (3,0).
        if (minAge < maxAge) {
            x_list.clear();
            for (int j = minAge; j <= maxAge; j++) {
                x_list.add(j + "");
            }
            mAxisValues.clear();
            default_action_point.clear();
            for (int i = 0; i < x_list.size(); i++) {
                mAxisValues.add(new AxisValue(i).setLabel(x_list.get(i)));
                default_action_point.add(new PointValue(i, 0));
            }
        }
    }

    private void showPopWindow(View anchorView) {
        // The popup is inflated fresh on every tap and is not kept after it closes.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.zy_ara_question_pop_window, null);

        final PopupWindow mPopWindow = new PopupWindow();
        mPopWindow.setContentView(contentView);

        ImageView zy_ara_iv_question_cancel = (ImageView) contentView.findViewById(R.id.zy_ara_iv_question_cancel);
        TextView zy_ara_tv_question_content = (TextView) contentView.findViewById(R.id.zy_ara_tv_question_content);
        zy_ara_iv_question_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final local, so only this popup instance is dismissed.
                mPopWindow.dismiss();
            }
        });

        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // releases.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
