/*
 * Hosts the kid chooser inside the sliding base layout and picks its fragment from the is_ara
 * extra. When the extra is true or missing, it shows ClapMyKidsFragment; when it is false, it
 * shows ClapMyKidsFragmentMy. initView runs on normal start and again from onNewIntent, so a
 * re-delivered intent can switch the mode.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.base.ClapSlidingIMActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyKidsFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyKidsFragmentMy;
import com.zenralio.e_lap.clap.bean.ClapKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

/**
 * 选择宝宝页面
 */
@ContentView(R.layout.clap_activity_base_frame_sliding_im)
public class ClapMyKidsActivity extends ClapSlidingIMActivity {
    private boolean isAra = true;
    public ArrayList<ClapKid> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        // setIntent must come before initView, because initView reads is_ara from getIntent();
        // without it the old intent's value would be used.
        setIntent(intent);
        initView();

    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_choose));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    public void initView() {
        isAra = getIntent().getBooleanExtra("is_ara", true);
        ClapBaseFragment clapKidsFragmentMy;
        if (isAra)
            clapKidsFragmentMy = new ClapMyKidsFragment();
        else
            clapKidsFragmentMy = new ClapMyKidsFragmentMy();
        // replace swaps out whatever fragment is already in R.id.frame, so repeated intents do not
        // stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, clapKidsFragmentMy).commit();
    }
}
