/*
 * Turns the server's reply to an order-payment request into a payment or a screen change.
 * setMyOrder posts the order id, and apiRequestSuccess parses the reply into a ClapOrderPayInfo.
 * pay then dispatches on pay_type. Alipay runs PayTask on a worker thread and posts the raw result
 * to mHandler, which shows a status toast and calls success. WeChat hands a signed PayReq to the
 * WeChat app and produces no result in this class. Before dispatching, refresh flags are written
 * to SP, and for payments the order id and origin marker are stored there too.
 */
package com.zenralio.e_lap.clap.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivityNew;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderWeiXin;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.PayResult;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapPayPresenter extends ClapPresenter {
    private ClapIBaseView uiView;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    Intent intent;
    /**
     * Shadows the base class's model field; every callback in this class parses replies into this
     * ClapaaaModel instead.
     */
    private ClapaaaModel model;

    /**
     * The base constructor calls setPresenter on the view before uiView and model here are
     * assigned, so whatever setPresenter does cannot rely on them yet.
     */
    public ClapPayPresenter(Context context, ClapIBaseView uiView) {
        super(context, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    /**
     * Shows the loading dialog and posts the order id to /product/my_order_pay; the reply arrives
     * in apiRequestSuccess, which dismisses the dialog.
     */
    public void setMyOrder(String order_id) {
        uiView.showLoadingDialog();
        ClapPost.OrderMy goods = new ClapPost.OrderMy();
        goods.order_id = order_id;
        action = new ClapApiAction(mContext, "/product/my_order_pay", goods, this);
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The base handler is not called, so these lines repeat its dialog dismissal and parse
        // into this class's own model.
        model.setResult(result);
        switch (apiPath) {
            case "/product/buy_goods2"://立即购买订单
            case "/product/my_order_pay"://我的订单 ->去支付
                // Code 0 with a parsed bean tags the pay data with an origin marker that
                // openWeiXinActivity later saves to SP, then dispatches through pay; otherwise the
                // server message is shown, or connection_fails when that message is empty.
                if (model.getCode() == 0) {
                    ClapOrderPayInfo payInfo = model.getBean(ClapOrderPayInfo.class);
                    if (payInfo != null) {
                        payInfo.pay.from = "weingxing_pay_from_order";
                        pay(payInfo);
                    } else
                        ToastUtil.showToast(mContext, connection_fails);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());

                break;

        }
    }

    @Override
    public void apiRequestFail(String result, String apiPath) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }


    protected void pay(ClapOrderPayInfo payInfo) {
        // Both refresh flags are set for every pay_type, including the ones that only open a
        // screen.
        refreshHome();
        refreshMy();
        // Types 1 and 2 start an external payment and first save order_id under teacher_order_id
        // when it is non-empty; 0 and 10 open the store screen, 11 opens the order list, and 3 or
        // any unlisted value does nothing.
        switch (payInfo.pay_type) {
            case 0:
                toMyStore();
                break;
            case 1://支付宝
                if (!TextUtils.isEmpty(payInfo.order_id)) {
                    SP.setParam(mContext, "teacher_order_id", payInfo.order_id);
                }
                payAli(payInfo.pay.data);
                break;
            case 2://微信
                if (!TextUtils.isEmpty(payInfo.order_id)) {
                    SP.setParam(mContext, "teacher_order_id", payInfo.order_id);
                }
                openWeiXinActivity(payInfo.pay);
                break;
            case 3:
                break;
            case 10://我的收藏
                intent = new Intent(mContext, ClapMyStoreActivityNew.class);
                mContext.startActivity(intent);
                break;
            case 11://我的订单
                intent = new Intent(mContext, ClapMyOrderListActivity.class);
                mContext.startActivity(intent);
                break;
        }

    }

    /**
     * 跳转我的收藏
     */
    public void toMyStore() {
        Intent intent = new Intent(mContext, ClapMyStoreActivityNew.class);
        mContext.startActivity(intent);
    }

    /**
     * 支付宝支付
     **/
    public void payAli(final String data) {
        Logger.d(TAG, "支付宝" + data);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread; the cast requires mContext to be an Activity and would fail on this
                // worker thread otherwise.
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(data, true);

                // The result string is sent back through mHandler so the toasts and activity start
                // run on the handler's thread rather than on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext.getApplicationContext(),
                                "支付已提交", Toast.LENGTH_SHORT).show();
                        // Every status ends in a success call, so the order list opens whichever
                        // branch runs; only the boolean differs.
                        success(true);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext.getApplicationContext(),
                                    "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext.getApplicationContext(),
                                    "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        success(false);

                    }
                    break;
                }
                // Shows msg.obj in a toast and, like the failed-payment branch, ends in
                // success(false).
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    success(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     **/
    public void openWeiXinActivity(ClapOrderWeiXin data) {
        // The origin marker is saved before the request is sent; nothing in this class reads it
        // back.
        SP.setParam(mContext, "weingxing_pay_from", data.from);
        Logger.d(TAG, "微信" + data.toString());
        // The API is created without an app id and then registered with the one from the server
        // reply; every PayReq field, including sign, is copied unchanged from that reply.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将该app注册到微信
        msgApi.registerApp(data.getAppid());
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        msgApi.sendReq(request);
    }


    /**
     * ispay is not read: success and failure alike open the order list and then ask the view to
     * finish through mFinishResult.
     */
    public void success(boolean ispay) {
        Intent intent = new Intent(mContext, ClapMyOrderListActivity.class);
        mContext.startActivity(intent);
        uiView.mFinishResult();
    }

    @Override
    public void loading() {
    }
}
