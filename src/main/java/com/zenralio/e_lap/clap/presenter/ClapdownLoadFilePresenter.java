/*
 * Starts video and audio screens with product extras, posts an API request for a mobile code, and
 * downloads a POSTed response body over OkHttp into a folder on external storage. The download
 * callback runs on an OkHttp background thread and reports through mHandler, which shows a
 * progress dialog, error toasts, or a player screen. The is_download flag and nameMd5 are shared
 * between downloadAsyn2, the handler, playAudio and deleteAllFiles. downloadAsyn2 must run first,
 * because the other three build their file path from nameMd5.
 */
package com.zenralio.e_lap.clap.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.aview.live.SuperVideoDetailsActivity2;
import com.zenralio.e_lap.clap.aview.store.ZyAraVoiceDialog5;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.xy.ara.activities.ZyAraVideoDialog;
import com.xy.ara.activities.ZyAraVoiceDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import publicjar.utils.Logger;
import publicjar.utils.ToastUtil;

public class ClapdownLoadFilePresenter extends ClapPresenter {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    //设置超时的时间
    public static final int READ_TIMEOUT = 1000;
    public static final int WRITE_TIMEOUT = 600;
    public static final int CONNECT_TIMEOUT = 600;
    private ClapIProductData uiView;
    /**
     * Message codes for mHandler: -1 failure, 1 progress, 2 open the video screen, 3 open the
     * audio screen, 4 response too small.
     */
    private final int fail = -1;
    private final int handler_code_1 = 1;
    private final int handler_code_2 = 2;
    private final int handler_code_3 = 3;
    private final int no_data = 4;
    private ProgressDialog progressDialog;
    private Dialog downloadDialog;
    /*保存文件名md5名称*/
    private String nameMd5;
    /*是否正在下载*/
    private boolean is_download = false;
    private Intent intent;
    private ClapaaaModel model;
    private MediaPlayer mediaPlayer;

    String downloadDir;
    /**
     * Message code that mHandler receives after a successful rename. Its value decides which
     * handler case runs.
     */
    private int type_play = 0;
    /**
     * Path suffix under SDPath. rename gets it after a download, and copyFile deletes that file
     * after a copy error.
     */
    private String tmp;


    /**
     * The trailing slash lets file names be appended directly, as in SDPath + nameMd5.
     */
    String SDPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/clap/download/video/";
    OkHttpClient mOkHttpClient = null;
    public ClapdownLoadFilePresenter(Context mContext, ClapIProductData uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        downloadDir=mContext.getFilesDir().toString();
        // downloadDir ends up equal to SDPath, so paths built from either prefix point to the
        // same directory.
        downloadDir=SDPath;
        File fileDirs = new File(downloadDir);
        if (!fileDirs.exists()) {
            fileDirs.mkdirs();
        }
        // Timeouts are in seconds. Reads may stall for 1000 s (about 16.7 minutes), and connects
        // or writes for 600 s, before onFailure fires.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void loading() {
        // The presenter passes itself as the callback, so the reply returns through
        // apiRequestSuccess or apiRequestFail with this same path as the url.
        ClapPost.BaseBean bean = new ClapPost.BaseBean();
        bean.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/code/get_mobile_code", bean, this);
        ClapApiClient.sendPost(action);
    }

    public void downloadAsyn(String url) {
        // No file is fetched here. The url and the view's product id and type are handed to
        // SuperVideoDetailsActivity2 with isLive set to false.
        intent = new Intent(mContext, SuperVideoDetailsActivity2.class);
        intent.putExtra("isLive", false);
        intent.putExtra("url", url);
        intent.putExtra("product_id", uiView.getProduct_id());
        intent.putExtra("product_type", uiView.getProduct_type());
        mContext.startActivity(intent);

    }

    public void downloadAsynAudio(String aVoiceUrl) {
        // Passes the audio url and the product id and type to ZyAraVoiceDialog5 under the key
        // voice_url.
        intent = new Intent(mContext, ZyAraVoiceDialog5.class);
        intent.putExtra("voice_url", aVoiceUrl);
        intent.putExtra("product_id", uiView.getProduct_id());
        intent.putExtra("product_type", uiView.getProduct_type());
        mContext.startActivity(intent);

    }

    /**
     * Returns false when the file is missing, and also when File throws. For example, new
     * File(null) throws NullPointerException, so fileIsExists(null) is false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public void downloadAsyn2(final String url, RequestBody post, final String fileName) {
        // Only one download may run at a time. The flag is set before the call is queued and
        // cleared on failure, on an exception, on a close error, on a too-small body, or after
        // the rename attempt.
        if (is_download) {
            ToastUtil.showToast(mContext, "正在连接");
            return;
        }
        is_download = true;
        // The file is saved under this name; opening and deleting look it up by nameMd5.
        nameMd5 = fileName;
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread. That is why
        // every UI update goes through mHandler messages.
        Request request = new Request.Builder().post(post).url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clearing the flag lets the next downloadAsyn2 call proceed. The fail message
                // dismisses any progress dialog.
                is_download = false;
                Log.d("h_bl", "onFailure");
                mHandler.sendEmptyMessage(fail);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("111111111111111", "progress=" + response);

                InputStream is = null;
                // Reads in chunks of up to 1 MiB, and each chunk produces one progress message.
                byte[] buf = new byte[1024 * 1024];
                int len = 0;
                int progress = 0;
                int lengthOfFile = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // 文件资源大小
                    lengthOfFile = (int) response.body().contentLength();
                    // contentLength is -1 when the server sends no length, so unknown sizes also
                    // end here. Example: a body of 5,000 bytes is below 10,240, so only the
                    // no-resource toast appears and nothing is written.
                    if (lengthOfFile < 10240) {
                        is_download = false;
                        mHandler.sendEmptyMessage(no_data);
                        // The finally block still runs and closes the stream that was already
                        // opened.
                        return;
                    }

                    // FileOutputStream truncates any existing file of the same name in SDPath.
                    File sdcardFile = new File(SDPath, fileName);
                    fos = new FileOutputStream(sdcardFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        progress += len;

                        Log.d("h_bl", "progress=" + progress);

                        // arg1 and arg2 are ints holding bytes read so far and total bytes. They
                        // feed the progress dialog.
                        Message m = mHandler.obtainMessage();
                        m.what = handler_code_1;
                        m.arg1 = progress;
                        m.arg2 = lengthOfFile;
                        mHandler.sendMessage(m);
                    }
                    fos.flush();
                    Log.d("h_bl", "文件下载成功");
                    // rename swaps the extension of SDPath + tmp for .tmp. Its result chooses
                    // between the type_play message and the fail message, and the flag is cleared
                    // either way.
                    if (rename(SDPath + tmp, ".tmp", true)) {
                        is_download = false;
                        mHandler.sendEmptyMessage(type_play);
                    } else {
                        is_download = false;
                        mHandler.sendEmptyMessage(fail);
                    }
                } catch (Exception e) {

                    Log.d("h_bl", e.toString());
                    Log.d("h_bl", "文件下载失败");
                    // Any exception in reading, writing or renaming shows the failure toast and
                    // frees the download flag.
                    mHandler.sendEmptyMessage(fail);
                    is_download = false;
                } finally {
                    // Each stream is closed separately, so a close error on the input still lets
                    // the output close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            is_download = false;
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            is_download = false;
                        }
                    }
                }

            }
        });
    }

    private void playAudio() {
        // 获取SD卡路径
        Environment.getExternalStorageDirectory();
        // 创建MediaPlayer对象
        try {
            // One MediaPlayer is reused. reset returns it to idle, which setDataSource requires
            // before a new source can be set.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(SDPath + nameMd5);
            // prepare blocks until the file at SDPath + nameMd5 is ready. Playback is not started
            // here, and errors are only printed.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * messages sent from the OkHttp thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case fail:
                    ToastUtil.showToast(mContext, "下载失败");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case handler_code_1:
                    int progress = msg.arg1;
                    int lengthOfFile = msg.arg2;
                    // The dialog is created once and reused. show and setMax run on every progress
                    // message.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                    }
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage("亲，努力下载中。。。");
                    progressDialog.show();
                    // Both values are divided by 1024, so the bar counts KiB. Example: 3,145,728
                    // of 10,485,760 bytes shows 3072 of 10240.
                    progressDialog.setMax(lengthOfFile / 1024);
                    progressDialog.setProgress(progress / 1024);
//                    实际下载时最好用长整型，然后做下除法，我这里没做。
                    break;
                case handler_code_2:
                    progressDialog.dismiss();
                    // The existence check uses SDPath, but the extra uses downloadDir. Both hold
                    // the same prefix.
                    if (fileIsExists(SDPath + nameMd5)) {
                        progressDialog.dismiss();
                        Intent videoIntent = new Intent(mContext, ZyAraVideoDialog.class);
                        videoIntent.putExtra("bundle_vdieo_url", downloadDir + nameMd5);
                        videoIntent.putExtra("product_url", true);
                        mContext.startActivity(videoIntent);
                    }

                    break;
                case handler_code_3:
                    progressDialog.dismiss();
                    // The voice screen opens only when the file is found under both prefixes.
                    if (fileIsExists(SDPath + nameMd5) && fileIsExists(downloadDir + nameMd5)) {
                        progressDialog.dismiss();
                        intent = new Intent(mContext, ZyAraVoiceDialog.class);
                        intent.putExtra("voice_url", downloadDir + nameMd5);
                        mContext.startActivity(intent);
                    }

                    break;
                // This message is sent before any progress, so no dialog needs dismissing.
                case no_data:
                    ToastUtil.showToast(mContext, "暂无资源");
                    break;

            }
            super.handleMessage(msg);
        }

        ;
    };

    public void onDestroy() {
        deleteAllFiles();
    }

    /**
     * Removes only the last downloaded file, looked up by nameMd5. If no download ever set
     * nameMd5, new File(dir, null) throws NullPointerException, which the empty catch absorbs.
     */
    private void deleteAllFiles() {
        try {
            File file = new File(downloadDir, nameMd5);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void apiRequestSuccess(String result, String url) {
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The raw result is stored in the model first, since getCode and getMsg read from it.
        model.setResult(result);
        switch (url) {
            case "/code/get_mobile_code":
                if (model.getCode() == 0) {
                    // A code of 0 means success. An empty server message falls back to the generic
                    // success or failure text.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    // Only the mobile-code reply calls setData. A register reply only shows a
                    // toast, and other urls just close the dialogs.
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
    public void apiRequestFail(String result, String url) {
        // Any failed request shows the view's no-data dialog instead of a toast.
        Logger.d(TAG, result);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
    }

    /**
     * Replaces everything from the last dot with newExtensionName. Example: "/x/clip.mp4" with
     * ".tmp" gives "/x/clip.tmp". The result is what File.renameTo returns.
     */
    public boolean rename(String originFilePath, String newExtensionName, boolean overlay) {
        File originFile;
        String newFilePath;
        File newFile;
        boolean isok;
        if (originFilePath == null || newExtensionName == null) {
            Log.e(TAG, "Rename: null parameter");
            return false;
        }
        Log.d(TAG, "Rename---original path = " + originFilePath);
        newFilePath = getFileNameNoEx(originFilePath) + newExtensionName;
        Log.d(TAG, "Rename---new Path = " + newFilePath);
        // If the path already has the new extension, no disk access happens. Example:
        // "/x/clip.tmp" maps to itself, so the method returns true.
        if (originFilePath.endsWith(newFilePath)) {
            //扩展名没变
            return true;
        }

        try {
            originFile = new File(originFilePath);
            newFile = new File(newFilePath);

            //目标文件已经存在
            if (newFile.exists()) {
                // With overlay false, an existing target stops the rename. With overlay true,
                // renameTo is tried anyway.
                if (!overlay) {
                    //不允许覆盖
                    return false;
                }
            }
            if (newFile.exists()) {
                Log.w(TAG, "Rename---新文件路径名称已存在文件 ---" + newFilePath);
                newFile = new File(newFilePath);
                Log.i(TAG, "Rename---new copy Path = " + newFilePath);
            }
            isok = originFile.renameTo(newFile);
            Log.i(TAG, "Rename---改名成功？ " + (isok ? "yes!" : "no!"));
            return isok;
        } catch (SecurityException e) {
            Log.e(TAG, "Fail to rename file," + e.toString());
            return false;
        }
    }

    /**
     * Returns the text after the last dot. Null, an empty name, a name with no dot, or a trailing
     * dot come back unchanged: "a.mp4" gives "mp4", but "abc" and "a." are returned as given.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Cuts the name at the last dot. Since dot is always below the length, "a." becomes "a", while
     * "abc", "" and null are returned unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Copies SDPath + oldPath to downloadDir + newPath and does nothing if the source is
     * missing. On an exception the tmp file in SDPath is deleted.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(SDPath + oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(SDPath + oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(downloadDir + newPath)) {
                    System.out.println("新路径  " + downloadDir + newPath);
                    // bytesum only feeds the progress log line. The copy itself uses a 1444-byte
                    // buffer.
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println("拷贝  " + bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                    inStream.close();
                    fs.close();
                }
            }
        } catch (Exception e) {
            System.out.println("系统出错请重新下载");
            // When tmp is null, there is nothing to delete.
            File del = tmp == null ? null : new File(SDPath, tmp);
            if (del != null && del.exists()) { //文件存在时
                del.delete();
            }
            e.printStackTrace();
        }

    }

}
