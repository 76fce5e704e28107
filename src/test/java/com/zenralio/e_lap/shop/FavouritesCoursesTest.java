/*
 * Tests the screens that list what a user collected or bought. Collections rows are inserted into
 * the store, the store pages opened with is_collection true or false are checked by item count and
 * shown names, and one item is opened to its product details. A second test compares the course
 * list of the default user with that of another account logged in by phone number, for whom the
 * hundred-course image appears and leads to its own list and reading screen. The last test opens
 * favourites for the user and expects a refusal toast and an empty list.
 */
package com.zenralio.e_lap.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity100;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivityNew;
import com.zenralio.e_lap.clap.aview.store.ClapFavoritesListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity100;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites and courses: what the user collected or bought is listed and opens. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesCoursesTest {

    /**
     * Uses Shop.UID, so it must run after Shop.login. Rows are keyed by the id column.
     */
    static void collect(String product) {
        JSONObject row = new JSONObject();
        row.put("user_uniqid", Shop.UID);
        row.put("product_id", product);
        Shop.store().insert("collections", "id", row);
    }

    /**
     * Lays the list out, then clicks the inner ll_itme view of the item at this adapter position.
     */
    static void open(RecyclerView list, int position) {
        Shop.layout(list);
        AppHost.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_itme));
    }

    @Test
    public void collectedProductsAndBoughtCoursesAreListedInBothStorePages() {
        Shop.login();
        collect("3002");
        collect("3005");
        // This page lists only the two collected products, with no banner.
        ClapMyStoreActivity2 collection = Shop.open(ClapMyStoreActivity2.class, "is_collection", true);
        assertTrue(AppHost.waitFor(() -> Shop.count(collection.findViewById(R.id.recyclerView)) == 2));
        Shop.layout(collection.findViewById(R.id.recyclerView));
        assertTrue(Shop.shows(collection, "亲子游戏视频课"));   // the latest first
        assertTrue(Shop.shows(collection, "动物拼图"));
        // Position 0 is the product collected last, so its details must show that name.
        open(collection.findViewById(R.id.recyclerView), 0);
        assertTrue(Shop.waitShows(Shop.next(ClapProductDataActivity.class), "亲子游戏视频课"));

        ClapMyStoreActivity courses = Shop.open(ClapMyStoreActivity.class, "is_collection", false);
        assertTrue(AppHost.waitFor(() -> Shop.count(courses.findViewById(R.id.recyclerView)) == 2));   // banner + 1
        Shop.layout(courses.findViewById(R.id.recyclerView));
        assertTrue(Shop.shows(courses, "宝宝儿歌音频课"));
        ClapMyStoreActivity collected = Shop.open(ClapMyStoreActivity.class, "is_collection", true);
        // 3 matches the banner plus the two products collected above.
        assertTrue(AppHost.waitFor(() -> Shop.count(collected.findViewById(R.id.recyclerView)) == 3));
    }

    @Test
    public void myCoursesOpenInPlayModeAndTheHundredCoursesOnlyForAMember() {
        Shop.login();
        ClapMyStoreActivityNew mine = Shop.open(ClapMyStoreActivityNew.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(list) == 1));
        // The default user's page hides the hundred-course image.
        assertEquals(View.GONE, mine.findViewById(R.id.imageView_100).getVisibility());
        open(list, 0);
        ClapProductDataActivity course = Shop.next(ClapProductDataActivity.class);
        assertTrue(Shop.waitShows(course, "宝宝儿歌音频课"));
        // A bought course opens with the play bar shown and the buy bar hidden.
        assertEquals(View.VISIBLE, course.findViewById(R.id.ll_bottom_play).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.ll_bottom).getVisibility());

        // A different account, for which the hundred-course image shows once its data has loaded.
        Shop.login("13800003000");
        ClapMyStoreActivityNew member = Shop.open(ClapMyStoreActivityNew.class);
        assertTrue(AppHost.waitFor(() -> member.findViewById(R.id.imageView_100).getVisibility() == View.VISIBLE));
        AppHost.click(member.findViewById(R.id.imageView_100));
        ClapMyStoreActivity100 hundred = Shop.next(ClapMyStoreActivity100.class);
        RecyclerView courses = hundred.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> Shop.count(courses) == 2));
        // Position 1 of the two courses opens the reading screen, which must show its completion
        // text.
        open(courses, 1);
        ClapProductDataActivity100 read = Shop.next(ClapProductDataActivity100.class);
        assertTrue(Shop.waitShows(read, "点击完成"));
    }

    @Test
    public void theFavouritesListWithoutACouponShowsTheStandInsRefusal() {
        Shop.login();
        // The account extra is the user id; after the refusal toast the list stays empty.
        ClapFavoritesListActivity favourites = Shop.open(ClapFavoritesListActivity.class, "account", Shop.UID);
        assertTrue(Shop.waitToast("优惠券不存在"));
        assertEquals(0, Shop.count(favourites.findViewById(R.id.recyclerView)));
    }
}
