/*
 * Static helpers that read facts about the app package, the device, telephony, display, CPU,
 * memory and storage from Android APIs, /proc/cpuinfo and the hidden android.os.SystemProperties
 * class reached by reflection. Many methods take their context from ClapMyApplication.getContext()
 * rather than from a parameter. They answer null, 0, -1, false or an empty string when that
 * context is null or a lookup throws, so callers must treat those values as "unknown". getPhoneUid
 * chains getIMEI, getDeviceId, getAndroidId, getMacAddress and getBTMac into one string and hashes
 * it. getCPUModel, getRomversion and isNEON build on getSystemProperty or getCPUInfos. The class
 * keeps no state apart from its log tag.
 */
package com.zenralio.e_lap.clap.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import publicjar.utils.Logger;

/**
 * 通过system获取常用信息
 */
public class SystemUtils {
    /**
     * Log tag written by needUpgrade and getVersion.
     */
    private static String TAG = "SystemUtils";

    /**
     * Goes through the application-wide context, so getAppInfo and getMetaData work without a
     * caller-supplied context once the application object exists.
     */
    public static PackageManager getPackgeManager() {
        return ClapMyApplication.getContext().getPackageManager();
    }

    /**
     * 获取当前系统时间的毫秒数
     * 
     * @return 毫秒数字符串
     */
    public static String getSystemTime() {
        // Milliseconds since the Unix epoch, turned into a decimal string by concatenation.
        long _time = System.currentTimeMillis();
        return _time + "";
    }

    /**
     * 读取当前时间的各字段，暂未格式化
     * 
     * @return null
     */
    public static String getSystemTimeSpecific() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取年
        int month = c.get(Calendar.MONTH); // 获取月份，0表示1月份
        int day = c.get(Calendar.DAY_OF_MONTH); // 获取当前天数
        int hour = c.get(Calendar.HOUR_OF_DAY); // 获取当前小时
        int minute = c.get(Calendar.MINUTE); // 获取当前分钟
        return null;
    }

    /**
     * 获取城市数据
     * 
     * @param inputStream
     * @return
     */
    public static String getCityString(InputStream inputStream) {
        // Decodes the stream as UTF-8 and rebuilds the text line by line, appending "\n" after
        // every line. CRLF input therefore comes back with bare LF, and the result always ends
        // with a newline unless the stream is empty, which gives "". The stream is not closed
        // here, so closing it is the caller's job.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        // A read error stops the loop and the text gathered so far is returned, not an empty
        // string.
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 从资源文件raw读取文件包含中文（任意资源编码）
     * 
     * @param context
     * @param resId
     *            R.raw.xxx
     * @return 字符串
     */
    public static String readFromRaw(Context context, int resId) {
        // The buffer is sized from available() and filled by a single read, then decoded as UTF-8.
        // Any exception leaves the result as "".
        String result = "";
        try {
            InputStream in = context.getResources().openRawResource(resId);
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = new String(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到SD路径
     * 
     * @return
     */
    public static String getSDPath() {
        // Returns null when external storage is not in the MEDIA_MOUNTED state, so callers must
        // check for null before building paths.
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();// 获取跟目录
        }
        return sdDir;
    }

    /**
     * Reads a string from the manifest meta-data of the caller's own package. It returns null for
     * a null context, an empty key, a package with no meta-data bundle, a missing key or an
     * unknown package name.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return resultData;

    }

    /**
     * Compares dotted version strings segment by segment from the left, over newV's segment count
     * only; the first segment that differs decides. Example: installed "1.2.3" against "1.3" gives
     * 1=1, then 3>2, so true. Against "1.2.1" the installed third segment is missing and becomes
     * -1, so that segment is skipped and the answer is false. Against "2.0.5" with new "1.9", the
     * first segment decides false.
     */
    public static boolean needUpgrade(Context context, String newV) {
        if (newV == null) {
            return false;
        }

        String oldV = getVersion(context);

        String[] oldStr = oldV.split("\\.");
        String[] newStr = newV.split("\\.");
        Log.d(TAG, oldV + "---" + newV + "---" + oldStr.length);
        for (int i = 0; i < newStr.length; i++) {
            String newS = newStr[i];
            String oldS = oldStr.length > i ? oldStr[i] : "-1";
            int oldI = getInteger(oldS, -1);
            int newI = getInteger(newS, -1);
            Log.d(TAG, oldI + "---" + newI);
            // A missing or non-numeric segment on either side is ignored rather than treated as
            // lower. An empty installed version from getVersion therefore never triggers an
            // upgrade.
            if (oldI < 0 || newI < 0) {
                continue;
            }
            if (newI > oldI) {
                return true;
            } else if (newI < oldI) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the versionName of the calling package, or "" if the package manager cannot find it.
     */
    public static String getVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            version = packInfo.versionName;
            Logger.d(TAG, "version=" + version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取APP软件的版本号
     * 
     * @return
     */
    public static int getVersionCode(Context context) {
        // Returns the integer versionCode of the running package.
        int versionCode = 0;
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包名时返回0
        }
        return versionCode;
    }

    /**
     * Integer.valueOf does no trimming, so "07" gives 7, while " 3", "1a" and null all give def,
     * because parsing null also throws NumberFormatException.
     */
    public static Integer getInteger(String s, Integer def) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 检查设备是否有底部导航栏
     * 
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework boolean config_showNavigationBar when that resource exists,
        // else false. The qemu.hw.mainkeys system property then overrides it: "1" means hardware
        // keys and no bar, "0" forces a bar. Any other value, or any reflection failure, keeps the
        // resource answer.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver argument passed to invoke is
            // ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * 获取APP信息
     * 
     * @return
     */
    public static ApplicationInfo getAppInfo() {
        // Returns null if the package lookup throws.
        ApplicationInfo ai = null;
        try {

            ai = getPackgeManager().getApplicationInfo(
                    ClapMyApplication.getContext().getPackageName(),
                    0);
            return ai;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ai;
    }

    /**
     * 获取android 系统版本
     * 
     * @return
     */
    public static String getOSVersion() {
        // No separator is inserted, so release "9" yields "android9".
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK版本
     * 
     * @return
     */
    public static String getOSVersionSDK() {
        // String form of the API level, for example "28", where getOSVersionSDKINT returns the
        // number 28.
        return Build.VERSION.SDK;
    }

    /**
     * 获取SDK的版本int
     * 
     * @return
     */
    public static int getOSVersionSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 按名取MataData中配置的值
     * 
     * @param metaKey
     * @return
     */
    public static String getMetaData(String metaKey) {
        // Same lookup as getAppMetaData but through the application context. A package without a
        // meta-data bundle makes the getString call throw, which the catch turns into a null
        // result.
        String metaData = null;
        try {
            PackageManager pm = getPackgeManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                    ClapMyApplication.getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = ai.metaData.getString(metaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 获取设备型号
     * 
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 取IMEI号码，需要android.permission.READ_PHONE_STATE权限
     * 
     * @return
     */
    public static String getIMEI() {

        // Three outcomes: null when there is no application context or the telephony call throws,
        // "" when READ_PHONE_STATE is not granted, otherwise whatever getDeviceId returns.
        // getPhoneUid concatenates this value, so null becomes the text "null" in its input.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return null;
        }

        String szImei = null;
        try {
            int per = ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.READ_PHONE_STATE);
            if (per == PackageManager.PERMISSION_GRANTED) {// 有判断权限 平常开发经常忘
                TelephonyManager tm = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                szImei = tm.getDeviceId();
            } else {
                szImei = "";
            }
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
            Logger.d("", e.getMessage());
        }
        return szImei;
    }

    /**
     * 取Sim卡状态，某些运营商更改Sim卡而不关机，需要添加权限，动态监听SIM卡
     * 
     * @return
     */
    public static boolean isCheckSimCardAvailable() {

        // True only when the SIM state is exactly SIM_STATE_READY. Unlike isCanUseSim, exceptions
        // from the telephony service are not caught here and reach the caller.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return false;
        }

        boolean bCanUse = false;
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        bCanUse = TelephonyManager.SIM_STATE_READY == tm.getSimState();
        return bCanUse;
    }

    /**
     * 检测Sim卡状态
     * 
     * @return
     */
    public static boolean isCanUseSim() {
        // Same READY test as isCheckSimCardAvailable, but any exception is logged and reported as
        // false.
        Context ctx = ClapMyApplication.getContext();
        if (ctx == null) {
            return false;
        }

        boolean bCanUse = false;
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            bCanUse = TelephonyManager.SIM_STATE_READY == tm.getSimState();
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return bCanUse;
    }

    /**
     * 取IMSI相应运营商：中国移动：46000，46002 中国联通：46001 获取SubscriberId，需要android.permission.
     * READ_PHONE_STATE权限
     * 
     * @return
     */
    public static String getIMSI() {

        // No permission check is made before the call. If reading the subscriber id throws, the
        // exception is only logged and null is returned.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return null;
        }

        String szImsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            szImsi = tm.getSubscriberId();
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return szImsi;
    }

    /**
     * 取自己手机号码，需要android.permission.READ_PHONE_STATE权限
     * 
     * @return
     */
    public static String getNativePhoneNumber() {

        // Like getIMSI, a failure in getLine1Number is logged and yields null.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return null;
        }

        String szNativePhoneNumber = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            szNativePhoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return szNativePhoneNumber;
    }

    /**
     * 取运营商
     * 
     * @return
     */
    public static String getProvidersName() {
        // Returns fixed text whatever SIM is present.
        return "其他服务商:";
    }

    /**
     * 取SIM卡序列号，需要android.permission.READ_PHONE_STATE权限
     * 
     * @return
     */
    public static String getSimSN() {

        // Failures reading the SIM serial number are logged and yield null.
        Context ctx = ClapMyApplication.getContext();
        if (ctx == null) {
            return null;
        }

        String szSimSN = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            szSimSN = tm.getSimSerialNumber();
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return szSimSN;
    }

    /**
     * 获取真正的本地IP，而不是127.0.0.1
     * 
     * @return
     */
    public static String getLocalAddress() {
        // Walks interfaces and their addresses in enumeration order and returns the first
        // non-loopback one. That can be an IPv4 or an IPv6 address, whichever is listed first.
        // Returns null if none exists or enumeration throws SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.showLog(ex.getMessage());
        }
        return null;
    }

    /**
     * 获取设备ID
     * 
     * @return
     */
    public static String getDeviceId() {
        // Builds a 15-character string: "35" followed by one digit per Build field, each digit
        // being that field's string length modulo 10. For example, MANUFACTURER "Google" has
        // length 6 and contributes 6. Devices whose build strings have equal lengths get the same
        // value.
        String m_szDevID = "35";
        m_szDevID = m_szDevID + Build.BOARD.length() % 10 + Build.BRAND.length() % 10;
        m_szDevID = m_szDevID + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10;
        m_szDevID = m_szDevID + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10;
        m_szDevID = m_szDevID + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10;
        m_szDevID = m_szDevID + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        m_szDevID = m_szDevID + Build.TAGS.length() % 10 + Build.TYPE.length() % 10;
        m_szDevID = m_szDevID + Build.USER.length() % 10; // 13 digits
        return m_szDevID;

    }

    /**
     * 获取android id
     * 
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Reads the ANDROID_ID entry from secure settings through the given context's content
        // resolver.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 蓝牙MAC地址，固定返回空字符串
     * 
     * @return
     */
    public static String getBTMac() {
        return "";
    }

    /**
     * 手机MAC地址，固定返回空字符串
     * 
     * @return
     */
    public static String getMacAddress() {
        return "";
    }

    /**
     * 取唯一的uid
     * 
     * @return
     */
    public static String getPhoneUid() {
        // The hash input is the IMEI, the short device id, the Android ID and two always-empty MAC
        // strings, in that order. Because getIMEI returns "" without READ_PHONE_STATE and the real
        // IMEI once granted, the resulting uid changes when that permission changes.
        String m_szImei = "";
        String m_szDevIDShort = "";
        String m_szAndroidID = "";
        String m_szWLANMAC = "";
        String m_szBTMAC = "";

        m_szImei = SystemUtils.getIMEI();

        m_szDevIDShort = SystemUtils.getDeviceId();

        m_szAndroidID = SystemUtils.getAndroidId(ClapMyApplication.getContext());// 获取android id

        m_szWLANMAC = SystemUtils.getMacAddress();

        m_szBTMAC = SystemUtils.getBTMac();
        String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID
                + m_szWLANMAC + m_szBTMAC;

        Logger.d("system", "m_szImei=" + m_szImei + "m_szDevIDShort="
                + m_szDevIDShort + "m_szAndroidID=" + m_szAndroidID
                + "m_szWLANMAC=" + m_szWLANMAC + "m_szBTMAC=" + m_szBTMAC);

        // 计算md5
        return MD5Utils.md5Password(m_szLongID);

    }

    /**
     * 获取分辨率
     * 
     * @return
     */
    public static int[] getResolution() {
        // Element 0 is the default display width and element 1 its height, both in pixels.
        int arr[] = new int[2];
        WindowManager windowManager = (WindowManager) ClapMyApplication
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        arr[0] = windowManager.getDefaultDisplay().getWidth();
        arr[1] = windowManager.getDefaultDisplay().getHeight();
        return arr;
    }

    /**
     * 获取状态栏的高度
     * 
     * @return
     */
    public static int getStatusBarHeight() {
        // Reads the framework dimen status_bar_height from system resources. If the identifier
        // lookup returns 0, getDimensionPixelSize throws Resources.NotFoundException.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height",
                        "dimen", "android"));
    }

    /**
     * 获取底部导航栏的高度
     * 
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Reports the configured navigation_bar_height dimen, not whether a bar is actually shown;
        // checkDeviceHasNavigationBar answers that.
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // 获取NavigationBar高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 获取屏幕宽度
     * 
     * @return
     */
    public static int getScreenWidth() {
        // Same source as element 0 of getResolution.
        WindowManager windowManager = (WindowManager) ClapMyApplication
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕密度dpi
     * 
     * @return
     */
    public static float getWidthDpi() {
        // Returns the display's densityDpi bucket as a float, for example 480 becomes 480.0. It
        // returns 0 when no application context exists or reading the metrics throws.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return 0;
        }

        float xdpi = 0;

        try {
            DisplayMetrics dm = null;
            if (ctx != null) {
                // 获取当前的屏幕属性。
                dm = new DisplayMetrics();
                dm = ctx.getApplicationContext().getResources()
                        .getDisplayMetrics();
            }
            xdpi = dm.densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return xdpi;
    }

    /**
     * 获取y轴上的dpi
     * 
     * @return
     */
    public static float getHeightDpi() {
        // ydpi is the physical pixels-per-inch along the Y axis reported by the display metrics.
        // It returns 0 without an application context.
        Context ctx = ClapMyApplication.getContext();

        if (ctx == null) {
            return 0;
        }

        // 获取当前的屏幕属性。
        DisplayMetrics dm = new DisplayMetrics();
        dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
        // y轴Y方向上的dpi
        float ydpi = dm.ydpi;

        return ydpi;
    }

    /**
     * 获取设备信息
     * 
     * @return
     */
    public static String[] getDivceInfo() {
        // Only the first two lines of /proc/cpuinfo are used. Line one is split on whitespace and
        // every token from index 2 on is joined with a trailing space into element 0. From line
        // two, the token at index 2 becomes element 1. Example: "Processor : ARMv7 rev 1" gives
        // "ARMv7 rev 1 ", and "processor : 0" gives "0". On IOException the elements keep whatever
        // was filled, starting from "".
        String[] arr = {"", ""};
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String[] t = br.readLine().split("\\s+");
            for (int i = 2; i < t.length; i++) {
                arr[0] = arr[0] + t[i] + " ";
            }
            t = br.readLine().split("\\s+");
            arr[1] = arr[1] + t[2];
            br.close();
        } catch (IOException e) {
            Logger.showLog(e.getMessage());
        }
        return arr;
    }

    /**
     * 是否支持NEON处理器
     * 
     * @return
     */
    public static boolean isNEON() {
        // Case-insensitive substring search for "neon" anywhere in the cpuinfo text; false when
        // the file cannot be read.
        boolean isNEON = false;
        String cpuinfo = getCPUInfos();
        if (cpuinfo != null) {
            cpuinfo = cpuinfo.toLowerCase();
            if (cpuinfo != null && cpuinfo.contains("neon")) {
                isNEON = true;
            }
        }
        return isNEON;
    }

    /**
     * 获取全部的CPU信息
     * 
     * @return
     */
    private static String getCPUInfos() {
        // Lines are appended with no separator between them, and null is returned if the file
        // cannot be read.
        StringBuilder sb;
        sb = new StringBuilder();
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            Logger.showLog(e.getMessage());
        }
        return null;
    }

    /**
     * 获取CPU型号
     * 
     * @return
     */
    public static int getCPUModel() {
        // Returns a bit mask combining the primary and secondary ABI properties. Example: abi
        // "armeabi-v7a" (2) and abi2 "armeabi" (1) give 2|1 = 3.
        int cpuModel = matchABI(getSystemProperty("ro.product.cpu.abi"))
                | matchABI(getSystemProperty("ro.product.cpu.abi2"));
        return cpuModel;
    }

    /**
     * Matching is exact and case-sensitive, so any other name, such as "arm64-v8a", and null or
     * empty input all map to 0.
     */
    private static int matchABI(String abi) {
        int iAbi = 0;
        if (TextUtils.isEmpty(abi)) {
            return iAbi;
        }

        if ("armeabi".equals(abi)) {
            iAbi = 1;
        } else if ("armeabi-v7a".equals(abi)) {
            iAbi = 2;
        } else if ("x86".equals(abi)) {
            iAbi = 4;
        } else if ("mips".equals(abi)) {
            iAbi = 8;
        }
        return iAbi;
    }

    /**
     * 获取CPU核心个数
     * 
     * @return
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取ROM版本
     * 
     * @return
     */
    public static String getRomversion() {
        // ro.build.display.id is checked second, so it wins whenever both properties are
        // non-empty. The result is "" when neither is set.
        String result = "";
        try {
            String miuiVersion = getSystemProperty("ro.modversion");
            String buildVersion = getSystemProperty("ro.build.display.id");
            if (miuiVersion != null && !miuiVersion.equals("")) {
                result = miuiVersion;
            }
            if (buildVersion != null && !buildVersion.equals("")) {
                result = buildVersion;
            }
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return result;
    }

    /**
     * 获取SystemProperties方法的结果
     * 
     * @param key
     * @return
     */
    public static String getSystemProperty(String key) {
        // Calls the static SystemProperties.get(String) by reflection with a null receiver. Any
        // reflection or invocation failure is logged and gives null.
        String value = null;
        Object roSecureObj;
        try {
            roSecureObj = Class.forName("android.os.SystemProperties")
                    .getMethod("get", new Class[]{String.class})
                    .invoke(null, new Object[]{key});
            if (roSecureObj != null) {
                value = (String) roSecureObj;
            }
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return value;
    }

    /**
     * 获取系统共享库
     * 
     * @return
     */
    public static List<String> getSystemLibs() {
        // Arrays.asList returns a fixed-size view of the array, so add or remove on the result
        // throws UnsupportedOperationException. The result is null when there is no application
        // context.
        Context context = ClapMyApplication.getContext();
        if (context == null) {
            return null;
        }
        String[] features = context.getPackageManager()
                .getSystemSharedLibraryNames();
        List<String> fList = Arrays.asList(features);
        Logger.showLog("SystemLibs: " + fList);

        return fList;
    }

    /**
     * 获取内部存储总大小
     * 
     * @return
     */
    public static long getTotalInternalSpace() {
        // getBlockSize returns an int but is stored in a long, so the product is computed in long.
        // For example, 4096 × 1,000,000 blocks gives 4,096,000,000 bytes, beyond the int range.
        // The result is -1 if StatFs throws.
        long total = -1;
        try {
            String path = Environment.getDataDirectory().getPath(); // 获得data目录
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            long totalBlocks = sf.getBlockCount();
            total = blockSize * totalBlocks;
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }

        return total;
    }

    /**
     * 获取内部存储可用大小
     * 
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        // Counts only blocks available to ordinary apps, so the result is at most
        // getTotalInternalSpace. It is -1 on failure.
        long available = -1;
        try {
            String path = Environment.getDataDirectory().getPath(); // 获得data目录
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            // 可用block数
            long availableBlocks = sf.getAvailableBlocks();
            available = blockSize * availableBlocks;
        } catch (Exception e) {
            Logger.showLog(e.getMessage());
        }
        return available;
    }

    /**
     * 获取一个单一APP最大可用内存
     * 
     * @return
     */
    public static long getOneAppMaxMemory() {
        // memoryClass is in megabytes, for example 256 gives 268,435,456 bytes. The multiplication
        // runs in int before widening to long, so it stays exact only for memory classes below
        // 2048.
        Context context = ClapMyApplication.getContext();
        if (context == null) {
            return -1;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();// 单一APP最大可用内存
        return memoryClass * 1024 * 1024;
    }

    /**
     * 获取可用内存空间，内存
     * 
     * @return
     */
    public static long getAvailableMemory() {
        // Bytes the system currently reports as available, or -1 without an application context.
        Context context = ClapMyApplication.getContext();

        if (context == null) {
            return -1;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    /**
     * @return 当前内存是否是低内存
     */
    public static boolean isLowMemory() {
        // Takes the system's lowMemory flag from the same MemoryInfo snapshot; false without an
        // application context.
        Context context = ClapMyApplication.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return outInfo.lowMemory;
    }

    /**
     * 判断是否有权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String permission) {
        // checkCallingOrSelfPermission checks the calling process during an incoming IPC and this
        // process otherwise. Only PERMISSION_GRANTED counts as true.
        boolean result = false;
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Writes a timestamp line, then one "NAME = value" line per declared field of Build, read
     * statically with a null receiver. setAccessible allows non-public fields to be read. Any
     * exception, such as a field whose value is null, ends the loop and keeps the lines already
     * appended.
     */
    private void collectDeviceInfo(PrintWriter ex) {
        String newLine = System.getProperty("line.separator");
        // 添加日志时间
        ex.append(
                "日志时间" + ":" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()));
        ex.append(newLine);
        try {
            Class<?> class1 = Build.class;
            Field[] fields = class1.getDeclaredFields();
            for (Field field : fields) {
                if (field.getName().equals("DEVICE")) {
                    field.get(null).toString();
                }
                field.setAccessible(true);
                ex.append(field.getName() + " = " + field.get(null).toString()
                        + newLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
