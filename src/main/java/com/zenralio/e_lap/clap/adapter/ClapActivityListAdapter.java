/*
 * Builds a list with pinned month headers for PinnedSectionListView. Items with type_my 1 are
 * header rows showing a month image, and isItemViewTypePinned marks that type as pinned. All other
 * items are activity rows showing title, start time, a day/week block and cancelled or updated
 * markers, coloured by their type code. Tapping an activity row sends a Message with what 2,
 * carrying the tapped ClapLiveAndActivity, to the Handler given to the constructor. The day block
 * shows only on the first row of each day, found by comparing each row's day with the previous
 * item's.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapLiveAndActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.PinnedSectionListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapActivityListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Shared between getView calls; it only ever holds the holder of the row being bound at that
     * moment.
     */
    ViewHolder viewHolder = null;
    public int count;
    int[] img_month = new int[]{
            R.drawable.clap_my_activity_month_1,
            R.drawable.clap_my_activity_month_2,
            R.drawable.clap_my_activity_month_3,
            R.drawable.clap_my_activity_month_4,
            R.drawable.clap_my_activity_month_5,
            R.drawable.clap_my_activity_month_6,
            R.drawable.clap_my_activity_month_7,
            R.drawable.clap_my_activity_month_8,
            R.drawable.clap_my_activity_month_9,
            R.drawable.clap_my_activity_month_10,
            R.drawable.clap_my_activity_month_11,
            R.drawable.clap_my_activity_month_12,
    };
    private Context mContext;
    private ArrayList<ClapLiveAndActivity> mList;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;
    private Handler mHandler;


    public ClapActivityListAdapter(Context context, ArrayList<ClapLiveAndActivity> list, Handler handler) {
        this.mContext = context;
        this.mList = list;
        this.mHandler = handler;
        // Square options with a placeholder, used for the month header images.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        options_header = ImageLoaderUtil.getCircleImageOptions();
    }

    public void setList(ArrayList<ClapLiveAndActivity> list) {
        this.mList = list;
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * type_my is returned unchanged, so every item must carry 0 or 1. ListView needs each view
     * type to be below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        // 获取每一个item的viewType
        return mList.get(position).type_my;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {


            if (getItemViewType(position) == 1) {
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_live_title_h, null);
                viewHolder = new ViewHolder(convertView);

            } else {

                convertView = View.inflate(parent.getContext(), R.layout.clap_item_activity_list, null);
                viewHolder = new ViewHolder(convertView);
                // Recorded once per inflated activity row. A recycled row that was painted blue or
                // orange can then be put back to the layout's own colours.
                viewHolder.titleColors = viewHolder.tv_title.getTextColors();
                viewHolder.leftBackground = viewHolder.view_left.getBackground().getConstantState();

                // Attached once, at inflation. The item comes from the clicked view's tag, which
                // every bind refreshes, so the message carries the row's current item rather than
                // the one it was inflated for.
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        // what 2 tells the handler this message is an activity-row tap.
                        msg.what = 2;
                        msg.obj = (ClapLiveAndActivity) v.getTag();
                        mHandler.sendMessage(msg);

                    }
                });
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (getItemViewType(position) == 1) {
            // Header image URL is the shared image base URL plus the item's month_image path.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).month_image, viewHolder.rl_title_month, options);
        } else {
            // Cancellation wins over updates: a cancelled row hides the exclamation marker even
            // when is_updated is "1".
            if ("1".equals(mList.get(position).is_cancel)) {
                viewHolder.iv_cancel.setVisibility(View.VISIBLE);
                viewHolder.iv_exclamation_point.setVisibility(View.GONE);

            } else {
                viewHolder.iv_cancel.setVisibility(View.GONE);
                if ("1".equals(mList.get(position).is_updated)) {
                    viewHolder.iv_exclamation_point.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_exclamation_point.setVisibility(View.GONE);

                }
            }

            // Types other than "200" and "5" use the colours the row had when it was inflated.
            if ("200".equals(mList.get(position).type)) {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.blue_1));
                viewHolder.view_left.setBackgroundColor(mContext.getResources().getColor(R.color.blue_1));
            } else if ("5".equals(mList.get(position).type)) {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.orange_1));
                viewHolder.view_left.setBackgroundColor(mContext.getResources().getColor(R.color.orange_1));

            } else {
                viewHolder.tv_title.setTextColor(viewHolder.titleColors);
                // newDrawable makes a fresh drawable from the saved state, so recycled rows do not
                // share one background instance.
                viewHolder.view_left.setBackgroundDrawable(viewHolder.leftBackground.newDrawable());
            }


            // Example: days "3", "3", "4" at positions 0 to 2. Positions 0 and 2 show the day
            // block; position 1 gets INVISIBLE, which keeps the block's space so titles stay
            // aligned.
            if (position > 0) {
                // Compares against the previous list item even when that item is a header row, so
                // the current day must be non-null.
                if (!mList.get(position).day.equals(mList.get(position - 1).day)) {
                    viewHolder.ll_day.setVisibility(View.VISIBLE);
                    viewHolder.tv_day.setText(mList.get(position).day);
                    viewHolder.tv_week.setText(mList.get(position).week);
                } else {
                    viewHolder.ll_day.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.ll_day.setVisibility(View.VISIBLE);
                viewHolder.tv_day.setText(mList.get(position).day);
                viewHolder.tv_week.setText(mList.get(position).week);
            }
            viewHolder.tv_title.setText(mList.get(position).title);
            viewHolder.tv_time.setText(mList.get(position).start_time);

            // The click listener reads this tag to find which item was tapped.
            viewHolder.ll_item.setTag(mList.get(position));

        }
        return convertView;
    }

    static class ViewHolder {

        @ViewInject(R.id.ll_day)
        LinearLayout ll_day;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        @ViewInject(R.id.tv_day)
        TextView tv_day;

        @ViewInject(R.id.tv_week)
        TextView tv_week;

        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_time)
        TextView tv_time;

        @ViewInject(R.id.view_left)
        View view_left;


        @ViewInject(R.id.iv_exclamation_point)
        ImageView iv_exclamation_point;

        @ViewInject(R.id.iv_cancel)
        ImageView iv_cancel;

        @ViewInject(R.id.rl_title_month)
        ImageView rl_title_month;

        ColorStateList titleColors;
        Drawable.ConstantState leftBackground;

        ViewHolder(View view) {
            x.view().inject(this, view);
        }
    }


    /**
     * Maps 1 to 5 onto star drawables. Any other number leaves the view's background as it was.
     */
    public void setStar(ImageView star_layout, int num) {

        switch (num) {
            case 1:
                star_layout.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                star_layout.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                star_layout.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                star_layout.setBackgroundResource(R.drawable.clap_live_star_4);
                break;
            case 5:
                star_layout.setBackgroundResource(R.drawable.clap_live_star_5);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only month header rows, type 1, stay fixed at the top while the list scrolls.
        return viewType == 1;
    }
}
