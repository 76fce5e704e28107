// Backend stand-in (stubs/server): accounts: codes, register, log in and out, password, nickname, avatar.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

class AccountApi {
    private final SecureRandom random = new SecureRandom();

    AccountApi(BackendServer s) {
        Store db = s.store;
        db.seed("account");
        s.on("/code/get_mobile_code", r -> {
            // with no number (callers sending only user_uniqid), the code goes to the user's own mobile
            String mobile = !r.str("mobile").isEmpty() ? r.str("mobile")
                    : !r.str("email").isEmpty() ? r.str("email") : r.user().getString("mobile");
            String code = String.format("%04d", random.nextInt(10_000));
            s.smsCodes.put(mobile, code);
            System.out.println("[stand-in sms] to " + mobile + ": code " + code);
            return new JSONObject();
        });
        s.on("/user/register", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            checkCode(s, mobile, r.str("code"));
            if (db.find("users", "mobile", mobile) != null) {
                throw new ApiException("该手机号已注册");
            }
            JSONObject u = new JSONObject();
            u.put("user_uniqid", UUID.randomUUID().toString().replace("-", ""));
            u.put("mobile", mobile);
            u.put("password", r.need("password", "请输入密码"));
            u.put("nick_name", mobile);
            u.put("real_name", r.str("real_name"));
            u.put("icon", "");
            u.put("is_lord", "1");
            db.insert("users", "id", u);
            return login(u, r);
        });
        s.on("/user/login", r -> {
            JSONObject u = db.find("users", "mobile", r.need("mobile", "请输入手机号"));
            if (u == null || !u.getString("password").equals(r.str("password"))) {
                throw new ApiException("手机号或密码错误");
            }
            return login(u, r);
        });
        s.on("/user/forget_password", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            checkCode(s, mobile, r.str("code"));
            JSONObject u = db.get("users", "mobile", mobile, "该手机号未注册");
            u.put("password", r.need("password", "请输入密码"));
            u.put("logged_in", false);
            return new JSONObject();
        });
        s.on("/user/logout", r -> {
            JSONObject u = r.optUser();
            if (u != null) {
                u.put("logged_in", false);
                u.remove("token");
            }
            return new JSONObject();
        });
        s.on("/user/update_nickname", r -> {
            JSONObject u = r.user();
            u.put("nick_name", r.need("nick_name", "请输入昵称"));
            u.put("real_name", r.str("real_name"));
            return userInfo(u);
        });
        s.on("/user/modify_avatar_a", r -> {
            JSONObject u = r.user();
            byte[] icon = r.files.get("icon");
            if (icon == null) {
                throw new ApiException("请选择头像");
            }
            String name = "avatar_" + u.getString("user_uniqid") + "_" + System.nanoTime() + ".jpg";
            s.files.put(name, icon);
            u.put("icon", name);
            return userInfo(u);
        });
    }

    private static void checkCode(BackendServer s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
            throw new ApiException("验证码错误");
        }
        s.smsCodes.remove(mobile);
    }

    private JSONObject login(JSONObject u, Req r) {
        u.put("logged_in", true);
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        u.put("device_num", r.str("device_num"));
        return userInfo(u);
    }

    /** The fields of ClapUserInfo. */
    static JSONObject userInfo(JSONObject u) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"user_uniqid", "mobile", "icon", "nick_name", "device_num", "token", "is_lord"}) {
            out.put(key, u.getString(key));
        }
        return out;
    }
}
