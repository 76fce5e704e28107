/*
 * Binds ClapTopic posts to RecyclerView rows. Each row shows the author's name, avatar and time,
 * the post title, body, label and like count, plus one large picture when the post carries images.
 * The screen width is read once in the constructor, and every bind sizes the picture to a third of
 * it. Only the ll_forum container is wired to the base class listener, which receives the tapped
 * view and the row position.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicListAdapter extends ClapBeasRecyclerViewAdapter {
	private Context mContext;
	ViewHolder viewHolder = null;
	private List<ClapTopic> mList;
	private DisplayImageOptions options_header;
	private DisplayImageOptions options;
	private int width;

	public ClapTopicListAdapter(Context context, List<ClapTopic> mList) {
		this.mContext = context;
		this.mList = mList;
		// Circle options are used for avatars, and square options with clap_default_product_big as
		// placeholder for post pictures; both are built once.
		options_header = ImageLoaderUtil.getCircleImageOptions();
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
		// Cached so each bind can derive the picture height without querying the display again.
		width = DensityUtil.getScreenWidth(mContext);
	}

	public void setList(List<ClapTopic> mList) {
		this.mList = mList;
	}

	@Override
	public int getItemCount() {
		// mList must not be null, since size() is called on it directly.
		return mList.size();
	}



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.include_home_topic, parent, false);
		return new ViewHolder(view, mOnItemClickListener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		final ViewHolder itemHolder = (ViewHolder) holder;
		itemHolder.tv_name.setText(mList.get(position).nick_name);
		itemHolder.tv_time.setText(mList.get(position).time);
		itemHolder.tv_forum_title.setText(mList.get(position).title);
		itemHolder.tv_forum_content.setText(mList.get(position).content);
		itemHolder.tv_forum_classification
				.setText(mList.get(position).label_title);
		itemHolder.tv_number.setText(mList.get(position).like_count+"");
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+
				mList.get(position).icon, itemHolder.iv_forum_header,
				options_header);
		// 存放图片布局
		ImageView[] imgs = { itemHolder.iv_forum_img_1,
				itemHolder.iv_forum_img_2, itemHolder.iv_forum_img_3 };
		// The picture fills the row's width and is a third of the screen width tall. For example,
		// a 1080px-wide screen gives a 360px-tall picture.
		int screenwidth = width / 3;
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenwidth);
		// The height is applied on every bind, even when the picture is hidden below.
		itemHolder.iv_forum_img_level.setLayoutParams(params0);
			// Only the first image_info entry is shown. A null or empty image_info sets the
			// picture to GONE, which also hides a picture a recycled holder showed before.
			if (mList.get(position).image_info != null
					&& mList.get(position).image_info.size() >= 1) {
				itemHolder.iv_forum_img_level.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).image_info.get(0).image, itemHolder.iv_forum_img_level,
						options);
			} else {
				itemHolder.iv_forum_img_level.setVisibility(View.GONE);
			}
	}


	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they do not stay with an item when the list changes.
		return position;
	}


	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		@ViewInject(R.id.rl_kid_top)
		LinearLayout rl_kid_top;

		@ViewInject(R.id.iv_forum_header)
		ImageView iv_forum_header;
		@ViewInject(R.id.tv_name)
		TextView tv_name;

		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_forum_title)
		TextView tv_forum_title;

		@ViewInject(R.id.tv_forum_content)
		TextView tv_forum_content;

		@ViewInject(R.id.tv_forum_classification)
		TextView tv_forum_classification;
		@ViewInject(R.id.ll_forum)
		LinearLayout ll_forum;
		@ViewInject(R.id.ll_item_image)
		LinearLayout ll_item_image;
		@ViewInject(R.id.iv_forum_img_1)
		ImageView iv_forum_img_1;
		@ViewInject(R.id.iv_forum_img_2)
		ImageView iv_forum_img_2;
		@ViewInject(R.id.iv_forum_img_3)
		ImageView iv_forum_img_3;
		@ViewInject(R.id.iv_forum_img_level)
		ImageView iv_forum_img_level;
		@ViewInject(R.id.iv_like)
		ImageView iv_like;
		@ViewInject(R.id.tv_number)
		TextView tv_number;

		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
			super(view);
			// Injection assigns ll_forum, so it must run before that field is used below.
			x.view().inject(this, view);// 当前view就inject进去了 x.view()
			this.listener = listener;
			ll_forum.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// getPosition gives the holder's position when tapped, so the listener can index
				// the list.
				listener.onItemClick(v, getPosition());
			}
		}
	}
	


}
