package com.zenralio.e_lap.clap.aview.base;

import android.webkit.WebView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.listener.WebViewClientH5;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * H5 page: shows the "title" extra in the title bar and loads the "url" extra.
 */
@ContentView(R.layout.clap_activity_webview)
public class ClapWebViewActivity extends ClapBaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    protected void setTitle() {
        settvTitleText(getIntent().getStringExtra("title"));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClientH5());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
