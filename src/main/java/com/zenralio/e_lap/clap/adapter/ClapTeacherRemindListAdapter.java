/*
 * Recycler adapter listing teacher reminders. Each item shows the teacher's real name, the
 * reminder content, its time string and an avatar loaded from the image base URL plus the icon
 * path. Items are created from a single layout and bound by position. Clicks on the item container
 * go through the holder to the base adapter's item click listener, along with the clicked view and
 * the holder's position.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapTeacherRemind;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTeacherRemindListAdapter extends ClapBeasRecyclerViewAdapter {

    /**
     * Returned for every position; onCreateViewHolder ignores the view type and always inflates
     * the same layout.
     */
    private int type = 0;
    private LayoutInflater inflater;
    private Context mContext;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;
    /**
     * 存放数据集
     */
    private ArrayList<ClapTeacherRemind> mList;


    public ClapTeacherRemindListAdapter(Context context, ArrayList<ClapTeacherRemind> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Replaces only the reference; RecyclerView redraws after being notified of the change.
     */
    public void setList(ArrayList<ClapTeacherRemind> list) {
        mList = list;
    }

    /**
     * Returns the adapter's own list object, so edits made through it change what later binds
     * display.
     */
    public ArrayList<ClapTeacherRemind> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * All items share one type, so setType changes it for the whole list at once.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局文件
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clap_item_teacher_remind_list, parent, false);
        //通过自定义的ViewHolder类找到对应的view
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 绑定视图
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tv_name.setText(mList.get(position).real_name);
        viewholder.tv_title.setText(mList.get(position).content);
        // The time string is shown exactly as received, with no formatting.
        String time = mList.get(position).time;
        viewholder.tv_time.setText(time);

        // Uses the circle avatar options, not the square product options.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewholder.iv_teacher_header, options_header);
    }

    /**
     * The position indexes ClapConstant.colors, so it must be within that array's length, not the
     * reminder list's.
     */
    public void setColor(TextView textView, int position) {
        textView.setTextColor(mContext.getResources().getColor(ClapConstant.colors[position]));
    }

    /**
     * 自定義的ViewHolder，持有每個Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;             //item整個布局
        @ViewInject(R.id.iv_teacher_header)
        ImageView iv_teacher_header;           //头像
        @ViewInject(R.id.tv_name)
        TextView tv_name;                //名字
        @ViewInject(R.id.tv_title)
        TextView tv_title;                //标题
        @ViewInject(R.id.tv_time)
        TextView tv_time;                //时间


        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Only the whole-item container is registered for clicks.
            ll_order_itme.setOnClickListener(this);
        }

        /**
         * 重写onClickListener的onClick方法，在点击事件产生时具体操作
         */
        @Override
        public void onClick(View view) {
            // With no listener, clicks are ignored.
            if (listener != null) {
                // The position is read at click time, so it reflects where the item currently
                // sits.
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
