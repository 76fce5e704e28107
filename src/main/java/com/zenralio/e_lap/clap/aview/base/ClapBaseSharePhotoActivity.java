/*
 * Shares a bitmap only after the PERMISSIONS from the parent class are held: share stores the
 * bitmap, asks PermissionUtils to check them under request code 3, and calls splicingBitmap with
 * it from the success callback. When the system reports the result, code 3 sends it back through
 * PermissionUtils with the same bitmap. The two refusal callbacks show a storage-permission toast,
 * and the second one also calls showToAppSettingDialog.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.graphics.Bitmap;
import android.widget.Toast;

import publicjar.utils.PermissionUtils;

public class ClapBaseSharePhotoActivity extends ClapBaseSharectivity {

    Bitmap bitmap;

    public void share(Bitmap bitmap) {
        // Kept in a field because the permission result can arrive later in
        // onRequestPermissionsResult, which reads this field; a second share call before then
        // replaces it.
        this.bitmap = bitmap;

        PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS,
                3, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        splicingBitmap(ClapBaseSharePhotoActivity.this.bitmap);
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Must match the request code passed in share.
            case 3:
                PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        splicingBitmap(bitmap);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        Toast.makeText(mContext,"我们需要手机存储权限",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        Toast.makeText(mContext,"我们需要手机存储权限",Toast.LENGTH_SHORT).show();
                        showToAppSettingDialog();
                    }
                });
                break;
            default:
                break;
        }

    }

}
