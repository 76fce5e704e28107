/*
 * Lists order lines, each with name, unit price, quantity, image, coupon reduction and line total,
 * plus a coupon selector driven by the use map, whose keys are row positions. A row with an entry
 * shows the coupon name, tinted pink and marked selected unless discount_num is exactly 1. The
 * placeholder name "选择优惠券" restores the selector's original background with white text and no
 * arrow. tv_coupons carries its row position as a tag, or -1, so the single click listener from
 * setOnListener can tell which row was tapped.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapMyCouponsListAdapter2 extends BaseAdapter {
    private ArrayList<ClapProduct> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Holder for the row currently being built. It is only meaningful during one getView call.
     */
    ViewHolder viewHolder = null;
    private int type = 0;
    /**
     * Coupon state per row, keyed by position, and must be non-null. A missing key hides that
     * row's selector.
     */
    private Map<Integer, ClapCoupons> use;

    private Drawable drawable;

    public ClapMyCouponsListAdapter2(Context mContext, List<ClapProduct> list, Map<Integer, ClapCoupons> use) {
        this.use = use;
        // The list must actually be an ArrayList, or the cast throws ClassCastException. The same
        // holds for setList.
        this.mList = (ArrayList<ClapProduct>) list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        drawable = this.mContext.getResources().getDrawable(R.drawable.clap_select_down_arrow_pink);
        drawable.setBounds(10, 10, 10, 10);
    }

    private View.OnClickListener listener;

    /**
     * Should be set before the list is shown, since each bind attaches whatever listener is
     * current, null included.
     */
    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the view, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(List<ClapProduct> mList) {
        this.mList = (ArrayList<ClapProduct>) mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows must be read from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent. The holder is kept in the view's tag for reuse.
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_couposn, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(mList.get(position).product_name);
        viewHolder.tv_prict_one.setText("单价 ：" + mList.get(position).product_price);
        viewHolder.tv_number.setText("数量 ：" + mList.get(position).product_num);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).product_image, viewHolder.iv_arrt_icon, options);
        if (use.get(position) != null) {
            viewHolder.ll_coupons.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons.setText(use.get(position).name);
            // The tag tells the click listener which row's coupon was tapped.
            viewHolder.tv_coupons.setTag(position);
            // A discount_num of exactly 1f is drawn as unselected with the normal text colour. Any
            // other value, such as 0.9f, gets the pink selected look.
            if (use.get(position).discount_num == 1f) {
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.text_color));
                viewHolder.tv_coupons.setSelected(false);
                viewHolder.iv_arrow.setSelected(false);
            } else {
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.pink_1));
                viewHolder.tv_coupons.setSelected(true);
                viewHolder.iv_arrow.setSelected(true);
            }
            if (!"选择优惠券".equals(use.get(position).name)) {
                viewHolder.tv_coupons.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            } else {

                // For the placeholder, this applies a fresh copy of the background saved when the
                // holder was built, so a recycled view drops the white background set for a real
                // coupon. The white text set next overrides the colour chosen above.
                viewHolder.tv_coupons.setBackgroundDrawable(viewHolder.couponsBg != null
                        ? viewHolder.couponsBg.newDrawable(mContext.getResources()) : null);
                viewHolder.tv_coupons.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.iv_arrow.setVisibility(View.GONE);
            }

        } else {
            viewHolder.ll_coupons.setVisibility(View.INVISIBLE);
            viewHolder.tv_coupons.setText("");
            // -1 marks a row with no coupon entry.
            viewHolder.tv_coupons.setTag(-1);
        }
        viewHolder.tv_coupons.setOnClickListener(listener);
        // Only a positive reduction is shown. A value of 0 or below leaves the field blank, so a
        // recycled view drops the old value.
        if (mList.get(position).tv_prict_coupons > 0) {
            viewHolder.tv_prict_coupons.setText("-￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_coupons));
        } else {
            viewHolder.tv_prict_coupons.setText("");
        }
        viewHolder.tv_prict_all.setText("￥" + DensityUtil.getDecimal(mList.get(position).tv_prict_all));
        return convertView;
    }

    private static class ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_prict_coupons)
        TextView tv_prict_coupons;
        @ViewInject(R.id.tv_prict_all)
        TextView tv_prict_all;
        @ViewInject(R.id.tv_prict_one)
        TextView tv_prict_one;
        @ViewInject(R.id.tv_number)
        TextView tv_number;
        @ViewInject(R.id.iv_arrt_icon)
        ImageView iv_arrt_icon;
        @ViewInject(R.id.tv_coupons)
        TextView tv_coupons;
        @ViewInject(R.id.iv_arrow)
        ImageView iv_arrow;
        @ViewInject(R.id.ll_coupons)
        LinearLayout ll_coupons;
        @ViewInject(R.id.ll_order_itme)
        LinearLayout ll_order_itme;
        /**
         * Background of tv_coupons as inflated, saved before any bind changes it.
         */
        Drawable.ConstantState couponsBg;

        ViewHolder(View view) {
            x.view().inject(this, view);
            Drawable bg = tv_coupons.getBackground();
            couponsBg = bg != null ? bg.getConstantState() : null;
        }
    }

}
