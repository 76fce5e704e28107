// Stand-in for publicjar (the maker's helper jar, not served): ListView with a pull-down refresh header and a load-more footer.
package publicjar.widget.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉到头部超过一定高度松开: onRefresh. 点击底部或上拉底部超过一定高度松开: onLoadMore.
 * 页面数据回来后调用 stopRefresh (刷新和加载更多都结束).
 */
public class XListView extends ListView {
    private static final float OFFSET_RADIO = 1.8f; // 拉动阻力
    private static final String HEADER_NORMAL = "下拉刷新";
    private static final String HEADER_READY = "松开刷新数据";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_READY = "松开载入更多";
    private static final String LOADING = "正在加载...";

    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final LinearLayout mFooterView;
    private final TextView mFooterText;
    private final int mHeaderHeight; // 松开即刷新的高度
    private final int mFooterHeight;
    private final int mPullLoadDelta; // 上拉超过此值松开即加载

    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    private float mLastY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mPullLoadDelta = (int) (50 * density);

        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderView = wrap(context, mHeaderText);
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);

        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mFooterText.setPadding(0, (int) (15 * density), 0, 0);
        mFooterView = wrap(context, mFooterText);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setFooterHeight(0);
        addFooterView();
    }

    // 外层 LinearLayout 让内部高度可以为0 (ListView 对高度0的项按内容测量)
    private static LinearLayout wrap(Context context, TextView text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        return layout;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && !mPullRefreshing) {
            setHeaderHeight(0);
        }
    }

    /**
     * true: 显示"查看更多"并结束正在进行的加载; false: 隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mPullLoading = false;
        if (enable) {
            mFooterText.setText(FOOTER_NORMAL);
            setFooterHeight(mFooterHeight);
        } else {
            mFooterText.setText("");
            setFooterHeight(0);
        }
    }

    /**
     * 数据回来后调用: 收起头部, 底部回到"查看更多"
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderText.setText(HEADER_NORMAL);
            animateHeaderTo(0);
        }
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText(FOOTER_NORMAL);
        }
    }

    /** 加上底部 (已在时不变) */
    public void addFooterView() {
        if (!mFooterAdded) {
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
    }

    /** 去掉底部 (不在时不变) */
    public void removeFooterView() {
        if (mFooterAdded) {
            removeFooterView(mFooterView);
            mFooterAdded = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = getHeaderHeight();
                int footerExtra = getFooterHeight() - mFooterHeight;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(Math.max(0, headerHeight + (int) (deltaY / OFFSET_RADIO)));
                    mHeaderText.setText(getHeaderHeight() > mHeaderHeight ? HEADER_READY : HEADER_NORMAL);
                    setSelection(0);
                } else if (mEnablePullLoad && mFooterAdded && !mPullLoading
                        && getLastVisiblePosition() == getCount() - 1 && (footerExtra > 0 || deltaY < 0)) {
                    setFooterHeight(mFooterHeight + Math.max(0, footerExtra - (int) (deltaY / OFFSET_RADIO)));
                    mFooterText.setText(getFooterHeight() - mFooterHeight > mPullLoadDelta ? FOOTER_READY : FOOTER_NORMAL);
                }
                break;
            default: // 松开
                mLastY = -1;
                if (getHeaderHeight() > 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderText.setText(LOADING);
                        animateHeaderTo(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateHeaderTo(0);
                    }
                }
                if (mEnablePullLoad && getFooterHeight() > mFooterHeight) {
                    boolean load = getFooterHeight() - mFooterHeight > mPullLoadDelta;
                    setFooterHeight(mFooterHeight);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void animateHeaderTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), height);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp.height = height;
        mHeaderText.setLayoutParams(lp);
    }

    private int getFooterHeight() {
        return mFooterText.getLayoutParams().height;
    }

    private void setFooterHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterText.getLayoutParams();
        lp.height = height;
        mFooterText.setLayoutParams(lp);
    }
}
