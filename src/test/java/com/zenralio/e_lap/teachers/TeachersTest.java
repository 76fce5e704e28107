/*
 * Drives the app's teacher screens under Robolectric against a backend whose store the tests read
 * and edit directly. The @Before login starts the app and keeps the returned backend. Each test
 * opens a screen with open or by clicking through from another screen (AppHost.follow), then waits
 * for its loads with AppHost.waitFor. It checks both the texts shown and the rows the backend
 * stored. Several tests seed the store before opening a screen, because the screen reads that
 * state when it loads: a user binding through bindTo, or inserted orders, comments or reminders.
 * myTeacher reads the binding back, so the assertions see the server's state rather than the
 * screen's.
 */
package com.zenralio.e_lap.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherBuySuccessActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataScanActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherRemindActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherSearchActivity2;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Teachers' lists, search, pages, trial, buy, cancel, evaluations and reminders. */
@RunWith(RobolectricTestRunner.class)
public class TeachersTest {
    /**
     * Teacher ids used as fixtures. LI is matched against each list row's teacher_uniqid and is
     * bound as the user's teacher. Binding CHEN is expected to be refused with the students-full
     * toast.
     */
    static final String LI = "4a0947222f78b805ebd2c113e1a468db";
    static final String CHEN = "bbb09eb8943ff135bc2f6ce5af696b31";

    private BackendServer backend;

    @Before
    public void login() throws Exception {
        backend = App.start();
    }

    /**
     * Builds an explicit intent for screen and adds string extras from alternating key and value
     * arguments, so open(X, "teacher_id", LI) puts teacher_id=LI. An odd number of extras throws
     * ArrayIndexOutOfBoundsException at the last key, so callers pass whole pairs.
     */
    static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppHost.launch(intent);
    }

    /**
     * Looks up the session user's row by mobile and returns its teacher_uniqid. fastjson's
     * getString gives null when the field is absent, which the tests read as "no teacher bound".
     */
    private String myTeacher() {
        return backend.store.find("users", "mobile", Session.MOBILE).getString("teacher_uniqid");
    }

    /**
     * Covers the trial path end to end: find LI in the newer list and open its page, then bind
     * through the confirm dialog. The binding must then show on both list screens, and it is
     * cancelled from the newer one.
     */
    @Test
    public void listPageTrialAndCancel() {
        Activity list = open(ClapTeacherListActivity2.class);
        ListView teachers = list.findViewById(R.id.my_listview);
        // The list should hold exactly the stored teachers of type "1". The wait therefore ends
        // only when the adapter has that many rows, not just when it has any.
        int offered = backend.store.where("teachers", "type", "1").size();
        assertTrue(AppHost.waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == offered));
        // Walks the rows until LI's teacher_uniqid matches. This assumes LI is listed, since
        // getItem beyond the count throws. The found index serves as both position and id for
        // performItemClick, and getChildAt(li) needs that row to be laid out.
        int li = 0;
        while (!LI.equals(((ClapTeacher) teachers.getAdapter().getItem(li)).teacher_uniqid)) {
            li++;
        }
        teachers.performItemClick(teachers.getChildAt(li), li, li);
        Activity page = AppHost.follow(list);
        assertEquals(ClapTeacherDataActivity.class, page.getClass());
        // The page counts as loaded once the 300-per-month price text appears.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("￥300/月")));

        // rl_binding opens a dialog, and clicking its confirm text sends the bind. The server must
        // then hold LI as the user's teacher and the page must finish.
        AppHost.click(page.findViewById(R.id.rl_binding));
        Dialog bind = ShadowDialog.getLatestDialog();
        AppHost.clickText(bind.getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(() -> LI.equals(myTeacher())));
        assertTrue(AppHost.waitFor(page::isFinishing));
        assertEquals(LI, SP.loadUserInfo(page, "teacher_id", ""));
        // Besides the binding, the buy-success screen's class name must be among App.started(), so
        // binding also launched it.
        assertTrue(App.started().contains(ClapTeacherBuySuccessActivity.class.getName()));

        // the older list screen shows the bound teacher the same way
        Activity old = open(ClapTeacherListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(old).contains("李静")));
        assertTrue(AppHost.texts(old).contains("取消绑定"));

        Activity again = open(ClapTeacherListActivity2.class);
        // Waits for the ll_type block that carries the cancel-binding label. Clicking tv_type in
        // it opens a confirmation, and confirming must clear the binding on the server.
        assertTrue(AppHost.waitFor(() -> again.findViewById(R.id.ll_type).getVisibility() == View.VISIBLE));
        assertTrue(AppHost.texts(again).contains("取消绑定"));
        AppHost.click(again.findViewById(R.id.tv_type));
        AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppHost.waitFor(() -> myTeacher() == null));
    }

    /** Binds the user to a teacher as a trial would. */
    private void bindTo(String teacher) {
        // Edits the stored user row in place without going through the app, so the next screen
        // opened sees the binding when it loads. teacher_time gets a fixed timestamp string.
        com.alibaba.fastjson.JSONObject user = backend.store.find("users", "mobile", Session.MOBILE);
        user.put("teacher_uniqid", teacher);
        user.put("teacher_time", "2030-01-31 10:00:00");
    }

    /**
     * Reaches one teacher three ways: by mobile number on the search screen opened from the list,
     * on the second search screen through its rl_right button, and from a scanned teacher_url.
     */
    @Test
    public void searchByMobileAndByScannedCode() {
        Activity list = open(ClapTeacherListActivity2.class);
        AppHost.click(list.findViewById(R.id.iv_right));
        Activity search = AppHost.follow(list);
        EditText input = search.findViewById(R.id.search_et_input);
        input.setText("13900005001");
        // Sends IME_ACTION_SEARCH to the field, which starts the search as the keyboard's search
        // key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(search).contains("￥300/月")));
        assertTrue(AppHost.texts(search).contains("李静"));
        AppHost.click(search.findViewById(R.id.ll_user_info));
        assertEquals(ClapTeacherDataActivity.class, AppHost.follow(search).getClass());

        // An unknown number replaces the result card: rl_no_user becomes visible and ll_user_info
        // is gone.
        input.setText("13900009999");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.waitFor(() -> search.findViewById(R.id.rl_no_user).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.findViewById(R.id.ll_user_info).getVisibility());

        // This search screen takes a kid_id extra, passed empty here. Its search runs from
        // rl_right, not from the keyboard action.
        Activity search2 = open(ClapTeacherSearchActivity2.class, "kid_id", "");
        ((EditText) search2.findViewById(R.id.search_et_input)).setText("13900005002");
        AppHost.click(search2.findViewById(R.id.rl_right));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(search2).contains("陈芳")));

        // The scan page reads the teacher from the id query parameter of teacher_url, which is LI
        // here. A user without a purchase sees ll_no_buy, and the start-chat button stays hidden.
        Activity scanned = open(ClapTeacherDataScanActivity.class, "teacher_url", "https://clap.example/{teacher_info}?id=" + LI);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(scanned).contains("李静")));
        assertEquals(View.VISIBLE, scanned.findViewById(R.id.ll_no_buy).getVisibility());
        assertEquals(View.GONE, scanned.findViewById(R.id.tv_start_chat).getVisibility());
    }

    /**
     * Buys one month with the iv_wx choice in the month dialog. This must store an order of 300.00
     * with order_type 0 and bind no teacher. The result screen for that order then shows its
     * failure block.
     */
    @Test
    public void buyingLeavesTheOrderUnpaidAndTheTeacherUnbound() {
        Activity page = open(ClapTeacherDataActivity.class, "teacher_id", LI);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("李静")));
        AppHost.click(page.findViewById(R.id.rl_buy));
        Dialog month = ShadowDialog.getLatestDialog();
        AppHost.click(month.findViewById(R.id.iv_wx));
        AppHost.click(month.findViewById(R.id.tv_yes));
        // The wait ends as soon as any order for LI is stored. That order is then read and checked
        // field by field.
        assertTrue(AppHost.waitFor(() -> !backend.store.where("orders", "teacher_uniqid", LI).isEmpty()));
        com.alibaba.fastjson.JSONObject order = backend.store.find("orders", "teacher_uniqid", LI);
        assertEquals("300.00", order.getString("order_total_price"));
        // The test's name reads order_type 0 as unpaid, and the user stays unbound.
        assertEquals(0, order.getIntValue("order_type"));
        assertEquals(null, myTeacher());

        // The result screen is opened directly with the stored order_id. Showing ll_fail must
        // still leave the user without a teacher.
        Activity result = open(ClapTeacherBuySuccessActivity.class, "order_id", order.getString("order_id"));
        assertTrue(AppHost.waitFor(() -> result.findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE));
        assertEquals(null, myTeacher());
    }

    /**
     * Opens the bound teacher's own page and checks its description, comment count and empty sales
     * slot. It then cancels through the popup's delete entry and the reason screen.
     */
    @Test
    public void myTeacherPageThenCancelWithAReason() {
        bindTo(LI);
        Activity mine = open(ClapTeacherDataMyActivity.class, "teacher_id", LI);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("一对一育儿指导，每周两次成长建议")));
        // The label reads "user comments (2)", so LI starts with two stored comments.
        // evaluationsComeTenAPage counts on this too.
        assertTrue(AppHost.texts(mine).contains("用户评论(2)"));
        // no sales teacher: its slot, not its avatar, name and service
        assertTrue(AppHost.texts(mine).contains("无老师销售"));
        assertEquals(false, mine.findViewById(R.id.iv_header_sales).isShown());

        AppHost.click(mine.findViewById(R.id.iv_right));
        // The menu button opens a PopupWindow, reached through the application's shadow. Its
        // tv_delete entry starts the cancel screen.
        AppHost.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        Activity cancel = AppHost.follow(mine);
        ListView reasons = cancel.findViewById(R.id.my_listview);
        // Exactly three reasons must be listed, and row 1, the second, is picked.
        assertTrue(AppHost.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3));
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        AppHost.click(cancel.findViewById(R.id.rl_next));
        // Next with no text is refused with the please-enter-content toast. This is checked at
        // once, with no wait.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.et_content)).setText("孩子上幼儿园了");
        AppHost.click(cancel.findViewById(R.id.rl_next));
        assertTrue(AppHost.waitFor(cancel::isFinishing));
        assertEquals(null, myTeacher());
        // The unbind record's reason holds the label of the picked row 1, not the text typed into
        // et_content.
        assertEquals("宝宝已经不需要了", backend.store.find("teacher_unbinds", "teacher_uniqid", LI).getString("reason"));
    }

    /**
     * Reaches the teacher page from the home screen's navigation_4 tab and bt_teacher. It adds a
     * rated comment, which is refused while empty, then finds it in the full comment list beside a
     * stored one.
     */
    @Test
    public void evaluationsListedAndAddedFromTheMyTab() {
        bindTo(LI);
        ClapHamburgerActivity home = Session.home();
        AppHost.click(home.findViewById(R.id.navigation_4));
        AppHost.click(home.findViewById(R.id.bt_teacher));
        Activity mine = AppHost.follow(home);
        assertEquals(ClapTeacherDataMyActivity.class, mine.getClass());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("用户评论(2)")));

        AppHost.click(mine.findViewById(R.id.rl_evaluation));
        Activity add = AppHost.follow(mine);
        ((RatingBar) add.findViewById(R.id.rating)).setRating(4);
        AppHost.click(add.findViewById(R.id.bt_send));
        // A rating alone is refused. Checked with no wait, LI must still have exactly its two
        // stored comments.
        assertEquals(0, backend.store.where("teacher_comments", "teacher_uniqid", LI).size() - 2);
        ((EditText) add.findViewById(R.id.et_content)).setText("建议很具体");
        AppHost.click(add.findViewById(R.id.bt_send));
        assertTrue(AppHost.waitFor(add::isFinishing));
        com.alibaba.fastjson.JSONObject added = backend.store.find("teacher_comments", "content", "建议很具体");
        assertEquals(LI, added.getString("teacher_uniqid"));
        // The rating of 4 set on the RatingBar is stored as the string "4".
        assertEquals("4", added.getString("star"));

        AppHost.click(mine.findViewById(R.id.tv_comment_count));
        Activity comments = AppHost.follow(mine);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(comments).contains("建议很具体")));
        assertTrue(AppHost.texts(comments).contains("回复很及时"));
    }

    /**
     * The test's name treats the teacher row's array field as its description. With that field
     * removed, each of the three teacher pages must still show the two-comment count.
     */
    @Test
    public void aTeacherWithoutADescriptionStillShowsItsComments() {
        bindTo(LI);
        backend.store.find("teachers", "teacher_uniqid", LI).remove("array");
        // All three pages are opened from the same edited store before any of them is checked.
        Activity[] pages = {open(ClapTeacherDataMyActivity.class, "teacher_id", LI), open(ClapTeacherDataActivity.class, "teacher_id", LI),
                open(ClapTeacherDataScanActivity.class, "teacher_url", "https://clap.example/{teacher_info}?id=" + LI)};
        for (Activity page : pages) {
            TextView count = page.findViewById(R.id.tv_comment_count);
            // contentEquals compares the label with the CharSequence that getText returns, without
            // converting it to a String first.
            assertTrue(AppHost.waitFor(() -> "用户评论(2)".contentEquals(count.getText())));
        }
    }

    /**
     * The first load must show 11 adapter items. Scrolling to position 10, the last one, must
     * bring more items, and after scrolling to the new end a fixture reminder text must be shown.
     */
    @Test
    public void remindersComeTenAPage() {
        String me = backend.store.find("users", "mobile", Session.MOBILE).getString("user_uniqid");
        for (int i = 0; i < 10; i++) {
            com.alibaba.fastjson.JSONObject remind = new com.alibaba.fastjson.JSONObject();
            remind.put("user_uniqid", me);
            remind.put("teacher_uniqid", LI);
            remind.put("title", "提醒" + i);
            remind.put("content", "提醒内容" + i);
            // Each inserted reminder gets its own title, content and created_time, which differ
            // only in the digit i.
            remind.put("created_time", "2024-03-1" + i + " 08:00:00");
            backend.store.insert("teacher_reminds", "remind_id", remind);
        }
        Activity reminds = open(ClapTeacherRemindActivity.class);
        RecyclerView list = reminds.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11));
        list.scrollToPosition(10);
        // Runs the work the scroll left pending before the wait for more than 11 items starts.
        AppHost.idle();
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() > 11));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle();
        assertTrue(AppHost.texts(reminds).contains("请在周五前完成宝宝的大运动测评。"));
    }

    @Test
    public void remindersListedAndOpened() {
        // The fixture reminders must be listed. Tapping ll_order_itme in row 0 must open a detail
        // page showing that reminder's title and teacher name.
        Activity reminds = open(ClapTeacherRemindActivity.class);
        RecyclerView list = reminds.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(reminds).contains("每天睡前和宝宝一起读绘本十分钟。")));
        assertTrue(AppHost.texts(reminds).contains("请在周五前完成宝宝的大运动测评。"));
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_order_itme));
        Activity remind = AppHost.follow(reminds);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(remind).contains("亲子阅读")));
        assertTrue(AppHost.texts(remind).contains("李静"));
    }

    /**
     * Checks two refusals. Binding a teacher stored as full gives the students-full toast. Once
     * the user has a teacher, binding another gives the already-have-a-teacher toast, and LI stays
     * bound.
     */
    @Test
    public void aFullTeacherOrASecondTeacherIsRefused() {
        Activity full = open(ClapTeacherDataActivity.class, "teacher_id", CHEN);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(full).contains("陈芳")));
        AppHost.click(full.findViewById(R.id.rl_binding));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(AppHost.waitFor(() -> "该老师学员已满".equals(ShadowToast.getTextOfLatestToast())));

        bindTo(LI);
        Activity other = open(ClapTeacherDataActivity.class, "teacher_id", CHEN);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(other).contains("陈芳")));
        // is_full is cleared only after the page has loaded and before the click. The server
        // therefore cannot refuse for fullness, so the refusal must come from the existing
        // binding.
        backend.store.find("teachers", "teacher_uniqid", CHEN).put("is_full", "0");
        AppHost.click(other.findViewById(R.id.rl_binding));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(AppHost.waitFor(() -> "您已有专属老师".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LI, myTeacher());
    }

    /**
     * Builds both teacher pages directly with Robolectric, using teacher_id "none" and a
     * ClapTeacher passed in the intent. Each page must show the passed name and take clicks before
     * any data arrives. Once both pages are destroyed, the application must have as many
     * registered receivers as before.
     */
    @Test
    public void aTeachersPageBindsBeforeItsDataAndStopsListeningWhenClosed() {
        ClapTeacher passed = new ClapTeacher();
        passed.real_name = "王老师";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClapTeacherDataActivity.class)
                .putExtra("teacher_id", "none").putExtra("teacher", passed);
        // Counts the registered receivers before either page exists, so the last line can tell
        // whether a page left one registered.
        int listening = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // setup() runs the page through create, start and resume. The checks that follow use no
        // wait, so they see only what the page built from the intent.
        ActivityController<ClapTeacherDataActivity> page = Robolectric.buildActivity(ClapTeacherDataActivity.class, intent).setup();
        AppHost.click(page.get().findViewById(R.id.rl_binding));
        assertTrue(AppHost.texts(page.get()).contains("王老师"));
        page.destroy();
        ActivityController<ClapTeacherDataMyActivity> mine = Robolectric.buildActivity(ClapTeacherDataMyActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ClapTeacherDataMyActivity.class)).setup();
        AppHost.click(mine.get().findViewById(R.id.iv_certificate));
        // With this data, clicking the certificate icon leaves rl_img hidden.
        assertEquals(View.GONE, mine.get().findViewById(R.id.rl_img).getVisibility());
        mine.destroy();
        assertEquals(listening, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    /**
     * The test's name treats an order with product_type "100" and order_type 1 as a membership.
     * With it, the page offers rl_to_binding instead of ll_no_buy. Clicking it binds LI without
     * storing any order for LI.
     */
    @Test
    public void aMemberBindsWithoutPaying() {
        com.alibaba.fastjson.JSONObject membership = new com.alibaba.fastjson.JSONObject();
        membership.put("user_uniqid", backend.store.find("users", "mobile", Session.MOBILE).getString("user_uniqid"));
        membership.put("product_type", "100");
        membership.put("order_type", 1);
        backend.store.insert("orders", "order_id", membership);
        Activity page = open(ClapTeacherDataActivity.class, "teacher_id", LI);
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.rl_to_binding).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_buy).getVisibility());
        AppHost.click(page.findViewById(R.id.rl_to_binding));
        assertTrue(AppHost.waitFor(() -> LI.equals(myTeacher())));
        assertTrue(backend.store.where("orders", "teacher_uniqid", LI).isEmpty());
    }

    @Test
    public void evaluationsComeTenAPage() {
        // Eleven added comments plus LI's two stored ones make 13. The first page shows 10, and
        // one more load brings the other 3.
        for (int i = 0; i < 11; i++) {
            com.alibaba.fastjson.JSONObject c = new com.alibaba.fastjson.JSONObject();
            c.put("teacher_uniqid", LI);
            c.put("star", "4");
            c.put("content", "评价" + i);
            backend.store.insert("teacher_comments", "id", c);
        }
        ClapTeacherEvaluationListActivity list = (ClapTeacherEvaluationListActivity) open(ClapTeacherEvaluationListActivity.class, "teacher_id", LI);
        ListView rows = list.findViewById(R.id.xlv_listview);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter() != null));
        // The ListView wraps the adapter it was given in a HeaderViewListAdapter because of its
        // header or footer views. The wrapped adapter's count leaves those views out.
        android.widget.ListAdapter comments = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(10, comments.getCount());
        // Calls the load-more callback directly instead of scrolling to the list's end.
        list.onLoadMore();
        assertTrue(AppHost.waitFor(() -> comments.getCount() == 13));
    }
}
