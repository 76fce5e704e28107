/*
 * Shows an array of drawable resource ids as a list of square images, one per row. getView
 * inflates the splash item layout only for a fresh row and sizes its image to the screen width in
 * both directions. It keeps the holder in the view's tag, and every call then only swaps the
 * image's background drawable.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.DensityUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapSplashAdapter extends BaseAdapter {
    private int[] mList;
    private Context mContext;
    ViewHolder viewHolder = null;

    public ClapSplashAdapter(Context context, int[] list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the array without notifying the list, so the caller must call notifyDataSetChanged
     * before rows change.
     */
    public void setList(int[] list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList must not be null; each entry is one row.
        return mList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_splash_image, null);
            viewHolder = new ViewHolder(convertView);
            // Height equals width, so on a 1080-pixel-wide screen the image is 1080 by 1080; this
            // runs only for new rows because recycled rows keep their params.
            int myWidth = DensityUtil.getScreenWidth(mContext);
            int myHidth = myWidth * 1;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(myWidth, myHidth);
            viewHolder.iconImage.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iconImage.setBackgroundResource(mList[position]);
        return convertView;
    }


    private static class ViewHolder {
        @ViewInject(R.id.iconImage)
        private ImageView iconImage;

        public ViewHolder(View itemView) {
            x.view().inject(this, itemView);
        }
    }

}
