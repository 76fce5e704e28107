package com.zenralio.e_lap.clap.aview.interf;

/**
 * Activity list contract; setDatdAd receives the page with its ads, untyped.
 */
public interface ClapIActivityList extends ClapIPublicList {
    void setDatdAd(Object data);
}
