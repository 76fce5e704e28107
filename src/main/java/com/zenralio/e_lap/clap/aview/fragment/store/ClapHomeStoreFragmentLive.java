/*
 * Adds a title-bar toggle to ClapHomeStoreFragment: a vertical drag on the product list shows or
 * hides the host activity's title bar. After the base setup, initView caches the host as a
 * ClapTVHomeActivity, reads the system touch slop and shows the bar. A touch listener then
 * compares each move's y position with the press point. A downward drag of more than the slop
 * shows the bar, and an upward one hides it.
 */
package com.zenralio.e_lap.clap.aview.fragment.store;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;

import publicjar.utils.Logger;

/***
 * 列表滑动时显示或隐藏父页面的标题栏
 */
public class ClapHomeStoreFragmentLive extends ClapHomeStoreFragment  implements ClapIPublicData {

    /*表示手指放在屏幕上面时的y坐标*/
    private float mFirstY;

    /*表示手指移动时的y坐标*/
    private float mCurrentY;

    /*表示手指滑动多少个像素*/
    private int mTouchSlop;
    /**
     * Cast from getActivity() in initView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    ClapTVHomeActivity parentActivity;

    @Override
    protected void initView() {
        super.initView();

        parentActivity = (ClapTVHomeActivity) getActivity();
        // The slop is the device's scaled distance in pixels that a finger must travel before
        // movement counts as a drag.
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        // Starts with the bar visible whatever state the previous screen left it in.
        parentActivity.showOrHide(true);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                         /*手指放在屏幕上面后，手指y坐标*/
                        mFirstY = event.getY();
                        // Each move is measured from this press point, not from the previous move,
                        // so one long drag calls showOrHide on every move event.
                        break;
                    case MotionEvent.ACTION_MOVE:
                         /*手指移动时的y坐标*/
                        mCurrentY = event.getY();

                        Logger.d(TAG, (mCurrentY - mFirstY > mTouchSlop) + "");
                        Logger.d(TAG, "mFirstY" + mFirstY);
                        Logger.d(TAG, "mCurrentY" + mCurrentY);
                        Logger.d(TAG, (mCurrentY - mFirstY > mTouchSlop) + "");

                        // For example, with a slop of 24 and a press at y 100, a move to 130 (diff
                        // 30) shows the bar, a move to 110 does nothing, and a move to 70 hides
                        // it.
                        if (mCurrentY - mFirstY > mTouchSlop) {

                            Logger.d(TAG, "下滑 显示titlebar");
                            parentActivity.showOrHide(true);

                        } else if (mFirstY - mCurrentY > mTouchSlop) {
                            parentActivity.showOrHide(false);


                            Logger.d(TAG, "上滑 隐藏titlebar");

                        }


                        break;
                }
                // Returning false lets the RecyclerView still receive the event and scroll
                // normally.
                return false;
            }
        });
    }

}
