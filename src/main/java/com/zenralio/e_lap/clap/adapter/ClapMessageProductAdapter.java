/*
 * Shows product entries as rows with a title, content text and an image loaded from the image base
 * url. Rows recycle through a ViewHolder bound by xUtils injection, and one set of image options
 * is shared by every row.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapMyMessage2;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐商品消息里的商品列表: 图片、标题和介绍
 */
public class ClapMessageProductAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClapMyMessage2.ContentBean> mList;
    private DisplayImageOptions options;

    public ClapMessageProductAdapter(Context mContext, List<ClapMyMessage2.ContentBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Built once per adapter with the default product drawable and reused for every row's
        // image.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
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
        // Inflates only when no recycled view is given, and stores the holder as the tag so later
        // binds skip the view lookup.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_message_product, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, because a recycled view still shows the previous row's
        // data.
        ClapMyMessage2.ContentBean product = mList.get(position);
        viewHolder.tv_title.setText(product.title);
        viewHolder.tv_content.setText(product.content);
        // The url is the base joined directly to product.image, so image must hold only the part
        // after the base; a null image becomes the text null inside the url.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + product.image, viewHolder.iv_image, options);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_image)
        ImageView iv_image;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_content)
        TextView tv_content;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
