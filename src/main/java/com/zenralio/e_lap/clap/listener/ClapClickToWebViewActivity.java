/*
 * Click listener that opens ClapWebViewActivity, passing the title and URL given at construction
 * as the "title" and "url" extras.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;

public class ClapClickToWebViewActivity implements View.OnClickListener {
	
	private String title;
	private String url;
	private Context context;

	public ClapClickToWebViewActivity(String title, String url, Context context) {
		super();
		this.title = title;
		this.url = url;
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		// The context stored at construction is used for every click, so each click starts a new
		// instance of the web view screen from that same context.
		Intent intent = new Intent(context, ClapWebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

}
