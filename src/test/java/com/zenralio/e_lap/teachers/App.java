package com.zenralio.e_lap.teachers;

import android.content.Intent;

import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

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
        Session.login();
        // The login opens home twice: once signed in to the chat, once with the user's teacher loaded.
        List<String> home = new ArrayList<>();
        AppHost.waitFor(() -> {
            home.addAll(started());
            return home.stream().filter(ClapHamburgerActivity.class.getName()::equals).count() == 2;
        });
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
