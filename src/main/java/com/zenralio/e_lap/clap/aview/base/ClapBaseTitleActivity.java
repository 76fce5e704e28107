/*
 * Holds references to title-bar views and offers setters for title text, back and right-side
 * buttons, the bottom line and click listeners. The private assignViews(view) looks these views up
 * from a root view. Each setter does nothing while its view is null, either before the lookup or
 * when the layout lacks that id.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapBaseTitleActivity {
	// 标题内容
	private TextView tvTitle;
	/**
	 * The clickable back container is separate from the arrow image inside it, so each has its own
	 * listener and visibility.
	 */
	private LinearLayout rlNaviLeftBack;
	private ImageView ivNaviLeftBack,iv_right;
	private TextView tv_left,tv_right;
	protected Intent intent;
	private View title_line;
	/** 设置标题 */
	protected void settvTitleText(String titleString){
		if (tvTitle!=null){
			tvTitle.setText(titleString);//设置标题
		}
	}
	/** 设置返回状态 */
	protected void setIvLeftBack(boolean visible){
		if (ivNaviLeftBack!= null){
			// GONE, not INVISIBLE, so the hidden view also gives up its layout space.
			ivNaviLeftBack.setVisibility(visible?View.VISIBLE:View.GONE);//设置返回按钮显示或隐藏
		}
	}
	protected void setTvLeftBack(boolean visible){
		if (tv_left!= null){
			tv_left.setVisibility(visible?View.VISIBLE:View.GONE);//设置左侧字符显示或隐藏
		}

	}
	/** 设置标题左侧返回点击事件 */
	protected void setNaviLeftBackOnClickListener(View.OnClickListener naviLeftBackOnClickListener){
		// A null listener is skipped, so this method cannot clear a listener that is already set.
		if (rlNaviLeftBack != null && naviLeftBackOnClickListener != null){
			rlNaviLeftBack.setOnClickListener(naviLeftBackOnClickListener);
		}
	}

	/** 设置标题左侧返回是否显示 */
	protected void setNaviLeftBack(boolean visible){
		if (rlNaviLeftBack != null){
			rlNaviLeftBack.setVisibility(visible?View.VISIBLE:View.GONE);//设置是否显示
		}
	}
	/** 设置标题线 */
	protected void setTitleLine(boolean visible){
		if (title_line != null){
			title_line.setVisibility(visible?View.VISIBLE:View.GONE);
		}
	}
	/** 设置标题右侧图片按钮 */
	protected void setIvRight(boolean visible,int backgroundId){
		if (iv_right != null){
			iv_right.setVisibility(visible?View.VISIBLE:View.GONE);
			// The image resource is set even when hiding, so backgroundId must be a valid drawable
			// either way.
			iv_right.setImageResource(backgroundId);
		}

	}
	/** 设置标题右侧图片按钮点击事件 */
	protected void setIvRightOnClickListener(View.OnClickListener OnClickListener){
		if (iv_right != null && OnClickListener != null){
			iv_right.setOnClickListener(OnClickListener);
		}

	}
	/** 设置标题右侧文字内容 */
	protected void setTv_rightText(String string) {
		if (tv_right!=null){
			// Setting text always makes tv_right visible; no method here hides it again.
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(string);
		}
	}
	/** 设置标题右侧文字点击事件 */
	protected void setTvRightOnClickListener(View.OnClickListener OnClickListener) {
		if (tv_right!=null && OnClickListener != null){
			tv_right.setOnClickListener(OnClickListener);
		}
	}
	/** 获取navigation对象 */
	private void assignViews(View view) {
		// findViewById returns null for ids missing from the layout, which leaves that view's
		// setters inert.
		rlNaviLeftBack = (LinearLayout) view.findViewById(R.id.rl_navi_left_back);//返回键
		ivNaviLeftBack = (ImageView) view.findViewById(R.id.iv_navi_left_back);//返回键上的箭头
		tv_left = (TextView) view.findViewById(R.id.tv_left);//取消等左侧的字符
		tvTitle = (TextView) view.findViewById(R.id.tv_title);//标题
		iv_right = (ImageView) view.findViewById(R.id.iv_right);//标题右侧图片按钮
		tv_right = (TextView) view.findViewById(R.id.tv_right);//标题右侧文字按钮
		title_line =  view.findViewById(R.id.title_line);//标题底下的线
	}

	// tag 标签
	protected final String TAG = getClass().getSimpleName();
}
