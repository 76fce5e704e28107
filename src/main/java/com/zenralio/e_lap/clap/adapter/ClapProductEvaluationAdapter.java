/*
 * Reuses the teacher evaluation adapter for any list whose elements are ClapTeacherEvaluation or a
 * subclass, passing both arguments straight through.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;

import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;

import java.util.List;

/**
 * 商品的用户评论, 与老师评论显示相同(ClapProductEvaluation 是 ClapTeacherEvaluation 的子类)
 */
public class ClapProductEvaluationAdapter extends ClapTeacherEvaluationAdapter {

    public ClapProductEvaluationAdapter(Context mContext, List<? extends ClapTeacherEvaluation> mList) {
        super(mContext, mList);
    }
}
