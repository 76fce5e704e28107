/*
 * Checks the guards the forum keeps, each against the server returned by Ui.start before the test.
 * These cover the order in which the post form refuses input, how a section's list pages with its
 * pinned post first, and how search switches between the empty view and the results. They also
 * cover how a reply to a floor and a like on it are stored. Each test drives real screens, waits
 * on the text the server returns, then reads the store to confirm what was, or was not, written.
 */
package com.zenralio.e_lap.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumAddActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumListActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumSearchActivity;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The rules the forum rests on: what a post needs, paging, search, replies and likes of floors. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Ui.start();
    }

    @Test
    public void aPostNeedsATitleAContentAndASectionWithoutSubSections() {
        // Section 6002 has sub-sections, as ForumTest shows, so a post to it is refused at the
        // last step.
        Activity add = AppHost.launch(Ui.intent(ClapForumAddActivity.class).putExtra("param", "6002"));
        // The checks follow the form's order of title, content, section; each send fixes one more
        // field before the next refusal can appear.
        AppHost.click(add.findViewById(R.id.bt_send));
        assertEquals("请输入标题并选择话题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("周末去哪儿玩");
        AppHost.click(add.findViewById(R.id.bt_send));
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("求推荐适合两岁宝宝的地方");
        AppHost.click(add.findViewById(R.id.bt_send));
        // The section refusal arrives after a server round trip, so it is awaited rather than
        // asserted at once.
        Ui.await(() -> "请选择版块".equals(ShadowToast.getTextOfLatestToast()), "section refused");
        assertFalse(add.isFinishing());
        // The store still holds only the three posts it started with, so nothing was added.
        assertEquals(3, server.store.all("forum_postings").size());
    }

    @Test
    public void aSectionIsPagedByTenWithItsPinnedPostFirst() {
        // Adds nine unpinned posts to section 6001 beside the three already there, giving twelve,
        // more than one page of ten.
        for (int i = 1; i <= 9; i++) {
            JSONObject p = new JSONObject();
            p.put("forum_id", "6001");
            p.put("user_uniqid", "c0ffee00000000000000000000006001");
            p.put("title", "老帖子" + i);
            p.put("content", "内容" + i);
            p.put("top", "0");
            p.put("status", "1");
            server.store.insert("forum_postings", "posting_id", p);
        }
        ClapForumHome forum = new ClapForumHome();
        forum.forum_id = "6001";
        forum.title = "育儿交流";
        Activity list = AppHost.launch(Ui.intent(ClapForumListActivity.class).putExtra("forum_home", forum));
        RecyclerView posts = list.findViewById(R.id.recyclerView);
        // the pinned post heads the first ten; the footer fetches the last one, then goes
        Ui.awaitRow(posts, "第一次带宝宝去早教");
        Ui.awaitRow(posts, "宝宝晚上总是哭闹怎么办");
        Ui.awaitRow(posts, "分享一个南瓜辅食食谱");
        // 12 rows = 9 added + 3 existing, loaded as a first page of ten and then two more.
        assertEquals(12, posts.getAdapter().getItemCount());
        // The pinned post heads the list, followed by the last of the added posts, 老帖子9, so
        // unpinned posts come in reverse order of insertion.
        assertEquals("宝宝晚上总是哭闹怎么办", ((TextView) Ui.row(posts, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("老帖子9", ((TextView) Ui.row(posts, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSearchAfterOneThatFoundNothingShowsItsPosts() {
        Activity search = AppHost.launch(Ui.intent(ClapForumSearchActivity.class).putExtra("param", "6001"));
        EditText input = search.findViewById(R.id.search_et_input);
        View results = search.findViewById(R.id.store_house_ptr_frame);
        // A word that matches no post shows rl_no_user and hides the result frame.
        input.setText("恐龙");
        AppHost.click(search.findViewById(R.id.iv_search));
        Ui.await(() -> search.findViewById(R.id.rl_no_user).getVisibility() == View.VISIBLE, "nothing found");
        assertEquals(View.GONE, results.getVisibility());

        // The second search must swap both views back, which is the case this test exists for.
        input.setText("辅食");
        AppHost.click(search.findViewById(R.id.iv_search));
        Ui.awaitRow(search.findViewById(R.id.recyclerView), "分享一个南瓜辅食食谱");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_no_user).getVisibility());
    }

    @Test
    public void aReplyQuotesItsFloorAndAFloorIsLikedOnce() {
        Activity data = AppHost.launch(Ui.intent(ClapForumDataActivity.class).putExtra("param", "6001"));
        ListView floors = data.findViewById(R.id.xlistview);
        Ui.awaitRow(floors, "睡前洗个温水澡试试");
        // An empty box is refused on the device before any request is made.
        AppHost.click(data.findViewById(R.id.bottom_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Replying to floor 0 puts that floor's author into the hint; the sent text becomes floor
        // 2 and quotes floor 1's content.
        AppHost.click(Ui.row(floors, 0).findViewById(R.id.iv_reply));
        EditText box = data.findViewById(R.id.edt_send);
        assertEquals("@果果妈妈:", box.getHint().toString());
        box.setText("试过了，有用");
        AppHost.click(data.findViewById(R.id.bottom_send));
        Ui.awaitRow(floors, "试过了，有用");
        View reply = Ui.row(floors, 1);
        assertEquals("2楼", ((TextView) reply.findViewById(R.id.tv_floor)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_huifu).getVisibility());
        assertEquals("睡前洗个温水澡试试", ((TextView) reply.findViewById(R.id.tv_huifu_content)).getText().toString());
        // After the reply, exactly one forum_messages row refers to post 6001.
        assertEquals(1, server.store.where("forum_messages", "posting_id", "6001").size());

        AppHost.click(Ui.row(floors, 0).findViewById(R.id.iv_like));
        // The row is looked up again on each poll, because the list may rebuild its row views when
        // the count changes.
        Ui.await(() -> "1".equals(((TextView) Ui.row(floors, 0).findViewById(R.id.tv_number)).getText().toString()), "1 like");
        AppHost.click(Ui.row(floors, 0).findViewById(R.id.iv_like));
        Ui.await(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), "refusal");
        // The refused second like leaves a single like row for floor 6001.
        assertEquals(1, server.store.where("forum_likes", "comment_id", "6001").size());
    }
}
