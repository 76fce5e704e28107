/*
 * Checks the net-state base activity and fragment through minimal subclasses. Each subclass puts
 * the footer layout under the base's state layer. The tests switch between states and read the
 * content view's visibility. The activity test also clicks the retry text, and the fragment test
 * checks that the view is built only once.
 */
package com.zenralio.e_lap.rest;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.BaseNetActivity;
import com.zenralio.e_lap.clap.aview.base.BaseNetFragment;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The net-state base screens: the subclass layout under a state layer that follows the network state. */
@RunWith(RobolectricTestRunner.class)
public class NetStateScreensTest {

    /**
     * Supplies the content layout and counts calls to the retry hook in "retries".
     */
    public static class Screen extends BaseNetActivity {
        int retries;

        @Override
        protected int getContentLayout() {
            return R.layout.listview_footer;
        }

        @Override
        protected void onNoNetClick(View view) {
            retries++;
        }
    }

    /**
     * Keeps the content view that the base passes to initContentView, so the tests can read its
     * visibility.
     */
    public static class Part extends BaseNetFragment {
        View content;

        @Override
        protected int getContentLayout() {
            return R.layout.listview_footer;
        }

        @Override
        protected void initContentView(View view) {
            content = view;
        }
    }

    @Test
    public void activitySwitchesBetweenStatesAndRetries() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The content view is taken as the child at index 1 of the state layer's parent. This
        // depends on the base placing the subclass layout right after the state layer.
        View content = ((ViewGroup) screen.findViewById(R.id.layout_state).getParent()).getChildAt(1);

        screen.showNoNet();
        assertEquals(View.GONE, content.getVisibility());
        // Clicking the no network text in the state layer calls onNoNetClick once.
        AppHost.clickText(screen.findViewById(R.id.layout_state), "网络不可用，点击重试");
        assertEquals(1, screen.retries);

        screen.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void fragmentBuildsItsViewOnceAndShowsStates() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Part part = new Part();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();

        View first = part.getView();
        part.showEmpty();
        assertEquals(View.GONE, part.content.getVisibility());
        // Calling onCreateView a second time returns the first view instead of inflating a new
        // one.
        assertEquals(first, part.onCreateView(host.getLayoutInflater(), null, null));
        part.showContent();
        assertEquals(View.VISIBLE, part.content.getVisibility());
    }
}
