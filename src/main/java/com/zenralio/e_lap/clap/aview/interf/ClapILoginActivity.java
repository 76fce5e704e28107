package com.zenralio.e_lap.clap.aview.interf;

/**
 * Login contract; loginSuccess is called once the user is logged in.
 */
public interface ClapILoginActivity extends ClapIBaseView {
    void loginSuccess();

    String getUserName();

    String getPassword();
}
