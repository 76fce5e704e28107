// Backend stand-in (stubs/server): teachers (lists, pages, trial, buy, bind, comments, reminders),
// the user's contacts and remarks, and tips.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

class TeacherApi {
    private static final int PAGE = 10;
    private static final long TRIAL_DAYS = 7;

    private final Store db;

    TeacherApi(BackendServer s) {
        db = s.store;
        db.seed("teachers");

        s.on("/teacher/teacher_info", r -> {
            JSONObject user = r.optUser();
            String id = r.str("teacher_uniqid");
            if (id.isEmpty()) {
                // The login asks for the user's own teacher; a user without one gets an empty reply.
                String mine = user == null ? null : user.getString("teacher_uniqid");
                if (mine == null || mine.isEmpty()) {
                    return new JSONObject();
                }
                id = mine;
            }
            return teacherData(teacher(id), user);
        });
        s.on("/user/user_code_teacher_info", r -> {
            JSONObject user = r.user();
            String id = r.str("teacher_uniqid");
            if (id.isEmpty()) {
                // The scanned code carries the teacher's id somewhere in its text (the longest id found).
                String url = r.need("teacher_url", "二维码无效");
                for (JSONObject t : db.all("teachers")) {
                    String tid = t.getString("teacher_uniqid");
                    if (url.contains(tid) && tid.length() > id.length()) {
                        id = tid;
                    }
                }
            }
            if (id.isEmpty()) {
                throw new ApiException("二维码无效");
            }
            return teacherData(teacher(id), user);
        });
        s.on("/teacher/teacher_list", r -> {
            JSONObject user = r.user();
            JSONObject out = new JSONObject();
            JSONObject bound = boundTeacher(user);
            if (bound != null) {
                out.put("bind_status", "1");
                out.put("bind_teacher", bound);
            } else {
                out.put("bind_status", "0");
                JSONArray list = new JSONArray();
                for (JSONObject t : db.where("teachers", "type", "1")) {
                    list.add(view(t));
                }
                JSONObject teacher = new JSONObject();
                teacher.put("teacher", list);
                out.put("teacher", teacher);
            }
            return out;
        });
        s.on("/teacher/select_teacher", r -> {
            // No match gives an empty teacher, which the search screens show as "no such teacher".
            JSONObject t = db.find("teachers", "mobile", r.need("mobile", "请输入老师的手机号"));
            JSONObject out = new JSONObject();
            out.put("teacher", t == null ? new JSONObject() : view(t));
            return out;
        });
        s.on("/teacher/get_teacher_info", r -> view(teacher(r.need("teacher_uniqid", "老师不存在"))));
        s.on("/teacher/try_on", r -> {
            JSONObject user = r.user();
            JSONObject t = teacher(r.need("teacher_uniqid", "请选择老师"));
            checkFree(user, t);
            user.put("teacher_uniqid", t.getString("teacher_uniqid"));
            user.put("teacher_time", time(System.currentTimeMillis() + TRIAL_DAYS * 24 * 3600 * 1000));
            return boundTeacher(user);
        });
        s.on("/teacher/try_off", r -> {
            JSONObject user = r.user();
            unbind(user, r.str("teacher_uniqid"));
            return new JSONObject();
        });
        s.on("/teacher/bind_teacher", r -> {
            JSONObject user = r.user();
            JSONObject t = teacher(r.need("teacher_uniqid", "请选择老师"));
            if (!member(user)) {
                throw new ApiException("开通会员后才能绑定老师");
            }
            checkFree(user, t);
            user.put("teacher_uniqid", t.getString("teacher_uniqid"));
            user.put("teacher_time", "");
            return boundTeacher(user);
        });
        s.on("/teacher/buy", r -> {
            // An order to pay; the teacher is bound once the payment is confirmed, never here.
            JSONObject user = r.user();
            JSONObject t = teacher(r.need("teacher_uniqid", "请选择老师"));
            if ("1".equals(t.getString("is_full"))) {
                throw new ApiException("该老师学员已满");
            }
            JSONObject price = db.get("teacher_prices", "type", r.str("type"), "请选择购买时长");
            int payType = r.integer("pay_type", 0);
            if (payType < 1 || payType > 3) {
                throw new ApiException("请选择支付方式");
            }
            // An order as the shop keeps them (order_type 0: not paid), so its payment checks find it.
            JSONObject order = new JSONObject();
            order.put("user_uniqid", user.getString("user_uniqid"));
            order.put("teacher_uniqid", t.getString("teacher_uniqid"));
            order.put("type", price.getString("type"));
            order.put("order_type", 0);
            order.put("pay_type", payType);
            order.put("order_price", price(t, price));
            order.put("order_total_price", price(t, price));
            order.put("created_time", time(System.currentTimeMillis()));
            db.insert("orders", "order_id", order);

            JSONObject pay = new JSONObject();
            // The pay parameters are built from fixed ids and a fixed "standin" sign rather than a
            // signature computed over the order, so a real payment SDK given them would refuse the
            // payment. A pay_type of 3 passes the check above but gets an empty pay object.
            if (payType == 1) {
                pay.put("data", "out_trade_no=" + order.getString("order_id") + "&total_amount=" + order.getString("order_total_price")
                        + "&subject=" + t.getString("real_name"));
            } else if (payType == 2) {
                pay.put("appid", "wx_standin");
                pay.put("partnerid", "standin");
                pay.put("prepayid", "prepay_" + order.getString("order_id"));
                pay.put("packageX", "Sign=WXPay");
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", "standin");
            }
            JSONObject out = new JSONObject();
            out.put("order_id", order.getString("order_id"));
            out.put("pay_type", payType);
            out.put("pay", pay);
            return out;
        });
        s.on("/teacher/is_im_chat", r -> {
            JSONObject out = new JSONObject();
            out.put("yes_or_no", boundTeacher(r.user()) == null ? "0" : "1");
            return out;
        });
        s.on("/teacher/buildSessionPath", r -> {
            JSONObject bound = boundTeacher(r.user());
            if (bound == null || !bound.getString("teacher_uniqid").equals(r.str("teacher_uniqid"))) {
                throw new ApiException("请先选择您的老师");
            }
            return new JSONObject();
        });
        s.on("/user/my_comment_reason", r -> {
            r.user();
            JSONArray list = new JSONArray();
            for (JSONObject reason : db.all("teacher_reasons")) {
                JSONObject item = new JSONObject();
                item.put("reason", reason.getString("reason"));
                list.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("reason_list", list);
            return out;
        });
        s.on("/user/unbind_teacher", r -> {
            JSONObject user = r.user();
            String reason = r.need("reason", "请选择原因");
            String content = r.need("content", "请输入内容");
            String id = r.str("teacher_uniqid");
            unbind(user, id);
            JSONObject row = new JSONObject();
            row.put("user_uniqid", user.getString("user_uniqid"));
            row.put("teacher_uniqid", id);
            row.put("reason", reason);
            row.put("content", content);
            row.put("created_time", time(System.currentTimeMillis()));
            db.insert("teacher_unbinds", "id", row);
            return new JSONObject();
        });
        s.on("/teacher/teacher_comment_list", r -> {
            String id = teacher(r.need("teacher_uniqid", "老师不存在")).getString("teacher_uniqid");
            List<JSONObject> rows = db.where("teacher_comments", "teacher_uniqid", id);
            Collections.reverse(rows);
            JSONArray list = new JSONArray();
            for (JSONObject c : Store.page(rows, r.page(), PAGE)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"nick_name", "icon", "star", "content", "created_time"}) {
                    item.put(key, c.getString(key));
                }
                list.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("teacher_comment", list);
            out.put("limit", PAGE);
            out.put("count_page", Store.countPage(rows.size(), PAGE));
            return out;
        });
        s.on("/user/add_teacher_comment", r -> {
            JSONObject user = r.user();
            JSONObject t = teacher(r.need("teacher_uniqid", "老师不存在"));
            int star = r.integer("star", 0);
            if (star < 1 || star > 5) {
                throw new ApiException("请给老师打分");
            }
            JSONObject c = new JSONObject();
            c.put("teacher_uniqid", t.getString("teacher_uniqid"));
            c.put("user_uniqid", user.getString("user_uniqid"));
            c.put("nick_name", user.getString("nick_name"));
            c.put("icon", user.getString("icon"));
            c.put("star", String.valueOf(star));
            c.put("content", r.need("comment", "请输入评价内容"));
            c.put("created_time", time(System.currentTimeMillis()));
            db.insert("teacher_comments", "id", c);
            return new JSONObject();
        });
        s.on("/teacher/teacher_remind", r -> {
            String uid = r.user().getString("user_uniqid");
            List<JSONObject> rows = db.where("teacher_reminds", "user_uniqid", uid);
            Collections.reverse(rows);
            JSONArray list = new JSONArray();
            for (JSONObject remind : Store.page(rows, r.page(), PAGE)) {
                list.add(remind(remind));
            }
            JSONObject out = new JSONObject();
            out.put("data_remind", list);
            out.put("limit", PAGE);
            out.put("count_page", Store.countPage(rows.size(), PAGE));
            return out;
        });
        s.on("/teacher/teacher_remind_info", r -> {
            String uid = r.user().getString("user_uniqid");
            JSONObject remind = db.find("teacher_reminds", "remind_id", r.need("remind_id", "提醒不存在"));
            if (remind == null || !uid.equals(remind.getString("user_uniqid"))) {
                throw new ApiException("提醒不存在");
            }
            JSONObject out = new JSONObject();
            out.put("data_remind", remind(remind));
            return out;
        });
        s.on("/user/contacts", r -> {
            JSONObject bound = boundTeacher(r.user());
            JSONArray list = new JSONArray();
            if (bound != null) {
                list.add(bound);
            }
            JSONObject out = new JSONObject();
            out.put("data", list);
            return out;
        });
        s.on("/parents/modify_remark", r -> {
            // The account the remark is about: a parent or a teacher.
            String id = r.need("user_uniqid", "联系人不存在");
            JSONObject row = db.find("users", "user_uniqid", id);
            if (row == null) {
                row = db.get("teachers", "teacher_uniqid", id, "联系人不存在");
            }
            row.put("remark", r.need("remark", "请输入备注"));
            return new JSONObject();
        });
        s.on("/parents/getBindParentsList", r -> {
            // The parents who share the user's teacher.
            JSONObject user = r.user();
            String teacher = user.getString("teacher_uniqid");
            JSONArray list = new JSONArray();
            if (teacher != null && !teacher.isEmpty()) {
                for (JSONObject u : db.where("users", "teacher_uniqid", teacher)) {
                    if (u != user) {
                        JSONObject item = new JSONObject();
                        for (String key : new String[]{"user_uniqid", "nick_name", "icon", "remark"}) {
                            item.put(key, u.getString(key));
                        }
                        list.add(item);
                    }
                }
            }
            JSONObject out = new JSONObject();
            out.put("parents_list", list);
            return out;
        });
        s.on("/user/update_jpush", r -> {
            r.user().put("jpush_id", r.need("jpush_id", "推送id为空"));
            return new JSONObject();
        });
        s.on("/user/user_coupon", r -> {
            // Taking the coupon a teacher's questionnaire offers.
            JSONObject user = r.user();
            JSONObject coupon = db.get("coupons", "coupon_id", r.need("coupon_id", "优惠券不存在"), "优惠券不存在");
            String uid = user.getString("user_uniqid");
            String couponId = coupon.getString("coupon_id");
            if (!db.where("user_coupons", c -> uid.equals(c.getString("user_uniqid"))
                    && couponId.equals(c.getString("coupon_id"))).isEmpty()) {
                throw new ApiException("您已领取过该优惠券");
            }
            // Received as the shop keeps a user's coupons: not used yet.
            JSONObject row = new JSONObject();
            row.put("user_uniqid", uid);
            row.put("coupon_id", couponId);
            row.put("used", "0");
            row.put("order_id", "");
            db.insert("user_coupons", "received_id", row);
            return new JSONObject();
        });

        // Tips: tip_type "0" lists the user's own notes, "1" what was kept from a teacher.
        s.on("/user/tip_list", r -> {
            boolean fromTeacher = "1".equals(r.str("tip_type"));
            List<JSONObject> rows = db.where("tips", t -> isMine(r, t) && fromTeacher == !empty(t, "teacher_uniqid"));
            return tipPage(rows, r.page());
        });
        s.on("/user/tip_search", r -> {
            String key = r.str("topic");
            List<JSONObject> rows = db.where("tips", t -> isMine(r, t)
                    && (t.getString("topic").contains(key) || t.getString("content").contains(key)));
            return tipPage(rows, r.page());
        });
        s.on("/user/add_tip", r -> {
            JSONObject user = r.user();
            String teacher = r.str("teacher_uniqid");
            if (!teacher.isEmpty()) {
                teacher(teacher);
            }
            JSONObject tip = new JSONObject();
            tip.put("user_uniqid", user.getString("user_uniqid"));
            tip.put("teacher_uniqid", teacher);
            tip.put("topic", r.str("topic"));
            tip.put("content", r.need("content", "请输入内容"));
            tip.put("created_time", time(System.currentTimeMillis()));
            db.insert("tips", "tip_id", tip);
            return new JSONObject();
        });
        s.on("/user/tip_update", r -> {
            JSONObject tip = tip(r);
            tip.put("content", r.need("content", "请输入内容"));
            tip.put("topic", r.str("topic"));
            return new JSONObject();
        });
        s.on("/user/tip_delete", r -> {
            JSONObject tip = tip(r);
            db.delete("tips", t -> t == tip);
            return new JSONObject();
        });
        s.on("/user/tip_info", r -> {
            JSONObject out = new JSONObject();
            out.put("tip_info", tipView(tip(r)));
            return out;
        });
    }

    private JSONObject teacher(String id) {
        return db.get("teachers", "teacher_uniqid", id, "老师不存在");
    }

    /** A teacher as ClapTeacher reads it, with the stars and count of its comments. */
    private JSONObject view(JSONObject t) {
        JSONObject out = (JSONObject) t.clone();
        List<JSONObject> comments = db.where("teacher_comments", "teacher_uniqid", t.getString("teacher_uniqid"));
        int sum = 0;
        for (JSONObject c : comments) {
            sum += c.getIntValue("star");
        }
        int star = comments.isEmpty() ? 0 : Math.round((float) sum / comments.size());
        out.put("star", star);
        out.put("level", star);
        out.put("comment_count", String.valueOf(comments.size()));
        return out;
    }

    /** The user's teacher with the end of the service, or null. */
    private JSONObject boundTeacher(JSONObject user) {
        String id = user.getString("teacher_uniqid");
        JSONObject t = id == null || id.isEmpty() ? null : db.find("teachers", "teacher_uniqid", id);
        if (t == null) {
            return null;
        }
        JSONObject out = view(t);
        out.put("time", user.getString("teacher_time"));
        return out;
    }

    /** ClapTeacherData: the teacher, how the user may take it, and its prices. */
    private JSONObject teacherData(JSONObject t, JSONObject user) {
        JSONObject bound = user == null ? null : boundTeacher(user);
        boolean mine = bound != null && bound.getString("teacher_uniqid").equals(t.getString("teacher_uniqid"));
        boolean member = user != null && member(user);
        JSONObject out = new JSONObject();
        out.put("teacher", mine ? bound : view(t));
        out.put("teacher_type", t.getString("type"));
        out.put("huiyuan", member ? "1" : "0");
        out.put("binding", mine ? "去看看" : member ? "去绑定" : "去购买");
        out.put("content", "会员可免费绑定" + t.getString("real_name") + "老师，享受" + t.getString("service"));
        JSONArray prices = new JSONArray();
        for (JSONObject p : db.all("teacher_prices")) {
            JSONObject item = new JSONObject();
            item.put("type", p.getString("type"));
            item.put("name", p.getString("name"));
            item.put("price", price(t, p));
            prices.add(item);
        }
        out.put("price", prices);
        out.put("commont_list", new JSONArray());
        return out;
    }

    private static String price(JSONObject teacher, JSONObject price) {
        return String.format(Locale.ROOT, "%.2f", teacher.getFloatValue("teacher_price") * price.getIntValue("months"));
    }

    /** A member has paid for the membership (the shop's product type 100). */
    private boolean member(JSONObject user) {
        String uid = user.getString("user_uniqid");
        return !db.where("orders", o -> uid.equals(o.getString("user_uniqid")) && o.getIntValue("order_type") > 0
                && "100".equals(o.getString("product_type"))).isEmpty();
    }

    /** A user takes one teacher at a time, and a full teacher takes nobody. */
    private void checkFree(JSONObject user, JSONObject t) {
        if (boundTeacher(user) != null) {
            throw new ApiException("您已有专属老师");
        }
        if ("1".equals(t.getString("is_full"))) {
            throw new ApiException("该老师学员已满");
        }
    }

    private void unbind(JSONObject user, String teacherId) {
        JSONObject bound = boundTeacher(user);
        if (bound == null || !bound.getString("teacher_uniqid").equals(teacherId)) {
            throw new ApiException("您没有绑定该老师");
        }
        user.remove("teacher_uniqid");
        user.remove("teacher_time");
    }

    private JSONObject remind(JSONObject remind) {
        JSONObject out = (JSONObject) remind.clone();
        JSONObject t = db.find("teachers", "teacher_uniqid", remind.getString("teacher_uniqid"));
        out.put("real_name", t == null ? "" : t.getString("real_name"));
        out.put("icon", t == null ? "" : t.getString("icon"));
        out.put("time", remind.getString("created_time"));
        return out;
    }

    private static boolean isMine(Req r, JSONObject tip) {
        return r.user().getString("user_uniqid").equals(tip.getString("user_uniqid"));
    }

    private static boolean empty(JSONObject row, String key) {
        String v = row.getString(key);
        return v == null || v.isEmpty();
    }

    /** The user's tip named by tip_id. */
    private JSONObject tip(Req r) {
        JSONObject tip = db.find("tips", "tip_id", r.need("tip_id", "便签不存在"));
        if (tip == null || !isMine(r, tip)) {
            throw new ApiException("便签不存在");
        }
        return tip;
    }

    private static JSONObject tipView(JSONObject tip) {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"tip_id", "topic", "content"}) {
            out.put(key, tip.getString(key));
        }
        return out;
    }

    /** Latest first, as ClapMyTipPage reads it. */
    private static JSONObject tipPage(List<JSONObject> rows, int page) {
        List<JSONObject> latest = new ArrayList<>(rows);
        Collections.reverse(latest);
        JSONArray list = new JSONArray();
        for (JSONObject tip : Store.page(latest, page, PAGE)) {
            list.add(tipView(tip));
        }
        JSONObject out = new JSONObject();
        out.put("tip_list", list);
        out.put("limit", PAGE);
        out.put("count_page", Store.countPage(rows.size(), PAGE));
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
