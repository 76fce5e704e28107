/*
 * Shows one activity's detail page, loaded through ClapLiveActivityDataPresenter, and lets the
 * user choose adult and child participant counts and a coupon before booking. setData copies the
 * fetched activity_info into the views and stores the prices and per-type limits. The count
 * steppers in onClick and the coupon choice in onItemClick change the counts or the discount and
 * then call setPirc, which recomputes every price label from that shared state. The bottom button
 * copies the displayed amounts into dialogInfo for showDialog. The data area stays hidden until
 * setData runs, and onDestroy detaches the presenter.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowCoupons;
import com.zenralio.e_lap.clap.widget.tagview.TagContainerLayout;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.ToastUtil;

/***
 * 活动详情
 */
@ContentView(R.layout.clap_activity_live_data_activity)
public class ClapLiveActivityDataActivity extends ClapActivityBaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_sub_baby)
    RelativeLayout tv_sub_baby;
    @ViewInject(R.id.tv_title_baby)
    TextView tv_title_baby;
    @ViewInject(R.id.tv_sub_adult)
    RelativeLayout tv_sub_adult;
    @ViewInject(R.id.tv_title_adult)
    TextView tv_title_adult;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_prict_coupons_all)
    TextView tv_prict_coupons_all;
    @ViewInject(R.id.tv_activity_number)
    TextView tv_activity_number;
    @ViewInject(R.id.rl_data)
    RelativeLayout rl_data;
    @ViewInject(R.id.ll_is_bird_vip)
    LinearLayout ll_is_bird_vip;
    @ViewInject(R.id.iv_is_vip)
    ImageView iv_is_vip;
    @ViewInject(R.id.tv_is_vip)
    TextView tv_is_vip;
    @ViewInject(R.id.tv_contains)
    TextView tv_contains;
    @ViewInject(R.id.rating)
    RatingBar rating;
    @ViewInject(R.id.tv_live_title)
    TextView tv_live_title;
    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;
    @ViewInject(R.id.imageView_top)
    ImageView imageView_top;
    @ViewInject(R.id.tv_collection_number)
    TextView tv_collection_number;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.iv_is_bird)
    ImageView iv_is_bird;
    @ViewInject(R.id.tv_is_bird)
    TextView tv_is_bird;
    @ViewInject(R.id.tv_prict_adult)
    TextView tv_prict_adult;
    @ViewInject(R.id.tv_number_baby)
    TextView tv_number_baby;
    @ViewInject(R.id.tv_prict_baby)
    TextView tv_prict_baby;
    @ViewInject(R.id.tv_number_adult)
    TextView tv_number_adult;
    @ViewInject(R.id.tv_pirc)
    TextView tv_pirc;
    @ViewInject(R.id.ll_number_baby)
    LinearLayout ll_number_baby;
    @ViewInject(R.id.tv_teacher)
    TextView tv_teacher;
    @ViewInject(R.id.tv_bottom_play)
    TextView tv_bottom_play;
    @ViewInject(R.id.ll_number_adult)
    LinearLayout ll_number_adult;
    @ViewInject(R.id.iv_like)
    ImageView iv_like;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;
    @ViewInject(R.id.ll_is_buy)
    LinearLayout ll_is_buy;
    @ViewInject(R.id.ll_is_order)
    LinearLayout ll_is_order;
    @ViewInject(R.id.ll_bottom_play)
    LinearLayout ll_bottom_play;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_add_adult)
    RelativeLayout tv_add_adult;
    @ViewInject(R.id.tv_add_baby)
    RelativeLayout tv_add_baby;
    @ViewInject(R.id.tagview)
    TagContainerLayout tagview;
    @ViewInject(R.id.ll_coupons)
    LinearLayout ll_coupons;

    @ViewInject(R.id.tv_coupons)
    TextView tv_coupons;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.ll_activity_conten_show)
    LinearLayout ll_activity_conten_show;
    @ViewInject(R.id.iv_arrow_content)
    ImageView iv_arrow_content;
    /**
     * Upper bound for the child count, taken from activity_info.limit_child in setData; it is 0
     * until data arrives, so a plus click before loading clamps the count back to 0.
     */
    private int limit_baby;
    /**
     * Child count chosen by the user; the stepper keeps it between 0 and limit_baby, and it may
     * stay 0 when booking.
     */
    private int number_baby = 0;
    /**
     * Upper bound for the adult count, copied from activity_info.limit_adult in setData.
     */
    private int limit_adult;
    /**
     * Adult count; booking from the bottom button is refused while it is 0.
     */
    private int number_adult = 0;
    /**
     * Tag texts shown in tagview; setUpData appends to this list and setData passes it to the tag
     * layout.
     */
    private List<String> mTags = new ArrayList<>();
    //活动ID
    protected String activity_id;
    //已收到的优惠券ID
    protected String received_id;
    //订单ID
    protected String order_id;
    /**
     * Coupons offered for this activity, set in setInit; onItemClick indexes it by the position
     * picked in the popup, so it must be the same list handed to pop.
     */
    public ArrayList<ClapCoupons> couponList;
    /**
     * Popup created on each tv_coupons click; onItemClick dismisses it after a choice.
     */
    SpinerPopWindowCoupons pop;
    /**
     * Booking summary reused on every bottom-button press; created in initView and filled just
     * before showDialog.
     */
    ClapActivityData.DialogInfo dialogInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pager is only stopped if injection produced it; it is told to stop while the screen
        // is not in the foreground.
        if (viewpager != null) {
            viewpager.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's handler is removed and the reference cleared, so this activity no longer
        // holds the presenter once destroyed.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_activity_data));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
    }

    @Override
    protected void assignViews() {
        rl_bottom.setOnClickListener(this);
        tv_sub_adult.setOnClickListener(this);
        tv_add_adult.setOnClickListener(this);
        tv_sub_baby.setOnClickListener(this);
        tv_add_baby.setOnClickListener(this);
        tv_coupons.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        tv_is_bird.setVisibility(View.GONE);
        tv_is_vip.setVisibility(View.GONE);
        ll_collection.setVisibility(View.GONE);
        //设置图片的宽度和高度
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The banner height is derived from the screen width: with widthPixels 1080, 1080 *
        // 0.5555556 gives 600 pixels, about a 9:5 box.
        mWidth = metrics.widthPixels;
        mHight = metrics.widthPixels;
        int mHeight = (int) (mWidth * 0.5555556f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        rl_viewpager.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        // Content is hidden until setData fills it, so empty views are never shown while loading.
        rl_data.setVisibility(View.GONE);
        activity_id = getIntent().getStringExtra("activity_id");
        // When opened with the "is_my" extra set, the booking bar and the buy and order sections
        // are removed.
        if (getIntent().getBooleanExtra("is_my", false)) {
            rl_bottom.setVisibility(View.GONE);
            ll_is_buy.setVisibility(View.GONE);
            ll_is_order.setVisibility(View.GONE);
        }
        // The presenter is given this activity twice in its constructor, and init starts loading
        // the page data.
        presenter = new ClapLiveActivityDataPresenter(this, this);
        presenter.init();
        dialogInfo = new ClapActivityData.DialogInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // cle and get come from the no-data dialog: the first closes the screen, the second
            // dismisses the dialog and loads again through the presenter.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.ll_collection://收藏
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.rl_bottom://活动详情底部的按钮
                // A user who is not logged in gets no booking dialog; the click simply ends.
                if (!LogInUtil.isLogin(this)) {
                    return;
                }
                if (number_adult <= 0) {
                    ToastUtil.showToast(this, "儿童不能单独参加活动，请选择成人参加人数");
                    return;
                }
                // The dialog receives the strings already shown in the price labels rather than
                // recomputed numbers, so it matches what setPirc last displayed.
                dialogInfo.adult = number_adult;
                dialogInfo.adult_price = tv_prict_adult.getText().toString();
                dialogInfo.child = number_baby;
                dialogInfo.child_price = tv_prict_baby.getText().toString();
                dialogInfo.all_price = tv_pirc.getText().toString();
                dialogInfo.coupon_name = tv_coupons.getText().toString();
                dialogInfo.received_id = received_id;
                dialogInfo.coupon_price = tv_prict_coupons_all.getText().toString();
                showDialog(dialogInfo);

                break;
            case R.id.tv_add_adult://大人的人数加
                // The count is increased first and then clamped: with limit_adult 3 and a count of
                // 2, one click gives 3, equal to the limit, so it stays 3 and the limit toast is
                // shown.
                number_adult++;
                if (number_adult >= limit_adult) {
                    number_adult = limit_adult;
                    ToastUtil.showToast(this, "数量已到上限");
                }
                tv_number_adult.setText("" + number_adult);
                setPirc();
                break;
            case R.id.tv_sub_adult://大人的人数减
                // Decrements never go below zero; a minus click at 0 leaves the count at 0.
                number_adult--;
                if (number_adult <= 0) {
                    number_adult = 0;
                }
                tv_number_adult.setText("" + number_adult);
                setPirc();
                break;
            case R.id.tv_add_baby://小孩的人数加
                number_baby++;
                if (number_baby >= limit_baby) {
                    number_baby = limit_baby;
                    ToastUtil.showToast(this, "数量已到上限");
                }
                tv_number_baby.setText("" + number_baby);
                setPirc();
                break;
            case R.id.tv_sub_baby://小孩的人数减
                number_baby--;
                if (number_baby <= 0) {
                    number_baby = 0;
                }
                tv_number_baby.setText("" + number_baby);
                setPirc();
                break;
            case R.id.tv_coupons://优惠券
                // The popup lists couponList and reports the chosen row back to onItemClick
                // through this listener.
                pop = new SpinerPopWindowCoupons(ClapLiveActivityDataActivity.this, couponList, this, v, "活动");
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(v);
                break;

        }

    }

    /**
     * xUtils routes clicks on the annotated view ids to this method; only three of them are
     * handled in the switch below.
     */
    @Event({2131296872, 2131296873, 2131296980, 2131296486, 2131296492, 2131296482, 2131296491, 2131296485, 2131296479,
            2131297437, 2131296488, 2131296494})
    private void btnClick(View v) {
        switch (v.getId()) {

            case R.id.iv_is_bird:
                // The two badge captions behave as a pair: opening one hides the other, and
                // tapping an open one closes it.
                if (tv_is_bird.getVisibility() == View.VISIBLE) {
                    tv_is_bird.setVisibility(View.GONE);
                } else {
                    tv_is_bird.setVisibility(View.VISIBLE);
                    tv_is_vip.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_is_vip:
                if (tv_is_vip.getVisibility() == View.VISIBLE) {
                    tv_is_vip.setVisibility(View.GONE);
                } else {
                    tv_is_vip.setVisibility(View.VISIBLE);
                    tv_is_bird.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_activity_conten_show:
                // Toggles the activity description and marks the arrow selected while the text is
                // shown.
                if (tv_content.getVisibility() == View.VISIBLE) {
                    tv_content.setVisibility(View.GONE);
                    iv_arrow_content.setSelected(false);
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    iv_arrow_content.setSelected(true);
                }
                break;
        }
    }

    /**
     * 设置总金额的变化
     */
    private void setPirc() {
        // Subtotal is price + adults * adult_price + children * child_price; for example price 10,
        // adult_price 50, child_price 30, two adults and one child give 140, so with discount 0.8
        // the saving line shows -￥ of 140 * 0.2 = 28 and the total 140 * 0.8 = 112.
        tv_prict_adult.setText("￥" + DensityUtil.getDecimal(number_adult * adult_price));
        tv_prict_baby.setText("￥" + DensityUtil.getDecimal(number_baby * child_price));
        tv_prict_coupons_all.setText("-￥" + DensityUtil.getDecimal((price + number_adult * adult_price + number_baby * child_price) * (1 - discount)));
        // all_price holds the discounted total, so a discount of 1 leaves the subtotal unchanged
        // and the saving line shows zero.
        all_price = (price + number_adult * adult_price + number_baby * child_price) * discount;
        tv_pirc.setText(DensityUtil.getDecimal(all_price));
    }

    @Override
    public String getID() {
        // Supplies the id read from the "activity_id" intent extra in initView.
        return activity_id;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        rl_data.setVisibility(View.VISIBLE);
        // The argument is cast to ClapActivityData, and its prices and limits are saved before any
        // stepper or coupon change calls setPirc.
        activity_info = ((ClapActivityData) object).activity_info;

        price = activity_info.price;
        adult_price = activity_info.adult_price;
        child_price = activity_info.child_price;
        limit_adult = activity_info.limit_adult;
        limit_baby = activity_info.limit_child;

        try {
            // get(0) throws when image_info is empty or null; the exception is caught so the rest
            // of the page is still filled.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + activity_info.image_info.get(0), imageView_top, options);
        } catch (Exception e) {

        }

        tv_collection_number.setText("" + activity_info.stock);
        tv_activity_number.setText("活动限" + activity_info.Initial_stock + "人");
        tv_live_title.setText(activity_info.product_name);
        tv_time.setText(activity_info.start_time);
        tv_content.setText(activity_info.content);
        tv_teacher.setText(activity_info.teacher_name);
        tv_price.setText(DensityUtil.getDecimal(price));
        tv_contains.setText("(" + activity_info.packages + ")");
        tv_address.setText("地址：" + activity_info.activity_address);
        String tag = activity_info.tag;
        // A comma list such as "a,b" becomes the tags a and b; an empty or null tag string leaves
        // the tag view untouched.
        if (!TextUtils.isEmpty(tag)) {
            String[] temp = tag.split(",");
            setUpData(temp);
            tagview.setTags(mTags);
        }
        // A reservation value of "0" greys out and disables the booking bar so it cannot be
        // pressed.
        if ("0".equals(activity_info.reservation)) {
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.gray_1));
            rl_bottom.setEnabled(false);
        }
        setInit();
    }

    @Override
    public void setViewPage(List<View> list) {
        // Shows the given views in the picture pager through a new adapter.
        ClapViewPagerAdapter clapViewPagerAdapter = new ClapViewPagerAdapter(list);
        viewpager.setAdapter(clapViewPagerAdapter);
    }


    public void setInit() {
        // Fills the badge images and captions and the unit prices shown beside each stepper.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + activity_info.bird_image, iv_is_bird, options);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + activity_info.vip_image, iv_is_vip, options);
        tv_is_bird.setText(activity_info.bird_title);
        tv_is_vip.setText(activity_info.vip_title);
        tv_title_adult.setText("￥" + DensityUtil.getDecimal(activity_info.adult_price));
        tv_title_baby.setText("￥" + DensityUtil.getDecimal(activity_info.child_price));

        couponList = activity_info.coupon;
        // Without coupons the coupon row is hidden, so the tv_coupons popup can only be opened
        // when couponList has entries.
        if (couponList == null || couponList.size() <= 0) {
            ll_coupons.setVisibility(View.GONE);
        } else {
            ll_coupons.setVisibility(View.VISIBLE);
        }
        // The star value is passed straight to the RatingBar.
        rating.setRating(activity_info.star);

    }

    /**
     * Appends every entry in order; entries already in mTags are kept.
     */
    private void setUpData(String[] tag) {
        for (int i = 0; i < tag.length; i++) {
            mTags.add(tag[i]);
        }

    }

    /**
     * Chooses one of five star drawables for values 1 to 5; any other value leaves the background
     * as it was.
     */
    public void setStar(ImageView image_star, int star) {
        switch (star) {
            case 1:
                image_star.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                image_star.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                image_star.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                image_star.setBackgroundResource(R.drawable.clap_live_star_4);
                break;
            case 5:
                image_star.setBackgroundResource(R.drawable.clap_live_star_5);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen coupon's discount_num becomes the price multiplier used by setPirc.
        discount = couponList.get(position).discount_num;
        pop.dismiss();
        tv_coupons.setText(couponList.get(position).name);
        received_id = couponList.get(position).received_id;
        // A discount_num of exactly 1 means no reduction, so the row is drawn in the normal text
        // colour and unselected; any other value highlights it.
        if (couponList.get(position).discount_num == 1) {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tv_coupons.setSelected(false);
            iv_arrow.setSelected(false);
        } else {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.orange_1));
            tv_coupons.setSelected(true);
            iv_arrow.setSelected(true);
        }
        // Apart from the "选择优惠券" placeholder entry, which gets white text, a chosen coupon gets a
        // transparent background; in both cases the arrow is hidden.
        if (!"选择优惠券".equals(couponList.get(position).name)) {
            tv_coupons.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            iv_arrow.setVisibility(View.GONE);
        } else {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.white));
            iv_arrow.setVisibility(View.GONE);
        }
        // Prices are recomputed so the new discount applies to the counts already chosen.
        setPirc();
    }

    @Override
    public void setCollection(boolean mChecked) {
        // Both states set the same collection drawable on iv_like.
        if (mChecked) {
            iv_like.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_product_collection));
        } else {
            iv_like.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_product_collection));
        }
    }




}
