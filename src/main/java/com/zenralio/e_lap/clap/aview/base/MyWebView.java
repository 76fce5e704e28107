package com.zenralio.e_lap.clap.aview.base;

/**
 * The page opened from a questionnaire (scan or chat message); same extras "title" and "url" as
 * ClapWebViewActivity, which does the work.
 */
public class MyWebView extends ClapWebViewActivity {
}
