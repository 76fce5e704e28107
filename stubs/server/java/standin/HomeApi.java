// Backend stand-in (stubs/server): home: the home feed and its tabs (stores, activities, my), version check, teacher groups.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables read here (owned by other areas): users, kids, appointments, teachers, products, topics, topic_posts,
 * messages, news, activities, chatrooms, live_banners, lords (sub-accounts). Own tables: versions
 * (the releases), topic_tracks (which user follows which topic: is_track), product_adverts.
 */
class HomeApi {
    static final int LIMIT = 10;

    HomeApi(BackendServer s) {
        Store db = s.store;
        db.seed("home");

        s.on("/index/new_index", r -> {
            JSONObject user = r.optUser();
            JSONObject out = new JSONObject();
            String uid = user == null ? "" : user.getString("user_uniqid");
            out.put("user_uniqid", uid);
            out.put("token", user == null ? "" : user.getString("token"));
            out.put("is_lord", user == null ? "" : user.getString("is_lord"));
            out.put("teacher_uniqid", user == null ? "" : str(user, "teacher_uniqid"));
            out.put("login_status", user == null ? "0" : "1");
            out.put("jpush_id", "");
            out.put("jump", "0");
            List<JSONObject> kids = user == null ? new ArrayList<>() : db.where("kids", "user_uniqid", uid);
            JSONArray kidList = new JSONArray();
            for (JSONObject kid : kids) {
                kidList.add(homeKid(db, uid, kid));
            }
            out.put("kid_list", kidList);
            out.put("is_kid", user != null && kids.isEmpty() ? "1" : "0");
            out.put("kid_content", "还没有添加宝宝，添加宝宝后可以开始测评");
            JSONObject teacher = user == null ? null : db.find("teachers", "teacher_uniqid", str(user, "teacher_uniqid"));
            if (teacher != null) {
                out.put("data_teacher", pick(teacher, "teacher_uniqid", "real_name", "icon"));
            }
            out.put("data_kid_pro", recommended(db));
            out.put("data_topic", topics(db, uid));
            out.put("chatroom", liveRooms(db));

            // The feed, newest first; pages after the first only hold what existed when page 1 was read.
            List<JSONObject> feed = feed(db, uid);
            String cursor = r.page() > 1 ? r.str("post_created_time") : feed.isEmpty() ? "" : feed.get(0).getString("created_time");
            feed.removeIf(row -> row.getString("created_time").compareTo(cursor) > 0);
            out.put("home_data", Store.page(feed, r.page(), LIMIT));
            out.put("limit", LIMIT);
            out.put("count_page", Store.countPage(feed.size(), LIMIT));
            out.put("post_created_time", cursor);

            // A client older than the newest release gets the feed with the update code.
            JSONObject release = newer(db, r.str("version"));
            if (release != null) {
                out.put("jump_url", s.fileUrl(release.getString("apk_name")));
                boolean force = "1".equals(upgrade(db, r.str("version")));
                throw new ApiException(force ? 110 : 111, force ? "请更新到最新版本" : "有新版本", out);
            }
            return out;
        });

        s.on("/topic/track", r -> {
            JSONObject user = r.user();
            String topicId = r.need("topic_id", "请选择话题");
            db.get("topics", "topic_id", topicId, "话题不存在");
            String uid = user.getString("user_uniqid");
            boolean tracked = db.delete("topic_tracks",
                    row -> uid.equals(row.getString("user_uniqid")) && topicId.equals(row.getString("topic_id")));
            if (!tracked) {
                JSONObject row = new JSONObject();
                row.put("user_uniqid", uid);
                row.put("topic_id", topicId);
                db.insert("topic_tracks", "id", row);
            }
            JSONObject out = new JSONObject();
            out.put("is_track", tracked ? "0" : "1");
            return out;
        });

        s.on("/activity/activity_list", r -> {
            List<JSONObject> all = db.all("activities");
            all.sort(Comparator.comparing((JSONObject a) -> str(a, "start_time")).reversed());
            JSONObject out = new JSONObject();
            out.put("activity_list", Store.page(all, r.page(), LIMIT));
            out.put("limit", LIMIT);
            out.put("count_page", Store.countPage(all.size(), LIMIT));
            out.put("image_info", db.where("live_banners", "place", "activity"));
            return out;
        });

        s.on("/product/new_product_list_v1", r -> {
            // type: product_type_big of the store ("2" online courses, "0" toys); one row per product type.
            String big = r.str("type");
            JSONArray data = new JSONArray();
            for (JSONObject p : db.where("products", "product_type_big", big)) {
                JSONObject group = null;
                for (int i = 0; i < data.size(); i++) {
                    if (data.getJSONObject(i).getString("product_type").equals(str(p, "product_type"))) {
                        group = data.getJSONObject(i);
                    }
                }
                if (group == null) {
                    group = new JSONObject();
                    group.put("product_type", str(p, "product_type"));
                    group.put("product_type_name", p.getString("product_type_name"));
                    group.put("product_category_id", str(p, "product_category_id"));
                    group.put("product_list", new JSONArray());
                    data.add(group);
                }
                group.getJSONArray("product_list").add(p);
            }
            JSONObject out = new JSONObject();
            out.put("product_advert", db.where("product_adverts", "type", big));
            out.put("data", data);
            return out;
        });

        s.on("/user/new_my", r -> {
            JSONObject user = r.user();
            String uid = user.getString("user_uniqid");
            JSONObject my = new JSONObject();
            my.putAll(user);
            my.remove("password");
            my.remove("logged_in");
            JSONObject out = new JSONObject();
            out.put("my", my);
            out.put("is_login", "1");
            JSONObject kids = new JSONObject();
            kids.put("title", "我的宝宝");
            kids.put("data", db.where("kids", "user_uniqid", uid));
            out.put("my_kid", kids);
            JSONObject teachers = new JSONObject();
            teachers.put("title", "我的老师");
            teachers.put("data", db.where("teachers", "teacher_uniqid", str(user, "teacher_uniqid")));
            out.put("my_teacher", teachers);
            out.put("data_lord", db.where("lords", "user_uniqid", uid));
            return out;
        });

        s.on("/index/version_upgrade", r -> {
            JSONObject release = newer(db, r.str("version"));
            JSONObject out = new JSONObject();
            out.put("version_upgrade", upgrade(db, r.str("version")));
            if (release != null) {
                out.put("jump_url", s.fileUrl(release.getString("apk_name")));
                out.put("apk_name", release.getString("apk_name"));
            }
            return out;
        });

        s.on("/teacher/teacher_list_all", r -> {
            // ClapTeacherListGroup: every teacher, and the one the user is bound to.
            JSONObject user = r.optUser();
            JSONObject out = new JSONObject();
            out.put("teacher_list", db.all("teachers"));
            JSONObject bound = user == null ? null : db.find("teachers", "teacher_uniqid", str(user, "teacher_uniqid"));
            out.put("bind_status", bound == null ? "0" : "1");
            if (bound != null) {
                out.put("bind_teacher", bound);
            }
            return out;
        });
    }

    /** The newest release when it is newer than the client's version, else null. */
    private static JSONObject newer(Store db, String version) {
        JSONObject newest = null;
        for (JSONObject v : db.all("versions")) {
            if (newest == null || compare(v.getString("version"), newest.getString("version")) > 0) {
                newest = v;
            }
        }
        return newest != null && compare(newest.getString("version"), version) > 0 ? newest : null;
    }

    /** Update.version_upgrade: "1" a newer release must be installed (one of them is forced), "2" one may be, "0" none. */
    private static String upgrade(Store db, String version) {
        String out = "0";
        for (JSONObject v : db.all("versions")) {
            if (compare(v.getString("version"), version) > 0) {
                out = "1".equals(v.getString("force")) ? "1" : "0".equals(out) ? "2" : out;
            }
        }
        return out;
    }

    /** Dotted versions part by part as numbers ("4.2.10" > "4.2.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A kid as the home row shows it (ClapKid): its row, with the status fields the row reads:
     * EVA_Status 1 with the kid's next booking (whose toys and room the row opens), 3 with none
     * (the row's reservation panel).
     */
    private static JSONObject homeKid(Store db, String uid, JSONObject kid) {
        JSONObject next = KidsApi.appointments(db, uid).stream().filter(a -> kid.getString("kid_id").equals(a.getString("kid_uniqid"))
                && !KidsApi.date(a.getString("appointment_time")).isBefore(LocalDate.now())).findFirst().orElse(null);
        JSONObject out = new JSONObject();
        out.put("EVA_Status", next == null ? 3 : 1);
        out.put("appointment_id", next == null ? "" : next.getString("appointment_id"));
        out.put("appointment_type", next == null ? "" : next.getString("appointment_type"));
        out.put("reservation", next == null ? "暂无预约" : "");
        out.put("test_or_guide", "测评");
        out.putAll(kid);
        return out;
    }

    private static JSONArray recommended(Store db) {
        JSONArray out = new JSONArray();
        for (JSONObject p : db.all("products")) {
            if (out.size() < 6) {
                out.add(pick(p, "product_id", "product_name", "product_image", "product_type"));
            }
        }
        return out;
    }

    private static JSONArray topics(Store db, String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject t : db.all("topics")) {
            JSONObject topic = new JSONObject();
            topic.putAll(t);
            boolean tracked = !db.where("topic_tracks", row -> uid.equals(row.getString("user_uniqid"))
                    && t.getString("topic_id").equals(row.getString("topic_id"))).isEmpty();
            topic.put("is_track", tracked ? "1" : "0");
            out.add(topic);
        }
        return out;
    }

    /** The live rooms, the latest first (ClapLive: title, start_time). */
    private static List<JSONObject> liveRooms(Store db) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.all("chatrooms")) {
            JSONObject room = new JSONObject();
            room.putAll(c);
            room.put("start_time", str(c, "launch_time"));
            out.add(room);
        }
        out.sort(Comparator.comparing((JSONObject c) -> c.getString("start_time")).reversed());
        return out;
    }

    /**
     * The home feed (ClapHomeNew.HomeListBean), newest first. home_type: 1 a topic post, 2 a
     * teacher's message to this user, 3 an activity, 4 a product, 5 news (shown by its title).
     */
    private static List<JSONObject> feed(Store db, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : db.all("topic_posts")) {
            JSONObject row = item(1, "话题", p);
            JSONObject poster = db.find("users", "user_uniqid", p.getString("user_uniqid"));
            if (poster != null) {
                row.put("nick_name", poster.getString("nick_name"));
                row.put("icon", poster.getString("icon"));
            }
            JSONObject topic = db.find("topics", "topic_id", p.getString("topic_id"));
            row.put("topic_title", topic == null ? "" : topic.getString("title"));
            out.add(row);
        }
        for (JSONObject m : uid.isEmpty() ? new ArrayList<JSONObject>() : db.where("messages", "user_uniqid", uid)) {
            JSONObject row = item(2, "老师提醒", m);
            row.put("msg_id", m.getString("id"));
            row.put("title", m.getString("topic"));
            JSONObject teacher = db.find("teachers", "teacher_uniqid", str(m, "teacher_uniqid"));
            if (teacher != null) {
                row.put("real_name", teacher.getString("real_name"));
                row.put("icon", teacher.getString("icon"));
            }
            row.put("topic_title", "老师提醒");
            out.add(row);
        }
        for (JSONObject a : db.all("activities")) {
            JSONObject row = item(3, "活动", a);
            row.put("real_name", str(a, "teacher_name"));
            row.put("topic_title", "活动");
            out.add(row);
        }
        for (JSONObject p : db.all("products")) {
            out.add(item(4, "商品", p));
        }
        for (JSONObject n : db.all("news")) {
            JSONObject row = item(5, "新闻", n);
            row.put("title", n.getString("topic"));
            out.add(row);
        }
        out.removeIf(row -> row.getString("created_time") == null);
        out.sort(Comparator.comparing((JSONObject row) -> row.getString("created_time")).reversed());
        return out;
    }

    private static JSONObject item(int type, String typeName, JSONObject source) {
        JSONObject row = new JSONObject();
        row.putAll(source);
        row.put("home_type", type);
        row.put("home_type_name", typeName);
        row.put("time", source.getString("created_time"));
        return row;
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, row.get(key));
        }
        return out;
    }

    private static String str(JSONObject row, String key) {
        String v = row.getString(key);
        return v == null ? "" : v;
    }
}
