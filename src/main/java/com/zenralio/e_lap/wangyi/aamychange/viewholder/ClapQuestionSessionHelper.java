/*
 * Renders a chat message that carries a question attachment as a card, and on tap asks the server
 * to grant a coupon before opening a web page. onItemClick stores the attachment in teacherMessage
 * and reads the saved uniqid. If one is present, getQuestion posts the user id, device id and
 * coupon id as JSON, and returns before any answer arrives. The OkHttp callback later reads
 * teacherMessage. On returnCode "0" it opens MyWebView with the attachment URL plus the user id;
 * otherwise it shows returnMsg in a toast on the main thread.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.MyWebView;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapQuestionAttachment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

/**
 * 特定Item渲染帮助类
 */
public class ClapQuestionSessionHelper extends MsgViewHolderBase {

    private String TAG = "ClapQuestionSessionHelper";
    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private DisplayImageOptions options;
    private ClapQuestionAttachment attachment;
    private ClapQuestionAttachment teacherMessage;
    /**
     * Content type for the request body in getQuestion, so the server receives the payload as
     * UTF-8 JSON.
     */
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public ClapQuestionSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        attachment = (ClapQuestionAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        // The second line of this card shows the attachment URL, not a content text as in the
        // other message cards.
        tvContent.setText(attachment.getUrl());
        // The image value is passed without the UrlBase_img prefix, so this attachment must carry
        // a complete image address.
        ImageLoaderUtil.displayImage(attachment.getImage(), image, options);
    }

    @Override
    protected void onItemClick() {
        teacherMessage = (ClapQuestionAttachment) message.getAttachment();
        // Returns without any feedback when the message has no attachment of this kind.
        if (teacherMessage == null) {
            return;
        }
        Logger.d(TAG,teacherMessage.toString());
        // An empty string is the default, so when no uniqid has been saved the tap does nothing.
        String uniqid = SP.loadUserInfo(context, "uniqid", "");
        if (!TextUtils.isEmpty(uniqid)){
            getQuestion(uniqid, teacherMessage.getCoupons_id());
        }
    }


    @Override
    protected int getContentResId() {
        return R.layout.clap_message_share_view;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    public void getQuestion(final String account, String couponId) {
        // Guards against short ids: for example, a 20-character account returns here without any
        // request, and only accounts of 32 or more characters go on.
        if (TextUtils.isEmpty(account) || account.length() < 32) {
            return;
        }
        String url = ClapUrlSetting.UrlBase + "/user/user_coupon";
        Logger.d("network", "@@@@@Post=Url:   url=     " + url);
            /*创建JSONOBJ对象*/
        JSONObject json = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whichever
        // fields were put before the failure.
        try {
            json.put("user_uniqid", account);
            json.put("device_num", ClapMyApplication.getOnlyID());
            json.put("coupon_id", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("network", "@@@@@Post=Url:   json=     " + json);
        // * 创建RequestBody(参数)对象*//*
        RequestBody body = RequestBody.create(JSON, json.toString());
        // * 创建OkHttpClient对象*//*
        OkHttpClient okHttpClient = new OkHttpClient();
        /* 创建Request*/
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs the call asynchronously, so getQuestion returns at once and the callback
        // methods run later on an OkHttp worker thread.
        Call call = okHttpClient.newCall(request);
        //网络请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed, so the user gets no message and nothing
                // opens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("我是异步线程,线程Id为:" + Thread.currentThread().getId());
                // The body can be read only once, so it is taken as a string here and parsed from
                // that copy.
                String sresponse = response.body().string();
                Logger.d("network", "@@@@@Post=Url:   url=     " + sresponse);
                try {
                    JSONObject json = new JSONObject(sresponse);
                    // returnCode is compared as the string "0". If the key is missing, getString
                    // throws, and the catch below ends the callback without any toast.
                    if (json.getString("returnCode").equals("0")) {
                        Intent intent = new Intent(context, MyWebView.class);
                        // teacherMessage is read when the response arrives, so it holds whatever
                        // the latest onItemClick stored. The suffix assumes the URL already has a
                        // query: for example, ...?id=3 becomes ...?id=3&user_uniqid= followed by
                        // the account.
                        intent.putExtra("url", teacherMessage.getUrl()+"&user_uniqid="+account);
                        intent.putExtra("title", teacherMessage.getTitle());
                        context.startActivity(intent);
                    } else {
                        final String returnMsg = json.getString("returnMsg");
                        // Toasts need the UI thread, and this callback runs off it, so the message
                        // is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(context, returnMsg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
