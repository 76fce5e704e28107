// Backend stand-in (stubs/server): me: my page, profile, sub-accounts, settings, certificates, about, feedback, scanning, sharing.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class MeApi {
    /** 子账号最多两个(我的页面在不足两个时才显示"添加") */
    static final int MAX_LORDS = 2;

    MeApi(BackendServer s) {
        Store db = s.store;
        db.seed("me");
        for (JSONObject page : db.all("pages")) {
            s.files.put(page.getString("name"), page.getString("html").getBytes(StandardCharsets.UTF_8));
        }
        for (JSONObject c : db.all("certificates")) {
            s.files.computeIfAbsent(c.getString("image"), name -> certificateImage());
        }
        s.on("/user/my", r -> {
            JSONObject u = r.user();
            String you = r.str("you_user_uniqid");
            return my(db, you.isEmpty() ? u : db.get("users", "user_uniqid", you, "用户不存在"));
        });
        s.on("/user/update_user", r -> {
            JSONObject u = r.user();
            u.put("nick_name", r.need("nick_name", "请输入昵称"));
            u.put("email", r.str("email"));
            return my(db, u);
        });
        s.on("/user/verify_password", r -> {
            JSONObject u = r.user();
            if (!u.getString("password").equals(r.need("password", "请输入密码"))) {
                throw new ApiException("密码错误");
            }
            return new JSONObject();
        });
        s.on("/user/update_mobile", r -> {
            JSONObject u = r.user();
            String mobile = r.need("mobile", "请输入新手机号");
            String code = r.str("code");
            if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) {
                throw new ApiException("验证码错误");
            }
            if (db.find("users", "mobile", mobile) != null) {
                throw new ApiException("该手机号已注册");
            }
            s.smsCodes.remove(mobile);
            u.put("mobile", mobile);
            return new JSONObject();
        });
        s.on("/user/lord_info", r -> {
            JSONObject u = r.user();
            JSONObject out = new JSONObject();
            JSONArray names = new JSONArray();
            for (JSONObject rel : db.all("lord_relations")) {
                names.add(rel.getString("name"));
            }
            out.put("relationship", names);
            if (!r.str("user_lord_id").isEmpty()) {
                out.put("data", lord(db, u, r.str("user_lord_id")));
            }
            return out;
        });
        s.on("/user/add_lord", r -> {
            JSONObject u = r.user();
            String relationship = r.need("relationship", "带养关系不能为空");
            if (!r.str("user_lord_id").isEmpty()) {
                lord(db, u, r.str("user_lord_id")).put("relationship", relationship);
                return new JSONObject();
            }
            String mobile = r.need("vice_mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiException("请输入正确的手机号码");
            }
            if (mobile.equals(u.getString("mobile"))) {
                throw new ApiException("不能添加自己为子账号");
            }
            List<JSONObject> mine = db.where("lords", "user_uniqid", u.getString("user_uniqid"));
            for (JSONObject l : mine) {
                if (mobile.equals(l.getString("vice_mobile"))) {
                    throw new ApiException("该手机号已是子账号");
                }
            }
            if (mine.size() >= MAX_LORDS) {
                throw new ApiException("最多添加" + MAX_LORDS + "个子账号");
            }
            JSONObject l = new JSONObject();
            l.put("user_uniqid", u.getString("user_uniqid"));
            l.put("vice_mobile", mobile);
            l.put("relationship", relationship);
            // the my page draws type 1 as an account (ClapMySubNumberListAdapter), any other as its add row
            l.put("type", 1);
            db.insert("lords", "user_lord_id", l);
            return new JSONObject();
        });
        s.on("/user/del_lord", r -> {
            JSONObject u = r.user();
            JSONObject l = lord(db, u, r.need("user_lord_id", "子账号不存在"));
            db.delete("lords", row -> row == l);
            return new JSONObject();
        });
        s.on("/user/user_cancellation", r -> {
            JSONObject u = r.user();
            String uid = u.getString("user_uniqid");
            db.delete("users", row -> row == u);
            db.delete("lords", row -> uid.equals(row.getString("user_uniqid")));
            return new JSONObject();
        });
        s.on("/user/my_certificate", r -> {
            JSONObject c = db.find("certificates", "user_uniqid", r.user().getString("user_uniqid"));
            JSONObject out = new JSONObject();
            out.put("image", c == null ? "" : s.fileUrl(c.getString("image")));
            return out;
        });
        for (String page : new String[]{"c_lap", "c_lap_evaluation", "c_lap_legal", "membership_benefits"}) {
            s.on("/user/" + page, r -> {
                JSONObject data = new JSONObject();
                data.put("content", db.get("about_pages", "page", page, "内容不存在").getString("content"));
                JSONObject out = new JSONObject();
                out.put("data", data);
                return out;
            });
        }
        s.on("/user/feedback", r -> {
            JSONObject u = r.user();
            JSONObject out = new JSONObject();
            JSONArray questions = new JSONArray();
            for (JSONObject q : db.all("feedback_questions")) {
                questions.add(q.getString("question"));
            }
            out.put("question", questions);
            out.put("name", u.getString("nick_name"));
            out.put("mobile", u.getString("mobile"));
            return out;
        });
        s.on("/user/customer_feedback", r -> {
            JSONObject u = r.user();
            JSONObject f = new JSONObject();
            f.put("user_uniqid", u.getString("user_uniqid"));
            f.put("question", db.get("feedback_questions", "question", r.need("question", "请选择问题类型"),
                    "请选择问题类型").getString("question"));
            f.put("content", r.need("content", "请填写反馈内容"));
            f.put("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            db.insert("feedbacks", "feedback_id", f);
            return new JSONObject();
        });
        s.on("/api/code_statistics", r -> {
            JSONObject code = db.get("qr_codes", "url", r.need("url", "无法识别的二维码"), "无法识别的二维码");
            code.put("scans", code.getIntValue("scans") + 1);
            JSONObject parameter = new JSONObject(code.getJSONObject("parameter"));
            if (parameter.containsKey("page")) {
                parameter.put("url", s.fileUrl((String) parameter.remove("page")));
            }
            JSONObject out = new JSONObject();
            out.put("app_page", code.getString("app_page"));
            out.put("parameter", parameter);
            return out;
        });
        s.on("/product/product_share", r -> {
            JSONObject u = r.user();
            JSONObject p = db.get("products", "product_id", r.need("product_id", "商品不存在"), "商品不存在");
            JSONObject share = new JSONObject();
            share.put("user_uniqid", u.getString("user_uniqid"));
            share.put("product_id", p.getString("product_id"));
            share.put("product_type", r.str("product_type"));
            db.insert("shares", "share_id", share);
            return new JSONObject();
        });
    }

    /** The fields of ClapParentData: kaitong is the end of a membership still running, else kaitong_msg says so. */
    private static JSONObject my(Store db, JSONObject u) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"user_uniqid", "mobile", "icon", "nick_name", "email", "real_name",
                "is_lord", "teacher_uniqid", "membership_end_time"}) {
            out.put(key, u.getString(key) == null ? "" : u.getString(key));
        }
        String end = out.getString("membership_end_time");
        boolean member = end.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) > 0;
        out.put("vip", member ? "1" : "0");
        out.put("kaitong", member ? end : "");
        out.put("kaitong_msg", member ? "" : "未开通会员");
        out.put("my_module", db.all("my_modules"));
        return out;
    }

    /** A sub-account of the user; another user's or an unknown one is refused. */
    private static JSONObject lord(Store db, JSONObject u, String id) {
        JSONObject l = db.find("lords", "user_lord_id", id);
        if (l == null || !u.getString("user_uniqid").equals(l.getString("user_uniqid"))) {
            throw new ApiException("子账号不存在");
        }
        return l;
    }

    /** A certificate as the printer would make it: a framed card. */
    private static byte[] certificateImage() {
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFFF8E1));
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0xC0A040));
        g.fillRect(10, 10, 280, 8);
        g.fillRect(10, 182, 280, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
