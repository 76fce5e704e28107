/*
 * Tests the two services the app starts, driving them with broadcasts. Before each test the app is
 * started and logged in, and each service queued during the start is created and given one start
 * command so that its broadcast handling runs. The chat test follows one flow: with no teacher the
 * chat opens the teacher list; it then checks the teacher screens, tips sent from messages, the
 * evaluation screen's chat bar and the push id upload. The contact test checks that every teacher
 * ends up in the chat's local user data.
 */
package com.zenralio.e_lap.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.service.ClapContactService;
import com.zenralio.e_lap.clap.service.ClapWYService;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.BackendServer;

/** The chat and contact services, started by the app, doing their work on its broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The teacher account shared with TeachersTest.
     */
    private static final String LI = TeachersTest.LI;

    private BackendServer backend;
    /**
     * The seeded user's backend row, read after the service work to see stored fields such as
     * jpush_id.
     */
    private JSONObject user;
    private Application app;

    /** The app is started and logged in; the services the start asked for run. */
    @Before
    public void start() throws Exception {
        backend = App.start();
        user = backend.store.find("users", "mobile", Session.MOBILE);
        app = RuntimeEnvironment.getApplication();
        // Services are popped until the queue is empty, so every service the start asked for is
        // run, in start order.
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // Both create and startCommand are run, with start id 1, as the system would do for a
            // started service.
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    @Test
    public void theChatServiceOpensChatsKeepsTipsAndSendsMessages() {
        // At this point the user has no teacher, so the start_wangyi broadcast leads to the
        // teacher list rather than a chat.
        app.sendBroadcast(new Intent("start_wangyi"));
        AppHost.idle();
        assertEquals(ClapTeacherListActivity2.class.getName(), App.started().get(0));

        user.put("teacher_uniqid", LI);
        Activity list = TeachersTest.open(ClapTeacherListActivity2.class);
        // Opening the list once the user has a teacher saves that teacher's id in SP, which the
        // later tip and message steps need.
        assertTrue(AppHost.waitFor(() -> LI.equals(SP.loadUserInfo(list, "teacher_id", ""))));
        Activity mine = TeachersTest.open(ClapTeacherDataMyActivity.class, "teacher_id", LI);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("李静")));
        AppHost.click(mine.findViewById(R.id.iv_chat_service));
        Intent chat = AppHost.nextStarted();
        // The service chat icon only starts the chat with the teacher's id as an extra; the plain
        // chat icon at 684 starts the same screen.
        assertEquals(ClapWYChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(LI, chat.getStringExtra("teacher_id"));
        AppHost.click(mine.findViewById(R.id.iv_chat));
        assertTrue(AppHost.waitFor(() -> App.started().contains(ClapWYChatActivity.class.getName())));

        app.sendBroadcast(new Intent("send_message2").putExtra("message_type", "1").putExtra("message_data", "多带宝宝\n户外活动"));
        // The tip is stored with the line break removed and, as 689 checks, under the user's
        // teacher LI.
        assertTrue(AppHost.waitFor(() -> backend.store.find("tips", "content", "多带宝宝户外活动") != null));
        assertEquals(LI, backend.store.find("tips", "content", "多带宝宝户外活动").getString("teacher_uniqid"));

        // the chat bar of the evaluation screens sends the text to the chat service
        Activity ara = TeachersTest.open(ZyAraGuidanceSchemeDetailActivity.class);
        ((EditText) ara.findViewById(R.id.chat_edt_input)).setText("老师，收到了");
        AppHost.click(ara.findViewById(R.id.chat_img_send));
        MsgService messages = NIMClient.getService(MsgService.class);
        assertTrue(AppHost.waitFor(() -> !messages.queryMessageListBlock(LI, SessionTypeEnum.P2P).isEmpty()));
        // The session had no messages before this, so the first one must be the text typed in the
        // evaluation screen.
        assertEquals("老师，收到了", messages.queryMessageListBlock(LI, SessionTypeEnum.P2P).get(0).getContent());

        SP.setParam(app, "jpush_id", "push-0001");
        // The broadcast carries no id; the service reads it from SP, which is why setParam comes
        // first.
        app.sendBroadcast(new Intent("jpush_id"));
        assertTrue(AppHost.waitFor(() -> "push-0001".equals(user.getString("jpush_id"))));
    }

    @Test
    public void theContactServiceKeepsEveryTeacherForTheChat() {
        // The action string is spelled as the contact service expects it.
        app.sendBroadcast(new Intent("updte_parent"));
        // The service fills the local user data for each teacher, so both CHEN and LI must be
        // found with their names.
        assertTrue(AppHost.waitFor(() -> ClapWYDButils.getWXUserInfo(TeachersTest.CHEN) != null));
        assertEquals("陈芳", ClapWYDButils.getWXUserInfo(TeachersTest.CHEN).getName());
        assertEquals("李静", ClapWYDButils.getWXUserInfo(LI).getName());
    }
}
