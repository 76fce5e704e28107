/*
 * Places orders through the confirm page with a chosen pay button and checks what each payment
 * route leaves behind, finding the new order through OrderConfirmTest's helpers. Every test logs
 * in first through the Before method. The WeChat result page is driven by opening
 * WXPayEntryActivity and calling onResp with a built PayResp. What that page does depends on the
 * value under weingxing_pay_from read through SP and on the order's order_type.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying through Alipay and WeChat on the host leaves the order unpaid; the WeChat result page checks the order. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void login() {
        Shop.login();
    }

    /**
     * Buys one unit of 3002 with the given pay button. The result of waitFor is not checked, so if
     * no order appears, get(0) fails with an index error instead.
     */
    static JSONObject placed(int payButton) {
        ClapOrderWaitActivity2 confirm = Shop.settle("3002", "标准版", 1);
        AppHost.click(confirm.findViewById(payButton));
        AppHost.click(confirm.findViewById(R.id.yes));
        AppHost.waitFor(() -> OrderConfirmTest.orders().size() == 1);
        return OrderConfirmTest.orders().get(0);
    }

    /**
     * Calls onResp directly with only errCode set, and returns the activity so a test can check
     * whether it finished.
     */
    static WXPayEntryActivity wechatAnswers(int errCode) {
        WXPayEntryActivity entry = Shop.open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaidAlsoWhenPaidAgainFromMyOrders() {
        JSONObject order = placed(R.id.rb_zfb);
        assertTrue(Shop.waitToast("支付失败"));
        // Shop.next takes the order list that the failed payment started. That list then loads the
        // new order together with two others.
        ClapMyOrderListActivity orders = Shop.next(ClapMyOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == 3));   // the new one and the two seeded
        assertTrue(Shop.shows(orders, "待付款"));
        Shop.layout(list);
        // Toasts are cleared so that the second waitToast only matches the failure from paying
        // again through row 0's button.
        ShadowToast.reset();
        AppHost.click(Shop.tagged(list, R.id.tv_order_type, 0));
        assertTrue(Shop.waitToast("支付失败"));
        assertEquals(0, Shop.row("orders", "order_id", order.getString("order_id")).getIntValue("order_type"));
    }

    @Test
    public void wechatWithoutItsAppLeavesTheUserOnTheConfirmPage() {
        JSONObject order = placed(R.id.rb_wx);
        // pay_type 2 is what the WeChat button records.
        assertEquals(2, order.getIntValue("pay_type"));
        assertTrue(AppHost.waitFor(() -> "weingxing_pay_from_order".equals(SP.getParam(RuntimeEnvironment.getApplication(), "weingxing_pay_from", ""))));
        assertEquals(order.getString("order_id"), SP.getParam(RuntimeEnvironment.getApplication(), "teacher_order_id", ""));
        // No activity is started, so the user stays on the confirm page. The order id kept under
        // teacher_order_id is what the result page checks later.
        assertNull(AppHost.nextStarted());
        assertEquals(0, order.getIntValue("order_type"));
    }

    @Test
    public void theWechatResultPageChecksTheOrderAndOnlyAPaidOneCounts() {
        JSONObject order = placed(R.id.rb_wx);
        SP.setParam(RuntimeEnvironment.getApplication(), "weingxing_pay_from", "weingxing_pay_from_order");
        WXPayEntryActivity cancelled = wechatAnswers(-2);
        assertEquals("支付失败", Shop.toast());
        assertTrue(cancelled.isFinishing());
        // Taking the started order list here keeps it from being mistaken for the activity that
        // the next answer starts.
        Shop.next(ClapMyOrderListActivity.class);

        SP.setParam(cancelled, "weingxing_pay_from", "weingxing_pay_from_vip");
        WXPayEntryActivity claimed = wechatAnswers(0);
        assertTrue(AppHost.waitFor(claimed::isFinishing));   // the stand-in says the order is unpaid
        // With the vip value under weingxing_pay_from, a success answer for an unpaid order still
        // leads to the order list.
        assertEquals(ClapMyOrderListActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals(0, Shop.row("orders", "order_id", order.getString("order_id")).getIntValue("order_type"));

        order.put("order_type", 1);   // the payment notice of a real payment, which only a test sends here
        WXPayEntryActivity paid = wechatAnswers(0);
        assertTrue(AppHost.waitFor(paid::isFinishing));
        // Once the order reads as paid, the same success answer opens the teacher list instead.
        assertEquals(ClapTeacherListActivity2.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
