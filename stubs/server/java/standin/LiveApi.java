// Backend stand-in (stubs/server): live rooms, activities and videos.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LiveApi {
    private static final int LIMIT = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final BackendServer s;
    private final Store db;

    LiveApi(BackendServer s) {
        this.s = s;
        this.db = s.store;
        db.seed("live");
        for (JSONObject room : db.all("chatrooms")) {
            // the recording of each room that has one, served under /files/
            if (!video(room).isEmpty()) {
                s.files.put(video(room), ("ftyp isom " + room.getString("title")).getBytes(StandardCharsets.UTF_8));
            }
        }

        s.on("/chatroom/chatroom_list", r -> {
            JSONObject user = r.optUser();
            List<JSONObject> rooms = db.all("chatrooms");
            rooms.sort(Comparator.comparing((JSONObject o) -> o.getString("launch_time")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject room : Store.page(rooms, r.page(), LIMIT)) {
                list.add(room(room, user));
            }
            JSONObject out = new JSONObject();
            out.put("limit", LIMIT);
            out.put("count_page", Store.countPage(rooms.size(), LIMIT));
            out.put("chatroom_list", list);
            out.put("image_info", db.where("live_banners", "place", "chatroom"));
            return out;
        });
        s.on("/chatroom/chatroom_info", r -> {
            JSONObject out = new JSONObject();
            out.put("chatroom_info", room(chatroom(r.str("chatroom_id")), r.optUser()));
            return out;
        });
        s.on("/chatroom/chatroom_reservation", r -> {
            JSONObject user = r.user();
            JSONObject room = chatroom(r.str("chatroom_id"));
            if (reserved(room, user)) {
                throw new ApiException("您已预约过该直播");
            }
            JSONObject row = new JSONObject();
            row.put("user_uniqid", user.getString("user_uniqid"));
            row.put("chatroom_id", room.getString("chatroom_id"));
            row.put("created_time", LocalDateTime.now().format(TIME));
            db.insert("chatroom_reservations", "id", row);
            return new JSONObject();
        });
        s.on("/chatroom/chatrecord_list", r -> {
            JSONObject room = chatroom(r.str("room_id"));
            int last = r.integer("id", 0);
            List<JSONObject> list = db.where("chatrecords", o -> o.getString("room_id").equals(room.getString("chatroom_id"))
                    && o.getIntValue("id") > last);
            list.sort(Comparator.comparingInt(o -> o.getIntValue("id")));
            JSONObject out = new JSONObject();
            out.put("chatrecord_list", list);
            return out;
        });
        s.on("/chatroom/add_chatrecord", r -> {
            JSONObject user = r.user();
            JSONObject room = chatroom(r.str("room_id"));
            JSONObject row = new JSONObject();
            row.put("room_id", room.getString("chatroom_id"));
            row.put("user_uniqid", user.getString("user_uniqid"));
            row.put("name", user.getString("nick_name"));
            row.put("icon", user.getString("icon"));
            row.put("content", r.need("content", "请写点内容吧"));
            return db.insert("chatrecords", "id", row);
        });
        s.on("/chatroom/chatroom_feedback", r -> {
            JSONObject user = r.user();
            JSONObject row = new JSONObject();
            row.put("chatroom_id", chatroom(r.str("chatroom_id")).getString("chatroom_id"));
            row.put("user_uniqid", user.getString("user_uniqid"));
            row.put("quality", r.integer("quality", 0));
            row.put("reasonable", r.integer("reasonable", 0));
            row.put("interesting", r.integer("interesting", 0));
            row.put("content", r.need("content", "请输入内容"));
            db.insert("chatroom_feedbacks", "id", row);
            return new JSONObject();
        });

        s.on("/activity/activity_newest", r -> {
            List<JSONObject> all = db.all("activities");
            all.sort(Comparator.comparing((JSONObject o) -> o.getString("created_time")).reversed());
            JSONObject out = new JSONObject();
            out.put("limit", LIMIT);
            out.put("count_page", Store.countPage(all.size(), LIMIT));
            out.put("activity_list", Store.page(all, r.page(), LIMIT));
            return out;
        });
        s.on("/activity/activity_info", r -> {
            JSONObject out = new JSONObject();
            out.put("activity_info", activityInfo(activity(r.str("activity_id"))));
            return out;
        });
        s.on("/activity/order_activity_info", r -> {
            JSONObject order = order(r);
            JSONObject info = activityInfo(activity(order.getString("activity_id")));
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("order_id", order.getString("order_id"));
            orderInfo.put("activity_adult", order.getIntValue("adult"));
            orderInfo.put("activity_child", order.getIntValue("child"));
            orderInfo.put("order_total_price", order.getString("order_total_price"));
            orderInfo.put("created_time", order.getString("created_time"));
            orderInfo.put("coupon_name", "");
            orderInfo.put("data_coupon_price", "0");
            info.put("orderInfo", orderInfo);
            JSONObject out = new JSONObject();
            out.put("activity_info", info);
            return out;
        });
        s.on("/activity/free", r -> {
            JSONObject order = signUp(r);
            if (!"0.00".equals(order.getString("order_total_price"))) {
                throw new ApiException("该活动需要付费报名");
            }
            order.put("is_pay", "1");
            db.insert("activity_orders", "order_id", order);
            return new JSONObject();
        });
        s.on("/activity/payment", r -> {
            JSONObject order = signUp(r);
            if ("0.00".equals(order.getString("order_total_price"))) {
                throw new ApiException("该活动免费，无需支付");
            }
            // paid only when the payment provider confirms it; until then the place is not taken
            order.put("is_pay", "0");
            db.insert("activity_orders", "order_id", order);
            JSONObject pay = new JSONObject();
            pay.put("data", "out_trade_no=" + order.getString("order_id") + "&total_amount=" + order.getString("order_total_price")
                    + "&subject=" + activity(order.getString("activity_id")).getString("product_name"));
            // The appid, partnerid and sign go out empty here, and the order id fills both
            // prepayid and noncestr, whereas with WeChat Pay the prepay id comes from WeChat's own
            // order call, and an app payment request with an empty appid or no valid signature is
            // refused.
            pay.put("appid", "");
            pay.put("partnerid", "");
            pay.put("prepayid", order.getString("order_id"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", order.getString("order_id"));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", "");
            JSONObject out = new JSONObject();
            out.put("order_id", order.getString("order_id"));
            out.put("pay_type", r.integer("pay_type", 1));
            out.put("pay", pay);
            return out;
        });
        s.on("/user/activity_list", r -> {
            JSONObject user = r.user();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject order : db.where("activity_orders", o -> o.getString("user_uniqid").equals(user.getString("user_uniqid"))
                    && "1".equals(o.getString("is_pay")))) {
                JSONObject a = activity(order.getString("activity_id"));
                JSONObject item = item("5", order.getString("order_id"), a.getString("product_name"), a.getString("start_time"));
                item.put("activity_id", a.getString("activity_id"));
                item.put("order_id", order.getString("order_id"));
                item.put("is_cancel", order.getString("is_cancel"));
                item.put("is_updated", a.getString("is_updated"));
                items.add(item);
            }
            for (JSONObject reservation : db.where("chatroom_reservations", "user_uniqid", user.getString("user_uniqid"))) {
                JSONObject room = chatroom(reservation.getString("chatroom_id"));
                JSONObject item = item("200", room.getString("chatroom_id"), room.getString("title"), room.getString("launch_time"));
                item.put("chatroom_id", room.getString("chatroom_id"));
                items.add(item);
            }
            items.sort(Comparator.comparing(o -> o.getString("start_time")));
            // page 0 and up: what is still to come, soonest first; page -1 and down: what is over, latest first
            String now = LocalDateTime.now().format(TIME);
            List<JSONObject> coming = new ArrayList<>();
            List<JSONObject> past = new ArrayList<>();
            for (JSONObject item : items) {
                if (item.getString("start_time").compareTo(now) >= 0) {
                    coming.add(item);
                } else {
                    past.add(0, item);
                }
            }
            int page = r.integer("page", 0);
            JSONObject out = new JSONObject();
            out.put("limit", LIMIT);
            out.put("count_page", Math.max(1, Store.countPage(coming.size(), LIMIT)));
            out.put("data", page >= 0 ? Store.page(coming, page + 1, LIMIT) : Store.page(past, -page, LIMIT));
            out.put("new_data", item("", "", "", now));
            return out;
        });
        s.on("/activity/after_sale", r -> {
            JSONObject order = order(r);
            List<String> questions = new ArrayList<>();
            for (JSONObject q : db.all("activity_after_sale_questions")) {
                questions.add(q.getString("question"));
            }
            JSONObject out = new JSONObject();
            out.put("question", questions);
            out.put("name", order.getString("name"));
            out.put("mobile", order.getString("mobile"));
            return out;
        });
        s.on("/activity/add_after_sale", r -> {
            JSONObject order = order(r);
            if ("1".equals(order.getString("is_cancel"))) {
                throw new ApiException("该订单已退订");
            }
            JSONObject row = new JSONObject();
            row.put("order_id", order.getString("order_id"));
            row.put("question", r.need("question", "请选择退订原因"));
            row.put("content", r.need("content", "请填写退订说明"));
            row.put("created_time", LocalDateTime.now().format(TIME));
            db.insert("activity_after_sales", "id", row);
            order.put("is_cancel", "1");
            return new JSONObject();
        });
    }

    private JSONObject chatroom(String id) {
        return db.get("chatrooms", "chatroom_id", id, "直播不存在");
    }

    private boolean reserved(JSONObject room, JSONObject user) {
        return user != null && !db.where("chatroom_reservations", o -> o.getString("chatroom_id").equals(room.getString("chatroom_id"))
                && o.getString("user_uniqid").equals(user.getString("user_uniqid"))).isEmpty();
    }

    /** A room as ClapLive / ClapLiveData.ChatroomInfoBean read it. */
    private JSONObject room(JSONObject row, JSONObject user) {
        JSONObject out = new JSONObject();
        out.putAll(row);
        out.remove("video");
        out.put("id", row.getString("chatroom_id"));
        out.put("type", "200");
        out.put("month", row.getString("launch_time").substring(0, 7));
        out.put("month_image", "");
        out.put("video_url", video(row).isEmpty() ? "" : s.fileUrl(video(row)));
        out.put("reservation", reserved(row, user) ? "1" : "0");
        out.put("reservation_count", String.valueOf(db.where("chatroom_reservations", "chatroom_id", row.getString("chatroom_id")).size()));
        return out;
    }

    private static String video(JSONObject room) {
        String name = room.getString("video");
        return name == null ? "" : name;
    }

    private JSONObject activity(String id) {
        return db.get("activities", "activity_id", id, "活动不存在");
    }

    /** Places left: the initial stock less the people of the paid orders not cancelled. */
    private int stock(JSONObject activity) {
        int taken = 0;
        for (JSONObject o : db.where("activity_orders", "activity_id", activity.getString("activity_id"))) {
            if ("1".equals(o.getString("is_pay")) && !"1".equals(o.getString("is_cancel"))) {
                taken += o.getIntValue("adult") + o.getIntValue("child");
            }
        }
        return activity.getIntValue("Initial_stock") - taken;
    }

    /** ClapActivityData.ActivityInfoBean: the row with its places left; closed when full or begun. */
    private JSONObject activityInfo(JSONObject activity) {
        JSONObject out = new JSONObject();
        out.putAll(activity);
        int stock = stock(activity);
        out.put("stock", stock);
        boolean open = stock > 0 && activity.getString("start_time").compareTo(LocalDateTime.now().format(TIME)) > 0;
        out.put("reservation", open ? "1" : "0");
        out.put("coupon", new JSONArray());
        return out;
    }

    /** An order of /activity/free or /activity/payment, checked and priced, not yet stored. */
    private JSONObject signUp(Req r) {
        JSONObject user = r.user();
        JSONObject activity = activity(r.str("activity_id"));
        String name = r.need("name", "请输入联系人姓名");
        String mobile = r.need("mobile", "请输入联系方式");
        int adult = r.integer("adult", 0);
        int child = r.integer("child", 0);
        if (!"1".equals(activityInfo(activity).getString("reservation"))) {
            throw new ApiException("活动报名已结束");
        }
        if (adult < 1) {
            throw new ApiException("儿童不能单独参加活动，请选择成人参加人数");
        }
        if (adult > activity.getIntValue("limit_adult") || child > activity.getIntValue("limit_child") || child < 0) {
            throw new ApiException("报名人数超过上限");
        }
        if (adult + child > stock(activity)) {
            throw new ApiException("名额不足");
        }
        if (!db.where("activity_orders", o -> o.getString("user_uniqid").equals(user.getString("user_uniqid"))
                && o.getString("activity_id").equals(activity.getString("activity_id"))
                && "1".equals(o.getString("is_pay")) && !"1".equals(o.getString("is_cancel"))).isEmpty()) {
            throw new ApiException("您已报名该活动");
        }
        float total = activity.getFloatValue("price") + adult * activity.getFloatValue("adult_price")
                + child * activity.getFloatValue("child_price");
        JSONObject order = new JSONObject();
        order.put("user_uniqid", user.getString("user_uniqid"));
        order.put("activity_id", activity.getString("activity_id"));
        order.put("name", name);
        order.put("mobile", mobile);
        order.put("adult", adult);
        order.put("child", child);
        order.put("pay_type", r.integer("pay_type", 1));
        order.put("order_total_price", String.format("%.2f", total));
        order.put("is_cancel", "0");
        order.put("created_time", LocalDateTime.now().format(TIME));
        return order;
    }

    /** The user's own order named by order_id. */
    private JSONObject order(Req r) {
        JSONObject user = r.user();
        JSONObject order = db.get("activity_orders", "order_id", r.str("order_id"), "订单不存在");
        if (!order.getString("user_uniqid").equals(user.getString("user_uniqid"))) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    /** A row of my activities (ClapLiveAndActivity), placed by its month and day. */
    private static JSONObject item(String type, String id, String title, String start) {
        LocalDateTime t = LocalDateTime.parse(start, TIME);
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("id", id);
        item.put("title", title);
        item.put("start_time", start);
        item.put("month", start.substring(0, 7));
        item.put("month_image", "");
        item.put("day", start.substring(8, 10));
        item.put("week", WEEK[t.getDayOfWeek().getValue() - 1]);
        return item;
    }
}
