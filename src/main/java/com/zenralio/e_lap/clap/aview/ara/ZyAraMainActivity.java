/*
 * Main screen of the evaluation system for one child. On each onResume, isBaby turns the cur_baby
 * JSON from the launch intent into curBaby, saves it under the same xmlDB key, shows the name and
 * month age, and starts a request chain. getBabyExerciseProgress fetches results for the child's
 * month age. Its callback refills the module list, the progress circle and the adapter, then calls
 * getBabyNotify, whose callback shows the next evaluation date and, on first entry only, a popup
 * placed over that date. getBabys and setBaby are other ways to pick curBaby, and both feed the
 * same chain. curBaby must be set before any request or guarded click runs.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.activities.ZyGuidanceListActivity;
import com.xy.ara.activities.ZySlidingIMActivity;
import com.xy.ara.adapters.ZyListModuleAdapter;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.BabyListBean;
import com.xy.ara.data.bean.BabyNotifyBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.data.controls.BabyNotifyControl;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.controls.GetBabysControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.CircleProgressView;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZyAraMainActivity extends ZySlidingIMActivity implements View.OnClickListener {

    /**
     * Both controls, like babyNotifyControl, are created on first use and then reused for later
     * requests.
     */
    GetBabysControl mGetBabysControl;
    GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl;

    @Override
    protected int onInitLayoutID() {

        return R.layout.zy_ara_activity_mian;
    }

    @Override
    protected void onInitData() {


    }

    private CircleProgressView mCirclePro;
    private ZyMyListView lv_module;
    private LinearLayout ll_guidance_list;
    private LinearLayout ll_this_toy;
    private LinearLayout ll_conclusion;//圆圈进去的地方，点击查看详情的位置
    private LinearLayout zy_ara_ll_txt;//新年龄
    private LinearLayout zy_ara_ll_txt_parent;//新年龄位置的父布局
    private RelativeLayout main_rly;//整个布局

    BabyNotifyControl babyNotifyControl;
    BabyBean curBaby;
    /**
     * Filled only by getBabysCallBack, and its first entry becomes curBaby.
     */
    public LinkedList<BabyBean> babyList;

    private ZyListModuleAdapter zyListModuleAdapter;

    private TextView rar_txt_name;
    private TextView rar_txt_age;

    private TextView rar_txt_new_time;//新年龄时间
    /**
     * The same list instance is handed to the adapter's constructor, and the results callback
     * refills it in place rather than replacing it.
     */
    List<ZyEvaluateResultBean.Ratio> ratios = new ArrayList<>();
    List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation = new ArrayList<>();

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {


        // Read once at creation, but isBaby reuses it on every resume, so each return to this
        // screen parses it again and repeats the requests.
        cur_baby = getIntent().getStringExtra("cur_baby");


        setBtnBack(true);
        setTitleText("测评系统");
        setBtnRight(true, R.mipmap.zy_ara_back_home, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent client = new Intent(ZyAraMainActivity.this, ClapHamburgerActivity.class);
                startActivity(client);
            }
        });

        mCirclePro = (CircleProgressView) findViewById(R.id.rar_circle_total);
        lv_module = (ZyMyListView) findViewById(R.id.lv_module);
        ll_guidance_list = (LinearLayout) findViewById(R.id.ll_guidance_list);
        ll_this_toy = (LinearLayout) findViewById(R.id.ll_this_toy);
        rar_txt_name = (TextView) findViewById(R.id.rar_txt_name);
        rar_txt_age = (TextView) findViewById(R.id.rar_txt_age);
        ll_conclusion = (LinearLayout) findViewById(R.id.ll_conclusion);


        rar_txt_new_time = (TextView) findViewById(R.id.rar_txt_new_time);
        zy_ara_ll_txt = (LinearLayout) findViewById(R.id.zy_ara_ll_txt);

        main_rly = (RelativeLayout) findViewById(R.id.main_rly);
        zy_ara_ll_txt_parent = (LinearLayout) findViewById(R.id.zy_ara_ll_txt_parent);
//            设置进度条自定义颜色和宽度


        mCirclePro.setCircleColor(Color.rgb(0x0, 0xbc, 0xd4));
        mCirclePro.setCircleLineStrokeWidth(36);
        mCirclePro.setmTxtHint("总进度");

        //        listview模块
        zyListModuleAdapter = new ZyListModuleAdapter(this, ratios);
        lv_module.setAdapter(zyListModuleAdapter);


        ll_guidance_list.setOnClickListener(this);
        ll_this_toy.setOnClickListener(this);
        ll_conclusion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_guidance_list:
                // Guards against a tap before any child is loaded, since the intent reads fields
                // of curBaby.
                if (curBaby == null) break;
                Intent intent1 = new Intent(ZyAraMainActivity.this, ZyGuidanceListActivity.class);
                intent1.putExtra("childrenId", curBaby.childrenId);
                intent1.putExtra("moonAge", curBaby.moonAge);
                startActivity(intent1);
                break;
            case R.id.ll_this_toy:
                if (curBaby == null) break;
                Intent intent = new Intent(ZyAraMainActivity.this, ZyToyListActivity.class);
                intent.putExtra("childrenId", curBaby.childrenId);
                startActivity(intent);
                break;
            // Needs no child data, so this case has no curBaby guard and adds no extras.
            case R.id.ll_conclusion:
                Intent intent2 = new Intent(ZyAraMainActivity.this, ZyAraHistoryEvaluateResultActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a detail screen refreshes the results and the
        // date.
        isBaby();

    }

    String cur_baby;

    /**
     * Sets curBaby to fixed literal ids with month age 7, saves it and loads its results. Unlike
     * the other paths, it does not update the name or age text.
     */
    public void setBaby() {
        curBaby = new BabyBean();
        curBaby.userId = "USER_ID_PLACEHOLDER";
        curBaby.deviceId = "DEVICE_ID_PLACEHOLDER";
        curBaby.childrenId = "CHILDREN_ID_PLACEHOLDER";
        curBaby.moonAge = 7;

        xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));
        getBabyExerciseProgress();
    }

    public void isBaby() {
        // An empty or missing extra skips everything, leaving the screen as it was and sending no
        // request.
        if (!TextUtils.isEmpty(cur_baby)) {
            curBaby = FastJSONHelper.deserialize(cur_baby, BabyBean.class);

            // Saved under the key cur_baby, the same key that setBaby and getBabysCallBack write.
            xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));
            getBabyExerciseProgress();

            if (!TextUtils.isEmpty(curBaby.name)) {
                rar_txt_name.setText(curBaby.name);
            }
            rar_txt_age.setText("月龄：" + curBaby.moonAge);
        }
    }


    /**
     * Uses the inherited user's customerId and fills the list through getBabysCallBack.
     */
    public void getBabys() {
        if (mGetBabysControl == null) mGetBabysControl = new GetBabysControl();
        mGetBabysControl.getBabys(user.customerId, getBabysCallBack);
    }

    ResultObjectInf<BabyListBean> getBabysCallBack = new ResultObjectInf<BabyListBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<BabyListBean> reObj) {
            // A null response is treated as a failed request and shown as the generic error toast.
            if (reObj == null) {
                ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                return;
            }

            if (reObj.returnCode == 0) {
                babyList = reObj.result.childrenList;
                // An empty or null list leaves curBaby unchanged and sends no further request.
                if (babyList != null && babyList.size() > 0) {
                    curBaby = babyList.get(0);
                    xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));
                    getBabyExerciseProgress();
                    if (!TextUtils.isEmpty(curBaby.name)) {
                        rar_txt_name.setText(curBaby.name);
                    }
                    rar_txt_age.setText("月龄：" + curBaby.moonAge);
                }
            } else {
                // On failure, the server's message is shown when present, otherwise the generic
                // request_data_error string.
                if (TextUtils.isEmpty(reObj.returnMsg)) {
                    ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast(ZyAraMainActivity.this, reObj.returnMsg, false);
                }
            }
        }
    };

    /**
     * Requires curBaby to be non-null. It asks for the result of the month given by
     * curBaby.moonAge.
     */
    void getBabyExerciseProgress() {

        if (mGetBabyEvaluatdResultControl == null)
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();


        mGetBabyEvaluatdResultControl.getBabyEvaluatdHistoryResultWithMoonth(curBaby.userId, curBaby.deviceId, curBaby.childrenId, curBaby.moonAge, testResultCallBack);

    }

    ResultObjectInf<ZyEvaluateResultBean> testResultCallBack = new ResultObjectInf<ZyEvaluateResultBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<ZyEvaluateResultBean> reObj) {
            if (reObj == null) {
                ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                return;
            }
            if (reObj.returnCode == 0) {

                // A null or empty ratio list keeps the previous ratios, so old modules stay
                // visible.
                if (reObj.result.ratio != null && reObj.result.ratio.size() > 0) {
                    ratios.clear();
                    ratios.addAll(reObj.result.ratio);
                }
                if (!TextUtils.isEmpty(reObj.result.sum)) {
                    // With matches(), [0-9]* accepts only strings made wholly of digits. For
                    // example, 85 sets the progress to 85, while 85% or -3 are skipped. A digit
                    // string beyond int range makes parseInt throw.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(reObj.result.sum);
                    if (isNum.matches()) {
                        int count = Integer.parseInt(reObj.result.sum);
                        mCirclePro.setProgress(count);
                    }
                }
                if (reObj.result.childrenEvaluationList != null && reObj.result.childrenEvaluationList.size() > 0) {
                    zy_ara_list_ChildrenEvaluation.clear();
                    zy_ara_list_ChildrenEvaluation.addAll(reObj.result.childrenEvaluationList);
                    zyListModuleAdapter.setData(zy_ara_list_ChildrenEvaluation);
                }
                // The baby data is set and the list redrawn even when neither list changed.
                zyListModuleAdapter.setBabyData(curBaby);
                zyListModuleAdapter.notifyDataSetChanged();

            } else {
                if (TextUtils.isEmpty(reObj.returnMsg)) {
                    ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast(ZyAraMainActivity.this, reObj.returnMsg, false);
                }
            }
            // Runs after both the success and the error branch, but not after a null response,
            // which returned early.
            getBabyNotify();
        }
    };

    ResultObjectInf<BabyNotifyBean> testBabyCallBack = new ResultObjectInf<BabyNotifyBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<BabyNotifyBean> reObj) {
            if (reObj == null) {
                ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                return;
            }
            if (reObj.returnCode == 0) {
                // Nothing is shown unless there is a result with a non-empty nextDate.
                if (reObj.result != null && !TextUtils.isEmpty(reObj.result.nextDate)) {
                    rar_txt_new_time.setText(reObj.result.nextDate);
                    //判断是否为第一次进入
                    boolean flag = xmlDB.getKeyBooleanValue("xmlIsEnter", false);
                    // xmlIsEnter defaults to false, so the popup appears the first time a date
                    // arrives. After that the flag is saved as true and the popup stays hidden
                    // while the stored value lasts.
                    if (!flag) {
                        showPopWindow(reObj.result.nextDate);
                        xmlDB.saveKey("xmlIsEnter", true);
                    }
                }
            } else {
                if (TextUtils.isEmpty(reObj.returnMsg)) {
                    ToastUtil.showToast(ZyAraMainActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast(ZyAraMainActivity.this, reObj.returnMsg, false);
                }
            }
        }
    };

    void getBabyNotify() {
        if (babyNotifyControl == null)
            babyNotifyControl = new BabyNotifyControl();
        // Uses the same curBaby ids as the results request, so curBaby must still be set when this
        // chain step runs.
        babyNotifyControl.getBabyNotify(curBaby.userId, curBaby.deviceId, curBaby.childrenId, testBabyCallBack);

    }

    /**
     * popWindow
     */
    public void showPopWindow(String nextDate) {

        // Inflated with a null root, so the popup's size comes from the setWidth and setHeight
        // calls below, not the layout's root parameters.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.zy_ara_main_pop_window, null);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        LinearLayout mPopWindowText = (LinearLayout) view.findViewById(R.id.zy_ara_pop_window_txt);
        TextView newTime = (TextView) view.findViewById(R.id.rar_pop_window_txt_new_time);
        ImageView iv_arrow = (ImageView) view.findViewById(R.id.zy_ara_pop_window_iv_arrow);
        TextView tv_remind = (TextView) view.findViewById(R.id.zy_ara_pop_window_tv_remind);
        RelativeLayout zy_ara_rl_main_pop_window = (RelativeLayout) view.findViewById(R.id.zy_ara_rl_main_pop_window);

        //popWindow位置根据新年龄位置变化
        int location[] = new int[2];
        zy_ara_ll_txt.getLocationOnScreen(location);
        // These offsets are relative to each view's own parent. For example, a parent at left 10
        // and top 100 with the date box at left 30 and top 5 gives margins of left 40 and top 125,
        // which includes the extra 20 px.
        int left = zy_ara_ll_txt.getLeft();
        int top = zy_ara_ll_txt.getTop();
        int right = zy_ara_ll_txt.getRight();
        int buttom = zy_ara_ll_txt.getBottom();
        int location2[] = new int[2];
        zy_ara_ll_txt_parent.getLocationOnScreen(location2);
        int left2 = zy_ara_ll_txt_parent.getLeft();
        int top2 = zy_ara_ll_txt_parent.getTop();
        int right2 = zy_ara_ll_txt_parent.getRight();
        int buttom2 = zy_ara_ll_txt_parent.getBottom();

        // The cast requires the text block's parent in the popup layout to be a RelativeLayout.
        // The margins are changed in place and take effect when the popup is laid out.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPopWindowText.getLayoutParams();
        new ViewGroup.MarginLayoutParams(params);
        params.setMargins(left2 + left, top + top2 + 20, 0, 0);

        newTime.setText(nextDate);


        // The root fills the window, so a tap anywhere on the popup closes it.
        zy_ara_rl_main_pop_window.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //设置弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        popupWindow.setFocusable(true);
        //设置点击popupwindow外区域 popupwindow消失
        popupWindow.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //点back键或者menu键的时候这个才有效--》效果背景透明框消失
        popupWindow.setBackgroundDrawable(dw);
        // 在整个布局下方弹出窗体
        popupWindow.showAsDropDown(main_rly);

    }

}
