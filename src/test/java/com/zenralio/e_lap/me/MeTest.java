package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** The "me" area's tests: a fresh stand-in and the seeded user logged in through the login screen. */
public abstract class MeTest {
    protected BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = AppHost.freshBackend();
        Session.login();
        while (AppHost.nextStarted() != null) {
            // what the login screen started is not this test's concern
        }
    }

    /** Home, opened as the login opens it; the app keeps it open under the screens opened from it. */
    protected ClapHamburgerActivity home() {
        ClapHamburgerActivity screen = Session.home();
        settle();
        while (AppHost.nextStarted() != null) {
            // screens home opens on its own are not this test's concern
        }
        return screen;
    }

    /** Back on a screen kept open under one that closed: it paused when the other opened, and resumes. */
    protected static void back(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppHost.idle();
    }


    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static Activity open(Class<? extends Activity> type) {
        return AppHost.launch(intent(type));
    }

    /** Runs the looper, letting time pass (delayed posts run), until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition) {
        return AppHost.waitFor(() -> {
            AppHost.idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the screen shows the text (a reply has come). */
    protected static void waitShows(Activity activity, String text) {
        assertTrue("\"" + text + "\" not in " + AppHost.texts(activity), waitFor(() -> AppHost.texts(activity).contains(text)));
    }

    /** Waits until a part of a screen shows the text. */
    protected static void waitShows(View part, String text) {
        assertTrue("\"" + text + "\" not in " + AppHost.texts(part), waitFor(() -> AppHost.texts(part).contains(text)));
    }

    protected static void waitToast(String text) {
        assertTrue("toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"",
                waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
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
        pick(popup.getContentView(), row);
    }

    /** Picks a row of the list in the dialog shown last (an AlertDialog with items). */
    protected static void choose(String row) {
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row);
    }

    private static void pick(View root, String row) {
        ListView list = list(root);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (row.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected JSONObject user(String mobile) {
        return server.store.find("users", "mobile", mobile);
    }
}
