package com.zenralio.e_lap.clap.aview.interf;

/**
 * Kid search contract, with the relation to the kid found.
 */
public interface ClapISearchKid extends ClapIBaseView {
    String getSearch();

    String getRelation();

    String getSearchId();
}
