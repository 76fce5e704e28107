/*
 * Lists the current user's replies as RecyclerView rows. Each row shows the topic author's name,
 * avatar, time and title, the topic name as a label, and the user's own comment next to the user's
 * own avatar. The user's avatar path is read from stored user info on every bind, so a change
 * there appears the next time a row is bound. Taps on the ll_forum container go to the base class
 * listener with the row position.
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
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTopicMyReplyListAdapter extends ClapBeasRecyclerViewAdapter {
	private Context mContext;
	ViewHolder viewHolder = null;
	private List<ClapTopic> mList;
	private DisplayImageOptions options_header;
	private DisplayImageOptions options;

	public ClapTopicMyReplyListAdapter(Context context, List<ClapTopic> mList) {
		this.mContext = context;
		this.mList = mList;
		// The circle options are shared by both avatars in a row.
		options_header = ImageLoaderUtil.getCircleImageOptions();
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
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
				R.layout.clap_item_topic_my_reply, parent, false);
		return new ViewHolder(view, mOnItemClickListener);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		final ViewHolder itemHolder = (ViewHolder) holder;
		itemHolder.tv_name.setText(mList.get(position).nick_name);
		itemHolder.tv_time.setText(mList.get(position).time);
		itemHolder.tv_forum_title.setText(mList.get(position).title);
		itemHolder.tv_forum_classification
				.setText(mList.get(position).topic_title);
		// Background and text color are set on every bind, overriding whatever the layout gives
		// this label.
		itemHolder.tv_forum_classification.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		itemHolder.tv_forum_classification.setTextColor(mContext.getResources().getColor(R.color.blue_1));
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+
				mList.get(position).icon, itemHolder.iv_forum_header,
				options_header);
		// Every row loads the same picture: ClapUrlSetting.UrlBase_img plus the path saved under
		// "avatars" in the stored user info.
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+
				SP.loadUserInfo(mContext, "avatars", ""), itemHolder.iv_forum_my,
				options_header);
		// The user's own comment text follows a literal "我：" prefix, marking it as the user's
		// reply.
		itemHolder.tv_forum_content.setText("我："+mList.get(position).comment);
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
		@ViewInject(R.id.iv_forum_my)
		ImageView iv_forum_my;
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
		LinearLayout ll_item_image;

		private OnRecyclerViewItemClickListener listener;

		public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
			super(view);
			// Injection assigns ll_forum, so it must run before the click listener is attached.
			x.view().inject(this, view);// 当前view就inject进去了 x.view()
			this.listener = listener;
			ll_forum.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The tapped view and the holder's position at tap time are passed on, so the
				// listener can index the list.
				listener.onItemClick(v, getPosition());
			}
		}
	}

}
