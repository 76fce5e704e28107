/*
 * Shows one forum post and its comments on a single scrolling list: a header view inflated into
 * the XListView holds the post's author, title, text, like count and images, and the rows below
 * are the comments. The ClapIForumData methods are the hooks handed to the presenter, which is
 * built with this activity as both context and view; setData fills the header, setAdapter swaps in
 * the comment list, and setLike and setContent apply action results. Two pieces of shared state
 * steer the actions. The field index is -1 when the post itself is targeted, or a comment row
 * position. The send box's tag carries the comment id being replied to or deleted, and is set from
 * messages on mHandler, which the comment adapter is given.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.topic.ClapTopicDataFloorAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumReportActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumData;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.bean.topic.TopicComment;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTopicDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.MyEditText;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.xlistview.XListView;

/**
 * 论坛内容详情页
 * Classname：ClapTopicDataActivity
 */
@ContentView(R.layout.clap_forum_data)
public class ClapTopicDataActivity extends ClapBaseActivity implements ClapIForumData, XListView.IXListViewListener {
    private RelativeLayout headLayout;
    private ImageView iv_like;
    private ImageView iv_reply;
    private ImageView ivHeadImage;
    private ImageView ivTop;
    private ImageView ivEssence;
    /**
     * One ImageView per post image, rebuilt on every setData call.
     */
    ImageView[] images;
    private TextView tvTitle, tvNickName, tvTime;
    private TextView tv_forum_classification;
    private LinearLayout ImageLayout;
    /**
     * Shows the post author's avatar next to the send box; setData loads the same URL as the
     * header avatar.
     */
    @ViewInject(R.id.iv_header_send)
    ImageView iv_header_send;
    /**
     * 评论
     */
    @ViewInject(R.id.edt_send)
    MyEditText edt_send;
    /**
     * Clicking it submits the typed comment through presenter.addComment.
     */
    @ViewInject(R.id.bottom_send)
    RelativeLayout bottom_send;
    @ViewInject(R.id.add_expression)
    ImageView add_expression;
    @ViewInject(R.id.iv_top_image)
    ImageView iv_top_image;
    @ViewInject(R.id.xlistview)
    XListView xlistview;
    @ViewInject(R.id.send_and_photo)
    RelativeLayout send_and_photo;
    @ViewInject(R.id.my_expressiom)
    RelativeLayout my_expressiom;
    @ViewInject(R.id.myGrid)
    GridView myGrid;
    /**
     * Image count and full image URLs of the loaded post, both sized to image_info in setData.
     */
    int count;
    String[] imageurl;
    /**
     * Created on the first setAdapter call and reused afterwards.
     */
    ClapTopicDataFloorAdapter adapter;

    private LinearLayout contentLayout;
    private LinearLayout postReplyMore;
    private TextView tvContent;
    private TextView tv_number;/*点赞数*/
    private LinearLayout llTopRight;
    private InputMethodManager inputManager;
    private ClapTopicDataPresenter presenter;
    /**
     * Comment list last passed to setAdapter; setLike edits its entries in place by index.
     */
    private ArrayList<TopicComment> mList;
    private View popupWindow_view;
    private PopupWindow popwindow_cancle;
    /**
     * Null until setData runs. The report click, getForumId and setLike read it, so they rely on
     * the post having been loaded.
     */
    private ClapTopic forum_data;
    private ClapDialogUtils clapDialogUtils;
    /**
     * The value -1 means the post itself rather than a comment row.
     */
    private int index = -1;//接收点赞删除的下标

    /**
     * 打开帖子详情页
     */
    public static void startActivity(Context mContext, String param) {
        // The post id travels as the "param" extra, which initView reads back.
        Intent i = new Intent();
        i.setClass(mContext, ClapTopicDataActivity.class);
        i.putExtra("param", param);
        mContext.startActivity(i);
    }

    /**
     * 点击列表子项的时候跳转到该方法（界面）
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's handler and drops the reference so the destroyed screen is not
        // kept by it.
        if (presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    /**
     * 标题栏设置
     */
    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_data));
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before leaving; inputManager is assigned in initView.
                inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);
                finish();
            }
        });
    }

    /**
     * 控件绑定
     */
    @Override
    protected void assignViews() {
        super.assignViews();
        // Inflated without a parent and then added as a list header, so the post scrolls together
        // with its comments.
        View header = LayoutInflater.from(this).inflate(R.layout.clap_activity_topic_data_header, null);
        tv_forum_classification = (TextView) header.findViewById(R.id.tv_forum_classification);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        llTopRight = (LinearLayout) header.findViewById(R.id.ll_top_right);
        ivTop = (ImageView) header.findViewById(R.id.iv_top);
        ivEssence = (ImageView) header.findViewById(R.id.iv_essence);
        headLayout = (RelativeLayout) header.findViewById(R.id.head_layout);
        ivHeadImage = (ImageView) header.findViewById(R.id.iv_head_image);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        tvNickName = (TextView) header.findViewById(R.id.tv_nick_name);
        contentLayout = (LinearLayout) header.findViewById(R.id.content_layout);
        tvContent = (TextView) header.findViewById(R.id.tv_content);
        ImageLayout = (LinearLayout) header.findViewById(R.id.Image_layout);
        postReplyMore = (LinearLayout) header.findViewById(R.id.post_reply_more);
        header.findViewById(R.id.iv_more).setOnClickListener(this);
        iv_reply = (ImageView) header.findViewById(R.id.iv_reply);
        // The reply icon is hidden, although its click case is still handled in onClick.
        iv_reply.setVisibility(View.GONE);
        iv_reply.setOnClickListener(this);
        tv_number = (TextView) header.findViewById(R.id.tv_number);
        iv_like = (ImageView) header.findViewById(R.id.iv_like);
        iv_like.setOnClickListener(this);
        // Added here, before setAdapter first attaches an adapter to the list.
        xlistview.addHeaderView(header);
        bottom_send.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        clapDialogUtils=new ClapDialogUtils(this);
        // Read before the presenter is built, because getID and getPostingId return this value.
        param = getIntent().getStringExtra("param");
        presenter = new ClapTopicDataPresenter(this, this);
        presenter.init();
        // Paging starts enabled; loadMoreComplete turns it on or off afterwards.
        xlistview.setPullLoadEnable(true);
        xlistview.setXListViewListener(this);
        addFooterView();

        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 按钮个方法点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                // Marks the like as aimed at the post, so setLike updates the header counter
                // instead of a comment row.
                index = -1;
                presenter.addLikePost();
                break;
            case R.id.iv_reply:
                // setContent clears the text, the hint and the tag, so the next comment goes to
                // the post rather than to a reply target.
                setContent("");
                edt_send.setTag("");
                showKeyboard();
                break;
            case R.id.bottom_send:
                presenter.addComment();
                break;
            case R.id.iv_more:
                showPop(v);
                break;
            // The get and cle buttons belong to the no-data dialog: retry by running
            // presenter.init again, or leave the screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.tv_report:
                Intent intent2 = new Intent(this, ClapForumReportActivity.class);
                // forum_data is set by this point, because the report popup is only built inside
                // setData.
                intent2.putExtra("posting_id", forum_data.topic_posting_id);
                startActivity(intent2);
                popwindow_cancle.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * ID提供
     * @return
     */
    @Override
    public String getID() {
        return param;
    }

    /**
     * 返回数据处理
     * @param object
     */
    @Override
    public void setData(Object object) {
        super.setData(object);
        // The report popup is rebuilt each time data arrives, so the more button does nothing
        // before the first load.
        getPopup();
        forum_data = (ClapTopic) object;
        tvNickName.setText(forum_data.nick_name);
        tvContent.setText(forum_data.content);/*帖子内容*/
        tvTime.setText(forum_data.time);
        tvTitle.setText(forum_data.title);
        tv_forum_classification.setText(forum_data.label_title);
        // Appending "" turns the count into text for the TextView.
        tv_number.setText(forum_data.like_count + "");/*点赞数*/

        // The same avatar URL feeds both the header avatar and the send-bar avatar.
        String url = ClapUrlSetting.UrlBase_img + forum_data.icon;
        ImageLoaderUtil.displayImage(url, ivHeadImage, options_header);
        ImageLoaderUtil.displayImage(url, iv_header_send, options_header);
        // Only the string "1" shows the liked icon; any other value, null included, shows the
        // unliked one.
        if ("1".equals(forum_data.is_like)) {
            iv_like.setImageResource(R.drawable.clap_topic_like_yes);/*已点赞*/
        } else {
            iv_like.setImageResource(R.drawable.clap_topic_like_no);
        }

        /**
         * 图片和视频
         */
        if (forum_data.image_info != null && forum_data.image_info.size() > 0) {/*判断是否有图片*/
            ImageLayout.setVisibility(View.VISIBLE);
            count = forum_data.image_info.size();
            imageurl = new String[count];
            images = new ImageView[count];
            // Clears thumbnails from an earlier setData call so that repeated loads do not stack
            // duplicates.
            ImageLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                imageurl[i] = ClapUrlSetting.UrlBase_img + forum_data.image_info.get(i).image;
                images[i] = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                images[i].setLayoutParams(params);
                images[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Adds only a 1dp top gap, scaled by the inherited density factor.
                images[i].setPadding((int) (0 * mdensity), (int) (1 * mdensity),
                        (int) (0 * mdensity), 0); // 设置缩略图周围的padding值
                // Each image's view id is its position in image_info.
                images[i].setId(i);
                // Every thumbnail carries the same post-level video path. Tapping any of them
                // plays that video, and when the path is null or empty the tap does nothing.
                images[i].setTag(forum_data.video_path);
                images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果是视频播放视频
                        if (!TextUtils.isEmpty((String)v.getTag())) {
                            // isLive false opens the player for a recorded video at the tagged
                            // URL.
                            intent = new Intent(mContext,SuperVideoDetailsActivity2.class);
                            intent.putExtra("isLive", false);
                            intent.putExtra("url", (String)v.getTag());
                            mContext.startActivity(intent);
                        }
                    }
                });/*点击图片*/

                ImageLoaderUtil.displayImage(imageurl[i], images[i], options);
                ImageLayout.addView(images[i]);
            }
        } else {/*否则就不显示*/
            ImageLayout.setVisibility(View.GONE);
        }
        // Moves focus onto the header once data is shown, so the send box does not hold it.
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        headLayout.requestFocus();
    }

    /**
     * 设置适配器
     * @param list
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // The unchecked cast assumes the presenter passes TopicComment items; the method always
        // returns null.
        mList = (ArrayList<TopicComment>) list;
        if (adapter == null) {
            // The adapter gets mHandler so that comment rows can send the reply and delete
            // messages handled below.
            adapter = new ClapTopicDataFloorAdapter(this, mList, mHandler);
            xlistview.setAdapter(adapter);
        } else {
            adapter.setList(mList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        edt_send.setFocusable(true);
        edt_send.setFocusableInTouchMode(true);
        edt_send.requestFocus();
        // SHOW_FORCED opens the keyboard even though the focus change here was not made by the
        // user.
        inputManager.showSoftInput(edt_send, InputMethodManager.SHOW_FORCED);
    }

    /**
     *打开弹窗
     * @param v
     */
    public void showPop(View v) {
        if (popwindow_cancle != null) {
            // Drops the menu 50dp left of and 32dp above the anchor's usual drop-down spot; it is
            // skipped while the popup has not been built yet.
            popwindow_cancle.showAsDropDown(v, -DensityUtil.dip2px(this, 50), -DensityUtil.dip2px(this, 32));
        }
    }

    /**
     *设置弹窗
     */
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_forum_report, null, false);
        TextView tv_report = (TextView) popupWindow_view.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        // A focusable window with a background drawable lets outside touches and the back key
        // close it.
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true);
        popwindow_cancle.setOutsideTouchable(true);
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle); // 设置动画
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes only the popup and is consumed, so the screen stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the dismiss.
                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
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

    @Override
    public void loadMoreComplete(boolean hasMore) {
        // When more pages exist, the footer and pull-up loading are restored; otherwise both are
        // removed.
        if (hasMore) {
            xlistview.setPullLoadEnable(true);
            xlistview.addFooterView();
        } else {
            xlistview.setPullLoadEnable(false);
            xlistview.removeFooterView();
        }
    }

    /**
     *显示底部
     */
    public void addFooterView() {
        xlistview.addFooterView();
    }

    /**
     *刷新
     */
    @Override
    public void onRefresh() {
        // The footer is re-added because an earlier load-more may have removed it.
        presenter.refresh();
        addFooterView();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * 设置评论框内容
     * @param content
     */
    @Override
    public void setContent(String content) {
        // The text and the hint get the same value, and clearing the tag drops any reply target.
        // Called with "" after a send, this resets the box to a plain post comment.
        edt_send.setText(content);
        edt_send.setHint(content);
        edt_send.setTag("");
        inputManager.hideSoftInputFromWindow(edt_send.getWindowToken(), 0);/*强制隐藏*/
    }

    @Override
    public String getContent() {
        return edt_send.getText().toString();
    }

    /**
     * 获取帖子ID
     * @return
     */
    @Override
    public String getPostingId() {
        return param;
    }

    /**
     * 获取评论ID
     * @return
     */
    @Override
    public String getCommentId() {
        // An empty tag means a comment on the post itself; otherwise it holds the id of the
        // comment being replied to or deleted.
        return (String) edt_send.getTag();
    }

    @Override
    public String getForumId() {
        return forum_data.topic_posting_id;
    }

    /**
     * 点赞成功后更新点赞数
     */
    @Override
    public void setLike() {
        // With index -1, only the header text and icon change, and forum_data.like_count keeps its
        // old value.
        if (index == -1) {
            tv_number.setText((forum_data.like_count + 1) + "");/*点赞数*/
            iv_like.setImageResource(R.drawable.clap_topic_like_yes);/*已点赞*/
        } else {
            try {
                // Like counts on comments are strings, so "4" becomes "5", while null or
                // non-numeric text throws NumberFormatException and resets to "1".
                mList.get(index).like_count = String.valueOf(Integer.parseInt(mList.get(index).like_count) + 1);
            } catch (NumberFormatException e) {
                mList.get(index).like_count = "1";
            }
            if (adapter != null) {
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接收
     * handler
     */
    private Handler mHandler = new Handler() {
        // Message 1 starts a reply to a comment, 2 deletes a comment, and 21 deletes a nested
        // reference entry. Each one stores the row position from arg1 and the target id in the
        // send box's tag.
        public void handleMessage(Message msg) {
            TopicComment.ReferenceDataBean referenceData;
            switch (msg.what) {
                case 1:
                    TopicComment data = (TopicComment) msg.obj;
                    if (data == null)
                        return;
                    index = msg.arg1;
                    edt_send.setTag(data.comment_id);/*获取评论Id*/
                    // A hint such as "@Ann:" shows whom the reply is for; the text itself is not
                    // changed.
                    edt_send.setHint("@" + data.nick_name + ":");
                    showKeyboard();
                    break;
                case 2:
                    data = (TopicComment) msg.obj;
                    if (data == null)
                        return;
                    index = msg.arg1;
                    edt_send.setTag(data.comment_id);
                    initDialogDelete();
                    break;
                case 21:
                    referenceData = (TopicComment.ReferenceDataBean) msg.obj;
                    if (referenceData == null)
                        return;
                    index = msg.arg1;
                    edt_send.setTag(referenceData.comment_id);
                    initDialogDelete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 删除评论确认
     */
    public void initDialogDelete() {/*dialog*/
        // The delete request runs only after the user confirms, using the target id that the
        // handler has just put in the send box's tag.
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteComment();
                clapDialogUtils.dismissDialog();
            }
        });
    }

}
