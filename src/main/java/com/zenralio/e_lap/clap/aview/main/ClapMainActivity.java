/*
 * Entry screen with two image buttons. The login button opens the login screen for a result with
 * request code 7000, and the experience button opens the teacher list and closes this screen.
 * onActivityResult closes this screen when request 7000 or REQ_ADD_BOY_CODE comes back with result
 * code 2001; for REQ_ADD_BOY_CODE it opens the home screen first. Any other request code is passed
 * to the base class.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.SP;

public class ClapMainActivity extends ClapBaseActivity implements View.OnClickListener {
    private ImageButton ibtn_login;
    private ImageButton ibtn_experience;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_2);
        initView();
    }

    // 页面初始化
    @Override
    public void initView() {
        ibtn_login = (ImageButton) findViewById(R.id.ibtn_login);
        ibtn_login.setOnClickListener(this);
        ibtn_experience = (ImageButton) findViewById(R.id.ibtn_experience);
        ibtn_experience.setOnClickListener(this);
    }

    // 按钮监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_login:
                // Stores isGuideAll as 1 before going to login.
                SP.setParam(this, "isGuideAll", 1);
                myStartActivityForResult(ClapLoginActivity.class, 7000);
                break;
            case R.id.ibtn_experience:
                intent = new Intent(this, ClapTeacherListActivity2.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    private final int TO_NEXT = 1;

    final int REQ_ADD_BOY_CODE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 7000:
                // Only result 2001 closes the screen; any other result from login leaves it open.
                if (resultCode == 2001) {
                    mFinish();
                }
                break;
            case REQ_ADD_BOY_CODE:
                if (resultCode == 2001) {
                    myStartActivity(ClapHomeActivity.class);
                    mFinish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }


    /**
     * A TO_NEXT message opens the home screen and finishes this one; messages with any other what
     * value are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TO_NEXT) {
                intent = new Intent(ClapMainActivity.this, ClapHomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };


}
