/*
 * Drives the user's own forum screens under Robolectric and checks both what they show and what
 * the BackendServer returned by Ui.start holds in its store. Each test launches a screen, waits
 * for rows loaded from the server, and clicks through popups, dialogs and list rows. It follows
 * started intents either into the next activity with Ui.open or only reads their extras with
 * Ui.started. TopicTest reuses the popup helper to reach the same report menu. lists reads the
 * three pages of the my-list screen by their position in the fragment manager, so it calls
 * AppHost.idle first.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumListActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageHome2Activity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMessageListActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyListActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.aview.fragment.forum.ClapForumMyMessageHomeFragment;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The forum, the user's side: reporting, my posts and replies, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class ForumMineTest {
    /**
     * Set in setUp before every test; tests read its store to check what the screens sent.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
    }

    @Test
    public void aPostIsReportedWithAReasonAndAText() {
        // The post id travels in the "param" extra; post 6001 has at least one floor, whose text
        // is awaited below.
        Activity data = AppHost.launch(Ui.intent(ClapForumDataActivity.class).putExtra("param", "6001"));
        ListView floors = data.findViewById(R.id.xlistview);
        // Waits for the floors so that the more-menu acts on a loaded post.
        Ui.awaitRow(floors, "睡前洗个温水澡试试");
        AppHost.click(data.findViewById(R.id.iv_more));
        // The more icon opens a popup and the application's latest popup is taken, so no other
        // popup may open in between.
        AppHost.click(popup().getContentView().findViewById(R.id.tv_report));
        Activity report = Ui.open(ClapForumReportActivity.class);

        // Sending with neither a reason nor a text gives the first refusal, and picking a reason
        // only leads on to the second, so the checks must run in this order.
        AppHost.click(report.findViewById(R.id.rl_next));
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        AppHost.click(report.findViewById(R.id.ll_relation));
        ListView reasons = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(0);
        // Position 1 of the reason list in the popup; its text then shows in tv_problem.
        reasons.performItemClick(null, 1, 1);
        assertEquals("人身攻击", ((TextView) report.findViewById(R.id.tv_problem)).getText().toString());
        AppHost.click(report.findViewById(R.id.rl_next));
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        // Both refusals happen on the device, so no report has reached the store yet.
        assertEquals(0, server.store.all("forum_reports").size());

        ((EditText) report.findViewById(R.id.et_content)).setText("回复里有骂人的话");
        AppHost.click(report.findViewById(R.id.rl_next));
        // The report screen finishes once the report is accepted; the store is then searched with
        // the chosen reason as the title.
        Ui.await(report::isFinishing, "report sent");
        assertEquals("6001", server.store.find("forum_reports", "title", "人身攻击").getString("posting_id"));

        // a floor is reported with its own id
        AppHost.click(Ui.row(floors, 0).findViewById(R.id.iv_more));
        AppHost.click(popup().getContentView().findViewById(R.id.tv_report));
        // Only the extras of the started intent are checked; in this data the floor's id and the
        // post's id are both 6001.
        Intent floorReport = Ui.started(ClapForumReportActivity.class);
        assertEquals("6001", floorReport.getStringExtra("comment_id"));
        assertEquals("6001", floorReport.getStringExtra("posting_id"));
    }

    @Test
    public void myMessagesRepliesAndPostsAreListedAndAPostDeleted() {
        // A ClapForumHome with only an id and a title is enough for the section list to load.
        ClapForumHome forum = new ClapForumHome();
        forum.forum_id = "6001";
        forum.title = "育儿交流";
        Activity list = AppHost.launch(Ui.intent(ClapForumListActivity.class).putExtra("forum_home", forum));
        // The right icon of the section list leads to the user's own list of messages, replies and
        // posts.
        AppHost.click(list.findViewById(R.id.iv_right));
        Activity mine = Ui.open(ClapForumMyListActivity.class);
        RecyclerView[] tabs = lists(mine);

        // messages: unread until opened
        Ui.awaitRow(tabs[0], "您的帖子有新回复");
        // The red dot marks an unread message, and it goes as soon as the row is tapped, before
        // the detail screen is opened.
        assertEquals(View.VISIBLE, Ui.row(tabs[0], 0).findViewById(R.id.img_red).getVisibility());
        Ui.clickRow(tabs[0], 0, R.id.ll_itme);
        assertEquals(View.GONE, Ui.row(tabs[0], 0).findViewById(R.id.img_red).getVisibility());
        Activity message = Ui.open(ClapForumMyMessageDataActivity.class);
        Ui.awaitText(message, "乐乐爸爸：写得真好");
        assertEquals("0", server.store.find("forum_messages", "message_id", "6001").getString("is_read"));
        AppHost.click(message.findViewById(R.id.tv_look));
        // The look button opens the post the message is about, 6003, not the message's own id
        // 6001.
        assertEquals("6003", Ui.started(ClapForumDataActivity.class).getStringExtra("param"));

        // replies: the posts the user commented on
        Ui.awaitRow(tabs[1], "分享一个南瓜辅食食谱");

        // posts: the user's own, deleted after confirming
        Ui.awaitRow(tabs[2], "第一次带宝宝去早教");
        assertEquals("已发布", ((TextView) Ui.row(tabs[2], 0).findViewById(R.id.tv_state)).getText().toString());
        Ui.clickRow(tabs[2], 0, R.id.iv_delete);
        // The post is deleted only after the dialog's confirm button, which is found by its text.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The adapter empties once the server deletes 6003, so that was this user's only post.
        Ui.await(() -> tabs[2].getAdapter().getItemCount() == 0, "no post left");
        assertNull(server.store.find("forum_postings", "posting_id", "6003"));
    }

    @Test
    public void theMessageHomeLeadsThroughTheSectionsToTheMessages() {
        // The message-home fragment needs a host activity, so a bare FragmentActivity holds it in
        // the content frame; commitNow makes its views exist before the lookup.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ClapForumMyMessageHomeFragment()).commitNow();
        RecyclerView forums = host.findViewById(R.id.recyclerView);
        Ui.awaitRow(forums, "早教课堂");
        // The first section has unread messages and shows the dot; the second has none.
        assertEquals(View.VISIBLE, Ui.row(forums, 0).findViewById(R.id.img_red).getVisibility());
        assertEquals(View.GONE, Ui.row(forums, 1).findViewById(R.id.img_red).getVisibility());

        // The second section, the one without a dot, still opens its sub-sections.
        Ui.clickRow(forums, 1, R.id.ll_itme);
        Activity sections = Ui.open(ClapForumMessageHome2Activity.class);
        RecyclerView subs = sections.findViewById(R.id.recyclerView);
        Ui.awaitRow(subs, "0-1岁");
        Ui.clickRow(subs, 0, R.id.ll_itme);
        Activity messages = Ui.open(ClapForumMessageListActivity.class);
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        Ui.awaitRow(rows, "您的帖子有新回复");
        Ui.clickRow(rows, 0, R.id.ll_itme);
        // The message row passes its id in "param" to the detail screen.
        assertEquals("6001", Ui.started(ClapForumMyMessageDataActivity.class).getStringExtra("param"));
    }

    /**
     * Reads the newest popup of the application through its Robolectric shadow, so callers must
     * open the popup just before calling this.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The lists of the three pages: messages, my replies, my posts. */
    private static RecyclerView[] lists(Activity mine) {
        // Lets pending work run so that the pager's fragments exist and have views.
        AppHost.idle();
        RecyclerView[] out = new RecyclerView[3];
        // Takes the first three fragments as the messages, replies and posts pages in that order;
        // any other fragment placed ahead of them would shift these indices.
        for (int i = 0; i < 3; i++) {
            out[i] = ((FragmentActivity) mine).getSupportFragmentManager().getFragments().get(i)
                    .getView().findViewById(R.id.recyclerView);
        }
        return out;
    }
}
