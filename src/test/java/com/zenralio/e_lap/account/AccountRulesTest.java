/*
 * Robolectric tests for three account rules, run against the BackendServer that AppHost provides.
 * First, a reply whose time no longer matches its signature reaches the handler as an empty
 * string. Second, return code 100 logs the user out, while 101 only opens the login screen. Third,
 * the register form rejects bad input both before and after calling the server. Tests set up
 * server state by editing server.store rows directly.
 */
package com.zenralio.e_lap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.host.AppHost;
import com.zenralio.e_lap.host.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.BackendServer;

/** The rules the account flows rest on: reply signing, the session return codes, the register form. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private BackendServer server;

    /**
     * Each test gets its server from AppHost.freshBackend before it runs, and keeps the reference
     * to edit and read server.store.
     */
    @Before
    public void backend() throws Exception {
        server = AppHost.freshBackend();
    }

    /**
     * Each form field view holds its own tv_prompt, so the lookup is scoped to the field id.
     * Searching from the activity root could return another field's prompt.
     */
    private static String prompt(Activity screen, int field) {
        return ((TextView) screen.findViewById(field).findViewById(R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void replyWhoseSignDoesNotMatchIsDropped() throws Exception {
        List<String> replies = new ArrayList<>();
        // Success records the body and failure records null, so the list shows which callback
        // fired. An empty string means success with no body; null means the fail path ran.
        ClapIResponseHandler handler = new ClapIResponseHandler() {
            @Override
            public void apiRequestSuccess(String result, String apiPath) {
                replies.add(result);
            }

            @Override
            public void apiRequestFail(String result, String apiPath) {
                replies.add(null);
            }
        };
        ClapPost.ReqLogin post = new ClapPost.ReqLogin();
        post.mobile = Session.MOBILE;
        post.password = Session.PASSWORD;
        ClapApiAction action = new ClapApiAction(RuntimeEnvironment.getApplication(), "/user/login", post, handler);
        ClapApiClient.sendPost(action);
        // The request completes off the test's own call, so waitFor polls until the first callback
        // has landed.
        assertTrue(AppHost.waitFor(() -> replies.size() == 1));
        JSONObject reply = JSON.parseObject(replies.get(0));
        assertEquals(0, reply.getIntValue("returnCode"));

        // the same reply, signed for another time
        reply.put("time", String.valueOf(reply.getLongValue("time") + 1));
        // onResponse is called directly with a hand-built OkHttp response, so the altered body
        // never passes through the server. Response.Builder needs a request, hence one aimed at
        // the server's address. The body keeps its old signature while its time goes up by one,
        // for example from 500 to 501.
        action.onResponse(null, new Response.Builder().request(new Request.Builder().url(server.address()).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), reply.toJSONString())).build());
        assertTrue(AppHost.waitFor(() -> replies.size() == 2));
        // The mismatched reply still arrives through apiRequestSuccess, but as an empty string
        // instead of the body; a null here would mean the fail path ran.
        assertEquals("", replies.get(1));
    }

    @Test
    public void returnCode100LogsOutAnd101OnlyAsksToLogIn() {
        Session.login();
        // uid locates the logged-in user's backend row, so the session can be ended on the server
        // only while the app's local login state still says logged in.
        String uid = SP.loadUserInfo(RuntimeEnvironment.getApplication(), "uniqid", "");
        // the session ends on the server (as a password reset elsewhere does)
        server.store.find("users", "user_uniqid", uid).put("logged_in", false);

        Activity profile = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapRegisterNextActivity.class));
        ((LineEditText) profile.findViewById(R.id.let_nick_name)).setText("新昵称");
        // Submitting the nickname is the first request made with the ended session. The test
        // expects code 100 to finish the screen, open login, clear is_login and log out of IM.
        AppHost.click(profile.findViewById(R.id.rl_next));
        assertTrue(AppHost.waitFor(profile::isFinishing));
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals("", SP.loadUserInfo(profile, "is_login", ""));
        assertNull(NIMClient.getService(AuthService.class).getAccount());

        // is_login is set back to 1 so the check that follows can show that 101 leaves it
        // untouched.
        SP.saveUserInfo(profile, "is_login", "1");
        Activity other = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ClapRegisterNextActivity.class));
        ClapModel model = new ClapModel(other);
        // A raw 101 reply is fed straight into setResult, with no server involved; getCode then
        // reports the parsed code.
        model.setResult("{\"returnCode\":101,\"returnMsg\":\"请先登录\",\"result\":\"\"}");
        assertEquals(101, model.getCode());
        assertEquals(ClapLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Unlike 100, code 101 keeps is_login and does not finish the current screen.
        assertEquals("1", SP.loadUserInfo(other, "is_login", ""));
        assertFalse(other.isFinishing());
    }

    @Test
    public void registerFormChecksAndRefusals() throws Exception {
        Activity register = AccountTest.fromLogin(R.id.tv_register);
        LineEditText phone = register.findViewById(R.id.let_phone);
        TextView codePrompt = register.findViewById(R.id.tv_prompt_code);

        // Next starts disabled on an empty form, and a 10-digit number keeps the get-code button
        // disabled.
        assertFalse(register.findViewById(R.id.rl_next).isEnabled());
        phone.setText("1390000000");
        assertFalse(register.findViewById(R.id.btn_get_checkcode).isEnabled());
        phone.setText("");
        // From here, each submit fixes the previous error and exposes the next one. The order is
        // empty phone, empty code, empty password, a 5-character password, then a 3-digit code.
        // Phone and password errors show under their fields; code errors show in tv_prompt_code.
        AccountTest.submit(register, "", "");
        assertEquals("请输入正确的手机号码", prompt(register, R.id.let_phone));
        phone.setText("13900000003");
        AccountTest.submit(register, "", "");
        assertEquals("请输入验证码", codePrompt.getText().toString());
        AccountTest.submit(register, "1234", "");
        assertEquals("请输入密码", prompt(register, R.id.let_pwd));
        AccountTest.submit(register, "1234", "12345");
        assertEquals("密码长度只能在6-18位字符之间", prompt(register, R.id.let_pwd));
        AccountTest.submit(register, "123", "123456");
        assertEquals("验证码位数错误", codePrompt.getText().toString());
        // An 11-character password passes the 6-18 length check but fails the 6-10 rule, and is
        // reported by toast. The expected text starts with a space and must match exactly.
        AccountTest.submit(register, "1234", "12345678901");
        assertEquals(" 密码必须由6-10位数字或字母组合而成", ShadowToast.getTextOfLatestToast());

        // A well-formed code that was never requested for this number is refused by the server.
        AccountTest.submit(register, "1234", "123456");
        assertTrue(AccountTest.toastShown("验证码错误"));
        // askCode switches the phone field to the already registered Session.MOBILE and obtains a
        // real code, so the refusal comes from the duplicate number. No user row for 13900000003
        // appears, and the screen stays open.
        AccountTest.submit(register, AccountTest.askCode(register, Session.MOBILE), "123456");
        assertTrue(AccountTest.toastShown("该手机号已注册"));
        assertNull(server.store.find("users", "mobile", "13900000003"));
        assertFalse(register.isFinishing());
    }
}
