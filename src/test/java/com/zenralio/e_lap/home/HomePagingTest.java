package com.zenralio.e_lap.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapActivityListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendServer;

/**
 * The paging the home tabs rest on (ClapPresenter.init/refresh/loadMore, ClapPresenterList and the
 * feed's cursor): ten rows a page, more on reaching the end, back to the first page on refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagingTest {
    private BackendServer server;

    @Before
    public void backend() throws Exception {
        server = AppHost.freshBackend();
    }

    @Test
    public void feedLoadsTheNextPageAtTheBottomAndKeepsItsPlace() {
        // two pages in all, whatever the other areas seed into the feed's tables
        int seeded = 0;
        for (String table : List.of("topic_posts", "activities", "products", "news")) {
            // Only rows that have a created_time are counted, summed over the four tables the feed
            // draws from.
            seeded += server.store.where(table, row -> row.getString("created_time") != null).size();
        }
        // Tops the feed up to twenty rows, two pages. With 8 seeded rows, i runs from 10 to 21,
        // giving 12 news rows dated 2000-01-10 to 2000-01-21. Starting at 10 keeps the day two
        // digits.
        for (int i = 10; i < 10 + 20 - seeded; i++) {
            add("news", "topic", "旧闻" + i, "2000-01-" + i + " 08:00:00");
        }
        ClapHamburgerActivity home = HomeStart.start();
        View feed = HomeTabsTest.view(home, ClapHomeNewFragment.class);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        TextView footer = feed.findViewById(R.id.listview_foot_more);
        // The first page holds ten rows and the footer offers more (加载更多).
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("加载更多", footer.getText().toString());

        // a row added meanwhile does not shift the next page
        add("news", "topic", "刚发布", "2026-12-16 09:00:00");
        NestedScrollView scroll = feed.findViewById(R.id.myScroll);
        // Scrolls to the largest offset: the content's measured height minus the viewport's, e.g.
        // 3000 - 1280 = 1720, which reaches the bottom and triggers the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(AppHost.waitFor(() -> "已经到底".contentEquals(footer.getText())));
        List<String> rows = AppHost.texts(list);
        // 旧闻10 has the earliest date of the added rows, so it is expected as the last row of the
        // list.
        assertEquals("旧闻10", rows.get(rows.size() - 1));
        assertFalse(rows.contains("刚发布"));
        List<String> news = rows.stream().filter(t -> t.startsWith("旧闻")).collect(Collectors.toList());
        // Comparing the list's size with a set of the same texts catches any row shown twice
        // across the two pages.
        assertEquals(news.size(), new HashSet<>(news).size());

        AppHost.click(feed.findViewById(R.id.iv_go_top));
        assertEquals(0, scroll.getScrollY());
        ((ClapHomeNewFragment) HomeTabsTest.fragment(home, ClapHomeNewFragment.class)).onRefresh();
        assertTrue(AppHost.waitFor(() -> "加载更多".contentEquals(footer.getText())));
        // The refresh goes back to the first page of ten, which now starts with the row added
        // meanwhile.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list).contains("刚发布"));
    }

    @Test
    public void activitiesLoadMoreAtTheEndAndRefreshFromTheFirstPage() {
        // Eleven activities, i = 10 to 20, each starting two hours after it was created.
        for (int i = 10; i < 21; i++) {
            add("activities", "product_name", "活动" + i, "2000-01-" + i + " 08:00:00").put("start_time", "2000-01-" + i + " 10:00:00");
        }
        // Counted after the inserts, so it also includes the activities other areas seed.
        int all = server.store.all("activities").size();
        ClapHamburgerActivity home = HomeStart.start();
        HomeTabsTest.tab(home, R.id.navigation_3);
        ClapActivityListFragment tab = (ClapActivityListFragment) HomeTabsTest.fragment(home, ClapActivityListFragment.class);
        RecyclerView grid = tab.getView().findViewById(R.id.recyclerView);
        // ten activities and the load-more row
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11));

        // Position 10 is the load-more row after the first ten activities; bringing it into view
        // asks for the next page.
        grid.scrollToPosition(10);
        AppHost.idleFor(Duration.ofMillis(100));
        // Waits until the grid's count equals every activity in the store.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == all));
        grid.scrollToPosition(all - 1);
        AppHost.idleFor(Duration.ofMillis(100));
        assertTrue(AppHost.texts(grid).contains("活动10"));

        // pulled down at the top of the grid
        grid.scrollToPosition(0);
        AppHost.idleFor(Duration.ofMillis(100));
        // The pull-to-refresh callback is called directly; null stands for the pull gesture that
        // the test does not make.
        tab.onRefreshBegin(null);
        // Back to ten activities plus the load-more row, i.e. the first page again.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 11));
    }

    private JSONObject add(String table, String titleKey, String title, String time) {
        JSONObject row = new JSONObject();
        row.put(titleKey, title);
        row.put("created_time", time);
        // News rows are keyed by id and every other table by activity_id, the key name passed to
        // the store's insert.
        return server.store.insert(table, table.equals("news") ? "id" : "activity_id", row);
    }
}
