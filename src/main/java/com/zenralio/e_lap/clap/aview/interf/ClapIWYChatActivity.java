package com.zenralio.e_lap.clap.aview.interf;

/**
 * Chat entry contract: ids and token for the IM login, then toChat or startTeacherList.
 */
public interface ClapIWYChatActivity extends ClapIBaseView {
    String getTeacherID();

    String getMyID();

    String getMyToken();

    String getMessageData();

    void toChat();

    void startTeacherList();
}
