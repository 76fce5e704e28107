/*
 * Feeds a ListView with topic comments, each row showing the commenter's name, avatar, text and
 * time, plus a nested list of the replies in reference_data when there are any. User actions are
 * posted to the Handler passed in rather than handled here. A reply tap sends what=1 with the
 * row's TopicComment, and a delete tap sends what=2 with the TopicComment and its position in
 * arg1. A report popup is built once in the constructor and shown by showPop; its report option
 * opens ClapForumReportActivity for the comment held in the forum field. The viewHolder, rsubList,
 * topic_posting_id, comment_id and sweetReplysubAdapter fields are overwritten on every getView
 * call and hold only the last bound row's values.
 */
package com.zenralio.e_lap.clap.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.MyListView;

public class ClapTopicDataFloorAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context mContext;
	private Handler mHandler;
	ViewHolder viewHolder = null;
	private List<TopicComment> mList;
	private DisplayImageOptions options_header;
	private View popupWindow_view;
	private PopupWindow popwindow_cancle;
	TopicComment forum;

	public ClapTopicDataFloorAdapter(Context context,
			List<TopicComment> mList,Handler mHandler) {
		this.mContext = context;
		this.mList = mList;
		this.mHandler = mHandler;
		options_header = ImageLoaderUtil.getCircleImageOptions();
		// Builds the popup up front, because showPop only shows it when popwindow_cancle is
		// already set.
		getPopup();
	}

	public void setList(List<TopicComment> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; row data is read from mList by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty but non-null list gets a placeholder row tagged "empty" instead of a
		// holder-backed row. It returns before the reply and delete bindings below, which need a
		// list item.
		if (mList != null && mList.size() == 0) {
			View noDataView = View.inflate(parent.getContext(),
					R.layout.clap_item_empey_textview, null);
			TextView tv_empty = (TextView) noDataView
					.findViewById(R.id.tv_content);
			tv_empty.setText(" ");
			noDataView.setTag("empty");
			return noDataView;
		} else {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(),
						R.layout.clap_item_topic_data_floor, null);

				// 实例化类
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);

			} else {
				// getTag（）方法
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_title.setText(mList.get(position).nick_name);
			viewHolder.tv_content.setText(mList.get(position).content);
			viewHolder.tv_time.setText(mList.get(position).time);

			ImageLoaderUtil
					.displayImage(
							ClapUrlSetting.UrlBase_img
									+ mList.get(position).icon,
							viewHolder.iv_header, options_header);
		}

		// A fresh SweetReplysubAdapter is built on each bind, so a recycled row never keeps the
		// previous row's nested replies.
		rsubList = mList.get(position).reference_data;
		if (rsubList != null && rsubList.size() > 0) {
			topic_posting_id = mList.get(position).topic_posting_id;
			comment_id = mList.get(position).comment_id;
			sweetReplysubAdapter = new SweetReplysubAdapter(mContext,
					rsubList, position,  topic_posting_id,comment_id,mHandler);
			viewHolder.ll_huifu.setVisibility(View.VISIBLE);
			viewHolder.my_listview.setAdapter(sweetReplysubAdapter);
		} else {
			// The reply block is hidden explicitly because a recycled convertView may still show
			// the one from the row it last displayed.
			viewHolder.ll_huifu.setVisibility(View.GONE);
		}

		// The comment rides on the view tag, so the click sends whichever item was bound to this
		// view most recently.
		viewHolder.tv_reply.setTag(mList.get(position));
		viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message=new Message();
				message.what=1;
				message.obj=v.getTag();
				mHandler.sendMessage(message);
			}
		});
		
		// Delete is offered only when the delete flag is exactly "1"; any other value, null
		// included, hides it.
		if("1".equals(mList.get(position).delete)){
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_delete.setVisibility(View.GONE);
		}
		// The position is stored as an Integer tag and read back on click to fetch the comment and
		// fill arg1. For example, tapping delete on the third row sends arg1 = 2.
		viewHolder.tv_delete.setTag(position);
		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message=new Message();
				message.what=2;
				message.obj=mList.get((Integer)v.getTag());
				message.arg1=(Integer)v.getTag();
				mHandler.sendMessage(message);
			}
		});
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_report:
			Intent intent2 = new Intent(mContext, ClapForumReportActivity.class);
			// forum must already hold the target comment when the report option is tapped, since
			// its comment_id goes into the intent.
			intent2.putExtra("comment_id", forum.comment_id);
			mContext.startActivity(intent2);
			// The popup is dismissed after the report screen starts, so it does not stay over the
			// list.
			popwindow_cancle.dismiss();
			break;

		default:
			break;
		}
	}

	public void showPop(View parent) {
		if (popwindow_cancle != null) {
			// Places the popup 50dp left of and 32dp above the anchor's bottom-left corner, with
			// both offsets converted to pixels by DensityUtil.dip2px.
			popwindow_cancle.showAsDropDown(parent, -DensityUtil.dip2px(
					mContext, 50), -DensityUtil.dip2px(mContext,
					32));
		}

	}
	public void getPopup() {
		popupWindow_view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_pop_forum_report, null, false);
		TextView tv_report = (TextView) popupWindow_view
				.findViewById(R.id.tv_report);
		tv_report.setOnClickListener(this);
		// 创建PopupWindow对象
		popwindow_cancle = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 需要设置一下此参数，点击外边可消失
		popwindow_cancle.setFocusable(true);
		// 设置点击窗口外边窗口消失
		popwindow_cancle.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
		popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);

		// The back key on the popup content closes the popup and consumes the event.
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					popwindow_cancle.dismiss();
					return true;
				}
				return false;
			}
		});
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Any touch reaching the content view closes a showing popup, and returning false
				// leaves the event unconsumed.
				if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
					popwindow_cancle.dismiss();
				}

				return false;
			}
		});
	}

	static class ViewHolder {
		@ViewInject(R.id.iv_header)
		ImageView iv_header;
		@ViewInject(R.id.tv_title)
		TextView tv_title;
		@ViewInject(R.id.tv_content)
		TextView tv_content;
		@ViewInject(R.id.tv_time)
		TextView tv_time;
		@ViewInject(R.id.tv_reply)
		TextView tv_reply;
		@ViewInject(R.id.ll_item)
		LinearLayout ll_item;
		@ViewInject(R.id.ll_huifu)
		LinearLayout ll_huifu;
		@ViewInject(R.id.ll_floor_top_time)
		LinearLayout ll_floor_top_time;
		@ViewInject(R.id.my_listview)
		MyListView my_listview;
		@ViewInject(R.id.tv_delete)
		TextView tv_delete;

		@ViewInject(R.id.iv_like)
		ImageView iv_like;

		@ViewInject(R.id.tv_floor)
		TextView tv_floor;
		@ViewInject(R.id.tv_huifu_name)
		TextView tv_huifu_name;
		@ViewInject(R.id.tv_huifu_content)
		TextView tv_huifu_content;

		ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}
	SweetReplysubAdapter sweetReplysubAdapter;
	String topic_posting_id;
	String comment_id;
	private List<TopicComment.ReferenceDataBean> rsubList;

}
