/*
 * Walks the shop's browsing screens under Robolectric with a logged-in user. Each test opens a
 * screen through Shop.open, waits until a RecyclerView holds the expected number of items, lays it
 * out so that view holders exist, and clicks through to the next activity. Expected counts are
 * computed from the same products table through Shop.store(), so they follow the seed data instead
 * of fixed numbers. One test deletes rows from that table and refreshes the store fragment, to
 * check that a tapped row opens the category from the new list rather than the old one.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapStoreListAdapter3;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment;
import com.zenralio.e_lap.clap.aview.fragment.store.ClapHomeStoreFragment2;
import com.zenralio.e_lap.clap.aview.home.ClapHomeProductActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductSearchActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreClassificationActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stores, a category with its subclasses, search, the self-study courses, a coupon's products. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs before every test, since each screen loads its data for the logged-in user.
     */
    @Before
    public void login() {
        Shop.login();
    }

    /** The store rows: one per product type of the store (home's /product/new_product_list_v1). */
    static int types(String big) {
        // Filters products by product_type_big, then counts the distinct product_type values. For
        // example, products of big type "0" with types 1, 1 and 2 give 2 rows.
        return (int) Shop.store().where("products", "product_type_big", big).stream().map(p -> p.getString("product_type")).distinct().count();
    }

    @Test
    public void toyStoreListsCategoriesAndACategoryFiltersBySubclass() {
        // Keys and values are passed to Shop.open in alternating order; here is_store is false and
        // the big type "0" rows are expected.
        Activity store = Shop.open(ClapStoreHomeToy.class, "is_store", false);
        RecyclerView rows = store.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1 + types("0")));   // banner + a row per product type
        // Adapter position 0 is the banner, so list index toys - 1 belongs to position toys. With
        // types [0, 1], index 0 fails the test, toys becomes 2 and index 1 matches, so position 2
        // is tapped. If no row has type "1", get throws IndexOutOfBoundsException.
        int toys = 1;
        while (!"1".equals(((ClapStoreListAdapter3) rows.getAdapter()).getList().get(toys - 1).product_type)) {
            toys++;
        }
        // Lays the list out so that findViewHolderForAdapterPosition returns a holder instead of
        // null.
        Shop.layout(rows);
        AppHost.click(rows.findViewHolderForAdapterPosition(toys).itemView);

        ClapStoreClassificationActivity category = Shop.next(ClapStoreClassificationActivity.class);
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        // The grid shows 2 products at first and 1 after the subclass text is tapped, so the
        // subclass acts as a filter.
        assertTrue(AppHost.waitFor(() -> Shop.count(grid) == 2));
        assertTrue(Shop.shows(category, "益智玩具"));
        AppHost.clickText(category.getWindow().getDecorView(), "拼图");
        assertTrue(AppHost.waitFor(() -> Shop.count(grid) == 1));
        Shop.layout(grid);
        // The click goes to the item's inner ll_itme view, not to the item view itself.
        AppHost.click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_itme));
        ClapProductDataActivity details = Shop.next(ClapProductDataActivity.class);
        assertTrue(Shop.waitShows(details, "动物拼图"));
    }

    @Test
    public void aRowTappedAfterARefreshOpensItsNewCategory() {
        ClapStoreHomeToy store = Shop.open(ClapStoreHomeToy.class, "is_store", false);
        RecyclerView rows = store.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1 + types("0")));
        Shop.layout(rows);
        ClapStoreListAdapter3 adapter = (ClapStoreListAdapter3) rows.getAdapter();
        // Remembers the type at list index 0, which is adapter position 1, then removes every
        // big-type "0" product of that type so that a refresh drops the row.
        String gone = adapter.getList().get(0).product_type;
        Shop.store().delete("products", p -> "0".equals(p.getString("product_type_big")) && gone.equals(p.getString("product_type")));
        // Only ClapHomeStoreFragment instances in the activity's fragment manager are refreshed.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClapHomeStoreFragment) {
                ((ClapHomeStoreFragment) f).onRefresh();
            }
        }
        // The count is recomputed from the edited table, so it is one type fewer than before.
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1 + types("0")));
        Shop.layout(rows);
        AppHost.click(rows.findViewHolderForAdapterPosition(1).itemView);
        ClapStoreClassificationActivity category = Shop.next(ClapStoreClassificationActivity.class);
        // adapter is the object captured before the refresh, so this assumes the refresh reuses
        // it. get(0) then reads the new first type, and the opened category must carry that type
        // and not the deleted one.
        assertEquals(adapter.getList().get(0).product_type, category.getIntent().getStringExtra("product_type"));
    }

    @Test
    public void onlineStoreFragmentListsTheCourseCategories() {
        ClapStoreHomeActivity host = Shop.open(ClapStoreHomeActivity.class);
        RecyclerView own = host.findViewById(R.id.recyclerView);
        // The activity's own fragment lists the type "2" products before a second fragment
        // replaces R.id.frame.
        assertTrue(AppHost.waitFor(() -> Shop.count(own) == 1 + types("2")));   // the course store of its own fragment
        ClapHomeStoreFragment2 fragment = new ClapHomeStoreFragment2();
        Bundle args = new Bundle();
        args.putBoolean("isOnLine", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitNow();
        RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(rows) == 1 + types("2")));
        Shop.layout(rows);
        assertTrue(Shop.shows(host, "早教课程"));
        assertTrue(Shop.shows(host, "会员"));
    }

    @Test
    public void searchFindsByNameAndAnEmptyWordListsEverything() {
        // An empty param opens the search without a starting word.
        ClapProductSearchActivity search = Shop.open(ClapProductSearchActivity.class, "param", "");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("积木");
        AppHost.click(search.findViewById(R.id.iv_search));
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == 1));
        ((EditText) search.findViewById(R.id.search_et_input)).setText("");
        AppHost.click(search.findViewById(R.id.iv_search));
        // An empty word matches every product, but only one page of at most 10 is shown: 4
        // products give a count of 4, while 25 give 10.
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == Math.min(10, Shop.store().all("products").size())));   // a page of all
    }

    @Test
    public void selfStudyListsTheBoughtCourseAndACouponListsItsProducts() {
        ClapHomeProductActivity study = Shop.open(ClapHomeProductActivity.class);
        assertTrue(AppHost.waitFor(() -> Shop.count(study.findViewById(R.id.recyclerView)) >= 1));
        Shop.layout(study.findViewById(R.id.recyclerView));
        assertTrue(Shop.shows(study, "宝宝儿歌音频课"));

        // coupons_id chooses the coupon whose products are listed; this one is expected to list
        // exactly one.
        ClapProductListActivity products = Shop.open(ClapProductListActivity.class, "coupons_id", "3102");
        assertTrue(Shop.waitShows(products, "木质彩虹积木"));
        assertEquals(1, Shop.count(products.findViewById(R.id.recyclerView)));
    }
}
