package com.zenralio.e_lap.clap.aview.interf;

/**
 * Tip form contract; getIsAdd picks whether the tip is sent as new or as an update.
 */
public interface ClapTipsAdd extends ClapIBaseView {
    String gettitle();

    String getContent();

    String getTipId();

    boolean getIsAdd();
}
