package com.zenralio.e_lap.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import standin.BackendServer;

/** Fresh stand-in data; the app started once (privacy agreed, SDKs set up) and the seeded user logged in. */
abstract class LiveBase {
    BackendServer server;

    @Before
    public void startAndLogIn() throws IOException {
        server = AppHost.freshBackend();
        AppHost.startApp();
        Session.login();
        while (AppHost.nextStarted() != null) {
            // what the login opened is not followed here
        }
    }

    /** Waits for a text, letting time pass for what the screen shows after a delay. */
    static boolean waitShown(Activity activity, String text) {
        return AppHost.waitFor(() -> {
            AppHost.idleFor(Duration.ofMillis(200));
            return AppHost.texts(activity).contains(text);
        });
    }

    /** Opens a screen with string extras given as name, value pairs. */
    static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.launch(intent);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, opened; fails when it is not of the given type. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = AppHost.nextStarted();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started: " + intent);
        }
        return type.cast(AppHost.launch(intent));
    }

    /** Clicks the view with the given id that holds the text (a list row or card). */
    static void clickRow(View root, int id, String text) {
        AppHost.click(row(root, id, text));
    }

    /** Taps the text as a user would: the click goes to the nearest view around it that takes clicks. */
    static void tap(View root, String text) {
        View view = find(root, View.NO_ID, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap at \"" + text + "\"");
        }
        AppHost.click(view);
    }

    /** The view with the given id that holds the text. */
    static View row(View root, int id, String text) {
        View row = find(root, id, text);
        if (row == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        return row;
    }

    private static View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id == View.NO_ID ? view instanceof TextView : view.getId() == id) && shows(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
