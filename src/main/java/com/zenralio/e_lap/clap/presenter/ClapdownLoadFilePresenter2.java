/*
 * Two separate jobs share this presenter. loading() posts the user's uid to
 * "/code/get_mobile_code" through ClapApiClient, and the reply comes back through
 * apiRequestSuccess or apiRequestFail, which clear the view's dialogs and show a toast.
 * downloadAsyn posts a serialized ClapPost.download body with OkHttp and streams the response into
 * a file on external storage on OkHttp's worker thread. It reports progress to mHandler as
 * messages, and mHandler updates and finally dismisses the ProgressDialog. downloadAsyn must run
 * before any message reaches mHandler, because it creates progressDialog.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import publicjar.utils.FastJSONHelper;
import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapdownLoadFilePresenter2 extends ClapPresenter {
    /**
     * One client per presenter instance, used only by downloadAsyn and not by the ClapApiClient
     * path.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();


    private ClapIBaseView uiView;
    private ClapaaaModel model;
    /**
     * Content type for the JSON body that downloadAsyn posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Dialog downloadDialog;


    public ClapdownLoadFilePresenter2(Context activity, ClapIBaseView baseView) {
        super(activity, baseView);
        this.uiView = baseView;
        // The model is created once and reused: each reply goes through setResult before getCode
        // or getMsg are read.
        model = new ClapaaaModel(mContext);
    }

    @Override
    public void loading() {
        ClapPost.BaseBean param = new ClapPost.BaseBean();
        param.user_uniqid = model.getUid();
        // The reply is routed back to this presenter, and the URL string is later matched in
        // apiRequestSuccess to pick the branch.
        action = new ClapApiAction(mContext, "/code/get_mobile_code", param, this);
        ClapApiClient.sendPost(action);

    }


    private ProgressDialog progressDialog;


    public void downloadAsyn(String url){
        // A new dialog replaces the field on each call, so mHandler's messages always reach the
        // dialog of the latest download.
        progressDialog=new ProgressDialog(mContext);

        String json = FastJSONHelper.serialize(new ClapPost.download());
                RequestBody requestBody = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // enqueue returns at once. On failure nothing is sent to mHandler, so the dialog
                // is never shown, because only message 1 shows it.
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("h_bl", "onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("111111111111111", "progress=" + response);
                        progressDialog.setMessage(" "+response);
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        // 储存下载文件的目录
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        try {
                            is = response.body().byteStream();
                            // OkHttp reports -1 here when the length is unknown, and this value
                            // becomes the dialog's maximum.
                            int totalLength = (int) response.body().contentLength();

                            File file = new File(savePath, "test.mp4");
                            // FileOutputStream truncates an existing file, so each download
                            // overwrites the previous test.mp4.
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            // Each read fills at most 2048 bytes, and a return of -1 marks the end
                            // of the stream.
                            while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    // Progress is the running byte count, not a percentage. For
                                    // example, three full reads give 6144, shown against a
                                    // totalLength such as 10000.
                                    int progress = (int) (sum);
                                    Log.d("h_bl", "progress=" + progress);
                                    // One message per chunk. The handler thread, not this worker
                                    // thread, changes the dialog's progress.
                                    Message msg = mHandler.obtainMessage();
                                    msg.what=1;
                                    msg.arg1=progress;
                                    msg.arg2=totalLength;
                                    mHandler.sendMessage(msg);

                            }
                            fos.flush();
                            // 下载完成
                            Log.d("h_bl", "文件下载成功");
                        } catch (Exception e) {
                            // Any exception, including from the file or the body, is only logged
                            // and goes no further than this method.
                            Log.d("h_bl", "文件下载失败");
                        } finally {
                            // Each stream is closed in its own try, so a failing close of one does
                            // not skip closing the other.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                            // Done or failed: the progress dialog is closed either way.
                            mHandler.sendEmptyMessage(2);
                        }
                    }

                });


    }




    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int currentdLength=msg.arg1;
            final int totalLenght=msg.arg2;


            switch (msg.what) {
                case 1:
                    // The style, show and max are set again on every progress message, so the
                    // dialog first appears with the first chunk.
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.show();
                    progressDialog.setMax(totalLenght);
                    progressDialog.setProgress(currentdLength);
                    break;
                case 2:
                    progressDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    public void apiRequestSuccess(String result, String api_url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(result);
        // Only "/code/get_mobile_code" is sent by loading(). The "/user/register" branch handles
        // that URL if a reply for it reaches this presenter.
        switch (api_url) {
            case "/code/get_mobile_code":
                // Code 0 means success. An empty server message falls back to connection_success,
                // and failures fall back to connection_fails.
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // setData(null) tells the view the request succeeded without passing a
                    // payload.
                    uiView.setData(null);


                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }

                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }

    }

    @Override
    public void apiRequestFail(String result, String api_url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        // On failure the loading dialog is swapped for the view's no-data dialog.
        uiView.showNoDataDialog();

    }

}
