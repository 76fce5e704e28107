/*
 * Passes null as the middle constructor argument of ClapTeacherAdapter2, keeping its rows for the
 * given teacher list.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;

import com.zenralio.e_lap.clap.bean.ClapTeacher;

import java.util.ArrayList;

/**
 * 通讯录(聊天)里的老师列表, 行与 ClapTeacherAdapter2 相同; 点击由列表页处理, 不用 Handler
 */
public class ClapTeacherAdapterFragment extends ClapTeacherAdapter2 {

    public ClapTeacherAdapterFragment(Context mContext, ArrayList<ClapTeacher> mList) {
        super(mContext, null, mList);
    }
}
