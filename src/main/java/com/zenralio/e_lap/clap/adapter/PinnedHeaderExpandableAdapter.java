/*
 * Binds groups of ClapTeacher entries to an expandable list whose current group title stays pinned
 * at the top. Group i takes its title from groupData[i] and its children from lists.get(i). Each
 * child row shows a name, a round icon and a buy button. The buy button opens a confirmation
 * dialog, and confirming it posts a Message to the handler passed in. The pinned-header callbacks
 * use the same groupData titles. A per-group click status is stored here and read back as 0 for
 * any group that was never set.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
		implements PinnedHeaderExpandableListView.HeaderAdapter {
	private PinnedHeaderExpandableListView listView;
	private String[] groupData;
	private LayoutInflater inflater;
	private ArrayList<List<ClapTeacher>> lists;
	private Context context;
	private DisplayImageOptions options;
	private ViewHolder viewHolder = null;
	private Handler mHandler;
	private ClapDialogUtils clapDialogUtils;
	/**
	 * The two collections are read in parallel by group index, so lists needs an entry for every
	 * title in groupData or getChildrenCount will throw. The inflater, the circular image options
	 * and the dialog helper are built once here and shared by every row.
	 */
	public PinnedHeaderExpandableAdapter(ArrayList<List<ClapTeacher>> lists, String[] groupData,
			Context context, PinnedHeaderExpandableListView listView,Handler mHandler) {
		this.groupData = groupData;
		this.lists = lists;
		this.context = context;
		this.listView = listView;
		this.mHandler = mHandler;
		inflater = LayoutInflater.from(this.context);
		options = ImageLoaderUtil.getCircleImageOptions();
		clapDialogUtils =  new ClapDialogUtils(context);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).get(childPosition);
	}
	/**
	 * Reuses the holder tagged on convertView when there is one, and otherwise inflates the
	 * teacher row and tags it. The viewHolder field is overwritten on every call, so it only ever
	 * refers to the row being bound.
	 */
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = View.inflate(parent.getContext(), R.layout.clap_item_teacher_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvname.setText(lists.get(groupPosition).get(childPosition).real_name);
		// This value is what the handler receives as arg2: group 1, child 2 gives 1*3+2 = 5.
		final int  location= groupPosition*3+childPosition;
		// A fresh listener is set on every bind, so a recycled row's button reports the location
		// of the data it currently shows.
		viewHolder.tvbuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping buy only opens the dialog. The message is sent, and the dialog closed,
				// from the dialog's confirm button.
				clapDialogUtils.initDialogSure("是否确认购买？", "购买", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Message code 1 with the row location in arg2; arg1 and obj are left
						// unset.
						Message message = new Message();
						message.what = 1;
						message.arg2 = location;
						mHandler.sendMessage(message);
						clapDialogUtils.dismissDialog();
					}
				});
			}
		});
		// Icon paths are stored relative and joined to UrlBase_img before loading.
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+lists.get(groupPosition).get(childPosition).icon, viewHolder.ivheader, options);
		return convertView;
	}
	public int getChildrenCount(int groupPosition) {
		return lists.get(groupPosition).size();
	}
	public Object getGroup(int groupPosition) {
		return groupData[groupPosition];
	}
	public int getGroupCount() {
		return groupData.length;
	}
	public boolean hasStableIds() {
		return true;
	}
	/**
	 * A recycled group row only has its title text rebound.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createGroupView();
		}

		ImageView groupIcon = (ImageView) convertView
				.findViewById(R.id.groupIcon);

		TextView tv = (TextView) convertView.findViewById(R.id.groupto);
		tv.setText(groupData[groupPosition]);
		return convertView;
	}
	private View createChildrenView() {
		return inflater.inflate(R.layout.clap_item_teacher_list, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.group, null);
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Returns PINNED_HEADER_PUSHED_UP for the last child of a group, PINNED_HEADER_GONE for the group
	 * row (childPosition -1) of a collapsed group, and PINNED_HEADER_VISIBLE otherwise. A group with
	 * no children has childCount - 1 == -1, so its group row is pushed up even when collapsed.
	 */
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return PINNED_HEADER_PUSHED_UP;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return PINNED_HEADER_GONE;
		} else {
			return PINNED_HEADER_VISIBLE;
		}
	}

	/**
	 * Only the title text is updated; childPosition and alpha do not affect the header here.
	 */
	@Override
	public void configureHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		String groupData = this.groupData[groupPosition];
		((TextView) header.findViewById(R.id.groupto)).setText(groupData);
	}

	/**
	 * Status per group position. A position that was never set is reported as 0 by
	 * getGroupClickStatus.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();

	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * Caches the three view lookups for a teacher row so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public final View root;
		public final TextView tvname;
		public final ImageView ivheader;
		public final TextView tvbuy;
		public ViewHolder(View root) {
			tvname = (TextView) root.findViewById(R.id.tv_name);
			ivheader = (ImageView) root.findViewById(R.id.iv_header);
			tvbuy = (TextView) root.findViewById(R.id.tv_buy);
			this.root = root;
		}
	}
}
