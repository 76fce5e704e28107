/*
 * Opens the TV home with a started app and a backend. It then takes the first pager fragment, the
 * course tab, and checks both its course list and how its top bar reacts to vertical drags. drag
 * builds one touch gesture out of three motion events on the list.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course tab of the TV home (ClapHomeStoreFragmentLive): the courses, and the top bar following a drag. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    /**
     * Sends one touch gesture at x 100: down at fromY, a move to toY 50 ms later, and up 10 ms
     * after that. A fromY greater than toY moves the finger upward.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void coursesListAndTheTopBarFollowsTheDrag() throws Exception {
        // The backend must be ready and the app started before the TV home is launched, because
        // the list fills from the backend.
        AppHost.backend();
        AppHost.startApp();
        ClapTVHomeActivity tv = (ClapTVHomeActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapTVHomeActivity.class));
        ViewPager pager = tv.findViewById(R.id.viewpager);
        // Item 0 of the pager adapter is the course tab. Its view exists only once the pager has
        // created the fragment.
        View courses = ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = courses.findViewById(R.id.recyclerView);
        // The list's adapter is set only once the courses arrive, so the test polls for it before
        // scrolling.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        list.scrollToPosition(1);   // past the banner row
        AppHost.idle();
        assertTrue(AppHost.texts(list).contains("0-3岁语言启蒙课"));

        View top = tv.findViewById(R.id.ll_top);
        // Dragging the finger up from 400 to 200 hides the top bar, and dragging it back down to
        // 400 shows it again.
        drag(list, 400, 200);
        assertEquals(View.GONE, top.getVisibility());
        drag(list, 200, 400);
        assertEquals(View.VISIBLE, top.getVisibility());
    }
}
