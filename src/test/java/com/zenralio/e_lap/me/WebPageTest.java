/*
 * Checks that each web page screen shows its title and loads the given address in its WebView.
 * Each page must use a WebViewClientH5 client and have JavaScript enabled. It reaches the pages in
 * three ways: launching MyWebView with extras, clicking a ClapClickToWebViewActivity listener, and
 * the settings agreement row. assertLoaded does the same checks for each.
 */
package com.zenralio.e_lap.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.base.MyWebView;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.listener.ClapClickToWebViewActivity;
import com.zenralio.e_lap.clap.listener.WebViewClientH5;
import com.zenralio.e_lap.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web pages load the address they are given, with their title. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends MeTest {

    @Test
    public void theWebPagesLoadTheirAddress() {
        String url = server.fileUrl("questionnaire.html");
        Activity page = AppHost.launch(intent(MyWebView.class).putExtra("title", "家长问卷").putExtra("url", url));
        assertLoaded(page, "家长问卷", url);

        Activity settings = open(ClapSettingActivity.class);
        // Builds the listener by hand and clicks it with a new View. It is expected to start
        // ClapWebViewActivity with the given title and address.
        new ClapClickToWebViewActivity("帮助", url, settings).onClick(new View(settings));
        assertLoaded(AppHost.launch(started(ClapWebViewActivity.class)), "帮助", url);

        // the agreement sits at a fixed address: the page is handed to the WebView, which alone loads it
        AppHost.click(settings.findViewById(R.id.agreement_left));
        Intent agreement = started(ClapWebViewActivity.class);
        // The test does not know the agreement's address, so it reads it from the intent the row
        // built and checks that the page loaded that value.
        assertLoaded(AppHost.launch(agreement), "用户协议", agreement.getStringExtra("url"));
    }

    /**
     * Uses the shadow WebView to read the last URL handed to loadUrl. Nothing is fetched, so this
     * confirms only what the page asked the WebView to load.
     */
    private static void assertLoaded(Activity page, String title, String url) {
        assertTrue(AppHost.texts(page).contains(title));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient() instanceof WebViewClientH5);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
