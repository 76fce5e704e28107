/*
 * Adapter for a RecyclerView of the user's kids that always shows at least one row. When kids are
 * present, each row binds a nickname, an end time, a round header and a VIP look; when there are
 * none, a single prompt row asks the user to create one. getItemCount and onBindViewHolder agree
 * on this through the list size. Taps on the row or on its buy text go to the item-click listener
 * with the position.
 */
package com.zenralio.e_lap.clap.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的-选择宝宝,宝宝添加界面RecyclerViewAdapter
 */
public class ClapRecyclerViewMyKidAdapter extends ClapBeasRecyclerViewAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClapKid> mList;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;

    private String[] nameArr;
    private Intent intent;
    public ClapRecyclerViewMyKidAdapter(Context mContext, ArrayList<ClapKid> mList) {
        this.mList = mList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        options_header = ImageLoaderUtil.getCircleImageOptions();
        nameArr = mContext.getResources().getStringArray(R.array.arr_moudlue_name);
    }

    public void setList(ArrayList<ClapKid> mList) {
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        //没有宝宝时也显示一个提示条目
        if (mList == null) return 1;
        // Worked counts: a null or empty list gives 1 (the prompt row), and three kids give 3.
        return mList.size()>=1?mList.size():1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_my_new_kid, parent, false);
        return new ViewHolder(view, mList, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewholder = (ViewHolder) holder;

        // Replacing null with an empty list lets the size checks below run; with the count of 1
        // from getItemCount, position 0 then takes the prompt branch.
        if(null==mList) mList = new ArrayList<>();

            // The three views are made visible again because a holder last used for the prompt row
            // has them hidden or gone.
            if(mList.size()>0&&mList.size()>position){
                //有宝宝，根据是否是vip显示不同背景颜色和皇冠
                viewholder.tv_name.setVisibility(View.VISIBLE);
                viewholder.tv_end_time.setVisibility(View.VISIBLE);
                viewholder.iv_header.setVisibility(View.VISIBLE);

                // Only is_vip exactly "1" counts as VIP; INVISIBLE rather than GONE for the crown
                // keeps its space, so the layout does not shift between VIP and non-VIP rows.
                if("1".equals(mList.get(position).is_vip)){
                    //显示皇冠
                    viewholder.iv_crown.setVisibility(View.VISIBLE);
                    viewholder.item_kid.setBackgroundResource(R.drawable.clap_my_rar_bg_yellow);
                }else{
                    //隐藏皇冠
                    viewholder.iv_crown.setVisibility(View.INVISIBLE);
                    viewholder.item_kid.setBackgroundResource(R.drawable.clap_my_rar_bg_blue);
                }
                viewholder.tv_name.setText(mList.get(position).nick_name);
                viewholder.tv_end_time.setText(mList.get(position).end_time);
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewholder.iv_header, options_header);

            }else{
                //没有宝宝提示添加
                viewholder.tv_end_time.setVisibility(View.GONE);
                viewholder.iv_header.setVisibility(View.INVISIBLE);
                viewholder.iv_crown.setVisibility(View.INVISIBLE);

                // tv_name carries the prompt, so it is the only text left showing on this row.
                viewholder.tv_name.setText("请去创建宝宝");
            }

    }

    /**
     * Declared as a non-static inner class, so each holder also holds a reference to its adapter
     * instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @ViewInject(R.id.iv_header)
        ImageView iv_header;

        @ViewInject(R.id.iv_crown)
        ImageView iv_crown;

        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.iv_kid_buy)
        TextView iv_kid_buy;

        @ViewInject(R.id.tv_test_number)
        TextView tv_test_number;

        @ViewInject(R.id.tv_end_time)
        TextView tv_end_time;

        @ViewInject(R.id.item_kid)
        LinearLayout item_kid;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View view, ArrayList<ClapKid> list, OnRecyclerViewItemClickListener listener) {
            super(view);
            this.listener = listener;
            // Injection comes first because item_kid and iv_kid_buy are null until it runs.
            x.view().inject(this, view);
            item_kid.setOnClickListener(this);
            iv_kid_buy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The prompt row is clickable too, so a listener receiving position 0 must check
                // the list size before reading a kid.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
