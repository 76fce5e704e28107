/*
 * Drives the app from a cold launch with no one logged in. It accepts the privacy dialog, checks
 * what the accept sets up (the stored flag, the image loader and two services in order), and walks
 * the guide to both of its exits. It then launches again and checks that the dialog stays away and
 * the splash moves on to home by itself.
 */
package com.zenralio.e_lap.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeScrollView2;
import com.zenralio.e_lap.clap.service.ClapContactService;
import com.zenralio.e_lap.clap.service.ClapWYService;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The app's start: privacy dialog on a first start, SDK set-up, guide, then home; no dialog later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() throws Exception {
        // This runs before each test so the backend is up before launchApp; no login is done, so
        // the launch below is a first start.
        AppHost.backend();
    }

    @Test
    public void firstStartAsksForPrivacyThenShowsTheGuide() {
        Activity splash = AppHost.launchApp();
        // The dialog is read right after the launch with no wait, so the splash has to show it
        // while it is being created.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // The button is looked up in the dialog's own window, because the dialog's views are not
        // under the splash's content.
        AppHost.clickText(privacy.getWindow().getDecorView(), "同意");
        Activity shown = AppHost.follow(splash);

        // The default is false, so this passes only if accepting stored the flag that the later
        // launch at 267 relies on.
        assertEquals(true, SP.getParam(splash, "is_privacy", false));
        assertTrue(ImageLoader.getInstance().isInited());
        // getNextStartedService takes services off a queue in start order, so these two lines also
        // check that the chat service starts before the contact service.
        assertEquals(ClapWYService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(ClapContactService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(ClapWelcomeScrollView2.class, shown.getClass());

        assertFalse(AppHost.texts(shown).contains("登录"));
        // Each click on rl_Click moves the guide on one step; after the third the login row
        // becomes visible, and before that none of its texts are shown, as 255 checks.
        for (int i = 0; i < 3; i++) {
            AppHost.click(shown.findViewById(R.id.rl_Click));
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_loagin).getVisibility());
        assertTrue(AppHost.texts(shown).containsAll(List.of("登录", "前往首页")));
        AppHost.click(shown.findViewById(R.id.tv_loagin));
        // The login click only starts a screen and does not leave the guide, so the home button on
        // the same guide can still be clicked next.
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        AppHost.click(shown.findViewById(R.id.tv_go_home));
        assertEquals(ClapHamburgerActivity.class, AppHost.follow(shown).getClass());

        // The reset clears the latest dialog, so a null at 268 means the second launch showed no
        // dialog at all.
        ShadowDialog.reset();
        Activity again = AppHost.launchApp();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // On a later start the splash moves on by a timer, so three seconds of the idle clock are
        // run before its next screen is followed.
        AppHost.idleFor(Duration.ofSeconds(3));
        assertEquals(ClapHamburgerActivity.class, AppHost.follow(again).getClass());
    }
}
