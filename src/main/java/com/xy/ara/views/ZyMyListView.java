/*
 * List view that measures itself tall enough to show all of its rows, for use inside a scrolling
 * parent. Its other overrides only call ListView.
 */
package com.xy.ara.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ZyMyListView extends ListView {

	public ZyMyListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public ZyMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ZyMyListView(Context context) {
		super(context);

	}

	/**
	 * MeasureSpec.EXACTLY
	 * 精确尺寸，当我们将控件的layout_width或layout_height指定为具体数值时如andorid:layout_width="50dp"，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸。
	 * 
	 * MeasureSpec.AT_MOST
	 * 最大尺寸，当控件的layout_width或layout_height指定为WRAP_CONTENT时，
	 * 控件大小一般随着控件的子空间或内容进行变化，此时控件尺寸只要不超过
	 * 父控件允许的最大尺寸即可。因此，此时的mode是AT_MOST，size给出了父控件允许的最大尺寸 。
	 * 
	 * MeasureSpec.UNSPECIFIED
	 * 父容器不对view有任何限制，要多大给多大，这种情况一般用于系统内部，表示一种测量的状态。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 当listView外层嵌套了一层scrollview的时候，需要对listView重新onMeasure,使其显示的完整
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		// The AT_MOST spec with a very large size lets ListView measure its rows up to that limit,
		// so its height covers all of them; the width spec passes through unchanged. Shifting
		// Integer.MAX_VALUE right by two keeps the size within the bits a MeasureSpec reserves for
		// size, leaving the top two bits for the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * This override and the ones after it delegate to ListView without changing anything.
	 */
	@Override
	public long[] getCheckItemIds() {
		return super.getCheckItemIds();
	}

	@Override
	public Drawable getDivider() {
		return super.getDivider();
	}

	@Override
	public int getDividerHeight() {
		return super.getDividerHeight();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setDivider(Drawable divider) {
		super.setDivider(divider);
	}

	@Override
	public void setDividerHeight(int height) {
		super.setDividerHeight(height);
	}

	@Override
	public void setItemsCanFocus(boolean itemsCanFocus) {
		super.setItemsCanFocus(itemsCanFocus);
	}

	@Override
	public void smoothScrollToPosition(int position) {
		super.smoothScrollToPosition(position);
	}

}
