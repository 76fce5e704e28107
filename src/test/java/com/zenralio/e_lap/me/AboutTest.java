/*
 * Checks that the three about screens show the content strings kept in the backend's about_pages
 * table. The benefits screen is reached from the hamburger home, the other two are opened
 * directly. The test also checks that each of the about list's three rows starts the web view with
 * its own title and an h5 URL. A second test stops the backend first, so the assessment screen's
 * load fails and its no-data dialog appears. A fresh backend is then started, and the dialog's
 * retry button must bring the text in.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutAboutActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutAssessActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutLegalActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutListActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The about pages show the texts the server keeps; the about list opens its web pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends MeTest {

    @Test
    public void theAboutPagesShowTheirTexts() {
        Activity home = open(ClapHamburgerActivity.class);
        AppHost.click(home.findViewById(R.id.tv_vip));
        // The click only records the started intent. Launching that intent builds the benefits
        // screen, which then loads its text through a request.
        Activity benefits = AppHost.launch(started(ClapAboutAboutActivity.class));
        waitShows(benefits, server.store.find("about_pages", "page", "membership_benefits").getString("content"));
        Activity legal = open(ClapAboutLegalActivity.class);
        waitShows(legal, server.store.find("about_pages", "page", "c_lap_legal").getString("content"));
        Activity assess = open(ClapAboutAssessActivity.class);
        waitShows(assess, server.store.find("about_pages", "page", "c_lap_evaluation").getString("content"));

        AppHost.click(home.findViewById(R.id.tv_about));
        Activity list = AppHost.launch(started(ClapAboutListActivity.class));
        // rows and titles are parallel arrays: row i must start ClapWebViewActivity with titles[i]
        // as its title extra, so both arrays must stay in the same order.
        int[] rows = {R.id.ll_baout_assess, R.id.ll_baout_about, R.id.ll_baout_legal};
        String[] titles = {"关于测评指导", "关于示例应用", "法律条款"};
        for (int i = 0; i < rows.length; i++) {
            AppHost.click(list.findViewById(rows[i]));
            Intent page = started(ClapWebViewActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").startsWith("http://web.example/h5/"));
        }
    }

    @Test
    public void afterAFailedLoadTheRetryShowsTheText() throws Exception {
        server.stop();
        Activity assess = open(ClapAboutAssessActivity.class);
        // the no-data dialog, with its retry button
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.get) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog noData = ShadowDialog.getLatestDialog();
        // The field is reassigned so that the final lookup reads the new backend's store, not the
        // stopped one.
        server = AppHost.freshBackend();
        AppHost.click(noData.findViewById(R.id.get));
        waitShows(assess, server.store.find("about_pages", "page", "c_lap_evaluation").getString("content"));
    }
}
