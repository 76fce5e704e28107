package com.zenralio.e_lap.clap.aview.interf;

/**
 * Room feedback contract: three int ratings and a text.
 */
public interface ClapIRoomFeedback extends ClapIBaseView {
    int getQuality();

    int getReasonable();

    int getInteresting();

    String getContent();

    void setSuccess();

    void hideKeyboard();
}
