/*
 * Click listener that finishes the Activity given at construction, whichever view was clicked.
 */
package com.zenralio.e_lap.clap.listener;

import android.app.Activity;
import android.view.View;

public class ClapaaaClickCancleListener implements View.OnClickListener{
	
	private final Activity activity;

	public ClapaaaClickCancleListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
