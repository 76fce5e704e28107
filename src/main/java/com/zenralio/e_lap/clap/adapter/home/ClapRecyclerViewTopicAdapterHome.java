/*
 * Adapter for a RecyclerView of topic rows: each row binds a ClapTopic's title, a follow or
 * unfollow label and its icon. Tapping the label or the icon goes to the item-click listener with
 * the row position. The list reference is kept as given and read directly by getItemCount and
 * onBindViewHolder, so it must not be null.
 */
package com.zenralio.e_lap.clap.adapter.home;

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
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 互动话题Adapter
 */
public class ClapRecyclerViewTopicAdapterHome extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapTopic> mList;
    //话题图标显示
    private DisplayImageOptions options;

    public ClapRecyclerViewTopicAdapterHome(Context mContext, ArrayList<ClapTopic> mList) {
        this.mList = mList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must call a notify
     * method or rows already bound keep showing the old data.
     */
    public void setList(ArrayList<ClapTopic> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_home_topic_list, parent, false);
        // The holder stores the listener reference current at this moment, so a listener assigned
        // after rows exist only reaches holders created later.
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewholder = (ViewHolder) holder;

        viewholder.tv_name.setText(mList.get(position).title);

        // is_track is compared as a string with the constant first, so null never throws; only
        // exactly "1" shows the unfollow label, and null or any other value shows follow.
        if("1".equals(mList.get(position).is_track)){
            viewholder.tv_choose.setText("取消关注");
        }else{
            viewholder.tv_choose.setText("关注");
        }

        // The icon field is a relative path appended to the image base URL and loaded with the
        // square options built from the default product drawable.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewholder.iv_photo_track, options);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @ViewInject(R.id.tv_choose)
        TextView tv_choose;

        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.ll_itme)
        RelativeLayout ll_itme;

        @ViewInject(R.id.iv_photo_track)
        ImageView iv_photo_track;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Injection must run before the listeners below are attached, because the annotated
            // fields are null until then.
            x.view().inject(this, view);
            tv_choose.setOnClickListener(this);
            iv_photo_track.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Both the label and the icon report here with the same position, so the listener
                // tells them apart by v.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
