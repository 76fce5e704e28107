/*
 * View contract for switching between no-network, empty, loading, error and content states.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface NetworkState extends ClapIBaseView {

    void showNoNet();

    void showEmpty();

    void showLoading();

    void showError();

    void showContent();
}
