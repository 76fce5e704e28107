package com.zenralio.e_lap.clap.aview.base;

import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapTestActivity;

/**
 * The template screen (extra "param", ClapaaaPresenter, layout aaa_copy) that the about screens'
 * startActivity helpers open; ClapTestActivity is that template.
 */
public class ClapaaActivity extends ClapTestActivity {
}
