/*
 * Shows one kid's profile and saves edits through ClapMyKidDataPresenter, which reads the values
 * back through the ClapIMyKidData getters (getName, getID, getPhonePath). initView builds the
 * presenter and calls init. setData takes a ClapKid, fills the fields and keeps it in kid_info for
 * the evaluation shortcut. Editing depends on the stored is_lord flag: only "1" makes the name
 * focusable, shows the save label and lets the header open the photo dialog. A picked head image
 * reaches the presenter through mHandler, and onDestroy detaches and drops the presenter.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.ara.ClapRarEvaluationConclusionActivity;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidData;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidDataPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.widget.Drawable.CircleImageDrawable;

public class ClapMyKidEditActivity extends ClapPhotoActivity implements ClapIMyKidData {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    EditText tv_name;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_relation)
    TextView tv_relation;
    @ViewInject(R.id.tv_edit_header)
    TextView tv_edit_header;
    @ViewInject(R.id.ll_head)
    LinearLayout ll_head;
    @ViewInject(R.id.iv_rar)
    ImageView iv_rar;


    /**
     * Created in initView and set to null in onDestroy after removeHandler, so the click paths
     * that call it depend on initView having run.
     */
    private ClapMyKidDataPresenter presenter;
    /**
     * Last ClapKid given to setData; it stays null until then, which is why the iv_rar branch does
     * nothing in that case.
     */
    private ClapKid kid_info;
    private Dialog dialog_sex;
    private TextView tv_man;
    private TextView tv_woman;
    private DisplayImageOptions options;
    /**
     * Raw is_lord value from SP, with an empty-string default; only the exact string "1" unlocks
     * editing.
     */
    String is_lord;

    // Passed to the photo dialog; submits the picked head image when signalled
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The message content is ignored; any message sent to this handler triggers the upload
            // with false as the argument.
            presenter.sumbit_phone(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_my_kid_edit);
        // Fills the @ViewInject fields and wires the @Event method btClick against the layout set
        // on the line above.
        x.view().inject(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the presenter release its handler before this activity drops its reference.
            presenter.removeHandler();
            presenter = null;

        }
    }

    @Override
    protected void setTitle() {
        // get and cle are inherited views; onClick treats them as retry and close for the no-data
        // dialog.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_my_kid_data));
        setNaviLeftBackOnClickListener();
        // The listener is attached for every user, and a tv_right click always calls
        // presenter.submit.
        setTvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // Kid id from the launching intent, handed to the presenter through getID; it is null if
        // the extra is missing.
        param = getIntent().getStringExtra("param");
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyKidDataPresenter(this, this);
        // The get button calls init again, so loading can be retried after a failure.
        presenter.init();
        is_lord = SP.loadUserInfo(mContext, "is_lord", "");
        if ("1".equals(is_lord)) {
            // Owners get an editable name, the save label on the right, and header clicks that
            // open the photo dialog.
            tv_name.setFocusable(true);
            setTv_rightText(getResources().getString(R.string.clap_title_right_save));
            iv_header.setOnClickListener(this);
        } else {
            // Non-owners get a read-only name and a blanked header hint, and iv_header gets no
            // listener.
            tv_name.setFocusable(false);
            tv_edit_header.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_right:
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
            case R.id.iv_header:
                // Passes mHandler so the photo flow can signal when to submit the new image.
                showDialog(mHandler, iv_header, "111");

                break;
            case R.id.rl_sex:
                dialog_sex.show();
                break;

            default:
                break;
        }
    }

    /**
     * Registered by xUtils through reflection rather than through the base onClick listener.
     */
    @Event({R.id.rl_buy_vip,
            R.id.iv_rar})
    private void btClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rar:
                if (kid_info == null) {
                    break;
                }
                // Builds a fresh ClapKid holding month, nick_name copied into real_name and kid_id
                // copied into kid; all other fields keep their defaults.
                ClapKid kid=new ClapKid();
                kid.month=kid_info.month;
                kid.real_name = kid_info.nick_name;
                kid.kid = kid_info.kid_id;
                ClapRarEvaluationConclusionActivity.startActivity(mContext,"",kid);
                break;
            case R.id.rl_buy_vip:
                intent = new Intent(this, ClapStoreHomeActivity.class);
                intent.putExtra("isRegister", false);
                startActivity(intent);
                break;

            case R.id.tv_right:
                presenter.submit();
                break;

            default:
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: any object other than a ClapKid throws ClassCastException here.
        kid_info = (ClapKid) data;
        tv_name.setText(kid_info.nick_name);
        tv_time.setText(kid_info.birth_date);
        // The icon path is appended to UrlBase_img and shown with the circle options set in
        // initView.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + kid_info.icon, iv_header, options);
        String s = "";
        // Example: sex "0" shows 女 and "1" shows 男; any other value, including null, leaves the
        // field blank.
        if ("0".equals(kid_info.sex)) {
            s = "女";
        } else if ("1".equals(kid_info.sex)) {
            s = "男";
        }
        tv_sex.setText(s);
        tv_relation.setText(kid_info.bring_up);
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        return null;
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean enableLoadMore) {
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
    public String getPhonePath() {
        // Returns the photo base class's saveBmpToSd_path for the presenter's upload.
        return saveBmpToSd_path;
    }

    @Override
    public String getName() {
        // Current text of the name field, whether or not the user edited it.
        return tv_name.getText().toString();
    }

    @Override
    protected void setImageDrawable(ImageView imageView, Bitmap bitmap) {
        // Wraps the picked bitmap in a circular drawable so it matches the circle options used for
        // the network icon.
        CircleImageDrawable circleDrawable = new CircleImageDrawable(bitmap);
        imageView.setImageDrawable(circleDrawable);
    }

    @Override
    public String getID() {
        return param;
    }
}
