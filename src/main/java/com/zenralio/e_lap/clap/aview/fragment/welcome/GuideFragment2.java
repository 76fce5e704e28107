package com.zenralio.e_lap.clap.aview.fragment.welcome;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 引导页第3页：整屏显示 img_intro_2
 */
@ContentView(R.layout.fragment_guide_third)
public class GuideFragment2 extends ClapBaseFragment {
}
