/*
 * Opens the splash and guide variants directly through AppHost and checks where each one leads. It
 * checks which screen is started next, which preference flags are saved, and whether the guide
 * finishes. next reads the class of the next started intent. The backend is set up before each
 * test.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapSplash2;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeScrollView;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeScrollView2;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeScrollView3;
import com.zenralio.e_lap.clap.aview.welcome.ClapWelcomeViewPagerActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The splash and guide screens that the app itself doesn't start, opened by the host. */
@RunWith(RobolectricTestRunner.class)
public class GuideVariantsTest {

    /**
     * Runs before each test and sets up the backend the screens rely on.
     */
    @Before
    public void backend() throws Exception {
        AppHost.backend();
    }

    private static Activity open(Class<? extends Activity> type) {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Takes the next recorded intent and returns its target class name. If nothing was started it
     * throws, which fails the test.
     */
    private static String next() {
        return AppHost.nextStarted().getComponent().getClassName();
    }

    /**
     * The first start shows a privacy dialog. Agreeing saves "is_privacy", starts the second
     * scroll guide and finishes the splash. A second splash shows no dialog and goes straight to
     * the same guide.
     */
    @Test
    public void splash2AsksForPrivacyThenShowsTheGuide() {
        Activity splash = open(ClapSplash2.class);
        AppHost.clickText(AppHost.dialog(splash).getWindow().getDecorView(), "同意");

        assertEquals(true, SP.getParam(splash, "is_privacy", false));
        assertEquals(ClapWelcomeScrollView2.class.getName(), next());
        assertTrue(splash.isFinishing());

        // accepted once, a later start goes on without asking again
        Activity again = open(ClapSplash2.class);
        // AppHost.dialog returns null here because the saved "is_privacy" flag skips the dialog.
        assertEquals(null, AppHost.dialog(again));
        assertEquals(ClapWelcomeScrollView2.class.getName(), next());
    }

    @Test
    public void scrollGuidesStepToTheirLoginPanel() {
        // Both scroll guides use the same ids and behave the same way, so one loop runs the same
        // steps against each type.
        for (Class<? extends Activity> type : List.of(ClapWelcomeScrollView.class, ClapWelcomeScrollView3.class)) {
            Activity guide = open(type);
            View panel = guide.findViewById(R.id.ll_loagin);
            assertFalse(AppHost.texts(guide).contains("登录"));
            // The login panel stays GONE before each of the three clicks on the next step. It
            // shows only after the third click, along with its login and go home texts.
            for (int i = 0; i < 3; i++) {
                assertEquals(View.GONE, panel.getVisibility());
                AppHost.click(guide.findViewById(R.id.rl_Click));
            }
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertTrue(AppHost.texts(guide).containsAll(List.of("登录", "前往首页")));

            AppHost.click(guide.findViewById(R.id.tv_loagin));
            assertEquals(ClapLoginActivity.class.getName(), next());
            // Opening login from the guide also saves "from_welcome", which the login screen can
            // read.
            assertEquals(true, SP.getParam(guide, "from_welcome", false));
            AppHost.click(guide.findViewById(R.id.tv_go_home));
            assertEquals(ClapHamburgerActivity.class.getName(), next());
            assertTrue(guide.isFinishing());
        }
    }

    /**
     * The pager guide has 5 pages. Its last page holds a login button and an experience button.
     * Experience opens home and finishes the guide.
     */
    @Test
    public void pagerGuideEndsWithLoginAndExperience() {
        Activity guide = open(ClapWelcomeViewPagerActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());

        // Jumps to the last page without scrolling, then idle lets the pager create that page's
        // fragment, so getView is not null.
        pager.setCurrentItem(4, false);
        AppHost.idle();
        View last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        AppHost.click(last.findViewById(R.id.ibtn_login));
        assertEquals(ClapLoginActivity.class.getName(), next());
        AppHost.click(last.findViewById(R.id.ibtn_experience));
        assertEquals(ClapHamburgerActivity.class.getName(), next());
        assertTrue(guide.isFinishing());
    }
}
