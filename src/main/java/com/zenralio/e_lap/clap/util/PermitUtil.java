/*
 * Runs Android runtime permission requests for one PermitCtrl at a time and reports the outcome
 * through its callbacks. A request call stores the controller, checks each permission, and either
 * calls onPass at once or asks the system for the missing ones. The host Activity must forward its
 * onRequestPermissionsResult to this object, which matches the stored request code and calls
 * onPass or onDenied.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限控制器
 */
public class PermitUtil {
    /**
     * Set by request and read by onRequestPermissionsResult, so request must run first; a second
     * request replaces the controller of the first.
     */
    private PermitCtrl ctrl;

    public void request(Activity activity, PermitCtrl ctrl) {
        this.ctrl = ctrl;

        List<String> requestPermission = new ArrayList<>();
        ArrayList<String> firstRequestPermission = new ArrayList<>();
        for (String permission : ctrl.permissions) {
            int status = ContextCompat.checkSelfPermission(activity, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {//未获得权限
                requestPermission.add(permission);
                // A missing permission with no rationale to show was either never asked or blocked
                // from being asked again; those go to onHint.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    firstRequestPermission.add(permission);
                }
            }
        }
        if (requestPermission.size() > 0) {
            // If onHint returns false, nothing is requested and neither onPass nor onDenied is
            // called.
            if (ctrl.onHint(firstRequestPermission)) {
                ActivityCompat.requestPermissions(
                        activity,
                        requestPermission.toArray(new String[requestPermission.size()]),
                        ctrl.requestCode
                );
            } else {
                return;
            }
        } else {
            // All permissions already granted, so onPass runs synchronously inside request.
            ctrl.onPass();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results carrying another request code are ignored, leaving the controller's callbacks
        // uncalled.
        if (ctrl.requestCode == requestCode) {
            // An empty result array means the request was cancelled, which counts as denied.
            if (grantResults == null || grantResults.length == 0) {
                ctrl.onDenied();
                return;
            }
            for (int index : grantResults) {
                // One refused permission is enough to call onDenied, even if the others were
                // granted.
                if (index != PackageManager.PERMISSION_GRANTED) {
                    ctrl.onDenied();
                    return;
                }
            }
            ctrl.onPass();
        }

    }

    /**
     * Callers subclass this with their request code and permission list; onHint can be overridden
     * to explain or stop the request.
     */
    abstract public static class PermitCtrl {
        public int requestCode;
        public String permissions[];

        public PermitCtrl(int requestCode, String... permissions) {
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        //返回值为true就继续请求权限.否则停止.
        public boolean onHint(ArrayList<String> firstRequestPermission) {
            return true;
        }

        //通过所有权限
        abstract public void onPass();

        //因拒绝制定权限而失败
        abstract public void onDenied();


    }
}
