package com.zenralio.e_lap.clap.aview.interf;

/**
 * Second register step: head picture, nick and real name, and a prompt under the nick field.
 */
public interface ClapIRegisterNext extends ClapIBaseView {
    String getPhonePath();

    void setPrompt(String str);

    String getNickName();

    String getRealName();
}
