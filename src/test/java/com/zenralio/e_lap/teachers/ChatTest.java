/*
 * Exercises the chat with the teacher LI end to end. A fresh backend and a logged-in user are set
 * up before each test, and the user's id is kept for addressing and checking messages.
 * teacherSends builds incoming custom messages from LI, messageView finds a bound row of the
 * session's message list, and with fills attachment fields by reflection. The tests cover sending
 * and searching texts, cards in a session and the screens they open, unread counts in the chat
 * list, remark edits saved to the backend, and chat room messages and feedback, each read back
 * from the backend store or the message service.
 */
package com.zenralio.e_lap.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.fragment.ClapRoomFragmentact;
import com.zenralio.e_lap.clap.aview.im.ClapRecentSessionActivity;
import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.host.Session;
import com.zenralio.e_lap.clap.aview.base.MyWebView;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.im.ClapChangeDataActivity;
import com.zenralio.e_lap.clap.aview.im.ClapChangeNoteActivity;
import com.zenralio.e_lap.clap.aview.im.ClapChangeTagesActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity2;
import com.zenralio.e_lap.clap.aview.im.ClapIMtoolActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityOrderAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapQuestionAttachment;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.ClapQuestionSessionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

/** The chat with a teacher through the IM stand-in, sessions, contacts, records, remarks and rooms. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The teacher account is shared with TeachersTest, so both test classes talk to the same
     * seeded teacher.
     */
    private static final String LI = TeachersTest.LI;

    private BackendServer backend;
    /**
     * The logged-in user's uniqid, looked up by the seeded mobile. It is the receiver of every
     * message the teacher sends and the expected sender of the user's own messages.
     */
    private String me;

    @Before
    public void login() throws Exception {
        backend = App.start();
        me = backend.store.find("users", "mobile", com.zenralio.e_lap.host.Session.MOBILE).getString("user_uniqid");
    }

    /** What the teacher's side sends: delivered to the user by the IM stand-in. */
    private void teacherSends(String text, MsgAttachment attachment) {
        // The message is addressed to me as a one-to-one session. The text is what lists show as
        // its summary (for example "[问卷]" at 472), and a null attachment gives a plain text
        // message, as used at 517.
        IMMessage message = MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, text, attachment);
        // The sender is set to LI so the message is filed in the session with LI, which is the
        // session that queryMessageListBlock and the recent list read.
        message.setFromAccount(LI);
        NIMClient.getService(MsgService.class).receiveMessage(message);
    }

    private static View messageView(Activity session, int position) {
        // The path follows the session layout: the first child of the content view, then its
        // second child is the message list. A change in that layout breaks this cast.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) session.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled there and idled first; without that, itemView would throw.
        list.scrollToPosition(position);
        AppHost.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTextToTheTeacherIsShownKeptAndFound() {
        JSONObject user = backend.store.find("users", "user_uniqid", me);
        // This makes LI the user's teacher, so the chat screen below goes straight to LI's session
        // instead of to the chat list that 536 shows.
        user.put("teacher_uniqid", LI);
        Activity chat = TeachersTest.open(ClapWYChatActivity.class, "teacher_id", LI);
        // The chat screen only passes the user on: it finishes itself and starts the session,
        // which follow then launches.
        assertTrue(AppHost.waitFor(chat::isFinishing));
        Activity session = AppHost.follow(chat);
        assertEquals(MessageActivity.class, session.getClass());

        // The input bar is the third child. Its first child is the text field and its second the
        // send button, so a layout change here breaks the test.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) session.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText("老师好，宝宝最近不爱吃饭");
        AppHost.click(bar.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(session).contains("老师好，宝宝最近不爱吃饭")));
        List<IMMessage> kept = NIMClient.getService(MsgService.class).queryMessageListBlock(LI, SessionTypeEnum.P2P);
        // The newest kept message must be from me, showing that the sent text was stored as the
        // user's outgoing message.
        assertEquals(me, kept.get(kept.size() - 1).getFromAccount());

        Activity records = TeachersTest.open(ClapRecordActivity.class);
        ((ClapRecordActivity) records).onSearch("老师好，宝宝最近不爱吃饭");
        ListView found = records.findViewById(R.id.my_listview);
        // Exactly one record must match. A second match, or none, means the search did not find
        // this one sent text.
        assertTrue(AppHost.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
    }

    @Test
    public void theSalesChatOpensWhileTheChatLoginIsOnItsWay() {
        // Clearing the cached account makes the IM login look unfinished; the sales path must
        // still reach the session and store the user's uniqid.
        DemoCache.setAccount(null);
        Activity chat = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapWYChatActivity.class)
                .putExtra("teacher_id", LI).putExtra("IS_SALES", true));
        assertTrue(AppHost.waitFor(chat::isFinishing));
        assertEquals(MessageActivity.class, AppHost.follow(chat).getClass());
        assertEquals(me, SP.loadUserInfo(chat, "uniqid", ""));
    }

    /**
     * Fields are given as name and value pairs and set as public fields by reflection. An odd
     * count throws ArrayIndexOutOfBoundsException, and an unknown or non-public field fails the
     * test through the AssertionError.
     */
    private static <T> T with(T attachment, String... fields) {
        try {
            for (int i = 0; i < fields.length; i += 2) {
                attachment.getClass().getField(fields[i]).set(attachment, fields[i + 1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return attachment;
    }

    @Test
    public void aTeachersCardsShowInTheSessionAndOpenWhatTheyTellOf() {
        backend.store.find("users", "user_uniqid", me).put("teacher_uniqid", LI);
        // Coupon 5071 is the one the questionnaire card below names through coupons_id, so taking
        // it at 491 has a coupon to hand out.
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_id", "5071");
        backend.store.insert("coupons", "id", coupon);
        // The five cards are sent in this order and sit at positions 0 to 4 of the session. The
        // titles and opened arrays and the index 4 used later depend on that order.
        teacherSends("[推荐]", with(new ClapGoodsAttachment(), "title", "绘本套装", "content", "0-3岁亲子共读", "product_id", "3001", "product_type", "1"));
        teacherSends("[名片]", with(new ClapTeacherAttachment(), "title", "李静老师", "content", "育儿顾问", "teacher_uniqid", LI));
        teacherSends("[活动]", with(new ClapActivityAttachment(), "title", "周末亲子运动会", "content", "报名中", "activity_id", "7101"));
        teacherSends("[订单]", with(new ClapActivityOrderAttachment(), "title", "运动会订单", "content", "已报名", "order_id", "3101", "user_uniqid", me));
        teacherSends("[问卷]", with(new ClapQuestionAttachment(), "title", "成长问卷", "url", "https://clap.example/q?id=1", "coupons_id", "5071"));

        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapIMHomeActivity2.class).putExtra("im", true));
        ListView contacts = home.findViewById(R.id.my_listview);
        // All five messages come from LI, so the contacts list must hold one row, and its summary
        // is the last message's text.
        assertTrue(AppHost.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("[问卷]")));
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        assertTrue(App.started().contains(ClapWYChatActivity.class.getName()));

        Activity sessions = TeachersTest.open(ClapRecentSessionActivity.class);
        ListView recent = (ListView) ((ViewGroup) ((ViewGroup) sessions.findViewById(R.id.messages_fragment)).getChildAt(0)).getChildAt(0);
        assertTrue(AppHost.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 1));
        // The recent row starts with the teacher's name and the unread count in brackets; five,
        // one per card sent.
        assertTrue(AppHost.texts(sessions).stream().anyMatch(t -> t.startsWith("李静  (5)")));
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        Activity session = AppHost.follow(sessions);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(session).contains("成长问卷")));
        String[] titles = {"绘本套装", "李静老师", "周末亲子运动会", "运动会订单"};
        String[] opened = {"ClapProductDataActivity", "ClapTeacherDataActivity", "ClapLiveActivityDataActivity", "ClapMyOrderDetailsShareActivity"};
        for (int i = 0; i < opened.length; i++) {
            // The card is the second child of each message row. It is the view that reacts to the
            // click, and it holds the tv_title checked next.
            View card = ((ViewGroup) messageView(session, i)).getChildAt(1);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
            AppHost.click(card);
            // App.started empties the list of started screens each call, so index 0 is the screen
            // this card's click started; only the class's simple name is compared.
            assertTrue(App.started().get(0).endsWith("." + opened[i]));
        }
        AppHost.click(((ViewGroup) messageView(session, 4)).getChildAt(1));
        // Taking the questionnaire first gives the user a user_coupons row and then opens the web
        // view with the questionnaire.
        assertTrue(AppHost.waitFor(() -> !backend.store.where("user_coupons", "user_uniqid", me).isEmpty()));
        assertTrue(AppHost.waitFor(() -> App.started().contains(MyWebView.class.getName())));
        // taken again: the refusal shows, and the reply's thread is not left waiting
        AppHost.click(((ViewGroup) messageView(session, 4)).getChildAt(1));
        assertTrue(AppHost.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast())));
        // The test passes only once no live thread has a frame in ClapQuestionSessionHelper;
        // waitFor polls until the work started by the second click has ended.
        assertTrue(AppHost.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(ClapQuestionSessionHelper.class.getName())))));
    }

    /** The chat list the home screen opens (its 交谈 page), once it shows the recent contacts. */
    private static Activity chatsFromHome(ClapHamburgerActivity home) {
        // These permissions are granted first so that no permission request stands between the
        // click on home and the chat page.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.click(home.findViewById(R.id.rl_teacher_lv1));
        Activity chats = AppHost.follow(home);
        assertEquals(ClapIMHomeActivity2.class, chats.getClass());
        // The page counts as ready once messages_fragment is a view group with children, since the
        // recent list is found inside it afterwards.
        assertTrue(AppHost.waitFor(() -> chats.findViewById(R.id.messages_fragment) instanceof ViewGroup
                && ((ViewGroup) chats.findViewById(R.id.messages_fragment)).getChildCount() > 0));
        return chats;
    }

    @Test
    public void aTeachersMessageWhileHomeIsOpenShowsInTheChatListAndTheChat() {
        ClapHamburgerActivity home = Session.home();
        Activity chats = chatsFromHome(home);
        teacherSends("宝宝今天的午睡怎么样？", null);
        teacherSends("记得记录一下", null);
        // Two messages were sent, so the row must show an unread count of 2; the count follows the
        // two spaces after the name.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(chats).stream().anyMatch(t -> t.contains("  (2)"))));
        assertTrue(AppHost.texts(chats).contains("记得记录一下"));
        ListView recent = (ListView) ((ViewGroup) ((ViewGroup) chats.findViewById(R.id.messages_fragment)).getChildAt(0)).getChildAt(0);
        // The first row is LI's session, the only one this test has messages in.
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        Activity session = AppHost.follow(chats);
        assertEquals(MessageActivity.class, session.getClass());
        assertTrue(AppHost.texts(session).contains("记得记录一下"));
        // A message sent while the session is open must appear in it without reopening anything.
        teacherSends("午睡后喝点水", null);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(session).contains("午睡后喝点水")));

        // Reopened from the same home screen, the list must show the latest message, and no unread
        // count, because the messages were read in the session.
        Activity again = chatsFromHome(home);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(again).contains("午睡后喝点水")));
        assertTrue(AppHost.texts(again).stream().noneMatch(t -> t.contains("  (")));
    }

    @Test
    public void withoutATeacherTheChatOpensTheChatList() {
        Activity chat = TeachersTest.open(ClapWYChatActivity.class);
        // With no teacher the screen finishes at once, so this is checked without waiting.
        assertTrue(chat.isFinishing());
        // The whole list is compared because App.started takes every started screen: the chat list
        // first, then home, and nothing else.
        assertEquals(java.util.Arrays.asList(ClapIMHomeActivity2.class.getName(), ClapHamburgerActivity.class.getName()), App.started());
    }

    @Test
    public void aRemarkOnATeacherIsKeptAndReturned() {
        // The title and tvname extras set the screen's labels; 546 checks that tvname is shown.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ClapChangeDataActivity.class)
                .putExtra("teacher_id", LI).putExtra("title", "备注").putExtra("tvname", "备注名");
        Activity data = AppHost.launch(edit);
        assertTrue(AppHost.texts(data).contains("备注名"));
        AppHost.click(data.findViewById(R.id.tv_right));
        // Saving with an empty name shows a prompt and keeps the screen open; the finish is only
        // awaited after a name is typed.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) data.findViewById(R.id.et_name)).setText("小雨的老师");
        AppHost.click(data.findViewById(R.id.tv_right));
        assertTrue(AppHost.waitFor(data::isFinishing));
        assertEquals("小雨的老师", backend.store.find("teachers", "teacher_uniqid", LI).getString("remark"));
        // The saved remark is also passed back to the caller in the result intent's "date" extra.
        assertEquals("小雨的老师", Shadows.shadowOf(data).getResultIntent().getStringExtra("date"));

        // Copying the intent keeps its extras, and setClass only swaps the target, so the note
        // screen edits the same teacher.
        Activity note = AppHost.launch(new Intent(edit).setClass(RuntimeEnvironment.getApplication(), ClapChangeNoteActivity.class));
        ((EditText) note.findViewById(R.id.et_name)).setText("李老师");
        AppHost.click(note.findViewById(R.id.tv_right));
        // The note screen finishes at once on save while the remark reaches the backend later, so
        // the store is polled instead of read once.
        assertTrue(note.isFinishing());
        assertTrue(AppHost.waitFor(() -> "李老师".equals(backend.store.find("teachers", "teacher_uniqid", LI).getString("remark"))));

        Activity tags = TeachersTest.open(ClapChangeTagesActivity.class);
        assertTrue(AppHost.texts(tags).contains(tags.getString(R.string.title_text_right)));
    }

    @Test
    public void theToolOpensFromTheChat() {
        // A plain activity stands as the caller so that the helper's start request is recorded on
        // its shadow and can be launched by hand.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ClapIMtoolActivity.startActivityForResult(chat, 1, LI);
        Activity tool = AppHost.launch(Shadows.shadowOf(chat).getNextStartedActivity());
        assertTrue(AppHost.texts(tool).contains(tool.getString(R.string.clap_title_tool)));
    }

    @Test
    public void aClassRoomShowsItsMessagesTakesNewOnesAndFeedback() {
        Activity room = TeachersTest.open(SuperVideoDetailsActivity.class, "chatroom_id", "7001");
        // The room updates on timers, so the clock is run while waiting for its welcome message.
        assertTrue(App.waitTicking(() -> AppHost.texts(room).contains("欢迎各位家长来到直播间")));
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("老师讲得真好");
        AppHost.click(room.findViewById(R.id.buttonSendMessage));
        // A send counts as done once the text shows and the input is emptied; checking only the
        // text could pass before the field is cleared.
        assertTrue(App.waitTicking(() -> AppHost.texts(room).contains("老师讲得真好") && room.<EditText>findViewById(R.id.editTextMessage).length() == 0));
        // The chat record must be stored with the room given in the extra.
        assertEquals("7001", backend.store.find("chatrecords", "content", "老师讲得真好").getString("room_id"));

        ((RatingBar) room.findViewById(R.id.rating_quality)).setRating(4);
        ((RatingBar) room.findViewById(R.id.rating_setting)).setRating(3);
        ((RatingBar) room.findViewById(R.id.rating_interesting)).setRating(5);
        // The ratings alone are not enough: with no content the send shows a prompt and stores no
        // feedback.
        AppHost.click(room.findViewById(R.id.bt_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) room.findViewById(R.id.et_content)).setText("内容很实用");
        AppHost.click(room.findViewById(R.id.bt_send));
        assertTrue(AppHost.waitFor(() -> !backend.store.where("chatroom_feedbacks", "chatroom_id", "7001").isEmpty()));
        JSONObject feedback = backend.store.find("chatroom_feedbacks", "chatroom_id", "7001");
        assertEquals("内容很实用", feedback.getString("content"));
        assertEquals("4", feedback.getString("quality"));
        // The setting rating is stored under reasonable, and every rating is read back as a
        // string.
        assertEquals("3", feedback.getString("reasonable"));
        assertEquals("5", feedback.getString("interesting"));
    }

    @Test
    public void theRoomScreenTalksInItsFixedRoom() {
        JSONObject one = new JSONObject();
        // putAll copies room 7001's fields into a new object, so the new row with id 1 leaves the
        // seeded room unchanged.
        one.putAll(backend.store.find("chatrooms", "chatroom_id", "7001"));
        one.put("chatroom_id", "1");
        backend.store.insert("chatrooms", "chatroom_id", one);
        // No room id is passed to this screen; the record checked at 607 shows it talks in room 1,
        // which is why that room is added above.
        Activity room = TeachersTest.open(ClapRoomFragmentact.class);
        ((EditText) room.findViewById(R.id.editTextMessage)).setText("大家好");
        AppHost.click(room.findViewById(R.id.buttonSendMessage));
        assertTrue(App.waitTicking(() -> AppHost.texts(room).contains("大家好") && room.<EditText>findViewById(R.id.editTextMessage).length() == 0));
        assertEquals("1", backend.store.find("chatrecords", "content", "大家好").getString("room_id"));
    }
}
