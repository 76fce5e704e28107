package com.zenralio.e_lap.clap.aview.interf;

/**
 * Unbind contract: the reasons list plus the chosen reason and the text.
 */
public interface ClapIProductCancle extends ClapIPublicList {
    String getReason();

    String getContent();
}
