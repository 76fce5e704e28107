/*
 * Fills a list with one row per ZyAraGuidanceListBean.Now, showing a category icon, a shortened
 * name and description, and up to three aid pictures loaded through Universal Image Loader. Each
 * bind first resets the aid slots and then shows only the ones it fills, so picture state does not
 * carry over between recycled rows. Tapping a row opens ZyAraGuidanceSchemeDetailActivity with the
 * item's categoryNum and childrenMoiId and flag false, while ZyMonthGuideAdapter passes true.
 * Views are cached in a ViewHolder kept in each row's tag.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.ara.R;
import com.xy.ara.activities.ZyAraGuidanceSchemeDetailActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;

import java.util.List;

public class ZyTodayTrainAdapter extends BaseAdapter {
    public Context context;
    /**
     * There are six icons, reached by categoryId minus one, so "1" uses imgs[0] and "6" uses
     * imgs[5].
     */
    int imgs[] = {R.mipmap.ic_module_slight_action, R.mipmap.ic_module_big_action, R.mipmap.ic_module_cognition,
            R.mipmap.ic_module_language, R.mipmap.ic_module_social_contact, R.mipmap.ic_module_self_help};
    /**
     * This backing list is used by reference for the count, for binding and in click handlers. It
     * must be non-null when the adapter is attached.
     */
    public List<ZyAraGuidanceListBean.Now> zy_ara_list_today;

    public ZyTodayTrainAdapter(Context context, List<ZyAraGuidanceListBean.Now> zy_ara_list_today) {
        this.context = context;
        this.zy_ara_list_today = zy_ara_list_today;
    }

    @Override
    public int getCount() {
        return zy_ara_list_today.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so item data is reachable only through zy_ara_list_today.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if items are inserted or removed.
        return position;
    }

    /**
     * Binding runs in a fixed order: icon, name, description, aid slots, then the click listener.
     * The aid reset must stay ahead of the size branches, because those branches only ever make
     * slots visible.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates zy_item_today_train and runs the seven findViewById lookups.
        // Recycled rows fetch the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zy_item_today_train, null);
            holder.zy_ara_iv_today_guidance = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance);
            holder.zy_ara_iv_today_guidance_center = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_center);
            holder.zy_ara_iv_today_guidance_left = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_left);
            holder.zy_ara_iv_today_guidance_right = (ImageView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_right);
            holder.zy_ara_iv_today_guidance_name = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_name);
            holder.zy_ara_iv_today_guidance_description = (TextView) convertView.findViewById(R.id.zy_ara_iv_today_guidance_description);
            holder.zy_ara_ll_today_guidance = (LinearLayout) convertView.findViewById(R.id.zy_ara_ll_today_guidance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If categoryId is null or not "1" to "6", the icon is cleared.
        if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("1")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[0]);
        } else if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("2")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[1]);
        } else if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("3")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[2]);
        } else if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("4")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[3]);
        } else if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("5")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[4]);
        } else if (zy_ara_list_today.get(position).categoryId != null && zy_ara_list_today.get(position).categoryId.equals("6")) {
            holder.zy_ara_iv_today_guidance.setImageResource(imgs[5]);
        } else {
            holder.zy_ara_iv_today_guidance.setImageDrawable(null);
        }
        // A name over nine characters is cut to nine plus "...", so "abcdefghijkl", which has 12
        // characters, shows "abcdefghi...". A null or empty name clears the text.
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).name)) {
            if (zy_ara_list_today.get(position).name.length() > 9) {
                holder.zy_ara_iv_today_guidance_name.setText(zy_ara_list_today.get(position).name.substring(0, 9) + "...");
            } else {
                holder.zy_ara_iv_today_guidance_name.setText(zy_ara_list_today.get(position).name);
            }
        } else {
            holder.zy_ara_iv_today_guidance_name.setText("");
        }
        // The description uses the same nine-character cut as the name and is cleared when null or
        // empty.
        if (!TextUtils.isEmpty(zy_ara_list_today.get(position).descriptionStr)) {
            if (zy_ara_list_today.get(position).descriptionStr.length() > 9) {
                holder.zy_ara_iv_today_guidance_description.setText(zy_ara_list_today.get(position).descriptionStr.substring(0, 9) + "...");
            } else {
                holder.zy_ara_iv_today_guidance_description.setText(zy_ara_list_today.get(position).descriptionStr);
            }
        } else {
            holder.zy_ara_iv_today_guidance_description.setText("");
        }
        // Aid pictures fill the slots from the right. The first aid goes to the right slot, the
        // second to the center and the third to the left. Only lists of one to three aids are
        // drawn, so four or more show nothing. All slots are hidden and cleared first, and these
        // branches only make slots visible. A slot with an empty picPath, or one not reached,
        // stays hidden.
        ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_today_guidance_right);
        // A recycled row may still have loads queued for an earlier row's aid pictures. These
        // cancels run before the clears so that none of those pictures lands in a slot after this
        // bind has emptied it.
        ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_today_guidance_center);
        ImageLoader.getInstance().cancelDisplayTask(holder.zy_ara_iv_today_guidance_left);
        holder.zy_ara_iv_today_guidance_right.setImageDrawable(null);
        holder.zy_ara_iv_today_guidance_center.setImageDrawable(null);
        holder.zy_ara_iv_today_guidance_left.setImageDrawable(null);
        holder.zy_ara_iv_today_guidance_right.setVisibility(View.GONE);
        holder.zy_ara_iv_today_guidance_center.setVisibility(View.GONE);
        holder.zy_ara_iv_today_guidance_left.setVisibility(View.GONE);
        // The null check comes before size(), so a row with no aidList does not throw and keeps
        // every slot hidden.
        if (zy_ara_list_today.get(position).aidList != null && zy_ara_list_today.get(position).aidList.size() > 0) {
            // Each size branch reads only indexes below that size, so get(2) is reached only when
            // the list holds exactly three entries.
            if (zy_ara_list_today.get(position).aidList.size() == 1) {
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)) {
                    holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath, holder.zy_ara_iv_today_guidance_right);
                }

            } else if (zy_ara_list_today.get(position).aidList.size() == 2) {
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)) {
                    holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath, holder.zy_ara_iv_today_guidance_right);
                }
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(1).picPath)) {
                    holder.zy_ara_iv_today_guidance_center.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(1).picPath, holder.zy_ara_iv_today_guidance_center);
                }
            } else if (zy_ara_list_today.get(position).aidList.size() == 3) {
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(0).picPath)) {
                    holder.zy_ara_iv_today_guidance_right.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(0).picPath, holder.zy_ara_iv_today_guidance_right);
                }
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(1).picPath)) {
                    holder.zy_ara_iv_today_guidance_center.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(1).picPath, holder.zy_ara_iv_today_guidance_center);
                }
                if (!TextUtils.isEmpty(zy_ara_list_today.get(position).aidList.get(2).picPath)) {
                    holder.zy_ara_iv_today_guidance_left.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(zy_ara_list_today.get(position).aidList.get(2).picPath, holder.zy_ara_iv_today_guidance_left);
                }
            }
        }
        // A new listener is set on every bind, and the captured final position makes a tap on a
        // recycled row open the item it now shows.
        holder.zy_ara_ll_today_guidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZyAraGuidanceSchemeDetailActivity.class);
                // categoryNum and childrenMoiId are read at tap time, so they reflect the list
                // contents at that moment.
                intent.putExtra("categoryNum", zy_ara_list_today.get(position).categoryNum);
                intent.putExtra("childrenMoiId", zy_ara_list_today.get(position).childrenMoiId);
                intent.putExtra("flag", false);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Holds one row's icon, its three aid slots, its two text views and the clickable row
     * container.
     */
    public class ViewHolder {
        public ImageView zy_ara_iv_today_guidance;
        public ImageView zy_ara_iv_today_guidance_right;
        public ImageView zy_ara_iv_today_guidance_center;
        public ImageView zy_ara_iv_today_guidance_left;
        public TextView zy_ara_iv_today_guidance_name;
        public TextView zy_ara_iv_today_guidance_description;
        public LinearLayout zy_ara_ll_today_guidance;
    }
}
