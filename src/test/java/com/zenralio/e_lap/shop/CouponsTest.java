/*
 * Tests the coupon screens for a logged-in user against coupon rows in the store. The screens
 * covered are the wallet by state, adding a coupon by code through the popup menu's search, taking
 * one from the open list, a coupon's details and product link, and using a membership coupon.
 * Small helpers find the popup, wait on the wallet's list count and type a code into the wallet
 * search. Several tests chain screens: a click records a started intent, Shop.next opens it, and
 * earlier screens stay in use for later checks.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddGetActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsDataTextActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListGetActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My coupons by state, a coupon added by its code, one taken from the open ones, and a coupon's details. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Before
    public void login() {
        Shop.login();
    }

    /**
     * Reads the most recent PopupWindow Robolectric recorded for the application, so it must
     * follow the click that shows it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the wait's result instead of asserting, so callers wrap it in assertTrue.
     */
    static boolean listed(ClapMyCouponsListActivity wallet, int count) {
        return AppHost.waitFor(() -> Shop.count(wallet.findViewById(R.id.recyclerView)) == count);
    }

    static void search(ClapMyCouponsListActivity wallet, String code) {
        ((EditText) wallet.findViewById(R.id.search_et_input)).setText(code);
        AppHost.click(wallet.findViewById(R.id.iv_search_coupons));
    }

    @Test
    public void aCodeAddsItsCouponToTheWalletAndAWrongOneIsRefused() {
        ClapMyCouponsListActivity wallet = Shop.open(ClapMyCouponsListActivity.class);
        assertTrue(listed(wallet, 1));
        Shop.layout(wallet.findViewById(R.id.recyclerView));
        assertTrue(Shop.shows(wallet, "积木8折券"));
        // The right icon opens a popup menu, and its tv_number entry reveals the search bar.
        AppHost.click(wallet.findViewById(R.id.iv_right));
        AppHost.click(popup().getContentView().findViewById(R.id.tv_number));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_search).getVisibility());
        // An unknown code only shows a toast; a known code starts the coupon's add screen.
        search(wallet, "NOPE");
        assertTrue(Shop.waitToast("优惠码无效"));

        search(wallet, "CLAP90");
        // Waits until the wallet has started an activity, because the code lookup answers after
        // the click returns.
        assertTrue(AppHost.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null));
        ClapMyCouponsAddActivity coupon = Shop.next(ClapMyCouponsAddActivity.class);
        assertTrue(Shop.shows(coupon, "全场9折券"));
        AppHost.click(coupon.findViewById(R.id.tv_right));   // 领券
        // Taking the coupon finishes the add screen and starts a new wallet listing 2 coupons, and
        // the stored row for 3101 has used "0".
        assertTrue(AppHost.waitFor(coupon::isFinishing));
        ClapMyCouponsListActivity updated = Shop.next(ClapMyCouponsListActivity.class);
        assertTrue(listed(updated, 2));
        assertEquals("0", Shop.store().find("user_coupons", "coupon_id", "3101").getString("used"));

        // A second add screen built from the same coupons_info extra checks that taking a coupon
        // already held is refused.
        ClapMyCouponsAddActivity again = Shop.open(ClapMyCouponsAddActivity.class, "coupons_info", coupon.getIntent().getSerializableExtra("coupons_info"));
        AppHost.click(again.findViewById(R.id.tv_right));
        assertTrue(Shop.waitToast("您已领取过该优惠券"));

        // The state tabs reload the same list: the overdue tab holds one coupon, and the used tab
        // holds none, shown by the empty view.
        AppHost.click(updated.findViewById(R.id.tv_conpous_overdue));
        assertTrue(listed(updated, 1));
        Shop.layout(updated.findViewById(R.id.recyclerView));
        assertTrue(Shop.shows(updated, "旧版满减券"));
        AppHost.click(updated.findViewById(R.id.tv_conpous_used));
        assertTrue(AppHost.waitFor(() -> updated.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theFirstTabLoadsTheListWhenTheFirstLoadFailed() throws Exception {
        // With the backend stopped, the first load fails. Shop.login is called before the first
        // tab is tapped, and that tap must then load the one coupon.
        AppHost.backend().stop();
        ClapMyCouponsListActivity wallet = Shop.open(ClapMyCouponsListActivity.class);
        Shop.login();
        AppHost.click(wallet.findViewById(R.id.tv_conpous_can));
        assertTrue(listed(wallet, 1));
    }

    @Test
    public void anOpenCouponIsTakenOnceFromTheOpenList() {
        ClapMyCouponsListGetActivity open = Shop.open(ClapMyCouponsListGetActivity.class);
        RecyclerView list = open.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == 1));
        Shop.layout(list);
        assertTrue(Shop.shows(open, "新人95折券"));
        // The take is confirmed through the store row for coupon 3103 rather than through the
        // screen.
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get));
        assertTrue(AppHost.waitFor(() -> Shop.store().find("user_coupons", "coupon_id", "3103") != null));

        Shop.layout(list);
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item));
        ClapMyCouponsAddGetActivity details = Shop.next(ClapMyCouponsAddGetActivity.class);
        assertTrue(Shop.waitShows(details, "新人95折券"));
        // Earlier toasts are cleared so that only the second take's answer can satisfy the wait.
        ShadowToast.reset();
        AppHost.click(details.findViewById(R.id.rl_next));   // 领取
        assertTrue(Shop.waitToast("您已领取过该优惠券"));
        // Exactly one row for 3103 shows that the refused second take inserted nothing.
        assertEquals(1, Shop.store().where("user_coupons", "coupon_id", "3103").size());
    }

    @Test
    public void aCouponShowsItsDetailsAndLeadsToTheProductItIsFor() {
        ClapMyCouponsListActivity wallet = Shop.open(ClapMyCouponsListActivity.class);
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        assertTrue(listed(wallet, 1));
        Shop.layout(list);
        AppHost.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item));
        ClapMyCouponsAddActivity coupon = Shop.next(ClapMyCouponsAddActivity.class);
        // The detail text is awaited first, and the ListView's adapter gets its own wait because
        // it is filled separately.
        assertTrue(Shop.waitShows(coupon, "使用"));
        ListView rows = coupon.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // performItemClick with a null view at position 0 calls the item listener as a tap on the
        // first row would.
        rows.performItemClick(null, 0, 0);
        ClapMyCouponsDataTextActivity text = Shop.next(ClapMyCouponsDataTextActivity.class);
        assertTrue(Shop.shows(text, "仅限木质彩虹积木，限一件。"));

        AppHost.click(coupon.findViewById(R.id.rl_next));
        ClapProductDataActivity product = Shop.next(ClapProductDataActivity.class);
        assertTrue(Shop.waitShows(product, "木质彩虹积木"));
    }

    @Test
    public void aMembershipCouponIsUsedOnceAndMakesAMember() {
        // RulesTest.received gives the user coupon 3105 before its screen opens with param and
        // is_use.
        RulesTest.received("3105");
        ClapMyCouponsAddActivity coupon = Shop.open(ClapMyCouponsAddActivity.class, "param", "3105", "is_use", "0");
        assertTrue(Shop.waitShows(coupon, "会员体验券"));
        AppHost.click(coupon.findViewById(R.id.rl_next));   // 使用
        assertTrue(AppHost.waitFor(coupon::isFinishing));
        Shop.next(ClapMyCouponsListActivity.class);
        // Using the coupon marks its row with used "1".
        assertEquals("1", Shop.store().find("user_coupons", "coupon_id", "3105").getString("used"));
        // The product is opened only after the coupon is used, so its price is loaded with the new
        // member state.
        ClapProductDataActivity details = Shop.open(ClapProductDataActivity.class, "product", ProductDetailsTest.bean("3001", "1", ""));
        assertTrue(Shop.waitShows(details, "木质彩虹积木"));
        AppHost.click(details.findViewById(R.id.tv_add_cart));
        assertEquals("￥118.00", ProductDetailsTest.chooseStyle(0, 0));   // the member price now
    }
}
