/*
 * Shows one month of a child's evaluation history as a histogram plus a conclusion text.
 * onInitFindView reads moonAge, childrenId and name from the arguments, then either requests the
 * month's result list or redraws from data already held in the fields. A successful list response
 * fills the histogram and starts a second request for advice text, whose callback stores it in
 * conclusion and calls showCon. showCon joins the last non-empty list content with that advice.
 * The left and right arrows hand paging to the host activity.
 */
package com.xy.ara.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.base.ZyBaseFragment;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.HistoryHistogramResultView;

import java.util.LinkedList;

public class ZyAraItemHistoryEvaluateResultFragment extends ZyBaseFragment implements View.OnClickListener {
    TextView zy_ara_tv_conclusion;
    ImageView zy_ara_iv_conclusion_left;
    ImageView zy_ara_iv_conclusion_right;
    HistoryHistogramResultView historyhistogram_result_view;

    TextView zy_ara_tv_child_name;
    TextView zy_ara_tv_child_age;
    ZyAraHistoryEvaluateResultActivity activity;
    /**
     * Age in months taken from the arguments; it is sent with both requests and shown as the age
     * label.
     */
    int moonAge;
    String childrenId;
    String name;
    /**
     * Result list from the last successful response, kept so a rebuilt view can redraw without a
     * new request.
     */
    LinkedList<EvaluateResultBean> list;
    /**
     * Advice text from the second request; showCon appends it under the last list content.
     */
    String conclusion;
    /**
     * Created lazily in getResult; evaluateResult reuses it for the advice request, which works
     * because a list response only comes after getResult has run.
     */
    GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl = null;

    @Override
    protected int onInitLayoutID() {
        return R.layout.item_fragment_history_evaluate_result;
    }

    @Override
    protected void onInitFragment(Bundle savedInstanceState) {

    }

    /**
     * Handles the month's result list; only returnCode 0 counts as success, and only success
     * starts the advice request.
     */
    ResultListInf<EvaluateResultBean> evaluateResult = new ResultListInf<EvaluateResultBean>() {
        @Override
        public void getListResult(ResultListBean<EvaluateResultBean> body) {
            if (body == null) {
                // isAdded guards the toast because getActivity can return null once the fragment
                // is detached.
                if (isAdded()) ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
                return;
            }
            if (body.returnCode == 0) {
                mGetBabyEvaluatdResultControl.getBabyEvaluatdResultAdvise(childrenId, moonAge, adviseCallback);
                list = body.result;
                // A null or empty list leaves the histogram as it was, but the advice request is
                // still issued.
                if (list != null && list.size() > 0) {
                    historyhistogram_result_view.setData(moonAge, list);
                }

            } else {
                // A failure with no returnMsg falls back to the generic error string; otherwise
                // the server's own message is shown.
                if (TextUtils.isEmpty(body.returnMsg)) {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
                } else {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), body.returnMsg, false);
                }
            }
        }
    };

    ResultObjectInf<String> adviseCallback = new ResultObjectInf<String>() {
        @Override
        public void getObjectResult(ResultObjectBean<String> body) {
            if (body == null) {
                if (isAdded()) ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
                return;
            }

            if (body.returnCode == 0) {

                // An empty advice result keeps the previous conclusion and leaves the text view
                // unchanged.
                if (!TextUtils.isEmpty(body.result)) {
                    conclusion = body.result;
                    showCon();
                }
            } else {
                if (TextUtils.isEmpty(body.returnMsg)) {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
                } else {
                    if (isAdded())
                        ToastUtil.showToast(getActivity(), body.returnMsg, false);
                }
            }
        }
    };


    @Override
    protected void onInitFindView(View view) {
        zy_ara_tv_conclusion = (TextView) view.findViewById(R.id.zy_ara_tv_conclusion);
        zy_ara_iv_conclusion_left = (ImageView) view.findViewById(R.id.zy_ara_iv_conclusion_left);
        zy_ara_iv_conclusion_right = (ImageView) view.findViewById(R.id.zy_ara_iv_conclusion_right);
        historyhistogram_result_view = (HistoryHistogramResultView) view.findViewById(R.id.historyhistogram_result_view);
        zy_ara_tv_child_name = (TextView) view.findViewById(R.id.zy_ara_tv_child_name);
        zy_ara_tv_child_age = (TextView) view.findViewById(R.id.zy_ara_tv_child_age);
        zy_ara_iv_conclusion_left.setOnClickListener(this);
        zy_ara_iv_conclusion_right.setOnClickListener(this);

        // With no arguments, moonAge stays 0 and childrenId and name stay null, and these are
        // still used for the request.
        if (getArguments() != null) {
            this.moonAge = getArguments().getInt("moonAge", 0);
            this.childrenId = getArguments().getString("childrenId");
            this.name = getArguments().getString("name");
        }
        if (isAdded()) {
            // For moonAge 6 the label reads "6月龄".
            zy_ara_tv_child_age.setText(moonAge + "月龄");

            if (!TextUtils.isEmpty(name)) zy_ara_tv_child_name.setText(name);
        }
        // No list yet means first load, so a request is made; otherwise the held list and
        // conclusion are drawn again.
        if (list == null || list.size() == 0) {
            getResult();
        } else {
            historyhistogram_result_view.setData(moonAge, list);
            if (!TextUtils.isEmpty(conclusion)) {
                showCon();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zy_ara_iv_conclusion_left) {
            // The cast requires the host to be ZyAraHistoryEvaluateResultActivity; any other host
            // throws ClassCastException.
            activity = (ZyAraHistoryEvaluateResultActivity) getActivity();
            if (activity != null) activity.goLast();
        } else if (v.getId() == R.id.zy_ara_iv_conclusion_right) {
            activity = (ZyAraHistoryEvaluateResultActivity) getActivity();
            if (activity != null) activity.goNext();
        }
    }

    void getResult() {
        if (mGetBabyEvaluatdResultControl == null)
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        mGetBabyEvaluatdResultControl.getBabyEvaluatdResultDescribtionWithMoonth(childrenId, moonAge, evaluateResult);
    }


    /**
     * Keeps the last non-empty content in the list. For contents "a", "", "b" the text is "b".
     * With none, the text starts with a blank line before the conclusion.
     */
    private void showCon() {
        String lastContent = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).content)) {
                    lastContent = list.get(i).content;
                }
            }
        }
        zy_ara_tv_conclusion.setText(lastContent + "\n" + conclusion);
    }
}
