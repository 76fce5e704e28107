/*
 * Downloads an update package on an IntentService worker and hands it to the system installer.
 * onHandleIntent reads apk_url and apk_name, prepares one notification and picks the file name,
 * then download streams the body to disk while updating the percentage. On success the progress
 * notice is cancelled and install opens the package through FileProvider; on a missing url or any
 * IOException, showFailed turns the same notice into a dismissible failure.
 */
package com.zenralio.e_lap.clap.service.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenralio.e_lap.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：把 apk_url 的安装包下载到应用自己的下载目录（文件名 apk_name，没有时取网址最后一段），
 * 通知栏显示下载进度，下完后打开安装界面。
 */
public class UpdateService extends IntentService {
    private static final String CHANNEL_ID = "update";
    /**
     * Reusing one id makes every notify replace the previous notice, and cancel removes it.
     */
    private static final int NOTIFY_ID = 1;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * The name labels the worker thread; onHandleIntent runs there one intent at a time, so
     * blocking network calls are allowed.
     */
    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("apk_url");
        String name = intent.getStringExtra("apk_name");
        // Both fields are set again for each intent before any helper runs, since download and
        // showFailed use them.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same id again does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // Built before the url check because showFailed needs it; ongoing keeps the notice from
        // being swiped away mid-download.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
        // With no url nothing is fetched; the failure notice is posted straight away.
        if (TextUtils.isEmpty(url)) {
            showFailed();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            // For 'a/b/v2.apk' this yields 'v2.apk'; with no slash at all, lastIndexOf gives -1
            // and the whole url is used.
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        // App-specific downloads directory; an existing file of the same name is overwritten.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try {
            download(url, file);
        } catch (IOException e) {
            e.printStackTrace();
            showFailed();
            return;
        }
        // The progress notice is removed before the installer opens.
        notificationManager.cancel(NOTIFY_ID);
        install(file);
    }

    /**
     * 下载到 file，每多 1% 更新一次通知栏进度
     */
    private void download(String url, File file) throws IOException {
        // execute blocks this worker thread until the response headers arrive.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx reply becomes an IOException so onHandleIntent shows the failure; a
                // 404 gives the message 'HTTP 404'.
                throw new IOException("HTTP " + response.code());
            }
            // Is -1 when the server sends no length.
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                // Starts at -1 so the first chunk always posts a notice, even at 0%.
                int shown = -1;
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    // An unknown length (-1) leaves the bar without progress.
                    if (total > 0 && (int) (done * 100 / total) != shown) {
                        // done*100 is long arithmetic, so large files do not overflow. With total
                        // 200000, this is 4 after 8192 bytes and 8 after 16384; a notice goes out
                        // only when the whole percent changes.
                        shown = (int) (done * 100 / total);
                        builder.setProgress(100, shown, false).setContentText(shown + "%");
                        notificationManager.notify(NOTIFY_ID, builder.build());
                    }
                }
            } finally {
                // Closed in finally so a failed read does not leave the file open; the response
                // closes afterwards in the outer finally.
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void showFailed() {
        // A zero max with indeterminate false removes the bar, and ongoing false lets the user
        // dismiss the notice.
        builder.setContentTitle("新版本下载失败").setContentText("").setProgress(0, 0, false).setOngoing(false);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 打开系统安装界面；文件经 FileProvider 交给安装程序
     */
    private void install(File file) {
        // The authority must match a FileProvider declared as the package name plus
        // '.fileprovider' whose paths cover this directory, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service; the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
