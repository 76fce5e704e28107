/*
 * Checks the my page for the default user: the profile texts from the reply, the saved uniqid, and
 * a twelve-entry grid. Each of the first eleven grid entries starts a given screen, and the last
 * one only shows a coming-soon toast. The edit and scan buttons are checked as well. A second test
 * logs in a member and reads the membership end date, the empty days-left text and the e-mail. A
 * third test adds both my fragments to a bare FragmentActivity and checks that each has a view and
 * is resumed.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.AboutAppFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyFragment;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The my page shows the user's profile from /user/my, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends MeTest {

    @Test
    public void showsTheProfileAndEachEntryOpensItsScreen() {
        Activity my = open(ClapMyActivityParent.class);
        waitShows(my, "小雨妈妈");
        assertTrue(AppHost.texts(my).contains(Session.MOBILE));
        assertTrue(AppHost.texts(my).contains("未开通会员"));
        // This matches only if the page saved the uniqid from its reply through SP.
        assertEquals("a1b2c3d4e5f60718293a4b5c6d7e8f90", SP.loadUserInfo(my, "uniqid", ""));

        RecyclerView grid = my.findViewById(R.id.recyclerView);
        // the ten fixed entries, then the modules the server sends
        assertEquals(12, grid.getAdapter().getItemCount());
        // targets[i] is the screen that entry i must start. Entries 0 and 7 both open
        // ClapMyStoreActivity2, and the array stops at eleven because entry 11 starts nothing.
        Class<?>[] targets = {ClapMyStoreActivity2.class, ClapMyOrderListActivity.class, ClapMyActivityListActivity.class,
                ClapMyNewsListActivity.class, ClapTeacherDataMyActivity.class, ClapMyMessageListActivity.class,
                ClapMyTipsListActivity.class, ClapMyStoreActivity2.class, ClapMyCouponsListActivity.class,
                TestScanActivity.class, ClapActivityListActivity.class};
        for (int i = 0; i < targets.length; i++) {
            clickItem(grid, i);
            // Each click's started intent is read right after that click, so the checks follow
            // click order.
            assertEquals("entry " + i, targets[i].getName(), AppHost.nextStarted().getComponent().getClassName());
        }
        clickItem(grid, 11);
        assertEquals(null, AppHost.nextStarted());
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        AppHost.click(my.findViewById(R.id.bt_edit));
        // The edit screen receives the profile as a serializable ClapParentData extra under
        // parent_data, so its nick_name must match the shown nickname.
        ClapParentData sent = (ClapParentData) started(ClapMyEditActivityParent.class).getSerializableExtra("parent_data");
        assertEquals("小雨妈妈", sent.nick_name);
        AppHost.click(my.findViewById(R.id.bt_scant));
        started(TestScanActivity.class);
    }

    @Test
    public void aMemberSeesTheEndOfTheMembership() {
        Session.login("13800008001", "123456");
        Activity my = open(ClapMyActivityParent.class);
        waitShows(my, "豆豆妈妈");
        assertEquals("2030-12-31", ((TextView) my.findViewById(R.id.tv_date)).getText().toString());
        // For this member the end date is filled in while the days-left view stays empty.
        assertEquals("", ((TextView) my.findViewById(R.id.tv_date_left)).getText().toString());
        assertEquals("doudou@example.com", ((TextView) my.findViewById(R.id.tv_note)).getText().toString());
    }

    @Test
    public void theMyFragmentsShowTheirPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment f : new Fragment[]{new ClapMyFragment(), new AboutAppFragment()}) {
            // commitNow runs the add at once, so the fragment's view and resumed state can be
            // checked straight after. The host was set up to resumed, so each added fragment
            // reaches resumed too.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertNotNull(f.getView());
            assertTrue(f.isResumed());
        }
    }

    /**
     * Clicks the grid item at the given position, which may start off screen. Scrolling and idling
     * bring it into the laid-out rows so that findViewHolderForAdapterPosition finds its holder; a
     * null holder would fail the click.
     */
    private static void clickItem(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        AppHost.idle();
        grid.measure(0, 0);
        AppHost.click(grid.findViewHolderForAdapterPosition(position).itemView);
    }
}
