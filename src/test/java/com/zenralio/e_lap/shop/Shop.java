package com.zenralio.e_lap.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import standin.Store;

/** Small helpers for the shop tests: the stand-in's data, screens opened with extras, lists. */
final class Shop {
    static final String UID = "a1b2c3d4e5f60718293a4b5c6d7e8f90";

    private Shop() {
    }

    /** A fresh stand-in and the seeded user logged in; what the login started is dropped. */
    static void login() {
        login(Session.MOBILE);
    }

    static void login(String mobile) {
        try {
            AppHost.freshBackend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Session.login(mobile, Session.PASSWORD);   // from the app's start
        // the login opens home twice: after the IM login and after the teacher_info reply
        int[] homes = {0};
        AppHost.waitFor(() -> {
            for (Intent next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
                homes[0] += next.getComponent().getClassName().endsWith(".ClapHamburgerActivity") ? 1 : 0;
            }
            return homes[0] >= 2;
        });
    }

    static Store store() {
        try {
            return AppHost.backend().store;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject row(String table, String key, Object value) {
        return store().find(table, key, value);
    }

    static List<JSONObject> rows(String table) {
        return store().where(table, "user_uniqid", UID);
    }

    /** Opens a screen with extras given as key, value pairs (Strings, booleans, Serializables). */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) v);
            } else if (v instanceof String) {
                intent.putExtra((String) extras[i], (String) v);
            } else {
                intent.putExtra((String) extras[i], (Serializable) v);
            }
        }
        return type.cast(AppHost.launch(intent));
    }

    /** Opens the next activity the app started, checking its class. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = AppHost.nextStarted();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the app started " + intent);
        }
        return type.cast(AppHost.launch(intent));
    }

    /** Puts rows in the cart (product, style, count, ...) and settles them all from the cart page. */
    static ClapOrderWaitActivity2 settle(Object... rows) {
        for (int i = 0; i < rows.length; i += 3) {
            JSONObject row = new JSONObject();
            row.put("user_uniqid", store().find("users", "logged_in", true).getString("user_uniqid"));
            row.put("product_id", rows[i]);
            row.put("product_color", rows[i + 1]);
            row.put("lease_time", "");
            row.put("product_num", rows[i + 2]);
            store().insert("cart", "car_id", row);
        }
        ClapProductCartActivity cart = open(ClapProductCartActivity.class, "product_id", "1");
        View sum = cart.findViewById(R.id.tv_price_all);
        AppHost.waitFor(() -> count(cart.findViewById(R.id.recyclerView)) == rows.length / 3);
        ViewGroup bar = (ViewGroup) sum.getParent();
        AppHost.click(bar.getChildAt(bar.indexOfChild(sum) - 1));   // check all
        AppHost.click(cart.findViewById(R.id.go_buy));
        AppHost.waitFor(cart::isFinishing);
        return next(ClapOrderWaitActivity2.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean waitToast(String text) {
        return AppHost.waitFor(() -> text.equals(toast()));
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity).contains(text);
    }

    static boolean waitShows(Activity activity, String text) {
        return AppHost.waitFor(() -> shows(activity, text));
    }

    /** Items of a list view or recycler view (a load-more footer not counted). */
    static int count(View list) {
        if (list instanceof ListView) {
            ListAdapter adapter = ((ListView) list).getAdapter();
            return adapter == null ? 0 : adapter.getCount() - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Clicks the row of a list view whose text is the given one, as a tap on it would. */
    static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The first view of a type under root (depth first). */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out a list so its rows exist as views. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    /** The first view with this id under root whose tag is the given position. */
    static View tagged(View root, int id, int position) {
        if (root.getId() == id && Integer.valueOf(position).equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tagged(group.getChildAt(i), id, position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
