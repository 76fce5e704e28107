/*
 * Shows a teacher reached by scanning, using the views and fields inherited from
 * ClapTeacherDataActivity. initView reads the teacher id and URL from the intent, then starts
 * ClapTeacherDataScanPresenter, which can read them through getID and getUrl. setData2 keeps the
 * response and calls initTeacher. The response's binding label picks at most one of three action
 * blocks to show. The title bar's close and retry buttons are handled in onClick, and a RESULT_OK
 * from a child screen reloads the data.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherDescribeAdapter;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataScanPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.x;

public class ClapTeacherDataScanActivity extends ClapTeacherDataActivity implements View.OnClickListener {
    ClapTeacherDescribeAdapter adapter_desc;

    private String teacher_url;
    private ClapTeacherDataScanPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_data);
        x.view().inject(this);
        setActivityExit(this);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_data));
    }

    @Override
    public void assignViews() {
        // Every action block and the comment count start hidden. Nothing in this class makes
        // tv_comment_count, rl_evaluation or rl_binding visible again.
        tv_start_chat.setVisibility(View.GONE);
        ll_no_buy.setVisibility(View.GONE);
        rl_to_binding.setVisibility(View.GONE);
        rl_evaluation.setVisibility(View.GONE);
        tv_comment_count.setVisibility(View.GONE);
        rl_binding.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        initViewScan();
        // The extras are read before presenter.init(), so getID and getUrl already return them if
        // the presenter asks.
        teacher_uniqid = getIntent().getStringExtra("teacher_id");
        teacher_url=getIntent().getStringExtra("teacher_url");
        presenter = new ClapTeacherDataScanPresenter(this,this);
        presenter.init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public void setData2(Object o) {
        // From here on, getID returns the id from the response rather than the "teacher_id" extra.
        clapTeacherData = (ClapTeacherData) o;
        clapTeacher = clapTeacherData.teacher;
        teacher_uniqid = clapTeacher.teacher_uniqid;
        price = clapTeacherData.price;
        commont_list = clapTeacherData.commont_list;
        initTeacher();
    }
    @Override
    public String getUrl() {
        return teacher_url;
    }
    private void initTeacher() {
        if(clapTeacher==null)return;
        // Constants are compared first, so a null binding matches no label, and any other value
        // leaves all three blocks hidden.
        if("去购买".equals(clapTeacherData.binding)){
            ll_no_buy.setVisibility(View.VISIBLE);
        }else if("去绑定".equals(clapTeacherData.binding)){
            rl_to_binding.setVisibility(View.VISIBLE);
        }else if("去看看".equals(clapTeacherData.binding)){
            tv_start_chat.setVisibility(View.VISIBLE);
        }
        // Unlike the purchased-teacher screen, the service text is set even when it is empty, and
        // there is no placeholder.
        tv_service.setText(clapTeacher.service);
        tv_name.setText(clapTeacher.real_name);
        tv_price.setText("￥" + clapTeacher.teacher_price + "/月");
        // The adapter is rebuilt for each non-null array; a null array keeps the list and the
        // lines below still run.
        if (clapTeacher.array != null) {
            adapter_desc = new ClapTeacherDescribeAdapter(this, clapTeacher.array);
            lv_introduce.setAdapter(adapter_desc);
        }
        tv_comment_count.setText("用户评论(" + clapTeacher.comment_count + ")");
        setStar(rating_evaluation, clapTeacher.star);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, iv_header, options_header);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.teacher_profvle_image, iv_certificate_max, options);
    }

    @Override
    public String getID() {
        return teacher_uniqid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK triggers a reload, whatever the request code.
        if(resultCode == RESULT_OK) {
            presenter.init();
        }
    }
}
