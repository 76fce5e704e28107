/*
 * Recycler adapter listing tip entries, each showing its topic as the title and its content text.
 * Item views come from a single layout. The holder sends clicks on both the edit icon and the
 * whole item to the base adapter's item click listener, with the clicked view and position. The
 * passed view is the only thing that tells an edit tap from an item tap.
 */
package com.zenralio.e_lap.clap.adapter;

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
import com.zenralio.e_lap.clap.bean.ClapMyTip;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapTipsTeacherListAdapter extends ClapBeasRecyclerViewAdapter {

    /**
     * Returned as the view type for every item; onCreateViewHolder inflates the same layout
     * whatever the type.
     */
    private int type = 0;
    private LayoutInflater inflater;
    private Context mContext;
    private DisplayImageOptions options;
    /**
     * 存放数据集
     */
    private ArrayList<ClapMyTip> mList;


    public ClapTipsTeacherListAdapter(Context context, ArrayList<ClapMyTip> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Swaps the reference only; RecyclerView redraws after being notified of the change.
     */
    public void setList(ArrayList<ClapMyTip> list) {
        mList = list;
    }

    /**
     * Returns the adapter's own list object, not a copy made here.
     */
    public ArrayList<ClapMyTip> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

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
                .inflate(R.layout.clap_item_my_tips_list, parent, false);
        //通过自定义的ViewHolder类找到对应的view
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // 绑定视图
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tv_title.setText(mList.get(position).topic);
        viewholder.tv_content.setText(mList.get(position).content);
        // Tags the edit icon with the bound position, so a receiver can read the position from the
        // clicked edit view.
        viewholder.iv_edit.setTag(position);

    }

    /**
     * The position indexes ClapConstant.colors and must be within that array's bounds.
     */
    public void setColor(TextView textView, int position) {
        textView.setTextColor(mContext.getResources().getColor(ClapConstant.colors[position]));
    }

    /**
     * 自定義的ViewHolder，持有每個Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.tv_title)
        TextView tv_title;                //标题
        @ViewInject(R.id.tv_content)
        TextView tv_content;                //内容
        @ViewInject(R.id.iv_edit)
        ImageView iv_edit;                //修改
        @ViewInject(R.id.ll_itme)
        RelativeLayout ll_itme;             //item整個布局


        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            x.view().inject(this, view);
            this.listener = listener;
            // Both views share this holder as listener, so both go through the same onClick with
            // their own view.
            iv_edit.setOnClickListener(this);
            ll_itme.setOnClickListener(this);
        }

        /**
         * 重写onClickListener的onClick方法，在点击事件产生时具体操作
         */
        @Override
        public void onClick(View view) {
            // With no listener, clicks are ignored; otherwise the position is read at click time.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
