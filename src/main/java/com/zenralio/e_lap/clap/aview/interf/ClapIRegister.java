package com.zenralio.e_lap.clap.aview.interf;

/**
 * Register contract. beginTask starts the code countdown, setCodeEnabled toggles the code button.
 */
public interface ClapIRegister extends ClapIBaseView {
    void beginTask();

    void setCodeEnabled(boolean enabled);

    String getUserName();

    String getPhoneNumber();

    String getCodeNumber();

    String getPassword1();

    String getPassword2();

    String getSource();
}
