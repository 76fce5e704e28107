/*
 * Tests the app's update offers against rows in the backend's "versions" table. Each test gets a
 * fresh backend before it runs, and release() adds a version row with a force flag and a package
 * name. updateDialogs() picks out the dialogs that are showing an "更新" button. nextService() takes
 * intents off the list of started services until one of the given classes appears. run() starts
 * such a service, waits for the installer intent and maps the file it names into the app's
 * external downloads folder. The tests cover a normal offer with byte-for-byte download checks, a
 * forced offer, and a failed download.
 */
package com.zenralio.e_lap.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.service.update.DownloadService;
import com.zenralio.e_lap.clap.service.update.UpdateService;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * A newer release at the stand-in brings the update dialogs (the version check of the home
 * screen, and the update code of the home feed); "更新" downloads the package into the app's
 * folder; the same version brings none.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private BackendServer server;

    @Before
    public void backend() throws Exception {
        server = AppHost.freshBackend();
    }

    @Test
    public void newerVersionIsOfferedAndUpdateDownloadsThePackage() throws Exception {
        // This start has no version row, so no update dialog may show.
        HomeStart.start();
        assertTrue(updateDialogs().isEmpty());

        byte[] apk = new byte[40_000];
        Arrays.fill(apk, (byte) 7);
        server.files.put("e_lap_4.2.8.0.apk", apk);
        release("4.2.8.0", "0");
        // Clears the dialogs recorded during the first start, so updateDialogs sees only those
        // from the second start.
        ShadowDialog.reset();
        HomeStart.start();
        List<Dialog> dialogs = updateDialogs();
        assertEquals(2, dialogs.size());
        for (Dialog dialog : dialogs) {
            assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("是否更新？"));
            // With force "0" the offer can be dismissed.
            assertTrue(shadowOf(dialog).isCancelable());
            AppHost.clickText(dialog.getWindow().getDecorView(), "更新");
            assertFalse(dialog.isShowing());
        }
        // the two checks answer in either order
        Map<String, Intent> started = new HashMap<>();
        // Each check starts one service. Keying them by class name lets them arrive in either
        // order, and a size of 2 shows that both different services were started.
        for (int i = 0; i < 2; i++) {
            Intent service = nextService(UpdateService.class, DownloadService.class);
            started.put(service.getComponent().getClassName(), service);
        }
        assertEquals(2, started.size());
        Intent update = started.get(UpdateService.class.getName());
        Intent download = started.get(DownloadService.class.getName());
        assertEquals(server.fileUrl("e_lap_4.2.8.0.apk"), update.getStringExtra("apk_url"));
        assertEquals("e_lap_4.2.8.0.apk", update.getStringExtra("apk_name"));
        // run returns the file that the installer intent names, and its content must match the
        // served package.
        assertArrayEquals(apk, Files.readAllBytes(run(UpdateService.class, update).toPath()));
        // the feed's dialog hands on the address only: the file is named after it
        assertEquals(server.fileUrl("e_lap_4.2.8.0.apk"), download.getStringExtra("apk_url"));
        assertArrayEquals(apk, Files.readAllBytes(run(DownloadService.class, download).toPath()));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndCancelLeaves() {
        release("4.2.8.0", "1");
        release("4.2.9.0", "0");
        ClapHamburgerActivity home = HomeStart.start();
        // code 110 still brings the feed
        assertTrue(AppHost.texts(HomeTabsTest.view(home, ClapHomeNewFragment.class)).contains("宝宝晚上总是醒怎么办"));
        List<Dialog> dialogs = updateDialogs();
        assertEquals(2, dialogs.size());
        Dialog dialog = dialogs.get(0);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("您的版本太低，必须更新后才能使用"));
        // With force "1" the dialog cannot be dismissed by back or by touching outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        AppHost.clickText(dialog.getWindow().getDecorView(), "更新");
        // In the forced case, "更新" leads to a "下载中" dialog as the newest dialog.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载中"));
        assertEquals(server.fileUrl("e_lap_4.2.9.0.apk"), nextService(UpdateService.class, DownloadService.class).getStringExtra("apk_url"));

        // "取消" on the other offer closes home.
        AppHost.clickText(dialogs.get(1).getWindow().getDecorView(), "取消");
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedDownloadIsReported() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class);
        // The URL names a file the server does not hold, and no apk_name is given.
        intent.putExtra("apk_url", server.fileUrl("missing.apk"));
        // startCommand(0, 1) passes no flags and start id 1, as a single start by the system
        // would.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1));
        assertEquals("新版本下载失败", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());
        // After the failure, no file named after the URL's last segment is left in the downloads
        // folder.
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "missing.apk").exists());
    }

    private void release(String version, String force) {
        JSONObject row = new JSONObject();
        row.put("version", version);
        row.put("force", force);
        row.put("apk_name", "e_lap_" + version + ".apk");
        server.store.insert("versions", "id", row);
    }

    private static List<Dialog> updateDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // texts() gives whole trimmed strings and contains() compares whole elements, so a
            // dialog matches only if it has a view whose text is exactly "更新". A dialog showing
            // just "是否更新？" would not match. Dismissed dialogs are left out.
            if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains("更新")) {
                out.add(dialog);
            }
        }
        return out;
    }

    /** The next service started of these types (the app's own at its start are passed over). */
    @SafeVarargs
    private static Intent nextService(Class<? extends Service>... types) {
        Intent intent;
        // Intents of other services are taken off the list and dropped. If the list runs out
        // first, an AssertionError names the classes that were looked for.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<? extends Service> type : types) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            }
        }
        throw new AssertionError(Arrays.toString(types) + " not started");
    }

    /** Runs the update service as the system would; returns the file once it is handed to the installer. */
    private static File run(Class<? extends UpdateService> type, Intent intent) {
        // The one-element array lets the lambda pass back the intent it takes off the list.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (install[0] = AppHost.nextStarted()) != null));
        // The started activity must be a view of an Android package, which is how the installer is
        // reached.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The last path segment is the file name in the downloads folder, for example
        // "e_lap_4.2.8.0.apk".
        String name = install[0].getData().getLastPathSegment();
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }
}
