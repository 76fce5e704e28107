// Stand-in for publicjar (the maker's helper jar, not served): version code and storage path, handed on to the project's SystemUtils.
package publicjar.utils;

import android.content.Context;

import com.zenralio.e_lap.clap.util.SystemUtils;

public class CommonUtil {

    /**
     * 当前应用的版本号(versionCode)
     */
    public static int getAppVersionCode(Context context) {
        return SystemUtils.getVersionCode(context);
    }

    /**
     * SD卡根目录, 未挂载时为null
     */
    public static String getSDPath() {
        return SystemUtils.getSDPath();
    }
}
