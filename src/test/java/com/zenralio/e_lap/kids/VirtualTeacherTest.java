/*
 * Robolectric tests that drive the virtual-teacher screens from end to end against an in-process
 * backend, whose store the tests read to confirm what each action changed. Each test starts
 * through Kids, either from home or from a bare start. It moves between screens by clicking and
 * then opening the activity that was started with Kids.next. It waits with Kids.await for
 * asynchronous loads before asserting. Appointment 4001 is the one seeded booking: it is listed,
 * rated, deleted and used by the video call, while the first test adds a second booking through
 * the calendar. thisWeek finds the loaded calendar page for today's date.
 */
package com.zenralio.e_lap.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Calendar.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapTestActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsDataActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsListActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVritualEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVritualTeacherRoomActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVritualTeacherToyActivity;
import com.zenralio.e_lap.clap.aview.fragment.virtual.ClapVirtualAVChatFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/** The virtual teacher: appointments booked in the calendar, the room, the rating, the video-call questions. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTeacherTest {

    @Test
    public void anAppointmentBookedInTheCalendarIsListedAndTheKidsCardOpensIt() throws Exception {
        // The home activity is kept because the test returns to it at the end to refresh the page
        // and open the kid's card.
        ClapHamburgerActivity home = Kids.home();
        BackendServer server = AppHost.backend();
        AppHost.click(home.findViewById(R.id.rl_virtual_teacher));
        // The list begins with the single seeded appointment, which is why the store holds two
        // appointments after the new booking.
        Activity list = Kids.next(ClapVirtualKidsListActivity.class);
        ListView rows = list.findViewById(R.id.recyclerView);
        // The adapter is set only after the list request returns, so the row count is read after
        // the wait.
        Kids.await(list, () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());

        AppHost.click(list.findViewById(R.id.iv_add_time));
        Activity calendar = Kids.next(ClapCalendarActivity.class);
        LocalDate today = LocalDate.now();
        ViewGroup pager = calendar.findViewById(R.id.pager);
        // Day labels are month + "月" + day + "日" with no zero padding, so March 5 reads "3月5日";
        // the label picks the page for the current week.
        String day = today.getMonthValue() + "月" + today.getDayOfMonth() + "日";
        // Pages are built asynchronously, so the wait polls thisWeek until a page for today
        // exists, then looks it up again because the lambda's result is not kept.
        Kids.await(calendar, () -> thisWeek(pager, day) != null);
        View week = thisWeek(pager, day);
        // Pressing next before choosing an event type must be refused with a toast.
        AppHost.click(week.findViewById(R.id.rl_next));
        assertTrue(Kids.toasted("请选择事件类型"));
        AppHost.click(week.findViewById(R.id.rl_evetn));
        // Kids.pick chooses the entry at the given index in the picker the click opened: the first
        // event type, then the second address.
        Kids.pick(0);
        AppHost.click(week.findViewById(R.id.rl_address));
        Kids.pick(1);
        AppHost.click(week.findViewById(R.id.tv_start_time));
        // The seventh start time (index 6) gives an end of 10:30, and the list later shows
        // "09:30--10:30", so a slot lasts one hour.
        Kids.pick(6);
        assertEquals("10:30", ((TextView) week.findViewById(R.id.tv_end_time)).getText().toString());
        AppHost.click(week.findViewById(R.id.rl_next));
        // With the form complete, next opens the kid-choosing dialog, and confirming it with no
        // kid selected must toast.
        Dialog choose = ShadowDialog.getLatestDialog();
        AppHost.click(choose.findViewById(R.id.rl_next_dialog));
        assertTrue(Kids.toasted("请选择宝宝"));
        RecyclerView kids = choose.findViewById(R.id.recyclerView);
        // The dialog's RecyclerView is measured and laid out in a 720 by 720 frame so that
        // getChildAt(0) returns a bound row to click.
        kids.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        kids.layout(0, 0, 720, 720);
        AppHost.click(kids.getChildAt(0).findViewById(R.id.ll_itme));
        AppHost.click(choose.findViewById(R.id.rl_next_dialog));
        // Success is judged by the store: the seeded appointment plus the new one makes two.
        Kids.await(calendar, () -> server.store.all("appointments").size() == 2);

        // After booking, the app starts the list again, and it must show today's date, the
        // one-hour slot and the kid.
        Activity listed = Kids.next(ClapVirtualKidsListActivity.class);
        ListView again = listed.findViewById(R.id.recyclerView);
        Kids.await(listed, () -> again.getAdapter() != null);
        assertTrue(Kids.rows(again).containsAll(List.of(today.toString(), "09:30--10:30", "小雨")));
        // The new booking's id is that of the one stored appointment other than 4001.
        String booked = server.store.where("appointments", a -> !"4001".equals(a.getString("appointment_id"))).get(0).getString("appointment_id");

        // back on home, pulled to refresh: the kid's card opens the new booking (the kid's next) with its toys and its room
        Kids.refresh(home);
        // The card is the home list item that shows 小雨, and its tv_guide_toy opens the toy screen
        // with the new booking's id as "param".
        AppHost.click(AppHost.item(home.findViewById(R.id.recyclerView_level_ara), "小雨").findViewById(R.id.tv_guide_toy));
        Activity toys = Kids.next(ClapVritualTeacherToyActivity.class);
        assertEquals(booked, toys.getIntent().getStringExtra("param"));
        // The toy names load from the backend after the screen opens.
        Kids.await(toys, () -> AppHost.texts(toys).contains("小皮球"));
        // Home stays live under the started screens, so its card can be clicked again to open the
        // room.
        AppHost.click(AppHost.item(home.findViewById(R.id.recyclerView_level_ara), "小雨").findViewById(R.id.iv_in_room));
        Activity room = Kids.next(ClapVritualTeacherRoomActivity.class);
        assertEquals(booked, room.getIntent().getStringExtra("param"));
        Kids.await(room, () -> AppHost.texts(room).contains("王老师"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCalendarAsksForARefreshWhenTheCentreListsNoPlaces() throws Exception {
        // Kids.start returns the server without opening any screen, so the route can be replaced
        // before the calendar loads.
        BackendServer server = Kids.start();
        // The existing handler for the week page is read from the private routes map, so the
        // replacement can call it and change only its result.
        Field routes = BackendServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        BackendServer.Api page = ((Map<String, BackendServer.Api>) routes.get(server)).get("/appointment/appointment_page");
        // The replacement empties data_adds.adds, which leaves the calendar with no places, and
        // returns the rest of the page unchanged.
        server.on("/appointment/appointment_page", r -> {
            JSONObject week = (JSONObject) page.call(r);
            week.getJSONObject("data_adds").put("adds", new JSONArray());
            return week;
        });
        Activity calendar = Kids.open(ClapCalendarActivity.class);
        LocalDate today = LocalDate.now();
        ViewGroup pager = calendar.findViewById(R.id.pager);
        String day = today.getMonthValue() + "月" + today.getDayOfMonth() + "日";
        Kids.await(calendar, () -> thisWeek(pager, day) != null);
        // With no places, clicking the address must ask for a refresh instead of opening a picker.
        AppHost.click(thisWeek(pager, day).findViewById(R.id.rl_address));
        assertTrue(Kids.toasted("请先刷新"));
    }

    @Test
    public void theRoomTalksAndTheRatingIsCheckedThenTheAppointmentIsDeleted() throws Exception {
        BackendServer server = Kids.start();
        Activity list = Kids.open(ClapVirtualKidsListActivity.class);
        ListView rows = list.findViewById(R.id.recyclerView);
        Kids.await(list, () -> rows.getAdapter() != null);
        // performItemClick with a null view at position 0 stands for tapping appointment 4001's
        // row, which opens its details.
        rows.performItemClick(null, 0, 0);
        Activity data = Kids.next(ClapVirtualKidsDataActivity.class);
        Kids.await(data, () -> AppHost.texts(data).contains("测评宝宝：小雨"));

        // rl_next on the details screen enters the room.
        AppHost.click(data.findViewById(R.id.rl_next));
        Activity room = Kids.next(ClapVritualTeacherRoomActivity.class);
        ListView messages = room.findViewById(R.id.my_listview);
        // The room starts with one message, so a single sent message brings the count to two.
        Kids.await(room, () -> messages.getAdapter() != null);
        assertTrue(AppHost.texts(room).contains("王老师"));
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("宝宝准备好了");
        AppHost.click(room.findViewById(R.id.buttonSendMessage));
        Kids.await(room, () -> messages.getAdapter().getCount() == 2);
        assertTrue(Kids.rows(messages).contains("宝宝准备好了"));

        // tv_right leaves the room for the rating screen.
        AppHost.click(room.findViewById(R.id.tv_right));
        Activity rate = Kids.next(ClapVritualEvaluationAddActivity.class);
        Kids.await(rate, () -> AppHost.texts(rate).contains("老师专业度"));
        // Content is checked before scores: an empty comment toasts first, and then a comment with
        // no stars gives a second toast.
        AppHost.click(rate.findViewById(R.id.bt_send));
        assertTrue(Kids.toasted("请填写评价内容"));
        ((EditText) rate.findViewById(R.id.et_content)).setText("老师很耐心");
        AppHost.click(rate.findViewById(R.id.bt_send));
        Kids.await(rate, () -> Kids.toasted("请先评分"));
        // With all three bars at 5, sending succeeds, the screen finishes, and the comment is
        // stored against 4001.
        for (int id : new int[]{R.id.rating1, R.id.rating2, R.id.rating3}) {
            ((RatingBar) rate.findViewById(id)).setRating(5);
        }
        AppHost.click(rate.findViewById(R.id.bt_send));
        Kids.await(rate, rate::isFinishing);
        assertEquals("老师很耐心", server.store.find("appointment_comments", "appointment_id", "4001").getString("content"));

        // tv_right on the details opens a dialog whose 删除 entry deletes the appointment and closes
        // the screen, after which 4001 is gone from the store.
        AppHost.click(data.findViewById(R.id.tv_right));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Kids.await(data, data::isFinishing);
        assertNull(server.store.find("appointments", "appointment_id", "4001"));
    }

    @Test
    public void theVideoCallAsksTheKidsNextQuestionWithItsToys() throws Exception {
        Kids.start();
        SP.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), "appointment_type", "0"); // as the appointment screen stores it
        // The toy screen for appointment 4001 must finish loading before the video-call fragment
        // is created.
        Activity toys = Kids.open(ClapVritualTeacherToyActivity.class, "param", "4001");
        Kids.await(toys, () -> AppHost.texts(toys).contains("小皮球"));

        // The fragment is hosted in a bare FragmentActivity and added with commitNow, so its views
        // exist as soon as the call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClapVirtualAVChatFragment()).commitNow();
        TextView question = host.findViewById(R.id.tv_content);
        // The question text fills in after a request, so the wait polls until any text appears.
        Kids.await(host, () -> question.getText().length() > 0);
        assertEquals("捏取小物", question.getText().toString());
        assertEquals("精细动作", ((TextView) host.findViewById(R.id.tv_categoryName)).getText().toString());
        assertEquals("5:00", ((TextView) host.findViewById(R.id.tv_time)).getText().toString());
        // The fragment's list shows only the question's toy.
        assertEquals(List.of("彩色积木"), Kids.rows(host.findViewById(R.id.listview)));

        // ClapTestActivity hands back, through getID, the param it was opened with.
        Activity template = Kids.open(ClapTestActivity.class, "param", "4001");
        assertEquals("4001", ((ClapTestActivity) template).getID());
    }

    /** The page of the week calendar whose selected day reads as given (null until it has loaded). */
    private static View thisWeek(ViewGroup pager, String day) {
        // The pager can hold several week pages at once, so each child is checked by its
        // tv_start_date text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (day.contentEquals(((TextView) page.findViewById(R.id.tv_start_date)).getText())) {
                return page;
            }
        }
        // Null means no page for the day has been built yet, and the callers' waits depend on
        // that.
        return null;
    }
}
