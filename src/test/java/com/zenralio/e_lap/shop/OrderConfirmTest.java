/*
 * Drives the order confirmation pages and the address pages under Robolectric by clicking views,
 * then reads the backing store to see what the app recorded. The class has no setup method, so
 * each test logs in through Shop itself. Each test reaches a confirm page through Shop.settle with
 * a product id, a style and a count. A page started from another page is opened by taking the
 * Intent it started and launching it, and its result is carried back by hand through
 * receiveResult. The total and orders helpers are also used by PayTest and RulesTest.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.address.ClapAddressAddActivity;
import com.zenralio.e_lap.clap.aview.my.address.ClapAddressListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Order confirmation with a coupon, a courier and an address chosen or added. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /**
     * Reads the total as the page shows it, so its formatting is part of every comparison: the
     * newer page gives two decimals, while the older page in the fourth test gives 57.0.
     */
    static String total(Activity confirm) {
        return ((TextView) confirm.findViewById(R.id.tv_price_all)).getText().toString();
    }

    /**
     * Matches only orders whose created_time starts with "20" and whose order_id is above 3404.
     * Each test that places an order waits for this list to hold exactly one row, so a second
     * matching order would break those waits.
     */
    static List<JSONObject> orders() {
        return Shop.store().where("orders", o -> o.getString("created_time").startsWith("20") && o.getIntValue("order_id") > 3404);
    }

    @Test
    public void aProductCouponAndTheCourierMakeTheTotalTheOrderKeeps() {
        Shop.login();
        // Two units of product 3001 in the 原木色 style are settled. The expected address text shows
        // that this account already has a delivery address.
        ClapOrderWaitActivity2 confirm = Shop.settle("3001", "原木色", 2);
        assertTrue(Shop.shows(confirm, "望京街道10号"));
        assertEquals("268.00", total(confirm));   // 128 x 2 + 12

        // The list is laid out first so that its rows exist as child views for the tagged lookup.
        // The coupon link of row 0 then opens the popup.
        Shop.layout(confirm.findViewById(R.id.mylistview));
        AppHost.click(Shop.tagged(confirm.findViewById(R.id.mylistview), R.id.tv_coupons, 0));
        PopupWindow coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a LinearLayout whose first child is the ListView of offered
        // coupons.
        ListView choice = (ListView) ((LinearLayout) coupons.getContentView()).getChildAt(0);
        assertEquals("积木8折券", ((TextView) choice.getAdapter().getView(0, null, choice)).getText().toString());
        // Choosing the first coupon takes 20% off one unit only: 128 x 0.2 = 25.60, and 268.00 -
        // 25.60 = 242.40.
        choice.performItemClick(null, 0, 0);
        assertEquals("242.40", total(confirm));   // one unit at 80%
        // Switching to the second courier and to the union pay option lowers the total by 4.00,
        // from 242.40 to 238.40.
        AppHost.click(confirm.findViewById(R.id.rb_courier2));
        AppHost.click(confirm.findViewById(R.id.rb_union));
        assertEquals("238.40", total(confirm));

        AppHost.click(confirm.findViewById(R.id.yes));
        // Placing the order is asynchronous, so the test polls the store until the order appears
        // rather than reading it right after the click.
        assertTrue(AppHost.waitFor(() -> orders().size() == 1));
        JSONObject order = orders().get(0);
        assertEquals("238.40", order.getString("order_total_price"));
        // No payment step runs here, so order_type stays 0. The used coupon and the emptied cart
        // show that the placement itself was written.
        assertEquals(0, order.getIntValue("order_type"));
        assertEquals("1", Shop.row("user_coupons", "received_id", "3201").getString("used"));
        assertTrue(Shop.rows("cart").isEmpty());
    }

    @Test
    public void bothCouriersAreNamedOnTheConfirmPage() {
        Shop.login();
        ClapOrderWaitActivity2 confirm = Shop.settle("3002", "标准版", 1);
        assertEquals("顺丰快递", ((TextView) confirm.findViewById(R.id.rb_courier1)).getText().toString());
        assertEquals("中通快递", ((TextView) confirm.findViewById(R.id.rb_courier2)).getText().toString());
    }

    @Test
    public void withoutAnAddressTheOrderWaitsForOneAddedWithAllItsFields() {
        // This account starts with no address, so the confirm page shows the prompt to pick one
        // and refuses to place the order.
        Shop.login("13800003000");
        ClapOrderWaitActivity2 confirm = Shop.settle("3002", "标准版", 1);
        assertTrue(Shop.shows(confirm, "请选择收货地址"));
        AppHost.click(confirm.findViewById(R.id.yes));
        assertEquals("请选择地址", Shop.toast());

        // The list page is started for a result, and its Intent is kept in pick so the list's
        // answer can later be handed back to the confirm page.
        AppHost.click(confirm.findViewById(R.id.tv_address_edit));
        Intent pick = AppHost.nextStarted();
        ClapAddressListActivity list = (ClapAddressListActivity) AppHost.launch(pick);
        AppHost.click(list.findViewById(R.id.rl_next));
        Intent adding = AppHost.nextStarted();
        ClapAddressAddActivity add = (ClapAddressAddActivity) AppHost.launch(adding);
        // Each submit stops at the first field that fails: the recipient, then the province and
        // city, then the detailed address, and only then the phone format. The phone check answers
        // later, so it is awaited with waitToast.
        AppHost.click(add.findViewById(R.id.rl_next));
        assertEquals("请填写收件人", Shop.toast());
        ((EditText) add.findViewById(R.id.consignee_buyer)).setText("李强");
        ((EditText) add.findViewById(R.id.consignee_phone)).setText("1380000");
        AppHost.click(add.findViewById(R.id.rl_next));
        assertEquals("请选择省市", Shop.toast());
        AppHost.click(add.findViewById(R.id.consignee_area));
        // The area picker opens a fresh dialog for each level. Each pass therefore takes the
        // latest dialog and picks from its first ListView: province, then city, then district,
        // which gives the joined text checked below.
        for (String place : new String[]{"北京市", "北京市", "海淀区"}) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            Shop.pick(Shop.first(dialog.getWindow().getDecorView(), ListView.class), place);
        }
        assertEquals("北京市 北京市 海淀区", ((TextView) add.findViewById(R.id.consignee_area)).getText().toString());
        AppHost.click(add.findViewById(R.id.rl_next));
        assertEquals("请填写详细地址", Shop.toast());
        ((EditText) add.findViewById(R.id.consignee_address)).setText("中关村大街1号");
        AppHost.click(add.findViewById(R.id.rl_next));
        assertTrue(Shop.waitToast("手机号格式不正确"));   // the stand-in's refusal
        ((EditText) add.findViewById(R.id.consignee_phone)).setText("13800003000");
        // Recorded toasts are cleared before the submit that succeeds, so no earlier message
        // carries over.
        ShadowToast.reset();
        AppHost.click(add.findViewById(R.id.rl_next));
        assertTrue(AppHost.waitFor(add::isFinishing));

        // The add page's result code and Intent are delivered to the list by hand, under the
        // Intent that started the add page. The list then reloads and shows the single new
        // address.
        shadowOf(list).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(AppHost.waitFor(() -> Shop.count(list.findViewById(R.id.my_listview)) == 1));
        ListView addresses = list.findViewById(R.id.my_listview);
        // Clicking the row finishes the list and sets its result, which is passed on to the
        // confirm page in the same way.
        addresses.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Shop.shows(confirm, "中关村大街1号"));

        AppHost.click(confirm.findViewById(R.id.rb_union));
        AppHost.click(confirm.findViewById(R.id.yes));
        assertTrue(AppHost.waitFor(() -> orders().size() == 1));
        // The order's add_id links it to the address row, so the row written by the add page is
        // read back through the placed order.
        JSONObject address = Shop.row("addresses", "add_id", orders().get(0).getString("add_id"));
        assertEquals("海淀区", address.getString("area"));
        assertEquals(1, address.getIntValue("state"));   // the first address is the default
    }

    @Test
    public void theOlderConfirmPagePlacesTheOrderToo() {
        Shop.login();
        ClapOrderWaitActivity2 newer = Shop.settle("3002", "标准版", 1);
        // The older page is opened with the same product extra that the newer page was started
        // with, so both pages price one unit of 3002.
        ClapOrderWaitActivity older = Shop.open(ClapOrderWaitActivity.class, "product", newer.getIntent().getSerializableExtra("product"));
        assertEquals("57.0", total(older));   // 45 + 12
        AppHost.click(older.findViewById(R.id.rb_union));
        AppHost.click(older.findViewById(R.id.yes));
        assertTrue(AppHost.waitFor(() -> orders().size() == 1));
        // The same 45 + 12 is stored as 57.00, although the older page showed 57.0.
        assertEquals("57.00", orders().get(0).getString("order_total_price"));
    }

    @Test
    public void anAddressIsMadeTheDefaultAndAnotherDeleted() {
        Shop.login();
        // A second address with state 0, so not the default, is inserted straight into the store
        // for the logged-in user, and the store assigns its add_id.
        JSONObject second = new JSONObject();
        second.put("user_uniqid", Shop.UID);
        second.put("name", "王丽");
        second.put("mobile", "13800000001");
        second.put("province", "上海市");
        second.put("city", "上海市");
        second.put("area", "徐汇区");
        second.put("address", "漕溪北路88号");
        second.put("state", 0);
        Shop.store().insert("addresses", "add_id", second);
        ClapAddressListActivity list = Shop.open(ClapAddressListActivity.class);
        ListView rows = list.findViewById(R.id.my_listview);
        // The list loads asynchronously. Two rows means the address 3301 and the one just
        // inserted.
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 2));

        Shop.layout(rows);
        // The edit icon of row 1 opens a popup, and tv_choose in that popup makes this address the
        // default.
        AppHost.click(Shop.tagged(rows, R.id.iv_edit, 1));
        AppHost.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose));
        // The wait reads the inserted JSONObject itself, so it relies on the store updating that
        // same object. The former default, 3301, drops to state 0.
        assertTrue(AppHost.waitFor(() -> second.getIntValue("state") == 1));
        assertEquals(0, Shop.row("addresses", "add_id", "3301").getIntValue("state"));

        Shop.layout(rows);
        AppHost.click(Shop.tagged(rows, R.id.iv_edit, 0));
        AppHost.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        // Deleting asks for confirmation in an AlertDialog, and its positive button removes the
        // row. Afterwards the list shows one address and 3301 is gone from the store.
        AppHost.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1));
        assertEquals(null, Shop.row("addresses", "add_id", "3301"));
    }
}
