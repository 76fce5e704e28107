/*
 * Hosts fragments in a bare AppCompatActivity. host adds each fragment to the content frame,
 * commits at once and idles, so the fragment's view and its first requests already exist when the
 * test checks them. The backend is rebuilt before each test, and the field keeps it for reading
 * the codes it records.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zenralio.e_lap.clap.aview.fragment.TabHomeFragment;
import com.zenralio.e_lap.clap.aview.fragment.aaaFragment;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Fragments that no screen of the app hosts, each hosted by the host in a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class HostedFragmentsTest {
    /**
     * The backend from freshBackend, replaced before each test. The code fragment test reads its
     * smsCodes map.
     */
    private BackendServer server;

    @Before
    public void backend() throws Exception {
        server = AppHost.freshBackend();
    }

    /**
     * Builds and starts a plain screen for each call and adds the fragment to its content frame.
     * commitNow creates the fragment's view before returning, and idle runs the work it posted.
     */
    private static <T extends Fragment> T host(T fragment) {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.idle();
        return fragment;
    }

    @Test
    public void codeFragmentAsksTheStandInForTheUsersCode() {
        // The home tab fragment is only checked for creating a view.
        assertNotNull(host(new TabHomeFragment()).getView());

        Session.login();
        // Clears earlier toasts so that the latest toast can only come from aaaFragment.
        ShadowToast.reset();
        host(new aaaFragment());
        assertTrue(AppHost.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        // The backend keeps the code it issued, keyed by mobile, so a code for the session's
        // mobile proves the fragment's request reached it.
        assertTrue(server.smsCodes.containsKey(Session.MOBILE));
    }
}
