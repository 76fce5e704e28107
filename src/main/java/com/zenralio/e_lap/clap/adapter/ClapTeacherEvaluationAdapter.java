/*
 * Binds each ClapTeacherEvaluation to a row of clap_item_evaluation: nickname, star rating,
 * content and creation time as text, plus the avatar loaded by ImageLoaderUtil with circle
 * options. The options are built once in the constructor and shared by every row. Row views are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherEvaluation;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户评论: 头像、昵称、星级、内容和时间
 */
public class ClapTeacherEvaluationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The wildcard type lets a list of any ClapTeacherEvaluation subclass be passed in; the
     * adapter only reads from it.
     */
    private List<? extends ClapTeacherEvaluation> mList;
    private DisplayImageOptions options;

    public ClapTeacherEvaluationAdapter(Context mContext, List<? extends ClapTeacherEvaluation> mList) {
        this.mContext = mContext;
        this.mList = mList;
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_evaluation, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All the row's fields, the avatar included, are set again on every bind, so a recycled
        // row never keeps the previous entry's text, rating or picture request.
        ClapTeacherEvaluation evaluation = mList.get(position);
        viewHolder.tv_name.setText(evaluation.nick_name);
        viewHolder.rating_evaluation.setRating(evaluation.star);
        viewHolder.tv_content.setText(evaluation.content);
        viewHolder.tv_time.setText(evaluation.created_time);
        // icon is joined to UrlBase_img by plain concatenation, with no separator added between
        // them.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + evaluation.icon, viewHolder.iv_header, options);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.rating_evaluation)
        RatingBar rating_evaluation;
        @ViewInject(R.id.tv_content)
        TextView tv_content;
        @ViewInject(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View view) {
            // xUtils fills each @ViewInject field with the child of view that has the given id.
            x.view().inject(this, view);
        }
    }
}
