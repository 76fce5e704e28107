/*
 * Fills a ListView with a room's chat messages, each row showing "nickname:" followed by the
 * message text. Rows whose direction is "1" are drawn in gray_1, and all other rows use
 * text_color. The list is held by reference: setList stores the caller's list, and getList returns
 * the same object.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapCritualRoomMessageListAdapter extends BaseAdapter {

	private ArrayList<ClapVirtualTeacherRoom.RoomMessage> mList;
	private Context mContext;
	private int type = 0;
	/* 用户异步缓存 */
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only ever points at the holder of the row bound
	 * last.
	 */
	ViewHolder viewHolder = null;

	public ClapCritualRoomMessageListAdapter(Context context, ArrayList<ClapVirtualTeacherRoom.RoomMessage> list) {
		mList = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtil
				.getSquareImageOptions(R.drawable.clap_default_product);
	}

	/**
	 * Swaps the reference only. Call notifyDataSetChanged afterwards for the rows to update.
	 */
	public void setList(ArrayList<ClapVirtualTeacherRoom.RoomMessage> list) {
		mList = list;
	}

	public ArrayList<ClapVirtualTeacherRoom.RoomMessage> getList() {
		return mList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// The row index is also used as the id, so ids do not follow an item when the list
		// changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 获得容器
			convertView = View
					.inflate(parent.getContext(), R.layout.clap_item_critual_message, null);

			// 创建一个ViewHolder
			viewHolder = new ViewHolder(convertView);
			// 缓存viewHolder
			convertView.setTag(viewHolder);
		} else {
			// 直接获得viewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_title.setText(mList.get(position).nick_name + ":");
		viewHolder.tv_content.setText(mList.get(position).chat_content);

		// Both branches set both colours because a recycled row keeps the colours from the message
		// it showed before.
		if ("1".equals(mList.get(position).direction)) {
			viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_1));
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_1));

		} else {
			viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.text_color));
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.text_color));

		}

		return convertView;
	}

	/**
	 * 缓存，加快速度
	 *
	 */
	private static class ViewHolder {


		@ViewInject(R.id.ll_order_itme)
		LinearLayout ll_order_itme;

		@ViewInject(R.id.tv_title)
		TextView tv_title;

		@ViewInject(R.id.tv_content)
		TextView tv_content;


		/**
		 * xUtils fills the annotated fields from the inflated row view.
		 */
		public ViewHolder(View view) {
			x.view().inject(this, view);
		}
	}

}
