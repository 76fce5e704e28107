/*
 * Edits an existing kid passed as a Serializable ClapKid under the "kid" extra, using
 * ClapMyKidsAddPresenter through the ClapIMyKidsAdd getters and setters. startActivity packs the
 * kid. onCreate loads the add-kid layout and builds the sex dialog. assignViews finds each row and
 * makes this activity its click listener. initView reads the extra, creates the presenter and
 * fills the fields. Row clicks open the photo dialog, the date picker or the sex dialog, and the
 * next row submits. On success, addKidSuccsee opens ClapMyKidsActivity with is_ara false and
 * finishes this screen.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import publicjar.widget.Drawable.CircleImageDrawable;

public class ClapMyKidEditActivitybeifen extends ClapPhotoActivity implements ClapIMyKidsAdd {


    /**
     * Kid read from the intent in initView; initData dereferences it directly, so a launch without
     * the "kid" extra throws.
     */
    private ClapKid kid_info;
    private RelativeLayout rlHead;
    private ImageView ivHead;
    private RelativeLayout rlName;
    private TextView tvName;
    private RelativeLayout rlRealName;
    private TextView tvRealName;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlAge;
    private TextView tvAge;
    private RelativeLayout rlNext;
    private TextView tvNext;


    private ClapMyKidsAddPresenter presenter;
    private Dialog dialog_sex;
    private TextView tv_man;
    private TextView tv_woman;
    private DisplayImageOptions options;

    /**
     * initView reads the extra back with getSerializableExtra under the same "kid" key.
     */
    public static void startActivity(Context context, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyKidEditActivitybeifen.class);
        intent.putExtra("kid", kid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_my_kid_add);
        // Built here so dialog_sex exists before the rl_sex row can be clicked.
        initSexDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;

        }
    }

    @Override
    protected void setTitle() {

        settvTitleText(getResources().getString(R.string.clap_title_my_kids_edit));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        rlHead.setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        rlName = (RelativeLayout) findViewById(R.id.rl_name);
        rlName.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        rlRealName.setOnClickListener(this);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        rlSex.setOnClickListener(this);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlAge = (RelativeLayout) findViewById(R.id.rl_age);
        rlAge.setOnClickListener(this);
        tvAge = (TextView) findViewById(R.id.tv_age);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // Relabels the next row with the submit text, because this screen submits in one step.
        tvNext.setText(getResources().getString(R.string.clap_title_text_right_submit));
    }

    @Override
    protected void initView() {
        kid_info = (ClapKid) getIntent().getSerializableExtra("kid");
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyKidsAddPresenter(this, this);
        // initData uses options, so it has to run after the options line.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.rl_next:
                presenter.sumbit();
                break;
            case R.id.rl_head:
                // Passes a null handler, unlike the other edit screen, so nothing here reacts to a
                // signal from the photo flow.
                showDialog(null, ivHead, "111");
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;

            case R.id.rl_age:
                // The presenter handles date picking and writes the result back through setAge.
                presenter.selectDate();
                break;
            case R.id.rl_sex:
                dialog_sex.show();
                break;
            // tv_man and tv_woman live inside the sex dialog; choosing one writes the display text
            // and closes the dialog.
            case R.id.tv_man:
                setSex("男");
                dialog_sex.dismiss();
                break;
            case R.id.tv_woman:
                setSex("女");
                dialog_sex.dismiss();
                break;


            default:
                break;
        }
    }

    public void initData() {
        tvName.setText(kid_info.nick_name);
        // Puts the raw sex code into the field; getSex turns "0" or "1" into text when the value
        // is read back.
        tvSex.setText(kid_info.sex);
        tvAge.setText(kid_info.birth_date);
        // Unlike setHead, the icon path is used as given, with no ".jpg" suffix added.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + kid_info.icon, ivHead, options);
    }

    @Override
    public void setData(Object data) {
        // Only defers to the base class; the fields are filled by initData and the setters.
        super.setData(data);
    }

    private void initSexDialog() {
        dialog_sex = new Dialog(this, R.style.dialog);
        dialog_sex.setContentView(R.layout.dialog_layout_sex);
        dialog_sex.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_man = (TextView) dialog_sex.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(this);
        tv_woman = (TextView) dialog_sex.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(this);
    }

    @Override
    public String getName() {
        return tvName.getText().toString();
    }

    @Override
    public String getRealName() {
        return tvRealName.getText().toString();
    }

    @Override
    public String getAge() {
        return tvAge.getText().toString();
    }

    @Override
    public String getSex() {
        // Example: a field showing "1" returns 男 and "0" returns 女; text already set by setSex, or
        // any other value, is returned unchanged.
        String s = tvSex.getText().toString();
        if ("0".equals(s))
            s = "女";
        else if ("1".equals(s))
            s = "男";
        return s;
    }

    @Override
    public String getPhonePath() {
        return saveBmpToSd_path;
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setRealName(String realName) {
        tvRealName.setText(realName);
    }

    @Override
    public void setSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void setAge(String age) {
        tvAge.setText(age);
    }

    @Override
    public void setHead(String head) {
        // A non-empty head such as "abc" loads UrlBase_img + "abc.jpg"; a null or empty head falls
        // back to the default head drawable.
        if (!TextUtils.isEmpty(head))
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + head + ".jpg", ivHead, options);
        else
            ivHead.setImageResource(R.drawable.clap_default_head);
    }

    @Override
    public void addKidSuccsee() {
        // is_ara false makes ClapMyKidsActivity show ClapMyKidsFragmentMy instead of
        // ClapMyKidsFragment.
        this.intent = new Intent(this, ClapMyKidsActivity.class);
        this.intent.putExtra("is_ara", false);
        startActivity(this.intent);
        mFinish();
    }

    @Override
    protected void setImageDrawable(ImageView imageView, Bitmap bitmap) {
        CircleImageDrawable circleDrawable = new CircleImageDrawable(bitmap);
        imageView.setImageDrawable(circleDrawable);
    }

    @Override
    public String getRelation() {
        // This screen has no relation row, so the presenter always receives null here.
        return null;
    }
}
