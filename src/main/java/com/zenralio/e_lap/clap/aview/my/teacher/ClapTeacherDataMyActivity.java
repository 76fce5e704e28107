/*
 * Shows the teacher the user has already bought, together with a separate sales teacher. The
 * presenter loads the data and hands it to setData2, which keeps both teachers and the price list,
 * then calls initTeacher to fill each section or show its placeholder. Taps reach btnClick through
 * xUtils bindings, or onClick for the title bar, the top-right icon and the popup. These open the
 * evaluation, comment list, certificate overlay, chat, scanner, teacher list or cancel screens. A
 * reload is triggered by the retry button, by a RESULT_OK from any child screen, or by the
 * "update_my_teacher" flag in SP at onStart. A "cloose_teacher" broadcast calls manager.exit().
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPayGridViewAdapter;
import com.zenralio.e_lap.clap.adapter.ClapTeacherDescribeAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationListActivity;
import com.zenralio.e_lap.clap.aview.qrcode.TestScanActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;
import publicjar.widget.MyListView;

/**
 * 已购买老师
 */
public class ClapTeacherDataMyActivity extends ClapBaseActivity implements View.OnClickListener, ClapITeacherData, ClapIWaitOrder  {

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.iv_header_sales)
    ImageView iv_header_sales;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_service)
    TextView tv_service;
    @ViewInject(R.id.tv_name_1)
    TextView tv_name_1;
    @ViewInject(R.id.tv_service_1)
    TextView tv_service_1;
    @ViewInject(R.id.lv_introduce)
    MyListView lv_introduce;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    @ViewInject(R.id.rating_evaluation)
    ImageView rating_evaluation;
    @ViewInject(R.id.iv_certificate)
    ImageView iv_certificate;
    @ViewInject(R.id.iv_certificate_max)
    ImageView iv_certificate_max;
    @ViewInject(R.id.iv_chat)
    ImageView iv_chat;
    @ViewInject(R.id.rl_img)
    RelativeLayout rl_img;
    @ViewInject(R.id.rl_evaluation)
    RelativeLayout rl_evaluation;
    @ViewInject(R.id.ll_teacher_sales)
    RelativeLayout ll_teacher_sales;
    @ViewInject(R.id.rl_no_teacher_sales)
    LinearLayout rl_no_teacher_sales;
    @ViewInject(R.id.ll_teacher_service)
    LinearLayout ll_teacher_service;
    @ViewInject(R.id.rl_no_teacher_service)
    RelativeLayout rl_no_teacher_service;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;
    @ViewInject(R.id.rl_teacher_sales)
    RelativeLayout rl_teacher_sales;

    /**
     * Read from the "teacher_id" extra in initView and returned by getID. It is also passed to the
     * evaluation, comment-list and cancel screens.
     */
    private String teacher_uniqid;
    private ClapTeacherData clapTeacherData;
    /**
     * Both stay null until setData2 runs, which is why the click handlers and initTeacher check
     * them before reading fields.
     */
    private ClapTeacher clapTeacher,clapTeacherSales;
    private ClapPayGridViewAdapter adapter;
    private ClapTeacherDataPresenter presenter;
    private ClapTeacherDescribeAdapter adapter_desc;
    private List<ClapTeacherData.priceInfo> price;
    /**
     * Built once by getPopup from initView and shown below the top-right icon in onClick.
     */
    private PopupWindow popwindow_cancle;//设置弹窗
    private View popupWindow_view;
    private boolean is_my=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_data_my);
        x.view().inject(this);
        setActivityExit(this);
        registerBoradcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SP flag asks for a reload when the screen comes back into view. It is cleared only
        // once a reload is started, so if the presenter does not exist yet, the flag stays set for
        // the next onStart.
        if((Boolean) SP.getParam(mContext,"update_my_teacher",false)){
            if(presenter!=null){
                presenter.init();
                SP.setParam(mContext,"update_my_teacher",false);
            }
        }
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_data));
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    public void assignViews() {
        setIvRight(true,R.drawable.clap_address_more);
        setIvRightOnClickListener(this);
        // The evaluation entry, both sections and both placeholders start hidden. initTeacher
        // shows one of each pair once data arrives, and it is the only place that makes
        // rl_evaluation visible.
        rl_evaluation.setVisibility(View.GONE);
        ll_teacher_service.setVisibility(View.GONE);
        rl_no_teacher_service.setVisibility(View.GONE);
        ll_teacher_sales.setVisibility(View.GONE);
        rl_no_teacher_sales.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        is_my=getIntent().getBooleanExtra("is_my",false);
        // The id is read before the presenter is built and started, so getID already has a value
        // if the presenter asks for it during init().
        teacher_uniqid = getIntent().getStringExtra("teacher_id");
        presenter = new ClapTeacherDataPresenter(this,this);
        presenter.init();
        getPopup();
    }

    /**
     * xUtils binds this method to the listed ids during x.view().inject in onCreate. Only clicks
     * on these ids arrive here through that binding.
     */
    @Event(value = {R.id.tv_comment_count, R.id.rl_evaluation, R.id.rl_no_teacher_sales, R.id.rl_no_teacher_service,
            R.id.iv_chat_service, R.id.iv_certificate, R.id.iv_close, R.id.iv_certificate_max, R.id.iv_chat,
            R.id.iv_header_sales})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_evaluation:
                if(clapTeacher!=null){
                    intent = new Intent();
                }
                // Opens the add-evaluation screen with request code 1, passing the teacher id and
                // object. A RESULT_OK from it reloads the page in onActivityResult.
                intent.setClass(this, ClapTeacherEvaluationAddActivity.class);
                intent.putExtra("param",teacher_uniqid);
                intent.putExtra("teacher",clapTeacher);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_comment_count:
                ClapTeacherEvaluationListActivity.startActivity(this,teacher_uniqid);
                break;
            case R.id.iv_certificate:
                // The certificate overlay opens only when the loaded teacher has a non-empty
                // profile image path. initTeacher has already loaded that image into
                // iv_certificate_max.
                if(clapTeacher!=null && !TextUtils.isEmpty(clapTeacher.teacher_profvle_image)){
                    rl_img.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_certificate_max:
            // Tapping either the enlarged image or the close icon hides the overlay. The back key
            // does the same in onKeyDown.
            case R.id.iv_close:
                rl_img.setVisibility(View.GONE);
                break;
            case R.id.iv_chat:
                presenter.isChat();
                break;
            case R.id.iv_chat_service:
                // Only sends the "start_wangyi" broadcast; whatever receives it does the rest.
                sendBroadcast(new Intent("start_wangyi"));
                break;
            case R.id.rl_no_teacher_sales:
                intent = new Intent(this, TestScanActivity.class);
                myStartActivity(intent);
                break;
            case R.id.iv_header_sales:
                if(clapTeacherSales==null)return;
                // Uses the same non-empty service test that initTeacher uses to show the sales
                // section, so the header opens a page only when that section is visible.
                if(!TextUtils.isEmpty(clapTeacherSales.service)){
                    intent = new Intent(this, ClapTeacherDataActivity.class);
                    intent.putExtra("teacher_id", clapTeacherSales.teacher_uniqid);
                    startActivity(intent);
                }
                break;
            case R.id.rl_no_teacher_service:
                intent = new Intent(this, ClapTeacherListActivity2.class);
                // Request code 1 as well, so a RESULT_OK from the teacher list reloads this page.
                startActivityForResult(intent,1);
                break;
            case R.id.rl_to_binding:
                presenter.toBind();
                break;
        }
    }

    @Override
    public void setData2(Object bean) {
        // A null result is ignored and the current content stays on screen.
        if(bean==null)return;
        clapTeacherData = (ClapTeacherData) bean;
        clapTeacher = clapTeacherData.teacher;
        clapTeacherSales=clapTeacherData.teacher_sales;
        price = clapTeacherData.price;
        // initTeacher returns early when the main teacher is null, and then the sales section is
        // not updated either.
        initTeacher();
    }

    @Override
    public void setsuccess() {

    }

    @Override
    public void setData(Object o) {
        // The argument must be a Boolean. On true, the teacher stored under the "teacher" key by
        // ClapRegisterModel is passed to the success screen. Both branches finish this activity.
        if((boolean)o){
            ClapTeacher teacher = (ClapTeacher) new ClapRegisterModel(this).readObjectSP("teacher");
            Intent intent=new Intent(this,ClapTeacherBuySuccessActivity.class);
            intent.putExtra("teacher",teacher);
            startActivity(intent);
            finish();
        }else {
            ToastUtil.showToast(this,"支付失败");
            finish();
        }

    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }

    @Override
    public String getype() {
        return null;
    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public String getUrl() {
        return null;
    }

    /**
     * 获取popup
     */
    public void getPopup() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_my_teacher, null, false);
        TextView tv_delete = (TextView) popupWindow_view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable, touchable outside and given a background drawable, so touches outside the
        // popup can dismiss it.
        popwindow_cancle.setFocusable(true);
        popwindow_cancle.setOutsideTouchable(true);
        popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
        popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the popup has focus, back closes it and the event is consumed, so the
                // activity does not finish as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popwindow_cancle.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                {
                    // Any touch reaching the popup's root view closes it. Returning false leaves
                    // the event unconsumed.
                    if (popwindow_cancle != null && popwindow_cancle.isShowing()) {
                        popwindow_cancle.dismiss();
                    }
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.iv_right:
                if (popwindow_cancle != null) {
                    // Anchored at the tapped icon and shifted left and up by 100 and 40 dp,
                    // converted to pixels by DensityUtil.dip2px.
                    popwindow_cancle.showAsDropDown(view,  -DensityUtil.dip2px(this, 100), -DensityUtil.dip2px(this, 40));
                }
                break;
            case R.id.tv_delete://取消服务
                // Opens the cancel screen for this teacher, then closes the popup so it is not
                // left showing behind it.
                ClapTeacherCancelActivity.startActivity(this,teacher_uniqid);
                popwindow_cancle.dismiss();
                break;
        }
    }


    private void initTeacher() {
        if(clapTeacher==null)return;
        // The sales section shows only when a sales teacher exists with non-empty service text.
        // Otherwise a placeholder appears, and tapping it opens the scanner.
        if(clapTeacherSales==null || TextUtils.isEmpty(clapTeacherSales.service)){
            ll_teacher_sales.setVisibility(View.GONE);
            rl_no_teacher_sales.setVisibility(View.VISIBLE);
        }else{
            ll_teacher_sales.setVisibility(View.VISIBLE);
            rl_no_teacher_sales.setVisibility(View.GONE);
            ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img+ clapTeacherSales.icon, iv_header_sales, options_header);
            tv_name_1.setText(clapTeacherSales.real_name);
            tv_service_1.setText(clapTeacherSales.service);
            // The sales teacher's id is saved in SP under "sales_teacher_id" each time this
            // section is filled.
            SP.saveUserInfo(ClapTeacherDataMyActivity.this, "sales_teacher_id", clapTeacherSales.teacher_uniqid);
        }
        // An empty service shows the placeholder that opens the teacher list. The evaluation entry
        // appears only in the other branch.
        if(TextUtils.isEmpty(clapTeacher.service)){
            ll_teacher_service.setVisibility(View.GONE);
            rl_no_teacher_service.setVisibility(View.VISIBLE);
        }else{
            ll_teacher_service.setVisibility(View.VISIBLE);
            rl_no_teacher_service.setVisibility(View.GONE);
            tv_service.setText(clapTeacher.service);
            rl_evaluation.setVisibility(View.VISIBLE);
        }
        tv_name.setText(clapTeacher.real_name);
        // For example, teacher_price 300 gives "￥300/月".
        tv_price.setText("￥" + clapTeacher.teacher_price + "/月");
        // The describe adapter is rebuilt for each non-null array. A null array keeps the list as
        // it is; the comment count, stars and images below are shown either way.
        if (clapTeacher.array != null) {
            adapter_desc = new ClapTeacherDescribeAdapter(this, clapTeacher.array);
            lv_introduce.setAdapter(adapter_desc);
        }
        // For example, comment_count 8 gives "用户评论(8)".
        tv_comment_count.setText("用户评论(" + clapTeacher.comment_count + ")");
        setStar(rating_evaluation, clapTeacher.star);
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.icon, iv_header, options_header);
        // The certificate image is loaded here in advance, so iv_certificate can later just make
        // the overlay visible.
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + clapTeacher.teacher_profvle_image, iv_certificate_max, options);
    }
    /**
     * Maps stars 1 to 5 to a matching drawable. Any other value leaves the previous background in
     * place.
     */
    public void setStar(ImageView rating_star, int star) {
        switch (star) {
            case 1:
                rating_star.setBackgroundResource(R.drawable.clap_star_1_x);
                break;
            case 2:
                rating_star.setBackgroundResource(R.drawable.clap_star_2_x);
                break;
            case 3:
                rating_star.setBackgroundResource(R.drawable.clap_star_3_x);
                break;
            case 4:
                rating_star.setBackgroundResource(R.drawable.clap_star_4_x);
                break;
            case 5:
                rating_star.setBackgroundResource(R.drawable.clap_star_5_x);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open certificate overlay; only a back press with no overlay showing
        // calls mFinish. True is returned for every key, so none reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(rl_img.isShown()){
                rl_img.setVisibility(View.GONE);
            }else {
                mFinish();
            }
        }
        return true;
    }
    @Override
    public String getID() {
        return teacher_uniqid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child that returns RESULT_OK triggers a full
        // reload.
        if(resultCode == RESULT_OK) {
            presenter.init();
        }
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("cloose_teacher");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG,"收到广播cloose_teacher");
            // On "cloose_teacher" the shared manager's exit() is called; the receiver is
            // registered in onCreate and unregistered in onDestroy.
            if (intent.getAction().equals("cloose_teacher")) {
                manager.exit();
            }
        }

    };


}
