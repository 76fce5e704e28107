/*
 * PinnedSectionListView with no added behaviour. Its nested adapter interface extends the
 * parent's, so adapters that implement it still pass the parent's isPinned check.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播首页用的分组悬停列表，行为同 PinnedSectionListView
 */
public class PinnedSectionMyListView extends PinnedSectionListView {

    public interface PinnedSectionListAdapter extends PinnedSectionListView.PinnedSectionListAdapter {
    }

    public PinnedSectionMyListView(Context context) {
        super(context);
    }

    public PinnedSectionMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
