/*
 * Opens the older home screen and checks that its tab bar and its two-page pager follow each other
 * in both directions. A tab click moves the pager. Moving the pager checks the matching tab.
 */
package com.zenralio.e_lap.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older home (ClapHomeActivity): recent sessions and teachers, the tab bar and the pager kept in step. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends LiveBase {

    @Test
    public void tabsAndPagesFollowEachOther() {
        Activity home = open(ClapHomeActivity.class);
        assertTrue(AppHost.texts(home).contains("联系人"));
        ViewPager pager = home.findViewById(R.id.pager);
        RadioGroup tabs = home.findViewById(R.id.radioGroup);
        assertEquals(2, pager.getAdapter().getCount());

        AppHost.click(home.findViewById(R.id.rb_item_1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Idling lets the work posted on the main looper run before the checked tab is read. Page
        // 0 is also where the no-sessions text must appear.
        AppHost.idle();
        assertEquals(R.id.rb_item_0, tabs.getCheckedRadioButtonId());
        assertTrue(AppHost.texts(home).contains("暂无会话"));
    }
}
