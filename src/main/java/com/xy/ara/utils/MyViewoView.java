/*
 * Video view that always takes the full size its parent offers rather than keeping the video's
 * aspect ratio.
 */
package com.xy.ara.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyViewoView extends VideoView
{

	public MyViewoView(Context context)
	{
		super(context);
	}

	public MyViewoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyViewoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// 直接使用父布局给出的尺寸，不按视频比例缩放
		int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
		// The spec mode is ignored, so a wrap_content (AT_MOST) spec still takes the whole
		// available size.
		setMeasuredDimension(widthSpec, heightSpec);
	}

}
