package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import publicjar.utils.PermissionUtils;

/**
 * Base for screens that need the camera and storage. Subclasses request PERMISSIONS themselves;
 * after a refusal with "don't ask again" they call showToAppSettingDialog, whose text names
 * permissions_text.
 */
public class ClapPhotoActivityPermission extends ClapBaseActivity {

    protected final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /** 提示里权限的名字 */
    protected String permissions_text = "相机和相册";

    /**
     * 去应用设置界面开启权限
     */
    protected void showToAppSettingDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("需要权限")
                .setMessage("我们需要" + permissions_text + "权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
