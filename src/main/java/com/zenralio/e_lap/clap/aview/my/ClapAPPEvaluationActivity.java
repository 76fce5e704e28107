/*
 * Shows a feedback form for one order. initView reads the "param" extra and starts a
 * ClapAppEvaluationAddPresenter whose init loads data; getID and getOrderId both return that
 * extra. The presenter hands the data back through setData, which fills name and mobile and keeps
 * the question list. A click on ll_relation offers that list in a SpinerPopWindow, and picking an
 * entry writes it into tv_problem. The rl_next click calls presenter.submit, and onDestroy
 * detaches the presenter's handler.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.presenter.ClapAppEvaluationAddPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

@ContentView(R.layout.clap_activity_app_evaluation)
public class ClapAPPEvaluationActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd, AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;

    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    /**
     * Starts empty, so an ll_relation click before any data arrives shows the refresh toast.
     * setData replaces it with the question list from the data, which may be null; btnClick checks
     * both cases.
     */
    private List<String> relation = new ArrayList<>();

    private ClapAppEvaluationAddPresenter presenter;
    ClapAppEcalucation data;

    /**
     * Built anew on each ll_relation click that has entries. It is non-null only after a popup has
     * been shown, which is the only time onItemClick can run.
     */
    private SpinerPopWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView created the presenter. Clearing the
        // reference drops it together with its handler.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_app_feedback));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // The same extra is reported as both the ID and the order ID.
        param = getIntent().getStringExtra("param");
        presenter = new ClapAppEvaluationAddPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
        // The shared next button is relabelled as the submit action for this screen.
        tv_next.setText("提交");
    }


    @Event({R.id.ll_relation, R.id.rl_next})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation:
                // The popup opens only when setData has supplied at least one entry. A null or
                // empty list shows a toast instead.
                if (relation != null && relation.size() > 0) {
                    pop = new SpinerPopWindow<String>(this, relation, this, iv_cover);
                    int xpos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 110 + 22);
                    Logger.d(TAG, "xpos =   " + xpos);
                    pop.showAsDropDown(iv_cover);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
            case R.id.rl_next:
                // The presenter was given this activity as its view, so it can read getEvaluation,
                // getProblem and getOrderId when submitting.
                presenter.submit();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases first dismiss the no-data dialog. get retries the load; cle leaves the
            // screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                this.finish();
                break;

        }
    }

    private void initInfo() {
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so the presenter must pass a ClapAppEcalucation, and a null
        // argument fails on the next line.
        this.data = (ClapAppEcalucation) data;
        relation = this.data.question;
        tv_number.setText(this.data.mobile);
        tv_name.setText(this.data.name);
    }

    @Event(value = R.id.bt_send)
    private void bntClick(View v) {
        if (v.getId() == R.id.bt_send) {
            // bt_send reruns the same load as initView and the get button.
            presenter.init();
        }
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        return tv_problem.getText().toString();
    }

    @Override
    public String getOrderId() {
        return param;
    }

    @Override
    public boolean isActivity() {
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes relation, the list this popup was built from.
        tv_problem.setText(relation.get(position));
        pop.dismiss();
    }
}
