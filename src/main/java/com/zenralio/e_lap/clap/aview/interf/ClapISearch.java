package com.zenralio.e_lap.clap.aview.interf;

/**
 * Search contract: the search text and the id of the chosen result.
 */
public interface ClapISearch extends ClapIBaseView {
    String getSearch();

    String getSearchId();
}
