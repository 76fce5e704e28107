/*
 * Turns a list of ClapLiveTwo rows into views for a pinned-section list, where a row is either a
 * month header (type_my 1, pinned) or a row showing up to two live entries side by side. getView
 * inflates a layout for the row's type on first use, keeps its views in a ViewHolder stored as the
 * view's tag, and binds the data each time the view is shown. The click listeners on a live row
 * post Messages to the Handler passed to the constructor: what 1 for the collection icon and what
 * 2 for the whole card. Each message carries the id that the latest binding stored as the clicked
 * view's tag.
 */
package com.zenralio.e_lap.clap.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.bean.ClapLive;
import com.zenralio.e_lap.clap.bean.ClapLiveTwo;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.PinnedSectionMyListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClapLiveListAdapter extends BaseAdapter implements PinnedSectionMyListView.PinnedSectionListAdapter {
    private Context mContext;
    /**
     * Rows shown by the list, both headers and live rows; setList only swaps this reference and
     * does not refresh the view itself.
     */
    private List<ClapLiveTwo> mList;
    /**
     * Lives of the row currently being bound; getView overwrites it for every live row, so it
     * means nothing outside a getView call.
     */
    private List<ClapLive> sList;
    /**
     * Kept as a field and reassigned on every getView call, so it only refers to the current row's
     * holder while that call runs.
     */
    ViewHolder viewHolder = null;
    public int count;
    private Handler mHandler;
    private String decodeType = "software";
    private String mediaType = "livestream";

    /**
     * Square-image options used for the month header image and for each card's photo.
     */
    private DisplayImageOptions options;
    /**
     * Circle-image options used for each card's icon.
     */
    private DisplayImageOptions options_header;

    public ClapLiveListAdapter(Context mContext, List<ClapLiveTwo> list, Handler handler) {
        super();
        this.mContext = mContext;
        this.mList = list;
        this.mHandler = handler;

        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_activity_month_1);
        options_header = ImageLoaderUtil.getCircleImageOptions();

    }


    public void setList(List<ClapLiveTwo> list) {
        this.mList = list;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, 0 for live rows and 1 for month headers; the list recycles views per
        // type, so getItemViewType must return only 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the row's type_my, so data with any other value breaks
        // the two-type rule above.
        return mList.get(position).type_my;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only month headers stay pinned at the top while scrolling.
        return viewType == 1;
    }

    int img_month[] = {R.drawable.clap_activity_month_1, R.drawable.clap_activity_month_2, R.drawable.clap_activity_month_3, R.drawable.clap_activity_month_4, R.drawable.clap_activity_month_5, R.drawable.clap_activity_month_6, R.drawable.clap_activity_month_7,
            R.drawable.clap_activity_month_8, R.drawable.clap_activity_month_9, R.drawable.clap_activity_month_10, R.drawable.clap_activity_month_11, R.drawable.clap_activity_month_12};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already has the layout for this type, because the list recycles
        // views per type, so inflation happens only for new views.
        if (convertView == null) {
            if (getItemViewType(position) == 1) {
                // 利用layoutInflater获得View
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_live_title, null);
                // 设置容器
                viewHolder = new ViewHolder(convertView);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.clap_item_live_list_grid2, null);

                viewHolder = new ViewHolder(convertView);

                // Listeners are attached once, when the view is created. They read v.getTag() at
                // click time, so they always send the id stored by the most recent binding and
                // never need to be set again.
                viewHolder.iv_add_collection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        // what 1 marks a tap on the collection icon; obj is the live's id stored
                        // as the icon's tag.
                        msg.what = 1;
                        msg.obj = v.getTag();
                        mHandler.sendMessage(msg);

                    }
                });

                viewHolder.iv_add_collection2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = v.getTag();
                        mHandler.sendMessage(msg);

                    }
                });


                viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        // what 2 marks a tap on the card itself; obj is the live's id stored as
                        // the card's tag.
                        msg.what = 2;
                        msg.obj = v.getTag();
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.ll_all2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = v.getTag();
                        mHandler.sendMessage(msg);
                    }
                });

            }

            // Storing the holder lets a recycled view skip the id lookups on its next use.
            convertView.setTag(viewHolder); // 给View添加一个格外的数据
        } else {
            viewHolder = (ViewHolder) convertView.getTag(); // 把数据取出来
        }

        // Header rows only load the month image: UrlBase_img followed by the row's month_image.
        if (getItemViewType(position) == 1) {
            // 设置月份图片
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).month_image, viewHolder.rl_title_month, options);
        } else {
            // Both cards are hidden first, so a recycled row does not show stale data from its
            // last use. For example, a row with one live shows only the first card, and INVISIBLE
            // keeps the empty card's space in the layout.
            viewHolder.ll_all.setVisibility(View.INVISIBLE);
            viewHolder.ll_all2.setVisibility(View.INVISIBLE);
            // sList is read again in every pass through the loop below.
            sList = mList.get(position).lives;


            // Only indexes 0 and 1 are drawn; any further lives are not shown, and an empty list
            // leaves both cards hidden.
            for (int i = 0; i < sList.size(); i++) {

                if (i == 0) {
                    viewHolder.ll_all.setVisibility(View.VISIBLE);

                    viewHolder.tv_title.setText(sList.get(i).title);
                    String launch_time = sList.get(i).launch_time;
                    // The check is strictly longer than 10, so a 16-character value shows its
                    // first 10 characters, while a value of exactly 10 characters, or a null or
                    // empty one, shows blank text.
                    if (!TextUtils.isEmpty(launch_time) && launch_time.length() > 10) {
                        viewHolder.tv_time.setText(launch_time.substring(0, 10));
                    } else {
                        viewHolder.tv_time.setText("");
                    }

                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + sList.get(i).image, viewHolder.iv_photo, options);
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + sList.get(i).icon, viewHolder.iv_header, options_header);

                    // The id is put on both the icon and the card so that their click handlers can
                    // send it.
                    viewHolder.iv_add_collection.setTag(sList.get(i).id);
                    viewHolder.ll_all.setTag(sList.get(i).id);


                    // setStar only handles 1 to 5; any other value clears the current background.
                    setStar(viewHolder.iv_star, sList.get(i).star);
                    // "1".equals also handles a null reservation, which shows the not-collected
                    // icon like any value other than "1".
                    if ("1".equals(sList.get(i).reservation)) {
                        viewHolder.iv_add_collection.setImageResource(R.drawable.clap_live_add_collection_yes);
                    } else {
                        viewHolder.iv_add_collection.setImageResource(R.drawable.clap_live_add_collection_no);
                    }

                }

                if (i == 1) {
                    // The second card is bound in the same way as the first, using the views whose
                    // names end in 2.
                    viewHolder.ll_all2.setVisibility(View.VISIBLE);

                    viewHolder.tv_title2.setText(sList.get(i).title);
                    String launch_time = sList.get(i).launch_time;
                    if (!TextUtils.isEmpty(launch_time) && launch_time.length() > 10) {
                        viewHolder.tv_time2.setText(launch_time.substring(0, 10));
                    } else {
                        viewHolder.tv_time2.setText("");
                    }

                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + sList.get(i).image, viewHolder.iv_photo2, options);
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + sList.get(i).icon, viewHolder.iv_header2, options_header);

                    viewHolder.iv_add_collection2.setTag(sList.get(i).id);
                    viewHolder.ll_all2.setTag(sList.get(i).id);


                    setStar(viewHolder.iv_star2, sList.get(i).star);
                    if ("1".equals(sList.get(i).reservation)) {
                        viewHolder.iv_add_collection2.setImageResource(R.drawable.clap_live_add_collection_yes);
                    } else {
                        viewHolder.iv_add_collection2.setImageResource(R.drawable.clap_live_add_collection_no);
                    }

                }

            }
        }

        return convertView;
    }

    /**
     * Sets the star drawable as the view's background, not its image source. Values outside 1 to 5
     * clear the background.
     */
    public void setStar(ImageView iv, int index) {
        switch (index) {
            case 1:
                iv.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                iv.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                iv.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                iv.setBackgroundResource(R.drawable.clap_live_star_4);
                break;

            case 5:
                iv.setBackgroundResource(R.drawable.clap_live_star_5);
                break;

            // Clearing matters because rows are recycled: without it, a row whose star is outside
            // 1 to 5 would keep the previous row's stars.
            default:
                iv.setBackgroundResource(0);
                break;

        }
    }


    /**
     * One holder class serves both layouts; header rows use only rl_title_month, and live rows use
     * the card fields.
     */
    static class ViewHolder {
        @ViewInject(R.id.rl_title_month)
        ImageView rl_title_month;

        @ViewInject(R.id.ll_all)
        LinearLayout ll_all;

        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.iv_photo)
        ImageView iv_photo;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.iv_star)
        ImageView iv_star;
        @ViewInject(R.id.iv_add_collection)
        ImageView iv_add_collection;

        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.rl_image)
        RelativeLayout rl_image;


        @ViewInject(R.id.ll_all2)
        LinearLayout ll_all2;

        @ViewInject(R.id.tv_time2)
        TextView tv_time2;
        @ViewInject(R.id.iv_photo2)
        ImageView iv_photo2;
        @ViewInject(R.id.iv_header2)
        ImageView iv_header2;
        @ViewInject(R.id.iv_star2)
        ImageView iv_star2;
        @ViewInject(R.id.iv_add_collection2)
        ImageView iv_add_collection2;

        @ViewInject(R.id.tv_title2)
        TextView tv_title2;
        @ViewInject(R.id.rl_image2)
        RelativeLayout rl_image2;


        ViewHolder(View view) {
            // xUtils fills each @ViewInject field by its id from the inflated view; this must run
            // before getView touches any field.
            x.view().inject(this, view);
        }
    }


}
