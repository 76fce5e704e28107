/*
 * Serves as both one request's description (relative path, body parameters, result listener) and
 * the OkHttp callback for that request. OkHttp reports on a background thread, so onResponse and
 * onFailure only post a message to mHandler. That handler then calls the ClapIResponseHandler on
 * the thread that created this object, passing the relative path so a listener can tell requests
 * apart. In encryption mode a response is passed on only when its signed time checks out;
 * otherwise the listener gets an empty string through the success path.
 */
package com.zenralio.e_lap.clap.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenralio.e_lap.clap.bean.Asina;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;
import publicjar.utils.Rsa;

/**
 * 描述：接口操作
 */
public class ClapApiAction implements okhttp3.Callback {
    private final static String TAG = "network";
    private final static int CALLBACK_SUCCESSFUL = 1;
    private final static int CALLBACK_FAILED = 2;
    private Context context;
    private String url;
    private Object paras;
    private ClapIResponseHandler handler;
    /**
     * The no-argument Handler binds to the Looper of the creating thread, so a ClapApiAction must
     * be built on a thread with a Looper, usually the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 回调可能已被移除
            if (handler == null) {
                return;
            }
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    String result = (String) msg.obj;
                    handler.apiRequestSuccess(result, getLocalUrl());
                    break;
                case CALLBACK_FAILED:
                    handler.apiRequestFail("", getLocalUrl());
                    break;
                default:
                    break;
            }
        }
    };

    public ClapApiAction(Context context, String url, ClapIResponseHandler handler) {
        this.context = context;
        this.url = url;
        this.handler = handler;
    }

    public ClapApiAction(Context context, String url, Object paras, ClapIResponseHandler handler) {
        this.context = context;
        this.url = url;
        this.paras = paras;
        this.handler = handler;
    }

    /**
     * 移除回调
     */
    public void removeHandler() {
        this.handler = null;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Picks one of four base URLs from the test and encryption flags. Example: isTest true with
     * isEncryption false gives UrlBaseTest plus the relative path.
     */
    public String getUrl() {
        if (ClapUrlSetting.isTest) {
            if (ClapUrlSetting.isEncryption) {
                return String.format("%s%s", ClapUrlSetting.UrlBaseTest_encryption, url);
            }
            return String.format("%s%s", ClapUrlSetting.UrlBaseTest, url);
        } else {
            if (ClapUrlSetting.isEncryption) {
                return String.format("%s%s", ClapUrlSetting.UrlBase_encryption, url);
            }
            return String.format("%s%s", ClapUrlSetting.UrlBase, url);
        }
    }

    /**
     * File uploads ignore the encryption flag and always use the plain test or production base.
     */
    public String getUrlFile() {
        if (ClapUrlSetting.isTest) {
            return String.format("%s%s", ClapUrlSetting.UrlBaseTest, url);
        } else {
            return String.format("%s%s", ClapUrlSetting.UrlBase, url);
        }
    }

    public String getLocalUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getParas() {
        return paras;
    }

    public void setParas(Object paras) {
        this.paras = paras;
    }

    public ClapIResponseHandler getHandler() {
        return handler;
    }

    public void setHandler(ClapIResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = CALLBACK_FAILED;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is read here up front even when no listener
        // remains.
        String resul = response.body().string();
        Log.d(TAG, String.format("apiRequestSuccess: result:%s", resul));
        String result = "";
        if (handler != null) {
            if (ClapUrlSetting.isEncryption) {
                try {
                    Asina sa = FastJSONHelper.deserialize(resul, Asina.class);
                    String time = sa.time;
                    String sign = sa.sign;
                    // The sign field, decrypted with the public key, must equal "clap-" followed
                    // by the response's own time field. With time 1700 the expected text is
                    // "clap-1700".
                    String decryptStr = Rsa.decryptByPublic(sign);
                    String ok_Str = "clap-" + time;
                    if (decryptStr.equals(ok_Str)) {
                        result = resul;
                    } else {
                        result = "";
                        Logger.d(TAG, "@@@@@Post=Url:解密失败");
                    }
                } catch (Exception e) {
                    // Any parse or decrypt error also yields an empty result. Fed to
                    // ClapModel.setResult, that makes getCode return -1.
                    result = "";
                    e.printStackTrace();
                }
            } else {
                Logger.d(TAG, "@@@@@Post=Url:未加密");
                result = resul;
            }
            Message msg = Message.obtain();
            msg.what = CALLBACK_SUCCESSFUL;
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            Logger.d(TAG, "!!!!!no handler or response data!!!!!");
        }
    }
}
