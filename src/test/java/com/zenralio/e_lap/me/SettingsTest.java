/*
 * Checks the settings screen through its rows and dialogs. Each account action ends with state
 * checks in the saved preferences and in the server's user record. It covers logging out, closing
 * the account, the switch rows and how the screen looks with no logged in user. Screens are opened
 * either directly with open or from home through its settings entry. AppHost's click, clickText
 * and waitFor do the interaction.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.LineEditTextPassword;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the switches, logging out and closing the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeTest {

    /**
     * The logout row asks first. After the confirm button, settings finishes and home is started.
     * "is_login" is cleared to an empty string, "update_home" is set, and the server marks the
     * user as logged out.
     */
    @Test
    public void logsOutAfterAsking() {
        Activity settings = open(ClapSettingActivity.class);
        AppHost.click(settings.findViewById(R.id.ll_logout));
        // clickText finds the button by its text inside the latest dialog's window, so the dialog
        // must have just been shown by the row click.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(settings::isFinishing));
        started(ClapHamburgerActivity.class);
        assertEquals("", SP.loadUserInfo(settings, "is_login", ""));
        assertEquals(true, SP.getParam(settings, "update_home", false));
        assertFalse(user(Session.MOBILE).getBooleanValue("logged_in"));
    }

    /**
     * Closing the account removes the user from the server store, so user returns null. A login
     * with the same mobile and password is then refused with the wrong number or password toast.
     */
    @Test
    public void aClosedAccountCannotLogInAgain() {
        Activity settings = open(ClapSettingActivity.class);
        AppHost.click(settings.findViewById(R.id.ll_cancel));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(settings::isFinishing));
        assertEquals("", SP.loadUserInfo(settings, "is_login", ""));
        assertNull(user(Session.MOBILE));

        Activity login = open(ClapLoginActivity.class);
        ((LineEditText) login.findViewById(R.id.let_phone)).setText(Session.MOBILE);
        ((LineEditTextPassword) login.findViewById(R.id.let_pwd)).setText(Session.PASSWORD);
        AppHost.click(login.findViewById(R.id.rl_login));
        waitToast("手机号或密码错误");
    }

    /**
     * Opens settings from home's setting entry rather than directly. It flips two switches on,
     * then one off again, and checks that only the clicked switches change.
     */
    @Test
    public void theSwitchesFlipOnTheScreen() {
        ClapHamburgerActivity home = home();
        AppHost.click(home.findViewById(R.id.tv_setting));
        Activity settings = AppHost.launch(started(ClapSettingActivity.class));
        View ara = settings.findViewById(R.id.iv_switch_ara);
        View activity = settings.findViewById(R.id.iv_switch_activity);
        // Records the toast count before any click, so the final comparison catches a toast from
        // any of the switch clicks.
        int toasts = ShadowToast.shownToastCount();
        AppHost.click(settings.findViewById(R.id.ll_ara));
        AppHost.click(settings.findViewById(R.id.ll_activity));
        assertTrue(ara.isSelected() && activity.isSelected());
        // The news switch was never clicked and must stay unselected while the other two change.
        assertFalse(settings.findViewById(R.id.iv_switch_news).isSelected());
        AppHost.click(settings.findViewById(R.id.ll_ara));
        assertFalse(ara.isSelected());
        assertTrue(activity.isSelected());
        // a switch only flips on the screen: nothing is sent, nothing is said
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Logs out through LogoutHelper before the screen opens. Both the logout row and the close
     * account row are then GONE.
     */
    @Test
    public void loggedOutTheAccountRowsAreHidden() {
        LogoutHelper.logout(org.robolectric.RuntimeEnvironment.getApplication());
        Activity settings = open(ClapSettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.ll_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_cancel).getVisibility());
    }
}
