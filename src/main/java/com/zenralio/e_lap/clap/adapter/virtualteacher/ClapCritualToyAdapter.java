/*
 * Binds ClapVirtualToy entries to grid cells: each cell shows the toy name in tv_name and its
 * image. The image is loaded from UrlBase_img plus image, with square options built from
 * clap_default_product. Row views are recycled through a ViewHolder kept in the view tag. The cell
 * layout comes from layoutId, which subclasses replace to show the same data in another layout.
 */
package com.zenralio.e_lap.clap.adapter.virtualteacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 测评要用的玩具, 网格中每格一张图片和名字
 */
public class ClapCritualToyAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<ClapVirtualToy> mList;
    /**
     * Read only when a new row is inflated, so a subclass must set it in its constructor, before
     * the first getView.
     */
    protected int layoutId = R.layout.clap_item_virtual_toy;
    private DisplayImageOptions options;

    public ClapCritualToyAdapter(Context context, ArrayList<ClapVirtualToy> list) {
        mContext = context;
        mList = list;
        // Built once and shared by every cell.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
    }

    /**
     * 只换引用, 之后调用 notifyDataSetChanged() 刷新
     */
    public void setList(ArrayList<ClapVirtualToy> list) {
        mList = list;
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
        if (convertView == null) {
            // Whatever layoutId points to must contain iv_image and tv_name, since the ViewHolder
            // injects both.
            convertView = View.inflate(parent.getContext(), layoutId, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position).name);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).image, viewHolder.iv_image, options);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_image)
        ImageView iv_image;
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
