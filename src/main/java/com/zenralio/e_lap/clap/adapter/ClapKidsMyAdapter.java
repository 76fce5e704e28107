/*
 * Renders ClapKid entries as ListView rows with nickname, sex, birth date and a circular avatar.
 * Rows are grouped by the type field: a divider view is shown on a row only where its type differs
 * from the row before it. Views are recycled through a ViewHolder stored as the row's tag.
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

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapKidsMyAdapter extends BaseAdapter {
    private List<ClapKid> mList;
    private Context mContext;
    private DisplayImageOptions options;//图片加载设置



    public ClapKidsMyAdapter(Context mContext, List<ClapKid> list) {
        this.mContext = mContext;
        this.mList = list;
        options = ImageLoaderUtil.getCircleImageOptions();
    }

    public void setList(List<ClapKid> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Needs a non-null list, since size() is called without a check.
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

    ViewHolder viewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows inflate clap_item_my_kids_my and keep their injected holder in the tag;
        // recycled rows take it back.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.clap_item_my_kids_my, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
//        type=="1"属于自己
        if (position >= 1) {
            String type1 = mList.get(position - 1).type;
            String type2 = mList.get(position).type;

            if (!type1.equals(type2)) {
                viewHolder.line.setVisibility(View.VISIBLE);

            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(mList.get(position).nick_name);

        // Only "0" maps to "男"; any other value, null included, gives "女".
        String s = "0".equals(mList.get(position).sex) ? "男" : "女";
        viewHolder.tv_sex.setText(s);
        viewHolder.tv_birthday.setText(mList.get(position).birth_date);


        // The avatar URL is UrlBase_img with the icon path appended, shown with the circular
        // options.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, viewHolder.iv_header, options);
        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.line)
        View line;
        @ViewInject(R.id.tv_birthday)
        TextView tv_birthday;
        @ViewInject(R.id.tv_sex)
        TextView tv_sex;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


}
