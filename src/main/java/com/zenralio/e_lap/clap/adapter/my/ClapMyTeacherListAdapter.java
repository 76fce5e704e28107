/*
 * Adapter for a RecyclerView of the user's teachers: each row binds a ClapTeacher's real name,
 * type name, round header image, certificate image, a star-rating background, and a row background
 * chosen by the teacher's type code. A tap on the row container goes to the item-click listener
 * with the row position. The view type reported for every row is a single value set through
 * setType, while row creation always inflates the same layout whatever that value is.
 */
package com.zenralio.e_lap.clap.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的老师列表适配器
 */
public class ClapMyTeacherListAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapTeacher> mList;
    //显示老师头像和证书
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;
    /**
     * Returned by getItemViewType for all rows; it stays 0 until setType changes it.
     */
    private int type = 0;

    public ClapMyTeacherListAdapter(Context mContext, ArrayList<ClapTeacher> mList) {
        this.mList = mList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_teacher_data_certificate);
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller must trigger a refresh for
     * bound rows to change.
     */
    public void setList(ArrayList<ClapTeacher> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapTeacher> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position, so the RecyclerView treats all rows as one type and may
        // reuse any holder for any row.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_my_teacher, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tv_name.setText(mList.get(position).real_name);
        viewholder.tv_teacher_type.setText(mList.get(position).type_name);
        // The header uses circular options, while the certificate below uses square options built
        // with the certificate drawable; both paths are appended to the image base URL.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewholder.iv_header, options_header);
        //老师证书
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).teacher_profvle_image, viewholder.iv_certificate, options);
        // star is an int: for example 3 sets the three-star background, while 0 or 6 clear it, so
        // a reused row never keeps a previous teacher's stars.
        setStar(viewholder.rating_evaluation,mList.get(position).star);

        // Every branch sets a background, so a reused holder never keeps the last teacher's
        // background; for example "10" picks clap_my_teacher_bg_before, while "1", null or any
        // unlisted code falls to the default.
        if("2".equals(mList.get(position).type)){
            //销售老师背景
            viewholder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg_sales);
        }else if("10".equals(mList.get(position).type)){
            viewholder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg_before);
        }else{
            //默认老师条目背景
            viewholder.item_teacher.setBackgroundResource(R.drawable.clap_my_teacher_bg);
        }
    }

    /**
     * 星级评定图片显示
     * @param image
     * @param num
     */
    public void setStar(ImageView image, int num){

        // Only 1 to 5 set a star background. Any other value clears the image's background.
        switch (num) {
            case 1:
                image.setBackgroundResource(R.drawable.clap_star_1_x);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.clap_star_2_x);
                break;
            case 3:
                image.setBackgroundResource(R.drawable.clap_star_3_x);
                break;
            case 4:
                image.setBackgroundResource(R.drawable.clap_star_4_x);
                break;
            case 5:
                image.setBackgroundResource(R.drawable.clap_star_5_x);
                break;
            default:
                image.setBackgroundResource(0);
                break;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.iv_header)
        ImageView iv_header;

        @ViewInject(R.id.rating_evaluation)
        ImageView rating_evaluation;

        @ViewInject(R.id.iv_certificate)
        ImageView iv_certificate;

        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.item_teacher)
        RelativeLayout item_teacher;

        @ViewInject(R.id.tv_teacher_type)
        TextView tv_teacher_type;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            // Fields are injected before item_teacher gets its click handler; reversing these two
            // steps would dereference a null field.
            x.view().inject(this, view);
            this.listener = listener;
            item_teacher.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Only the row container is wired, so v is always item_teacher here.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
