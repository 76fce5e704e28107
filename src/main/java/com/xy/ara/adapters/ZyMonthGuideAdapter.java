/*
 * Fills a list with one row per ZyAraGuidanceListBean.Next, showing a category icon, a shortened
 * name and description, and the done count. Views are cached in a ViewHolder kept in each row's
 * tag. Each bind sets or clears all four fields, so a recycled row never shows an earlier row's
 * values. Tapping a row opens ZyAraGuidanceSchemeDetailActivity with the item's categoryNum and
 * childrenMoiId and flag true.
 */
package com.xy.ara.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;

import java.util.List;

public class ZyMonthGuideAdapter extends BaseAdapter{
    public Context context;
    /**
     * There are six icons, reached by categoryId minus one, so categoryId "4" maps to imgs[3].
     */
    int imgs[] = {R.mipmap.ic_module_slight_action, R.mipmap.ic_module_big_action, R.mipmap.ic_module_cognition,
            R.mipmap.ic_module_language, R.mipmap.ic_module_social_contact, R.mipmap.ic_module_self_help};
    /**
     * This is the backing list, used by reference for the count, for binding and inside click
     * handlers. A null list makes getCount throw.
     */
    public List<ZyAraGuidanceListBean.Next> zy_ara_list_month;

    public ZyMonthGuideAdapter(Context context, List<ZyAraGuidanceListBean.Next> zy_ara_list_month) {
        this.context = context;
        this.zy_ara_list_month = zy_ara_list_month;
    }

    @Override
    public int getCount() {
        return zy_ara_list_month.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so item data is reachable only through the public
        // zy_ara_list_month field.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and move when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row inflates zy_item_month_guide and looks up its children. A recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_month_guide, null);
            holder.zy_ara_iv_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_guidance);
            holder.zy_ara_tv_month_guidance_complete_num = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_complete_num);
            holder.zy_ara_tv_month_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_description);
            holder.zy_ara_tv_month_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_tv_month_guidance_name);
            holder.zy_ara_ll_month_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_month_guidance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // categoryId only picks the icon, and the click sends categoryNum instead. If categoryId
        // is null or not "1" to "6", the icon is cleared.
        if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("1")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[0]);
        } else if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("2")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[1]);
        } else if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("3")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[2]);
        } else if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("4")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[3]);
        } else if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("5")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[4]);
        } else if (zy_ara_list_month.get(position).categoryId != null && zy_ara_list_month.get(position).categoryId.equals("6")) {
            holder.zy_ara_iv_guidance.setImageResource(imgs[5]);
        } else {
            holder.zy_ara_iv_guidance.setImageDrawable(null);
        }
        // A name longer than nine characters is cut to its first nine plus "...". A 12-character
        // name therefore shows 9 characters and the dots, 12 in all. If the name is empty, the
        // text is cleared.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).moiName)) {
            if (zy_ara_list_month.get(position).moiName.length() > 9) {
                holder.zy_ara_tv_month_guidance_name.setText(zy_ara_list_month.get(position).moiName.substring(0, 9) + "...");
            } else {
                holder.zy_ara_tv_month_guidance_name.setText(zy_ara_list_month.get(position).moiName);
            }
        } else {
            holder.zy_ara_tv_month_guidance_name.setText("");
        }
        // The description uses the same nine-character cut as the name. An empty description
        // clears the text.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).descriptionStr)) {
            if (zy_ara_list_month.get(position).descriptionStr.length() > 9) {
                holder.zy_ara_tv_month_guidance_description.setText(zy_ara_list_month.get(position).descriptionStr.substring(0, 9) + "...");
            } else {
                holder.zy_ara_tv_month_guidance_description.setText(zy_ara_list_month.get(position).descriptionStr);
            }

        } else {
            holder.zy_ara_tv_month_guidance_description.setText("");
        }
        // The done count is shown as the raw string with no formatting. Null or empty clears the
        // text so that a recycled row does not keep an old count.
        if (!TextUtils.isEmpty(zy_ara_list_month.get(position).doneNum)) {
            holder.zy_ara_tv_month_guidance_complete_num.setText(zy_ara_list_month.get(position).doneNum);
        } else {
            holder.zy_ara_tv_month_guidance_complete_num.setText("");
        }
        // A new listener is set on every bind and captures the final position, so a tap on a
        // recycled row goes to the item now shown there.
        holder.zy_ara_ll_month_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZyAraGuidanceSchemeDetailActivity.class);
                // The extras are read from the list at tap time, not bind time. If the list
                // changed in between, the tap uses whatever item is now at that position.
                intent.putExtra("categoryNum", zy_ara_list_month.get(position).categoryNum);
                intent.putExtra("childrenMoiId", zy_ara_list_month.get(position).childrenMoiId);
                // This adapter sends true here, and ZyTodayTrainAdapter opens the same activity
                // with false.
                intent.putExtra("flag", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Holds the five child views of one row so that getView can rebind without searching the
     * layout again.
     */
    public class ViewHolder {
        public ImageView zy_ara_iv_guidance;
        public TextView zy_ara_tv_month_guidance_name;
        public TextView zy_ara_tv_month_guidance_description;
        public TextView zy_ara_tv_month_guidance_complete_num;
        public LinearLayout zy_ara_ll_month_guidance;
    }
}
