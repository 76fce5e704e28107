// Stand-in for the colorfulstatusbar SystemBarTintManager (not served): handed on to the served systembartint library.
package com.zhy.colorfulstatusbar;

import android.app.Activity;

public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
