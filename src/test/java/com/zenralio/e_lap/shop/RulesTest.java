/*
 * Places orders and buys as the logged-in user, then checks the shop's coupon and payment rules
 * against the store. received gives the user a coupon by inserting a user_coupons row. The confirm
 * page is reached either with Shop.settle or through a product page's buy button. One test swaps
 * in the PaidAlipay shadow through Config and checks that the order still stays unpaid.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivityNew;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataVipActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the shop rests on: a coupon is used once, and an order only the payment notice makes paid. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Alipay answering "paid": lies among the tests alone. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        /**
         * Returns the same result string whatever orderInfo is. The test's Config lists
         * com.alipay.sdk.app as instrumented so that Robolectric can shadow this class, which is
         * not part of Android.
         */
        @Implementation
        public String pay(String orderInfo, boolean showPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Before
    public void login() {
        Shop.login();
    }

    /**
     * The row starts unused with an empty order_id, and placing an order with the coupon fills
     * both, as the first test checks.
     */
    static void received(String couponId) {
        JSONObject row = new JSONObject();
        row.put("user_uniqid", Shop.UID);
        row.put("coupon_id", couponId);
        row.put("used", "0");
        row.put("order_id", "");
        Shop.store().insert("user_coupons", "received_id", row);
    }

    @Test
    public void anOrderCouponIsOfferedAppliedAndThenUsedUpWhileAnExpiredOneNeverIs() {
        received("3101");   // 全场9折券; the seeded 旧版满减券 has expired
        ClapOrderWaitActivity2 confirm = Shop.settle("3002", "标准版", 1);
        // The discount row appears with one coupon listed, because only 3101 is offered.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_discount).getVisibility());
        assertEquals(1, Shop.count(confirm.findViewById(R.id.mylistview_discount)));
        assertEquals("52.50", OrderConfirmTest.total(confirm));   // 45 x 0.9 + 12
        AppHost.click(confirm.findViewById(R.id.rb_union));
        AppHost.click(confirm.findViewById(R.id.yes));
        assertTrue(AppHost.waitFor(() -> OrderConfirmTest.orders().size() == 1));
        JSONObject order = OrderConfirmTest.orders().get(0);
        assertEquals("52.50", order.getString("order_total_price"));
        // Looked up by coupon_id, the row now carries used "1" and the new order's id.
        JSONObject coupon = Shop.store().find("user_coupons", "coupon_id", "3101");
        assertEquals("1", coupon.getString("used"));
        assertEquals(order.getString("order_id"), coupon.getString("order_id"));

        // A second order for the same item gets no coupon, so the total is 45 + 12 = 57.00.
        ClapOrderWaitActivity2 next = Shop.settle("3002", "标准版", 1);
        assertEquals(View.GONE, next.findViewById(R.id.rl_discount).getVisibility());
        assertEquals("57.00", OrderConfirmTest.total(next));
    }

    @Test
    public void anUnpaidCourseStaysLockedAndUnlisted() {
        ClapProductDataActivity details = Shop.open(ClapProductDataActivity.class, "product", ProductDetailsTest.bean("3005", "2", ""));
        assertTrue(Shop.waitShows(details, "亲子游戏视频课"));
        // A course's buy button goes straight to the confirm page without a style dialog.
        AppHost.click(details.findViewById(R.id.tv_buy));
        assertTrue(AppHost.waitFor(() -> org.robolectric.Shadows.shadowOf(details).peekNextStartedActivity() != null));
        ClapOrderWaitActivity2 confirm = Shop.next(ClapOrderWaitActivity2.class);
        // The address block is hidden for this course, and the total includes no shipping.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_address).getVisibility());
        assertEquals("59.00", OrderConfirmTest.total(confirm));   // the first period, no shipping
        // No pay button is clicked before placing the order; the payment fails and the order is
        // left unpaid.
        AppHost.click(confirm.findViewById(R.id.yes));
        assertTrue(Shop.waitToast("支付失败"));
        assertEquals(0, OrderConfirmTest.orders().get(0).getIntValue("order_type"));

        ClapProductDataActivity again = Shop.open(ClapProductDataActivity.class, "product", ProductDetailsTest.bean("3005", "2", ""));
        assertTrue(Shop.waitShows(again, "亲子游戏视频课"));
        // Back on the course page, the buy bar is still shown and the play bar is not.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_bottom_play).getVisibility());
        ClapMyStoreActivityNew mine = Shop.open(ClapMyStoreActivityNew.class);
        assertTrue(AppHost.waitFor(() -> Shop.count(mine.findViewById(R.id.recyclerView)) == 1));   // only the seeded paid course
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipaySayingPaidDoesNotPayTheOrderOnlyTheStandInsRecordDoes() {
        // Under the shadow, placing the order brings the submitted toast and opens the order list,
        // yet order_type stays 0.
        ClapOrderWaitActivity2 confirm = Shop.settle("3002", "标准版", 1);
        AppHost.click(confirm.findViewById(R.id.yes));
        assertTrue(Shop.waitToast("支付已提交"));
        Shop.next(ClapMyOrderListActivity.class);
        assertEquals(0, OrderConfirmTest.orders().get(0).getIntValue("order_type"));

        ClapProductDataVipActivity vip = Shop.open(ClapProductDataVipActivity.class, "product", ProductDetailsTest.bean("3006", "100", ""));
        assertTrue(Shop.waitShows(vip, "早教会员（一年）"));
        AppHost.click(vip.findViewById(R.id.tv_buy));
        Dialog document = ShadowDialog.getLatestDialog();
        AppHost.click(document.findViewById(R.id.check_box));
        AppHost.click(document.findViewById(R.id.tv_bottom));
        // Cleared so that the wait below only sees the toast from confirming the membership
        // purchase.
        ShadowToast.reset();
        // Confirms the pay dialog without choosing a pay button in it.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertTrue(Shop.waitToast("订单未支付"));   // the app asks the stand-in, which knows of no payment
        assertEquals(ClapMyOrderListActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals(0, ProductDetailsTest.orders("100").get(0).getIntValue("order_type"));
    }
}
