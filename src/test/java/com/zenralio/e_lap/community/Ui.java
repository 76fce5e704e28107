package com.zenralio.e_lap.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small helpers of the community tests: lists, results and waiting. */
final class Ui {
    private Ui() {
    }

    /** The backend stand-in afresh, the app started and the seeded user logged in. */
    static BackendServer start() throws IOException {
        BackendServer server = AppHost.freshBackend();
        Session.login();
        // what the app's start and the login lead to (home, after its delay) is left behind
        AppHost.idleFor(Duration.ofSeconds(5));
        while (AppHost.nextStarted() != null) {
            AppHost.idle();
        }
        return server;
    }

    /**
     * The topics the topic tests use (test/resources/community/topics.json): two topics with
     * labels, posts (one with a picture and a video) and comments with replies. They are not in
     * the seed, as the home feed's tests count every topic and topic post there.
     */
    static void topics(BackendServer server) throws IOException {
        try (InputStream in = Ui.class.getResourceAsStream("/community/topics.json")) {
            JSONObject tables = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String table : tables.keySet()) {
                for (Object row : tables.getJSONArray(table)) {
                    server.store.insert(table, "id", (JSONObject) row);
                }
            }
        }
    }

    /**
     * The next screen of the given kind the app started (others are passed over: the login's
     * second start of home comes late, after the IM login answers).
     */
    static Intent started(Class<?> screen) {
        AppHost.idle();
        Intent next;
        while ((next = AppHost.nextStarted()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    /** Opens the next screen of the given kind the app started. */
    static Activity open(Class<? extends Activity> screen) {
        return AppHost.launch(started(screen));
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void await(BooleanSupplier condition, Object what) {
        assertTrue("not shown: " + what, AppHost.waitFor(condition));
    }

    static void awaitText(Activity activity, String text) {
        await(() -> AppHost.texts(activity).contains(text), text + " in " + AppHost.texts(activity));
    }

    /** Waits until a row of the list shows the text (all rows laid out, as if scrolled through). */
    static void awaitRow(View list, String text) {
        await(() -> texts(list).contains(text), text + " in " + texts(list));
    }

    /** The texts of all rows of a list. */
    static List<String> texts(View list) {
        layOut(list);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /** Clicks the view with the given id in row position of a list, as a tap on that row would. */
    static void clickRow(RecyclerView list, int position, int id) {
        AppHost.click(row(list, position).findViewById(id));
    }

    /** The position of the row that shows the text. */
    static int position(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row view at position of a ListView's adapter rows (after its headers). */
    static View row(ListView list, int position) {
        layOut(list);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Finishes a screen started for a result and hands its result back to the caller. */
    static void returnResult(Activity caller, Intent started, Activity done) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppHost.idle();
    }
}
