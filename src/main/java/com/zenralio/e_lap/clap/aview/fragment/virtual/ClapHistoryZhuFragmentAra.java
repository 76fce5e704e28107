/*
 * Shows one evaluation report: a conclusion text, a histogram of item results for the child's
 * month age, and a pass/fail progress ring. initView picks a mode from the arguments. With a
 * serialized report under report_evaluation it draws the histogram at once and hides the
 * previous/next arrows. Without one it builds a presenter, asks it for history and shows the
 * arrows plus the child's name and age. setData takes a ReportEvaluation2, updates the list and
 * month age, then draws the ring and the histogram, and the arrows ask the host
 * ClapRarEvaluationConclusionActivity to move to the previous or next report.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapVirtualReportAraPresenter;
import com.zenralio.e_lap.clap.widget.ClapCircleProgress;
import com.xy.ara.base.ZyBaseFragment;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.views.HistoryHistogramResultView;

import java.util.LinkedList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapHistoryZhuFragmentAra extends ZyBaseFragment implements ClapIReport,View.OnClickListener {

    ReportEvaluation2 data;
    @ViewInject(R.id.zy_ara_tv_conclusion)
    TextView zy_ara_tv_conclusion;
    @ViewInject(R.id.zy_ara_iv_conclusion_left)
    ImageView zy_ara_iv_conclusion_left;
    @ViewInject(R.id.zy_ara_iv_conclusion_right)
    ImageView zy_ara_iv_conclusion_right;
    @ViewInject(R.id.historyhistogram_result_view)
    HistoryHistogramResultView historyhistogram_result_view;
    @ViewInject(R.id.zy_ara_tv_child_name)
    TextView zy_ara_tv_child_name;
    @ViewInject(R.id.zy_ara_tv_child_age)
    TextView zy_ara_tv_child_age;
    private ClapVirtualReportAraPresenter presenter;

    LinkedList<EvaluateResultBean> list;
    @ViewInject(R.id.tv_question_ok)
    TextView tv_question_ok;
    @ViewInject(R.id.tv_question_no)
    TextView tv_question_no;
    @ViewInject(R.id.roundBar)
    ClapCircleProgress roundBar;
    @ViewInject(R.id.tv_prompt)
    TextView tv_prompt;
    ClapRarEvaluationConclusionActivity activity;
    private String kid;
    private String kid_name;
    private int moonAge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected int onInitLayoutID() {
        return R.layout.item_fragment_history_evaluate_result2;
    }

    @Override
    protected void onInitFragment(Bundle mSavedInstanceState) {

    }

    /**
     * Views are looked up here by id as well as injected; initView runs last because it writes to
     * the arrow, name and age views found here.
     */
    @Override
    protected void onInitFindView(View mRoot) {

        zy_ara_tv_conclusion = (TextView) mRoot.findViewById(R.id.zy_ara_tv_conclusion);
        zy_ara_iv_conclusion_left = (ImageView) mRoot.findViewById(R.id.zy_ara_iv_conclusion_left);
        zy_ara_iv_conclusion_right = (ImageView) mRoot.findViewById(R.id.zy_ara_iv_conclusion_right);
        historyhistogram_result_view = (HistoryHistogramResultView) mRoot.findViewById(R.id.historyhistogram_result_view);

        zy_ara_tv_child_name = (TextView) mRoot.findViewById(R.id.zy_ara_tv_child_name);
        zy_ara_tv_child_age = (TextView) mRoot.findViewById(R.id.zy_ara_tv_child_age);

        zy_ara_iv_conclusion_left.setOnClickListener(this);
        zy_ara_iv_conclusion_right.setOnClickListener(this);

        initView();
    }

    protected void initView() {

        // Without arguments every field keeps its default: data null, kid and kid_name null,
        // moonAge 0, so the presenter branch is taken.
        if (getArguments() != null) {
            data = (ReportEvaluation2) getArguments().getSerializable("report_evaluation");
            kid = getArguments().getString("param");
            kid_name = getArguments().getString("kid_name");
            // kid_month falls back to 0 when absent.
            moonAge = getArguments().getInt("kid_month", 0);
        }
        if (data != null) {

            // Argument mode: the report is already complete, so the browsing arrows are hidden and
            // no presenter is created.
            list = data.data_zhu;
            zy_ara_iv_conclusion_left.setVisibility(View.INVISIBLE);
            zy_ara_iv_conclusion_right.setVisibility(View.INVISIBLE);
            setZhu();
        } else {

            presenter = new ClapVirtualReportAraPresenter(getActivity(), this);
            presenter.getHistory();

            zy_ara_iv_conclusion_left.setVisibility(View.VISIBLE);
            zy_ara_iv_conclusion_right.setVisibility(View.VISIBLE);

            zy_ara_tv_child_name.setText(kid_name);
            // The age is the month count followed by the month-age suffix, e.g. moonAge 12 shows
            // as 12月龄.
            zy_ara_tv_child_age.setText(moonAge + "月龄");
        }

    }

    @Override
    public void setData(Object data) {
        // The cast throws if data is not a ReportEvaluation2; data.month replaces any month age
        // read from the arguments, and the ring is drawn before the histogram.
        this.data = (ReportEvaluation2) data;
        this.list = this.data.data_zhu;
        moonAge = this.data.month;
        // round bar
        setRoundBar();
        setZhu();
    }

    public void setRoundBar() {

        tv_question_ok.setText("通过" + data.ok_question + "题");
        tv_question_no.setText("未通过" + data.error_question + "题");
        if (data.data_bing != null) {
            // The tag records that the animation has run: the first call sets progress2, animates
            // and tags the bar with "1", and every later call sets the main progress directly.
            // Without data_bing the ring is left as it was.
            if ("1".equals(roundBar.getTag())) {
                roundBar.setMainProgress(data.data_bing.cake_cuo);
            } else {
                Math.random();
                roundBar.setMainProgress2(data.data_bing.cake_cuo);
                roundBar.startCartoom(3);
                roundBar.setTag("1");
            }
        }
    }

    public void setZhu() {

        // An empty or null list shows the prompt instead of the histogram; the conclusion text is
        // set either way, so data must be non-null here.
        if (list != null && list.size() > 0) {
            historyhistogram_result_view.setData(moonAge, list);
        } else {
            tv_prompt.setVisibility(View.VISIBLE);
        }
        zy_ara_tv_conclusion.setText(data.content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get:

                this.dismissNoDataDialog();
                presenter.init();

                break;

            case R.id.cle:
                this.dismissNoDataDialog();
                break;

            case R.id.zy_ara_iv_conclusion_left:

                // The host is fetched on each click; getActivity is null once the fragment is
                // detached, and the cast throws if the host is another activity type.
                activity = (ClapRarEvaluationConclusionActivity) getActivity();
                if (activity != null)
                    activity.goLast();
                break;

            case R.id.zy_ara_iv_conclusion_right:

                activity = (ClapRarEvaluationConclusionActivity) getActivity();
                if (activity != null)
                    activity.goNext();
                break;

        }
    }

    @Override
    public String getMonth() {
        // The month age is returned as text, e.g. 12 gives "12", or "0" when no month was
        // supplied.
        return (moonAge + "");
    }

    @Override
    public String getID() {
        return kid;
    }

    @Override
    public boolean getIsAra() {
        return true;
    }

    /**
     * The dialog and finish callbacks from the view interfaces are empty here, so calls to them
     * change nothing on screen.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String str) {

    }

    @Override
    public void showNoDataDialog() {

    }

    @Override
    public void dismissNoDataDialog() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int reslutCode, Intent data) {

    }

    @Override
    public void mFinishResult(int reslutCode) {

    }

    @Override
    public void mFinish() {

    }

    @Override
    public void setPresenter(ClapPresenter presenter) {

    }
}
