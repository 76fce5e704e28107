/*
 * Banner callbacks for ImageCycleView. displayImage loads each slide from a URL built on the image
 * base path. onImageClick maps an ad's redirect code to the screen it opens. Each case builds an
 * Intent from the clicked view's context, copies the ad fields that screen receives into extras,
 * and starts it. An empty redirect or an unlisted code opens nothing.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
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
import com.zenralio.e_lap.clap.aview.store.ClapProductDataVipActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import publicjar.utils.Logger;

public class MyImageCycleViewListener implements ImageCycleView.ImageCycleViewListener {

	/**
	 * Square display options built with clap_default_product_big, created once per listener and
	 * shared by every displayImage call.
	 */
	protected DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
	/**
	 * Reassigned on every click; it holds only the most recent Intent.
	 */
	private Intent intent;

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		// imageURL is joined to ClapUrlSetting.UrlBase_img by plain concatenation, so a doubled or
		// missing slash between them is not corrected.
		ImageLoaderUtil.displayImageGlide(ClapUrlSetting.UrlBase_img+imageURL, imageView, options);

	}


	@Override
	public void onImageClick(ClapProductInfoAD info, int postion, View imageView) {
		// A null or empty redirect returns here, before the switch, which would throw on a null
		// string.
		if (TextUtils.isEmpty(info.redirect)){
			return;
		}
		Logger.d("MyImageCycleViewListener", "点击了广告位");
		// Codes are matched exactly. Below, a code ending in 1 opens a list or home screen, and
		// one ending in 2 or 3 opens a single item identified by an id copied from the ad.
		switch (info.redirect) {
			case "url":
				intent =new Intent(imageView.getContext(), ClapWebViewActivity.class);
				intent.putExtra("title", info.title);
				intent.putExtra("url", info.url);
				imageView.getContext().startActivity(intent);
				break;
			// Opens the store home with is_store set to false.
			case "p1":
				intent =new Intent(imageView.getContext(), ClapStoreHomeToy.class);
				intent.putExtra("is_store", false);
				imageView.getContext().startActivity(intent);
				break;
			// Product ads wrap product_id and product_type in a new ClapStoreBean sent as the
			// "product" extra; p3 differs only in opening the VIP detail screen.
			case "p2":
				//商品详情

				ClapStoreBean clapStoreBean = new ClapStoreBean();
				clapStoreBean.product_id = info.product_id;
				clapStoreBean.product_id = info.product_id;
				clapStoreBean.product_type = info.product_type;
				intent = new Intent(imageView.getContext(), ClapProductDataActivity.class);
				// NEW_TASK lets startActivity work from a non-Activity context; only p2, p3 and f1
				// set it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product", clapStoreBean);
				imageView.getContext().startActivity(intent);
				break;
			case "p3":
				//商品详情
				ClapStoreBean clapStoreBean3 = new ClapStoreBean();
				clapStoreBean3.product_id = info.product_id;
				clapStoreBean3.product_type = info.product_type;
				intent = new Intent(imageView.getContext(), ClapProductDataVipActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product", clapStoreBean3);
				imageView.getContext().startActivity(intent);
				break;
			// The forum list reuses the "product" extra key but sends a ClapForumHome holding the
			// ad's title and forum_id.
			case "f1":
				//论坛跳转
				ClapForumHome clapForumHome = new ClapForumHome();
				clapForumHome.title = info.title;
				clapForumHome.forum_id = info.forum_id;
				intent = new Intent(imageView.getContext(), ClapForumListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("product", clapForumHome);
				imageView.getContext().startActivity(intent);
				break;
			case "f2":
				//论坛详情
				intent = new Intent(imageView.getContext(), ClapForumDataActivity.class);
				intent.putExtra("param", info.posting_id);
				imageView.getContext().startActivity(intent);
				break;
			// The message list receives posting_id under "param", the same extra the forum detail
			// case sends.
			case "m1":
				//列表
				intent = new Intent(imageView.getContext(), ClapMyMessageListActivity.class);
				intent.putExtra("param", info.posting_id);
				imageView.getContext().startActivity(intent);
				break;
			// The message detail id is read from the ad's massage_id field and sent as
			// "my_message_id".
			case "m2":
				//详情
				intent = new Intent(imageView.getContext(), ClapMyMessageDataActivity2.class);
				intent.putExtra("my_message_id", info.massage_id);
				imageView.getContext().startActivity(intent);
				break;
			case "a1":
				//列表
				intent = new Intent(imageView.getContext(), ClapActivityListActivity.class);
				imageView.getContext().startActivity(intent);
				break;
			case "a2":
				//详情
				intent = new Intent(imageView.getContext(), ClapLiveActivityDataActivity.class);
				intent.putExtra("activity_id", info.activity_id);
				imageView.getContext().startActivity(intent);
				break;
			case "c1":
				//列表
				intent = new Intent(imageView.getContext(), ClapLiveListActivity.class);
				imageView.getContext().startActivity(intent);
				break;
			case "c2":
				//详情
				intent = new Intent(imageView.getContext(), ClapLiveDataActivity.class);
				intent.putExtra("chatroom_id", info.chatroom_id);
				imageView.getContext().startActivity(intent);

				break;
			// Unlisted codes open nothing; the log line above has already been written.
			default:
				break;
		}
	}

}
