/*
 * Shows the introduction for one category, chosen by the "categoryNum" intent extra. The name
 * comes from a string array at index categoryNum minus 1, and a switch picks the description and
 * logo for values 1 to 7. Nothing is loaded after that.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.base.ZyBaseTitleActivity;

/**
 * 大项介绍界面
 */
public class ZyAraCategoryIntroduceActivity extends ZyBaseTitleActivity {

    TextView tv_category_name, tv_describtion;
    ImageView iv_category_logo;
    /**
     * Holds the 1-based category number read from the intent.
     */
    int categoryNum;

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_category_introduce;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        setTitleText("大项介绍");
        setBtnBack(true);
        // When the extra is absent, categoryNum stays 0.
        if (getIntent() != null)
            categoryNum = getIntent().getIntExtra("categoryNum", 0);
        initView();
    }

    /**
     * Left empty because all content comes from the intent extra.
     */
    @Override
    protected void onInitData() {

    }

    public void initView() {
        iv_category_logo = (ImageView) findViewById(R.id.iv_category_logo);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_describtion = (TextView) findViewById(R.id.tv_describtion);
        // categoryNum must be at least 1 and within the array length; with the default 0 the index
        // is -1 and the array access throws.
        tv_category_name.setText(getResources().getStringArray(R.array.arr_moudlue_name)[categoryNum - 1]);
        // A value outside 1 to 7 leaves the description and logo as the layout defines them.
        switch (categoryNum) {
            case 1:
                tv_describtion.setText(getResources().getString(R.string.slight_action_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_slight_action);
                break;
            case 2:
                tv_describtion.setText(getResources().getString(R.string.big_action_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_big_action);
                break;
            case 3:
                tv_describtion.setText(getResources().getString(R.string.cognition_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_cognition);
                break;
            case 4:
                tv_describtion.setText(getResources().getString(R.string.language_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_language);
                break;
            case 5:
                tv_describtion.setText(getResources().getString(R.string.social_contact_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_social_contact);
                break;
            case 6:
                tv_describtion.setText(getResources().getString(R.string.self_help_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_self_help);
                break;
            case 7:
                tv_describtion.setText(getResources().getString(R.string.before_w_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_befor_w);
                break;
        }
    }

    /**
     * Only delegates to the superclass, as does onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
