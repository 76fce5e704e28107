package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;

import standin.BackendServer;

/** Steps the kids tests share: the app started and the seeded user logged in, screens, popups, toasts. */
final class Kids {
    /** The kid of the seeded user (seed/kids.json). */
    static final String XIAOYU = "4001";

    private Kids() {
    }

    /** A fresh stand-in, the app started and the seeded user logged in; what the start opened has settled. */
    static BackendServer start() throws IOException {
        BackendServer server = AppHost.freshBackend();
        Session.login();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            AppHost.idleFor(Duration.ofMillis(100));
        }
        while (AppHost.nextStarted() != null) {
            // screens the home screen opens on its own are not followed
        }
        return server;
    }

    /**
     * A fresh stand-in, the app started, the seeded user logged in and the home screen the login
     * opens, with its kids' cards loaded; the app keeps it open under the screens opened from it.
     */
    static ClapHamburgerActivity home() throws IOException {
        AppHost.freshBackend();
        Session.login();
        while (AppHost.nextStarted() != null) {
            // the login's own starts of home: home is opened once, below
        }
        ClapHamburgerActivity screen = Session.home();
        RecyclerView cards = screen.findViewById(com.zenralio.e_lap.R.id.recyclerView_level_ara);
        await(screen, () -> cards.getAdapter() != null);
        while (AppHost.nextStarted() != null) {
            // screens the home screen opens on its own are not followed
        }
        return screen;
    }

    /** Pulls home's feed to refresh, as the user does, and waits for the reply. */
    static void refresh(ClapHamburgerActivity home) {
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClapHomeNewFragment) {
                ((ClapHomeNewFragment) fragment).onRefresh();
            }
        }
        await(home, () -> ClapApiClient.getDefaultHttpClient().dispatcher().runningCallsCount() == 0);
        AppHost.idle();
    }

    /** Opens a screen with extras given as name, value pairs. */
    static Activity open(Class<? extends Activity> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (boolean) (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra((String) extras[i], (String) value);
            } else {
                intent.putExtra((String) extras[i], (Serializable) value);
            }
        }
        return AppHost.launch(intent);
    }

    /** The next screen the app starts (waiting for it), which must be of the given type, opened. */
    static Activity next(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = AppHost.nextStarted()) != null);
        assertEquals(type.getName(), started[0] == null ? null : started[0].getComponent().getClassName());
        return AppHost.launch(started[0]);
    }

    /** The evaluation's home for the user's first kid, opened from the kids' list as the app does. */
    static Activity evaluationHome() {
        Activity kids = open(com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity.class, "is_ara", true);
        ListView list = kids.findViewById(com.zenralio.e_lap.R.id.my_listview);
        await(kids, () -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        Activity main = next(com.zenralio.e_lap.clap.aview.ara.ZyAraMainActivity.class);
        ListView areas = main.findViewById(com.zenralio.e_lap.R.id.lv_module);
        await(main, () -> areas.getAdapter().getCount() == 6);
        return main;
    }

    /** Waits for the condition, failing with what the screen shows. */
    static void await(Activity activity, java.util.function.BooleanSupplier condition) {
        if (!AppHost.waitFor(condition)) {
            throw new AssertionError("timed out on " + activity.getClass().getSimpleName() + ": " + AppHost.texts(activity)
                    + " toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Picks a row of the drop-down list showing last. */
    static void pick(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(pop.getContentView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of a list, as the user sees them scrolling through it. */
    static java.util.List<String> rows(android.widget.AdapterView<?> list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Whether the app showed this toast. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static JSONObject kid(BackendServer server, String id) {
        return server.store.find("kids", "kid_id", id);
    }
}
