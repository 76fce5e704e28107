/*
 * Binds a home-screen list of kid cards. Each row shows one ClapKid's avatar, name, membership
 * time, a status layout picked by EVA_Status and up to three daily recommendation tiles, or a
 * "create kid" placeholder when no kid stands behind the row. The adapter holds a kid list and a
 * product list, which setList swaps together. getItemCount may report more rows than there are
 * kids, and onBindViewHolder fills those extra rows with the placeholder. Each ViewHolder injects
 * its views with xUtils, groups the three tiles and the five status layouts into arrays indexed in
 * step, and sends taps to activities, reading the row's kid from the shared list by adapter
 * position.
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

public class ClapRecyclerViewRarAdapterHome extends ClapBeasRecyclerViewAdapter {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;


    @ViewInject(R.id.tv_guide_time)
    TextView tv_guide_time;
    @ViewInject(R.id.tv_guide_time_2)
    TextView tv_guide_time_2;

    @ViewInject(R.id.tv_guide_prompt)
    TextView tv_guide_prompt;
    @ViewInject(R.id.tv_guide_prompt_no)
    ImageView tv_guide_prompt_no;


    @ViewInject(R.id.tv_ara_more)
    TextView tv_ara_more;

    @ViewInject(R.id.rl_kid)
    LinearLayout rl_kid;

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


    @ViewInject(R.id.tv_rar_1)
    TextView tv_rar_1;
    @ViewInject(R.id.tv_rar_2)
    TextView tv_rar_2;
    @ViewInject(R.id.tv_rar_3)
    TextView tv_rar_3;

    @ViewInject(R.id.ll_rar_guide)
    LinearLayout ll_rar_guide;
    @ViewInject(R.id.iv_add_child)
    ImageView iv_add_child;
    @ViewInject(R.id.tv_guide_toy)
    ImageView tv_guide_toy;

    @ViewInject(R.id.ll_kid_type_1)
    LinearLayout ll_kid_type_1;
    @ViewInject(R.id.ll_kid_type_2)
    LinearLayout ll_kid_type_2;
    @ViewInject(R.id.ll_kid_type_3)
    LinearLayout ll_kid_type_3;
    @ViewInject(R.id.ll_kid_type_4)
    LinearLayout ll_kid_type_4;
    private Intent intent;


    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Shared with every ViewHolder's click handling, which indexes it by adapter position. setList
     * replaces it, and onBindViewHolder creates it empty when it is null.
     */
    private ArrayList<ClapKid> mList;
    private ArrayList<HomeRarProduct> data_kid_pro;
    /**
     * Product tiles fall back to clap_default_product. The header options use clap_default_head
     * and also pass 360 to the helper.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options_header;

    /**
     * Module names, looked up in onBindViewHolder by category_id minus one; a category_id of 1
     * shows nameArr[0].
     */
    private String nameArr[];

    /**
     * Builds the image options and loads the name array once, so binding a row does no resource
     * lookups beyond the "create kid" text.
     */
    public ClapRecyclerViewRarAdapterHome(Context mContext, ArrayList<ClapKid> data, ArrayList<HomeRarProduct> data_kid_pro) {
        this.mList = data;
        this.data_kid_pro = data_kid_pro;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        options_header = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head, 360);

        nameArr = this.mContext.getResources().getStringArray(R.array.arr_moudlue_name);
    }

    /**
     * Only swaps both references; nothing here redraws rows, so the new lists show only once the
     * adapter is refreshed elsewhere.
     */
    public void setList(ArrayList<ClapKid> list, ArrayList<HomeRarProduct> data_kid_pro) {
        this.mList = list;
        this.data_kid_pro = data_kid_pro;
    }

    @Override
    public int getItemCount() {
        // When the stored user value "is_lord" is "1", the list reports three rows whatever the
        // kid count. With one kid, rows 1 and 2 fall into the placeholder branch of
        // onBindViewHolder. Otherwise there is one row per kid.
        if ("1".equals(SP.loadUserInfo(mContext, "is_lord",""))){
            return 3;
        }
        return mList.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored. The holder receives the listener
        // held by the base adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clap_item_home_ara_list, parent, false);
        return new ViewHolder(view, mList, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mviewHolder = (ViewHolder) holder;

        // Holders are recycled, so all five status layouts are hidden first. At most one is shown
        // again below, chosen by EVA_Status, or the fifth one for the placeholder.
        for (int k = 0; k < mviewHolder.ll_kid_types.length; k++) {
            mviewHolder.ll_kid_types[k].setVisibility(View.GONE);
        }
        // With an empty list the size check below sends every row to the placeholder branch
        // instead of failing on null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Positions past the end of the kid list exist when getItemCount forces three rows; those
        // take the else branch.
        if (mList.size() > 0 && mList.size() > position) {
            ClapKid kid = mList.get(position);
            // The kid's icon is a path appended to the image base URL.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + mList.get(position).icon, mviewHolder.iv_header, options_header);

            mviewHolder.tv_test_or_guide.setText(kid.test_or_guide);
            mviewHolder.tv_name.setText(kid.nick_name);
            mviewHolder.tv_vip_time.setVisibility(View.VISIBLE);
            mviewHolder.tv_vip_time.setText(kid.end_time);
            mviewHolder.tv_guide_time.setText(kid.guide);
            // The same guide text goes into three views, so whichever status layout is visible
            // shows it.
            mviewHolder.tv_guide_time_2.setText(kid.guide);
            mviewHolder.tv_guide_time_4.setText(kid.guide);
            mviewHolder.tv_guide_time_2_describe.setText(kid.guide_name);

            mviewHolder.ll_kid_type_3_text.setText(kid.reservation);
            // The reservation text is stored as the tag on both tappable views, and onClick reads
            // it back to decide whether to open the store.
            mviewHolder.ll_kid_type_3_image.setTag(kid.reservation);
            mviewHolder.tv_guide_prompt_no.setTag(kid.reservation);

            // The extra image on layout three appears only when the reservation text contains the
            // same marker that onClick checks, so the visible button and its action agree.
            if (kid.reservation.contains("开通")){
                mviewHolder.ll_kid_type_3_image.setVisibility(View.VISIBLE);
            }else {
                mviewHolder.ll_kid_type_3_image.setVisibility(View.GONE);
            }
            // An is_vip of "1" selects the rar background; any other value, null included, gets
            // the plain blue one.
            if ("1".equals(mList.get(position).is_vip)) {
                mviewHolder.ll_item.setBackgroundResource(R.drawable.clap_home_rar_bg);
            } else {
                mviewHolder.ll_item.setBackgroundResource(R.drawable.clap_corner_rectangle_blue_e9fdff);
            }

            // An EVA_Status of 1 shows the toy button and also, below, selects the first status
            // layout.
            if (1 == mList.get(position).EVA_Status) {
                mviewHolder.tv_guide_toy.setVisibility(View.VISIBLE);
            } else {
                mviewHolder.tv_guide_toy.setVisibility(View.GONE);
            }
            // EVA_Status is 1-based and selects which kid type layout is shown
            try {
                mviewHolder.ll_kid_types[mList.get(position).EVA_Status - 1].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any EVA_Status outside 1..5 indexes past the array (0 gives index -1) and lands
                // here. A toast shows the raw value and every status layout stays hidden.
                ToastUtil.showToast(mContext, "数据异常  " + mList.get(position).EVA_Status);
            }
            // Defaults set before the daily data is read: the guide row stays invisible but keeps
            // its space, the prompt image shows, and the completion image and add button are
            // hidden. The branches below override only what they need.
            mviewHolder.ll_rar_guide.setVisibility(View.INVISIBLE);
            mviewHolder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
            mviewHolder.tv_guide_question_no.setVisibility(View.GONE);
            mviewHolder.iv_add_child.setVisibility(View.GONE);

            if (null != kid.data_daily) {//查询推荐

                mviewHolder.iv_add_child.setVisibility(View.GONE);
                if (kid.data_daily.size() > 0) {//查询推荐有数据

                    // Starts true and is cleared by any named tile whose status is not "1". It
                    // therefore ends true only when every named recommendation among the first
                    // three is done.
                    kid.is_test_end = true;

                    // Caps the tiles at three slots: five entries give count 3, two entries give
                    // count 2.
                    int count = kid.data_daily.size() > 3 ? 3 : kid.data_daily.size();
                    for (int j = 0; j < count; j++) {
                        // Set on each pass; once any entry exists, the tile row replaces the
                        // prompt image.
                        mviewHolder.ll_rar_guide.setVisibility(View.VISIBLE);
                        mviewHolder.tv_guide_prompt_no.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(kid.data_daily.get(j).name)) {//测试和指引 每天推荐

                            mviewHolder.imageViews[j].setVisibility(View.VISIBLE);
                            mviewHolder.textViews[j].setVisibility(View.VISIBLE);
                            // Tile text comes from the module names by category, not from the
                            // entry's name: category_id 3 shows nameArr[2].
                            mviewHolder.textViews[j].setText(nameArr[kid.data_daily.get(j).category_id-1]);

                            // home_icon is passed as-is, without the base-URL prefix used for the
                            // header.
                            ImageLoaderUtil.displayImage(kid.data_daily.get(j).home_icon, mviewHolder.imageViews[j], options);

                            // The row position is stored on the tile image.
                            mviewHolder.imageViews[j].setTag(position);
                            if ("1".equals(kid.data_daily.get(j).status)) {
                                mviewHolder.imageViews_status[j].setVisibility(View.VISIBLE);
                            } else {
                                mviewHolder.imageViews_status[j].setVisibility(View.GONE);
                                kid.is_test_end = false;
                            }
                        } else {
                            // An entry with no name leaves its slot invisible and does not touch
                            // is_test_end, so it counts as neither done nor pending.
                            mviewHolder.imageViews[j].setVisibility(View.INVISIBLE);
                            mviewHolder.textViews[j].setVisibility(View.INVISIBLE);
                            mviewHolder.imageViews_status[j].setVisibility(View.GONE);
                        }
                    }

                    // Clears slots past count so a recycled holder shows no old tiles; with count
                    // 2, only slot 2 is cleared.
                    for (int j = count; j < mviewHolder.imageViews.length; j++) {
                        mviewHolder.imageViews[j].setVisibility(View.INVISIBLE);
                        mviewHolder.textViews[j].setVisibility(View.INVISIBLE);
                        mviewHolder.imageViews_status[j].setVisibility(View.GONE);
                    }

                    // When every shown recommendation is done, the completion image replaces the
                    // tile row.
                    if (kid.is_test_end) {//完成测试

                        mviewHolder.tv_guide_question_no.setVisibility(View.VISIBLE);
                        mviewHolder.ll_rar_guide.setVisibility(View.INVISIBLE);

                    } else {

                        mviewHolder.tv_guide_question_no.setVisibility(View.GONE);
                        mviewHolder.ll_rar_guide.setVisibility(View.VISIBLE);
                    }


                } else {

                    // An empty daily list falls back to the prompt image, the same as the null
                    // case below.
                    mviewHolder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
                    mviewHolder.tv_guide_question_no.setVisibility(View.GONE);
                    mviewHolder.ll_rar_guide.setVisibility(View.INVISIBLE);

                }
            } else {

                mviewHolder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
                mviewHolder.tv_guide_question_no.setVisibility(View.GONE);
                mviewHolder.ll_rar_guide.setVisibility(View.INVISIBLE);

            }
        } else {

            // Placeholder row: resets each view a kid row may have changed, so a recycled holder
            // shows nothing from its previous kid.
            mviewHolder.tv_vip_time.setVisibility(View.GONE);
            mviewHolder.ll_rar_guide.setVisibility(View.INVISIBLE);
            mviewHolder.ll_kid_type_5.setVisibility(View.VISIBLE);
            mviewHolder.tv_guide_toy.setVisibility(View.GONE);
            mviewHolder.ll_kid_type_3_image.setVisibility(View.GONE);
            // Clearing both tags makes the onClick check see an empty tag, so tapping the prompt
            // on a placeholder row opens nothing.
            mviewHolder.ll_kid_type_3_image.setTag(null);
            mviewHolder.tv_guide_prompt_no.setTag(null);
            mviewHolder.iv_header.setImageResource(R.drawable.clap_default_head);
            mviewHolder.tv_test_or_guide.setText("");
            mviewHolder.tv_guide_prompt_no.setVisibility(View.VISIBLE);
            mviewHolder.tv_guide_question_no.setVisibility(View.GONE);
            mviewHolder.tv_name.setText("创建宝宝信息");
            mviewHolder.tv_guide_time.setText(mContext.getText(R.string.clap_home_rar_no_chile));
            // Only the placeholder shows the add button; kid rows hide it in their defaults.
            mviewHolder.iv_add_child.setVisibility(View.VISIBLE);
            mviewHolder.ll_item.setBackgroundResource(R.drawable.clap_corner_rectangle_blue_e9fdff);

        }
    }


    /**
     * Fills product slots in list order. An entry with a product_id gets its name, its image under
     * the image base URL and the row position as a tag; an entry without one hides its slot. Slot
     * i follows list index i, so p_list must hold no more entries than the arrays have slots. A
     * null list leaves the slots unchanged.
     */
    private void setProduct(ArrayList<HomeRarProduct> p_list, TextView[] textViews, ImageView[] imageViews, int position) {
        if (null != p_list) {
            for (int i = 0; i < p_list.size(); i++) {
                if (!TextUtils.isEmpty(p_list.get(i).product_id)) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(p_list.get(i).product_name);

                    ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + p_list.get(i).product_image, imageViews[i], options);

                    imageViews[i].setTag(position);
                } else {
                    imageViews[i].setVisibility(View.INVISIBLE);
                    textViews[i].setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Holds one row's views and handles its taps. The row's kid is read through getPosition from
     * the outer mList, so a tap sees whatever list the adapter holds at that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Intent intent;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        @ViewInject(R.id.tv_test_or_guide)
        TextView tv_test_or_guide;

        @ViewInject(R.id.iv_header)
        ImageView iv_header;
        @ViewInject(R.id.tv_name)
        TextView tv_name;

        @ViewInject(R.id.tv_vip_time)
        TextView tv_vip_time;

        @ViewInject(R.id.iv_in_room)
        ImageView iv_in_room;
        @ViewInject(R.id.tv_guide_time)
        TextView tv_guide_time;
        @ViewInject(R.id.tv_guide_time_left)
        TextView tv_guide_time_left;
        @ViewInject(R.id.tv_guide_time_4)
        TextView tv_guide_time_4;
        @ViewInject(R.id.tv_guide_time_2)
        TextView tv_guide_time_2;
        @ViewInject(R.id.tv_guide_time_2_describe)
        TextView tv_guide_time_2_describe;
        @ViewInject(R.id.tv_guide_toy)
        ImageView tv_guide_toy;

        @ViewInject(R.id.tv_guide_prompt_no)
        ImageView tv_guide_prompt_no;
        @ViewInject(R.id.tv_guide_question_no)
        ImageView tv_guide_question_no;

        @ViewInject(R.id.tv_ara_more)
        TextView tv_ara_more;

        @ViewInject(R.id.rl_kid)
        LinearLayout rl_kid;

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


        @ViewInject(R.id.tv_rar_1)
        TextView tv_rar_1;
        @ViewInject(R.id.tv_rar_2)
        TextView tv_rar_2;
        @ViewInject(R.id.tv_rar_3)
        TextView tv_rar_3;
        @ViewInject(R.id.ll_rar_guide)
        LinearLayout ll_rar_guide;
        @ViewInject(R.id.tv_guide_prompt)
        TextView tv_guide_prompt;
        @ViewInject(R.id.iv_add_child)
        ImageView iv_add_child;

        @ViewInject(R.id.ll_kid_type_1)
        LinearLayout ll_kid_type_1;

        @ViewInject(R.id.ll_kid_type_2)
        LinearLayout ll_kid_type_2;

        @ViewInject(R.id.ll_kid_type_3)
        LinearLayout ll_kid_type_3;
        @ViewInject(R.id.ll_kid_type_3_text)
        TextView ll_kid_type_3_text;
        @ViewInject(R.id.ll_kid_type_3_image)
        ImageView ll_kid_type_3_image;

        @ViewInject(R.id.ll_kid_type_4)
        LinearLayout ll_kid_type_4;

        @ViewInject(R.id.ll_kid_type_5)
        LinearLayout ll_kid_type_5;



        /**
         * Parallel arrays: index j in textViews, imageViews and imageViews_status is the same
         * tile, and ll_kid_types index k is status layout k+1.
         */
        TextView[] textViews;
        ImageView[] imageViews;
        LinearLayout[] ll_kid_types;

        ImageView[] imageViews_status;

        private OnRecyclerViewItemClickListener listener;

        public ViewHolder(View itemView, ArrayList<ClapKid> data, OnRecyclerViewItemClickListener listener) {
            super(itemView);
            this.listener = listener;


            // Injection assigns the annotated fields, so it has to run before the listener calls
            // below.
            x.view().inject(this, itemView);

            tv_guide_prompt_no.setOnClickListener(this);
            tv_guide_prompt.setOnClickListener(this);
            iv_in_room.setOnClickListener(this);
            ll_kid_type_3_image.setOnClickListener(this);
            tv_ara_more.setOnClickListener(this);
            iv_header.setOnClickListener(this);
            iv_add_child.setOnClickListener(this);
            tv_guide_toy.setOnClickListener(this);
            // Starts hidden; binding shows it only for an EVA_Status of 1.
            tv_guide_toy.setVisibility(View.GONE);

            textViews = new TextView[]{tv_rar_1, tv_rar_2, tv_rar_3};
            imageViews = new ImageView[]{iv_rar_1, iv_rar_2, iv_rar_3};
            ll_kid_types = new LinearLayout[]{ll_kid_type_1, ll_kid_type_2, ll_kid_type_3,ll_kid_type_4,ll_kid_type_5};

            imageViews_status = new ImageView[]{iv_rar_1_status, iv_rar_2_status, iv_rar_3_status};

            // Registers the three tile images; the bound comes from textViews, which has the same
            // length.
            for (int i = 0; i < textViews.length; i++) {
                imageViews[i].setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // All registered views share this handler, which picks the action by view id.
            switch (v.getId()) {

                case R.id.iv_add_child:

                    ClapMyKidsAddOneActivity.startActivity(mContext, true);

                    break;
                case R.id.iv_header:

                    // Checks the bound because rows past the kid list have no kid to edit.
                    if (null != mList && getPosition() < mList.size()) {
                        intent = new Intent(v.getContext(), ClapMyKidEditActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", mList.get(getPosition()).kid_id);
                        v.getContext().startActivity(intent);
                    }

                    break;
                case R.id.iv_in_room:

                    if (null != mList) {

                        // Saves the appointment type and id before the room activity starts; the
                        // id also travels as the "param" extra.
                        SP.saveUserInfo(mContext, "appointment_type", mList.get(getPosition()).appointment_type);
                        SP.saveUserInfo(mContext, "appointment_id", mList.get(getPosition()).appointment_id);
                        intent = new Intent(mContext, ClapVritualTeacherRoomActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", mList.get(getPosition()).appointment_id);

                        mContext.startActivity(intent);
                    }

                    break;

                case R.id.ll_kid_type_3_image:
                case R.id.tv_guide_prompt_no:

                    // The tag is the reservation text set during binding. It is null on
                    // placeholder rows, where the empty check stops the store from opening.
                    String text_kid = (String) v.getTag();
                    if (!TextUtils.isEmpty(text_kid)&&text_kid.contains("开通")){
                        intent = new Intent(mContext, ClapStoreHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;

                case R.id.tv_guide_prompt:

                    if (getPosition() < mList.size()) {
                        ClapKid kid = mList.get(getPosition());
                        // Only kid_id, real_name and month are copied into a new ClapKid, which is
                        // what the guidance list receives.
                        ClapKid kid_sp = new ClapKid();
                        kid_sp.kid_id = kid.kid_id;
                        kid_sp.real_name = kid.real_name;
                        kid_sp.month = kid.month;

                        ClapGuidanceListAraActivity.startActivity(v.getContext(), "", kid_sp);
                    }


                    break;
                case R.id.tv_guide_toy:

                    if (null != mList) {

                        // Same stored values and extra as the room button, but this opens the toy
                        // activity.
                        SP.saveUserInfo(mContext, "appointment_type", mList.get(getPosition()).appointment_type);
                        SP.saveUserInfo(mContext, "appointment_id", mList.get(getPosition()).appointment_id);
                        intent = new Intent(mContext, ClapVritualTeacherToyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("param", mList.get(getPosition()).appointment_id);

                        mContext.startActivity(intent);
                    }

                    break;
                case R.id.tv_ara_more:

                    // Opens the product home page whichever row is tapped.
                    intent = new Intent(v.getContext(), ClapHomeProductActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);

                    break;
                case R.id.iv_rar_1:

                    // Tile indexes 0..2 map to the data_daily entry with the same index.
                    startActivityData(v.getContext(), 0, mList.get(getPosition()));

                    break;
                case R.id.iv_rar_2:

                    startActivityData(v.getContext(), 1, mList.get(getPosition()));
                    break;
                case R.id.iv_rar_3:

                    startActivityData(v.getContext(), 2, mList.get(getPosition()));
                    break;
            }
        }
    }

    /**
     * Opens the guide detail for daily entry i, passing its description, kid id and m_id. is_show
     * is true when the entry's status is not "1": status "0" gives true.
     */
    private void startActivityData(Context context, int i, ClapKid kid) {
        Intent intent = new Intent(context, ClapGuideDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ClapConstant.KEY_CONTENT, kid.data_daily.get(i).description);
        intent.putExtra("kid_uniqid", kid.data_daily.get(i).kid_id);
        intent.putExtra("key_childrenmoiid", kid.data_daily.get(i).m_id);
        intent.putExtra("is_show", !kid.data_daily.get(i).status.equals("1"));
        context.startActivity(intent);
    }

    /**
     * Looks up the product id and type for slot i and opens the product page with both as extras.
     * With a non-null mList, the lookup reads data_kid_pro at index i, whatever the position.
     */
    private void startProductData(Context context, int i, int position) {

        String product_id;
        String product_type;
        if (null == mList) {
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
