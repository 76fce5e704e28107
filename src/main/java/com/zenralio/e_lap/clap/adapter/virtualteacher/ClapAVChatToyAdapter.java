/*
 * Arrays.asList wraps the array without copying it, so the rows follow the array's elements and
 * their count cannot change.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;

import com.zenralio.e_lap.clap.adapter.ClapTeacherDescribeAdapter;

import java.util.Arrays;

/**
 * 视频课上要用的玩具, 每个玩具名一行(行布局与老师介绍相同)
 */
public class ClapAVChatToyAdapter extends ClapTeacherDescribeAdapter {

    public ClapAVChatToyAdapter(Context mContext, String[] toys) {
        super(mContext, Arrays.asList(toys));
    }
}
