// Stand-in for publicjar (the maker's helper jar, not served): status bar tint, handed on to the served systembartint library.
package publicjar.utils;

import android.app.Activity;

public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
