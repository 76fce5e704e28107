/*
 * Opens product pages of several kinds with a ClapStoreBean built by bean, drives their buttons,
 * dialogs and web pages, and then checks the store and the next started activity. chooseStyle
 * works on whichever dialog was shown last, so it must follow directly after the click that opens
 * the style dialog. Web pages are driven by handing their WebViewClient a jump URL rather than by
 * clicking inside the page. Membership purchases pass through an agreement dialog and a pay dialog
 * via agreeAndPay. orders finds the user's orders of one product_type.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapOrderWaitActivity2;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity100;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivityWebview;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivityWebviewVip;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataVipActivity;
import com.zenralio.e_lap.clap.aview.store.ZyAraVoiceDialog5;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapProductEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Product details and their variants: like, collect, style, cart, buy now, course play, evaluations. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    /**
     * Sets only the id, product_type and period_validity_num. The tests pass "1" for styled goods,
     * "2" for courses and "100" for the membership, with a validity of "" or "1".
     */
    static ClapStoreBean bean(String id, String type, String validity) {
        ClapStoreBean bean = new ClapStoreBean();
        bean.product_id = id;
        bean.product_type = type;
        bean.period_validity_num = validity;
        return bean;
    }

    /** The style dialog: picks a style, adds to the count, and confirms; returns the total it showed. */
    static String chooseStyle(int position, int adds) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's views are laid out first so the grid has child views to hand to
        // performItemClick.
        Shop.layout(dialog.getWindow().getDecorView());
        GridView grid = dialog.findViewById(R.id.gridview);
        // The style at position becomes selected, and each tv_add click raises the count by one.
        // From a count of 1, chooseStyle(1, 2) gives 3 units of the 138.00 style, shown as
        // ￥414.00.
        grid.performItemClick(grid.getChildAt(position), position, position);
        for (int i = 0; i < adds; i++) {
            AppHost.click(dialog.findViewById(R.id.tv_add));
        }
        // The total is read before tv_sure closes the dialog.
        String total = ((TextView) dialog.findViewById(R.id.tv_pirc)).getText().toString();
        AppHost.click(dialog.findViewById(R.id.tv_sure));
        return total;
    }

    @Test
    public void likeCollectChooseAStyleAddToCartAndBuyNow() {
        Shop.login();
        ClapProductDataActivity details = Shop.open(ClapProductDataActivity.class, "product", bean("3001", "1", ""));
        assertTrue(Shop.waitShows(details, "木质彩虹积木"));
        assertEquals("118.00", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());

        AppHost.click(details.findViewById(R.id.iv_like));
        // Liking raises the shown collection counter to 1, while ll_collection writes a row to
        // collections.
        assertTrue(AppHost.waitFor(() -> "1".equals(((TextView) details.findViewById(R.id.tv_collection_number)).getText().toString())));
        AppHost.click(details.findViewById(R.id.ll_collection));
        assertTrue(AppHost.waitFor(() -> Shop.rows("collections").size() == 1));

        AppHost.click(details.findViewById(R.id.tv_add_cart));
        assertEquals("￥414.00", chooseStyle(1, 2));   // 彩色 138 x 3
        assertTrue(Shop.waitToast("添加成功"));
        JSONObject cart = Shop.rows("cart").get(0);
        assertEquals("彩色", cart.getString("product_color"));
        assertEquals(3, cart.getIntValue("product_num"));

        AppHost.click(details.findViewById(R.id.tv_buy));
        // Buy now opens the dialog again, and here picks the first style with no adds, so the
        // count of 3 chosen for the cart carries over.
        chooseStyle(0, 0);
        // Buy now starts the confirm page asynchronously, so the test polls until the details page
        // has started an activity.
        assertTrue(AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        ClapOrderWaitActivity2 confirm = Shop.next(ClapOrderWaitActivity2.class);
        ClapOrderInfo info = (ClapOrderInfo) confirm.getIntent().getSerializableExtra("product");
        assertEquals(1, info.car_data.size());
        assertEquals("原木色", info.car_data.get(0).product_color);
        assertEquals(3, info.car_data.get(0).product_num);   // the count chosen before stays
        assertTrue(info.is_pink);
        assertEquals("396.00", ((TextView) confirm.findViewById(R.id.tv_price_all)).getText().toString());   // 128 x 3 + 12 shipping
    }

    @Test
    public void aBoughtCoursePlaysItsFileFromTheStandInAndReportsTheTimeWatched() throws Exception {
        Shop.login();
        ClapProductDataActivity details = Shop.open(ClapProductDataActivity.class, "product", bean("3004", "2", "1"));
        assertTrue(Shop.waitShows(details, "宝宝儿歌音频课"));
        // Course 3004 with validity "1" shows the play bar.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom_play).getVisibility());
        AppHost.click(details.findViewById(R.id.ll_bottom_play));

        Intent play = AppHost.nextStarted();
        assertEquals(ZyAraVoiceDialog5.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("voice_url");
        assertTrue(url.startsWith(AppHost.backend().address()));
        // The voice_url points at a file on the backend, and its content is read to confirm it is
        // the course's text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("宝宝儿歌"));
        }

        // Registers a duration of 180,000 ms for that data source, so the player reports 3
        // minutes, shown as 03 : 00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Building and setting up the voice page starts playback, and the app writes one
        // course_watch row.
        ActivityController<ZyAraVoiceDialog5> voice = Robolectric.buildActivity(ZyAraVoiceDialog5.class, play).setup();
        assertTrue(AppHost.waitFor(() -> Shop.rows("course_watch").size() == 1));
        assertTrue(Shop.shows(voice.get(), "03 : 00"));
        ((SeekBar) voice.get().findViewById(R.id.ara_voice_seekbar)).setProgress(65_000);
        // Pausing after the seek bar is set to 65,000 ms records the watched time in seconds:
        // 65,000 / 1000 = 65.
        voice.pause();
        assertTrue(AppHost.waitFor(() -> Shop.rows("course_watch").get(0).getIntValue("duration") == 65));
    }

    @Test
    public void theEvaluationListOpensFromMoreWhenThereAreMoreThanShown() {
        Shop.login();
        ClapProductDataActivity details = Shop.open(ClapProductDataActivity.class, "product", bean("3001", "1", ""));
        assertTrue(Shop.waitShows(details, "木质彩虹积木"));
        // The more link opens the full evaluation list, where both evaluation texts must appear.
        AppHost.click(details.findViewById(R.id.tv_more));
        ClapProductEvaluationListActivity list = Shop.next(ClapProductEvaluationListActivity.class);
        assertTrue(Shop.waitShows(list, "孙子玩了一下午。"));
        assertTrue(Shop.shows(list, "颜色很正，就是稍贵。"));
    }

    @Test
    public void aMemberMarksAHundredCourseRead() {
        Shop.login("13800003000");
        ClapStoreBean course = bean("3005", "2", "1");
        // With is_read set to "0", the page offers the control that marks the course read.
        course.is_read = "0";
        ClapProductDataActivity100 details = Shop.open(ClapProductDataActivity100.class, "product", course);
        assertTrue(Shop.waitShows(details, "点击完成"));
        AppHost.click(details.findViewById(R.id.ll_imageview_read));
        // Marking the course read finishes the page and leaves a hundred_reads row for 3005.
        assertTrue(AppHost.waitFor(details::isFinishing));
        assertNotNull(Shop.store().find("hundred_reads", "product_id", "3005"));
    }

    @Test
    public void thePageVersionAddsToTheCartThroughItsStyleDialog() throws Exception {
        Shop.login();
        ClapProductDataActivityWebview page = Shop.open(ClapProductDataActivityWebview.class,
                "product_url", AppHost.backend().address() + "/files/product.html?product_id=3002&product_type=1", "title", "动物拼图");
        WebView web = page.findViewById(R.id.webView);
        // The condition never holds, so the call only lets time pass while the page loads; its
        // result is ignored.
        AppHost.waitFor(() -> false);
        // Hands the client the URL the page would navigate to, and jump=cart makes the app open
        // the style dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://page/?jump=cart");
        chooseStyle(0, 5);   // stock 3: the count stops there
        assertTrue(Shop.waitToast("添加成功"));
        assertEquals(3, Shop.rows("cart").get(0).getIntValue("product_num"));
    }

    @Test
    public void buyingTheMembershipLeavesAnUnpaidOrderInBothVipPages() throws Exception {
        Shop.login();
        ClapProductDataVipActivity vip = Shop.open(ClapProductDataVipActivity.class, "product", bean("3006", "100", ""));
        assertTrue(Shop.waitShows(vip, "早教会员（一年）"));
        AppHost.click(vip.findViewById(R.id.tv_buy));
        // Paying with WeChat stores the vip value under weingxing_pay_from and writes one order of
        // type 100.
        agreeAndPay(R.id.iv_wx);
        assertTrue(AppHost.waitFor(() -> "weingxing_pay_from_vip".equals(SP.getParam(vip, "weingxing_pay_from", ""))));
        assertEquals(1, orders("100").size());

        ClapProductDataActivityWebviewVip page = Shop.open(ClapProductDataActivityWebviewVip.class,
                "product_url", AppHost.backend().address() + "/files/vip.html?product_id=3006&product_type=100");
        WebView web = page.findViewById(R.id.webView);
        AppHost.waitFor(() -> false);
        // jump=buy brings up the same agreement and pay dialogs. Here they are paid with Alipay,
        // which fails and adds a second type-100 order.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://page/?jump=buy");
        agreeAndPay(R.id.iv_zfb);
        assertTrue(AppHost.waitFor(() -> orders("100").size() == 2));
        assertTrue(Shop.waitToast("支付失败"));
        // Neither payment route marks either order paid.
        for (JSONObject order : orders("100")) {
            assertEquals(0, order.getIntValue("order_type"));
        }
    }

    /**
     * Takes the agreement dialog shown last, whose tv_bottom stays disabled until check_box is
     * ticked. After that click the pay dialog is the latest one, so the two lookups must run in
     * this order.
     */
    private static void agreeAndPay(int payButton) {
        Dialog document = ShadowDialog.getLatestDialog();
        assertFalse(document.findViewById(R.id.tv_bottom).isEnabled());
        AppHost.click(document.findViewById(R.id.check_box));
        AppHost.click(document.findViewById(R.id.tv_bottom));
        Dialog month = ShadowDialog.getLatestDialog();
        AppHost.click(month.findViewById(payButton));
        AppHost.click(month.findViewById(R.id.tv_yes));
    }

    /**
     * Filters by the logged-in Shop.UID and by product_type, so orders of other users or other
     * kinds don't count.
     */
    static List<JSONObject> orders(String productType) {
        return Shop.store().where("orders", o -> Shop.UID.equals(o.getString("user_uniqid")) && productType.equals(o.getString("product_type")));
    }
}
