/*
 * FrameLayout that creates status overlays for loading, empty, error and no-network on demand and
 * shows at most one at a time. Each show method builds its view on first use and adds it as a
 * child. show() then sets that view VISIBLE and every other created overlay GONE; showContent
 * passes null, which hides them all. The error and no-network views share one retry listener,
 * whether they exist when it is set or are created later.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络页面的状态层：加载中、空数据、出错、无网络四种状态视图，showContent 时全部隐藏。
 * 内容视图由 BaseNetActivity / BaseNetFragment 自己显示和隐藏，这里只管状态视图。
 */
public class MultipleStateLayout extends FrameLayout {
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private TextView noNetworkView;
    /**
     * Kept so that views created after setOnErrorClickLinstener still receive the listener in
     * addText.
     */
    private View.OnClickListener onErrorClickListener;

    public MultipleStateLayout(Context context) {
        super(context);
    }

    public MultipleStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 出错和无网络视图被点击时回调（重试）
     */
    public void setOnErrorClickLinstener(View.OnClickListener listener) {
        // Applies to views that already exist; views not yet built pick up the field when created.
        onErrorClickListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
        if (noNetworkView != null) {
            noNetworkView.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            // The spinner wraps its content and is centred, while the text overlays fill the whole
            // layout.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(progressBar, params);
            loadingView = progressBar;
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            // The empty view gets a null listener, so tapping it does nothing.
            emptyView = addText("暂无数据", null);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addText("加载失败，点击重试", onErrorClickListener);
        }
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = addText("网络不可用，点击重试", onErrorClickListener);
        }
        show(noNetworkView);
    }

    public void showContent() {
        // null matches no overlay, so every existing one becomes GONE.
        show(null);
    }

    /**
     * 状态视图在第一次用到时才建，铺满整层并盖在其他子视图之上
     */
    private TextView addText(String text, View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        if (listener != null) {
            tv.setOnClickListener(listener);
        }
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    private void show(View state) {
        // Overlays not yet created are null and skipped.
        View[] states = {loadingView, emptyView, errorView, noNetworkView};
        for (View v : states) {
            if (v != null) {
                v.setVisibility(v == state ? VISIBLE : GONE);
            }
        }
    }
}
