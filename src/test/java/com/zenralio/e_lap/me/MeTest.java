package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The "me" area's tests: a fresh stand-in and the seeded user logged in through the login screen. */
public abstract class MeTest {
    protected BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = AppHost.freshBackend();
        // the app's start: privacy agreed before, so the splash goes straight to the SDK set-up
        SP.setParam(RuntimeEnvironment.getApplication(), "is_privacy", true);
        AppHost.launchApp();
        Session.login();
        while (AppHost.nextStarted() != null) {
            // what the login screen started is not this test's concern
        }
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static Activity open(Class<? extends Activity> type) {
        return AppHost.launch(intent(type));
    }

    /** Runs the looper until the screen shows the text (a reply has come). */
    protected static void waitShows(Activity activity, String text) {
        assertTrue("\"" + text + "\" not in " + AppHost.texts(activity),
                AppHost.waitFor(() -> AppHost.texts(activity).contains(text)));
    }

    protected static void waitToast(String text) {
        assertTrue("toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"",
                AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The next activity started (its intent), asserting its class. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent next = AppHost.nextStarted();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Runs the looper until no request of the app is under way and its replies are handled. */
    protected static void settle() {
        assertTrue(AppHost.waitFor(() -> ClapApiClient.getDefaultHttpClient().dispatcher().runningCallsCount() == 0));
        AppHost.idle();
    }

    /** Picks a row of the drop-down list shown last (SpinerPopWindow). */
    protected static void pick(String row) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    protected JSONObject user(String mobile) {
        return server.store.find("users", "mobile", mobile);
    }
}
