/*
 * Renders ClapKid entries as ListView rows grouped by their type field. A title shows on the first
 * row and on each row whose type differs from the row above it. Each row shows the nickname, a
 * time text, a percentage as text and on a ClapCircleProgress ring, and a circular avatar. Row
 * views are recycled through a ViewHolder kept in the view tag, and the ring's own tag records
 * whether that ring view has already run its first animation.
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
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ClapCircleProgress;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapKidsAdapter extends BaseAdapter {
    /**
     * Never null-checked; getCount calls size() on it directly.
     */
    private List<ClapKid> mList;
    private Context mContext;
    private DisplayImageOptions options;//图片加载设置


    public ClapKidsAdapter(Context mContext, List<ClapKid> list) {
        this.mContext = mContext;
        this.mList = list;
        options = ImageLoaderUtil.getCircleImageOptions();

    }

    public void setList(List<ClapKid> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned at the start of every getView call, either to a new holder or to the one taken
     * from the recycled view.
     */
    ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates clap_item_my_kids and stores its holder as the view tag. A recycled
        // row gets its holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_kids, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
//        type=="1"属于自己
        if (position == 0) {
            String type = mList.get(position).type;
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            if ("1".equals(type)) {
                viewHolder.tv_title.setText("我的宝宝");
            } else {
                viewHolder.tv_title.setText("关联的宝宝");
            }
        }
        // Later rows show the title only when their type differs from the previous row's. For
        // types "1","1","0" the rows read "我的宝宝", hidden, "关联的宝宝". The previous row's type must be
        // non-null, since equals is called on it.
        if (position >= 1) {
            String type1 = mList.get(position -1).type;
            String type2 = mList.get(position).type;

            if (!type1.equals(type2)) {
                viewHolder.tv_title.setVisibility(View.VISIBLE);
                if ("1".equals(type2)) {
                    viewHolder.tv_title.setText("我的宝宝");
                } else {
                    viewHolder.tv_title.setText("关联的宝宝");
                }
            } else {
                viewHolder.tv_title.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);

        // Only "0" maps to "男"; any other value, null included, gives "女".
        String s = "0".equals(mList.get(position).sex) ? "男" : "女";
        viewHolder.tv_sex.setText(s);
        viewHolder.tv_birthday.setText(mList.get(position).birth_date);


        viewHolder.tv_birthday.setText(mList.get(position).test_time);
        viewHolder.tv_sex.setVisibility(View.GONE);
        // The percentage is turned into display text by concatenating it onto an empty string.
        viewHolder.tv_progress.setText("" + mList.get(position).percentage);
        // The tag marks a ring view that has already animated. On the first bind of each ring
        // view, setMainProgress2 and startCartoom(3) run and the ring is tagged "1". Later binds
        // of that recycled view call only setMainProgress.
        if ("1".equals(viewHolder.roundBar.getTag())) {
            viewHolder.roundBar.setMainProgress(mList.get(position).percentage);
        } else {
            Math.random();
            viewHolder.roundBar.setMainProgress2(mList.get(position).percentage);
            viewHolder.roundBar.startCartoom(3);
            viewHolder.roundBar.setTag("1");
        }
        // The avatar URL is UrlBase_img with the icon path appended, shown with the circular
        // options.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.iv_header, options);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_birthday)
        TextView tv_birthday;
        @ViewInject(R.id.tv_sex)
        TextView tv_sex;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.roundBar)
        ClapCircleProgress roundBar;
        @ViewInject(R.id.tv_progress)
        TextView tv_progress;

        /**
         * xUtils fills the annotated fields from the view, so each referenced id must exist in
         * clap_item_my_kids.
         */
        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


}
