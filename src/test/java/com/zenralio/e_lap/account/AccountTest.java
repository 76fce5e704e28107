/*
 * Robolectric tests that drive the account screens end to end against the BackendServer from
 * AppHost, starting each flow from the app's first launch. Static helpers, shared with
 * AccountRulesTest, reach the login screen, fill and submit forms, fetch SMS codes from the
 * backend and wait for toasts. Tests then check SP values, the IM account reported by AuthService
 * and rows in server.store.
 */
package com.zenralio.e_lap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapSettingActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.model.ClapRegisterModel;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.LineEditTextPassword;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.BackendServer;

/** The account flows, each from the screen the app opens: register, log in, WeChat/QQ, reset the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The number the register test signs up with; afterwards the created user row is looked up by
     * it.
     */
    private static final String NEW_MOBILE = "13900000002";
    private BackendServer server;

    /**
     * Each test keeps the server returned here so it can seed and inspect server.store.
     */
    @Before
    public void backend() throws Exception {
        server = AppHost.freshBackend();
    }

    /** The app's start on a fresh install (privacy, SDK set-up, guide), then the guide's login button. */
    static Activity startToLogin() {
        Activity guide = AppHost.startApp();
        // The guide takes three rl_Click taps before its login button is pressed. follow then
        // launches whatever the guide started, which callers treat as the login screen.
        for (int i = 0; i < 3; i++) {
            AppHost.click(guide.findViewById(R.id.rl_Click));
        }
        AppHost.click(guide.findViewById(R.id.tv_loagin));
        return AppHost.follow(guide);
    }

    /** The screen that a button of the login screen opens. */
    static Activity fromLogin(int button) {
        AppHost.click(startToLogin().findViewById(button));
        // The intent the click actually started is launched, rather than a class chosen by name,
        // so the tests also check which screen each button opens.
        return AppHost.launch(AppHost.nextStarted());
    }

    /** Types the mobile, asks for a code and returns the one the stand-in "sent by SMS". */
    static String askCode(Activity screen, String mobile) throws IOException {
        ((LineEditText) screen.findViewById(R.id.let_phone)).setText(mobile);
        // Cleared first, so the wait below cannot match a success toast left over from an earlier
        // code request.
        ShadowToast.reset();
        AppHost.click(screen.findViewById(R.id.btn_get_checkcode));
        assertTrue(AppHost.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        // The code is read from the backend's smsCodes map, keyed by mobile; it is null if that
        // map has no entry.
        return AppHost.backend().smsCodes.get(mobile);
    }

    /**
     * Fills in the code and password and presses next; the phone field keeps whatever was typed
     * before.
     */
    static void submit(Activity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_checkcode)).setText(code);
        ((LineEditTextPassword) screen.findViewById(R.id.let_pwd)).setText(password);
        // The reset screen has no check_box, so this null test lets one helper submit both the
        // register form and the reset form.
        CheckBox terms = screen.findViewById(R.id.check_box);
        if (terms != null) {
            terms.setChecked(true);
        }
        AppHost.click(screen.findViewById(R.id.rl_next));
    }

    /**
     * Fills in phone and password and presses rl_login without waiting; callers wait on the
     * outcome themselves.
     */
    static void logIn(Activity login, String mobile, String password) {
        ((LineEditText) login.findViewById(R.id.let_phone)).setText(mobile);
        ((LineEditTextPassword) login.findViewById(R.id.let_pwd)).setText(password);
        AppHost.click(login.findViewById(R.id.rl_login));
    }

    /**
     * Polls until the latest toast equals text. There is no reset first, so a matching toast
     * already on record satisfies it at once.
     */
    static boolean toastShown(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerThenNicknameAndAvatarThenHome() throws Exception {
        Activity register = fromLogin(R.id.tv_register);
        assertEquals(ClapRegisterActivity.class, register.getClass());
        // The code request plus a submit with password abc123 should close the register screen and
        // set is_login to 1 before the profile step begins.
        submit(register, askCode(register, NEW_MOBILE), "abc123");
        assertTrue(AppHost.waitFor(register::isFinishing));
        Intent next = AppHost.nextStarted();
        assertEquals(ClapRegisterNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SP.loadUserInfo(register, "is_login", ""));

        Activity profile = AppHost.launch(next);
        assertEquals(List.of("提交"), AppHost.texts(profile.findViewById(R.id.rl_next)));
        ((LineEditText) profile.findViewById(R.id.let_nick_name)).setText("豆豆爸爸");
        // An 8x8 PNG written to the cache dir gives the album result a real file to read.
        File image = new File(profile.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Item 1 of the avatar dialog is picked, and the activity-for-result intent it starts is
        // answered as a picker would be, with RESULT_OK and the file's Uri.
        AppHost.click(profile.findViewById(R.id.iv_head));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppHost.click(profile.findViewById(R.id.rl_next));

        assertTrue(AppHost.waitFor(profile::isFinishing));
        JSONObject user = server.store.find("users", "mobile", NEW_MOBILE);
        assertEquals("豆豆爸爸", user.getString("nick_name"));
        // The uploaded icon key must name a file the server holds and must equal the avatars value
        // saved locally.
        assertTrue(server.files.containsKey(user.getString("icon")));
        assertEquals(user.getString("icon"), SP.loadUserInfo(profile, "avatars", ""));
        assertEquals(ClapHamburgerActivity.class, AppHost.follow(profile).getClass());
    }

    @Test
    public void loginStoresUserLogsImInLoadsTeacherThenHome() {
        // The teacher row t1000 is linked to the login user, so the teacher load after login has a
        // row to fetch.
        JSONObject teacher = new JSONObject();
        teacher.put("teacher_uniqid", "t1000");
        teacher.put("real_name", "李老师");
        server.store.insert("teachers", "teacher_uniqid", teacher);
        server.store.find("users", "mobile", Session.MOBILE).put("teacher_uniqid", "t1000");

        Activity login = startToLogin();
        logIn(login, Session.MOBILE, Session.PASSWORD);
        assertTrue(AppHost.waitFor(login::isFinishing));

        JSONObject user = server.store.find("users", "mobile", Session.MOBILE);
        assertEquals(user.getString("user_uniqid"), SP.loadUserInfo(login, "uniqid", ""));
        assertEquals(user.getString("token"), SP.loadUserInfo(login, "token", ""));
        assertEquals("小雨妈妈", SP.loadUserInfo(login, "username", ""));
        assertEquals(user.getString("user_uniqid"), NIMClient.getService(AuthService.class).getAccount());
        // The teacher is cached some time after login, so the test polls readObjectSP until it is
        // non-null before reading real_name.
        assertTrue(AppHost.waitFor(() -> new ClapRegisterModel(login).readObjectSP("teacher") != null));
        assertEquals("李老师", ((ClapTeacher) new ClapRegisterModel(login).readObjectSP("teacher")).real_name);
        assertEquals(ClapHamburgerActivity.class, AppHost.follow(login).getClass());
    }

    @Test
    public void aPhoneLoginOpensHomeOnce() {
        JSONObject teacher = new JSONObject();
        teacher.put("teacher_uniqid", "t1000");
        server.store.insert("teachers", "teacher_uniqid", teacher);
        server.store.find("users", "mobile", Session.MOBILE).put("teacher_uniqid", "t1000");

        Activity login = startToLogin();
        logIn(login, Session.MOBILE, Session.PASSWORD);
        assertTrue(AppHost.waitFor(() -> new ClapRegisterModel(login).readObjectSP("teacher") != null));
        // idle lets queued work finish, so a late second start would already be queued before
        // counting begins.
        AppHost.idle();
        int homes = 0;
        // Drains every started intent; exactly one may be the home screen, even though both the
        // login and the teacher load have completed.
        for (Intent next; (next = AppHost.nextStarted()) != null; ) {
            if (ClapHamburgerActivity.class.getName().equals(next.getComponent().getClassName())) {
                homes++;
            }
        }
        assertEquals(1, homes);
    }

    @Test
    public void wechatAndQqShowTheAppsMessageAndDoNotLogIn() {
        Activity login = startToLogin();
        for (int button : new int[]{R.id.ib_wechart_login, R.id.ib_qq_login}) {
            // Reset for each button, so the second check is not satisfied by the first button's
            // toast.
            ShadowToast.reset();
            AppHost.click(login.findViewById(button));
            assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        }
        // After idling, neither button may have logged in, started a screen or closed the login
        // screen.
        AppHost.idle();
        assertEquals("", SP.loadUserInfo(login, "is_login", ""));
        assertNull(AppHost.nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordNewOneLogsInOldOneNoLonger() throws Exception {
        Activity login = startToLogin();
        AppHost.click(login.findViewById(R.id.btn_forget_pwd));
        Activity reset = AppHost.launch(AppHost.nextStarted());
        assertEquals(ClapRegisterActivity.class, reset.getClass());
        // The default is true, so false here can only come from an extra that was set explicitly,
        // which marks reset mode.
        assertFalse(reset.getIntent().getBooleanExtra("isRegister", true));
        assertEquals(List.of("重置密码"), AppHost.texts(reset.findViewById(R.id.rl_next)));
        // Reset mode has no terms box, which submit allows for.
        assertNull(reset.findViewById(R.id.check_box));
        submit(reset, askCode(reset, Session.MOBILE), "654321");
        assertTrue(toastShown("重置密码成功"));
        assertTrue(reset.isFinishing());
        // The server row now holds 654321 as the password.
        assertEquals("654321", server.store.find("users", "mobile", Session.MOBILE).getString("password"));

        // The original password is now refused with a toast: the login screen stays and is_login
        // stays empty. The new password then logs in.
        logIn(login, Session.MOBILE, Session.PASSWORD);
        assertTrue(toastShown("手机号或密码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", SP.loadUserInfo(login, "is_login", ""));
        logIn(login, Session.MOBILE, "654321");
        assertTrue(AppHost.waitFor(login::isFinishing));
        assertEquals("1", SP.loadUserInfo(login, "is_login", ""));
    }

    @Test
    public void logoutFromSettingsClearsLoginAndImThenLoginIsAsked() {
        Activity login = startToLogin();
        logIn(login, Session.MOBILE, Session.PASSWORD);
        assertTrue(AppHost.waitFor(login::isFinishing));
        String uid = SP.loadUserInfo(login, "uniqid", "");
        Activity home = AppHost.follow(login);
        AppHost.click(home.findViewById(R.id.tv_setting));
        Activity settings = AppHost.launch(AppHost.nextStarted());
        assertEquals(ClapSettingActivity.class, settings.getClass());

        AppHost.click(settings.findViewById(R.id.ll_logout));
        Dialog sure = ShadowDialog.getLatestDialog();
        // clickText presses the dialog button by its label, searched within the dialog's view
        // tree.
        AppHost.clickText(sure.getWindow().getDecorView(), "确定");

        // Logout finishes later, so the test waits for is_login to clear before checking the
        // token, the IM account and the server's logged_in flag.
        assertTrue(AppHost.waitFor(() -> SP.loadUserInfo(settings, "is_login", "").isEmpty()));
        assertEquals("", SP.loadUserInfo(settings, "token", ""));
        assertNull(NIMClient.getService(AuthService.class).getAccount());
        assertFalse(server.store.find("users", "user_uniqid", uid).getBooleanValue("logged_in"));
        assertTrue(settings.isFinishing());
        // Logout returns to the home screen, not to the login screen.
        assertEquals(ClapHamburgerActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // Home's feedback entry needs a login, so after logout it opens the login screen.
        AppHost.click(home.findViewById(R.id.tv_feedback));
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
