/*
 * Groups string constants used across the app: key names, a directory name, two error messages
 * that the request controls put into returnMsg, and the key that
 * BaseHttpRequsestControl.requestPost passes to AES.encrypt.
 */
package com.xy.ara.data.constvalue;

public class ConstStr {

	/**
	 * 应用信息目录
	 */
	public static final String APP_DIR = "c_lap";
	public static final String KEY_AUTOLOGIN = "autologin";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_USERINFO = "userinfo";

	/**
	 * Used as returnMsg with code -105 when a successful response has a null or empty body;
	 * NET_ERROR goes with code -100 from onFailure.
	 */
	public static String REQ_ERROR = "请求出错";
	public static String NET_ERROR = "网络错误!";

	public static String KEY_VALUE_TYPE = "value_type";
	public static String KEY_TITLE = "title";
	public static String KEY_DESCRIBTION = "describtion";
	public static String KEY_CONTENT = "content";
	public static String KEY_ADDRESS = "address";
	public static final String KEY_STATUS = "status";
	public static final String KEY_CUR_BABY = "cur_baby";

	public static final String KEY_NEVER_REMINDER_EVULATE_GO_HOME = "never_reminder_evulate_go_home";
	public static final String KEY_CHILD_COUNT = "child_count";

	public static final String KEY_ISGUIDEALL = "isGuideAll";
	public static final String KEY_INDEX = "index";
	public static final String KEY_GUIDECODE = "guidecode";

	/**
	 * Passed as the key to AES.encrypt in requestPost, so changing it changes the encrypted data
	 * field of every POST sent that way.
	 */
	public final static String AES_KEY = "AES_KEY_16_CHARS";

}
