/*
 * Collects a report against a forum post or comment: the user picks a problem category from a
 * dropdown, types a description and submits. initView reads comment_id and posting_id from the
 * intent and starts the presenter, whose category list comes back through setData into relation.
 * Tapping the relation row opens a SpinerPopWindow of those titles, and choosing one fills
 * tv_problem. The submit row calls presenter.submit, while the ClapIForumReportAdd getters expose
 * the typed text, the chosen problem and the two ids.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumReportAdd;
import com.zenralio.e_lap.clap.bean.ClapForumQuestion;
import com.zenralio.e_lap.clap.presenter.ClapForumReportPresenter;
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

/**
 * 论坛举报问题
 */
@ContentView(R.layout.clap_activity_aforum_report)
public class ClapForumReportActivity extends ClapBaseActivity implements ClapIForumReportAdd, AdapterView.OnItemClickListener {
    private ClapForumReportPresenter presenter;

    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;

    /**
     * Recreated each time the dropdown opens; onItemClick dismisses whichever instance was opened
     * last.
     */
    private SpinerPopWindow pop;

    /**
     * Both come straight from the intent and are null when the caller left that extra out.
     */
    private String comment_id;
    private String posting_id;

    /**
     * Starts empty rather than null, so the dropdown check and getList work before the presenter
     * answers; setData replaces it wholesale.
     */
    private List<ClapForumQuestion.ReportBean> relation = new ArrayList<>();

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
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.title_forum_report));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {
        rl_next.setBackgroundColor(getResources().getColor(R.color.orange_1));
    }

    @Override
    protected void initView() {
        comment_id = getIntent().getStringExtra("comment_id");
        posting_id = getIntent().getStringExtra("posting_id");
        presenter = new ClapForumReportPresenter(this, this);
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
        tv_next.setText("提交");
    }


    @Event({R.id.ll_relation, R.id.rl_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relation:
                // Until categories have loaded the dropdown would be empty, so a toast asks the
                // user to refresh instead.
                if (relation == null || relation.size() <= 0) {
                    ToastUtil.showToast(ClapForumReportActivity.this, "请先刷新");
                    break;
                }
                // The popup is anchored under iv_cover and lists titles in the same order as
                // relation, which onItemClick relies on.
                pop = new SpinerPopWindow<String>(ClapForumReportActivity.this, getList(), ClapForumReportActivity.this, iv_cover);
                int xpos = DensityUtil.getScreenHeight(ClapForumReportActivity.this) - DensityUtil.dip2px(ClapForumReportActivity.this, 132);
                Logger.d(TAG, "xpos =   " + xpos);
                pop.showAsDropDown(iv_cover);
                break;
            case R.id.rl_next:
                presenter.submit();
                break;
        }
    }


    /**
     * Maps relation to its titles by index, so position i in the popup is relation.get(i).
     */
    public List<String> getList() {
        List<String> nameList = new ArrayList<String>();
        for (int i = 0; i < relation.size(); i++) {
            nameList.add(relation.get(i).title);
        }
        return nameList;
    }

    private void initInfo() {
    }


    @Override
    public void onClick(View v) {
        // get retries loading categories from the no-data dialog; cle dismisses the dialog and
        // closes the screen.
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();

                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast. A null here makes the dropdown check show the toast instead of opening
        // the popup.
        relation = (List<ClapForumQuestion.ReportBean>) data;

    }

    @Event({R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;
        }
    }


    @Override
    public String getEvaluation() {
        // Raw text with no trimming; empty if nothing was typed.
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        // Whatever tv_problem currently shows; until a category is picked, that is the text the
        // layout set.
        return tv_problem.getText().toString();
    }

    @Override
    public String getCommentId() {
        return comment_id;
    }

    @Override
    public String getPostingId() {
        return posting_id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes relation directly, which works because getList built the popup list
        // from it in order. pop is the instance opened in btnClick.
        tv_problem.setText(relation.get(position).title);
        pop.dismiss();
    }
}
