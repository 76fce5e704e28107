/*
 * A form for editing a parent's profile: nickname, email, phone and avatar, with links to the
 * password, certificate and store screens. initView reads a ClapParentData passed under
 * "parent_data", then creates ClapMyEditPresenter and calls init. setData replaces that object and
 * fills the views from it. The getters implement ClapIMyEditParent on this activity, which is
 * handed to the presenter. The title's right button calls presenter.submit.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyEditParent;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapParentData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyEditPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.widget.Drawable.CircleImageDrawable;

@ContentView(R.layout.clap_activity_my_edit)
public class ClapMyEditActivityParent extends ClapPhotoActivity implements View.OnClickListener, ClapIMyEditParent {

    private ClapMyEditPresenter presenter;

    @ViewInject(R.id.tv_email)
    TextView tv_email;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    @ViewInject(R.id.iv_header)
    ImageView iv_header;

    @ViewInject(R.id.tv_name)
    EditText tv_name;

    @ViewInject(R.id.tv_note)
    TextView tv_note;

    /**
     * Circle display options, set in initView, used when setData loads the avatar URL.
     */
    private DisplayImageOptions options;
    private String teacher_uniqid;
    /**
     * Starts as the intent extra and is replaced by each setData call, so getMobile and getUser_2
     * reflect the last data set.
     */
    private ClapParentData parentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        // The no-data dialog's retry and close buttons are routed to this activity's onClick.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText("修改个人信息");
        setTv_rightText(getResources().getString(R.string.clap_title_text_right_submit));
        setTvRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        parentData = (ClapParentData) getIntent().getSerializableExtra("parent_data");
        teacher_uniqid = getUid();
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyEditPresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any base-class handling still happens before the cases
        // below.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_right: //保存
                presenter.submit();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(Object t) {
        parentData = (ClapParentData) t;
        tv_name.setText(parentData.nick_name);
        tv_email.setText(parentData.email);
        tv_phone.setText(parentData.mobile);
        // icon holds a path that is appended to UrlBase_img to form the full image URL.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + parentData.icon, iv_header, options);
        // Focus goes to tv_note after the fields are filled, which moves it away from the tv_name
        // EditText.
        tv_note.setFocusable(true);
        tv_note.setFocusableInTouchMode(true);
        tv_note.requestFocus();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public ClapParentData getUser_2() {
        return parentData;
    }

    @Override
    public String getMobile() {
        // This reads the stored data, not tv_phone, so setMobile changes only what is displayed.
        return parentData.mobile;
    }

    @Override
    public void setMobile(String mobile) {
        tv_phone.setText(mobile);
    }

    @Override
    public String getEmail() {
        // Email and name come from the views, so unsaved edits are what the presenter gets.
        return tv_email.getText().toString();
    }

    @Override
    public String getName() {
        return tv_name.getText().toString();
    }

    @Override
    public String getPhonePath() {
        // saveBmpToSd_path is inherited from the photo base class.
        return saveBmpToSd_path;
    }

    @Override
    public void mFinish() {
        mFinishResult();
    }

    @Override
    protected void setImageDrawable(ImageView iv, Bitmap bitmap) {
        // Wrapping the bitmap in CircleImageDrawable keeps a newly picked photo round, like the
        // avatar loaded through the circle options.
        iv.setImageDrawable(new CircleImageDrawable(bitmap));//设置头像图片
    }



    @Event({R.id.iv_header, R.id.rl_phone, R.id.rl_buy_vip, R.id.rl_password, R.id.rl_my_certificate, R.id.tv_note, R.id.rl_email})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header: //头像
            case R.id.tv_note:
                // Tapping the avatar or tv_note opens the same photo dialog, whose result targets
                // iv_header.
                showDialog(null, iv_header, "111");
                break;
            case R.id.rl_phone: //手机
                presenter.dialogMobile1();
                break;
            case R.id.rl_password: //修改密码
                // intent is an inherited field. isRegister=false opens the register screen in its
                // non-register mode for a password change.
                intent = new Intent(ClapMyEditActivityParent.this, ClapRegisterActivity.class);
                intent.putExtra("isRegister", false);
                startActivity(intent);
                break;
            case R.id.rl_my_certificate: //我的证书
                intent = new Intent(ClapMyEditActivityParent.this, ClapMyCertificateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_buy_vip: //购买会员
                // The store screen is opened with the same isRegister=false extra.
                intent = new Intent(ClapMyEditActivityParent.this, ClapStoreHomeActivity.class);
                intent.putExtra("isRegister", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
