/*
 * Lets the user rate a teacher and write an evaluation, then submits it through
 * ClapTeacherEvaluationAddPresenter. initView takes param and a ClapTeacher from the intent, shows
 * the teacher's name and circular avatar, and attaches a listener that keeps mRating current as
 * the bar moves. Tapping bt_send, or get in the no-data dialog, calls presenter.init(). The
 * activity supplies the id, the whole-star rating, the text and the teacher id through the
 * ClapIProductEvaluationAdd getters.
 */
package com.zenralio.e_lap.clap.aview.my.teacher.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherEvaluationAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;

/**
 * 描述：添加评价界面
 */
@ContentView(R.layout.clap_activity_evaluation_add_teacher)
public class ClapTeacherEvaluationAddActivity extends ClapBaseActivity implements ClapIProductEvaluationAdd {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.bt_send)
    ImageView bt_send;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_item)
    LinearLayout rl_item;
    @ViewInject(R.id.rating)
    RatingBar rating;

    private DisplayImageOptions options;
    /**
     * Starts at five, so a user who never touches the bar submits "5".
     */
    private int mRating = 5;
    private String describe;
    private ClapTeacherEvaluationAddPresenter presenter;

    private ClapTeacher teacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler before the reference is dropped; skipped when no
        // presenter was created.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        // The teacher extra must be present: initInfo and getProductId dereference it with no null
        // check.
        teacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        presenter = new ClapTeacherEvaluationAddPresenter(this, this);
        options = ImageLoaderUtil.getCircleImageOptions();
        initInfo();
    }

    private void initInfo() {
        tv_name.setText(teacher.real_name);
        // The avatar URL is ClapUrlSetting.UrlBase_img with the teacher's icon path appended.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + teacher.icon, iv_header, options);
        rating.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
    }

    @Override
    public void onClick(View v) {
        // cle closes the dialog and leaves the screen; get closes it and runs the presenter again.
        switch (v.getId()) {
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
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    @Event(value = R.id.bt_send)
    private void bntClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;
        }
    }

    @Override
    public String getRating() {
        // Returns the stored whole number as text, e.g. a rating of 4 gives "4".
        return mRating + "";
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProductType() {
        return null;
    }

    @Override
    public String getProductId() {
        // The evaluation is filed against the teacher's uniqid rather than the param extra.
        return teacher.teacher_uniqid;
    }

    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            Logger.d(TAG, "现在的等级为 rating=" + rating + ",是否是用户触发 fromUser=" + fromUser);
            // The cast drops the fraction, so a bar value of 3.5 is stored as 3.
            mRating = (int) rating;
        }

    }


    /**
     * Maps mRating to a short phrase in describe; mRating is an int, so each range holds exactly
     * one value, 1 to 5 each pick one phrase, and 0 or any value outside 1..5 leaves describe as
     * it was.
     */
    private void setRatingDescribe() {
        if (mRating > 0 && mRating <= 1) {
            describe = "非常不满意";
        } else if (1 < mRating && mRating <= 2) {
            describe = "不是很满意";
        } else if (2 < mRating && mRating <= 3) {
            describe = "一般一般啦";
        } else if (3 < mRating && mRating <= 4) {
            describe = "服务还不错";
        } else if (4 < mRating && mRating <= 5) {
            describe = "服务很给力";
        }
    }
}
