/*
 * Searches for a teacher for the kid id this screen was started with, and shows the result.
 * startActivity puts the id in the intent, and initView reads it into param and builds a
 * ClapTeacherSearchPresenter with this activity as its view. A tap on rl_right, or on get in the
 * no-data dialog, calls presenter.init(). The activity answers the ClapISearch getters with the
 * kid id, the typed text and the found teacher's id. setData receives a ClapTeacher and either
 * shows the no-user panel or fills the frame with a ClapTeacherDataFragment.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapTeacherDataFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapISearch;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.presenter.ClapTeacherSearchPresenter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTeacherSearchActivity2 extends ClapBaseActivity implements
        View.OnClickListener, ClapISearch {


    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;
    @ViewInject(R.id.tv_note)
    TextView tv_note;
    @ViewInject(R.id.frame)
    FrameLayout frame;
    @ViewInject(R.id.bt_send)
    Button bt_send;
    @ViewInject(R.id.rl_no_user)
    LinearLayout rl_no_user;


    private ClapTeacher data;
    private ClapTeacherSearchPresenter presenter;



    @ViewInject(R.id.rl_back)
    RelativeLayout rl_back;
    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    @ViewInject(R.id.search_iv_delete)
    ImageView search_iv_delete;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;


    /**
     * The kid id travels under the key "kid_id", which initView reads back into param; the search
     * screen slides in while the caller gets slide_anim_no.
     */
    public static void startActivity(Activity activity, String kidId) {
        Intent starter = new Intent();
        starter.setClass(activity, ClapTeacherSearchActivity2.class);
        starter.putExtra("kid_id", kidId);
        activity.startActivity(starter);

        activity.overridePendingTransition(R.anim.slide_search_in,
                R.anim.slide_anim_no);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_search2);
        x.view().inject(this);
        setActivityExit(this);
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaches the presenter's handler before the reference is dropped; the null check covers
        // a destroy where no presenter was created.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }
    @Override
    protected void setTitle() {
        settvTitleText( getResources().getString(R.string.clap_title_teacher_search));

    }
    @Override
        protected void initView() {
        param = getIntent().getStringExtra("kid_id");
        presenter = new ClapTeacherSearchPresenter(this, this);
        // Both result areas stay hidden until setData decides which one to show.
        frame.setVisibility(View.GONE);
        rl_no_user.setVisibility(View.GONE);
    }
    /**
     * Closing uses slide_anim_no for both the entering and the leaving screen.
     */
    public  void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_anim_no,
                R.anim.slide_anim_no);
    }
    @Override
    public void onClick(View v) {
        // Buttons of the no-data dialog: cle only closes it, while get closes it and runs the
        // search again.
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    /**
     * xUtils routes clicks on the listed ids here; rl_navi_left_back closes the screen and
     * rl_right starts the search.
     */
    @Event(value = {R.id.rl_navi_left_back, R.id.rl_right,
            R.id.bt_send})
    private void bntClick(View v) {
        switch (v.getId()) {
            case R.id.rl_navi_left_back://返回
                finish();
                break;
            case R.id.rl_right:
                presenter.init();
                break;
        }
    }
    @Override
    public String getID() {
        return param;
    }

    @Override
    public String getSearch() {
        return search_et_input.getText().toString();
    }

    @Override
    public String getSearchId() {
        // Reads data, so this is only usable after setData has stored a teacher.
        return data.teacher_uniqid;
    }

    @Override
    public void setData(Object data) {
        this.data = (ClapTeacher) data;
        if (TextUtils.isEmpty(this.data.teacher_uniqid)) {
            frame.setVisibility(View.GONE);
            rl_no_user.setVisibility(View.VISIBLE);
        } else {
            frame.setVisibility(View.VISIBLE);
            rl_no_user.setVisibility(View.GONE);
            ClapTeacherDataFragment fragment = new ClapTeacherDataFragment();
            // The teacher is put on this activity's intent under "teacher" before the commit, so
            // the extra is already there when the fragment attaches; replace swaps out any
            // fragment left from an earlier search instead of stacking a second one.
            getIntent().putExtra("teacher", (ClapTeacher) data);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, fragment).commit();
        }
    }
}
