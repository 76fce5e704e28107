/*
 * Shows a certificate image and lets the user share it or save it as a JPEG in the public Pictures
 * directory. initView creates the presenter and calls init, and setData then receives a
 * MyCertificate whose image URL is shown with Glide. If the URL is empty, a tips dialog appears
 * that finishes the screen. Share and save each fetch the bitmap again from the stored URL. Saving
 * runs in a fixed order: the storage permission check, then a confirm dialog, then the bitmap
 * load, the file write and a media-scan broadcast.
 */
package com.zenralio.e_lap.clap.aview.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseSharePhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.bean.MyCertificate;
import com.zenralio.e_lap.clap.presenter.ClapMyCertificatePresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import publicjar.utils.PermissionUtils;

/**
 * The xUtils ContentView annotation names this activity's layout, and the ViewInject fields are
 * bound from that layout.
 */
@ContentView(R.layout.my_certificate_activity)
public class ClapMyCertificateActivity extends ClapBaseSharePhotoActivity implements ClapaaaaInterf {
    private ClapMyCertificatePresenter presenter;
    private ClapDialogUtils clapDialogUtils;
    /**请求读取外部存储卡*/
    protected final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 10;
    MyCertificate data;
    @ViewInject(R.id.iv_certificate)
    ImageView iv_certificate;

    /**
     * Only setData assigns this field, so share or save before data arrives load a null URL.
     */
    String url;//图片地址

    /**
     * The string goes under the key "param", which initView reads back and getID returns.
     */
    public static void startActivity(Context mContext, String param) {
        Intent i = new Intent();
        i.setClass(mContext, ClapMyCertificateActivity.class);
        i.putExtra("param",param);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because setData and initDialogDelete both use it to show dialogs.
        clapDialogUtils = new ClapDialogUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeHandler runs before the reference is dropped, so the presenter's handler is not
        // left attached after destroy.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_certificate));
        setNaviLeftBackOnClickListener();
    }


    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // param is inherited. It is filled from the launch extra before the presenter is built, so
        // getID can return it.
        param = getIntent().getStringExtra("param");
        presenter = new ClapMyCertificatePresenter(this, this);
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The get and cle buttons come from the no-data dialog: get dismisses it and retries
            // init, cle closes the screen.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // Any object other than a MyCertificate makes this cast throw.
        this.data = (MyCertificate) data;



        url = this.data.image;//图片地址
        // A null or empty image URL shows a tips dialog, and its button dismisses the dialog and
        // calls mFinish.
        if(!TextUtils.isEmpty(url)){
            Glide.with(this).asBitmap().load(url).into(iv_certificate);
        }
        else{
            clapDialogUtils.initDialogTips("没有证书", "知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clapDialogUtils.dismissDialogTips();
                            mFinish();
                        }
                    });
        }

    }


    /**
     * 分享、下载
     *
     * @param v
     */
    @Event({R.id.tv_share, R.id.tv_save})
    private void onbtn(View v) {
        switch (v.getId()) {
            case R.id.tv_share:  //分享
                // The bitmap is loaded again rather than read from the ImageView, and share runs
                // only once Glide reports the resource ready.
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                share(resource);
                            }
                        });
                break;
            case R.id.tv_save: //保存
                // If PERMISSIONS are already granted, the callback opens the confirm dialog at
                // once. Otherwise the result arrives in onRequestPermissionsResult under code 10.
                PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS, REQUEST_CODE_READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        initDialogDelete();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 生成图片文件名
     */
    @Override
    protected String getPhotoFileName() {
        // The pattern quotes IMG as literal text, so the name is IMG, an underscore, an
        // eight-digit date, an underscore, a six-digit 24-hour time and ".jpg", in the default
        // time zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 保存图片
     * @param image
     */
    private void saveImage(Bitmap image) {
        // The current time in milliseconds gives each save its own JPEG_down name.
        String fileName = "JPEG_down" + System.currentTimeMillis() + ".jpg";
        // The target folder is a fixed subfolder of the shared Pictures directory.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "益乐宝");
        boolean success = true;
        // mkdirs is tried only when the folder is missing. If it fails, the method ends with no
        // file, scan or toast.
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, fileName);
            String savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting. success turns false if compress reports
                // failure or anything throws.
                success = image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            // A failed write returns early, so the gallery scan and the "saved" toast only follow
            // a successful write.
            if (!success) {
                return;
            }
            // Add the image to the system gallery
            galleryAddPic(savedImagePath);
            Toast.makeText(mContext, "已保存", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 相册更新
     * @param imagePath
     */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    /**
     * 弹出确定对话框
     */
    public void initDialogDelete() {
        // On "保存" the bitmap is fetched from url, and the dialog is dismissed only after saveImage
        // has run on the ready bitmap.
        clapDialogUtils.initDialogSure("确认保存？", "保存", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Glide.with(ClapMyCertificateActivity.this)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        saveImage(resource);

                                        clapDialogUtils.dismissDialog();
                                    }
                                });
                    }
                });
    }


    //存储权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]
            permissions, int[] grantResults) {
        // Other request codes are ignored. A denial shows a toast, and a permanent denial also
        // opens the app-settings dialog.
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_STORAGE) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    initDialogDelete();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    Toast.makeText(mContext, "我们需要手机存储权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    Toast.makeText(mContext, "我们需要手机存储权限", Toast.LENGTH_SHORT).show();
                    showToAppSettingDialog();
                }
            });
        }

    }

}
