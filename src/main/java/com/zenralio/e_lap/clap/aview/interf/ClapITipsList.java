package com.zenralio.e_lap.clap.aview.interf;

/**
 * Tips list contract: the tip type and the search text, both strings.
 */
public interface ClapITipsList extends ClapIPublicList {
    String getTipType();

    String getSearch();
}
