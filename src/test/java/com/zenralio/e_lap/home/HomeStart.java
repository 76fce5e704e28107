package com.zenralio.e_lap.home;

import android.support.v7.widget.RecyclerView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapHomeBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.robolectric.RuntimeEnvironment;

import publicjar.utils.CommonUtil;

/** The app's start for a returning user (privacy accepted, guide seen): splash, SDK set-up, home. */
final class HomeStart {
    /** The user of seed/home.json. */
    static final String MOBILE = "13800002000";
    static final String UID = "b2000000000000000000000000000001";

    private HomeStart() {
    }

    /** Starts the app from its launcher and returns the home screen once its feed has loaded. */
    static ClapHamburgerActivity start() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SP.setParam(app, "is_privacy", true);
        SP.setParam(app, "is_update", true);
        SP.setParam(app, "guidecode", CommonUtil.getAppVersionCode(app));
        // Static: the first home screen of a process checks the version.
        ClapHomeBaseActivity.isActive = false;
        ClapHamburgerActivity home = (ClapHamburgerActivity) AppHost.startApp();
        AppHost.waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter() != null);
        return home;
    }

    /** Logs the home user in through the login screen (after the app's start); returns home started again. */
    static ClapHamburgerActivity startLoggedIn() {
        start();
        Session.login(MOBILE, Session.PASSWORD);
        return start();
    }
}
