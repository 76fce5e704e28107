/*
 * Collects a three-part star rating and a text evaluation for one item, identified by the "param"
 * intent extra, and hands them to a ClapVirtualEvaluationAddPresenter. initView reads the id, then
 * creates the presenter and calls init; setData fills the three criterion labels from the loaded
 * ClapVirtualEvaluation. Pressing bt_send calls presenter.submit(), while getID, getRating1-3 and
 * getEvaluation expose the id and form values through the ClapIViryualEvaluationAdd interface.
 * onDestroy detaches the presenter's handler and drops the reference.
 */
package com.zenralio.e_lap.clap.aview.VirtualTeacher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIViryualEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapVirtualEvaluation;
import com.zenralio.e_lap.clap.presenter.ClapVirtualEvaluationAddPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.Logger;

@ContentView(R.layout.clap_virtual_activity_evaluation_add)
public class ClapVritualEvaluationAddActivity extends ClapBaseActivity implements ClapIViryualEvaluationAdd {

    @ViewInject(R.id.rating1)
    RatingBar rating1;
    @ViewInject(R.id.rating2)
    RatingBar rating2;
    @ViewInject(R.id.rating3)
    RatingBar rating3;
    @ViewInject(R.id.et_content)
    EditText et_content;
    private ClapVirtualEvaluationAddPresenter presenter;
    @ViewInject(R.id.bt_send)
    ImageView bt_send;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)
    TextView tv_3;
    private int mRating=5;
    private String describe;

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a second onDestroy path, or one where initView never ran, from
        // calling into a released presenter; nulling it lets the presenter be collected.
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
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
        setNaviLeftBackOnClickListener();
    }


    @Override
    protected void initView() {
        // param is assigned before the presenter is built, so getID already returns the id if init
        // asks for it.
        param=getIntent().getStringExtra("param");
        presenter = new ClapVirtualEvaluationAddPresenter(this, this);
        presenter.init();
        initInfo();
    }



    private void initInfo() {
        rating1.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        rating2.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        rating3.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These two ids belong to the no-data dialog: after it is dismissed, one closes the
            // screen and the other retries loading by calling presenter.init again.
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
        ClapVirtualEvaluation d = (ClapVirtualEvaluation) data;
        tv_1.setText(d.data.get(0));
        tv_2.setText(d.data.get(1));
        tv_3.setText(d.data.get(2));
    }

    @Event(value = {R.id.bt_send})
    private void bntClick(View view) {


        switch (view.getId()) {
            case R.id.bt_send:
                presenter.submit();
                break;

        }
    }

    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            Logger.d(TAG, "现在的等级为 rating=" + rating + ",是否是用户触发 fromUser=" + fromUser);
            // The cast truncates toward zero, so a rating of 3.5 is stored as 3.
            mRating = (int)rating;

        }
    }

    @Override
    public String getRating1() {
        // The (int) cast drops any half star before the value is turned into a string: 4.5 stars
        // becomes "4", 0 stars becomes "0".
        return ""+(int)rating1.getRating();
    }
    @Override
    public String getRating2() {
        return ""+(int)rating2.getRating();
    }
    @Override
    public String getRating3() {
        return ""+(int)rating3.getRating();
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    private void setRatingDescribe() {

        if (0 < mRating && mRating <= 1)
            describe =  "非常不满意";
        else if (1 < mRating && mRating <= 2)
            describe =  "不是很满意";
        else if (2 < mRating && mRating <= 3)
            describe =  "一般一般啦";
        else if (3 < mRating && mRating <= 4)
            describe =  "服务还不错";
        else if (4 < mRating && mRating <= 5)
            describe =  "服务很给力";

    }

}
