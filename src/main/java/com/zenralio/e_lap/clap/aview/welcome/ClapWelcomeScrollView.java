/*
 * Shows a tap-through guide over a ListView of five splash images. Each tap on rl_Click advances
 * index and changes the caption image or the scroll position; the third tap reveals the login
 * panel and resets the cycle. tv_loagin records that the visit came from the welcome screen and
 * opens login, while tv_go_home opens the home screen and closes the guide.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapSplashAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.SP;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.CommonUtil;

/*
 * 引导页
 */

public class ClapWelcomeScrollView extends ClapBaseActivity {

    /**
     * These fields are filled by x.view().inject(this) in onCreate and are null before that call.
     */
    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.iv_image)
    ImageView iv_image;
    @ViewInject(R.id.rl_Click)
    RelativeLayout rl_Click;

    @ViewInject(R.id.ll_loagin)
    LinearLayout ll_loagin;

    ClapSplashAdapter adapter;
    /**
     * The five splash images, shown in order by the list adapter; position 4, the last one, is
     * where the second tap scrolls.
     */
    int[] imgs = {R.drawable.clap_splash_1, R.drawable.clap_splash_2, R.drawable.clap_splash_3, R.drawable.clap_splash_4, R.drawable.clap_splash_5};
    private Handler mHandler = new Handler();
    Runnable mRunnabler = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(ClapWelcomeScrollView.this, ClapHamburgerActivity.class);
            startActivity(intent);
            ClapWelcomeScrollView.this.finish();
        }
    };
    /**
     * Step counter for rl_Click taps. It starts at 0; steps 1 and 2 change the caption and scroll,
     * and step 3 shows login and resets to -1 so the next tap lands on 0.
     */
    int index = 0;
    private boolean mIsWelcomeChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_scorellview_new);
        // Injection must follow setContentView, because it looks up views in the inflated layout.
        // It must also come before setAdapter, which uses those views.
        x.view().inject(this);

        setAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnabler);
        mHandler = null;
    }

    /**
     * Same rule as the splash screen: true only if is_update is true and guidecode matches the app
     * version code.
     */
    public boolean initParams() {
        mIsWelcomeChange =
                (boolean) SP.getParam(this, "is_update", false);
        if (mIsWelcomeChange == false) {
            return false;
        } else {
            int guideCode = (int) SP.getParam(this, "guidecode", 0);
            int version = CommonUtil.getAppVersionCode(this);
            if (guideCode != version) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    void setAdapter() {
        adapter = new ClapSplashAdapter(this, imgs);
        listview.setAdapter(adapter);
        // Starting state: the caption image is visible and the login panel is hidden.
        iv_image.setVisibility(View.VISIBLE);
        ll_loagin.setVisibility(View.GONE);

        listview.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Event(value = {R.id.tv_loagin, R.id.rl_Click, R.id.tv_go_home})
    private void btClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_Click:
                // Incremented before the checks, so the first tap runs the index 1 branch.
                index++;

                if (index == 0) {
                    iv_image.setImageResource(R.drawable.clap_default_product_big);
                    iv_image.setVisibility(View.VISIBLE);
                    ll_loagin.setVisibility(View.GONE);
                    listview.smoothScrollToPosition(0);
                    adapter.notifyDataSetChanged();
                }
                if (index == 1) {
                    iv_image.setImageResource(R.drawable.clap_splash_text_2);
                    listview.smoothScrollToPosition(0);
                    adapter.notifyDataSetChanged();
                }
                if (index == 2) {
                    listview.smoothScrollToPosition(4);
                    adapter.notifyDataSetChanged();
                    iv_image.setImageResource(R.drawable.clap_splash_text_3);
                }

                if (index == 3) {
                    ll_loagin.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.GONE);
                    // Set to -1 so the next increment reaches 0 and restores the first step.
                    index = -1;
                }

                break;

            // The guide stays in the back stack here, unlike the go-home button, which finishes
            // it.
            case R.id.tv_loagin:
                // 从欢迎页面来的
                SP.setParam(mContext, "from_welcome", true);
                intent = new Intent(this, ClapLoginActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_go_home:
                intent = new Intent(this, ClapHamburgerActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
