/*
 * Shows one teacher reminder. The id arrives in the intent under "param", the presenter fetches
 * the reminder using getID, and setData fills the name, title, content and time views. Views are
 * bound through xUtils annotations, so assignViews has nothing to look up. The presenter's handler
 * is released and the reference dropped in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemind;
import com.zenralio.e_lap.clap.presenter.ClapTeacherRemindDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_teacher_remind_data)
public class ClapTeacherRemindDataActivity extends ClapBaseActivity implements   ClapIPublicData {
    @ViewInject(R.id.tv_content)
    TextView tv_content  ;
    @ViewInject(R.id.tv_redmin_title)
    TextView tv_redmin_title  ;
    @ViewInject(R.id.tv_name)
    TextView tv_name  ;
    @ViewInject(R.id.tv_time)
    TextView tv_time  ;

    private ClapTeacherRemindDataPresenter presenter;
    private ClapTeacherRemind myMessage;

    /**
     * Opens the screen for a ClapMyMessage, sending its id under the same "param" key that
     * ClapTeacherRemindActivity uses for remind_id.
     */
    public static void startActivity(Context context, ClapMyMessage myMessage) {
        Intent intent = new Intent();
        intent.setClass(context, ClapTeacherRemindDataActivity.class);
        intent.putExtra("param", myMessage.id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter, or a
        // second cleanup.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText("教师提醒");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // Kept so getID can hand it to the presenter when it loads.
        param = getIntent().getStringExtra("param");
        presenter = new ClapTeacherRemindDataPresenter(this, this);
        presenter.init();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
              presenter.init();
                break;
            // The right-hand title button reloads the same reminder.
            case R.id.tv_right:
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {
        // The cast requires the presenter to pass a ClapTeacherRemind; any other object throws
        // ClassCastException here.
        myMessage = (ClapTeacherRemind) object;
        tv_name.setText(myMessage.real_name );
        tv_redmin_title.setText(myMessage.title );
        tv_content.setText(myMessage.content );
        tv_time.setText(myMessage.time );
    }


}
