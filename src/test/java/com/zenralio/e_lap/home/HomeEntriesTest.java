/*
 * Tests that each entry of the home screen's side menu, store bar and feed starts the right
 * activity with the right extras, driving the screen that HomeStart brings up. clickFor first
 * drains every start already queued, clicks, and returns the next queued start, so each check sees
 * only what that one click started. assertStarted then compares the intent's component class name
 * with the expected screen, and the extras are read straight off the same intent. Each test gets a
 * fresh backend in @Before, and the logged-in tests go through HomeStart.startLoggedIn, which runs
 * the app's start twice with a login in between.
 */
package com.zenralio.e_lap.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVirtualKidsListActivity;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapActivityListFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeNewFragment;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeProductActivity;
import com.zenralio.e_lap.clap.aview.im.ClapIMHomeActivity2;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapAPPEvaluationActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutAboutActivity;
import com.zenralio.e_lap.clap.aview.my.about.ClapAboutListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductSearchActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicDataActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicHomeActivity;
import com.zenralio.e_lap.clap.aview.topic.ClapTopicViewPagerActivity;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each entry of the side menu and of the home feed starts its screen with the extras that
 * screen reads (the screens themselves belong to other areas).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /**
     * A fresh backend per test keeps follows and other writes made by one test out of the next
     * one.
     */
    @Before
    public void backend() throws Exception {
        AppHost.freshBackend();
    }

    @Test
    public void sideMenuEntries() {
        // The first start is as a guest, so the header click below must lead to the login screen
        // instead of the profile editor.
        ClapHamburgerActivity home = HomeStart.start();
        // a guest asking for the own profile is sent to log in
        assertStarted(ClapLoginActivity.class, clickFor(home.findViewById(R.id.rl_header)));

        // home is reassigned because startLoggedIn returns the home screen started after the
        // login, and later lookups must use that screen's views.
        home = HomeStart.startLoggedIn();
        assertStarted(ClapMyEditActivityParent.class, clickFor(home.findViewById(R.id.rl_header)));
        assertStarted(ClapAboutAboutActivity.class, clickFor(home.findViewById(R.id.tv_vip)));
        Intent about = clickFor(home.findViewById(R.id.tv_about));
        assertStarted(ClapAboutListActivity.class, about);
        // The about list is told which list to show through a string extra, so "1" is compared as
        // text and not as a number.
        assertEquals("1", about.getStringExtra("param"));
        Intent help = clickFor(home.findViewById(R.id.tv_help));
        assertStarted(ClapWebViewActivity.class, help);
        assertEquals("帮助中心", help.getStringExtra("title"));
        // Only the end of the help url is pinned, so the check holds whatever base address comes
        // before the page name.
        assertTrue(help.getStringExtra("url").endsWith("help.html"));
        assertStarted(ClapAPPEvaluationActivity.class, clickFor(home.findViewById(R.id.tv_feedback)));
        assertStarted(ClapSettingActivity.class, clickFor(home.findViewById(R.id.tv_setting)));
        assertStarted(ClapMyCouponsListActivity.class, clickFor(home.findViewById(R.id.tv_new_features)));

        // the store tabs' bar: search, cart, scan
        HomeTabsTest.tab(home, R.id.navigation_1);
        // The right-hand bar is only checked after switching to the first store tab, since the
        // search, cart and scan buttons it holds sit in that bar.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_right).getVisibility());
        Intent search = clickFor(home.findViewById(R.id.iv_search_product));
        assertStarted(ClapProductSearchActivity.class, search);
        // Search opens with an empty string param rather than a missing one, which getStringExtra
        // would return as null and fail this equals check.
        assertEquals("", search.getStringExtra("param"));
        Intent cart = clickFor(home.findViewById(R.id.iv_car));
        assertStarted(ClapProductCartActivity.class, cart);
        assertEquals("1", cart.getStringExtra("product_id"));
        assertStarted(TestScanActivity.class, clickFor(home.findViewById(R.id.bt_scant)));
    }

    @Test
    public void homeFeedEntries() {
        ClapHamburgerActivity home = HomeStart.startLoggedIn();
        View feed = HomeTabsTest.view(home, ClapHomeNewFragment.class);

        // kids: the kid's card, and an empty card that adds a kid
        RecyclerView kids = feed.findViewById(R.id.recyclerView_level_ara);
        // AppHost.item picks the kids row that shows the given name, so the click lands on that
        // kid's own head image and not on an add-kid card.
        Intent kid = clickFor(AppHost.item(kids, "乐乐").findViewById(R.id.iv_header));
        assertStarted(ClapMyKidEditActivity.class, kid);
        assertEquals("2001", kid.getStringExtra("param"));
        Intent addKid = clickFor(AppHost.item(kids, "创建宝宝信息").findViewById(R.id.iv_add_child));
        assertStarted(ClapMyKidsAddOneActivity.class, addKid);
        // false is passed as the default, so the check only passes if the add-kid card really sets
        // is_ara to true.
        assertEquals(true, addKid.getBooleanExtra("is_ara", false));
        assertStarted(ClapVirtualKidsListActivity.class, clickFor(feed.findViewById(R.id.rl_virtual_teacher)));

        // teachers: a teacher's message, the messages, the chat with the teacher
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        View remind = AppHost.item(list, "今天记得和乐乐一起读绘本");
        Intent message = clickFor(remind.findViewById(R.id.ll_item_teacher));
        assertStarted(ClapMyMessageDataActivity.class, message);
        assertEquals("2001", message.getStringExtra("my_message_id"));
        assertStarted(ClapMyMessageListActivity.class, clickFor(remind.findViewById(R.id.tv_classification_teacher)));
        // Camera, audio and storage permissions are granted on the shadow application before the
        // IM entry is clicked; theKidsEvaluationEntryOpensTheChat grants the same set before its
        // IM entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent im = clickFor(feed.findViewById(R.id.rl_teacher_lv1));
        assertStarted(ClapIMHomeActivity2.class, im);
        assertEquals(true, im.getBooleanExtra("im", false));

        // topics: a followed topic, all topics, a topic post and its topic
        Intent topic = clickFor(AppHost.item(feed.findViewById(R.id.recyclerView_level), "宝宝睡眠").findViewById(R.id.iv_photo_track));
        assertStarted(ClapTopicViewPagerActivity.class, topic);
        // The topic travels as a serialized ClapTopic under topic_label, and only its topic_id is
        // compared.
        assertEquals("2001", ((ClapTopic) topic.getSerializableExtra("topic_label")).topic_id);
        assertStarted(ClapTopicHomeActivity.class, clickFor(feed.findViewById(R.id.tv_more)));
        View post = AppHost.item(list, "宝宝晚上总是醒怎么办");
        Intent posting = clickFor(post.findViewById(R.id.ll_forum));
        assertStarted(ClapTopicDataActivity.class, posting);
        assertEquals("2001", posting.getStringExtra("param"));
        // The post's topic label is expected to carry the same topic as the followed-topic card
        // above. Only the extra is checked here, not which screen it starts.
        Intent postTopic = clickFor(post.findViewById(R.id.tv_forum_classification2));
        assertEquals("2001", ((ClapTopic) postTopic.getSerializableExtra("topic_label")).topic_id);
        assertStarted(ClapForumHomeActivity.class, clickFor(feed.findViewById(R.id.rl_forum)));

        // activities, live and videos
        assertStarted(ClapActivityListActivity.class, clickFor(feed.findViewById(R.id.rl_activity)));
        Intent activity = clickFor(AppHost.item(list, "圣诞亲子手工会").findViewById(R.id.ll_activity_item));
        assertStarted(ClapLiveActivityDataActivity.class, activity);
        assertEquals("2001", activity.getStringExtra("activity_id"));
        assertStarted(ClapTVHomeActivity.class, clickFor(feed.findViewById(R.id.rl_live)));
        Intent video = clickFor(feed.findViewById(R.id.ll_home_live));
        assertStarted(SuperVideoDetailsActivity.class, video);
        assertEquals("2001", video.getStringExtra("chatroom_id"));

        // products: a feed product, a recommended one, the lists
        Intent product = clickFor(AppHost.item(list, "木质形状配对盒").findViewById(R.id.rl_product_item));
        assertStarted(ClapProductDataActivity.class, product);
        assertEquals("2003", product.getStringExtra("product_id"));
        // The feed product and the recommended one differ in product_type, "3" here and "1" below,
        // as well as in id. This check pins both fields on each entry.
        assertEquals("3", product.getStringExtra("product_type"));
        Intent recommended = clickFor(AppHost.item(feed.findViewById(R.id.recyclerView_level_product), "0-3岁语言启蒙课")
                .findViewById(R.id.ll_itme_product));
        // For the recommended product only the extras are checked; the started screen's class is
        // not asserted.
        assertEquals("2001", recommended.getStringExtra("product_id"));
        assertEquals("1", recommended.getStringExtra("product_type"));
        assertStarted(ClapHomeProductActivity.class, clickFor(feed.findViewById(R.id.tv_ara_more)));
        assertStarted(ClapStoreHomeToy.class, clickFor(feed.findViewById(R.id.rl_viewpager_store)));
        assertStarted(ClapMyActivityParent.class, clickFor(feed.findViewById(R.id.ll_my)));

        // the activities tab opens an activity the same way
        HomeTabsTest.tab(home, R.id.navigation_3);
        RecyclerView grid = HomeTabsTest.view(home, ClapActivityListFragment.class).findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() > 0));
        Intent fromTab = clickFor(AppHost.item(grid, "圣诞亲子手工会").findViewById(R.id.ll_item));
        // The grid's row passes the same activity_id as the feed's activity row, so both entries
        // lead to the same activity.
        assertEquals("2001", fromTab.getStringExtra("activity_id"));
    }

    @Test
    public void theHeadOfAnAddKidCardOpensNoKid() {
        // a lord with one kid gets two add-kid cards; their head image has no kid to edit
        ClapHamburgerActivity home = HomeStart.startLoggedIn();
        RecyclerView kids = HomeTabsTest.view(home, ClapHomeNewFragment.class).findViewById(R.id.recyclerView_level_ara);
        // Empty loop body: each nextStarted call takes one queued start, so the loop only empties
        // the queue and the check below sees this click alone.
        while (AppHost.nextStarted() != null) {
            // earlier starts don't count
        }
        AppHost.click(AppHost.item(kids, "创建宝宝信息").findViewById(R.id.iv_header));
        // null means the click on the add-kid card's head image started no screen at all.
        assertEquals(null, AppHost.nextStarted());
    }

    @Test
    public void shareKeepsTheHomeOpen() {
        ClapHamburgerActivity home = HomeStart.startLoggedIn();
        // One second of idling lets any delayed work from the share click run before checking that
        // home was not asked to finish.
        AppHost.click(home.findViewById(R.id.iv_share));
        AppHost.idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(home.isFinishing());
    }

    @Test
    public void theKidsEvaluationEntryOpensTheChat() {
        ClapHamburgerActivity home = HomeStart.startLoggedIn();
        View feed = HomeTabsTest.view(home, ClapHomeNewFragment.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The kids' evaluation entry rl_ara is expected to start the same IM home screen as the
        // teacher chat entry in homeFeedEntries.
        assertStarted(ClapIMHomeActivity2.class, clickFor(feed.findViewById(R.id.rl_ara)));
    }

    /** Clicks and returns the one activity the click started. */
    static Intent clickFor(View view) {
        // Drains starts left by the app's start or earlier clicks; without this the first start
        // returned could belong to an earlier step.
        while (AppHost.nextStarted() != null) {
            // earlier starts don't count
        }
        AppHost.click(view);
        // Only the first start after the click is returned; any further start it causes stays
        // queued until the next drain.
        Intent started = AppHost.nextStarted();
        assertTrue("nothing started", started != null);
        return started;
    }

    static void assertStarted(Class<? extends Activity> screen, Intent intent) {
        // Exact class-name equality, so a subclass of the expected screen would not match.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
