/*
 * Click handler for a com.youth.banner banner. OnBannerClick forwards the clicked position to
 * onImageClick, which looks up the ad in the list given at construction and opens the screen its
 * redirect code names. The dispatch mirrors MyImageCycleViewListener, with three differences:
 * there is no p3 case, every Intent starts from the stored context rather than a view's, and
 * nothing here displays images.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumListActivity;
import com.zenralio.e_lap.clap.aview.live.ClapLiveDataActivity;
import com.zenralio.e_lap.clap.aview.live.ClapLiveListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageDataActivity2;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import publicjar.utils.Logger;

public class MyImageCycleViewListener2 implements OnBannerListener {
	private Context mContext;
	/**
	 * Held by reference and not copied. Positions must index into this list, so it has to stay in
	 * step with the banner's data, or get throws IndexOutOfBoundsException.
	 */
	private ArrayList<ClapProductInfoAD> mListad;
	private Intent intent;

	public MyImageCycleViewListener2(Context mContext, ArrayList<ClapProductInfoAD> mListad) {
		this.mContext=mContext;
		this.mListad=mListad;
	}

	@Override
	public void OnBannerClick(int position) {
		// The banner callback supplies only a position, so onImageClick does the lookup and can
		// also be called directly.
		onImageClick(position);
	}

	public void onImageClick(int position) {
		ClapProductInfoAD info=mListad.get(position);
		// A null or empty redirect skips the switch, which would throw on a null string.
		if (TextUtils.isEmpty(info.redirect)){
			return;
		}
		Logger.d("MyImageCycleViewListener", "点击了广告位");
		switch (info.redirect) {
			case "url":
				intent =new Intent(mContext, ClapWebViewActivity.class);
				intent.putExtra("title", info.title);
				intent.putExtra("url", info.url);
				mContext.startActivity(intent);
				break;
			// Opens the store home with is_store set to false, as in the view-based listener.
			case "p1":
				intent =new Intent(mContext, ClapStoreHomeToy.class);
				intent.putExtra("is_store", false);
				mContext.startActivity(intent);
				break;
			case "p2":
				//商品详情

				ClapStoreBean clapStoreBean = new ClapStoreBean();
				clapStoreBean.product_id = info.product_id;
				clapStoreBean.product_type = info.product_type;
				intent = new Intent(mContext, ClapProductDataActivity.class);
				// NEW_TASK lets mContext be a non-Activity context for p2 and f1. The other cases
				// start without it, so they need an Activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product", clapStoreBean);
				mContext.startActivity(intent);
				break;
			case "f1":
				//论坛跳转
				ClapForumHome clapForumHome = new ClapForumHome();
				clapForumHome.title = info.title;
				clapForumHome.forum_id = info.forum_id;
				intent = new Intent(mContext, ClapForumListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product", clapForumHome);
				mContext.startActivity(intent);
				break;
			case "f2":
				//论坛详情
				intent = new Intent(mContext, ClapForumDataActivity.class);
				intent.putExtra("param", info.posting_id);
				mContext.startActivity(intent);
				break;
			case "m1":
				//列表
				intent = new Intent(mContext, ClapMyMessageListActivity.class);
				// m1 sends the ad's posting_id as its "param" extra.
				intent.putExtra("param", info.posting_id);
				mContext.startActivity(intent);
				break;
			case "m2":
				//详情
				intent = new Intent(mContext, ClapMyMessageDataActivity2.class);
				// The id comes from the ad's massage_id field.
				intent.putExtra("my_message_id", info.massage_id);
				mContext.startActivity(intent);
				break;
			case "a1":
				//列表
				intent = new Intent(mContext, ClapActivityListActivity.class);
				mContext.startActivity(intent);
				break;
			case "a2":
				//详情
				intent = new Intent(mContext, ClapLiveActivityDataActivity.class);
				intent.putExtra("activity_id", info.activity_id);
				mContext.startActivity(intent);
				break;
			case "c1":
				//列表
				intent = new Intent(mContext, ClapLiveListActivity.class);
				mContext.startActivity(intent);
				break;
			case "c2":
				//详情
				intent = new Intent(mContext, ClapLiveDataActivity.class);
				intent.putExtra("chatroom_id", info.chatroom_id);
				mContext.startActivity(intent);

				break;
			// p3 and every other unlisted code end here, so VIP product ads open nothing in this
			// listener.
			default:
				break;
		}
	}

}
