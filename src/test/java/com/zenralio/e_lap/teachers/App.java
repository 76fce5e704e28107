package com.zenralio.e_lap.teachers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** The app as a user finds it: started (privacy agreed, SDKs set up) with the seeded user logged in. */
final class App {
    private App() {
    }

    static BackendServer start() throws Exception {
        BackendServer backend = AppHost.freshBackend();
        Activity splash = AppHost.launchApp();
        Dialog privacy = ShadowDialog.getLatestDialog();
        AppHost.clickText(privacy.getWindow().getDecorView(), "同意");
        AppHost.follow(splash);
        Session.login();
        // What the login opened next (home) is not what the tests look at.
        started();
        return backend;
    }

    /** The screens started since the last call (class names), taken off the list. */
    static List<String> started() {
        List<String> out = new ArrayList<>();
        for (Intent next; (next = AppHost.nextStarted()) != null; ) {
            out.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return out;
    }

    /** Waits with the clock running, for what the app does on timers (lists laid out again, polls). */
    static boolean waitTicking(BooleanSupplier condition) {
        return AppHost.waitFor(() -> {
            AppHost.idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
