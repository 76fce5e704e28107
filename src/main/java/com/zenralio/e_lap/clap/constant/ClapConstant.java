/*
 * Collects shared key strings, int codes, storage paths, a color table, message texts and an email
 * pattern as static members, so code that stores a value under a key and code that reads it back
 * agree on the text. Final String fields are compile-time constants copied into each class that
 * uses them, so changing one means rebuilding those classes; the non-final fields are read at run
 * time and any code can reassign them.
 */
package com.zenralio.e_lap.clap.constant;

import com.zenralio.e_lap.R;

public class ClapConstant {

    public static final String DATA = "data";


    /**
     * Not final, so any code can reassign it for the whole process and it cannot be a switch case
     * label; it holds the same text as INTENT_ADDRESS, so both names reach one slot in a shared
     * Bundle.
     */
    public static String KEY_ADDRESS = "address";
    /**
     * Two distinct int codes, 1 and 2; any other value matches neither.
     */
    public static final int TEACHER_BUY = 1;
    public static final int TEACHER_TEST = 2;
    public static final String USER_FROM_VIP = "from_vip";
    public static final String USER_FROM_IM = "from_im";
    /**
     * Non-final like KEY_ADDRESS; writer and reader must both use this field, since the stored key
     * is exactly the text describtion.
     */
    public static String KEY_DESCRIBTION = "describtion";
    public static final String USER_ISMI = "ismi";
    public static final String KEY_CHILDRENMOIID = "key_childrenmoiid";
    public static final String KEY_CHILDRE_SHOW = "is_show";
    public static final String KEY_GUIDECODE = "guidecode";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ISGUIDEALL = "isGuideAll";
    public static final String USER_INFO = "userinfo";
    public static final String USER_AVATARS = "avatars";
    /**
     * Same text as INTENT_TEACGER, so values put under both names land on one key and the later
     * overwrites the earlier.
     */
    public static final String USER_TEACHER = "teacher";
    public static final String USER_TEACHER_IS_FULL = "is_full";
    public static final String USER_TOKEN = "token";
    public static final String USER_IS_LOGIN = "is_login";
    public static final String USER_ID = "uniqid";
    public static final String USER_HEADER = "uniq_header";
    public static final String PHONEUID = "phoneUid";
    public static final String USER_NEWS = "news";
    public static final String USER_IS_NEWS = "is_news";
    public static final String USER_MESSAGE = "my_message_id";
    public static final String USER_IS_MY = "is_my";
    public static final String USER_IS_LORD = "is_lord";
    /**
     * The key text is teacher_id regardless of the field name, and SALES_USER_TO_UNIQID uses a
     * separate key.
     */
    public static final String USER_TO_UNIQID = "teacher_id";
    public static final String USER_TO_UNIQID_SALES = "IS_SALES";
    public static final String SALES_USER_TO_UNIQID = "sales_teacher_id";
    public static final String INTENT_PRODUCT = "product";
    public static final String INTENT_ACTIVITY = "activity";
    public static final String INTENT_ACTIVITY_CANCEL = "is_cancel";
    public static final String INTENT_ACTIVITY_INDEX = "activity_index";
    public static final String INTENT_ADDRESS = "address";
    public static final String INTENT_ADDRESS_id = "address_id";
    public static final String INTENT_PRODUCT_LIST = "messageList";
    public static final String INTENT_ORDER_ID = "order_id";
    public static final String INTENT_ORDER_ID_ACTIVITY = "order_id_activity";
    public static final String INTENT_TEACGER = "teacher";
    public static final String INTENT_TEACGER_ORDER_ID = "teacher_order_id";
    public static final String INTENT_COUPONS_ID = "coupons_id";
    public static final String INTENT_COUPONS_IS_USE = "is_use";
    public static final String INTENT_COUPONS_EVERYONE = "everyone";
    public static final String INTENT_COUPONS_INFO = "coupons_info";
    public static final String INTENT_PRODUCT_NUMBER = "product_number";
    public static final String INTENT_PRODUCT_TYPE = "product_type";
    public static final String INTENT_PRODUCT_TYPE_BIG = "product_type_big";
    public static final String INTENT_PRODUCT_TYPE_NAME = "product_name";
    public static final String INTENT_PRODUCT_ID = "product_id";
    public static final String INTENT_PRODUCT_URL = "product_url";
    public static final String INTENT_PRODUCT_CATEGORY_ID = "product_category_id";
    public static final String INTENT_KID = "kid";
    public static final String INTENT_KID_ID = "kid_id";
    public static final String INTENT_KID_UNIQID = "kid_uniqid";
    public static final String INTENT_KIDS_LIST = "kids_list";
    public static final String INTENT_NAME = "kid_name";
    public static final String INTENT_MONTH = "kid_month";
    public static final String INTENT_KIDS_SUCCESS = "success";
    public static final String INTENT_FORUM_COMMENT_ID = "comment_id";
    public static final String INTENT_FORUM_POSTING_ID = "posting_id";
    public static final String INTENT_FORUM_HOME = "forum_home";
    public static final String INTENT_KIDS_IS_LIVE = "is_live";
    public static final String INTENT_KIDS_IS_STORE = "is_store";
    public static final String INTENT_WEINGXING_PAY_FROM = "weingxing_pay_from";
    public static final String INTENT_WEINGXING_PAY_VIP = "weingxing_pay_from_vip";
    public static final String INTENT_WEINGXING_PAY_VIP_APPID = "weingxing_pay_from_vip_appid";
    public static final String INTENT_WEINGXING_PAY_TEACHER = "weingxing_pay_from_teacher";
    public static final String INTENT_WEINGXING_PAY_ACTIVITY = "weingxing_pay_from_activity";
    public static final String INTENT_WEINGXING_PAY_ORDER = "weingxing_pay_from_order";
    /**
     * Like the other cache and download paths except DOWNLOAD_PATH, this begins and ends with a
     * slash: prefix a base directory that lacks a trailing slash and append a file name directly.
     */
    public static final String SERIALIZATION_ACHE_PATH = "/clap/Cache/Serialization/";
    public static final String IS_PRIVACY = "is_privacy";
    public static final String WELCOME_PNG = "welcome.png";
    public static final String WELCOME_URL = "welcome_url";
    public static final String INTENT_JPUSH = "jpush";
    public static final String FROM_WELCOME = "from_welcome";
    public static final String TEACHER_URL = "teacher_url";
    public static final String INTENT_APPOINTMENT_ID = "appointment_id";
    public static final String INTENT_APPOINTMENT_TYPE = "appointment_type";
    public static final String INTENT_APPOINTMENT_TIME = "appointment_time";
    public static final String INTENT_MY_TIP = "tip";
    public static final String INTENT_MESSAGE = "message";
    public static final String INTENT_IS_EDIT = "is_edit";
    public static final String INTENT_MY_DATA = "parent_data";
    public static final String INTENT_TOY_AGE = "kids_age";
    public static final String INTENT_TOY_LIST = "toy_list";
    public static final String INTENT_TOPIC_ID = "topic_id";
    public static final String INTENT_TOPIC_LABEL_ID = "topic_label_id";
    public static final String INTENT_TOPIC_LABEL = "topic_label";
    public static final String INTENT_KIDS_IS_ARA = "is_ara";
    public static final String INTENT_USER_ID = "user_id";
    public static final String INTENT_ISREGISTER = "isRegister";
    public static final String INTENT_REPORTEVALUATION = "report_evaluation";
    public static final String INTENT_ACCOUNT = "account";
    public static final String INTENT_ACTION_DATA = "ction_data";
    public static final String UPDATE_HOME = "update_home";
    public static final String UPDATE_MY = "update_my";
    public static final String UPDATE_MY_TEACHER = "update_my_teacher";
    public static final String UPDATE_GUIDE = "update_guide";
    public static final String IS_UPDATE = "is_update";
    public static final String JPUSH_ID = "jpush_id";
    public static final String MY_PHONE = "400-555-0100";
    public static final String PUSHCHECKED = "pushChecked";
    public static final String USER_IS_COLLECTION = "is_collection";
    public static final String CHATROOM_ID = "chatroom_id";
    public static final String INTENT_PARAM = "param";
    /**
     * KEY_CONTENT and RECORD_CONTENT both hold content, so they share one slot in any map both are
     * written to; these three KEY_ fields are non-final.
     */
    public static String KEY_CONTENT = "content";
    public static String KEY_TITLE = "title";
    public static String KEY_VALUE_TYPE = "value_type";
    public static final String RECORD_TO_UNIQID = "to_uniqid";
    public static final String RECORD_FROM_UNIQID = "from_uniqid";
    public static final String RECORD_CONTENT = "content";
    public static final String RECORD_TIME = "time";
    public static final String INTENT_SEX = "sex";
    public static final String ACTIVITY_ID = "activity_id";
    /**
     * The doubled backslashes become single ones in the pattern. It needs word characters,
     * optionally joined by -, + or ., then @, then a domain with at least one dot segment:
     * a.b@c-d.com matches, while name@host fails for lack of a dot after @.
     */
    public static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * Holds color resource ids rather than color values, so each must be resolved through the
     * resources before drawing. There are seven entries, indices 0 to 6, with black_2 at both 5
     * and 6, and index 7 throws ArrayIndexOutOfBoundsException; the field is non-final and the
     * array is writable.
     */
    public static int[] colors = new int[]{R.color.red_1, R.color.orange_1, R.color.blue_1, R.color.green_1,
            R.color.black_1, R.color.black_2, R.color.black_2};

    /**
     * Non-final escaped message texts; reassigning one changes it for every later reader in the
     * process.
     */
    public static String NET_ERROR = "\u7f51\u7edc\u9519\u8bef!";
    public static String REQ_ERROR = "\u8bf7\u6c42\u51fa\u9519";
    public static final String DOWNLOAD_PATH_PHOTO = "/clap/Cache/Photo/";
    /**
     * Unlike the other paths this has no trailing slash, so DOWNLOAD_PATH + "x" gives /clapx; add
     * the separator when joining.
     */
    public static final String DOWNLOAD_PATH = "/clap";
    public static final String DISKCACHEPATH_VIDEO = "/clap/download/video/";
    public static final String DISKCACHEPATH = "/clap/download/image/";
    public static final String DOWNLOAD_APK = "/clap/download/apk/";
    public static final String BUNDLE_VDIEO_URL = "bundle_vdieo_url";
}
