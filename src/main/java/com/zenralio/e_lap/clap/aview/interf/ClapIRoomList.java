package com.zenralio.e_lap.clap.aview.interf;

/**
 * Room messages contract; setContent takes no argument and clears the input.
 */
public interface ClapIRoomList extends ClapIPublicList {
    void setContent();

    String getContent();

    String getRoomId();

    void hideKeyboard();
}
