/*
 * Custom RelativeLayout card for one child, showing the avatar, the nickname, an evaluation text
 * and up to three underlined daily guide links. setData stores the ClapKid and fills the views. A
 * click on a guide link comes back to this view's onClick, which maps the link to a position and
 * opens ClapGuideDataActivity with that guide's entry from the stored kid. Because of this,
 * setData must run before any guide is clicked.
 */
package com.zenralio.e_lap.clap.widget.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapGuideDataActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

/**
 * Function:我的孩子
 */

public class MyKidHomeRarNew extends RelativeLayout implements View.OnClickListener {

    Context mContext;
    ImageView iv_header;
    TextView tv_name;
    TextView tv_time;
    TextView tv_guide1;
    TextView tv_guide2;
    TextView tv_guide3;
    /**
     * Guide views in position order, so entry i of data_daily maps to textViews[i].
     */
    TextView[] textViews;

    RelativeLayout rl_kid;
    private DisplayImageOptions options;
    Intent intent;
    ClapKid kid;

    public MyKidHomeRarNew(Context context) {
        super(context);
        initData(context, null);
    }

    public MyKidHomeRarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public MyKidHomeRarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }


    private void initData(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.clap_item_my_kid_my_home_ara_new, this);

        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_guide1 = (TextView) findViewById(R.id.tv_guide1);
        tv_guide1.setOnClickListener(this);
        tv_guide2 = (TextView) findViewById(R.id.tv_guide2);
        tv_guide2.setOnClickListener(this);
        tv_guide3 = (TextView) findViewById(R.id.tv_guide3);
        tv_guide3.setOnClickListener(this);
        rl_kid = (RelativeLayout) findViewById(R.id.rl_kid);


        // setFlags replaces the text paint's flags with the underline flag, so the guide labels
        // are drawn underlined.
        tv_guide1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_guide2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_guide3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        textViews = new TextView[]{tv_guide1, tv_guide2, tv_guide3};
        // Circular image options for the avatar, built once and reused on every setData.
        options = ImageLoaderUtil.getCircleImageOptions();

    }

    public void setData(ClapKid clapKid) {
        kid = clapKid;

        tv_name.setText(clapKid.nick_name);


        // is_evaluation is shown as it is in the time field.
        tv_time.setText(clapKid.is_evaluation);

        // data_daily may hold at most three entries, one per guide view. Entry i labels
        // textViews[i] with a 1-based number, so the name "Walk" at i = 0 shows "1.Walk", and an
        // empty or null name clears that label.
        for (int i = 0; i < clapKid.data_daily.size(); i++) {
            if (!TextUtils.isEmpty(clapKid.data_daily.get(i).name)) {
                textViews[i].setText((i + 1) + "." + clapKid.data_daily.get(i).name);
            } else {
                textViews[i].setText("");
            }
        }
        // icon is a path appended to the image base URL.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapKid.icon, iv_header, options);


    }


    @Override
    public void onClick(View view) {
        // Each guide id maps to its position in data_daily: guide1 to 0, guide2 to 1 and guide3 to
        // 2. Any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_guide1:
                startActivityData(view.getContext(), 0);
                break;
            case R.id.tv_guide2:
                startActivityData(view.getContext(), 1);
                break;
            case R.id.tv_guide3:
                startActivityData(view.getContext(), 2);
                break;
        }
    }

    /**
     * setData must run first: kid is null until then. A position at or beyond
     * data_daily.size() is ignored.
     */
    void startActivityData(Context mContext, int positon) {
        if (positon >= kid.data_daily.size()) {
            return;
        }
        intent = new Intent(mContext, ClapGuideDataActivity.class);
        // The context passed in is the clicked view's context, which may not be an Activity, and
        // starting an activity from a non-Activity context requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Title, description and the two ids all come from the clicked data_daily entry. The last
        // two keys are plain string literals, so the receiving activity must read those exact
        // names.
        intent.putExtra(ClapConstant.KEY_TITLE, kid.data_daily.get(positon).name);
        intent.putExtra(ClapConstant.KEY_CONTENT, kid.data_daily.get(positon).description);
        intent.putExtra("kid_uniqid", kid.data_daily.get(positon).kid_id);
        intent.putExtra("key_childrenmoiid", kid.data_daily.get(positon).m_id);
        mContext.startActivity(intent);
    }

}
