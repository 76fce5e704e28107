package com.zenralio.e_lap.clap.aview.fragment.welcome;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 引导页第2页：整屏显示 img_intro_1
 */
@ContentView(R.layout.fragment_guide_second)
public class GuideFragment1 extends ClapBaseFragment {
}
