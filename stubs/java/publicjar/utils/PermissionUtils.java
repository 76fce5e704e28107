// Stand-in for publicjar (the maker's helper jar, not served): runtime permission checks and requests.
package publicjar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /** 已有权限时回调 */
    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    /** 权限请求结果回调 */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        /** 用户拒绝过, 还可再次请求 */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** 用户拒绝并勾选了不再询问 */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * 已有权限时直接回调, 否则向用户请求 (结果回到Activity的onRequestPermissionsResult)
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        checkAndRequestMorePermissions(context, new String[]{permission}, requestCode, callBack);
    }

    public static void checkAndRequestMorePermissions(Context context, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
        } else {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 在onRequestPermissionsResult里调用: 全部授予, 被拒绝, 或被拒绝且不再询问
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        for (String permission : deniedArray) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                callBack.onUserHasAlreadyTurnedDown(deniedArray);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
