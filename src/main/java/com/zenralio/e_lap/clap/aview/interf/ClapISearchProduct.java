package com.zenralio.e_lap.clap.aview.interf;

/**
 * Search result list contract.
 */
public interface ClapISearchProduct extends ClapIPublicList {
    String getSearch();

    String getSearchId();
}
