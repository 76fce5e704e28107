package com.zenralio.e_lap.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapActivityListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyNewFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapStoreHomeFragmentHome;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;

import standin.BackendServer;

/** Home opens from the app's start with its feed and its tabs, for a guest and for a user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private BackendServer server;

    @Before
    public void backend() throws Exception {
        // A fresh backend per test, so the follow written in one test is not present in the other.
        server = AppHost.freshBackend();
    }

    @Test
    public void guestSeesTheFeedAndTheTabsThatNeedAUserLeadToLogin() {
        ClapHamburgerActivity home = HomeStart.start();
        List<String> feed = AppHost.texts(view(home, ClapHomeNewFragment.class));
        // a topic post, news, an activity, a product, the topics row, the next live room
        assertTrue(feed.containsAll(List.of("宝宝晚上总是醒怎么办", "冬季宝宝护肤小知识", "圣诞亲子手工会",
                "木质形状配对盒", "宝宝睡眠", "关注", "宝宝辅食第一口")));
        // The teacher's reminder belongs to the logged-in user's feed and must be absent for a
        // guest.
        assertFalse(feed.contains("今天记得和乐乐一起读绘本"));

        AppHost.clickText(view(home, ClapHomeNewFragment.class), "关注");
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // The guest's follow leads to login and writes nothing, so the topic_tracks table stays
        // empty.
        assertTrue(server.store.all("topic_tracks").isEmpty());

        tab(home, R.id.navigation_1);
        List<String> online = storeRows(home, ClapHomeStoreFragment.class);
        // Each store tab is checked both for its own rows and for the absence of the other store's
        // heading, so the two tabs cannot show the same list.
        assertTrue(online.containsAll(List.of("早教课程", "0-3岁语言启蒙课")) && !online.contains("早教教具"));
        tab(home, R.id.navigation_2);
        List<String> toys = storeRows(home, ClapStoreHomeFragmentHome.class);
        assertTrue(toys.containsAll(List.of("早教教具", "木质形状配对盒")) && !toys.contains("早教课程"));
        tab(home, R.id.navigation_3);
        // the activity that starts last comes first (other areas seed activities too)
        String last = server.store.all("activities").stream()
                .max(Comparator.comparing((JSONObject a) -> a.getString("start_time"))).get().getString("product_name");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(view(home, ClapActivityListFragment.class)).contains(last)));
        tab(home, R.id.navigation_4);
        View my = view(home, ClapMyNewFragment.class);
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_loagin).getVisibility());
        AppHost.click(my.findViewById(R.id.tv_loagin));
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void userSeesOwnFeedFollowsATopicAndHasTheMyTab() {
        ClapHamburgerActivity home = HomeStart.startLoggedIn();
        View feed = view(home, ClapHomeNewFragment.class);
        assertTrue(AppHost.texts(feed).containsAll(List.of("今天记得和乐乐一起读绘本", "张老师", "乐乐")));

        AppHost.clickText(feed, "关注");
        // Exactly one follow row for the user, so a follow stored twice would fail here.
        assertTrue(AppHost.waitFor(() -> server.store.where("topic_tracks", "user_uniqid", HomeStart.UID).size() == 1));
        assertTrue(AppHost.texts(feed).contains("取消关注"));
        // pull to refresh (the layout shows its spinner, then calls the listener): the follow comes back from the stand-in
        ((android.support.v4.widget.SwipeRefreshLayout) feed.findViewById(R.id.swipelayout)).setRefreshing(true);
        ((ClapHomeNewFragment) fragment(home, ClapHomeNewFragment.class)).onRefresh();
        assertTrue(AppHost.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) feed.findViewById(R.id.swipelayout)).isRefreshing()
                && AppHost.texts(feed).contains("取消关注")));

        // a topic gone meanwhile is refused with the stand-in's message
        server.store.delete("topics", row -> "2002".equals(row.getString("topic_id")));
        AppHost.click(AppHost.item(feed.findViewById(R.id.recyclerView_level), "辅食添加").findViewById(R.id.tv_choose));
        assertTrue(AppHost.waitFor(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast())));

        tab(home, R.id.navigation_4);
        View my = view(home, ClapMyNewFragment.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(my).containsAll(List.of("乐乐爸爸", "乐乐", "张老师"))));
        // A logged-in user's My tab hides the login prompt that the guest test found visible.
        assertEquals(View.GONE, my.findViewById(R.id.tv_loagin).getVisibility());
    }

    /** The texts of the store's rows on its first screen (under its advert header). */
    private static List<String> storeRows(ClapHamburgerActivity home, Class<? extends Fragment> type) {
        RecyclerView list = view(home, type).findViewById(R.id.recyclerView);
        // The store tabs get their adapter after loading, so the rows are only read once an
        // adapter is set.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        return AppHost.texts(list);
    }

    static void tab(ClapHamburgerActivity home, int item) {
        AppHost.click(home.findViewById(item));
    }

    static Fragment fragment(ClapHamburgerActivity home, Class<? extends Fragment> type) {
        // Matches the exact class, not subclasses, and returns the first match among the home
        // screen's fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View view(ClapHamburgerActivity home, Class<? extends Fragment> type) {
        // Returns the fragment's root view, which lookups of feed or tab widgets then search
        // within.
        return fragment(home, type).getView();
    }
}
