/*
 * Displays one forum post with its comment floors in a pull-to-refresh XListView, and handles
 * likes, replies and reporting. assignViews inflates a header that holds the post. setData fills
 * that header and rebuilds the report pop-up, while setAdapter fills or refreshes the comment
 * list. Two pieces of shared state steer each action: index (-1 for the post, otherwise a position
 * in mList) decides what setLike increments. The tag on edt_send holds the target comment id, ""
 * for the post itself, and getCommentId returns it. The adapter is given mHandler, whose messages
 * pick a comment to reply to or like.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.forum.ClapForumDataFloorAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.bean.forum.ClapForumData;
import com.zenralio.e_lap.clap.bean.forum.ForumCommentBean;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapForumDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.MyEditText;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.xlistview.XListView;

@ContentView(R.layout.clap_forum_data)
public class ClapForumDataActivity extends ClapBaseSharectivity implements
		ClapIForumData, XListView.IXListViewListener {

	@ViewInject(R.id.xlistview)
	XListView xlistview;

	@ViewInject(R.id.my_expressiom)
	RelativeLayout my_expressiom;
	@ViewInject(R.id.add_expression)
	ImageView add_expression;
	@ViewInject(R.id.send_and_photo)
	RelativeLayout send_and_photo;
	@ViewInject(R.id.myGrid)
	GridView myGrid;

	/**
	 * Stays null until setData runs; getForumId, the report case and setLike all read from it.
	 */
	private ClapForumData forum_data;
	ClapForumDataFloorAdapter adapter;

	@ViewInject(R.id.edt_send)
	MyEditText edt_send;

	@ViewInject(R.id.send)
	TextView send;
	@ViewInject(R.id.bottom_send)
	RelativeLayout bottom_send;


	private RelativeLayout headLayout;
	private LinearLayout contentLayout;
	private LinearLayout ImageLayout;
	private LinearLayout postReplyMore;
	private ImageView ivHeadImage;
	private TextView tvNickName;
	private TextView tvTime;
	private TextView tvTitle;
	private TextView tvContent;

	private ImageView ivTop;
	private ImageView ivEssence;
	private LinearLayout llTopRight;

	private ImageView iv_reply;
	private ImageView iv_like;

	private ImageView ivMore;
	private TextView tv_number;

	/**
	 * The same list object is handed to the adapter, and setLike changes its entries in place
	 * before refreshing.
	 */
	private ArrayList<ForumCommentBean> mList;

	private View popupWindow_view;// 视图View

	private PopupWindow popwindow_cancle;// 弹出框

	private InputMethodManager inputManager;

	/**
	 * -1 makes setLike update the post's own like count; any other value is the comment position
	 * taken from msg.arg1 in mHandler.
	 */
	private int index = -1;
	
	/**
	 * These three are reallocated on every setData call, sized to the post's image_info list.
	 */
	String[] imageurl;
	ImageView[] images;
	int count;
	

	/**
	 * The extra "param" carries the post id that initView stores and that getID and getPostingId
	 * return.
	 */
	public static void startActivity(Context context, String param) {
		Intent intent = new Intent();
		intent.setClass(context, ClapForumDataActivity.class);
		intent.putExtra("param", param);
		context.startActivity(intent);
	}

	private ClapForumDataPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.removeHandler();
			presenter = null;
		}
	}

	@Override
	protected void setTitle() {
		settvTitleText(getResources().getString(R.string.clap_forum_data));
		setNaviLeftBackOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before finishing, using edt_send's window token.
				inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);
				finish();
			}
		});
		setTopBarColor(R.color.orange);
		setBackColor(R.color.orange_1);
	}

	@Override
	protected void assignViews() {
		super.assignViews();
		// The header is inflated without a parent and only attached when addHeaderView runs at the
		// end of this method, so every lookup below searches the header, not the activity layout.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.clap_forum_data_header, null);
		
		tvTitle = (TextView)headerView.findViewById(R.id.tv_title);
		llTopRight = (LinearLayout)headerView.findViewById(R.id.ll_top_right);
		ivTop = (ImageView)headerView.findViewById(R.id.iv_top);
		ivEssence = (ImageView)headerView.findViewById(R.id.iv_essence);
		headLayout = (RelativeLayout) headerView
				.findViewById(R.id.head_layout);
		ivHeadImage = (ImageView) headerView.findViewById(R.id.iv_head_image);
		tvTime = (TextView) headerView.findViewById(R.id.tv_time);
		tvNickName = (TextView) headerView.findViewById(R.id.tv_nick_name);
		contentLayout = (LinearLayout) headerView
				.findViewById(R.id.content_layout);
		tvContent = (TextView) headerView.findViewById(R.id.tv_content);
		ImageLayout = (LinearLayout) headerView.findViewById(R.id.Image_layout);
		
		postReplyMore = (LinearLayout) headerView.findViewById(R.id.post_reply_more);
		ivMore = (ImageView) headerView.findViewById(R.id.iv_more);
		iv_reply = (ImageView) headerView.findViewById(R.id.iv_reply);
		iv_reply.setVisibility(View.GONE);
		iv_reply.setOnClickListener(this);
		tv_number = (TextView) headerView.findViewById(R.id.tv_number);
		iv_like = (ImageView) headerView.findViewById(R.id.iv_like);
		// This activity handles the header clicks, which onClick separates by view id.
		iv_like.setOnClickListener(this);
		
		ivMore = (ImageView) headerView.findViewById(R.id.iv_more);
		ivMore.setOnClickListener(this);

		
		xlistview.addHeaderView(headerView);
		// The bottom send bar triggers presenter.addComment, which uses the text from getContent
		// and the target from getCommentId.
		bottom_send.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		param = getIntent().getStringExtra("param");
		presenter = new ClapForumDataPresenter(this, this);
		presenter.init();
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(this);
		// A footer is added up front; loadMoreComplete(false) removes it and onRefresh adds it
		// back.
		addFooterView();
		
		inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get:
			dismissNoDataDialog();
			presenter.init();
			break;
		case R.id.cle:
			dismissNoDataDialog();
			finish();
			break;
		case R.id.iv_reply:
			// setContent("") clears the text, the hint and the tag, so the next comment goes to
			// the post rather than a floor.
			setContent("");
			edt_send.setTag("");
			showKeyboard();
			break;
		case R.id.iv_like:
			// Resetting to -1 makes the following setLike raise the post's count, not a comment's.
			index = -1;
			presenter.addLikePost();
			break;
		case R.id.iv_more:
			showPop(v);
			break;
		case R.id.bottom_send:
			presenter.addComment();
			break;
		case R.id.tv_report:
			Intent intent2 = new Intent(this, ClapForumReportActivity.class);
			intent2.putExtra("posting_id", forum_data.posting_id);
			startActivity(intent2);
			popwindow_cancle.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public String getID() {
		return param;
	}

	@Override
	public void setData(Object obj) {
		super.setData(obj);
		// The report pop-up is rebuilt here, so showPop does nothing until the first setData has
		// run.
		getPopup();
		forum_data = (ClapForumData) obj;
		tvNickName.setText(forum_data.nick_name);
		tvContent.setText(forum_data.content);
		tvTime.setText(forum_data.updated_time);
		tvTitle.setText(forum_data.title);
		tv_number.setText(""+forum_data.like_count);
		ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img
				+ forum_data.icon, ivHeadImage, options_header);
		if("1".equals(forum_data.top)){
			ivTop.setVisibility(View.VISIBLE);
		}else{
			ivTop.setVisibility(View.GONE);
		}
		if("1".equals(forum_data.essence)){
			ivEssence.setVisibility(View.VISIBLE);
		}else{
			ivEssence.setVisibility(View.GONE);
		}
		// Essence is checked first, so a post flagged both essence and top gets the orange title
		// colour.
		if("1".equals(forum_data.essence)){//加精
			tvTitle.setTextColor(getResources().getColor(R.color.orange_1));
		}else if("1".equals(forum_data.top)){//置顶
			tvTitle.setTextColor(getResources().getColor(R.color.blue_1));
		}else{//正常帖
			tvTitle.setTextColor(getResources().getColor(R.color.text_color));
		}
		// Example: three image entries give count 3, URL and view arrays of length 3, and views
		// with ids 0, 1 and 2, each tagged with its own image_info entry.
		if(forum_data.image_info != null && forum_data.image_info.size()>0){
			ImageLayout.setVisibility(View.VISIBLE);
			count = forum_data.image_info.size();
			imageurl= new String[count];
			images = new ImageView[count];
			// Old image views are cleared so that a repeated setData replaces the images instead
			// of appending to them.
			ImageLayout.removeAllViews();
			for(int i=0;i<count;i++){
				imageurl[i] = ClapUrlSetting.UrlBase_img
						+ forum_data.image_info.get(i).image;
				images[i] = new ImageView(this);
				images[i].setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				images[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// mdensity is inherited; the factors give each image a 5dp top padding and no side
				// padding.
				images[i].setPadding(((int) (mdensity * 0.0F)),
						((int) (mdensity * 5.0F)), ((int) (mdensity * 0.0F)), 0);
				images[i].setId(i);
				images[i].setTag(forum_data.image_info.get(i));
				images[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
				ImageLoaderUtil.displayImage(imageurl[i], images[i], options);
				ImageLayout.addView(images[i]);
			}
		}else{
			ImageLayout.setVisibility(View.GONE);
		}
		// Giving focus to the header takes it away from edt_send, so the input box is not focused
		// when the post loads.
		headLayout.setFocusable(true);
		headLayout.setFocusableInTouchMode(true);
		headLayout.requestFocus();
	}

	@SuppressWarnings("hiding")
	@Override
	public <T> T setAdapter(ArrayList<T> list) {
		// The first call creates the adapter with mHandler and attaches it; later calls only swap
		// in the new list and redraw. The method always returns null.
		mList = (ArrayList<ForumCommentBean>) list;
		if (adapter == null) {
			adapter = new ClapForumDataFloorAdapter(ClapForumDataActivity.this, mList,mHandler);
			xlistview.setAdapter(adapter);
		}  else {
			adapter.setList(mList);
			adapter.notifyDataSetChanged();
		}
		return null;
	}
	
	 /**
	  * A message carries a ForumCommentBean in obj and its list position in arg1. what 1 starts a
	  * reply to that comment, and what 2 likes it.
	  */
	 private Handler mHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		ForumCommentBean comment = (ForumCommentBean) msg.obj;
	    		// A message without a comment is ignored and leaves index and the tag unchanged.
	    		if(comment == null) return;
	    		index = msg.arg1;
	    		// The tag is set before the switch, so both the reply path and addLikeComment see
	    		// this comment's id through getCommentId.
	    		edt_send.setTag(comment.comment_id);
	    		switch (msg.what) {
				case 1:
					edt_send.setHint("@"+ comment.nick_name +":");
					showKeyboard();
					break;
				case 2:
					presenter.addLikeComment();
					break;

				default:
					break;
				}
	    	}
	    };
	    
	    public void showKeyboard(){
			edt_send.setFocusable(true);
			edt_send.setFocusableInTouchMode(true);
			edt_send.requestFocus();
			inputManager.showSoftInput(edt_send, InputMethodManager.SHOW_FORCED);
		}
	    
	    public void showPop(View view){
	    	if(popwindow_cancle != null){
				// The pop-up opens under the anchor, moved 50dp left and 32dp up from the anchor's
				// bottom-left corner.
				popwindow_cancle.showAsDropDown(view,
						-DensityUtil.dip2px(this, 50), -DensityUtil.dip2px(this, 32));
			}
	    }

		public void getPopup() {
			popupWindow_view = getLayoutInflater().inflate(
					R.layout.dialog_pop_forum_report, null, false);
			TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
			tv_report.setOnClickListener(this);

			// The last argument makes the window focusable at construction; outside touches can
			// also dismiss it.
			popwindow_cancle = new PopupWindow(popupWindow_view,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// 设置弹出窗体可点击
			popwindow_cancle.setFocusable(true);
			popwindow_cancle.setOutsideTouchable(true);

			// 点击popwindow以外的地方消失
			popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
			// 设置弹出窗体动画效果
			popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
			// 返回键关闭弹出框
			popupWindow_view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						popwindow_cancle.dismiss();
						return true;
					}
					return false;
				}
			});
			// 触摸弹出框时关闭
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (null != popwindow_cancle && popwindow_cancle.isShowing()) {
						popwindow_cancle.dismiss();
					}

					// Returning false leaves the touch unconsumed after the dismissal.
					return false;
				}

			});
		}
		
		/**
		 * 刷新完成
		 */
		@Override
		public void refreshComplete() {
			xlistview.stopRefresh();
		}
		
		/**
		 * 更多加载完成
		 */
		@Override
		public void loadMoreComplete(boolean isHasMore) {
			// When no more pages exist, pull-to-load is switched off and the footer is removed;
			// onRefresh later restores the footer.
			if (isHasMore) {
				xlistview.setPullLoadEnable(true);
			} else {
				xlistview.setPullLoadEnable(false);
				xlistview.removeFooterView();
			}
		}
		
		public void addFooterView() {
			xlistview.addFooterView();
		}

		@Override
		public void onRefresh() {
			presenter.refresh();
			// The footer is added again so that loading more works after an earlier
			// loadMoreComplete(false) removed it.
			addFooterView();
		}

		@Override
		public void onLoadMore() {
			presenter.loadMore();
		}

		@Override
		public void setContent(String content) {
			// The hint is set to the same string as the text, which clears any "@name:" hint left
			// by a reply; the tag is reset so the target reverts to the post.
			edt_send.setText(content);
			edt_send.setHint(content);
			edt_send.setTag("");
			inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);
		}

		@Override
		public String getContent() {
			return edt_send.getText().toString();
		}

		@Override
		public String getPostingId() {
			return param;
		}

		@Override
		public String getCommentId() {
			// The tag is "" for a post-level comment, or a comment id set by mHandler; before any
			// of these is set it is null.
			return (String) edt_send.getTag();
		}

		@Override
		public String getForumId() {
			return forum_data.forum_id;
		}

		@Override
		public void setLike() {
			// Example: a post with like_count 7 shows "8"; forum_data itself is not changed. For a
			// comment, the mList entry at index gets its count raised by one and the adapter
			// redraws.
			if(index == -1){
				tv_number.setText(""+(forum_data.like_count+1));
			} else {
				mList.get(index).like_count = mList.get(index).like_count + 1;
						if(adapter != null){
							adapter.setList(mList);
							adapter.notifyDataSetChanged();
						}
			}
		}

		

		
}
