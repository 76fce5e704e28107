/*
 * WebViewClient subclass that overrides nothing, so it keeps the platform's default behaviour.
 */
package com.zenralio.e_lap.clap.listener;

import android.webkit.WebViewClient;

public class WebViewClientH5 extends WebViewClient {
}
