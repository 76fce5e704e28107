/*
 * Tests the order screens for the logged-in user. The details helper opens the order list, waits
 * for its two orders, taps the one requested and returns its detail screen once the order number
 * shows. From there one test evaluates a finished order, handing the evaluation activity's result
 * back to the details by hand; another files an after-sale request chosen from a popup list.
 * Stored rows in product_comments and after_sales confirm what was sent. The last test opens the
 * activity-order list and the share screen for the first activity order, then follows the share
 * button to its target dialog.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderDetailsActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderDetailsShareActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapOrderAfterSaleActivity;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapEvaluationDataActivity;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapProductEvaluationListActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My orders, their details, evaluating a product, after-sale, and sharing an activity order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void login() {
        Shop.login();
    }

    /**
     * Only 3401 and 3402 are meant here: "3402" taps position 0 and any other id taps position 1.
     * An unknown id therefore opens 3401 and then fails the order-number wait.
     */
    static ClapMyOrderDetailsActivity details(String orderId) {
        ClapMyOrderListActivity orders = Shop.open(ClapMyOrderListActivity.class, "param", "");
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == 2));   // 3402 then 3401; activity orders are listed apart
        Shop.layout(list);
        AppHost.click(list.findViewHolderForAdapterPosition("3402".equals(orderId) ? 0 : 1).itemView.findViewById(R.id.ll_order_itme));
        ClapMyOrderDetailsActivity details = Shop.next(ClapMyOrderDetailsActivity.class);
        assertTrue(Shop.waitShows(details, "订单号：" + orderId));
        return details;
    }

    @Test
    public void aFinishedOrderIsEvaluatedOnceAndTheEvaluationIsListed() {
        ClapMyOrderDetailsActivity details = details("3401");
        assertTrue(Shop.shows(details, "已完成"));
        ListView items = details.findViewById(R.id.my_listview);
        // Tapping the first item starts the evaluation screen; its intent is taken and launched by
        // hand so that its result can be returned to details later.
        items.performItemClick(null, 0, 0);
        Intent evaluate = AppHost.nextStarted();
        ClapEvaluationAddActivity add = (ClapEvaluationAddActivity) AppHost.launch(evaluate);
        assertTrue(Shop.shows(add, "宝宝儿歌音频课"));
        AppHost.click(add.findViewById(R.id.bt_send));
        // Sending without content is refused with a toast and the screen stays open.
        assertEquals("请填写评价内容", Shop.toast());
        ((RatingBar) add.findViewById(R.id.rating)).setRating(4);
        ((EditText) add.findViewById(R.id.et_content)).setText("节奏欢快，宝宝跟着拍手。");
        AppHost.click(add.findViewById(R.id.bt_send));
        assertTrue(AppHost.waitFor(add::isFinishing));
        // receiveResult hands details the same intent, result code and data, as onActivityResult
        // would; only after that does the item show its evaluated state.
        shadowOf(details).receiveResult(evaluate, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(Shop.waitShows(details, "已评价"));

        ClapProductEvaluationListActivity list = Shop.open(ClapProductEvaluationListActivity.class, "product_id", "3004");
        assertTrue(Shop.waitShows(list, "节奏欢快，宝宝跟着拍手。"));
        // The stored comment keeps the 4 stars set on the rating bar.
        assertEquals(4, Shop.row("product_comments", "order_id", "3401").getIntValue("star"));
        assertTrue(Shop.shows(Shop.open(ClapEvaluationDataActivity.class, "product_id", "3004"), "评价详情"));
    }

    @Test
    public void aPaidOrderTakesAnAfterSaleRequestWithItsProblemAndText() {
        ClapMyOrderDetailsActivity details = details("3402");
        assertTrue(Shop.shows(details, "待发货"));
        // On this paid order, tv_right leads to the after-sale screen.
        AppHost.click(details.findViewById(R.id.tv_right));
        ClapOrderAfterSaleActivity sale = Shop.next(ClapOrderAfterSaleActivity.class);
        assertTrue(Shop.waitShows(sale, "13800000001"));
        AppHost.click(sale.findViewById(R.id.rl_next));
        assertEquals("请填写评价内容", Shop.toast());   // no problem chosen

        AppHost.click(sale.findViewById(R.id.ll_relation));
        PopupWindow problems = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a LinearLayout whose first child is the problem list, and
        // Shop.pick selects the entry with this text.
        Shop.pick((ListView) ((LinearLayout) problems.getContentView()).getChildAt(0), "发错商品");
        AppHost.click(sale.findViewById(R.id.rl_next));
        // With a problem chosen but no text, a different toast asks for the reason.
        assertEquals("请填写售后原因", Shop.toast());
        ((EditText) sale.findViewById(R.id.et_content)).setText("收到的是拼图，下单的是积木。");
        AppHost.click(sale.findViewById(R.id.rl_next));
        assertTrue(AppHost.waitFor(sale::isFinishing));
        // The stored request keeps the chosen problem in its question column.
        JSONObject request = Shop.row("after_sales", "order_id", "3402");
        assertEquals("发错商品", request.getString("question"));
    }

    @Test
    public void anActivityOrderIsListedApartAndItsShareShowsItAndOffersTheSharingTargets() {
        // param "5" opens the activity-order list, which must show one row per activity_orders
        // row.
        ClapMyOrderListActivity activities = Shop.open(ClapMyOrderListActivity.class, "param", "5");
        assertTrue(Shop.shows(activities, "订购的活动"));
        assertTrue(AppHost.waitFor(() -> Shop.count(activities.findViewById(R.id.recyclerView)) == Shop.rows("activity_orders").size()));

        // Storage permissions are granted before the share screen opens, because sharing saves a
        // screenshot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JSONObject order = Shop.rows("activity_orders").get(0);   // live's seed
        ClapMyOrderDetailsShareActivity share = Shop.open(ClapMyOrderDetailsShareActivity.class, "order_id", order.getString("order_id"), "user_id", Shop.UID);
        assertTrue(Shop.waitShows(share, "活动参与家长：" + order.getString("name")));
        // The expected texts come from the order row and its activity row, so they follow the seed
        // data.
        assertTrue(Shop.shows(share, Shop.row("activities", "activity_id", order.getString("activity_id")).getString("product_name")));
        assertTrue(Shop.shows(share, "成人 x" + order.getString("adult")));
        AppHost.click(share.findViewById(R.id.iv_search));
        assertTrue(AppHost.waitFor(() -> {
            AppHost.idleFor(Duration.ofMillis(5));   // the screenshot is saved on a thread that posts back 1 ms later
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        }));
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(targets.getListView());
        // Choosing the first target leads to a toast with the shown prefix instead of another
        // screen.
        targets.getListView().performItemClick(null, 0, 0);
        AppHost.idle();   // the sharing stand-in answers on the main looper
        assertTrue(Shop.toast().startsWith("请先安装"));
    }
}
