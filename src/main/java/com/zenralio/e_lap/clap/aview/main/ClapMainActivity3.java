/*
 * Menu screen whose 1-to-1 button goes through a login gate. myStartActivity starts the Intent
 * directly when LogInUtil reports a login; otherwise it opens login with REQUEST_LOGIN, and a
 * RESULT_OK for that request opens the teacher list. A RESULT_OK for request 7102 hands the
 * returned IM message back to this screen's caller and finishes.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.LogInUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_main3)
public class ClapMainActivity3 extends ClapBaseActivity {

    @Event({2131297738, 2131297764, 2131297881, 2131297880, 2131297932})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ara:
                intent = new Intent(this, ClapHomeActivity.class);
                break;
            case R.id.tv_live:
                intent = new Intent(this, ClapTeacherListActivity2.class);
                break;
            case R.id.tv_1to1:
                intent = new Intent(this, ClapTeacherListActivity2.class);
                myStartActivity(intent);
                break;
            case R.id.tv_library:
                intent = new Intent(this, ClapWYChatActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //跳转页面 未登陆登陆
    @Override
    public void myStartActivity(Intent intent) {
        if (LogInUtil.isLogin(this)) {
            startActivity(intent);
        } else {
            // The wanted Intent is not kept, so after login the REQUEST_LOGIN branch opens the
            // teacher list rather than the original target.
            ClapLoginActivity.startActivityForResult(this, REQUEST_LOGIN);
        }
    }

    //是否登陆回来的
    public static final int REQUEST_LOGIN = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first; then this switch handles its two request codes and
        // ignores the rest.
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    intent = new Intent(this, ClapTeacherListActivity2.class);
                    startActivity(intent);
                }
                break;
            case 7102:
                if (resultCode == Activity.RESULT_OK) {
                    // The message extra is cast to IMMessage and put unchanged into a new result
                    // Intent for the caller.
                    IMMessage message = (IMMessage) data.getSerializableExtra("message");
                    intent = new Intent();
                    intent.putExtra("message", message);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
