/*
 * Adds title-bar helpers for activities whose layout contains the header views: a back button, a
 * title text and two right-hand image buttons. Each view is looked up by id on every call, so the
 * helpers work only after setContentView, for example from onInitFindView or onInitData.
 */
package com.xy.ara.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.utils.ZyUtils;

public abstract class ZyBaseTitleActivity extends ZyBaseActivity {

	/**
	 * 设置返回按钮
	 * 
	 * @param isShow
	 */
	protected void setBtnBack(boolean isShow) {
		ImageView imv = (ImageView) findViewById(R.id.tab_head_left);
		if (isShow) {
			imv.setVisibility(View.VISIBLE);
			imv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyboard is hidden before jumpBack finishes the activity.
					ZyUtils.hideSystemKeyBoard(mContext, v);
					jumpBack();
				}
			});
		} else {
			imv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param titleText
	 */
	protected void setTitleText(String titleText) {
		TextView tv = (TextView) findViewById(R.id.header_title);
		// A null or empty title clears the text.
		if (TextUtils.isEmpty(titleText)) {
			tv.setText("");
		} else {
			tv.setText(titleText);
		}
	}

	/**
	 * 设置右侧按钮
	 * 
	 * @param isShow
	 * @param drawableId
	 * @param listener
	 */
	protected void setBtnRight(boolean isShow, int drawableId,
							   View.OnClickListener listener) {
		// This uses tab_head_right_right, while setBtnRightToRight uses tab_head_right. In both,
		// the drawable is set as the background, not as the image source.
		ImageView imv = (ImageView) findViewById(R.id.tab_head_right_right);
		if (isShow) {
			imv.setVisibility(View.VISIBLE);
			imv.setBackgroundResource(drawableId);
			imv.setOnClickListener(listener);
		} else {
			imv.setVisibility(View.GONE);
		}
	}
	protected void setBtnRightToRight(boolean isShow, int drawableId,
									  View.OnClickListener listener) {
		ImageView imv = (ImageView) findViewById(R.id.tab_head_right);
		if (isShow) {
			imv.setVisibility(View.VISIBLE);
			imv.setBackgroundResource(drawableId);
			imv.setOnClickListener(listener);
		} else {
			imv.setVisibility(View.GONE);
		}
	}

}
