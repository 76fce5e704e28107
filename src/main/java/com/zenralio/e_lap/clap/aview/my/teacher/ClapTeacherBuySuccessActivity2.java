/*
 * Shows the outcome of buying a teacher's service, using the clap_activity_teacher_buy_success
 * layout. The order id and ClapTeacher come from the intent, and ClapTeacherBuySuccseePresenter
 * fetches the outcome for getID's order and calls back setData with a boolean. True fills the
 * teacher card, saves the teacher id in SP, saves the teacher as a chat user flagged as a teacher,
 * and broadcasts "cloose_teacher"; false reveals ll_fail. to_uniqid, filled only on success,
 * carries the teacher id to the chat or home screen.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherBuySuccseePresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The injected ids below, including ll_success, ll_fail and tv_fail, must exist in this layout for
 * xUtils to bind them.
 */
@ContentView(R.layout.clap_activity_teacher_buy_success)
public class ClapTeacherBuySuccessActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;

    @ViewInject(R.id.ll_success)
    LinearLayout ll_success;

    @ViewInject(R.id.ll_fail)
    LinearLayout ll_fail;

    @ViewInject(R.id.tv_fail)
    TextView tv_fail;

    private ClapTeacherBuySuccseePresenter presenter;

    private String order_id;

    private ClapTeacher teacher;
    private DisplayImageOptions options;
    /**
     * Remains null on the failure path, so goHome then sends a null "teacher_id".
     */
    private String to_uniqid;
    @Override
    protected void assignViews() {

    }

    /**
     * xUtils routes clicks here. The chat button opens ClapWYChatActivity with to_uniqid and then
     * calls mFinish; rl_home and the whole failure panel share goHome.
     */
    @Event({R.id.rl_home, R.id.tv_start_chat,R.id.ll_fail})
    private void btnClick(View view) {
        switch (view.getId()){
            case R.id.tv_start_chat:
                intent = new Intent(this, ClapWYChatActivity.class);
                intent.putExtra("teacher_id", to_uniqid);
                startActivity(intent);
                mFinish();
                break;
            case R.id.rl_home:
            case R.id.ll_fail:
                goHome();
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
        // Guards against destruction before initView ran. The presenter's handler is removed, then
        // the reference is cleared.
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected void initView() {
        // The presenter is built here and started once the extras are read. The retry button
        // in onClick starts it again.
        presenter = new ClapTeacherBuySuccseePresenter(this,this);
        order_id = getIntent().getStringExtra("order_id");
        teacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        presenter.init();
    }

    @Override
    public String getID() {
        // The presenter reads the order id through this accessor; it is null if the intent carried
        // no "order_id".
        return order_id;
    }

    @Override
    public void onClick(View v) {
        // get closes the no-data dialog and repeats presenter.init as a retry; cle closes the
        // dialog and finishes the activity.
        switch (v.getId()){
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
    public void setData(Object o) {
       // The cast requires a non-null Boolean. Anything else throws before either panel changes.
       boolean data = (boolean)o;
        if (data){
            setSuccsee();
            ll_success.setVisibility(View.VISIBLE);
        }else {
            ll_fail.setVisibility(View.VISIBLE);
        }
    }

    public void setSuccsee(){
        // teacher must be non-null here; this line and the ones before the try throw otherwise.
        to_uniqid = teacher.teacher_uniqid;
        options = ImageLoaderUtil.getCircleImageOptions();
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ teacher.icon, iv_header, options);
        tv_name.setText(teacher.real_name);
        rating_evaluation.setRating(teacher.star);
        try {
            String time = teacher.time;
            // Turns the leading y-m-d part plus the rest after a space into the Chinese date form,
            // e.g. "12-3-4 10:00" gives "12年3月4日". Input that does not match comes through
            // unchanged. An exception such as a null time is swallowed, leaving tv_time untouched.
            String replaceFirst = time.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日");
            System.out.println(time.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日"));
            tv_time.setText("有效期至:" + replaceFirst);
        }catch (Exception e){

        }
        ClapRegisterModel registerModel = new ClapRegisterModel(this);
        // The SP key "teacher_id" and the saved ClapWYUser both use teacher_uniqid. The avatar is
        // built from UrlBase_img_old rather than the UrlBase_img used for the header.
        SP.saveUserInfo(this,"teacher_id",teacher.teacher_uniqid);
        ClapWYUser clapuser = new ClapWYUser();
        clapuser.setAccount(teacher.teacher_uniqid);
        clapuser.setName(teacher.real_name);
        clapuser.setAvatar(ClapUrlSetting.UrlBase_img_old+teacher.icon);
        clapuser.setIs_teacher(1);
        registerModel.SaveWYUser(clapuser);
        // Broadcast only after the teacher has been stored locally.
        sendBroadcast(new Intent("cloose_teacher"));
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen, then lets the default back handling finish this activity.
        goHome();
        super.onBackPressed();
    }

    public void goHome(){
        intent = new Intent(this, ClapHamburgerActivity.class);
        // Passes the teacher id when one was set by setSuccsee, otherwise null.
        intent.putExtra("teacher_id", to_uniqid);
        startActivity(intent);
    }
}
