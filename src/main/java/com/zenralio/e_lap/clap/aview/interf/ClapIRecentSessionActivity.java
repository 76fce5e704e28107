package com.zenralio.e_lap.clap.aview.interf;

/**
 * Recent sessions contract; addRecentContactsFragment puts the contacts list in place.
 */
public interface ClapIRecentSessionActivity extends ClapIBaseView {
    void addRecentContactsFragment();
}
