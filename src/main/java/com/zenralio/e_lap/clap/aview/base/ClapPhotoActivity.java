/*
 * Lets a screen pick one picture, from the camera or the album, and get it back scaled down.
 * showDialog records the target Handler, ImageView and file name, then either checks the camera
 * permission before takePhoto or starts pickAlbum. Both results arrive in onActivityResult, which
 * reads the picture through decode and passes it to setPhoto. photoName is kept in the instance
 * state, since the screen may be rebuilt while the camera or album app is in front.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenralio.e_lap.clap.util.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import publicjar.utils.PermissionUtils;

/**
 * Photo picking for the edit screens: showDialog offers the camera or the album. The picked
 * picture is saved as a jpg (its path kept in saveBmpToSd_path), drawn on the given ImageView
 * through setImageDrawable, and the given Handler, if any, gets an empty message.
 */
public class ClapPhotoActivity extends ClapPhotoActivityPermission {

    /**
     * The three request codes must differ from each other and from any code a subclass uses, since
     * onActivityResult and onRequestPermissionsResult tell results apart by them.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_PERMISSION_CAMERA = 1003;
    /** 图片最长边，超过时按 2 的倍数缩小 */
    private static final int MAX_SIZE = 800;
    /**
     * Only the camera is checked here; the album flow asks for no permission.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /** 最后保存的图片路径 */
    protected String saveBmpToSd_path;

    private Handler photoHandler;
    private ImageView photoView;
    private String photoName;
    /**
     * Only takePhoto sets it; after the activity is rebuilt it is null, and onActivityResult
     * rebuilds the same path.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Narrows the base wording so the settings dialog names only the camera.
        permissions_text = "相机";
        if (savedInstanceState != null) {
            photoName = savedInstanceState.getString("photoName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoName", photoName);
    }

    /**
     * 选择图片：拍照或从相册选择
     *
     * @param handler 选好后收到一条空消息，可以为null
     * @param iv      显示图片的控件
     * @param name    保存的文件名（不带后缀）
     */
    public void showDialog(Handler handler, ImageView iv, String name) {
        photoHandler = handler;
        photoView = iv;
        photoName = name;
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The camera choice goes through a permission check whose callback
                            // starts takePhoto; a request that has to be shown answers in
                            // onRequestPermissionsResult under REQUEST_PERMISSION_CAMERA, which
                            // also starts takePhoto when granted.
                            PermissionUtils.checkAndRequestMorePermissions(mContext, CAMERA_PERMISSIONS,
                                    REQUEST_PERMISSION_CAMERA, new PermissionUtils.PermissionRequestSuccessCallBack() {
                                        @Override
                                        public void onHasPermission() {
                                            takePhoto();
                                        }
                                    });
                        } else {
                            pickAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void takePhoto() {
        // The camera app writes the full picture into our own folder through the FileProvider.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
        // The authority is the package name plus ".fileprovider"; it must match a provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (cameraFile == null) {
                        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
                    }
                    // A plain file URI is used for reading back because only this app opens the
                    // file.
                    setPhoto(decode(Uri.fromFile(cameraFile)));
                }
                break;
            case REQUEST_ALBUM:
                // An album result without data or without a URI is skipped silently, just like a
                // cancelled one.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    setPhoto(decode(data.getData()));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 读图片，长边大于 MAX_SIZE 时缩小；读不到时为null
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample doubles until both sides fit within MAX_SIZE: a 3000x2000 picture goes 1,
            // 2, 4 and stops at 4, since 750 and 500 fit, so about 750x500 is decoded.
            while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存并显示选好的图片，然后通知 handler
     */
    protected void setPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is written before the view or the handler sees the picture, so a handler that
        // reads saveBmpToSd_path gets this picture's path.
        saveBmpToSd_path = ImageHelper.saveBmpToSd(bitmap, photoName + ".jpg", 90);
        if (photoView != null) {
            setImageDrawable(photoView, bitmap);
        }
        if (photoHandler != null) {
            // The message is empty with what set to 0; receivers learn only that a picture is
            // ready.
            photoHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 显示选好的图片，子类可改成圆形等
     */
    protected void setImageDrawable(ImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is answered: a denial shows a toast, and a refusal with "don't
        // ask again" also offers the app settings through showToAppSettingDialog.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, CAMERA_PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            takePhoto();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            Toast.makeText(mContext, "我们需要相机权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            Toast.makeText(mContext, "我们需要相机权限", Toast.LENGTH_SHORT).show();
                            showToAppSettingDialog();
                        }
                    });
        }
    }
}
