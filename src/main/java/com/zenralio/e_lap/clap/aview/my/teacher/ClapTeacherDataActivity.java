/*
 * Shows one teacher's profile and lets the user chat, rate, bind or pay for that teacher. initView
 * reads the intent extras and asks ClapTeacherDataPresenter to load, and the loaded
 * ClapTeacherData comes back through setData2, which stores the teacher, price list and comments
 * and calls initTeacher to fill the views and choose which action blocks are visible. The payment
 * and binding dialogs are built once, on first use, and call presenter.buy. The presenter can read
 * the chosen method through getPayType and the teacher id through getID. A boolean outcome
 * arriving in setData either opens the success screen or shows a toast, and both paths finish this
 * screen.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPayGridViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTeacherDescribeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherBuySuccseePresenter;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;
import publicjar.widget.MyListView;

/**私教详情
 */
public class ClapTeacherDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapITeacherData, ClapIWaitOrder {

    /**
     * The receiver registered at the end of onCreate is unregistered in onDestroy. Keep the two
     * calls paired, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.clap_activity_teacher_data);
        x.view().inject(this);
        setActivityExit(this);
        registerBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * get retries the load and cle closes the screen; both go through onClick.
     */
    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_data));
    }


    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.iv_certificate)
    ImageView iv_certificate;
    @ViewInject(R.id.iv_certificate_max)
    ImageView iv_certificate_max;
    @ViewInject(R.id.ll_no_buy)
    LinearLayout ll_no_buy;
    @ViewInject(R.id.tv_start_chat)
    RelativeLayout tv_start_chat;

    @ViewInject(R.id.rl_to_binding)
    RelativeLayout rl_to_binding;
    @ViewInject(R.id.rl_evaluation)
    RelativeLayout rl_evaluation;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    @ViewInject(R.id.rating_evaluation)
    ImageView rating_evaluation;
    @ViewInject(R.id.lv_introduce)
    MyListView lv_introduce;
    @ViewInject(R.id.rl_img)
    RelativeLayout rl_img;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;
    @ViewInject(R.id.rl_buy)
    RelativeLayout rl_buy;
    @ViewInject(R.id.rl_binding)
    RelativeLayout rl_binding;
    @ViewInject(R.id.tv_service)
    TextView tv_service;

    /**
     * Starts with every action block, the certificate thumbnail, the comment count and the stars
     * hidden. initTeacher shows the ones that apply once data has arrived.
     */
    @Override
    public void assignViews() {
        tv_start_chat.setVisibility(View.GONE);
        ll_no_buy.setVisibility(View.GONE);
        rl_to_binding.setVisibility(View.GONE);
        rl_evaluation.setVisibility(View.GONE);
        iv_certificate.setVisibility(View.GONE);
        tv_comment_count.setVisibility(View.GONE);
        rating_evaluation.setVisibility(View.GONE);
    }

    protected void initViewScan() {

        presenter_success = new ClapTeacherBuySuccseePresenter(this, this);
        presenter = new ClapTeacherDataPresenter(this, this);
        clapDialogUtils = new ClapDialogUtils(this);
        //初始化窗口
        getPopup();
    }

    /**
     * initTeacher checks these flags in this order: is_my takes priority over from_im, which takes
     * priority over the huiyuan field of the loaded data.
     */
    private boolean is_my = false;
    private boolean from_vip = false;
    private boolean from_im = false;

    /**
     * Reads the launch extras and starts the load. The "teacher" extra fills clapTeacher until
     * setData2 replaces it with the server copy. teacher_id is kept in teacher_uniqid and reused
     * for chat, comments, evaluation, cancellation and getID.
     */
    @Override
    protected void initView() {

        // is_full is compared only with the string "1"; a missing extra gives null, which never
        // matches.
        is_full = getIntent().getStringExtra("is_full");

        is_my = getIntent().getBooleanExtra("is_my", false);
        from_vip = getIntent().getBooleanExtra("from_vip", false);
        from_im = getIntent().getBooleanExtra("from_im", false);
        // This is only the initial state: initTeacher shows the chat block again when from_im is
        // set and hides it when is_full is "1".
        if (from_vip) {
            tv_start_chat.setVisibility(View.VISIBLE);
        } else {
            tv_start_chat.setVisibility(View.GONE);
        }
        teacher_uniqid = getIntent().getStringExtra("teacher_id");
        clapTeacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        clapDialogUtils = new ClapDialogUtils(this);
        presenter_success = new ClapTeacherBuySuccseePresenter(this, this);
        presenter = new ClapTeacherDataPresenter(this, this);
        //初始化数据
        presenter.init();
        //初始化窗口
        getPopup();
    }

    /**
     * The iv_right case only fires for is_my, the one case where initTeacher registers this
     * listener. tv_delete belongs to the popup built in getPopup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.iv_right:
                //显示侧边
                if (popwindow_cancle != null) {
                    //showAsDropDown(View anchor, int xoff, int yoff) xoff, yoff 基于anchor的左下角进行偏移。
                    popwindow_cancle.showAsDropDown(view, -DensityUtil.dip2px(this, 100), -DensityUtil.dip2px(this, 40));
                }
                break;
            // Opens the cancellation screen for the current teacher id, then closes the popup so
            // it is not left over the page.
            case R.id.tv_delete:
                //解除关系
                ClapTeacherCancelActivity.startActivity(this,teacher_uniqid);
                popwindow_cancle.dismiss();
                break;
        }
    }

    /**
     * Set only in setData2. price feeds the grid in the monthly payment dialog, and commont_list
     * is stored but not read in this class.
     */
    protected ClapTeacherData clapTeacherData;
    protected List<ClapTeacherData.priceInfo> price;
    protected List<ClapTeacherData.CommontListBean> commont_list;

    /**
     * Casts without a check, so any object other than a ClapTeacherData throws ClassCastException.
     * clapTeacher is replaced before initTeacher runs, so the views show the server copy rather
     * than the intent extra.
     */
    @Override
    public void setData2(Object data) {
        clapTeacherData = (ClapTeacherData) data;
        clapTeacher = clapTeacherData.teacher;
        price = clapTeacherData.price;
        commont_list = clapTeacherData.commont_list;
        initTeacher();
    }

    @Override
    public void setData(Object data) {

        // The cast unboxes a Boolean, so a null value throws NullPointerException. On success the
        // teacher passed on is read back from ClapRegisterModel under the key "teacher", not taken
        // from the clapTeacher field.
        if ((boolean) data) {
            ClapRegisterModel model = new ClapRegisterModel(this);
            ClapTeacher teacher = (ClapTeacher) model.readObjectSP("teacher");
            Intent intent = new Intent(this, ClapTeacherBuySuccessActivity.class);
            intent.putExtra("teacher", teacher);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showToast(this, "支付失败");
            finish();
        }

    }

    @Override
    public void setsuccess() {
        // Delegates to the purchase-success presenter created in initView.
        presenter_success.init();
    }

    /**
     * Starts at 1, matching the radio button that initDialogMonth checks by default. It changes
     * only through that dialog's radio listener.
     */
    @Override
    public int getPayType() {
        return pay_type;
    }


    /**
     * 设置教师简 介信息
     */
    private void initTeacher() {
        // Runs only after setData2, so clapTeacherData is set whenever clapTeacher is. Example:
        // with is_my and from_im false, huiyuan "1" and teacher_type "1", the buy block is hidden,
        // binding is shown, and the certificate, count and stars are shown. An empty profile image
        // then hides the certificate again.
        if (clapTeacher != null) {
            //显示右上角箭头
            if (is_my) {
                setIvRight(true, R.drawable.clap_address_more);
                setIvRightOnClickListener(this);
                ll_no_buy.setVisibility(View.GONE);
                rl_evaluation.setVisibility(View.GONE);
                rl_to_binding.setVisibility(View.GONE);
            } else {
                if (from_im) {
                    ll_no_buy.setVisibility(View.GONE);
                    rl_evaluation.setVisibility(View.GONE);
                    rl_to_binding.setVisibility(View.GONE);
                    tv_start_chat.setVisibility(View.VISIBLE);
                } else {
                    rl_evaluation.setVisibility(View.GONE);
                    if ("1".equals(clapTeacherData.huiyuan)) {
                        ll_no_buy.setVisibility(View.GONE);
                        rl_to_binding.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_buy.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after the flag branch and overrides it. Any teacher_type other than "1" hides
            // the buy, binding, evaluation, count and star blocks even if they were just shown.
            if ("1".equals(clapTeacherData.teacher_type)) {
                iv_certificate.setVisibility(View.VISIBLE);
                tv_comment_count.setVisibility(View.VISIBLE);
                rating_evaluation.setVisibility(View.VISIBLE);
            } else {
                ll_no_buy.setVisibility(View.GONE);
                rl_to_binding.setVisibility(View.GONE);
                rl_evaluation.setVisibility(View.GONE);
                tv_comment_count.setVisibility(View.GONE);
                rating_evaluation.setVisibility(View.GONE);
            }
            tv_service.setText(clapTeacher.service);

            tv_name.setText(clapTeacher.real_name);
            // Example: a teacher_price of 300 displays as "￥300/月".
            tv_price.setText("￥" + clapTeacher.teacher_price + "/月");

            //教师详情
            // A missing array keeps the list as it is; the comment count, stars, header image,
            // certificate and the is_full block below are applied either way.
            if (clapTeacher.array != null) {
                adapter_desc = new ClapTeacherDescribeAdapter(this, clapTeacher.array);
                lv_introduce.setAdapter(adapter_desc);
            }
            tv_comment_count.setText("用户评论(" + clapTeacher.comment_count + ")");
            // A star value outside 1–5 leaves the current background unchanged.
            setStar(rating_evaluation, clapTeacher.star);
            // The image URL is the base image URL with the teacher's relative icon path appended.
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, iv_header, options_header);

            // The small certificate icon is shown only when a profile image exists. The full-size
            // image is preloaded into iv_certificate_max inside rl_img, which becomes visible when
            // the icon is tapped.
            if (!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)) {
                iv_certificate.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.teacher_profvle_image, iv_certificate_max, options);

            } else {
                iv_certificate.setVisibility(View.GONE);
            }

        }
        // Runs even when clapTeacher is null and hides every action block. The certificate icon is
        // left as the code above set it.
        if("1".equals(is_full)){
            tv_start_chat.setVisibility(View.GONE);
            ll_no_buy.setVisibility(View.GONE);
            rl_to_binding.setVisibility(View.GONE);
            rl_evaluation.setVisibility(View.GONE);
            tv_comment_count.setVisibility(View.GONE);
            rating_evaluation.setVisibility(View.GONE);
        }

    }

    /**
     * 设置等级
     */
    public void setStar(ImageView iv_teacher_star, int n) {

        // Maps 1 to 5 to the matching star drawable, for example 3 to clap_star_3_x. The drawable
        // is set as the background, not the image, and 0 or any other value leaves the earlier
        // background in place.
        switch (n) {
            case 0:
                break;
            case 1:
                iv_teacher_star.setBackgroundResource(R.drawable.clap_star_1_x);
                break;
            case 2:
                iv_teacher_star.setBackgroundResource(R.drawable.clap_star_2_x);
                break;
            case 3:
                iv_teacher_star.setBackgroundResource(R.drawable.clap_star_3_x);
                break;
            case 4:
                iv_teacher_star.setBackgroundResource(R.drawable.clap_star_4_x);
                break;
            case 5:
                iv_teacher_star.setBackgroundResource(R.drawable.clap_star_5_x);
                break;
            default:
                break;
        }
    }

    /**
     * Both dialogs are created on first use and then reused. The name, icon and price list they
     * show stay as they were at first build, even if presenter.init reloads the data later.
     */
    private Dialog mDialoMonth;      //月付
    private Dialog mDialoMonthBind;  //绑定

    private GridView gridview;
    private LinearLayout llBtn;
    private RadioGroup radioGroup;

    private TextView tvYes;
    private TextView tvNo;
    private RadioButton ivZfb;
    private RadioButton ivWx;
    private RadioButton ivUnion;

    private ClapDialogUtils clapDialogUtils;

    /**
     * Builds the dialog once and shows it. If price is null on the first build, the return skips
     * the grid adapter, the button listeners and the show call.
     */
    public void initDialogMonth() {
        if (mDialoMonth == null) {
            mDialoMonth = new Dialog(this, R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_teacher_month);
            ImageView header = (ImageView) mDialoMonth.findViewById(R.id.iv_header_dialog);
            TextView name = (TextView) mDialoMonth.findViewById(R.id.tv_name_dialog);
            gridview = (GridView) mDialoMonth.findViewById(R.id.gridview);
            llBtn = (LinearLayout) mDialoMonth.findViewById(R.id.ll_btn);
            radioGroup = (RadioGroup) mDialoMonth.findViewById(R.id.radioGroup);
            ivZfb = (RadioButton) mDialoMonth.findViewById(R.id.iv_zfb);
            // Checked before the listener is attached, so it does not change pay_type; pay_type
            // already defaults to 1 to match.
            ivZfb.setChecked(true);
            ivWx = (RadioButton) mDialoMonth.findViewById(R.id.iv_wx);
            ivUnion = (RadioButton) mDialoMonth.findViewById(R.id.iv_union);
            name.setText(clapTeacher.real_name);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, header, options);
            tvYes = (TextView) mDialoMonth.findViewById(R.id.tv_yes);
            tvNo = (TextView) mDialoMonth.findViewById(R.id.tv_no);
            //监听
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button to pay_type 1, 2 or 3; any other id leaves pay_type
                    // unchanged.
                    if (checkedId == ivZfb.getId()) {
                        pay_type = 1;//支付宝
                    } else if (checkedId == ivWx.getId()) {
                        pay_type = 2;//微信
                    } else if (checkedId == ivUnion.getId()) {
                        pay_type = 3;//银联
                    }
                }

            });

            if (price == null) {
                return;
            }
            adapter = new ClapPayGridViewAdapter(this, price);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    index = position;
                    adapter.setIndex(position);
                    adapter.notifyDataSetChanged();

                }
            });
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 1;
                    presenter.buy(type, price.get(index).type);
                    mDialoMonth.dismiss();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialoMonth.dismiss();
                }
            });

        }

        mDialoMonth.show();
    }


    /**
     * Builds once and shows each time. The description comes from clapTeacherData when it is
     * loaded. Confirming sends type 2 with the fixed code "1" instead of a price entry.
     */
    public void initDialogBind() {
        if (mDialoMonthBind == null) {
            mDialoMonthBind = new Dialog(this, R.style.dialog);
            mDialoMonthBind.setContentView(R.layout.dialog_teacher_bind);
            ImageView header = (ImageView) mDialoMonthBind.findViewById(R.id.iv_header_dialog);
            TextView name = (TextView) mDialoMonthBind.findViewById(R.id.tv_name_dialog);
            TextView yes = (TextView) mDialoMonthBind.findViewById(R.id.tv_yes);
            TextView tv_content = (TextView) mDialoMonthBind.findViewById(R.id.tv_content);
            TextView no = (TextView) mDialoMonthBind.findViewById(R.id.tv_no);
            if (clapTeacherData != null) {
                tv_content.setText(clapTeacherData.content);
            }
            name.setText(clapTeacher.real_name);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, header, options_header);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 2;
                    presenter.buy(type, "1");
                    mDialoMonthBind.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialoMonthBind.dismiss();
                }
            });

        }
        mDialoMonthBind.show();
    }

    /**
     * 布局、对话框信息
     */
    private PopupWindow popwindow_cancle;
    private View popupWindow_view;

    /**
     * Builds a new popup and content view on each call, replacing the earlier ones in the fields.
     * The blank BitmapDrawable background is what lets outside taps and the back key dismiss a
     * PopupWindow on older Android releases.
     */
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_my_teacher, null, false);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow_cancle.setFocusable(true);
        popwindow_cancle.setOutsideTouchable(true);  //设置点击空白区域消失
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the back key, closing the popup; other keys return false and
                // continue normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 关闭
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置触摸监听
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                    popwindow_cancle.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Initially the intent's "teacher" extra, then the teacher object from each setData2.
     * teacher_uniqid is only ever set from the intent.
     */
    protected ClapTeacher clapTeacher;
    protected String teacher_uniqid;

    @Override
    public String getID() {
        return teacher_uniqid;
    }

    /**
     * Handles taps on the content views listed in the annotation. The evaluation screen is started
     * with request code 1, and onActivityResult reloads the page when it returns RESULT_OK.
     */
    @Event(value = {R.id.rl_to_binding, R.id.tv_start_chat, R.id.tv_comment_count,
            R.id.iv_close, R.id.rl_evaluation, R.id.rl_buy, R.id.rl_binding, R.id.iv_certificate,R.id.iv_certificate_max
    })
    private void btnClick(View view) {
        switch (view.getId()) {
            // Opens the chat for this teacher id and then closes this screen through mFinish.
            case R.id.tv_start_chat:
                intent = new Intent(this, ClapWYChatActivity.class);
                intent.putExtra("teacher_id", teacher_uniqid);
                startActivity(intent);
                mFinish();
                break;
            case R.id.rl_to_binding:
                presenter.toBind();
                break;
            case R.id.rl_binding:
                initDialogBind();
                break;
            case R.id.rl_buy:
                initDialogMonth();
                break;
            case R.id.tv_comment_count:
                ClapTeacherEvaluationListActivity.startActivity(this, teacher_uniqid);
                break;
            // Tapping the icon opens the rl_img overlay only when a profile image exists;
            // otherwise it hides both the icon and the overlay.
            case R.id.iv_certificate:
                if (!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)) {
                    rl_img.setVisibility(View.VISIBLE);
                    iv_certificate.setVisibility(View.VISIBLE);
                } else {
                    iv_certificate.setVisibility(View.GONE);
                    rl_img.setVisibility(View.GONE);
                }
                break;
            // Tapping the large image or the close icon hides the overlay.
            case R.id.iv_certificate_max:
            case R.id.iv_close:
                rl_img.setVisibility(View.GONE);
                break;
            case R.id.rl_evaluation:

                if (clapTeacher != null) {
                    intent = new Intent();
                }
                intent.setClass(this, ClapTeacherEvaluationAddActivity.class);
                intent.putExtra("param", teacher_uniqid);
                intent.putExtra("teacher", clapTeacher);
                startActivityForResult(intent, 1);
                break;
        }

    }

    private ClapPayGridViewAdapter adapter;

    /**
     * type is 1 for a monthly purchase and 2 for binding; it is set just before each buy call.
     */
    private int type = 1;
    /**
     * Position in price of the selected plan, set by grid taps.
     */
    private int index = 0;
    private int pay_money = 1;
    private int pay_type = 1; //1:支付宝，2:微信，3:银联
    private String is_full;


    /**
     * The back key first closes the certificate overlay when it is showing and closes the screen
     * only on the next press. The method returns true for every key, so no key reaches the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_img.isShown()) {
                rl_img.setVisibility(View.GONE);
            } else {
                mFinish();
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any child result of RESULT_OK, whatever the request code; the only request
        // started here uses code 1.
        if (resultCode == RESULT_OK) {
            presenter.init();
        }

    }

    ClapTeacherDescribeAdapter adapter_desc;

    ClapTeacherBuySuccseePresenter presenter_success;


    /**
     * Only the "cloose_teacher" action calls manager.exit(); it is the only action in the filter
     * registered below.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "收到广播cloose_teacher");
            if (intent.getAction().equals("cloose_teacher")) {
                manager.exit();
            }
        }
    };

    /**
     * Registered from onCreate and unregistered in onDestroy, so a "cloose_teacher" broadcast
     * reaches this screen while it exists.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cloose_teacher");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * These three ClapIWaitOrder callbacks return null, so this screen supplies no URL, order data
     * or type through them.
     */
    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }

    @Override
    public String getype() {
        return null;
    }

    /**
     * Created in initView and used for loading, buying and binding.
     */
    private ClapTeacherDataPresenter presenter;
}
