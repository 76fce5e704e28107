// Stand-in for publicjar (the maker's helper jar, not served): short toasts from text or a string id.
package publicjar.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), false);
    }

    /**
     * @param isLong true 显示较长时间
     */
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
