// Backend stand-in (stubs/server): kids: kids' profiles, guidance and the virtual teacher.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * A kid (table kids) belongs to the user in user_uniqid; up to two other parents are bound in
 * slaver_id1/slaver_id2. Evaluation results are those of AraApi, computed from the answers given.
 * Appointments with the virtual teacher are booked in the calendar, one week per page.
 */
class KidsApi {
    /** The virtual teacher every appointment is made with. */
    static final String TEACHER = "4001";
    static final List<String> EVENTS = List.of("测评", "训练");
    static final List<String> ADDS = List.of("线上", "中心");
    /** Minutes an appointment lasts; the calendar's first row is 9:00. */
    static final int DURATION = 60;
    static final int DAY_START = 9 * 60;

    KidsApi(BackendServer s) {
        Store db = s.store;
        db.seed("kids");
        BackendServer.Api lists = r -> {
            JSONObject u = r.user();
            String uid = u.getString("user_uniqid");
            JSONArray master = new JSONArray();
            JSONArray slaver = new JSONArray();
            for (JSONObject kid : db.all("kids")) {
                if (uid.equals(kid.getString("user_uniqid"))) {
                    master.add(kid(s, kid, uid));
                } else if (bound(kid, uid)) {
                    slaver.add(kid(s, kid, uid));
                }
            }
            JSONObject out = new JSONObject();
            out.put("user_uniqid", uid);
            out.put("master", master);
            out.put("slaver", slaver);
            out.put("master_name", "我的宝宝");
            out.put("slaver_name", "关联的宝宝");
            return out;
        };
        s.on("/kid/select_kid", lists);
        s.on("/kid/my_kid", lists);
        s.on("/kid/add_kid", r -> {
            JSONObject u = r.user();
            JSONObject kid = new JSONObject();
            kid.put("user_uniqid", u.getString("user_uniqid"));
            kid.put("slaver_id1", "");
            kid.put("slaver_id2", "");
            kid.put("nick_name", r.need("nick_name", "宝宝姓名不能为空"));
            kid.put("real_name", r.str("real_name"));
            kid.put("sex", r.str("sex"));
            kid.put("birth_date", r.need("birth_date", "请选择宝宝生日"));
            kid.put("bring_up", r.need("bring_up", "带养关系不能为空"));
            kid.put("icon", "");
            if (AraApi.birth(kid).isAfter(LocalDate.now())) {
                throw new ApiException("宝宝生日不能晚于今天");
            }
            db.insert("kids", "kid_id", kid);
            return kid(s, kid, u.getString("user_uniqid"));
        });
        s.on("/kid/modify_avatar_a", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            byte[] icon = r.files.get("icon");
            if (icon == null) {
                throw new ApiException("请选择头像");
            }
            String name = "kid_" + kid.getString("kid_id") + "_" + System.nanoTime() + ".jpg";
            s.files.put(name, icon);
            kid.put("icon", name);
            return kid(s, kid, r.user().getString("user_uniqid"));
        });
        s.on("/kid/update_kid", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            kid.put("nick_name", r.need("nick_name", "宝宝姓名不能为空"));
            return kid(s, kid, r.user().getString("user_uniqid"));
        });
        s.on("/kid/kid_info", r -> {
            JSONObject out = new JSONObject();
            out.put("kid_info", kid(s, myKid(db, r, r.str("kid_id")), r.user().getString("user_uniqid")));
            return out;
        });
        s.on("/kid/baobao_binding", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            JSONObject out = new JSONObject();
            for (String slot : new String[]{"1", "2"}) {
                JSONObject user = db.find("users", "user_uniqid", kid.getString("slaver_id" + slot));
                JSONObject bing = new JSONObject();
                bing.put("user_uniqid", user == null ? "" : user.getString("user_uniqid"));
                bing.put("nick_name", user == null ? "" : user.getString("nick_name"));
                out.put("slaver" + slot, bing);
            }
            return out;
        });
        // The master unbinds anyone; a bound parent may unbind only themselves.
        s.on("/kid/remove_master_binding", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            String uid = r.user().getString("user_uniqid");
            String remove = r.need("remove_user_uniqid", "请选择要解除关联的家长");
            if (!uid.equals(kid.getString("user_uniqid")) && !uid.equals(remove)) {
                throw new ApiException("只有宝宝的主账号可以解除关联");
            }
            String slot = remove.equals(kid.getString("slaver_id1")) ? "slaver_id1"
                    : remove.equals(kid.getString("slaver_id2")) ? "slaver_id2" : null;
            if (slot == null) {
                throw new ApiException("该家长未关联此宝宝");
            }
            kid.put(slot, "");
            return new JSONObject();
        });
        // ClapParentData of the user with this mobile, or an empty one (the app then offers to invite)
        s.on("/kid/search_mobile", r -> {
            r.user();
            JSONObject user = db.find("users", "mobile", r.need("mobile", "请输入手机号"));
            JSONObject out = new JSONObject();
            if (user != null) {
                for (String key : new String[]{"user_uniqid", "mobile", "nick_name", "real_name", "email", "is_lord"}) {
                    out.put(key, user.getString(key));
                }
                out.put("icon", user.getString("icon") == null || user.getString("icon").isEmpty() ? "" : s.fileUrl(user.getString("icon")));
            }
            return out;
        });
        s.on("/kid/invite_binding", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            String mobile = r.need("mobile", "请输入手机号");
            if (db.find("users", "mobile", mobile) != null) {
                throw new ApiException("该手机号已注册，请直接关联");
            }
            JSONObject invite = new JSONObject();
            invite.put("kid_id", kid.getString("kid_id"));
            invite.put("mobile", mobile);
            invite.put("user_uniqid", r.user().getString("user_uniqid"));
            db.insert("kid_invitations", "id", invite);
            System.out.println("[stand-in sms] to " + mobile + ": 邀请您关联宝宝" + kid.getString("nick_name"));
            return new JSONObject();
        });
        s.on("/kid/invite_binding_user", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            if (!r.user().getString("user_uniqid").equals(kid.getString("user_uniqid"))) {
                throw new ApiException("只有宝宝的主账号可以关联家长");
            }
            JSONObject user = db.get("users", "user_uniqid", r.str("binding_user_uniqid"), "该用户不存在");
            String uid = user.getString("user_uniqid");
            if (bound(kid, uid)) {
                throw new ApiException("该家长已关联此宝宝");
            }
            String slot = empty(kid, "slaver_id1") ? "slaver_id1" : empty(kid, "slaver_id2") ? "slaver_id2" : null;
            if (slot == null) {
                throw new ApiException("每个宝宝最多关联两位家长");
            }
            kid.put(slot, uid);
            kid.put(slot + "_relationship", r.str("slaver_relationship"));
            return new JSONObject();
        });
        s.on("/kid/baby_record", r -> {
            JSONObject row = new JSONObject();
            row.put("user_uniqid", r.user().getString("user_uniqid"));
            row.put("module", r.str("module"));
            row.put("date", LocalDate.now().toString());
            db.insert("kid_records", "id", row);
            return new JSONObject();
        });
        // ReportEvaluation2: one month's results, the answers passed and failed, and the conclusion
        s.on("/kid/history_evaluation", r -> {
            String id = myKid(db, r, r.str("kid_id").isEmpty() ? r.str("kid") : r.str("kid_id")).getString("kid_id");
            int month = r.integer("month", 0);
            List<JSONObject> answers = AraApi.answers(db, id, month, 0);
            int ok = (int) answers.stream().filter(a -> a.getBooleanValue("pass")).count();
            JSONObject bing = new JSONObject();
            bing.put("cake_dui", answers.isEmpty() ? 0 : ok * 100 / answers.size());
            bing.put("cake_cuo", answers.isEmpty() ? 0 : 100 - ok * 100 / answers.size());
            JSONObject conclusion = conclusion(db, id, month);
            List<JSONObject> results = AraApi.results(db, id, month);
            JSONObject out = new JSONObject();
            out.put("month", month);
            out.put("data_zhu", results);
            out.put("data_bing", bing);
            out.put("ok_question", ok);
            out.put("error_question", answers.size() - ok);
            out.put("content", conclusion != null ? conclusion.getString("content") : AraApi.advise(results));
            out.put("submit", conclusion != null ? "1" : "0");
            return out;
        });
        s.on("/user/add_kid_evaluation_conclusion", r -> {
            String id = myKid(db, r, r.str("kid")).getString("kid_id");
            int month = r.integer("month", 0);
            String content = r.need("content", "报告内容不能为空");
            JSONObject row = conclusion(db, id, month);
            if (row == null) {
                row = new JSONObject();
                row.put("kid_id", id);
                row.put("month", month);
                db.insert("kid_conclusions", "id", row);
            }
            row.put("content", content);
            row.put("type", r.str("type"));
            return new JSONObject();
        });
        // ZyAraBrokenLineInfo: per area, the development age against the month age of each month
        // evaluated, on an axis from birth to now
        s.on("/kid/evaluation_curve", r -> {
            JSONObject kid = myKid(db, r, r.str("kid_id"));
            String id = kid.getString("kid_id");
            TreeSet<Integer> months = AraApi.months(db, id);
            int big = Math.max(AraApi.month(kid), months.isEmpty() ? 0 : months.last());
            JSONArray data = new JSONArray();
            for (int c = 1; c <= AraApi.CATEGORIES.length; c++) {
                JSONArray list = new JSONArray();
                for (int m : months) {
                    List<JSONObject> done = AraApi.answers(db, id, m, c);
                    if (!done.isEmpty()) {
                        int age = AraApi.evaluationAge(done, m);
                        JSONObject point = new JSONObject();
                        point.put("category_id", String.valueOf(c));
                        point.put("category_name", AraApi.CATEGORIES[c - 1]);
                        point.put("moon_age", m);
                        point.put("evaluation_age", age);
                        point.put("age_point", age - m);
                        point.put("childrenTwoId", id);
                        list.add(point);
                    }
                }
                JSONObject line = new JSONObject();
                line.put("category_id", String.valueOf(c));
                line.put("big_age", big);
                line.put("list", list);
                data.add(line);
            }
            JSONObject out = new JSONObject();
            out.put("small_age", 0);
            out.put("big_age", big);
            out.put("data", data);
            return out;
        });
        // ZyAraGuidanceListBeanMy: today's training for the two weakest areas of that month, and all guidance
        s.on("/kid/training_today", r -> {
            String id = myKid(db, r, r.str("kid_id")).getString("kid_id");
            List<Integer> weak = AraApi.weakest(db, id, r.integer("month", -1));
            JSONArray daily = new JSONArray();
            JSONArray all = new JSONArray();
            for (JSONObject g : db.all("guides")) {
                JSONObject item = new JSONObject();
                item.put("category_id", g.getString("category_id"));
                item.put("m_id", g.getString("m_id"));
                item.put("kid_id", id);
                item.put("name", g.getString("name"));
                item.put("description", g.getString("description"));
                item.put("done_num", String.valueOf(AraApi.doneNum(db, id, g.getString("m_id"))));
                item.put("icon", g.getString("icon"));
                item.put("status", AraApi.doneToday(db, id, g.getString("m_id")) ? "1" : "0");
                if (weak.contains(g.getIntValue("category_id"))) {
                    daily.add(item);
                }
                all.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("data_daily", daily);
            out.put("data", all);
            return out;
        });
        s.on("/kid/month_guide", r -> {
            String id = myKid(db, r, r.str("kid_id")).getString("kid_id");
            JSONObject g = db.find("guides", "m_id", r.str("m_id"));
            if (g == null) {
                throw new ApiException(2, "暂无指导内容");
            }
            JSONObject data = new JSONObject();
            data.put("id", g.getString("m_id"));
            data.put("name", g.getString("name"));
            data.put("description", g.getString("content"));
            data.put("category_id", g.getString("category_id"));
            data.put("categoryName", AraApi.CATEGORIES[g.getIntValue("category_id") - 1]);
            data.put("toy", toys(db, List.of(g.getIntValue("category_id"))));
            data.put("audio", g.getString("audio"));
            data.put("video", g.getString("video"));
            data.put("status", AraApi.doneToday(db, id, g.getString("m_id")) ? "1" : "0");
            JSONObject out = new JSONObject();
            out.put("data", data);
            return out;
        });
        s.on("/kid/answer_training_today", r -> {
            String id = myKid(db, r, r.str("kid_id")).getString("kid_id");
            AraApi.done(db, id, db.get("guides", "m_id", r.str("m_id"), "指导方案不存在").getString("m_id"));
            return new JSONObject();
        });

        // ---- the virtual teacher
        s.on("/appointment/appointment_list", r -> {
            List<JSONObject> mine = appointments(db, r.user().getString("user_uniqid"));
            JSONArray data = new JSONArray();
            for (JSONObject a : mine) {
                data.add(appointment(s, db, a));
            }
            JSONObject out = new JSONObject();
            out.put("data", data);
            out.put("advert", new JSONArray());
            out.put("evaluation_num", String.valueOf(mine.size()));
            return out;
        });
        s.on("/appointment/appointment_info", r -> {
            JSONObject a = myAppointment(db, r);
            JSONObject out = new JSONObject();
            out.put("evaluation_num", String.valueOf(appointments(db, a.getString("user_uniqid")).size()));
            out.put("data", appointment(s, db, a));
            out.put("data_toy", toys(db, AraApi.weakest(db, a.getString("kid_uniqid"), -1)));
            return out;
        });
        s.on("/appointment/del_appointment", r -> {
            JSONObject a = myAppointment(db, r);
            db.delete("appointments", row -> row.getString("appointment_id").equals(a.getString("appointment_id")));
            return new JSONObject();
        });
        // ClapCalendarPage: the week `page` weeks from the one holding `date` (today when none)
        s.on("/appointment/appointment_page", r -> {
            String uid = r.user().getString("user_uniqid");
            LocalDate base = r.str("date").isEmpty() ? LocalDate.now() : date(r.str("date"));
            LocalDate monday = base.with(DayOfWeek.MONDAY).plusWeeks(r.integer("page", 0));
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                JSONArray booked = new JSONArray();
                boolean test = false;
                boolean train = false;
                for (JSONObject a : appointments(db, uid)) {
                    if (date(a.getString("appointment_time")).equals(day)) {
                        test |= "0".equals(a.getString("appointment_type"));
                        train |= !"0".equals(a.getString("appointment_type"));
                        booked.add(calendarDay(a));
                    }
                }
                JSONObject row = new JSONObject();
                row.put("year", String.valueOf(day.getYear()));
                row.put("month", String.valueOf(day.getMonthValue()));
                row.put("day", String.valueOf(day.getDayOfMonth()));
                row.put("calendar_huang", test ? "1" : "0");
                row.put("calendar_lan", train ? "1" : "0");
                row.put("date_appointment", booked);
                days.add(row);
            }
            JSONArray kids = new JSONArray();
            for (JSONObject kid : db.all("kids")) {
                if (uid.equals(kid.getString("user_uniqid")) || bound(kid, uid)) {
                    JSONObject k = new JSONObject();
                    k.put("kid_uniqid", kid.getString("kid_id"));
                    k.put("nick_name", kid.getString("nick_name"));
                    k.put("icon", icon(s, kid));
                    kids.add(k);
                }
            }
            JSONObject out = new JSONObject();
            out.put("data", days);
            out.put("week", base.getDayOfWeek().getValue());
            out.put("data_time", DURATION);
            JSONObject events = new JSONObject();
            events.put("event", EVENTS);
            JSONObject adds = new JSONObject();
            adds.put("adds", ADDS);
            out.put("data_event", events);
            out.put("data_adds", adds);
            out.put("data_kid", kids);
            return out;
        });
        s.on("/appointment/add_appointment", r -> {
            String uid = r.user().getString("user_uniqid");
            JSONObject kid = myKid(db, r, r.need("kid_uniqid", "请选择宝宝"));
            String event = r.str("event");
            if (!EVENTS.contains(event)) {
                throw new ApiException("请选择事件类型");
            }
            if (!ADDS.contains(r.str("adds"))) {
                throw new ApiException("请选择地点");
            }
            LocalDate day = date(r.need("appointment_time", "请选择日期"));
            int start = minutes(r.need("start_time", "请选择开始时间"));
            if (minutes(r.need("end_time", "请选择结束时间")) <= start) {
                throw new ApiException("结束时间需晚于开始时间");
            }
            JSONObject a;
            if (r.str("appointment_id").isEmpty()) {
                a = new JSONObject();
                a.put("user_uniqid", uid);
                a.put("teacher_uniqid", TEACHER);
                db.insert("appointments", "appointment_id", a);
            } else {
                a = myAppointment(db, r);
            }
            a.put("kid_uniqid", kid.getString("kid_id"));
            a.put("appointment_type", String.valueOf(EVENTS.indexOf(event)));
            a.put("event", event);
            a.put("event_name", r.str("event_name"));
            a.put("adds", r.str("adds"));
            a.put("adds_name", r.str("adds_name"));
            a.put("appointment_time", day.toString());
            a.put("start_time", r.str("start_time"));
            a.put("end_time", r.str("end_time"));
            return appointment(s, db, a);
        });
        // ClapVirtualTeacherRoom: the room's whole conversation (the screen replaces its list with each reply)
        s.on("/appointment/evaluation_room", r -> {
            JSONObject a = myAppointment(db, r);
            JSONObject out = new JSONObject();
            out.put("data", db.where("room_messages", "appointment_id", a.getString("appointment_id")));
            out.put("data_toy", toys(db, AraApi.weakest(db, a.getString("kid_uniqid"), -1)));
            out.put("data_teacher", db.find("teachers", "teacher_uniqid", a.getString("teacher_uniqid")));
            out.put("data_user", AccountApi.userInfo(r.user()));
            return out;
        });
        s.on("/appointment/add_evaluation_room", r -> {
            JSONObject a = myAppointment(db, r);
            JSONObject u = r.user();
            JSONObject msg = new JSONObject();
            msg.put("appointment_id", a.getString("appointment_id"));
            msg.put("user_uniqid", u.getString("user_uniqid"));
            msg.put("teacher_uniqid", a.getString("teacher_uniqid"));
            msg.put("chat_content", r.need("content", "请写点内容吧"));
            msg.put("chat_type", "1");
            msg.put("created_time", LocalDate.now().toString());
            msg.put("nick_name", u.getString("nick_name"));
            msg.put("direction", "0");
            db.insert("room_messages", "id", msg);
            return msg;
        });
        s.on("/appointment/evaluation_comment", r -> {
            myAppointment(db, r);
            JSONObject out = new JSONObject();
            out.put("data", List.of("老师专业度", "测评准确度", "孩子感受"));
            out.put("data_en", List.of("profession", "accurate", "feelings"));
            return out;
        });
        s.on("/appointment/add_evaluation_comment", r -> {
            JSONObject a = myAppointment(db, r);
            JSONObject row = new JSONObject();
            for (String key : new String[]{"profession", "accurate", "feelings"}) {
                int score = r.integer(key, 0);
                if (score < 1 || score > 5) {
                    throw new ApiException("请先评分");
                }
                row.put(key, score);
            }
            row.put("content", r.need("content", "请填写评价内容"));
            row.put("appointment_id", a.getString("appointment_id"));
            row.put("user_uniqid", a.getString("user_uniqid"));
            db.insert("appointment_comments", "id", row);
            return new JSONObject();
        });
        // ClapQuestionInfo: the evaluation questions of AraApi, asked in the appointment's video call
        s.on("/appointment/first_question", r -> question(db, myAppointment(db, r)));
        s.on("/appointment/next_question", r -> {
            JSONObject a = myAppointment(db, r);
            JSONObject kid = AraApi.kid(db, a.getString("kid_uniqid"));
            String status = r.str("status");
            if (status.equals("1") || status.equals("2")) {
                AraApi.answer(db, kid.getString("kid_id"), AraApi.month(kid), r.need("evaluationId", "题目不存在"), status.equals("1"), 0);
            }
            return question(db, a);
        });
    }

    static boolean empty(JSONObject row, String key) {
        return row.getString(key) == null || row.getString(key).isEmpty();
    }

    static boolean bound(JSONObject kid, String uid) {
        return uid.equals(kid.getString("slaver_id1")) || uid.equals(kid.getString("slaver_id2"));
    }

    /** A kid of the logged-in user (its master or a bound parent). */
    static JSONObject myKid(Store db, Req r, String id) {
        String uid = r.user().getString("user_uniqid");
        JSONObject kid = db.get("kids", "kid_id", id, "宝宝不存在");
        if (!uid.equals(kid.getString("user_uniqid")) && !bound(kid, uid)) {
            throw new ApiException("您没有关联此宝宝");
        }
        return kid;
    }

    static String icon(BackendServer s, JSONObject row) {
        String icon = row.getString("icon");
        return icon == null || icon.isEmpty() ? "" : s.fileUrl(icon);
    }

    /** ClapKid as the user sees it: type 1 for their own kid, 2 for one they are bound to. */
    static JSONObject kid(BackendServer s, JSONObject kid, String uid) {
        Store db = s.store;
        String id = kid.getString("kid_id");
        int month = AraApi.month(kid);
        JSONObject out = new JSONObject();
        for (String key : new String[]{"kid_id", "nick_name", "real_name", "sex", "birth_date", "bring_up"}) {
            out.put(key, kid.getString(key));
        }
        out.put("master_id", kid.getString("user_uniqid"));
        out.put("icon", icon(s, kid));
        out.put("user_uniqid", uid);
        out.put("type", uid.equals(kid.getString("user_uniqid")) ? "1" : "2");
        out.put("month", month);
        out.put("percentage", AraApi.answers(db, id, month, 0).size() * 100 / db.all("questions").size());
        String last = "";
        for (JSONObject a : db.where("evaluations", "kid_id", id)) {
            last = a.getString("date").compareTo(last) > 0 ? a.getString("date") : last;
        }
        out.put("test_time", last);
        out.put("remaining", ChronoUnit.DAYS.between(LocalDate.now(), AraApi.nextDate(kid)) + "天");
        return out;
    }

    static JSONObject conclusion(Store db, String kid, int month) {
        List<JSONObject> rows = db.where("kid_conclusions", row -> row.getString("kid_id").equals(kid) && row.getIntValue("month") == month);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** ClapVirtualToy rows for the given areas. */
    static JSONArray toys(Store db, List<Integer> categories) {
        JSONArray out = new JSONArray();
        for (JSONObject toy : db.all("toys")) {
            if (categories.contains(toy.getIntValue("category_id"))) {
                JSONObject t = new JSONObject();
                t.put("name", toy.getString("name"));
                t.put("image", toy.getString("image"));
                out.add(t);
            }
        }
        return out;
    }

    static List<JSONObject> appointments(Store db, String uid) {
        List<JSONObject> out = db.where("appointments", "user_uniqid", uid);
        out.sort(Comparator.comparing((JSONObject a) -> date(a.getString("appointment_time"))).thenComparingInt(a -> minutes(a.getString("start_time"))));
        return out;
    }

    static JSONObject myAppointment(Store db, Req r) {
        JSONObject a = db.get("appointments", "appointment_id", r.str("appointment_id"), "预约不存在");
        if (!a.getString("user_uniqid").equals(r.user().getString("user_uniqid"))) {
            throw new ApiException("预约不存在");
        }
        return a;
    }

    /** ClapVirtualKidData */
    static JSONObject appointment(BackendServer s, Store db, JSONObject a) {
        JSONObject kid = AraApi.kid(db, a.getString("kid_uniqid"));
        JSONObject out = new JSONObject();
        for (String key : new String[]{"appointment_id", "kid_uniqid", "appointment_type", "event", "event_name", "adds",
                "adds_name", "appointment_time", "start_time", "end_time"}) {
            out.put(key, a.getString(key));
        }
        out.put("start_appointment_time", a.getString("appointment_time") + " " + a.getString("start_time"));
        out.put("nick_name", kid.getString("nick_name"));
        out.put("birth_date", kid.getString("birth_date"));
        out.put("icon", icon(s, kid));
        return out;
    }

    /** ClapCalendarDay: a block `minute` long, `height_time` minutes below the 9:00 row. */
    static JSONObject calendarDay(JSONObject a) {
        JSONObject out = new JSONObject();
        out.put("id", a.getString("appointment_id"));
        for (String key : new String[]{"appointment_time", "start_time", "end_time", "user_uniqid", "teacher_uniqid",
                "kid_uniqid", "appointment_type"}) {
            out.put(key, a.getString(key));
        }
        out.put("remarks", a.getString("event_name"));
        out.put("is_delete", "0");
        out.put("appointment_type_name", a.getString("event"));
        out.put("colour", "0".equals(a.getString("appointment_type")) ? "FFC107" : "42A5F5");
        out.put("minute", minutes(a.getString("end_time")) - minutes(a.getString("start_time")));
        out.put("height_time", minutes(a.getString("start_time")) - DAY_START);
        return out;
    }

    /** ClapQuestionInfo for the appointment's kid, or code 1 when every question was answered. */
    static JSONObject question(Store db, JSONObject a) {
        JSONObject kid = AraApi.kid(db, a.getString("kid_uniqid"));
        int month = AraApi.month(kid);
        JSONObject q = AraApi.nextQuestion(db, kid.getString("kid_id"), month, 1);
        if (q == null) {
            throw new ApiException(1, "本月测评题目已全部完成");
        }
        JSONObject bean = AraApi.question(q, month);
        JSONObject question = new JSONObject();
        question.put("evaluationId", bean.getString("evaluationId"));
        question.put("evaluationNum", bean.getString("evaluationNum"));
        question.put("evaluationAge", bean.getString("evaluationNum"));
        question.put("categoryNum", q.getString("categoryNum"));
        question.put("categoryName", bean.getString("categoryName"));
        question.put("categoryImage", "");
        question.put("name", q.getString("name"));
        question.put("content", q.getString("content"));
        List<String> names = new ArrayList<>();
        for (JSONObject toy : db.where("toys", "category_id", q.getIntValue("categoryNum"))) {
            names.add(toy.getString("name"));
        }
        JSONObject out = new JSONObject();
        out.put("question", question);
        out.put("kid", kid.getString("kid_id"));
        out.put("kid_nick_name", kid.getString("nick_name"));
        out.put("month", month);
        out.put("toy", String.join(",", names));
        out.put("time", 5);
        return out;
    }

    static LocalDate date(String text) {
        String[] p = text.trim().split("[.\\-]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new ApiException("日期格式不对");
        }
    }

    static int minutes(String time) {
        String[] p = time.trim().split(":");
        try {
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            throw new ApiException("时间格式不对");
        }
    }
}
