/*
 * Backs a ListView of the products in an order, one row per product. Each row shows the image,
 * name with quantity, price, evaluation label, an optional coupon line and the remaining price.
 * Rows are recycled through a holder stored in the view tag, whose fields are filled by xUtils
 * injection. Money values are formatted through DensityUtil, and images load from the base image
 * address joined with the product's image path.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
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
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** com.zenralio.e_lap.clap.adapter
 * ＊描述：我的订单
 */
public class ClapProductOrderDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClapProduct> mList;
    private View.OnClickListener listener;
    private DisplayImageOptions options;


    public ClapProductOrderDataAdapter(Context mContext, List<ClapProduct> mList) {
        this.mContext = mContext;
        this.mList = mList;
        options = ImageLoaderUtil.getSquareImageOptions( R.drawable.clap_default_product);
    }

    public void setList(List<ClapProduct> mList) {
        this.mList = mList;
    }

    public void setOnListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public List<ClapProduct> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed, so callers read products from mList by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    private ViewHolder viewHolder;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates from the layout resource with no parent, so the root's layout params are
            // ignored.
            view = LayoutInflater.from(mContext).inflate(mContext.getResources().getLayout(R.layout.clap_item_product_list_my_order), null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both outcomes of the specification check produce the same text: the name, two spaces, an
        // x and the quantity. For example, a product_num of 2 gives the name followed by "  x2".
        if (TextUtils.isEmpty(mList.get(i).specification_name) )
            viewHolder.tv_name.setText(mList.get(i).product_name + "  x" + mList.get(i).product_num);
        else
            viewHolder.tv_name.setText(mList.get(i).product_name + "  x" + mList.get(i).product_num);
        // The unit price goes through DensityUtil.getDecimal with no currency sign, unlike the
        // coupon and total lines.
        viewHolder.tv_price.setText(DensityUtil.getDecimal(mList.get(i).price));
        // Concatenating with an empty string turns a null is_comment_name into the text "null"
        // instead of throwing.
        viewHolder.tv_evaluation.setText(""+mList.get(i).is_comment_name);
        // The row index is kept on the evaluation label, so code reading the tag can map the label
        // back to its product.
        viewHolder.tv_evaluation.setTag(i);

        ImageLoaderUtil.displayImage( ClapUrlSetting.UrlBase_img+ mList.get(i).product_image, viewHolder.iv_photo, options);
        // A product without coupon_one hides both coupon labels with INVISIBLE, which keeps their
        // space in the layout.
        if (mList.get(i).coupon_one != null) {
            viewHolder.tv_coupons_name.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons_price.setVisibility(View.VISIBLE);
            viewHolder.tv_coupons_name.setText("" + mList.get(i).coupon_one.name);
            // coupon_price goes through DensityUtil.str2flo before the minus-and-￥ prefix is
            // added.
            viewHolder.tv_coupons_price.setText( "-￥" + DensityUtil.str2flo( mList.get(i).coupon_one.coupon_price));
        } else {
            viewHolder.tv_coupons_name.setVisibility(View.INVISIBLE);
            viewHolder.tv_coupons_price.setVisibility(View.INVISIBLE);
        }
        // The remaining price is converted the same way and shown with a ￥ prefix.
        viewHolder.tv_price_all.setText( "￥" + DensityUtil.str2flo(mList.get(i).remaining_price));
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
        @ViewInject(R.id.tv_evaluation)
        TextView tv_evaluation;
        @ViewInject(R.id.rl_item)
        RelativeLayout rl_item;
        @ViewInject(R.id.tv_coupons_name)
        TextView tv_coupons_name;
        @ViewInject(R.id.tv_coupons_price)
        TextView tv_coupons_price;
        @ViewInject(R.id.ll_price)
        LinearLayout ll_price;
        @ViewInject(R.id.tv_price_all)
        TextView tv_price_all;
        @ViewInject(R.id.ll_coupons)
        LinearLayout ll_coupons;

        ViewHolder(View view) {
            // Injection binds all ten annotated views from the row, so the holder can only be used
            // after construction.
            x.view().inject(this, view);
        }
    }
}
