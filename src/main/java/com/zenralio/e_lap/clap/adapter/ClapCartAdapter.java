/*
 * Binds shopping-cart rows for a list: each row shows a product's name, quantity, image and line
 * total, with add, subtract, delete and check controls. The four listeners are set from outside
 * and shared by every row. getView tags each control with its row position so a single listener
 * can tell which product was touched. Rows are recycled through a ViewHolder stored as the view
 * tag. The adapter only reads the list, so quantity or checked changes must be written into the
 * list elsewhere before they show.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapCartAdapter extends BaseAdapter {
    /**
     * Overwritten on each getView call, so it only refers to the row being bound at that moment.
     */
    ViewHolder viewHolder = null;
    private Context mContext;
    private List<ClapCartList> products;
    private View.OnClickListener onAddNum;
    private View.OnClickListener onSubNum;
    private View.OnClickListener onDelete;
    private CompoundButton.OnCheckedChangeListener onChecked;
    private DisplayImageOptions options;

    /**
     * Keeps the given list by reference, so later edits to it appear on the next redraw; the image
     * options with the default product drawable are built once and reused for every row.
     */
    public ClapCartAdapter(Context context, List<ClapCartList> lpps) {
        this.products = lpps;
        this.mContext = context;
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    public void setOnAddNum(View.OnClickListener onAddNum) {
        this.onAddNum = onAddNum;
    }

    public void setOnSubNum(View.OnClickListener onSubNum) {
        this.onSubNum = onSubNum;
    }

    public void setOnDelete(View.OnClickListener onDelete) {
        this.onDelete = onDelete;
    }

    public void setOnChecked(CompoundButton.OnCheckedChangeListener onChecked) {
        this.onChecked = onChecked;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when nothing can be recycled; otherwise the holder stored as
        // its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.clap_item_shopcar_product, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_add.setOnClickListener(onAddNum);
        viewHolder.tv_sub.setOnClickListener(onSubNum);
        viewHolder.tv_delete.setOnClickListener(onDelete);
        // The listener is removed before setChecked so that restoring a recycled row's checked
        // state does not fire onChecked for a change the user never made; it is attached again
        // right after.
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        viewHolder.checkbox.setChecked(products.get(position).checked);
        viewHolder.checkbox.setOnCheckedChangeListener(onChecked);
        viewHolder.tv_product_name.setText(products.get(position).product_name);
        viewHolder.tv_product_number.setText(products.get(position).product_num + "");
        // Line total is unit price times quantity, e.g. price 12.5 and quantity 3 give 37.5, which
        // DensityUtil.getDecimal turns into the shown text.
        float sum = products.get(position).product_price * products.get(position).product_num;
        viewHolder.tv_product_price.setText(DensityUtil.getDecimal(sum));
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img +
                products.get(position).product_image, viewHolder.productImage, options);
        // Position tags are refreshed on every bind because a recycled row may have shown another
        // position; the shared listeners read these tags to find the product.
        viewHolder.tv_add.setTag(Integer.valueOf(position));
        viewHolder.tv_sub.setTag(Integer.valueOf(position));
        viewHolder.tv_delete.setTag(Integer.valueOf(position));
        viewHolder.checkbox.setTag(Integer.valueOf(position));
        return convertView;
    }

    public class ViewHolder {

        @ViewInject(R.id.product_style_text)
        TextView product_style_text;

        @ViewInject(R.id.checkbox)
        CheckBox checkbox;

        @ViewInject(R.id.productImage)
        ImageView productImage;

        @ViewInject(R.id.tv_product_name)
        TextView tv_product_name;

        @ViewInject(R.id.tv_product_price)
        TextView tv_product_price;

        @ViewInject(R.id.tv_product_style)
        TextView tv_product_style;

        @ViewInject(R.id.delete)
        TextView delete;

        @ViewInject(R.id.relativeLayout1)
        RelativeLayout relativeLayout1;

        @ViewInject(R.id.tv_sub)
        TextView tv_sub;

        @ViewInject(R.id.tv_product_number)
        TextView tv_product_number;

        @ViewInject(R.id.tv_add)
        TextView tv_add;

        @ViewInject(R.id.tv_delete)
        TextView tv_delete;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
