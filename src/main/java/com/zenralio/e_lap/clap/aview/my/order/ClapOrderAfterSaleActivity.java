/*
 * Lets the user file an after-sale request for one order, whose id arrives as the "param" extra
 * and is shown in tv_order_id. presenter.init loads contact data, which comes back through setData
 * to fill the phone, name and problem choices. A problem is picked from a SpinerPopWindow anchored
 * on iv_cover. Tapping rl_next calls presenter.submit, and getEvaluation, getProblem and
 * getOrderId expose the form's inputs to the presenter.
 */
package com.zenralio.e_lap.clap.aview.my.order;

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
import com.zenralio.e_lap.clap.presenter.ClapOrderAfterSalePresenter;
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

@ContentView(R.layout.clap_activity_order_after_sale)
public class ClapOrderAfterSaleActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd, AdapterView.OnItemClickListener {
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    //订单编号
    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;
    //电话
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    //名字
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    //联系类型
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    //问题
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    //问题描述
    @ViewInject(R.id.et_content)
    EditText et_content;
    // 分割线
    @ViewInject(R.id.view_line)
    View view_line;
    //关系
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    // 问题列表弹窗的锚点
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    /**
     * Created in initView and released in onDestroy; the click handlers assume it is set.
     */
    private ClapOrderAfterSalePresenter presenter;
    ClapAppEcalucation data;
    /**
     * Starts empty, so the picker shows the refresh toast until setData replaces this reference
     * with the loaded question list.
     */
    private List<String> relation = new ArrayList<>();   //问题数据
    /**
     * Rebuilt each time the picker opens; onItemClick dismisses the most recent one.
     */
    private SpinerPopWindow pop;

    /**
     * 点击事件
     */
    @Event({R.id.rl_next, R.id.ll_relation})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next: //提交
                presenter.submit();
                break;
            case R.id.ll_relation: //选择问题
                // The null check matters because setData may assign a null question list; empty or
                // null shows a toast instead of an empty popup.
                if (relation != null && relation.size() > 0) {
                    pop = new SpinerPopWindow(this, relation, this, iv_cover);
                    int xpos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xpos);
                    pop.showAsDropDown(iv_cover);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order_sales));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
        rl_next.setBackgroundColor(getResources().getColor(R.color.pink_1));
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        tv_order_id.setText(param);
        presenter = new ClapOrderAfterSalePresenter(this, this);
        // init loads the form data; bt_send and the dialog's reload button call it again to retry.
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
        tv_next.setText("提交");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:     //取消
                dismissNoDataDialog();
                // Unlike the order list, cancelling here also closes the screen, since the form
                // cannot work without the loaded data.
                finish();
                break;
            case R.id.get:     //重新加载
                dismissNoDataDialog();
                presenter.init();
                break;

        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        // Cast assumes the presenter passes a ClapAppEcalucation; its question list becomes the
        // picker options, replacing any earlier ones.
        this.data = (ClapAppEcalucation) data;
        this.relation = this.data.question;
        tv_number.setText(this.data.mobile);
        tv_name.setText(this.data.name);
    }


    @Event(R.id.bt_send)
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public String getEvaluation() {
        // Returns the raw text, possibly empty; no trimming or checks happen here.
        return et_content.getText().toString();
    }


    @Override
    public String getProblem() {
        // Returns whatever tv_problem shows, which stays the layout's text until a problem is
        // picked.
        return tv_problem.getText().toString();
    }

    @Override
    public String getOrderId() {
        return param;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes relation, the list handed to the popup when it opened; the two line up
        // unless setData replaces relation while the popup is showing.
        tv_problem.setText(relation.get(position));
        pop.dismiss();
    }

    private void initInfo() {

    }

    @Override
    public boolean isActivity() {
        return false;
    }


}
