/*
 * Receives WeChat payment results and sends the user to a follow-up screen. onCreate and
 * onNewIntent pass the launching intent to the SDK's handleIntent, which calls back onResp or
 * onReq. A pay response with errCode 0 runs success, which reads the stored payment origin from
 * SP, maps it to a type and opens the matching screen. For the VIP origin, success instead starts
 * a presenter that is given this activity as its ClapIWXPay, whose setData picks the next screen.
 * Any other errCode shows a failure toast and finishes, first opening the order list for some
 * origins.
 */
package com.zenralio.e_lap.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWXPay;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherBuySuccessActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.presenter.ClapTeacherBuySuccseePresenter;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.ToastUtil;

/**
 * 微信回调
 */
public class WXPayEntryActivity extends ClapBaseActivity implements IWXAPIEventHandler, ClapIWXPay {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    /**
     * Shared by success and setData; each assigns a fresh Intent before starting it.
     */
    Intent intent;//传参
    private ClapTeacherBuySuccseePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The API is created with a null app id; handleIntent dispatches the SDK result to this
        // handler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){ //微信支付回调
           // Only errCode 0 counts as submitted; any other value, positive or negative, takes the
           // failure branch.
           if(String.valueOf(resp.errCode).equals("0")){
               ToastUtil.showToast(this,"支付已提交");
               success();
            }else{
               ToastUtil.showToast(this,"支付失败");
               String from = (String) SP.getParam(this, "weingxing_pay_from","");
               // Order, VIP and VIP-appid origins open the order list; teacher, activity or empty
               // origins just close.
               if("weingxing_pay_from_order".equals(from) || "weingxing_pay_from_vip".equals(from) || "weingxing_pay_from_vip_appid".equals(from)){
                    startActivity(new Intent(this,ClapMyOrderListActivity.class));
               }
                finish();
           }
        }
    }
    /**
     *  支付成功后跳转
     */
    public void success(){
        String from = (String) SP.getParam(this, "weingxing_pay_from","");
        // Stays -1 when the origin is empty or unrecognised, so no case below matches and the
        // activity neither navigates nor finishes.
        int pay_success_type = -1;
        switch(from){
            case "weingxing_pay_from_order":
                pay_success_type = 1;
                break;
            case "weingxing_pay_from_teacher":
                pay_success_type = 2;
                break;
            case "weingxing_pay_from_vip":
                pay_success_type = 3;
                break;
            case "weingxing_pay_from_vip_appid":
                pay_success_type = 4;
                break;
            case "weingxing_pay_from_activity":
                pay_success_type = 0;
                break;
        }
        switch (pay_success_type) {
            // Activity (0) and order (1) origins share the order-list route.
            case 0:
            case 1:
                intent = new Intent(this,ClapMyOrderListActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                // The teacher object saved under "teacher" is forwarded as an extra to the
                // purchase-success screen.
                ClapTeacher teacher = (ClapTeacher) new ClapRegisterModel(this).readObjectSP("teacher");
                intent = new Intent(this,ClapTeacherBuySuccessActivity.class);
                intent.putExtra("teacher",teacher);
                startActivity(intent);
                finish();
                break;
            case 3:
                // This branch does not finish; setData is the method here that finishes the
                // activity.
                presenter = new ClapTeacherBuySuccseePresenter(this,this);
                presenter.init();
                break;
            case 4:
                intent = new Intent(this, ClapTVHomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    /**
     * 开通会员
     */
    @Override
    public void setData(Object o) {
        // The unchecked cast needs a Boolean; null or another type throws.
        boolean isMember = (boolean) o;
        ToastUtil.showToast(this, "回掉。。。"+isMember);
        if(isMember){
            // A stored teacher id opens that teacher's detail page flagged from_vip and is_my; an
            // empty id opens the teacher list.
            String teacherId = SP.loadUserInfo(this, "teacher_id", "");
            if(TextUtils.isEmpty(teacherId)){
                intent = new Intent(this, ClapTeacherListActivity2.class);
                startActivity(intent);
            }else{
                intent = new Intent(this, ClapTeacherDataActivity.class);
                intent.putExtra("teacher_id",teacherId);//老师
                intent.putExtra("from_vip",true);
                intent.putExtra("is_my",true);
                myStartActivity(intent);
            }
        }else{
            ClapMyOrderListActivity.startActivity(this,"");
        }
        finish();
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {}
}
