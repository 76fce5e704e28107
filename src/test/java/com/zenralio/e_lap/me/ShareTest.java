/*
 * Runs the share sheet twice, once from the certificate screen and once from a product page. The
 * app has no chat client to hand the picture to, so each choice ends in an install toast. Only the
 * product share adds a row to the server's "shares" collection. Each test grants storage
 * permissions first and then waits for the share sheet to show before choosing an option.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.zenralio.e_lap.R;
import com.alibaba.fastjson.JSONObject;
import com.zenralio.e_lap.clap.aview.my.ClapMyCertificateActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a picture: no WeChat or QQ client is installed, the app says so. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MeTest {

    /**
     * Grants only the storage permissions. Each test calls it first so that writing the shared
     * picture isn't stopped by a permission check.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void theCertificateIsSharedWithoutAClient() {
        grant();
        Activity certificate = open(ClapMyCertificateActivity.class);
        settle();
        AppHost.click(certificate.findViewById(R.id.tv_share));
        // waitShows waits until the sheet's title text appears on the certificate screen, so
        // choose finds the options.
        waitShows(certificate, "分享到");
        choose("微信");
        waitToast("请先安装微信客户端");
        // a picture, not a product: nothing is counted
        settle();
        assertEquals(0, server.store.all("shares").size());
    }

    /**
     * Puts a product with id "8001" in the server store, then opens its page with that id and
     * product type "1". Sharing it leaves one share row carrying the product's id.
     */
    @Test
    public void aSharedProductIsCounted() {
        grant();
        JSONObject product = new JSONObject();
        product.put("product_id", "8001");
        product.put("product_name", "亲子绘本");
        server.store.insert("products", "product_id", product);
        ClapProductDataActivity page = (ClapProductDataActivity) AppHost.launch(
                intent(ClapProductDataActivity.class).putExtra("product_id", "8001").putExtra("product_type", "1"));
        settle();
        // what its menu's share item does
        page.share(56, 44);
        waitShows(page, "分享到");
        choose("QQ");
        waitToast("请先安装QQ客户端");
        // The count is polled, because the share is recorded on the server after the toast may
        // already have appeared.
        assertTrue(waitFor(() -> server.store.all("shares").size() == 1));
        assertEquals("8001", server.store.all("shares").get(0).getString("product_id"));
    }
}
