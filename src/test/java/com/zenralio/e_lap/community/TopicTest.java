/*
 * Exercises topics against the server returned by Ui.start, with Ui.topics applied to it. It
 * follows and unfollows categories, opens a topic with its labels and posts, plays a post's video
 * and pages through its replies. It also likes, comments, replies and deletes, and lists the
 * user's own replies. The screens are built from pager fragments, so fragment returns the first
 * fragment of a given class after idling, and tests read each page's recyclerView from it.
 * Categories are found by their text, while floors and replies rely on the order the server
 * returns them in.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapMyReplyListFragment;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicCategoryFragment;
import com.zenralio.e_lap.clap.aview.fragment.topic.ClapTopicListFragment;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicCategoryActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicCommentsMoreActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** The topics: categories (followed or not), a topic's posts by label, a post with its video, likes, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
        Ui.topics(server);
    }

    @Test
    public void aTopicIsOpenedFromTheCategoriesAndItsPostShowsItsVideoAndReplies() {
        Activity home = AppHost.launch(Ui.intent(ClapTopicHomeActivity.class));
        RecyclerView topics = fragment(home, ClapTopicCategoryFragment.class).getView().findViewById(R.id.recyclerView);
        Ui.awaitRow(topics, "亲子游戏");
        // Positions are looked up by text, so the checks do not depend on category order.
        int food = Ui.position(topics, "宝宝辅食");
        int games = Ui.position(topics, "亲子游戏");
        assertEquals("关注", ((TextView) Ui.row(topics, food).findViewById(R.id.tv_track)).getText().toString());
        // Following one category changes only its own button; the other keeps the follow text.
        Ui.clickRow(topics, food, R.id.tv_track);
        Ui.await(() -> "取消关注".equals(((TextView) Ui.row(topics, food).findViewById(R.id.tv_track)).getText().toString()), "followed");
        assertEquals("关注", ((TextView) Ui.row(topics, games).findViewById(R.id.tv_track)).getText().toString());

        Ui.clickRow(topics, food, R.id.ll_itme);
        // The topic pager shows the topic's name and its label tabs.
        Activity topic = Ui.open(ClapTopicViewPagerActivity.class);
        Ui.awaitText(topic, "宝宝辅食");
        Ui.awaitText(topic, "1岁");
        Ui.awaitText(topic, "6个月");
        TextView track = topic.findViewById(R.id.tv_track);
        assertEquals("取消关注", track.getText().toString());
        // Unfollowing is awaited until both the button and topic_tracks agree.
        AppHost.click(track);
        Ui.await(() -> "关注".equals(track.getText().toString())
                && server.store.where("topic_tracks", "topic_id", "6001").isEmpty(), "unfollowed");
        RecyclerView posts = fragment(topic, ClapTopicListFragment.class).getView().findViewById(R.id.recyclerView);
        Ui.awaitRow(posts, "蔬菜鸡蛋饼");
        Ui.awaitRow(posts, "南瓜小米粥");

        // Row 1 of the posts is post 6001, the one with a video and replies.
        Ui.clickRow(posts, 1, R.id.ll_forum);
        Activity post = Ui.open(ClapTopicDataActivity.class);
        ListView floors = post.findViewById(R.id.xlistview);
        Ui.awaitRow(floors, "小米和南瓜一起煮，做法看视频。");
        Ui.awaitRow(floors, "看起来不错");

        // the video plays from the post's picture
        AppHost.click(((ViewGroup) post.findViewById(R.id.Image_layout)).getChildAt(0));
        Intent video = Ui.started(SuperVideoDetailsActivity2.class);
        assertEquals(server.fileUrl("topic_6001.mp4"), video.getStringExtra("url"));

        // two replies inline, the third behind "more"
        ListView replies = Ui.row(floors, 0).findViewById(R.id.my_listview);
        List<String> shown = Ui.texts(replies);
        // Two replies show inline and the last row leads to the third, so the remaining count
        // reads 1.
        assertEquals("更多1条回复", shown.get(shown.size() - 1));
        AppHost.clickText(replies, "更多1条回复");
        Activity more = Ui.open(ClapTopicCommentsMoreActivity.class);
        // The more screen receives the floor's position, 0.
        assertEquals(0, more.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void aTopicPostIsLikedCommentedRepliedAndAnOwnCommentDeleted() {
        Activity post = AppHost.launch(Ui.intent(ClapTopicDataActivity.class).putExtra("param", "6001"));
        ListView floors = post.findViewById(R.id.xlistview);
        Ui.awaitRow(floors, "看起来不错");
        TextView likes = post.findViewById(R.id.tv_number);
        assertEquals("0", likes.getText().toString());
        AppHost.click(post.findViewById(R.id.iv_like));
        Ui.await(() -> "1".equals(likes.getText().toString()), "1 like");
        // The like icon switches to the liked drawable; the check reads which resource the
        // drawable was created from.
        assertEquals(R.drawable.clap_topic_like_yes, shadowOf(((ImageView) post.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());

        EditText box = post.findViewById(R.id.edt_send);
        box.setText("周末就做");
        AppHost.click(post.findViewById(R.id.bottom_send));
        Ui.awaitRow(floors, "周末就做");
        View mine = Ui.row(floors, 1);
        // Delete shows only on the user's own floor, row 1, and not on row 0.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, Ui.row(floors, 0).findViewById(R.id.tv_delete).getVisibility());

        // a reply to a floor is listed under it (past the two shown, behind "more")
        AppHost.click(Ui.row(floors, 0).findViewById(R.id.tv_reply));
        assertEquals("@乐乐爸爸:", box.getHint().toString());
        box.setText("红枣要去核");
        AppHost.click(post.findViewById(R.id.bottom_send));
        // Floor 0 had three replies with one behind more; the new reply makes four, so two are now
        // behind more.
        Ui.awaitRow(floors, "更多2条回复");
        assertEquals("6001", server.store.find("topic_comments", "content", "红枣要去核").getString("parent_id"));

        // the own floor is deleted after confirming
        AppHost.click(Ui.row(floors, 1).findViewById(R.id.tv_delete));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Deletion is awaited until the text is gone from the floors, then checked in the store.
        Ui.await(() -> !Ui.texts(floors).contains("周末就做"), "floor deleted");
        assertEquals(null, server.store.find("topic_comments", "content", "周末就做"));

        // the post itself is reported from its more-menu
        AppHost.click(post.findViewById(R.id.iv_more));
        // Reuses ForumMineTest's popup helper; a topic post is reported through the forum report
        // screen, using its posting_id.
        AppHost.click(ForumMineTest.popup().getContentView().findViewById(R.id.tv_report));
        assertEquals("6001", Ui.started(ClapForumReportActivity.class).getStringExtra("posting_id"));
    }

    @Test
    public void myRepliesShowThePostsIRepliedTo() {
        // is_my switches the home screen to the user's own pages, one of which is the reply list.
        Activity home = AppHost.launch(Ui.intent(ClapTopicHomeActivity.class).putExtra("is_my", true));
        ClapMyReplyListFragment replies = fragment(home, ClapMyReplyListFragment.class);
        RecyclerView rows = replies.getView().findViewById(R.id.recyclerView);
        // A row shows the user's reply with a prefix, next to the title of the post it replied to.
        Ui.awaitRow(rows, "我：收藏了");
        Ui.awaitRow(rows, "蔬菜鸡蛋饼");
        Ui.clickRow(rows, 0, R.id.ll_forum);
        // Tapping the row opens the post that was replied to, 6002.
        assertEquals("6002", Ui.started(ClapTopicDataActivity.class).getStringExtra("param"));

        Activity categories = AppHost.launch(Ui.intent(ClapTopicCategoryActivity.class));
        Ui.awaitRow(categories.findViewById(R.id.recyclerView), "亲子游戏");
        // The category screen stays open once its list has loaded.
        assertFalse(categories.isFinishing());
    }

    /** The first page of the screen's pager that is of the given kind. */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> kind) {
        // Lets pending work run so the pager's fragments are added; if none is of the kind, the
        // AssertionError fails the test at this lookup.
        AppHost.idle();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }
}
