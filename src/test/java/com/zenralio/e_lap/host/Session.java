package com.zenralio.e_lap.host;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.LineEditTextPassword;

import org.robolectric.RuntimeEnvironment;

/** A logged-in user for the tests of the areas, logged in through the app's own login screen. */
public final class Session {
    /** The user of the stand-in's seed data (seed/account.json). */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private Session() {
    }

    /** Logs the seeded user in; returns the login screen (finished by then). */
    public static Activity login() {
        return login(MOBILE, PASSWORD);
    }

    /** The app's start (AppHost.startApp), then its login screen. */
    public static Activity login(String mobile, String password) {
        AppHost.startApp();
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapLoginActivity.class));
        ((LineEditText) login.findViewById(R.id.let_phone)).setText(mobile);
        ((LineEditTextPassword) login.findViewById(R.id.let_pwd)).setText(password);
        AppHost.click(login.findViewById(R.id.rl_login));
        // the login is done when its follow-up request (teacher_info, which opens home again) has been answered too
        if (!AppHost.waitFor(() -> "1".equals(SP.loadUserInfo(login, "is_login", "")) && login.isFinishing()
                && ClapApiClient.getDefaultHttpClient().dispatcher().runningCallsCount() == 0)) {
            throw new AssertionError("login failed: " + AppHost.texts(login));
        }
        AppHost.idle();
        return login;
    }

    /** Home, opened as the login opens it, its feed loaded; the app keeps it open under the screens opened from it. */
    public static ClapHamburgerActivity home() {
        ClapHamburgerActivity home = (ClapHamburgerActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapHamburgerActivity.class));
        AppHost.waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter() != null);
        return home;
    }
}
