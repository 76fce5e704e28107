/*
 * Covers the certificate screen in two cases. Reached from the profile edit screen as the default
 * logged-in user, its image view must get a drawable once the reply is in. Logged in as a second
 * seeded user, the screen shows a no-certificate message in a dialog and finishes when the
 * dialog's confirm text is clicked.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.ClapMyCertificateActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The certificate from /user/my_certificate is shown; without one the app says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest extends MeTest {

    @Test
    public void theCertificateIsShown() {
        Activity edit = open(ClapMyEditActivityParent.class);
        AppHost.click(edit.findViewById(R.id.rl_my_certificate));
        Activity certificate = AppHost.launch(started(ClapMyCertificateActivity.class));
        ImageView image = certificate.findViewById(R.id.iv_certificate);
        assertTrue(AppHost.waitFor(() -> image.getDrawable() != null));
    }

    @Test
    public void withoutACertificateTheScreenSaysSoAndCloses() {
        // This other seeded account replaces the default login that MeTest performs, and the test
        // expects it to have no certificate.
        Session.login("13800008001", "123456");
        Activity certificate = open(ClapMyCertificateActivity.class);
        waitShows(certificate, "没有证书");
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        assertTrue(certificate.isFinishing());
    }
}
