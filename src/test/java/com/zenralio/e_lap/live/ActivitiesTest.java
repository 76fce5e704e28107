/*
 * Robolectric tests for activities, covering the newest list, an activity's page and sign-up, the
 * user's own list and after-sale. Each test starts from LiveBase's fresh backend and logged-in
 * user. Screens are either opened directly or reached by tapping text and then opening the next
 * started activity. Results are checked three ways: in the screen's texts, in the latest toast,
 * and in the store's activity_orders and activity_after_sales tables. signUpForm and fill drive
 * the booking dialog that the free, refused and paid cases share, and the tall screen
 * configuration lets more rows lay out at once.
 */
package com.zenralio.e_lap.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapHomeActivityActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityAfterSaleActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Activities: the newest, an activity's page and sign-up (free, paid), mine and after-sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ActivitiesTest extends LiveBase {

    @Test
    public void aFreeSignUpFromTheNewestIsListedAmongMine() {
        Activity newest = open(ClapHomeActivityActivity.class);
        // The newest list loads asynchronously; once it is shown, the farm day must be listed
        // before the picture-book event.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(newest).contains("周末亲子绘本会")));
        List<String> shown = AppHost.texts(newest);
        assertTrue(shown.indexOf("农场采摘体验日") < shown.indexOf("周末亲子绘本会"));

        // tap clicks the nearest clickable ancestor of the title text, which opens that activity's
        // page.
        tap(newest.getWindow().getDecorView(), "周末亲子绘本会");
        ClapLiveActivityDataActivity page = next(ClapLiveActivityDataActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("地址：朝阳区亲子中心二楼")));
        // Adding one adult to this free activity leaves the price at 0.00.
        AppHost.click(page.findViewById(R.id.tv_add_adult));
        assertEquals("0.00", ((TextView) page.findViewById(R.id.tv_pirc)).getText().toString());

        Dialog form = signUpForm(page);
        fill(form, "王丽", "13800000001");
        // A free order is paid at once: the page finishes with 成功, the order list is started, and
        // the stored order for 7101 has is_pay "1" and the contact name.
        AppHost.click(form.findViewById(R.id.tv_sure));
        assertTrue(AppHost.waitFor(page::isFinishing));
        assertEquals("成功", toast());
        assertEquals(ClapMyOrderListActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        JSONObject order = server.store.find("activity_orders", "activity_id", "7101");
        assertEquals("1", order.getString("is_pay"));
        assertEquals("王丽", order.getString("name"));

        // My activities then lists the new event next to the seeded farm day.
        Activity mine = open(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("周末亲子绘本会")));
        assertTrue(AppHost.texts(mine).contains("农场采摘体验日"));
    }

    @Test
    public void theSignUpFormRefusesEmptyFieldsAndChildrenAlone() {
        ClapLiveActivityDataActivity page = (ClapLiveActivityDataActivity) open(ClapLiveActivityDataActivity.class, "activity_id", "7101");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("周末亲子绘本会")));
        // With no adult chosen, booking is refused, because a child cannot attend alone.
        AppHost.click(page.findViewById(R.id.rl_bottom));
        assertEquals("儿童不能单独参加活动，请选择成人参加人数", toast());

        // Three presses stop at two adults, and the third press toasts that the limit is reached.
        for (int i = 0; i < 3; i++) {
            AppHost.click(page.findViewById(R.id.tv_add_adult));
        }
        assertEquals("数量已到上限", toast());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_number_adult)).getText().toString());

        // The dialog checks the name before the phone, so each press shows one missing field.
        Dialog form = signUpForm(page);
        AppHost.click(form.findViewById(R.id.tv_sure));
        assertEquals("请输入联系人姓名", toast());
        fill(form, "王丽", "");
        AppHost.click(form.findViewById(R.id.tv_sure));
        assertEquals("请输入联系方式", toast());
        // Idling lets any pending request run, so finding no order shows that none was sent, and
        // the page stays open.
        AppHost.idle();
        assertNull(server.store.find("activity_orders", "activity_id", "7101"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void anActivityAlreadyBegunCannotBeBooked() {
        Activity page = open(ClapLiveActivityDataActivity.class, "activity_id", "7103");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("宝宝音乐律动课")));
        // Activity 7103 has already begun, so its booking button is disabled.
        assertFalse(page.findViewById(R.id.rl_bottom).isEnabled());
    }

    @Test
    public void aPaidSignUpStaysUnpaidAndIsNotAmongMine() {
        ClapLiveActivityDataActivity page = (ClapLiveActivityDataActivity) open(ClapLiveActivityDataActivity.class, "activity_id", "7104");
        assertTrue(AppHost.waitFor(() -> AppHost.texts(page).contains("亲子烘焙课")));
        // One adult and one child make 100.00 for activity 7104.
        AppHost.click(page.findViewById(R.id.tv_add_adult));
        AppHost.click(page.findViewById(R.id.tv_add_baby));
        assertEquals("100.00", ((TextView) page.findViewById(R.id.tv_pirc)).getText().toString());

        Dialog form = signUpForm(page);
        fill(form, "王丽", "13800000001");
        AppHost.click(form.findViewById(R.id.tv_sure));
        // The order exists before payment; is_pay is read again after two seconds of idle time to
        // check that it is still "0".
        assertTrue(AppHost.waitFor(() -> server.store.find("activity_orders", "activity_id", "7104") != null));
        JSONObject order = server.store.find("activity_orders", "activity_id", "7104");
        assertEquals("100.00", order.getString("order_total_price"));
        AppHost.idleFor(Duration.ofSeconds(2));
        assertEquals("0", order.getString("is_pay"));

        // Unpaid orders are left out of my activities.
        Activity mine = open(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("农场采摘体验日")));
        assertFalse(AppHost.texts(mine).contains("亲子烘焙课"));
    }

    @Test
    public void afterSaleFromMyOrderCancelsItOnceBothFieldsAreGiven() {
        Activity mine = open(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("农场采摘体验日")));
        // My order 7201 for the farm day must show its number and its price of 130.00.
        tap(mine.findViewById(R.id.recyclerView), "农场采摘体验日");
        ClapLiveActivityDataMyActivity myOrder = next(ClapLiveActivityDataMyActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(myOrder).contains("订单号：7201")));
        assertTrue(AppHost.texts(myOrder).contains("130.00"));

        AppHost.click(myOrder.findViewById(R.id.tv_buy));
        ClapMyActivityAfterSaleActivity afterSale = next(ClapMyActivityAfterSaleActivity.class);
        // Pressing next on after-sale with no reason toasts clap_activity_app_evaluation.
        AppHost.click(afterSale.findViewById(R.id.rl_next));
        assertEquals(afterSale.getString(R.string.clap_activity_app_evaluation), toast());

        // The click is repeated on each poll until the application records a popup window for the
        // reasons.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.click(afterSale.findViewById(R.id.ll_relation));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view holds the reason ListView as its first child, and picking row 0
        // fills tv_problem.
        ListView list = (ListView) ((android.view.ViewGroup) reasons.getContentView()).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertEquals("时间冲突，无法参加", ((TextView) afterSale.findViewById(R.id.tv_problem)).getText().toString());
        // With a reason but no text, next toasts clap_activity_after_sale_edit and the order stays
        // uncancelled.
        AppHost.click(afterSale.findViewById(R.id.rl_next));
        assertEquals(afterSale.getString(R.string.clap_activity_after_sale_edit), toast());
        assertEquals("0", server.store.find("activity_orders", "order_id", "7201").getString("is_cancel"));

        ((EditText) afterSale.findViewById(R.id.et_content)).setText("那天要出差");
        // With both fields given, the order's is_cancel becomes "1", the text is stored in
        // activity_after_sales, and the list is started again.
        AppHost.click(afterSale.findViewById(R.id.rl_next));
        assertTrue(AppHost.waitFor(afterSale::isFinishing));
        assertEquals("1", server.store.find("activity_orders", "order_id", "7201").getString("is_cancel"));
        assertEquals("那天要出差", server.store.find("activity_after_sales", "order_id", "7201").getString("content"));

        ClapMyActivityListActivity back = next(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(back).contains("农场采摘体验日")));
        // The started list marks the farm day's row with the cancel icon.
        View row = row(back.findViewById(R.id.recyclerView), R.id.ll_item, "农场采摘体验日");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_cancel).getVisibility());
    }

    @Test
    public void pullingMyActivitiesDownBringsWhatIsOver() {
        Activity mine = open(ClapMyActivityListActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(mine).contains("农场采摘体验日")));
        // Activities that are over stay hidden until the list is pulled down.
        assertFalse(AppHost.texts(mine).contains("宝宝音乐律动课"));

        ListView list = mine.findViewById(R.id.recyclerView);
        // The pull is a synthetic gesture: down at y 100, a move every 50 pixels from 150 to 600,
        // then up at 600, all with the same timestamp.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // waitShown idles 200 ms on each poll, since the refreshed rows appear after a delay; the
        // ended activity is then listed above the farm day.
        assertTrue(waitShown(mine, "宝宝音乐律动课"));
        List<String> shown = AppHost.texts(mine);
        assertTrue(shown.indexOf("宝宝音乐律动课") < shown.indexOf("农场采摘体验日"));
    }

    @Test
    public void theActivityListPagesAndOpensAnActivity() {
        // Ten past activities dated 2001-01-10 to 2001-01-19 are added, so the list needs a second
        // page.
        for (int i = 10; i < 20; i++) {
            JSONObject row = new JSONObject();
            row.put("product_name", "往期活动" + i);
            row.put("start_time", "2001-01-" + i + " 10:00:00");
            server.store.insert("activities", "activity_id", row);
        }
        int all = server.store.all("activities").size();
        Activity screen = open(ClapActivityListActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // ten activities and the load-more row
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11));
        // Scrolling to the load-more row at position 10 loads the next page, after which every
        // stored activity is listed.
        grid.scrollToPosition(10);
        AppHost.idleFor(Duration.ofMillis(100));
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == all));

        grid.scrollToPosition(0);
        AppHost.idleFor(Duration.ofMillis(100));
        // Back at the top, tapping 亲子烘焙课 must open its page with activity_id 7104.
        tap(grid, "亲子烘焙课");
        ClapLiveActivityDataActivity page = next(ClapLiveActivityDataActivity.class);
        assertEquals("7104", page.getIntent().getStringExtra("activity_id"));
    }

    /** Books with the page's bottom button: the dialog with name, phone and pay type. */
    private static Dialog signUpForm(Activity page) {
        AppHost.click(page.findViewById(R.id.rl_bottom));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assertion fails if the latest dialog is not showing, so a refused booking cannot
        // pass as an open form.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Setting an empty string leaves that field empty for the validation checks.
     */
    private static void fill(Dialog form, String name, String phone) {
        ((EditText) form.findViewById(R.id.et_dialog_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_dialog_phone)).setText(phone);
    }
}
