/*
 * First step of adding a kid. Tapping the girl or boy picture sets sex to "0" or "1" and enables
 * the next button, and next forwards sex and is_ara to ClapMyKidsAddTwoActivity. The login link is
 * visible only when LogInUtil reports no login. A login started from that link that returns
 * RESULT_OK finishes this screen. onCreate also registers the activity with the base class's
 * manager.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.LogInUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_my_kid_add_one)
public class ClapMyKidsAddOneActivity extends ClapBaseActivity {


    @ViewInject(R.id.iv_header_man)
    ImageView iv_header_man;
    @ViewInject(R.id.iv_header_girl)
    ImageView iv_header_girl;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_girl)
    TextView tv_girl;
    @ViewInject(R.id.tv_man)
    TextView tv_man;
    @ViewInject(R.id.tv_go_login)
    TextView tv_go_login;

    /**
     * Defaults to true, the same default initView uses when the extra is absent.
     */
    private boolean isAra = true;
    /**
     * Stays null until a picture is tapped; rl_next is disabled until then, so the next button
     * cannot forward a null sex.
     */
    public String sex;

    public static void startActivity(Context context, Boolean isAra) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyKidsAddOneActivity.class);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_ara", isAra);
        context.startActivity(intent);
    }

    public static final int REQUEST_LOGIN = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_add_one));
        setNaviLeftBackOnClickListener();
    }


    @Override
    protected void initView() {
        isAra = getIntent().getBooleanExtra("is_ara", true);
        param = getIntent().getStringExtra("param");
        // Disabled until a sex is chosen; the selector background reflects the enabled state.
        rl_next.setEnabled(false);
        rl_next.setBackgroundResource(R.drawable.clap_selector_bg_color_blue_gary);
        if (LogInUtil.isLoginFargment(this))
            tv_go_login.setVisibility(View.INVISIBLE);
        else tv_go_login.setVisibility(View.VISIBLE);
    }


    @Event({R.id.iv_header_girl, R.id.iv_header_man, R.id.rl_next, R.id.tv_go_login})
    private void btnClick(View v) {
        switch (v.getId()) {

            case R.id.iv_header_girl:
                // Both pictures and both labels are updated on each tap, so only one choice is
                // marked at a time.
                iv_header_man.setSelected(false);
                iv_header_girl.setSelected(true);
                tv_man.setTextColor(getResources().getColor(R.color.gray));
                tv_girl.setTextColor(getResources().getColor(R.color.orange_1));
                sex = "0";
                rl_next.setEnabled(true);
                break;
            case R.id.iv_header_man:
                iv_header_man.setSelected(true);
                iv_header_girl.setSelected(false);
                tv_man.setTextColor(getResources().getColor(R.color.orange_1));
                tv_girl.setTextColor(getResources().getColor(R.color.gray));
                sex = "1";
                rl_next.setEnabled(true);
                break;
            case R.id.rl_next:
                // Forwards the chosen sex and the isAra flag unchanged to the next step.
                ClapMyKidsAddTwoActivity.startActivity(this, sex, isAra);
                break;
            case R.id.tv_go_login:
                ClapLoginActivity.startActivityForResult(this, REQUEST_LOGIN);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login closes this screen; a cancelled login leaves the user here.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            mFinish();

        }
    }

}
