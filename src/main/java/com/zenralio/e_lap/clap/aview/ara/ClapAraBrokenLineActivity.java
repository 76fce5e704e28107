/*
 * Shows one child's assessment results as a line chart with one coloured line per behaviour
 * category, plotted over a chosen range of month ages. When setData receives a
 * ZyAraBrokenLineInfo, the chart is rebuilt, and so is it on each category toggle in the grid and
 * each valid age query. Every rebuild runs in the same order: xPoint rebuilds the x labels and
 * placeholder points for minAge to maxAge, judgePoint refills each category's points from
 * linkedList_line using the selection flags and that range, and initLineChart wraps all point
 * lists into a new LineChartData. minAge, maxAge, ans_is_sel and the point lists are fields shared
 * by all three steps.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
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
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 数据分析 - 测评结果 - 折线图
 */
@ContentView(R.layout.zy_ara_activity_broken_line)
public class ClapAraBrokenLineActivity extends ClapBaseSharectivity implements View.OnClickListener, ClapIAraBrokenLine{

    /**
     * Bound by the xUtils ViewInject annotation from the layout named in ContentView, as is
     * tab_head_left, instead of being looked up with findViewById in assignViews.
     */
    @ViewInject(R.id.header_title)
    TextView header_title;

    @ViewInject(R.id.tab_head_left)
    ImageView tab_head_left;

    /**
     * The header's right image view; assignViews shows it with a column icon, and onClick finishes
     * the activity when it is tapped.
     */
    private ImageView btnBrokenLine;

    private ImageView btnRight;

    /**
     * Only ever holds a copy of kid_id; initView and setData both assign it.
     */
    private String childrenTwoId;

    private MyGridView zy_ara_gv_action;

    private ZyAraBrokenActionAdapter zyAraBrokenActionAdapter;

    /**
     * Created in initView and released in onDestroy; it is null before initView and after
     * destruction.
     */
    private ClapRarBrokenLinePresenter presenter; // 统计图 presenter


    /**
     * Eight selection flags. Indexes 0 to 5 gate categories "1" to "6" in judgePoint, and index 7
     * is the select-all entry that the grid click handler keeps in step with indexes 0 to 6.
     */
    private List<Boolean> ans_is_sel = new ArrayList<>(); // 各类动作是否选中
    /**
     * Each of these lists holds the points of one category's line; judgePoint clears and refills
     * them, and initLineChart hands the same list objects to its Line instances.
     */
    private List<PointValue> slight_action_point = new ArrayList<>(); //精细动作

    private List<PointValue> big_action_point = new ArrayList<>(); //大动作
    private List<PointValue> cognition_action_point = new ArrayList<>();//认知行为
    private List<PointValue> language_action_point = new ArrayList<>();//语言
    private List<PointValue> social_action_point = new ArrayList<>();//社会行为
    private List<PointValue> self_action_point = new ArrayList<>();//自我行为
    /**
     * One point at y 0 per x label, built by xPoint and drawn transparent, so the chart spans
     * every label even when no category has a point there.
     */
    private List<PointValue> default_action_point = new ArrayList<>();//默认

    /**
     * X axis labels, one per month from minAge to maxAge, placed at x 0, 1, 2 and so on by xPoint.
     */
    private List<AxisValue> mAxisValues = new ArrayList<>();
    /**
     * Filled by yPoint.
     */
    private List<AxisValue> mYValues = new ArrayList<>();//y轴数据

    private LineChartView line_chart;//折线图


    private TextView zy_ara_tv_query;//查询
    private EditText zy_ara_et_min_age;//最小月龄
    private EditText zy_ara_et_max_age;//最大月龄
    private ImageView zy_ara_iv_question;//问号
    /**
     * minAge and maxAge bound the plotted range; setData sets them from the data, and a valid
     * query replaces them.
     */
    private int minAge;  //最小月龄
    private int maxAge; //最大月龄
    /**
     * The data's largest age, kept apart from maxAge so a query can narrow the range and later
     * widen it again up to this bound.
     */
    private int maxAge_old; //数据中的最大月龄

    /**
     * Read from the "kid_month" extra, defaulting to 0 when absent.
     */
    int month;//当前孩子的月龄

    /**
     * The month numbers from minAge to maxAge as strings, rebuilt by xPoint and used as the x
     * labels.
     */
    List<String> x_list = new ArrayList<>();

    /**
     * The per-category data from the last setData, kept so that toggles and queries can recompute
     * points without new data; it starts empty, so judgePoint does nothing before data arrives.
     */
    LinkedList<ZyAraBrokenLineBean2> linkedList_line=new LinkedList<>(); // 整个折线图的集合
    String kid_id; // 当前孩子的 id

    /**
     * The null check covers a destroy before initView created the presenter; clearing the field
     * afterwards stops later code from reaching the released presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    /**
     * Looks up the views and registers this activity as click listener for the right header, the
     * question icon and the left header; the query listener is added later in initView.
     */
    @Override
    protected void assignViews() {
        super.assignViews();
        header_title.setText("测评结果");

        btnBrokenLine =  (ImageView) findViewById(R.id.tab_head_right);
        btnBrokenLine.setVisibility(View.VISIBLE);
        btnBrokenLine.setImageResource(R.mipmap.zy_ara_top_column);
        btnBrokenLine.setOnClickListener(this);

        zy_ara_gv_action =(MyGridView)findViewById(R.id.zy_ara_gv_action);
        line_chart =(LineChartView)findViewById(R.id.line_chart);
        zy_ara_tv_query =(TextView)findViewById(R.id.zy_ara_tv_query);
        zy_ara_et_min_age =(EditText)findViewById(R.id.zy_ara_et_min_age);
        zy_ara_et_max_age =(EditText)findViewById(R.id.zy_ara_et_max_age);
        zy_ara_iv_question =(ImageView)findViewById(R.id.zy_ara_iv_question);
        zy_ara_iv_question.setOnClickListener(this);

        tab_head_left.setOnClickListener(this);

    }

    /**
     * Reads the child's id and month from the launching intent, starts the presenter and builds
     * the category grid with its selection logic.
     */
    @Override
    protected void initView() {
        kid_id = getIntent().getStringExtra("kid_id");// 显示 某个孩子的 数据分析
        month = getIntent().getIntExtra("kid_month",0);

        // The activity is passed as both constructor arguments, and init is called right away;
        // chart data comes back later through setData.
        presenter = new ClapRarBrokenLinePresenter(this,this); // 去获取折线图的数据
        presenter.init();

        Bundle bundle = getIntent().getExtras();

        // The range starts at 0 and stays there until setData replaces it with the data's smallest
        // age.
        minAge =0;

        childrenTwoId = kid_id;

        // Must run before the adapter is created, because the adapter receives ans_is_sel and the
        // click handler below indexes up to position 7.
        setDataList();
        zyAraBrokenActionAdapter = new ZyAraBrokenActionAdapter(ClapAraBrokenLineActivity.this, ans_is_sel);
        zy_ara_gv_action.setAdapter(zyAraBrokenActionAdapter);

        // Numeric input types bring up a number keyboard for the two age fields read by the query
        // click.
        zy_ara_et_min_age.setInputType(InputType.TYPE_CLASS_NUMBER);//最小月龄
        zy_ara_et_max_age.setInputType(InputType.TYPE_CLASS_NUMBER);//最大月龄

        zy_ara_tv_query.setOnClickListener(this);
        // Toggles one grid entry and keeps the select-all flag at index 7 consistent with flags 0
        // to 6, then redraws.
        zyAraBrokenActionAdapter.setOnItemClick(new ZyAraBrokenActionAdapter.OnItemClickListen() {
            @Override
            public void onClick(View view, int position) {
                // Turning an entry off: turning off index 7 clears flags 0 to 6 too, while turning
                // off any other entry clears index 7, since not everything is selected any more.
                if (ans_is_sel.get(position)){
                    ans_is_sel.set(position, false);

                    if (position == 7){
                        for(int i = 0;i<7;i++){
                            ans_is_sel.set(i, false);
                        }
                    }else if (position != 7){
                        ans_is_sel.set(7,false);
                    }
                }else{
                    // Turning an entry on: index 7 turns on flags 0 to 6. For any other entry,
                    // flag 7 is set only when all of 0 to 6 are now on. For example, with six of
                    // them on, selecting the seventh makes count 7 and flag 7 turns on.
                    ans_is_sel.set(position, true);
                    if (position == 7){
                        for(int i = 0;i<7;i++){
                            ans_is_sel.set(i, true);
                        }
                    }else if (position != 7){
                        int count =0;
                        for(int i = 0;i<7;i++){
                            if (ans_is_sel.get(i)){
                                count++;
                            }
                        }
                        if (count==7){
                            ans_is_sel.set(7, true);
                        }
                    }
                }

                // Refreshes the grid images and then redraws in the fixed order xPoint,
                // judgePoint, initLineChart. Deselected categories end up with empty point lists
                // and vanish from the chart.
                zyAraBrokenActionAdapter.setImageData(ans_is_sel);
                xPoint();// 更改x轴及对应的内容
                judgePoint(linkedList_line);
                initLineChart();
            }
        });
    }


    /**
     * 初始化 选中情况
     */
    public void setDataList(){
        // Appends eight true flags, so every category and the select-all entry start selected; it
        // is called once, from initView.
        for (int i =0 ;i<8 ;i++){
            ans_is_sel.add(true);
        }
    }

    /**
     * 设置折线图数据
     */
    @Override
    public void setData(Object o) {
        // The cast throws ClassCastException for any other type. The range is reset to the data's
        // full span, small_age to big_age, and big_age is also kept in maxAge_old as the ceiling
        // for later queries.
        data = (ZyAraBrokenLineInfo)o;
        minAge  = data.small_age;
        maxAge = data.big_age           ;
        maxAge_old = data.big_age;
        childrenTwoId = kid_id;

        // xPoint runs before linkedList_line is replaced, because it needs only minAge and maxAge.
        // If data.data is null, judgePoint skips it and the point lists keep their previous
        // contents.
        xPoint(); // 更改x轴及对应内容
        linkedList_line = data.data;
        judgePoint(linkedList_line);
        initLineChart();
    }

    /**
     * 依据更新数据 获取折线图视图
     */
    private void initLineChart() {
        // Builds a fresh list of Line objects in a fixed order: the invisible range marker, the
        // six category lines, then the transparent placeholder line. Finally it installs the new
        // data on the view.
        List<Line> lineChartData = new ArrayList<>();

        // 此线作用于x轴
        List<PointValue> actionpoints = new ArrayList<>();
        // Two points at x 0, y 8 and y -8, drawn white with no lines or points; they are not
        // visible, but their values still count toward the chart's range.
        actionpoints.add(new PointValue(0, 8));
        actionpoints.add(new PointValue(0, -8));

        Line lineActionXLable = new Line(actionpoints).setColor(getResources().getColor(R.color.white)).setCubic(false);
        lineActionXLable.setShape(ValueShape.CIRCLE);
        lineActionXLable.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineActionXLable.setFilled(false);//是否填充曲线的面积
        lineActionXLable.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineActionXLable.setHasLines(false);//是否显示连线
        lineActionXLable.setHasPoints(false);//是否显示圆点
        lineActionXLable.setStrokeWidth(1);
        lineActionXLable.setPointRadius(1);
        lineChartData.add(lineActionXLable);


        // In each category line, the later setCubic(true) overrides the false from the chained
        // call, so the lines are drawn smoothed. Each line keeps a reference to its point list, so
        // judgePoint must refill the lists before this method runs.
        Line lineAction = new Line(slight_action_point).setColor(Color.rgb(154, 99, 156)).setCubic(false);
        lineAction.setShape(ValueShape.CIRCLE);
        lineAction.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction.setFilled(false);//是否填充曲线的面积
        lineAction.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction.setHasLines(true);//是否显示连线
        lineAction.setHasPoints(true);//是否显示圆点
        lineAction.setStrokeWidth(1);
        lineAction.setPointRadius(3);
        lineChartData.add(lineAction);



        Line lineAction2 = new Line(big_action_point).setColor(Color.rgb(216, 65, 116)).setCubic(false);
        lineAction2.setShape(ValueShape.CIRCLE);
        lineAction2.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction2.setFilled(false);//是否填充曲线的面积
        lineAction2.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction2.setHasLines(true);//是否显示连线
        lineAction2.setHasPoints(true);//是否显示圆点
        lineAction2.setStrokeWidth(1);
        lineAction2.setPointRadius(3);
        lineChartData.add(lineAction2);


        Line lineAction3 = new Line(cognition_action_point).setColor(Color.rgb(177, 186, 61)).setCubic(false);
        lineAction3.setShape(ValueShape.CIRCLE);
        lineAction3.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction3.setFilled(false);//是否填充曲线的面积
        lineAction3.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction3.setHasLines(true);//是否显示连线
        lineAction3.setHasPoints(true);//是否显示圆点
        lineAction3.setStrokeWidth(1);
        lineAction3.setPointRadius(3);
        lineChartData.add(lineAction3);


        Line lineAction4 = new Line(language_action_point).setColor(Color.rgb(112, 121, 176)).setCubic(false);
        lineAction4.setShape(ValueShape.CIRCLE);
        lineAction4.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction4.setFilled(false);//是否填充曲线的面积
        lineAction4.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction4.setHasLines(true);//是否显示连线
        lineAction4.setHasPoints(true);//是否显示圆点
        lineAction4.setStrokeWidth(1);
        lineAction4.setPointRadius(3);
        lineChartData.add(lineAction4);

        Line lineAction5 = new Line(social_action_point).setColor(Color.rgb(123, 184, 125)).setCubic(false);
        lineAction5.setShape(ValueShape.CIRCLE);
        lineAction5.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction5.setFilled(false);//是否填充曲线的面积
        lineAction5.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction5.setHasLines(true);//是否显示连线
        lineAction5.setHasPoints(true);//是否显示圆点
        lineAction5.setStrokeWidth(1);
        lineAction5.setPointRadius(3);
        lineChartData.add(lineAction5);

        Line lineAction6 = new Line(self_action_point).setColor(Color.rgb(86, 170, 217)).setCubic(false);
        lineAction6.setShape(ValueShape.CIRCLE);
        lineAction6.setCubic(true);//曲线是否平滑，即是曲线还是直线
        lineAction6.setFilled(false);//是否填充曲线的面积
        lineAction6.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        lineAction6.setHasLines(true);//是否显示连线
        lineAction6.setHasPoints(true);//是否显示圆点
        lineAction6.setStrokeWidth(1);
        lineAction6.setPointRadius(3);
        lineChartData.add(lineAction6);
        // 此处点多是为了保持 x 轴数值需要
        Line default_action = new Line(default_action_point).setColor(Color.TRANSPARENT).setCubic(false);
        default_action.setShape(ValueShape.CIRCLE);
        default_action.setCubic(true);//曲线是否平滑，即是曲线还是直线
        default_action.setFilled(false);//是否填充曲线的面积
        default_action.setHasLabelsOnlyForSelected(true);//隐藏数据，触摸可以显示
        default_action.setHasLines(true);//是否显示连线
        default_action.setHasPoints(true);//是否显示圆点
        // Added last, with its colour transparent, so its points at y 0 across every x label widen
        // the range without being seen.
        lineChartData.add(default_action);

        LineChartData mChartData = new LineChartData();
        mChartData.setLines(lineChartData);

        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);//倾斜的lable
        axisX.setTextColor(getResources().getColor(R.color.color_424242)); // 设置字体的颜色
        axisX.setTextSize(10);
        // Uses the labels from xPoint, so x value 0 shows minAge, x value 1 shows minAge plus 1,
        // and so on.
        axisX.setValues(mAxisValues);
        mChartData.setAxisXBottom(axisX);//x轴在底部

        Axis axisY = new Axis();
        // The later setHasLines(true) overrides this false, so the y axis draws its separator
        // lines.
        axisY.setHasLines(false);  //设置Y坐标轴
        axisY.setTextColor(getResources().getColor(R.color.color_424242));
        axisY.setHasLines(true); //显示y轴分割线
        axisY.setMaxLabelChars(5); //Y轴标签最多显示5个字符
        axisY.setTextSize(11); //设置字体大小

        List<AxisValue> yValueList = new ArrayList<>();
        for (int i=-10; i < 20; i++) {
            AxisValue junk = new AxisValue(i);
            junk.setLabel("" + i);
            yValueList.add(junk);
        }
        mChartData.setAxisYLeft(axisY);  //设置Y轴
        line_chart.setInteractive(false);//设置图标是否可以与用户互动
        line_chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);//设置折线图可横向和纵向缩放
        line_chart.setContainerScrollEnabled(false,
                ContainerScrollType.HORIZONTAL);//不启用与外层 ScrollView 的滑动协调
        // Replaces any earlier chart data on each call, so every redraw starts from the freshly
        // built lines.
        line_chart.setLineChartData(mChartData);
        line_chart.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch below then acts on the ids this
        // screen registered.
        super.onClick(view);
        switch (view.getId()){
            case R.id.tab_head_left: // 关闭当前界面
                finish();
                break;
            // The right header button also just finishes the activity, the same as the left one.
            case R.id.tab_head_right: // 关闭当前界面
                finish();
                break;
            case R.id.zy_ara_iv_question: // 点击出现弹框
                showPopWindow(view);
                break;

            case R.id.zy_ara_tv_query: // 按月龄范围刷新各类动作折线图
                // Nothing happens unless both age fields have text. For example, with maxAge_old
                // 24, the pair 3 and 30 is refused by the first check, 10 and 5 by the second, and
                // 3 and 12 redraws months 3 to 12.
                if (!TextUtils.isEmpty(zy_ara_et_min_age.getText().toString()) &&
                        !TextUtils.isEmpty(zy_ara_et_max_age.getText().toString()) ){
                    int min = Integer.parseInt(zy_ara_et_min_age.getText().toString());
                    int max = Integer.parseInt(zy_ara_et_max_age.getText().toString());

                    // A query is rejected when either bound is above the data's largest age, or
                    // when min is above max. Only a valid range is kept and redraws the chart.
                    if (min>maxAge_old || max>maxAge_old){
                        ToastUtil.showToast(mContext, "不能超过最大月龄："+maxAge_old);
                    }else if (min>max){
                        ToastUtil.showToast(mContext, "刷选条件不对");
                    }else{
                        minAge = min;
                        maxAge = max;
                        xPoint();// 更改 x轴坐标 以及对应内容
                        judgePoint(linkedList_line);//更新各动作点集
                        initLineChart();
                    }

                }
                break;
        }

    }

    /**
     * The last info object received by setData.
     */
    ZyAraBrokenLineInfo data;//需要的数据显示到界面

    /**
     * For each category entry in the list, matches category_id "1" to "6" to its point list,
     * clears that list and refills it only if the category's flag is on. An element is plotted
     * only when it is non-null, has a childrenTwoId and its moon_age lies in minAge to maxAge. Its
     * x value is its index in the list minus minAge, and its y value is age_point. Entries with
     * other ids are skipped. A later entry with a repeated id replaces the earlier one's points,
     * and a category with no entry keeps its old points.
     */
    private void judgePoint(LinkedList<ZyAraBrokenLineBean2> linkedList_line) {// 根据 minAge/maxAge 刷新各动作点集

        if (linkedList_line!=null && linkedList_line.size()>0) {

            for (int j = 0; j < linkedList_line.size(); j++) {// 找到是哪个 动作的点集

                if ("1".equals(linkedList_line.get(j).category_id)) {// 精细动作
                    slight_action_point.clear();

                    // The list is cleared before the flag check, so a deselected category ends
                    // with an empty line. Example: with minAge 2, an element at index 5 whose
                    // moon_age is 5 becomes x 3, which lies under the label "5" from xPoint.
                    if (ans_is_sel.get(0)
                            && linkedList_line.get(j).getNewList() != null
                            && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){

                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {
                                Logger.d("linebroken","xxx  = "+(i-minAge )+"   yyy= "+linkedList_line.get(j).getNewList().get(i).age_point);
                                slight_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point));
                            }

                        }
                    }
                } else if ("2".equals(linkedList_line.get(j).category_id)) {// 大动作
                    // The same steps as category "1", reading flag 1; the branches below read
                    // flags 2 to 5 for categories "3" to "6".
                    big_action_point.clear();
                    if (ans_is_sel.get(1)&& linkedList_line.get(j).getNewList() != null && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){
                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {

                                big_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point ));
                            }
                        }
                    }
                } else if ("3".equals(linkedList_line.get(j).category_id)) {// 是认知行为
                    cognition_action_point.clear();
                    if (ans_is_sel.get(2)&& linkedList_line.get(j).getNewList() != null && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){
                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {
                                cognition_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point));
                            }
                        }
                    }
                } else if ("4".equals(linkedList_line.get(j).category_id)) {// 语言
                    language_action_point.clear();
                    if (ans_is_sel.get(3)&& linkedList_line.get(j).getNewList() != null && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){
                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {
                                language_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point));
                            }

                        }
                    }
                } else if ("5".equals(linkedList_line.get(j).category_id)) {// 社会行为
                    social_action_point.clear();
                    if (ans_is_sel.get(4)&& linkedList_line.get(j).getNewList() != null && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){
                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {
                                social_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point));
                            }

                        }
                    }
                } else if ("6".equals(linkedList_line.get(j).category_id)) {// 自我行为
                    self_action_point.clear();
                    if (ans_is_sel.get(5)&& linkedList_line.get(j).getNewList() != null && linkedList_line.get(j).getNewList().size() >0 ){
                        for(int i = 0;i<linkedList_line.get(j).getNewList().size();i++){
                            if (linkedList_line.get(j).getNewList().get(i) != null
                                    && linkedList_line.get(j).getNewList().get(i).childrenTwoId!= null
                                    && linkedList_line.get(j).getNewList().get(i).moon_age>= minAge
                                    && linkedList_line.get(j).getNewList().get(i).moon_age<= maxAge) {
                                self_action_point.add(new PointValue(i-minAge , linkedList_line.get(j).getNewList().get(i).age_point));
                            }

                        }
                    }
                }

            }

        }
    }
    /**
     * 更改x轴输入
     */
    private void xPoint() {
        // The axis is rebuilt only when minAge is not above maxAge. For example, minAge 2 and
        // maxAge 5 give the labels "2" to "5" at x 0 to 3.
        if (minAge <= maxAge) {
            //传入x轴坐标
            x_list.clear();
            // The loop includes both ends, so the range gives maxAge minus minAge plus 1 labels;
            // minAge equal to maxAge gives one label.
            for (int i = minAge; i <= (maxAge); i++) {
                x_list.add(i + "");
            }
            mAxisValues.clear();
            // Cleared together with the labels so that there is always exactly one placeholder
            // point per label.
            default_action_point.clear();
            //构建X轴标签
            for (int i = 0; i < x_list.size(); i++) {
                mAxisValues.add(new AxisValue(i).setLabel(x_list.get(i)));// x轴标签
                default_action_point.add(new PointValue(i, 0));// x轴上的占位点
            }
        }
        // Runs even when minAge is above maxAge, so the y values are updated whether or not the x
        // axis was rebuilt.
        yPoint();
    }

    /**
     * y轴点 辅助显示
     */
    private void yPoint() {
        // When minAge is below maxAge, mYValues is reset to fifty unlabelled values at 0 to 49.
        // The loop below then appends ten more unlabelled values at 0, 10 and so on up to 90,
        // whatever the range.
        if (minAge < maxAge) {
            mYValues.clear();
            for (int j = 0; j < (50); j++) {
                AxisValue axisValue = new AxisValue(j);
                mYValues.add(new AxisValue(j).setLabel(""));
            }

        }

        List<AxisValue> yValueList = new ArrayList<>();
        for (int i=0; i < 100; i+=10) {
            AxisValue junk = new AxisValue(i);
            junk.setLabel("");
            mYValues.add(junk);
        }

    }

    /**
     * 显示问号 弹框
     * @param view
     */
    private void showPopWindow(View view){
        // Shows a full-screen popup with the explanation layout; its cancel icon dismisses it.
        final View popview = LayoutInflater.from(mContext).inflate(R.layout.zy_ara_question_pop_window, null);

        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popview);
        ImageView iv_cancel = (ImageView) popview.findViewById(R.id.zy_ara_iv_question_cancel); // 关闭 弹框
        TextView tv_content = (TextView) popview.findViewById(R.id.zy_ara_tv_question_content); // 弹框说明

        iv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popupWindow.dismiss();
        }
        });
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable with a transparent background drawable, so the popup
        // takes key events, and touches outside it or the back key can dismiss it. The content is
        // centred over the window holding the tapped view.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Returns the child id from the "kid_id" extra, which is null if the extra was absent.
     */
    @Override
    public String getID() {
        return kid_id;
    }
}
