// Stand-in for ShareSDK (not served): the platform's stored sign-in; the stand-in never signs in, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
