/*
 * Robolectric tests for live rooms. They cover the month-grouped list on the TV screen, paging in
 * the room list, reserving a room only once, playing a reserved room's video from my activities,
 * and refusing an unknown room. Rooms and reservations are read from the store's chatrooms and
 * chatroom_reservations tables. The expected month layout is computed from the store rather than
 * written out. rows keeps the adapter's ClapLiveTwo items, rooms sums the rooms in item rows, and
 * scrollTo jumps to either end of a list.
 */
package com.zenralio.e_lap.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aaa.MyViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.ClapLiveDataActivity;
import com.zenralio.e_lap.clap.aview.live.ClapLiveListActivity;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.bean.ClapLiveTwo;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Live rooms listed by month, a room and its reservation, and a reserved room played from "my activities". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LiveRoomsTest extends LiveBase {

    @Test
    public void liveTabListsRoomsByMonthAndTheRoomTakesAReservation() {
        // Selecting the second tab shows the live list, which is reached through the pager
        // adapter's fragment at index 1.
        Activity tv = open(ClapTVHomeActivity.class);
        ((TabLayout) tv.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ViewPager pager = tv.findViewById(R.id.viewpager);
        ListView list = ((MyViewPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));

        // newest month first; a row holds up to two rooms of its month
        Map<String, Integer> perMonth = new TreeMap<>(Comparator.reverseOrder());
        for (JSONObject room : server.store.all("chatrooms")) {
            // The month is the first seven characters of launch_time, so "2026-10-01 19:30:00"
            // gives "2026-10".
            perMonth.merge(room.getString("launch_time").substring(0, 7), 1, Integer::sum);
        }
        List<String> expected = new ArrayList<>();
        // Each month adds its heading and then one row per pair of rooms: for 3 rooms, left goes 3
        // then 1, giving "2 rooms" and "1 rooms".
        perMonth.forEach((month, n) -> {
            expected.add(month);
            for (int left = n; left > 0; left -= 2) {
                expected.add(Math.min(left, 2) + " rooms");
            }
        });
        List<String> rows = new ArrayList<>();
        for (ClapLiveTwo row : rows(list)) {
            // Section rows give their month and item rows their room count, in the same form as
            // the expected list.
            rows.add(row.type_my == ClapLiveTwo.SECTION ? row.month : row.lives.size() + " rooms");
        }
        assertTrue(rows.containsAll(List.of("2027-01", "2026-12", "2 rooms")));
        assertEquals(expected, rows);

        // clickRow clicks the ll_all card holding the title, and the room page must show 李老师 and a
        // 预约 button.
        clickRow(list, R.id.ll_all, "宝宝语言启蒙的五个关键期");
        ClapLiveDataActivity room = next(ClapLiveDataActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(room).contains("李老师")));
        assertTrue(AppHost.texts(room).contains("预约"));

        // Reserving toasts 成功, starts the home screen, and stores exactly one reservation for room
        // 7001.
        AppHost.click(room.findViewById(R.id.rl_bottom));
        assertTrue(AppHost.waitFor(() -> "成功".equals(toast())));
        assertEquals(ClapHamburgerActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals(1, server.store.where("chatroom_reservations", "chatroom_id", "7001").size());

        // Reopened, the room reads 已预约, its button is disabled, and the count shows 1.
        Activity again = open(ClapLiveDataActivity.class, "chatroom_id", "7001");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(again).contains("已预约")));
        assertFalse(again.findViewById(R.id.rl_bottom).isEnabled());
        assertTrue(AppHost.texts(again).contains("1"));
    }

    @Test
    public void roomListPagesTenAtATimeAndASecondReservationIsRefused() {
        // Nine rooms, 7011 to 7019, are added in October 2026 so the list holds more than ten.
        for (int i = 1; i <= 9; i++) {
            JSONObject room = new JSONObject();
            room.put("chatroom_id", "70" + (10 + i));
            room.put("title", "往期直播" + i);
            room.put("video", "live_70" + (10 + i) + ".mp4");
            room.put("launch_time", "2026-10-0" + i + " 19:30:00");
            server.store.insert("chatrooms", "chatroom_id", room);
        }
        int all = server.store.all("chatrooms").size();
        Activity screen = open(ClapLiveListActivity.class);
        ListView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        // The first page holds ten rooms.
        assertEquals(10, rooms(list));

        // The end of the list holds 查看更多, which loads the rest; once every room is shown, the
        // button is gone.
        scrollTo(list, list.getCount() - 1);
        tap(list, "查看更多");
        assertTrue(AppHost.waitFor(() -> rooms(list) == all));
        scrollTo(list, list.getCount() - 1);
        assertFalse(AppHost.texts(screen).contains("查看更多"));

        scrollTo(list, 0);
        View card = row(list, R.id.ll_all, "宝宝语言启蒙的五个关键期");
        // The reserve icon sits in the card's parent, not inside ll_all.
        View reserve = ((View) card.getParent()).findViewById(R.id.iv_add_collection);
        AppHost.click(reserve);
        assertTrue(AppHost.waitFor(() -> "成功".equals(toast())));
        // A second reservation is refused with a toast, and the store still holds one.
        AppHost.click(reserve);
        assertTrue(AppHost.waitFor(() -> "您已预约过该直播".equals(toast())));
        assertEquals(1, server.store.where("chatroom_reservations", "chatroom_id", "7001").size());
    }

    @Test
    public void aReservedRoomIsAmongMineAndPlaysTheVideoTheStandInServes() throws Exception {
        // a room still to come (mine lists what is over only when pulled down)
        server.store.find("chatrooms", "chatroom_id", "7001").put("launch_time",
                LocalDateTime.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Activity room = open(ClapLiveDataActivity.class, "chatroom_id", "7001");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(room).contains("李老师")));
        AppHost.click(room.findViewById(R.id.rl_bottom));
        assertTrue(AppHost.waitFor(() -> "成功".equals(toast())));

        // Because the room is still to come, my activities lists it without a pull, and its row
        // opens the video screen.
        Activity mine = open(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("宝宝语言启蒙的五个关键期")));
        clickRow(mine.findViewById(R.id.recyclerView), R.id.ll_item, "宝宝语言启蒙的五个关键期");
        SuperVideoDetailsActivity video = next(SuperVideoDetailsActivity.class);
        VideoView player = video.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(player);
        // The video URI is set asynchronously after the screen opens.
        assertTrue(AppHost.waitFor(() -> shadow.getVideoURIString() != null));

        // The URI must be the server's file address for live_7001.mp4, playback must have started,
        // and the address must answer 200 with a non-empty body.
        String address = server.fileUrl("live_7001.mp4");
        assertEquals(address, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals(200, http.getResponseCode());
            assertTrue(in.readAllBytes().length > 0);
        }

        // Robolectric's VideoView opens no media player, so the controller is joined to it here as openVideo does
        MediaController controller = ReflectionHelpers.getField(player, "mMediaController");
        controller.setMediaPlayer(player);
        controller.setAnchorView(player);
        // The pause button is found by the platform's "pause" id, and each click toggles the
        // shadow state between PAUSE and START.
        View pause = controller.findViewById(Resources.getSystem().getIdentifier("pause", "id", "android"));
        AppHost.click(pause);
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        AppHost.click(pause);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // the room's messages come in one by one, 100 ms apart
        assertTrue(waitShown(video, "欢迎各位家长来到直播间"));
        // The room's title is shown alongside the messages.
        assertTrue(AppHost.texts(video).contains("宝宝语言启蒙的五个关键期"));
    }

    @Test
    public void anUnknownRoomIsRefused() {
        // Room 7999 is not in the store, so the screen toasts and hides rl_data.
        Activity room = open(ClapLiveDataActivity.class, "chatroom_id", "7999");
        assertTrue(AppHost.waitFor(() -> "直播不存在".equals(toast())));
        assertEquals(View.GONE, room.findViewById(R.id.rl_data).getVisibility());
    }

    private static void scrollTo(ListView list, int position) {
        // position only selects the direction: 0 scrolls 100000 pixels up to the start, and
        // anything else scrolls down to the end; the 100 ms idle lets the rows bind.
        list.scrollListBy(position == 0 ? -100000 : 100000);
        AppHost.idleFor(Duration.ofMillis(100));
    }

    private static List<ClapLiveTwo> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<ClapLiveTwo> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not ClapLiveTwo are skipped.
            if (adapter.getItem(i) instanceof ClapLiveTwo) {
                out.add((ClapLiveTwo) adapter.getItem(i));
            }
        }
        return out;
    }

    private static int rooms(ListView list) {
        int n = 0;
        for (ClapLiveTwo row : rows(list)) {
            // Section rows add nothing, and item rows add the number of rooms they hold.
            n += row.type_my == ClapLiveTwo.ITEM ? row.lives.size() : 0;
        }
        return n;
    }
}
