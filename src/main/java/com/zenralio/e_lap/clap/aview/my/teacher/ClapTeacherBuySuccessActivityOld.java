/*
 * Shows a purchased teacher's card directly from the "teacher" extra, without asking a server
 * whether the purchase succeeded. initView fills the header, name, rating and expiry text, stores
 * the teacher id in SP, saves the teacher as a chat user through ClapRegisterModel, and broadcasts
 * "cloose_teacher". to_uniqid is set at once, so both the chat button and the home navigation
 * always carry the teacher id. The presenter is only used again when the retry button of the
 * no-data dialog calls init.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_buy_success)
public class ClapTeacherBuySuccessActivityOld extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;

    /**
     * Declared as ClapPresenter but holds a ClapaaaPresenter built in initView.
     */
    private ClapPresenter presenter;

    private ClapTeacher teacher;
    private DisplayImageOptions options;
    private String to_uniqid;
    @Override
    protected void assignViews() {

    }

    /**
     * Only the home and chat views are bound here; there is no failure panel in this version.
     */
    @Event({R.id.rl_home, R.id.tv_start_chat})
    private void btnClick(View view) {
        switch (view.getId()){
            case R.id.tv_start_chat:
                intent = new Intent(this, ClapWYChatActivity.class);
                intent.putExtra("teacher_id", to_uniqid);
                startActivity(intent);
                mFinish();
                break;
            case R.id.rl_home:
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
        // Skips cleanup if initView never created the presenter; otherwise its handler is removed
        // and the field is cleared.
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
        // The presenter is created but not started here; init runs only from the retry button in
        // onClick.
        presenter = new ClapaaaPresenter(this,this);
        teacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        // The "teacher" extra is required. A missing one throws here, outside any try.
        to_uniqid = teacher.teacher_uniqid;
        options = ImageLoaderUtil.getCircleImageOptions();
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ teacher.icon, iv_header, options);
        tv_name.setText(teacher.real_name);
        rating_evaluation.setRating(teacher.star);
        try {
            String time = teacher.time;
            // "12-3-4 10:00" becomes "12年3月4日"; input without that shape stays as is. Errors such
            // as a null time are caught and ignored, so tv_time keeps its layout text.
            String replaceFirst = time.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日");
            System.out.println(time.replaceAll("^([\\d]+)-([\\d]+)-([\\d]+)\\s.+$", "$1年$2月$3日"));
            tv_time.setText("有效期至:" + replaceFirst);
        }catch (Exception e){

        }
        ClapRegisterModel registerModel = new ClapRegisterModel(this);
        // Records the teacher id in SP and saves a ClapWYUser marked as a teacher, whose avatar
        // uses UrlBase_img_old.
        SP.saveUserInfo(this,"teacher_id",teacher.teacher_uniqid);
        ClapWYUser clapuser = new ClapWYUser();
        clapuser.setAccount(teacher.teacher_uniqid);
        clapuser.setName(teacher.real_name);
        clapuser.setAvatar(ClapUrlSetting.UrlBase_img_old+teacher.icon);
        clapuser.setIs_teacher(1);
        registerModel.SaveWYUser(clapuser);
        sendBroadcast(new Intent("cloose_teacher"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // get dismisses the no-data dialog and calls presenter.init; cle dismisses it and
            // finishes.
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
    public void onBackPressed() {
        // goHome runs before the default back handling finishes the activity.
        goHome();
        super.onBackPressed();
    }

    public void goHome(){
        intent = new Intent(this, ClapHamburgerActivity.class);
        intent.putExtra("teacher_id", to_uniqid);
        startActivity(intent);
    }
}
