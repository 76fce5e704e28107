/*
 * Drives the home-screen RecyclerView of child cards. Each row shows a kid's avatar, name, end
 * time and guide text, up to three daily recommendations with done marks, and one of five status
 * panels chosen by EVA_Status. Data comes in through the constructor or setList and is read by
 * onBindViewHolder, which resets each reused row and then rebuilds its visibility from the kid at
 * that position. Positions with no kid get an add-child placeholder. The inner ViewHolder routes
 * taps by view id to activities, reading the adapter's mList and mContext at click time, with tags
 * set during binding carrying the row position or reservation text.
 */
package com.zenralio.e_lap.clap.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVritualTeacherRoomActivity;
import com.zenralio.e_lap.clap.aview.VirtualTeacher.ClapVritualTeacherToyActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapGuidanceListAraActivity;
import com.zenralio.e_lap.clap.aview.ara.ClapGuideDataActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeProductActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidEditActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsAddOneActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.virtual.HomeRarProduct;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.ToastUtil;

public class ClapRecyclerViewRarAdapterHome2 extends ClapBeasRecyclerViewAdapter {

    private Intent intent;
    /**
     * These adapter-level view fields use the same ids as the row layout; binding and click
     * handling go through the ViewHolder's own fields instead.
     */
    @ViewInject(R.id.iv_add_child)
    ImageView iv_add_child;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.iv_rar_1)
    ImageView iv_rar_1;
    @ViewInject(R.id.iv_rar_1_status)
    ImageView iv_rar_1_status;
    @ViewInject(R.id.iv_rar_2)
    ImageView iv_rar_2;
    @ViewInject(R.id.iv_rar_2_status)
    ImageView iv_rar_2_status;
    @ViewInject(R.id.iv_rar_3)
    ImageView iv_rar_3;
    @ViewInject(R.id.iv_rar_3_status)
    ImageView iv_rar_3_status;
    @ViewInject(R.id.ll_kid_type_1)
    LinearLayout ll_kid_type_1;
    @ViewInject(R.id.ll_kid_type_2)
    LinearLayout ll_kid_type_2;
    @ViewInject(R.id.ll_kid_type_3)
    LinearLayout ll_kid_type_3;
    @ViewInject(R.id.ll_kid_type_4)
    LinearLayout ll_kid_type_4;
    @ViewInject(R.id.ll_rar_guide)
    LinearLayout ll_rar_guide;
    @ViewInject(R.id.rl_kid)
    LinearLayout rl_kid;
    @ViewInject(R.id.tv_ara_more)
    TextView tv_ara_more;
    @ViewInject(R.id.tv_guide_prompt)
    TextView tv_guide_prompt;
    @ViewInject(R.id.tv_guide_prompt_no)
    ImageView tv_guide_prompt_no;
    @ViewInject(R.id.tv_guide_time)
    TextView tv_guide_time;
    @ViewInject(R.id.tv_guide_time_2)
    TextView tv_guide_time_2;
    @ViewInject(R.id.tv_guide_toy)
    ImageView tv_guide_toy;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_rar_1)
    TextView tv_rar_1;
    @ViewInject(R.id.tv_rar_2)
    TextView tv_rar_2;
    @ViewInject(R.id.tv_rar_3)
    TextView tv_rar_3;

    /**
     * Kids in row order: row n binds mList.get(n) when n is below the size, otherwise it becomes
     * the add-child placeholder. The ViewHolder reads this field again when a tap arrives.
     */
    private ArrayList<ClapKid> mList;

    private ArrayList<HomeRarProduct> data_kid_pro;
    /**
     * Module names, indexed by a daily item's category_id minus one.
     */
    private java.lang.String[] nameArr;
    private Context mContext;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;


    /**
     * Keeps both lists as given and prepares the image options and the name array once, so binding
     * does no resource lookups per row.
     */
    public ClapRecyclerViewRarAdapterHome2(Context mContext, ArrayList<ClapKid> list, ArrayList<HomeRarProduct> data_kid_pro) {
        mList = list;
        this.data_kid_pro = data_kid_pro;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // Recommendation icons fall back to the default product drawable.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        // Avatars use their own options with the default head drawable.
        options_header = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head, 360);
        nameArr = this.mContext.getResources().getStringArray(R.array.arr_moudlue_name);
    }

    /**
     * Only swaps the references; the caller has to notify the adapter for visible rows to redraw
     * with the new data.
     */
    public void setList(ArrayList<ClapKid> list, ArrayList<HomeRarProduct> data_kid_pro) {

        mList = list;
        this.data_kid_pro = data_kid_pro;
    }

    @Override
    public int getItemCount() {
        // When SP.loadUserInfo returns "1" for is_lord, the list always has three rows whatever
        // mList holds. For example, with one kid that gives the kid at row 0 and placeholders at
        // rows 1 and 2. Otherwise there is one row per kid.
        if ("1".equals(SP.loadUserInfo(mContext, "is_lord", "")))
            return 3;
        else
            return mList.size();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; attachToRoot is false so the RecyclerView can attach the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_home_ara_list, parent, false);
        // mOnItemClickListener is inherited from the base adapter and handed to each holder.
        return new ViewHolder(view, mList, mOnItemClickListener);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myholder = (ViewHolder) holder;

        // Holders are reused, so all five status panels are hidden first and at most one is turned
        // back on below.
        for (int k = 0; k < myholder.ll_kid_types.length; k++) {
            myholder.ll_kid_types[k].setVisibility(View.GONE);
        }

        // An empty list sends every row down the placeholder branch.
        if (mList == null) {
            mList = new ArrayList<>();
        }


        // The size check alone decides kid versus placeholder: with two kids, positions 0 and 1
        // bind kids and position 2 binds the placeholder.
        if (mList.size() > 0 && mList.size() > position) {
            final ClapKid kid = mList.get(position);
            // The avatar URL is UrlBase_img with the kid's icon path appended.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon,
                    myholder.iv_header, options_header);

            myholder.tv_test_or_guide.setText(kid.test_or_guide);
            myholder.tv_name.setText(kid.nick_name);
            myholder.tv_vip_time.setVisibility(View.VISIBLE);
            myholder.tv_vip_time.setText(kid.end_time);
            myholder.tv_guide_time.setText(kid.guide);
            // The same guide text goes to every panel's time view, since only the panel picked by
            // EVA_Status is shown.
            myholder.tv_guide_time_2.setText(kid.guide);
            myholder.tv_guide_time_4.setText(kid.guide);
            myholder.tv_guide_time_2_describe.setText(kid.guide_name);
            myholder.ll_kid_type_3_text.setText(kid.reservation);
            // The reservation text is stored as a tag on both tappable views; onClick reads it
            // back to decide whether to open the store.
            myholder.ll_kid_type_3_image.setTag(kid.reservation);
            myholder.tv_guide_prompt_no.setTag(kid.reservation);
            // The activation button shows only when reservation contains the literal text;
            // reservation must be non-null here.
            if (kid.reservation.contains("开通")
                    ) {
                myholder.ll_kid_type_3_image.setVisibility(View.VISIBLE);

            } else {
                myholder.ll_kid_type_3_image.setVisibility(View.GONE);

            }


            // VIP kids (is_vip "1") get the highlighted card background; all others get the plain
            // blue one, which the placeholder also uses.
            if ("1".equals(mList.get(position).is_vip)) {     //是vip

                myholder.ll_item.setBackgroundResource(R.drawable.clap_home_rar_bg);
            } else {
                myholder.ll_item.setBackgroundResource(R.drawable.clap_corner_rectangle_blue_e9fdff);
            }


            // The toy shortcut appears only for status panel 1.
            if (1 == mList.get(position).EVA_Status)
            {
                myholder.tv_guide_toy.setVisibility(View.VISIBLE);

            } else {
                myholder.tv_guide_toy.setVisibility(View.GONE);
            }

            try {
                // EVA_Status runs from 1 to 5 and picks panel EVA_Status - 1, so 3 shows
                // ll_kid_type_3. A value of 0 or 6 indexes outside the five-element array, which
                // is caught and reported as a toast showing the value.
                myholder.ll_kid_types[mList.get(position).EVA_Status - 1].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ToastUtil.showToast(mContext, "数据异常  " + mList.get(position).EVA_Status);
            }

            // Defaults before the daily check: the guide row is hidden but keeps its space, and
            // the no-recommendation image is shown.
            myholder.ll_rar_guide.setVisibility(View.INVISIBLE);
            myholder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
            myholder.tv_guide_question_no.setVisibility(View.GONE);
            if (kid.data_daily != null) {    //判断是否存在每日推荐


                // A kid row never shows the add-child button, whether or not daily data exists.
                myholder.iv_add_child.setVisibility(View.GONE);
                if (kid.data_daily.size() > 0)    //说明有推荐
                {
                    // Starts true and is cleared by any shown item whose status is not "1", so it
                    // ends true only when every visible recommendation is done.
                    kid.is_test_end = true;   //假定所有任务都已经完成
                    //最多显示三个
                    int limit = kid.data_daily.size() > 3 ? 3 : kid.data_daily.size();


                    for (int j = 0; j < limit; j++) {
                        // Any recommendation reveals the guide row and hides the empty-prompt
                        // image; the done check after the loop may hide the row again.
                        myholder.ll_rar_guide.setVisibility(View.VISIBLE);
                        myholder.tv_guide_prompt_no.setVisibility(View.GONE);

                        // An item with an empty name keeps its slot but blanks it, and it takes no
                        // part in the done check.
                        if (!TextUtils.isEmpty(kid.data_daily.get(j).name)) {    //说明kid中有数据


                            myholder.imageViews[j].setVisibility(View.VISIBLE);
                            myholder.textViews[j].setVisibility(View.VISIBLE);
                            // category_id must lie between 1 and nameArr.length: category 2 shows
                            // nameArr[1].
                            myholder.textViews[j].setText(nameArr[kid.data_daily.get(j).category_id - 1]);
                            ImageLoaderUtil.displayImage(kid.data_daily.get(j).home_icon, myholder.imageViews[j], options);
                            // The row position tag lets a tap on the icon be tied back to its row.
                            myholder.imageViews[j].setTag(position);


                            // Status "1" marks the item as completed and shows its check overlay.
                            if ("1".equals(kid.data_daily.get(j).status))   //是否已完成
                            {
                                myholder.imageViews_status[j].setVisibility(View.VISIBLE);
                            } else {
                                myholder.imageViews_status[j].setVisibility(View.GONE);
                                kid.is_test_end = false;   //有一个未完成
                            }
                        } else {

                            myholder.imageViews[j].setVisibility(View.INVISIBLE);
                            myholder.textViews[j].setVisibility(View.INVISIBLE);
                            myholder.imageViews_status[j].setVisibility(View.GONE);

                        }


                    }

                    // Blanks the slots past the limit: with two items, only slot 2 is cleared
                    // here, which stops a reused holder from showing stale icons.
                    for (int j = limit; j < myholder.imageViews.length; j++) {
                        myholder.imageViews[j].setVisibility(View.INVISIBLE);
                        myholder.textViews[j].setVisibility(View.INVISIBLE);
                        myholder.imageViews_status[j].setVisibility(View.GONE);
                    }

                    // When all shown items are done, the finished image replaces the
                    // recommendation row.
                    if (kid.is_test_end) {

                        myholder.tv_guide_question_no.setVisibility(View.VISIBLE);
                        myholder.ll_rar_guide.setVisibility(View.INVISIBLE);
                    } else {

                        myholder.tv_guide_question_no.setVisibility(View.GONE);
                        myholder.ll_rar_guide.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty recommendation list shows the same state as a null one.
                    myholder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
                    myholder.tv_guide_question_no.setVisibility(View.GONE);
                    myholder.ll_rar_guide.setVisibility(View.INVISIBLE);

                }


            } else {
                myholder.iv_add_child.setVisibility(View.GONE);
                myholder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
                myholder.tv_guide_question_no.setVisibility(View.GONE);
                myholder.ll_rar_guide.setVisibility(View.INVISIBLE);
            }


        } else {

            // Placeholder row: it clears every kid-specific view, since the holder may have shown
            // a kid before.
            myholder.tv_vip_time.setVisibility(View.GONE);
            myholder.ll_rar_guide.setVisibility(View.INVISIBLE);
            //显示 条目5

            myholder.ll_kid_type_5.setVisibility(View.VISIBLE);
            myholder.tv_guide_toy.setVisibility(View.GONE);
            myholder.ll_kid_type_3_image.setVisibility(View.GONE);
            // Null tags make the reservation click branch do nothing for this row.
            myholder.ll_kid_type_3_image.setTag(null);
            myholder.tv_guide_prompt_no.setTag(null);
            myholder.iv_header.setImageResource(R.drawable.clap_default_head);
            myholder.tv_test_or_guide.setText("");

            myholder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
            myholder.tv_guide_question_no.setVisibility(View.GONE);
            myholder.tv_name.setText("创建宝宝信息");


            // With no kid, the guide time view shows the no-child resource text instead of a guide
            // value.
            myholder.tv_guide_time.setText(mContext.getText(R.string.clap_home_rar_no_chile));
            // Only the placeholder exposes the add-child button, whose tap opens the add-kid
            // screen.
            myholder.iv_add_child.setVisibility(View.VISIBLE);
            myholder.ll_item.setBackgroundResource(R.drawable.clap_corner_rectangle_blue_e9fdff);
        }


    }

    /**
     * Fills product slots from data_kid_pro, tagging each icon with the row position. The list
     * must have no more entries than the passed arrays, which the ViewHolder builds with three
     * each.
     */
    private void setProduct(ArrayList<HomeRarProduct> data_kid_pro, TextView[] textViews, ImageView[] imageViews, int position) {


        if (data_kid_pro != null) {

            for (int j = 0; j < data_kid_pro.size(); j++) {

                // An entry without a product_id leaves its slot INVISIBLE, so the remaining slots
                // keep their places.
                if (!TextUtils.isEmpty(data_kid_pro.get(j).product_id)) {

                    imageViews[j].setVisibility(View.VISIBLE);
                    textViews[j].setVisibility(View.VISIBLE);
                    textViews[j].setText(data_kid_pro.get(j).product_name);
                    // Product images are also loaded from UrlBase_img plus a relative path.
                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + data_kid_pro.get(j).product_image, imageViews[j], options);
                    imageViews[j].setTag(position);


                } else {

                    imageViews[j].setVisibility(View.INVISIBLE);
                    textViews[j].setVisibility(View.INVISIBLE);

                }
            }


        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private OnRecyclerViewItemClickListener listener;
        Intent intent;
        @ViewInject(R.id.iv_header)
        ImageView iv_header;


        @ViewInject(R.id.tv_name)
        TextView tv_name;


        @ViewInject(R.id.tv_guide_prompt_no)
        ImageView tv_guide_prompt_no;

        @ViewInject(R.id.ll_rar_guide)
        LinearLayout ll_rar_guide;

        @ViewInject(R.id.tv_ara_more)
        TextView tv_ara_more;

        @ViewInject(R.id.rl_kid)
        LinearLayout rl_kid;
        @ViewInject(R.id.iv_add_child)
        ImageView iv_add_child;
        @ViewInject(R.id.iv_rar_1)
        ImageView iv_rar_1;
        @ViewInject(R.id.iv_rar_2)
        ImageView iv_rar_2;
        @ViewInject(R.id.iv_rar_3)
        ImageView iv_rar_3;
        @ViewInject(R.id.tv_rar_1)
        TextView tv_rar_1;
        @ViewInject(R.id.tv_rar_2)
        TextView tv_rar_2;
        @ViewInject(R.id.tv_rar_3)
        TextView tv_rar_3;


        @ViewInject(R.id.tv_guide_question_no)
        ImageView tv_guide_question_no;
        @ViewInject(R.id.tv_guide_prompt)
        TextView tv_guide_prompt;
        @ViewInject(R.id.tv_test_or_guide)
        TextView tv_test_or_guide;
        @ViewInject(R.id.tv_vip_time)
        TextView tv_vip_time;
        @ViewInject(R.id.tv_guide_time)
        TextView tv_guide_time;
        @ViewInject(R.id.tv_guide_time_2)
        TextView tv_guide_time_2;
        @ViewInject(R.id.tv_guide_time_4)
        TextView tv_guide_time_4;
        @ViewInject(R.id.iv_rar_1_status)
        ImageView iv_rar_1_status;
        @ViewInject(R.id.iv_rar_2_status)
        ImageView iv_rar_2_status;
        @ViewInject(R.id.iv_rar_3_status)
        ImageView iv_rar_3_status;


        @ViewInject(R.id.tv_guide_time_left)
        TextView tv_guide_time_left;

        @ViewInject(R.id.tv_guide_time_2_describe)
        TextView tv_guide_time_2_describe;
        @ViewInject(R.id.ll_kid_type_1)
        LinearLayout ll_kid_type_1;
        @ViewInject(R.id.ll_kid_type_2)
        LinearLayout ll_kid_type_2;
        @ViewInject(R.id.ll_kid_type_3)
        LinearLayout ll_kid_type_3;
        @ViewInject(R.id.ll_kid_type_4)
        LinearLayout ll_kid_type_4;
        @ViewInject(R.id.ll_kid_type_3_text)
        TextView ll_kid_type_3_text;
        @ViewInject(R.id.ll_kid_type_3_image)
        ImageView ll_kid_type_3_image;

        @ViewInject(R.id.ll_kid_type_5)
        LinearLayout ll_kid_type_5;
        /**
         * Slot arrays built in the constructor, so index j in binding matches recommendation j.
         */
        TextView[] textViews;
        ImageView[] imageViews;
        LinearLayout[] ll_kid_types;
        ImageView[] imageViews_status;
        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;


        @ViewInject(R.id.tv_guide_toy)
        ImageView tv_guide_toy;
        @ViewInject(R.id.iv_in_room)
        ImageView iv_in_room;//进入教室


        public ViewHolder(View view, ArrayList<ClapKid> mList, OnRecyclerViewItemClickListener listener) {
            super(view);

            this.listener = listener;
            // The fields annotated with @ViewInject are read right after this call, so it has to
            // come first.
            x.view().inject(this, view);

            tv_guide_prompt_no.setOnClickListener(this);
            tv_guide_prompt.setOnClickListener(this);
            iv_in_room.setOnClickListener(this);
            ll_kid_type_3_image.setOnClickListener(this);
            tv_ara_more.setOnClickListener(this);
            iv_header.setOnClickListener(this);
            iv_add_child.setOnClickListener(this);

            tv_guide_toy.setOnClickListener(this);
            // Starts hidden; binding shows it only for status panel 1.
            tv_guide_toy.setVisibility(View.GONE);


            textViews = new TextView[]{tv_rar_1, tv_rar_2, tv_rar_3};
            imageViews = new ImageView[]{iv_rar_1, iv_rar_2, iv_rar_3};
            // Panel order matters: binding shows ll_kid_types[EVA_Status - 1].
            ll_kid_types = new LinearLayout[]{ll_kid_type_1, ll_kid_type_2, ll_kid_type_3, ll_kid_type_4, ll_kid_type_5};
            imageViews_status = new ImageView[]{iv_rar_1_status, iv_rar_2_status, iv_rar_3_status};
            // The loop bound is the text array's length, which equals the image array's length of
            // three.
            for (int i = 0; i < textViews.length; i++) {

                imageViews[i].setOnClickListener(this);
            }


        }


        @Override
        public void onClick(View v) {


            // One handler serves every tappable view, branching on the id; kid lookups use the
            // holder's current position in the adapter's mList.
            switch (v.getId()) {

                case R.id.iv_rar_1:   //1
                    // Icon 1, 2 or 3 opens data_daily entry 0, 1 or 2 of this row's kid.
                    startActivityData(v.getContext(), 0, mList.get(getPosition()));
                    break;
                case R.id.iv_rar_2:   //2
                    startActivityData(v.getContext(), 1, mList.get(getPosition()));
                    break;
                case R.id.iv_rar_3:   //3
                    startActivityData(v.getContext(), 2, mList.get(getPosition()));
                    break;

                case R.id.tv_guide_prompt_no:
                case R.id.ll_kid_type_3_image:

                    // Reads the reservation tag set in binding; an empty or null tag, as on
                    // placeholder rows, does nothing.
                    String reservation_ = (String) v.getTag();
                    if (!TextUtils.isEmpty(reservation_))
                        if (reservation_.contains("开通")) {


                            intent = new Intent(mContext, ClapStoreHomeActivity.class);
                            mContext.startActivity(intent);
                        }

                    break;

                case R.id.tv_ara_more:                 //推荐更多

                    intent = new Intent(v.getContext(), ClapHomeProductActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not
                    // be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);


                    break;
                case R.id.tv_guide_prompt:

                    // Placeholder rows sit past the end of mList, so this guard ignores taps on
                    // them.
                    if (getPosition() < mList.size()) {

                        ClapKid clapKid_tmp = mList.get(getPosition());

                        // Only the id, real name and month are copied into a new ClapKid for the
                        // guidance list.
                        ClapKid clapKid = new ClapKid();
                        clapKid.kid_id = clapKid_tmp.kid_id;
                        clapKid.real_name = clapKid_tmp.real_name;
                        clapKid.month = clapKid_tmp.month;


                        ClapGuidanceListAraActivity.startActivity(v.getContext(), "",
                                clapKid);
                    }


                    break;

                case R.id.iv_header:   //进入个人信息编辑
                    // Avatar taps open the edit screen for that kid's id; placeholder rows are
                    // skipped by the bounds check.
                    if (mList != null && getPosition() < mList.size()) {

                        ClapKid clapKid1_ = mList.get(getPosition());
                        intent = new Intent(v.getContext(), ClapMyKidEditActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", clapKid1_.kid_id);
                        v.getContext().startActivity(intent);

                    }
                    break;
                case R.id.iv_in_room://进入教室

                    if (mList != null) {

                        ClapKid clapKid1_ = mList.get(getPosition());

                        // SP.saveUserInfo is given the appointment type and id before the
                        // classroom opens, and the id is also passed as the param extra.
                        SP.saveUserInfo(mContext, "appointment_type", clapKid1_.appointment_type);
                        SP.saveUserInfo(mContext, "appointment_id", clapKid1_.appointment_id);

                        intent = new Intent(mContext, ClapVritualTeacherRoomActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", clapKid1_.appointment_id);
                        mContext.startActivity(intent);
                    }

                    break;
                case R.id.tv_guide_toy://教室试玩教具

                    if (mList != null) {

                        ClapKid clapKid1_ = mList.get(getPosition());

                        // Same appointment values as the classroom branch, but this opens the toy
                        // screen.
                        SP.saveUserInfo(mContext, "appointment_type", clapKid1_.appointment_type);
                        SP.saveUserInfo(mContext, "appointment_id", clapKid1_.appointment_id);

                        intent = new Intent(mContext, ClapVritualTeacherToyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", clapKid1_.appointment_id);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.iv_add_child:   //添加宝贝信息
                    // Reached from the placeholder row's add button.
                    ClapMyKidsAddOneActivity.startActivity(mContext, true);
                    break;

                default:
                    break;
            }


        }
    }


    /**
     * Opens the guide detail for daily item i of the kid, passing its description, kid id and
     * m_id. is_show is the negation of status "1", so a completed item sends false and a pending
     * one sends true.
     */
    private void startActivityData(Context context, int i, ClapKid clapKid) {

        Intent intent = new Intent(context, ClapGuideDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ClapConstant.KEY_CONTENT, clapKid.data_daily.get(i).description);
        intent.putExtra("kid_uniqid", clapKid.data_daily.get(i).kid_id);
        intent.putExtra("key_childrenmoiid", clapKid.data_daily.get(i).m_id);
        intent.putExtra("is_show", !(clapKid.data_daily.get(i).status.equals("1")));


        context.startActivity(intent);
    }


    /**
     * Looks up the product id and type by index i and opens the product detail screen with both as
     * extras. When mList is set, the values come from data_kid_pro at i, so i must be below its
     * size.
     */
    private void startProductData(Context context, int i, int position) {
        String product_id = "";
        String product_type = "";

        if (mList == null) {
            product_id = mList.get(position).product_list.get(i).product_id;
            product_type = mList.get(position).product_list.get(i).product_type;
        } else {
            product_id = data_kid_pro.get(i).product_id;
            product_type = data_kid_pro.get(i).product_type;
        }


        Intent intent = new Intent(context, ClapProductDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("product_id", product_id);
        intent.putExtra("product_type", product_type);
        context.startActivity(intent);


    }


}
