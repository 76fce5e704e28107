/*
 * Lists or shows the user's teacher. The presenter is created in initView and reloads on every
 * onResume, so the screen refreshes whenever it comes back into view. setAdapter ignores its list.
 * The presenter calls setTeacher to switch to a single bound-teacher view: it shows the teacher's
 * row, hides the list, and labels tv_type for cancelling the binding. Tapping that label opens the
 * presenter's dialog with argument 2, and tapping the row opens chat.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapTeacherAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherListActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherInfo;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherListPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

/**
 * 顾问列表
 */
public class ClapTeacherListActivity extends ClapBaseActivity implements View.OnClickListener,ClapITeacherListActivity {

    private ArrayList<ClapTeacherInfo> list;

    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvType;
    private LinearLayout llType;
    private ListView myListview;
    private int index;
    private ClapTeacherAdapter adapter;
    private DisplayImageOptions options;
    private TextView tv_type;
    private ClapTeacherListPresenter presenter;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_list);
        setActivityExit(this);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_list));
    }

    @Override
    public void assignViews() {
        // The bound-teacher row stays hidden until setTeacher shows it.
        llType = (LinearLayout) findViewById(R.id.ll_type);
        llType.setVisibility(View.GONE);
        llType.setOnClickListener(this);
        // tv_type and tvType look up the same id, so they refer to the same view.
        tv_type = (TextView)findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        myListview = (ListView) findViewById(R.id.my_listview);
    }

    @Override
    protected void initView() {
        presenter=new ClapTeacherListPresenter(this,this);
        // Circular image options are used for the teacher's header in setTeacher.
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on every return, so the data is always reloaded.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.ll_type:
                intent = new Intent(this, ClapWYChatActivity.class);
                // The chat gets the teacher id stored in SP under "teacher_id" (empty if none),
                // not an id taken from the teacher loaded here.
                String uniqid = SP.loadUserInfo(this, "teacher_id", "");
                intent.putExtra("teacher_id",uniqid);
                startActivity(intent);
                break;
            case R.id.tv_type:
                presenter.showDialogSure(2);
                break;
        }
    }

    @Override
    public void setAdapter(ArrayList<ClapTeacher> arr) {
    }

    @Override
    public void setTeacher(ClapTeacher teacher) {
        // Switches the screen to the single-teacher layout. The list stays hidden from then on,
        // because nothing here shows it again.
        llType.setVisibility(View.VISIBLE);
        myListview.setVisibility(View.GONE);
        tv_type.setText("取消绑定");
        tvName.setText(teacher.real_name);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + teacher.icon, ivHeader, options);
    }
}
