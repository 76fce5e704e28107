// Stand-in for ShareSDK (not served): a third-party platform with no client installed; sign-in and share calls report an error to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;

    /** What a share call sends. */
    public static class ShareParams {
        private int shareType;
        private String imagePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** 没有安装客户端 */
    public boolean isClientValid() {
        // In this stub this always returns false. The real ShareSDK method reports whether the
        // platform's client app is installed.
        return false;
    }

    /** 没有保存的授权 */
    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 没有客户端, 用不用客户端授权(SSO)都一样 */
    public void SSOSetting(boolean disable) {
    }

    /** 没有保存的授权, 无需清除 */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * In this stub no sign-in starts: it only posts onError on the main looper, or does nothing
     * without a listener. The real ShareSDK method starts the platform's authorization.
     */
    public void authorize() {
        reportNoClient(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        reportNoClient(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportNoClient(ACTION_SHARE);
    }

    // 在主线程回调 onError: 没有客户端, 无法授权
    private void reportNoClient(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(getName() + " client is not installed"));
            }
        });
    }
}
