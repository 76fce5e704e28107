/*
 * Tests the cart screen against rows inserted into the cart table. Setup inserts two products for
 * the logged-in user, opens the cart and waits for both rows. Taps reach views found by id and row
 * through Shop.tagged after a layout, and every amount is read from the shown total text, so each
 * check first waits for that text. The tests cover the total as rows are checked, counted up or
 * deleted, the stock limit, two quick count changes, and which rows go on to the order
 * confirmation.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cart; its sum follows the chosen rows and their counts, counts stay within stock. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private ClapProductCartActivity cart;
    private ListView rows;

    @Before
    public void cartWithTwoRows() {
        Shop.login();
        put("3001", "原木色", 1);   // 128
        put("3002", "标准版", 1);   // 45, stock 3
        cart = Shop.open(ClapProductCartActivity.class, "product_id", "1");
        rows = cart.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 2));
    }

    /**
     * Rows are keyed by car_id. The tests treat list index 0 as 3001 and index 1 as 3002, matching
     * the insert order used in setup.
     */
    private static void put(String product, String style, int num) {
        JSONObject row = new JSONObject();
        row.put("user_uniqid", Shop.UID);
        row.put("product_id", product);
        row.put("product_color", style);
        row.put("lease_time", "");
        row.put("product_num", num);
        Shop.store().insert("cart", "car_id", row);
    }

    /**
     * Lays the list out first so that the row's child exists when Shop.tagged looks it up by id
     * and row.
     */
    private void tap(int id, int row) {
        Shop.layout(rows);
        AppHost.click(Shop.tagged(rows, id, row));
    }

    /**
     * Waits for the text, then asserts it anyway so that a timeout fails with both the expected
     * and the shown value. It returns true only so that callers can wrap it in assertTrue.
     */
    private boolean sumIs(String sum) {
        TextView shown = cart.findViewById(R.id.tv_price_all);
        AppHost.waitFor(() -> sum.equals(shown.getText().toString()));
        assertEquals(sum, shown.getText().toString());
        return true;
    }

    /** The check-all box next to the sum (the rows' boxes have the same id and come first). */
    private View all() {
        // The box is taken as the sibling just before the total text in its parent, so this
        // depends on that layout order.
        View sum = cart.findViewById(R.id.tv_price_all);
        ViewGroup bar = (ViewGroup) sum.getParent();
        return bar.getChildAt(bar.indexOfChild(sum) - 1);
    }

    @Test
    public void theSumFollowsTheCheckedRowsAndTheirCounts() {
        // Worked sums: 128 for row 0 alone; 2 × 128 = 256 after counting up; 256 + 45 = 301 with
        // all rows checked; 256 + 2 × 45 = 346 after row 1 counts up; 2 × 45 = 90 for row 1 alone.
        assertTrue(sumIs(""));   // nothing summed before a choice
        tap(R.id.checkbox, 0);
        assertTrue(sumIs("128.00"));
        tap(R.id.tv_add, 0);
        assertTrue(sumIs("256.00"));
        // The new count reaches the cart table, not only the screen.
        assertEquals(2, Shop.rows("cart").get(0).getIntValue("product_num"));

        AppHost.click(all());   // all
        assertTrue(sumIs("301.00"));
        tap(R.id.tv_add, 1);
        assertTrue(sumIs("346.00"));
        AppHost.click(all());   // none
        // Unchecking every row shows the currency-prefixed zero, which is a different text from
        // the empty one shown before any choice.
        assertTrue(sumIs("￥0.00"));
        tap(R.id.checkbox, 1);
        assertTrue(sumIs("90.00"));
    }

    @Test
    public void twoRowsCountedUpBeforeTheRepliesKeepTheirOwnCounts() {
        Shop.layout(rows);
        View first = Shop.tagged(rows, R.id.tv_add, 0);
        View second = Shop.tagged(rows, R.id.tv_add, 1);
        // Both clicks go straight to the views with nothing waited for in between.
        first.performClick();
        second.performClick();   // before the first reply is handled
        assertTrue(AppHost.waitFor(() -> Shop.rows("cart").get(1).getIntValue("product_num") == 2));
        assertTrue(AppHost.waitFor(() -> Shop.rows("cart").get(0).getIntValue("product_num") == 2));
        AppHost.click(all());
        // 2 × 128 + 2 × 45 = 346 holds only if each row kept its own increment.
        assertTrue(sumIs("346.00"));
    }

    @Test
    public void aCountStaysWithinStockAndNeverBelowOne() {
        tap(R.id.checkbox, 1);
        // Subtracting at count 1 leaves the count at 1, so the total stays 45.00.
        tap(R.id.tv_sub, 1);
        assertTrue(sumIs("45.00"));
        tap(R.id.tv_add, 1);
        assertTrue(sumIs("90.00"));
        tap(R.id.tv_add, 1);
        assertTrue(sumIs("135.00"));
        // A fourth unit would exceed the stock of 3, so it is refused with a toast; the total
        // stays at 3 × 45 = 135 and the stored count stays 3.
        tap(R.id.tv_add, 1);
        assertTrue(Shop.waitToast("库存不足"));
        assertTrue(sumIs("135.00"));
        assertEquals(3, Shop.rows("cart").get(1).getIntValue("product_num"));
    }

    @Test
    public void aDeletedRowLeavesTheSumAndOnlyCheckedRowsGoToTheOrder() {
        // With nothing checked, buying only shows a toast.
        AppHost.click(cart.findViewById(R.id.go_buy));
        assertEquals("请选择商品", Shop.toast());

        AppHost.click(all());   // all: 173
        // Deleting asks for confirmation, and only the positive button removes the row.
        tap(R.id.tv_delete, 1);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.click(sure.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1));
        // 173 − 45 = 128 once row 1 is gone.
        assertTrue(sumIs("128.00"));
        assertEquals(1, Shop.rows("cart").size());

        // With only row 0 left and checked, the order carries one cart row priced 128.
        AppHost.click(cart.findViewById(R.id.go_buy));
        assertTrue(AppHost.waitFor(cart::isFinishing));
        ClapOrderWaitActivity2 confirm = Shop.next(ClapOrderWaitActivity2.class);
        ClapOrderInfo info = (ClapOrderInfo) confirm.getIntent().getSerializableExtra("product");
        assertEquals(1, info.car_data.size());
        assertEquals(128.0, info.order_price, 0.001);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_address).getVisibility());
    }
}
