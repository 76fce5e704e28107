package com.zenralio.e_lap.clap.aview.interf;

/**
 * Same contract as ClapITeacherListActivity: one teacher or the whole teacher list.
 */
public interface ClapITeacherListActivity2 extends ClapITeacherListActivity {
}
