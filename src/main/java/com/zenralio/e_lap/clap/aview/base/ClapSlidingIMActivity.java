package com.zenralio.e_lap.clap.aview.base;

/**
 * Base of the app screens laid out on clap_activity_base_frame_sliding_im (title bar and a frame
 * for one fragment). The evaluation screens' version with the sliding chat bar is
 * com.xy.ara.activities.ZySlidingIMActivity.
 */
public class ClapSlidingIMActivity extends ClapBaseActivity {
}
