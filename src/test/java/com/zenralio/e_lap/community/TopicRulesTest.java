/*
 * Checks the rules of a topic post against the server returned by Ui.start, after Ui.topics has
 * been applied to it. Only the user's own sub-replies can be deleted, and a like on the post
 * survives reopening and cannot be repeated. An empty comment is refused on the device before any
 * request.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The rules of a topic post: only one's own replies go, a post is liked once, a comment needs text. */
@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
        // Runs after Ui.start on the same server, before every test.
        Ui.topics(server);
    }

    @Test
    public void onlyOwnRepliesAreDeletedAndAPostIsLikedOnce() {
        Activity post = AppHost.launch(Ui.intent(ClapTopicDataActivity.class).putExtra("param", "6001"));
        ListView floors = post.findViewById(R.id.xlistview);
        Ui.awaitRow(floors, "小雨妈妈:我也试试");
        // In floor 0's sub-replies, row 0 belongs to someone else and hides delete, while row 1 is
        // the user's own.
        ListView replies = Ui.row(floors, 0).findViewById(R.id.my_listview);
        assertEquals(View.GONE, Ui.row(replies, 0).findViewById(R.id.tv_delete_replysub).getVisibility());
        View own = Ui.row(replies, 1);
        assertEquals("小雨妈妈:我也试试", ((TextView) own.findViewById(R.id.tv_content)).getText().toString());
        AppHost.click(own.findViewById(R.id.tv_delete_replysub));
        // The reply is deleted only after the dialog's delete button.
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // two replies left: both inline, no "more" row
        Ui.awaitRow(floors, "乐乐爸爸:加点红枣更香");
        // Two remaining replies both fit inline, so the count is 2 with no more row, whereas three
        // put the third behind more.
        assertEquals(2, ((ListView) Ui.row(floors, 0).findViewById(R.id.my_listview)).getAdapter().getCount());
        assertEquals(null, server.store.find("topic_comments", "comment_id", "6003"));

        AppHost.click(post.findViewById(R.id.bottom_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        AppHost.click(post.findViewById(R.id.iv_like));
        Ui.await(() -> "1".equals(((TextView) post.findViewById(R.id.tv_number)).getText().toString()), "1 like");
        // The post is reopened so that the like state comes from the server rather than from the
        // screen.
        post.finish();
        Activity again = AppHost.launch(Ui.intent(ClapTopicDataActivity.class).putExtra("param", "6001"));
        Ui.await(() -> "1".equals(((TextView) again.findViewById(R.id.tv_number)).getText().toString()), "1 like kept");
        AppHost.click(again.findViewById(R.id.iv_like));
        Ui.await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), "refusal");
        // A single like row exists after the refused second attempt.
        assertEquals(1, server.store.all("topic_likes").size());
    }
}
