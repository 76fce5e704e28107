package com.zenralio.e_lap.clap.aview.fragment.welcome;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 引导页第1页：整屏显示 img_intro_0
 */
@ContentView(R.layout.fragment_guide_first)
public class GuideFragment0 extends ClapBaseFragment {
}
