/*
 * Adapts a list of home feed items to a RecyclerView that has five row layouts, chosen by each
 * item's home_type. getItemViewType returns that number, onCreateViewHolder turns it into a layout
 * and a matching holder class, and onBindViewHolder checks the holder class to decide which item
 * fields fill which views. Every image URL is built by prefixing ClapUrlSetting.UrlBase_img to the
 * item's path. All holders share the base adapter's mOnItemClickListener, which they capture when
 * created, and report the clicked view and the row position. The adapter keeps the caller's list
 * reference, so the caller must keep it and the view in step.
 */
package com.zenralio.e_lap.clap.adapter.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.bean.ClapHomeNew;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>
 *     首页话题列表
 * </p>
 */
public class ClapForumListAdapterHome extends ClapBeasRecyclerViewAdapter
{
    
    /**
     * Built once from the constructor's context and reused for every inflate in
     * onCreateViewHolder.
     */
    private LayoutInflater         inflater;
    /**
     * Square-image options with the large product placeholder, used for post, activity and product
     * pictures.
     */
    private DisplayImageOptions    options;
    /**
     * Circular-image options, used for the avatar-style header images of post, activity and
     * teacher rows.
     */
    private DisplayImageOptions    options_header;
    private Context                mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * layout or notify.
     */
    private ArrayList<ClapHomeNew.HomeListBean> mList;
    /**
     * Screen width read once at construction; banner images are sized to a third of it, so a
     * rotation is not picked up until a new adapter is made.
     */
    private int width;
    
    //--------------------------------------------------------------------------------------------------
    public ClapForumListAdapterHome(Context context , ArrayList<ClapHomeNew.HomeListBean> list)
    {
        this.mList = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // Avatars go through circle options and content pictures through square options, so each
        // row can mix both shapes.
        this.options_header = ImageLoaderUtil.getCircleImageOptions();
        this.options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
        // Cached so onBindViewHolder can compute image heights without asking for display metrics
        // on every bind.
        width = DensityUtil.getScreenWidth(mContext);
    }
    
    /**
     * Only swaps the reference and calls no notify method, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setList(ArrayList<ClapHomeNew.HomeListBean> newList){this.mList = newList;}
    
    /**
     * Returns the live list, so edits through this reference change what the adapter shows.
     */
    public ArrayList<ClapHomeNew.HomeListBean> getList(){return mList;}
    
    //--------------------------------------------------------------------------------------------------
    @Override
    public int getItemCount()
    {
        // mList must not be null, because the row count comes straight from its size.
        return mList.size();
    }
    
    //--------------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(int position)
    {
        // The item's home_type is used as the view type as it stands, so equal numbers share a
        // recycled holder pool.
        return mList.get(position).home_type;
    }
    
    //--------------------------------------------------------------------------------------------------
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType)
    {
        
        // Type 1 is the topic post layout, 2 the teacher layout, 3 the activity layout and 4 the
        // product layout.
        if(viewType == 1)
        {
            View view = inflater.inflate(R.layout.include_home_topic , parent , false);
            return new ViewHolderForum(view , mOnItemClickListener);
        }
        else if(viewType == 2)
        {
            View view = inflater.inflate(R.layout.include_home_teacher_remind , parent , false);
            return new ViewHolderTeacher(view , mOnItemClickListener);
        }
        else if(viewType == 3)
        {
            View view = inflater.inflate(R.layout.include_home_activity , parent , false);
            return new ViewHolderActivity(view , mOnItemClickListener);
        }
        else if(viewType == 4)
        {
            View view = inflater.inflate(R.layout.include_home_product , parent , false);
            return new ViewHolderProduct(view , mOnItemClickListener);
        }
        else
        {
            // Any other home_type, such as 0, a negative number or 5, falls back to the default
            // layout, which shows only a title.
            View view = inflater.inflate(R.layout.include_home_default , parent , false);
            return new ViewHolderDefault(view , mOnItemClickListener);
        }
        
    }
    
    //--------------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position)
    {
        ImageView[] arr;
        LinearLayout.LayoutParams params;
        // Dispatch is by holder class, not by view type; this works because onCreateViewHolder
        // pairs each type with exactly one holder class.
        if(holder instanceof ViewHolderForum)
        {
            ViewHolderForum genericHolder = (ViewHolderForum) holder;
            // Post rows show nick_name, while activity and teacher rows show real_name for the
            // same slot.
            genericHolder.tv_name.setText(mList.get(position).nick_name);
            genericHolder.tv_time.setText(mList.get(position).time);
            genericHolder.tv_forum_title.setText(mList.get(position).title);
            genericHolder.tv_forum_content.setText(mList.get(position).content);
            genericHolder.tv_forum_classification2.setText(mList.get(position).topic_title);
            // The avatar URL is the image base URL plus the item's relative icon path, loaded
            // asynchronously into the header view.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).icon , genericHolder.iv_forum_header , options_header);
            
            arr = new ImageView[]{genericHolder.iv_forum_img_1 , genericHolder.iv_forum_img_2 , genericHolder.iv_forum_img_3};

            // Only the first image_info entry is shown; a null or empty list hides the picture.
            // Both branches set visibility because a recycled holder may still show the previous
            // row's picture.
            if(mList.get(position).image_info!=null&&mList.get(position).image_info.size()>=1)
            {
                genericHolder.iv_forum_img_level.setVisibility(View.VISIBLE);
                // Integer division, so for example a width of 1080 gives a 360-high banner, and
                // 1000 gives 333.
                int height = width / 3;
                // The new params are built on every bind, so the banner's size is reset each time
                // a recycled holder is reused.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , height);
                genericHolder.iv_forum_img_level.setLayoutParams(params);
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).image_info.get(0).image , genericHolder.iv_forum_img_level ,options);
            }
            else
            {
                genericHolder.iv_forum_img_level.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ViewHolderActivity)
        {
            int height;
            ViewHolderActivity genericHolder = (ViewHolderActivity) holder;
            // Activity rows reuse the product fields: product_name becomes the title,
            // product_descripiton the body and product_image the banner.
            genericHolder.tv_name.setText(mList.get(position).real_name);
            genericHolder.tv_time.setText(mList.get(position).time);
            genericHolder.tv_activity_title.setText(mList.get(position).product_name);
            genericHolder.tv_activity_content.setText(mList.get(position).product_descripiton);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).icon , genericHolder.iv_header , options_header);
            genericHolder.tv_classification_activity.setText(mList.get(position).topic_title);
            // Set visible on every bind, because nothing in this branch hides the image.
            genericHolder.iv_activity_img.setVisibility(View.VISIBLE);
            // Same one-third-of-screen height as post banners, for example 1080 gives 360.
            height = width / 3;
            LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , height);
            genericHolder.iv_activity_img.setLayoutParams(temp);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).product_image , genericHolder.iv_activity_img , options);
            
        }
        else if(holder instanceof ViewHolderProduct)
        {
            ViewHolderProduct genericHolder = (ViewHolderProduct) holder;
            genericHolder.tv_product_title.setText(mList.get(position).product_name);
            // display_price is shown as it stands, and the paint flag on the next line strikes it
            // through.
            genericHolder.tv_product_price_old.setText(mList.get(position).display_price);
            // setFlags keeps the paint's existing flags and adds strike-through. It is
            // applied on every bind, so a recycled holder keeps the old price struck through.
            genericHolder.tv_product_price_old.getPaint().setFlags(genericHolder.tv_product_price_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The member price is prefixed with the currency sign here, while the struck-through
            // price gets no prefix.
            genericHolder.tv_product_price.setText("￥"+mList.get(position).display_member_price);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).product_image , genericHolder.iv_product_img , options);
            
        }

        else if(holder instanceof ViewHolderTeacher)
        {
            ViewHolderTeacher genericHolder = (ViewHolderTeacher) holder;
            // Teacher rows have no picture besides the avatar; they show name, time, title and
            // topic label.
            genericHolder.tv_name.setText(mList.get(position).real_name);
            genericHolder.tv_time.setText(mList.get(position).time);
            genericHolder.tv_title.setText(mList.get(position).title);
            genericHolder.tv_classification_teacher.setText(mList.get(position).topic_title);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+mList.get(position).icon , genericHolder.iv_teacher_header , options_header);
            
        }
        
        else if(holder instanceof ViewHolderDefault)
        {
            ViewHolderDefault genericHolder = (ViewHolderDefault) holder;
            // TextUtils.isEmpty is true for both null and "", so a missing title collapses the
            // view with GONE, leaving no empty line.
            if(!TextUtils.isEmpty(mList.get(position).title))
            {
                genericHolder.tv_title.setText(mList.get(position).title);
                genericHolder.tv_title.setVisibility(View.VISIBLE);
            }
            else {
                genericHolder.tv_title.setVisibility(View.GONE);
            }
        }
        
    }
    
    //--------------------------------------------------------------------------------------------------
    
    static class ViewHolderForum extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Holds the views of a topic post row, found by xUtils injection from the annotated ids.
         */
        @ViewInject(R.id.iv_forum_header)
        private ImageView                                 iv_forum_header;
        @ViewInject(R.id.iv_forum_img_level)
        private ImageView                                 iv_forum_img_level;
        @ViewInject(R.id.tv_forum_title)
        private TextView                                  tv_forum_title;
        @ViewInject(R.id.rl_kid_top)
        LinearLayout rl_kid_top;
        @ViewInject(R.id.tv_name)
        private TextView                                  tv_name;
        @ViewInject(R.id.tv_time)
        private TextView                                  tv_time;
        @ViewInject(R.id.tv_forum_content)
        private TextView                                  tv_forum_content;
        @ViewInject(R.id.tv_forum_classification)
        private TextView                                  tv_forum_classification;
        @ViewInject(R.id.tv_forum_classification2)
        private TextView                                tv_forum_classification2;
        @ViewInject(R.id.ll_forum)
        LinearLayout ll_forum;
        @ViewInject(R.id.ll_like)
        LinearLayout ll_like;
        @ViewInject(R.id.ll_item_image)
        LinearLayout ll_item_image;
        @ViewInject(R.id.iv_forum_img_1)
        ImageView                                         iv_forum_img_1;
        @ViewInject(R.id.iv_forum_img_2)
        ImageView                                         iv_forum_img_2;
        @ViewInject(R.id.iv_forum_img_3)
        ImageView                                         iv_forum_img_3;

        /**
         * The click callback handed in by the adapter at creation time; a listener set on the
         * adapter later does not reach this holder.
         */
        private OnRecyclerViewItemClickListener           listener;

        
        public ViewHolderForum(View view , OnRecyclerViewItemClickListener listener)
        {
            super(view);
            // Injection has to run before any annotated field is used; until then every annotated
            // field is null.
            x.view().inject(this , view);
            this.listener = listener;
            // The choice between the two classification labels is fixed here, once per holder,
            // because onBindViewHolder never changes it.
            tv_forum_classification.setVisibility(View.GONE);
            tv_forum_classification2.setVisibility(View.VISIBLE);
            // The row container and the topic label both report clicks through onClick, and the
            // listener can tell them apart by the view it receives.
            ll_forum.setOnClickListener(this);
            tv_forum_classification2.setOnClickListener(this);
            // The like area is hidden for every post row created by this adapter.
            ll_like.setVisibility(View.GONE);
        }
        
        //--------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {

                // Passes the clicked view together with the holder's current position, which the
                // listener can use to index the adapter's list.
                listener.onItemClick(v , getPosition());
                
            }
            
        }

    }
    
    //--------------------------------------------------------------------------------------------------
    static class ViewHolderTeacher extends RecyclerView.ViewHolder implements
                                                                                             View.OnClickListener
    {

        @ViewInject(R.id.iv_teacher_header)
        private ImageView iv_teacher_header;
        @ViewInject(R.id.tv_name)
        private TextView  tv_name;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_title)
        private TextView  tv_title;
        @ViewInject(R.id.tv_classification_teacher)
        private TextView tv_classification_teacher;
        @ViewInject(R.id.ll_item_teacher)
        LinearLayout ll_item_teacher;
        @ViewInject(R.id.ll_teacher_remind)
        LinearLayout ll_teacher_remind;
        private OnRecyclerViewItemClickListener listener;

        /**
         * Injects the teacher row views and makes both the row container and the topic label
         * clickable.
         */
        public ViewHolderTeacher(View view , OnRecyclerViewItemClickListener listener)
        {
            super(view);
            x.view().inject(this , view);
            this.listener = listener;
            // Both listeners point at this holder, so one onClick serves both views.
            tv_classification_teacher.setOnClickListener(this);
            ll_item_teacher.setOnClickListener(this);
            
        }

        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {

                // Reports the clicked view so the listener can tell a label tap from a row tap.
                listener.onItemClick(v , getPosition());

            }
        }
    }

    //--------------------------------------------------------------------------------------------------
    static class ViewHolderDefault extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Default rows have only a title, which onBindViewHolder shows or hides.
         */
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        private OnRecyclerViewItemClickListener listener;
        
        public ViewHolderDefault(View view , OnRecyclerViewItemClickListener listener)
        {
            super(view);
            x.view().inject(this , view);
            this.listener = listener;
            // The whole row is clickable, unlike the other holders, which wire up named
            // containers.
            itemView.setOnClickListener(this);
        }
        
        //--------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {
                
                listener.onItemClick(v , getPosition());
                
            }
            
        }

    }

    //--------------------------------------------------------------------------------------------------
    static class ViewHolderProduct extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Holds the product row views; only the container rl_product_item is clickable.
         */
        @ViewInject(R.id.iv_product_img)
        private ImageView iv_product_img;
        @ViewInject(R.id.tv_product_title)
        private TextView tv_product_title;
        @ViewInject(R.id.tv_product_price_old)
        private TextView tv_product_price_old;
        @ViewInject(R.id.rl_product_item)
        RelativeLayout rl_product_item;
        @ViewInject(R.id.tv_product_price)
        private TextView tv_product_price;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolderProduct(View view , OnRecyclerViewItemClickListener listener)
        {
            super(view);
            x.view().inject(this , view);
            this.listener = listener;
            // Only the container is wired, so a tap anywhere inside it reports rl_product_item as
            // the clicked view.
            rl_product_item.setOnClickListener(this);
        }

        //--------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {

                listener.onItemClick(v , getPosition());

            }

        }



    }

    //--------------------------------------------------------------------------------------------------
    static class ViewHolderActivity extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        /**
         * Holds the activity row views; the container and the topic label are clickable.
         */
        @ViewInject(R.id.iv_header)
        private ImageView iv_header;
        @ViewInject(R.id.tv_name)
        private TextView  tv_name;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_activity_title)
        private TextView  tv_activity_title;
        @ViewInject(R.id.tv_activity_content)
        private TextView tv_activity_content;
        @ViewInject(R.id.iv_activity_img)
        private ImageView iv_activity_img;
        @ViewInject(R.id.tv_classification_activity)
        private TextView tv_classification_activity;
        @ViewInject(R.id.ll_activity_item)
        LinearLayout ll_activity_item;
        private OnRecyclerViewItemClickListener listener;

        public ViewHolderActivity(View view , OnRecyclerViewItemClickListener listener)
        {
            super(view);
            x.view().inject(this , view);
            this.listener = listener;
            // Both registrations point at this holder, so the listener receives either the
            // container or the label.
            ll_activity_item.setOnClickListener(this);
            tv_classification_activity.setOnClickListener(this);
        }

        //--------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {

                // Same contract as the other holders: the clicked view plus the current row
                // position.
                listener.onItemClick(v , getPosition());

            }

        }
    }
    
}
