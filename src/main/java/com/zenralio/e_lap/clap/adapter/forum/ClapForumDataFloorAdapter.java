/*
 * Fills a ListView with forum comments ("floors"), one row per ForumCommentBean. Each row shows
 * author, content, floor number, time, like count, avatar and, when present, the quoted reply. The
 * reply and like icons post Messages to the constructor's handler. The more icon records its
 * comment in the forum field and shows a report popup that is built once in the constructor.
 * Choosing report opens ClapForumReportActivity with that comment's ids, so the more tap must come
 * before the report tap.
 */
package com.zenralio.e_lap.clap.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapForumDataFloorAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ForumCommentBean> mList;
	private Context mContext;
	ViewHolder viewHolder = null;
	private DisplayImageOptions options_header;
	private android.os.Handler mHandler;
	/**
	 * getPopup runs here, so the popup already exists before any row can call showPop.
	 */
	public ClapForumDataFloorAdapter(Context mContext, List<ForumCommentBean> mList, android.os.Handler mHandler) {
		this.mContext = mContext;
		this.mList = mList;
		this.mHandler = mHandler;
		options_header = ImageLoaderUtil.getCircleImageOptions();
		getPopup();
	}

	/**
	 * Replaces the list reference only; nothing in this method refreshes the list view.
	 */
	public void setList(List<ForumCommentBean> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if(mList==null){
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Comment whose more icon was tapped last. onClick reads it when report is chosen.
	 */
	ForumCommentBean forum;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mList!=null&&mList.size()==0){
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_empey_textview, null);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			tv_content.setText(" ");
			convertView.setTag("empty");
			return convertView;
		}
		if(convertView==null){
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_forum_data_floor, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(mList.get(position).nick_name);
		viewHolder.tv_content.setText(mList.get(position).content);
		// The floor number is followed by a suffix, e.g. floor 3 shows "3楼".
		viewHolder.tv_floor.setText(mList.get(position).floor+"楼");
		viewHolder.tv_time.setText(mList.get(position).created_time);
		// Concatenating with an empty string turns the count into text, so the CharSequence
		// overload of setText is used.
		viewHolder.tv_number.setText(mList.get(position).like_count+"");
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.iv_header, options_header);
		// Both branches set visibility, so a recycled row does not keep an earlier comment's quote
		// block.
		if(!TextUtils.isEmpty(mList.get(position).reply_nick_name)){
			viewHolder.ll_huifu.setVisibility(View.VISIBLE);
			viewHolder.tv_huifu_name.setText(mList.get(position).reply_nick_name);
			viewHolder.tv_huifu_content.setText(mList.get(position).quote);
		}else {
			viewHolder.ll_huifu.setVisibility(View.GONE);
		}
		// The tag carries this row's bean. A tap sends code 1 with that bean as obj.
		viewHolder.iv_reply.setTag(mList.get(position));
		viewHolder.iv_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1;
				message.obj = v.getTag();
				mHandler.sendMessage(message);
			}
		});
		// The tag carries the position. A tap sends code 2 with the bean as obj and the position
		// as arg1; for example, the third row sends arg1 = 2.
		viewHolder.iv_like.setTag(position);
		viewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.obj = mList.get((Integer)v.getTag());
				message.arg1 = (Integer) v.getTag();
				mHandler.sendMessage(message);
			}
		});
		// The tag carries the bean. A tap copies it into forum before showing the popup.
		viewHolder.iv_more.setTag(mList.get(position));
		viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forum =  (ForumCommentBean)v.getTag();
				showPop(v);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_content)
		TextView tv_content;
		@ViewInject(R.id.ll_huifu)
		LinearLayout ll_huifu;
		@ViewInject(R.id.tv_huifu_name)
		TextView tv_huifu_name;
		@ViewInject(R.id.tv_huifu_content)
		TextView tv_huifu_content;
		@ViewInject(R.id.tv_floor)
		TextView tv_floor;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_number)
		TextView tv_number;
		@ViewInject(R.id.iv_like)
		ImageView iv_like;
		@ViewInject(R.id.iv_reply)
		ImageView iv_reply;
		@ViewInject(R.id.ll_floor_top_time)
		LinearLayout ll_floor_top_time;
		@ViewInject(R.id.iv_more)
		ImageView iv_more;
		@ViewInject(R.id.post_reply_more)
		LinearLayout post_reply_more;
		public ViewHolder(View convertView) {
			x.view().inject(this, convertView);
		}
	}
	private PopupWindow popwindow_cancle;
	private View popupWindow_view;
	/**
	 * Reacts only to the report entry. It passes the stored comment's comment_id and posting_id,
	 * then closes the popup.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() ==R.id.tv_report){
			Intent intent = new Intent(mContext, ClapForumReportActivity.class);
			intent.putExtra("comment_id", forum.comment_id);
			intent.putExtra("posting_id",forum.posting_id);
			mContext.startActivity(intent);
			popwindow_cancle.dismiss();
		}
	}
	/**
	 * The offsets are converted from dp to pixels and shift the popup 50dp left and 32dp up from
	 * the anchor's default drop-down spot.
	 */
	public void showPop(View view) {
		if (popwindow_cancle != null)
			popwindow_cancle
					.showAsDropDown(view, -DensityUtil.dip2px(mContext, 50), -DensityUtil.dip2px(mContext, 32));
	}
	/**
	 * Builds the single report popup. It is focusable and outside-touchable, wraps its content,
	 * and the adapter handles the report text's clicks.
	 */
	public void getPopup() {
		popupWindow_view = LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_pop_forum_report, null, false);
		TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
		tv_report.setOnClickListener(this);
		popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popwindow_cancle.setFocusable(true);
		popwindow_cancle.setOutsideTouchable(true);
		popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
		popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
		// The back key closes the popup and consumes the event; other keys pass through.
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popwindow_cancle.dismiss();
					return true;
				}
				return false;
			}
		});
		// A touch reaching the popup's root view closes it. Returning false leaves the event
		// unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
					popwindow_cancle.dismiss();
				}
				return false;
			}
		});
	}
}
