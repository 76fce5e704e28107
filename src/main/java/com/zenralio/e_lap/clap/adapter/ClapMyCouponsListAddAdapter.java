/*
 * Lists coupons with name, expiry date, discount text, info text, product image and a colour band
 * drawn from each coupon's hex colour. The is_user flag decides the layout and is false unless the
 * three-argument constructor sets it. When it is false, each row hides ll_content and only the
 * last row shows the transparent bottom spacer. When it is true, those views keep their inflated
 * state. Every row reports the same view type, set by setType.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;

public class ClapMyCouponsListAddAdapter extends BaseAdapter {
    private ArrayList<ClapCoupons> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    private int type = 0;
    /**
     * Fixed at construction. The two-argument constructor leaves it false.
     */
    private boolean is_user;

    /**
     * Last parsed colour, overwritten on every row that has a valid colour.
     */
    int color;

    public ClapMyCouponsListAddAdapter(Context mContext, ArrayList<ClapCoupons> mList) {
        super();
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }


    public ClapMyCouponsListAddAdapter(Context mContext, ArrayList<ClapCoupons> mList,boolean is_user) {
        super();
        this.is_user = is_user;
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * Does not notify the view, so the caller must call notifyDataSetChanged.
     */
    public void setList(ArrayList<ClapCoupons> mList) {
        this.mList = mList;
    }

    public ArrayList<ClapCoupons> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // mList must be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn_add, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(!is_user){
            viewHolder.ll_content.setVisibility(View.GONE);
            // The spacer appears only under the final row. With 5 coupons, position 4 shows it and
            // positions 0 to 3 hide it, which also resets recycled views.
            if(position==mList.size()-1) {
                viewHolder.tv_bottom_transparent.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_bottom_transparent.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_title.setText(mList.get(position).name);
        viewHolder.tv_date.setText("有效期：" + mList.get(position).end_time);
        viewHolder.tv_discount.setText(mList.get(position).discount);
        viewHolder.tv_text_info.setText(mList.get(position).info);

        // colour is hex without the '#', e.g. "FF8800" logs 16746496 and paints #FF8800. An empty
        // or unparsable value leaves the band uncoloured, so a recycled view drops the previous
        // row's color.
        viewHolder.rl_color.setBackgroundDrawable(null);
        if (!TextUtils.isEmpty(mList.get(position).colour)) {
            try {
                // The logged value parses the same digits in base 16. An eight-digit value above
                // 7FFFFFFF, such as "FFFF8800", overflows int here and lands in the catch. The
                // band then stays uncoloured even though Color.parseColor would accept it.
                Logger.d("二进制色号", Integer.parseInt(mList.get(position).colour, 16) + "");
                color = Color.parseColor("#" + mList.get(position).colour);
                viewHolder.rl_color.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ", "  position=  " + position + "  222  " + mList.get(position).colour);
            }
        }


        // The icon is always shown and tv_right always hidden, whatever a recycled view had.
        viewHolder.iv_icon.setVisibility(View.VISIBLE);
        viewHolder.tv_right.setVisibility(View.GONE);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, viewHolder.iv_icon, options);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, 0 unless setType changed it.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_icon)
        ImageView iv_icon;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_date)
        TextView tv_date;
        @ViewInject(R.id.tv_discount)
        TextView tv_discount;
        @ViewInject(R.id.tv_get)
        TextView tv_get;
        @ViewInject(R.id.ll_content)
        LinearLayout ll_content;
        @ViewInject(R.id.tv_text_info)
        TextView tv_text_info;

        @ViewInject(R.id.tv_text_data)
        TextView tv_text_data;   //使用时间段
        @ViewInject(R.id.rl_color)
        RelativeLayout rl_color;    //优惠券背景
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;     //item 整体
        @ViewInject(R.id.tv_right)
        TextView tv_right;
        @ViewInject(R.id.tv_bottom_transparent)
        TextView tv_bottom_transparent;


        ViewHolder(View view) {
            x.view().inject(this, view);
        }

    }

}
