/*
 * Screen whose buttons each open one other screen with a plain startActivity, passing nothing in
 * the Intent and leaving this screen open underneath. Clicks reach btnClick through the xUtils
 * Event annotation, and each click overwrites the inherited intent field.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.im.ClapRecentSessionActivity;
import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_main2)
public class ClapMainActivity2 extends ClapBaseActivity {

    @Event({2131297887, 2131297864, 2131298013, 2131298040, 2131297879, 2131297974, 2131298004, 2131297875, 2131297898})
    private void btnClick(View v) {
        // A click whose id matches none of the cases falls through without starting anything.
        switch (v.getId()) {
            case R.id.tv_home:
                intent = new Intent(this, ClapHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_wangyi:
                intent = new Intent(this, ClapWYChatActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                intent = new Intent(this, ClapLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_teacher_list:
                intent = new Intent(this, ClapTeacherListActivity2.class);
                startActivity(intent);
                break;
            case R.id.tv_record:
                intent = new Intent(this, ClapRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my:
                intent = new Intent(this, ClapMyActivityParent.class);
                startActivity(intent);
                break;
            case R.id.tv_lianxiren:
                intent = new Intent(this, ClapRecentSessionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
