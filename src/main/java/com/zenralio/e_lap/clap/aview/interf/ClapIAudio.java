/*
 * View contract exposing product id, product type, watch id and duration strings.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface  ClapIAudio extends  ClapIBaseView {
    String getProductId();

    String getProductType();

    String getWatchID();

    String getDuration();
}
