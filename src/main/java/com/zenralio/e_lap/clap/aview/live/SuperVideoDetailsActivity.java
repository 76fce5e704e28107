package com.zenralio.e_lap.clap.aview.live;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapRoomTabFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 直播间：放"互动""反馈"两页（ClapRoomTabFragment），两页从本页的 Intent 读 chatroom_id。
 */
@ContentView(R.layout.clap_activity_base_frame)
public class SuperVideoDetailsActivity extends ClapBaseActivity {

    @Override
    protected void setTitle() {
        settvTitleText("直播");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ClapRoomTabFragment()).commit();
    }
}
