package com.zenralio.e_lap.clap.aview.interf;

/**
 * "My" page contract; refreshComplete ends the pull to refresh.
 */
public interface ClapIMyPresenter extends ClapIBaseView {
    void refreshComplete();
}
