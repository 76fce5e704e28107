// Backend stand-in (stubs/server): shop: products, cart, orders, payment, favourites, courses, coupons.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

class ShopApi {
    private static final int PAGE = 10;
    private static final String[] ORDER_TYPES = {"待付款", "待发货", "待收货", "已完成"};
    private static final String[] PAY_TYPES = {"无需支付", "支付宝", "微信", "银联"};
    private static final String[] AFTER_SALE_QUESTIONS = {"商品有破损", "发错商品", "课程无法播放", "其他问题"};
    private static final String NO_ADDRESS = "请选择收货地址";

    private final BackendServer s;
    private final Store db;

    ShopApi(BackendServer s) {
        this.s = s;
        this.db = s.store;
        db.seed("shop");
        // placeholder media of the seeded courses, served under /files/
        s.files.put("song_lesson.mp3", "ID3 stand-in audio: 宝宝儿歌".getBytes(StandardCharsets.UTF_8));
        s.files.put("game_lesson.mp4", "stand-in video: 亲子游戏".getBytes(StandardCharsets.UTF_8));
        browse();
        details();
        cart();
        orders();
        addresses();
        myStore();
        coupons();
    }

    // ---------------------------------------------------------------- browse

    private void browse() {
        // the store pages (/product/new_product_list_v1) are home's; a row there opens one type's products here
        s.on("/product/new_product_type_list_v1", r -> {
            List<JSONObject> type = db.where("products", p -> onShelf(p) && r.str("product_type").equals(p.getString("product_type"))
                    && (r.str("product_category_id").isEmpty() || r.str("product_category_id").equals(p.getString("product_category_id"))));
            JSONArray subclass = new JSONArray();
            for (JSONObject p : type) {
                if (!str(p, "subclass").isEmpty() && !subclass.contains(str(p, "subclass"))) {
                    subclass.add(str(p, "subclass"));
                }
            }
            if (subclass.size() > 1) {
                subclass.add(0, "全部");
            }
            String chosen = r.str("subclass");
            List<JSONObject> all = db.where("products", p -> type.contains(p)
                    && (chosen.isEmpty() || "全部".equals(chosen) || chosen.equals(str(p, "subclass"))));
            JSONObject out = page(storeBeans(Store.page(all, r.page(), PAGE), uid(r)), all.size(), "product_list");
            out.put("subclass", subclass);
            out.put("product_advert", db.where("product_adverts", "product_type", r.str("product_type")));
            return out;
        });
        s.on("/product/product_search", r -> {
            String word = r.str("product_name");
            List<JSONObject> found = db.where("products", p -> onShelf(p) && p.getString("product_name").contains(word));
            return page(products(Store.page(found, r.page(), PAGE), uid(r)), found.size(), "product_list");
        });
        s.on("/user/system_product", r -> {
            List<JSONObject> courses = db.where("products", p -> onShelf(p) && "2".equals(p.getString("product_type")));
            return page(storeBeans(Store.page(courses, r.page(), PAGE), uid(r)), courses.size(), "product_list");
        });
        s.on("/coupon/coupon_product_list", r -> {
            JSONObject coupon = db.get("coupons", "coupon_id", r.str("coupon_id"), "优惠券不存在");
            List<JSONObject> list = db.where("products", p -> onShelf(p) && appliesTo(coupon, p));
            return page(products(Store.page(list, r.page(), PAGE), uid(r)), list.size(), "product_list");
        });
    }

    /** On sale unless put off ("0"). */
    private static boolean onShelf(JSONObject p) {
        return !"0".equals(p.getString("put_off"));
    }

    private static String str(JSONObject row, String key) {
        return row.getString(key) == null ? "" : row.getString(key);
    }

    // ---------------------------------------------------------------- product details

    private void details() {
        BackendServer.Api info = r -> {
            String uid = uid(r);
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "商品不存在");
            JSONObject out = new JSONObject();
            out.put("product_info", product(p, uid));
            out.put("member", uid != null && isMember(uid) ? 1 : 0);
            out.put("is_allpay", uid != null && bought(uid, p.getString("product_id")) ? "1" : "0");
            List<JSONObject> comments = comments(p.getString("product_id"));
            out.put("product_comment", comments.subList(0, Math.min(3, comments.size())));
            return out;
        };
        s.on("/product/product_info", info);
        s.on("/product/product_vip_info", info);
        s.on("/product/product_like", r -> toggle("product_likes", r) ? "1" : "0");
        s.on("/product/add_collection", r -> toggle("collections", r) ? "1" : "0");
        s.on("/product/product_share", r -> {
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "商品不存在");
            p.put("share_count", p.getIntValue("share_count") + 1);
            return "";
        });
        s.on("/product/product_comment", r -> {
            db.get("products", "product_id", r.str("product_id"), "商品不存在");
            List<JSONObject> all = comments(r.str("product_id"));
            return page(Store.page(all, r.page(), PAGE), all.size(), "product_comment");
        });
        s.on("/user/my_course_play", r -> {
            JSONObject u = r.user();
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "请选择课程");
            if (!bought(uid(u), p.getString("product_id"))) {
                throw new ApiException("请先购买课程");
            }
            JSONObject out = new JSONObject();
            out.put("url", s.fileUrl(p.getString("path")));
            return out;
        });
        s.on("/product/click_play", r -> {
            JSONObject u = r.user();
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "课程不存在");
            if (!bought(uid(u), p.getString("product_id")) && !(isMember(uid(u)) && "1".equals(p.getString("hundred")))) {
                throw new ApiException("请先购买课程");
            }
            JSONObject log = new JSONObject();
            log.put("user_uniqid", uid(u));
            log.put("product_id", p.getString("product_id"));
            log.put("duration", 0);
            log.put("created_time", now());
            db.insert("course_watch", "watch_course_log_id", log);
            JSONObject out = new JSONObject();
            out.put("watch_course_log_id", log.getString("watch_course_log_id"));
            return out;
        });
        s.on("/product/click_end", r -> {
            JSONObject u = r.user();
            JSONObject log = db.get("course_watch", "watch_course_log_id", r.str("watch_course_log_id"), "观看记录不存在");
            if (!uid(u).equals(log.getString("user_uniqid"))) {
                throw new ApiException("观看记录不存在");
            }
            log.put("duration", r.integer("duration", 0));
            return "";
        });
    }

    /** Likes and collections: one row per user and product; a second call takes it back. */
    private boolean toggle(String table, Req r) {
        String uid = uid(r.user());
        String id = db.get("products", "product_id", r.str("product_id"), "商品不存在").getString("product_id");
        if (db.delete(table, row -> uid.equals(row.getString("user_uniqid")) && id.equals(row.getString("product_id")))) {
            return false;
        }
        JSONObject row = new JSONObject();
        row.put("user_uniqid", uid);
        row.put("product_id", id);
        db.insert(table, "id", row);
        return true;
    }

    private List<JSONObject> comments(String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.where("product_comments", "product_id", productId)) {
            JSONObject u = db.find("users", "user_uniqid", c.getString("user_uniqid"));
            JSONObject view = new JSONObject();
            view.put("nick_name", u != null ? u.getString("nick_name") : c.getString("nick_name"));
            view.put("icon", u != null ? u.getString("icon") : "");
            view.put("star", c.getIntValue("star"));
            view.put("content", c.getString("content"));
            view.put("created_time", c.getString("created_time"));
            out.add(view);
        }
        out.sort((a, b) -> b.getString("created_time").compareTo(a.getString("created_time")));
        return out;
    }

    // ---------------------------------------------------------------- cart and settlement

    private void cart() {
        s.on("/product/add_cart", r -> {
            JSONObject u = r.user();
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "商品不存在");
            JSONObject attr = attr(p, r.str("product_color"));
            int num = Math.max(1, r.integer("product_num", 1));
            JSONObject row = null;
            for (JSONObject c : db.where("cart", "user_uniqid", uid(u))) {
                if (c.getString("product_id").equals(p.getString("product_id")) && c.getString("product_color").equals(attr.getString("attr_name"))) {
                    row = c;
                }
            }
            int total = num + (row == null ? 0 : row.getIntValue("product_num"));
            checkStock(p, total);
            if (row == null) {
                row = new JSONObject();
                row.put("user_uniqid", uid(u));
                row.put("product_id", p.getString("product_id"));
                row.put("product_color", attr.getString("attr_name"));
                row.put("lease_time", attr.getString("lease_time"));
                db.insert("cart", "car_id", row);
            }
            row.put("product_num", total);
            return "";
        });
        s.on("/product/cart_list", r -> {
            JSONObject u = r.user();
            JSONArray list = new JSONArray();
            for (JSONObject c : db.where("cart", "user_uniqid", uid(u))) {
                JSONObject view = item(product(c.getString("product_id")), c.getString("product_color"), c.getIntValue("product_num"), uid(u));
                view.put("car_id", c.getIntValue("car_id"));
                list.add(view);
            }
            JSONObject out = new JSONObject();
            out.put("car_list", list);
            return out;
        });
        s.on("/product/update_cart", r -> {
            JSONObject c = cartRow(r);
            int num = r.integer("product_num", 0);
            if (num < 1) {
                throw new ApiException("数量不能少于1");
            }
            checkStock(product(c.getString("product_id")), num);
            c.put("product_num", num);
            return "";
        });
        s.on("/product/delete_cart", r -> {
            JSONObject c = cartRow(r);
            db.delete("cart", row -> row == c);
            return "";
        });
        s.on("/product/settlement2", r -> {
            JSONObject u = r.user();
            List<JSONObject> items = orderItems(r, uid(u));
            JSONObject out = new JSONObject();
            boolean logistics = false;
            BigDecimal price = BigDecimal.ZERO;
            JSONArray carData = new JSONArray();
            for (JSONObject item : items) {
                logistics |= "1".equals(item.getString("product_type"));
                price = price.add(money(item.getFloatValue("product_price")).multiply(BigDecimal.valueOf(item.getIntValue("product_num"))));
                JSONArray usable = new JSONArray();
                for (JSONObject rc : usableCoupons(uid(u))) {
                    if (item.getString("product_id").equals(coupon(rc).getString("product_id"))) {
                        usable.add(couponView(coupon(rc), rc));
                    }
                }
                item.put("coupon", usable);
                carData.add(item);
            }
            JSONArray global = new JSONArray();
            for (JSONObject rc : usableCoupons(uid(u))) {
                if (coupon(rc).getString("product_id").isEmpty()) {
                    global.add(couponView(coupon(rc), rc));
                }
            }
            out.put("is_logistics", logistics ? 1 : 0);
            out.put("order_price", price.setScale(2, RoundingMode.HALF_UP));
            out.put("cart_id", r.str("cart_id"));
            out.put("product_num", r.str("product_num"));
            out.put("attr_id", "");
            out.put("data_add", defaultAddress(uid(u)));
            out.put("car_data", carData);
            out.put("data_courier", db.all("couriers"));
            out.put("data_coupon", global);
            return out;
        });
    }

    private JSONObject cartRow(Req r) {
        JSONObject c = db.get("cart", "car_id", r.str("car_id"), "购物车商品不存在");
        if (!uid(r.user()).equals(c.getString("user_uniqid"))) {
            throw new ApiException("购物车商品不存在");
        }
        return c;
    }

    private static void checkStock(JSONObject p, int num) {
        if ("1".equals(p.getString("product_type")) && num > p.getIntValue("stock")) {
            throw new ApiException("库存不足");
        }
    }

    /** The items of an order being settled or placed: the chosen cart rows, or the one product bought now. */
    private List<JSONObject> orderItems(Req r, String uid) {
        List<JSONObject> items = new ArrayList<>();
        if (!r.str("cart_id").isEmpty()) {
            for (String id : r.str("cart_id").split(",")) {
                JSONObject c = db.find("cart", "car_id", id.trim());
                if (c == null || !uid.equals(c.getString("user_uniqid"))) {
                    throw new ApiException("购物车商品不存在");
                }
                items.add(item(product(c.getString("product_id")), c.getString("product_color"), c.getIntValue("product_num"), uid));
            }
        } else {
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "商品不存在");
            items.add(item(p, r.str("product_color"), Math.max(1, r.integer("product_num", 1)), uid));
        }
        for (JSONObject item : items) {
            JSONObject p = product(item.getString("product_id"));
            if (!onShelf(p)) {
                throw new ApiException("商品已下架");
            }
            checkStock(p, item.getIntValue("product_num"));
        }
        return items;
    }

    // ---------------------------------------------------------------- orders and payment

    private void orders() {
        s.on("/product/buy_goods2", r -> {
            JSONObject u = r.user();
            List<JSONObject> items = orderItems(r, uid(u));
            boolean logistics = items.stream().anyMatch(i -> "1".equals(i.getString("product_type")));
            JSONObject order = new JSONObject();
            order.put("user_uniqid", uid(u));
            BigDecimal courier = BigDecimal.ZERO;
            if (logistics) {
                JSONObject a = db.find("addresses", "add_id", r.str("add_id"));
                if (a == null || !uid(u).equals(a.getString("user_uniqid"))) {
                    throw new ApiException(NO_ADDRESS);
                }
                JSONObject c = db.get("couriers", "courier_id", r.str("courier_id"), "请选择配送方式");
                courier = money(c.getFloatValue("courier_price"));
                order.put("add_id", a.getString("add_id"));
                order.put("courier_id", c.getIntValue("courier_id"));
                order.put("courier_price", courier.stripTrailingZeros().toPlainString());
            } else {
                order.put("add_id", "0");
                order.put("courier_id", 0);
                order.put("courier_price", "");
            }
            // per item coupons ("received_id,..." in the order of the items, 0 for none) and one for the order
            String[] chosen = r.str("coupon").split(",");
            List<JSONObject> used = new ArrayList<>();
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal uncovered = BigDecimal.ZERO;
            JSONArray lines = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.get(i);
                BigDecimal unit = money(item.getFloatValue("product_price"));
                int num = item.getIntValue("product_num");
                String rid = i < chosen.length ? chosen[i].trim() : "0";
                int covered = 0;
                BigDecimal saving = BigDecimal.ZERO;
                if (!rid.isEmpty() && !"0".equals(rid)) {
                    JSONObject rc = usableCoupon(uid(u), rid);
                    JSONObject c = coupon(rc);
                    if (!item.getString("product_id").equals(c.getString("product_id"))) {
                        throw new ApiException("优惠券不可用");
                    }
                    covered = Math.min(num, c.getIntValue("product_num"));
                    saving = unit.multiply(BigDecimal.valueOf(covered)).multiply(BigDecimal.ONE.subtract(c.getBigDecimal("discount_num")));
                    used.add(rc);
                }
                BigDecimal line = unit.multiply(BigDecimal.valueOf(num));
                price = price.add(line);
                total = total.add(line.subtract(saving));
                uncovered = uncovered.add(unit.multiply(BigDecimal.valueOf(num - covered)));
                JSONObject l = new JSONObject();
                l.put("product_id", item.getString("product_id"));
                l.put("product_num", num);
                l.put("product_color", item.getString("product_color"));
                l.put("lease_time", item.getString("lease_time"));
                l.put("price", unit);
                l.put("received_id", covered > 0 ? rid : "0");
                l.put("saving", saving.setScale(2, RoundingMode.HALF_UP));
                l.put("is_comment", "0");
                lines.add(l);
            }
            order.put("data_coupon", "");
            order.put("data_coupon_price", "0");
            if (!r.str("data_coupon").isEmpty() && !"0".equals(r.str("data_coupon"))) {
                JSONObject rc = usableCoupon(uid(u), r.str("data_coupon"));
                if (!coupon(rc).getString("product_id").isEmpty()) {
                    throw new ApiException("优惠券不可用");
                }
                BigDecimal saving = uncovered.multiply(BigDecimal.ONE.subtract(coupon(rc).getBigDecimal("discount_num")));
                total = total.subtract(saving);
                order.put("data_coupon", rc.getString("received_id"));
                order.put("data_coupon_price", saving.setScale(2, RoundingMode.HALF_UP).toPlainString());
                used.add(rc);
            }
            total = total.add(courier).setScale(2, RoundingMode.HALF_UP);
            int payType = r.integer("pay_type", 0);
            if (total.signum() > 0 && (payType < 1 || payType > 3)) {
                throw new ApiException("请选择支付方式");
            }
            order.put("order_type", total.signum() > 0 ? 0 : 1);
            order.put("pay_type", total.signum() > 0 ? payType : 0);
            order.put("product_type", items.get(0).getIntValue("product_type"));
            order.put("order_price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.put("order_total_price", total.toPlainString());
            order.put("invoice_type", r.integer("invoice_type", 0));
            order.put("invoice_rise", r.str("invoice_rise"));
            order.put("created_time", now());
            order.put("items", lines);
            db.insert("orders", "order_id", order);
            for (JSONObject rc : used) {
                rc.put("used", "1");
                rc.put("order_id", order.getString("order_id"));
            }
            if (!r.str("cart_id").isEmpty()) {
                List<String> ids = List.of(r.str("cart_id").split(","));
                db.delete("cart", c -> uid(u).equals(c.getString("user_uniqid")) && ids.contains(c.getString("car_id")));
            }
            return payInfo(order);
        });
        s.on("/product/buy_vip", r -> {
            JSONObject u = r.user();
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "商品不存在");
            if (!"100".equals(p.getString("product_type"))) {
                throw new ApiException("商品不存在");
            }
            int payType = r.integer("pay_type", 0);
            if (payType < 1 || payType > 3) {
                throw new ApiException("请选择支付方式");
            }
            JSONObject order = new JSONObject();
            order.put("user_uniqid", uid(u));
            order.put("order_type", 0);
            order.put("pay_type", payType);
            order.put("product_type", 100);
            String price = money(price(p, false)).toPlainString();
            order.put("order_price", price);
            order.put("order_total_price", price);
            order.put("add_id", "0");
            order.put("courier_id", 0);
            order.put("courier_price", "");
            order.put("data_coupon", "");
            order.put("created_time", now());
            JSONObject line = new JSONObject();
            line.put("product_id", p.getString("product_id"));
            line.put("product_num", 1);
            line.put("product_color", "");
            line.put("lease_time", "");
            line.put("price", price(p, false));
            line.put("received_id", "0");
            line.put("is_comment", "0");
            order.put("items", new JSONArray(List.of(line)));
            db.insert("orders", "order_id", order);
            return payInfo(order);
        });
        s.on("/product/my_order_pay", r -> {
            JSONObject order = myOrder(r);
            if (order.getIntValue("order_type") != 0) {
                throw new ApiException("订单已支付");
            }
            return payInfo(order);
        });
        // paid means paid: only a payment notice (none reaches this stand-in) changes order_type
        s.on("/product/verification_order_id", r -> {
            JSONObject order = myOrder(r);
            if (order.getIntValue("order_type") == 0) {
                throw new ApiException("订单未支付");
            }
            return "";
        });
        BackendServer.Api list = r -> {
            String uid = uid(r.user());
            String type = r.str("product_type");
            List<JSONObject> mine = new ArrayList<>();
            if ("5".equals(type)) {
                for (JSONObject o : db.where("activity_orders", "user_uniqid", uid)) {
                    mine.add(activityOrder(o));
                }
            } else {
                mine = db.where("orders", o -> uid.equals(o.getString("user_uniqid"))
                        && "100".equals(type) == "100".equals(o.getString("product_type")));
            }
            mine.sort((a, b) -> b.getString("created_time").compareTo(a.getString("created_time")));
            JSONArray data = new JSONArray();
            for (JSONObject o : Store.page(mine, r.page(), PAGE)) {
                data.add(orderView(o));
            }
            return page(data, mine.size(), "data");
        };
        s.on("/product/my_order_list", list);
        s.on("/user/my_order_list", list);
        s.on("/product/my_order_info2", r -> {
            JSONObject out = new JSONObject();
            out.put("order_info", orderDetails(myOrder(r)));
            return out;
        });
        s.on("/product/activity_share", r -> {
            // the sharer's activity order: user_uniqid is the sharer, not the one who looks
            JSONObject found = db.find("activity_orders", "order_id", r.str("order_id"));
            if (found == null || !found.getString("user_uniqid").equals(r.str("user_uniqid"))) {
                throw new ApiException("订单不存在");
            }
            JSONObject order = activityOrder(found);
            JSONObject out = new JSONObject();
            out.put("order_info", orderDetails(order));
            return out;
        });
        s.on("/product/after_sale", r -> {
            JSONObject u = r.user();
            myOrder(r);
            JSONObject out = new JSONObject();
            out.put("question", AFTER_SALE_QUESTIONS);
            out.put("name", u.getString("real_name") == null || u.getString("real_name").isEmpty() ? u.getString("nick_name") : u.getString("real_name"));
            out.put("mobile", u.getString("mobile"));
            return out;
        });
        s.on("/product/add_after_sale", r -> {
            JSONObject order = myOrder(r);
            if (order.getIntValue("order_type") == 0) {
                throw new ApiException("订单未支付，不能申请售后");
            }
            JSONObject row = new JSONObject();
            row.put("order_id", order.getString("order_id"));
            row.put("user_uniqid", order.getString("user_uniqid"));
            row.put("question", r.need("question", "请选择问题类型"));
            row.put("content", r.need("content", "请填写问题描述"));
            row.put("created_time", now());
            db.insert("after_sales", "id", row);
            return "";
        });
        s.on("/product/my_order_comment", r -> {
            JSONObject u = r.user();
            JSONObject order = myOrder(r);
            if (order.getIntValue("order_type") != 3) {
                throw new ApiException("订单完成后才能评价");
            }
            JSONObject line = null;
            for (JSONObject l : lines(order)) {
                if (l.getString("product_id").equals(r.str("product_id"))) {
                    line = l;
                }
            }
            if (line == null) {
                throw new ApiException("订单中没有该商品");
            }
            if ("1".equals(line.getString("is_comment"))) {
                throw new ApiException("已经评价过了");
            }
            int star = r.integer("star", 0);
            if (star < 1 || star > 5) {
                throw new ApiException("请选择评分");
            }
            JSONObject c = new JSONObject();
            c.put("product_id", line.getString("product_id"));
            c.put("user_uniqid", uid(u));
            c.put("order_id", order.getString("order_id"));
            c.put("star", star);
            c.put("content", r.need("content", "请填写评价内容"));
            c.put("created_time", now());
            db.insert("product_comments", "id", c);
            line.put("is_comment", "1");
            return "";
        });
    }

    /** The user's order (a shop order, or an activity sign-up from live's activity_orders). */
    private JSONObject myOrder(Req r) {
        JSONObject order = db.find("orders", "order_id", r.str("order_id"));
        if (order == null && db.find("activity_orders", "order_id", r.str("order_id")) != null) {
            order = activityOrder(db.find("activity_orders", "order_id", r.str("order_id")));
        }
        if (order == null || !uid(r.user()).equals(order.getString("user_uniqid"))) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    /** An activity sign-up as an order of product type 5: paid (is_pay) ones are done. */
    private JSONObject activityOrder(JSONObject o) {
        JSONObject a = db.get("activities", "activity_id", o.getString("activity_id"), "活动不存在");
        JSONObject v = new JSONObject();
        v.put("order_id", o.getString("order_id"));
        v.put("user_uniqid", o.getString("user_uniqid"));
        v.put("order_type", "1".equals(o.getString("is_pay")) ? 3 : 0);
        v.put("product_type", 5);
        v.put("pay_type", o.getIntValue("pay_type"));
        v.put("order_price", o.getString("order_total_price"));
        v.put("order_total_price", o.getString("order_total_price"));
        v.put("courier_price", "");
        v.put("courier_id", 0);
        v.put("add_id", "0");
        v.put("data_coupon", "");
        v.put("created_time", o.getString("created_time"));
        v.put("activity_name", o.getString("name"));
        v.put("activity_mobile", o.getString("mobile"));
        v.put("activity_time", a.getString("start_time"));
        v.put("activity_adult", o.getString("adult"));
        v.put("activity_child", o.getString("child"));
        v.put("activity_title", a.getString("product_name"));
        v.put("activity_image", a.getString("product_image"));
        v.put("activity_address", a.getString("activity_address"));
        return v;
    }

    /** What the app hands to Alipay (pay.data) or WeChat (PayReq fields) for an unpaid order. */
    private JSONObject payInfo(JSONObject order) {
        String id = order.getString("order_id");
        JSONObject pay = new JSONObject();
        int payType = order.getIntValue("pay_type");
        if (payType == 1) {
            // The order string ends in a fixed sign text rather than an RSA2 signature over its
            // fields, which Alipay requires of an app payment order string, so Alipay would refuse
            // to open this payment.
            pay.put("data", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "%7B%22out_trade_no%22%3A%22" + id + "%22%2C%22total_amount%22%3A%22" + order.getString("order_total_price")
                    + "%22%7D&sign_type=RSA2&sign=stand-in");
        } else if (payType == 2) {
            pay.put("appid", "wx0000000000000000");
            pay.put("partnerid", "1900000000");
            // WeChat Pay issues prepay ids from its own order call; this one is only built from
            // the order id, so WeChat knows no such prepayment.
            pay.put("prepayid", "wx" + id);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is fixed text, whereas WeChat Pay checks it as a signature over the other
            // PayReq fields made with the merchant key, so WeChat would reject this request.
            pay.put("sign", "stand-in");
        }
        JSONObject out = new JSONObject();
        out.put("order_id", id);
        out.put("pay_type", order.getIntValue("order_type") == 0 ? payType : 0);
        out.put("pay", pay);
        return out;
    }

    private List<JSONObject> lines(JSONObject order) {
        JSONArray items = order.getJSONArray("items");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            out.add(items.getJSONObject(i));
        }
        return out;
    }

    /** ClapMyOrder. */
    private JSONObject orderView(JSONObject o) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"order_id", "order_type", "product_type", "pay_type", "order_price", "order_total_price",
                "courier_price", "courier_id", "invoice_type", "invoice_rise", "created_time"}) {
            v.put(key, o.get(key));
        }
        v.put("id", o.getIntValue("order_id"));
        v.put("add_id", o.getIntValue("add_id"));
        v.put("pay_status", o.getIntValue("order_type") == 0 ? 0 : 1);
        v.put("order_type_name", ORDER_TYPES[o.getIntValue("order_type")]);
        v.put("user_uniqid", o.getString("user_uniqid"));
        int count = 0;
        JSONArray detail = new JSONArray();
        for (JSONObject l : lines(o)) {
            JSONObject p = product(l.getString("product_id"));
            JSONObject item = item(p, l.getString("product_color"), l.getIntValue("product_num"), null);
            item.put("price", l.getFloatValue("price"));
            item.put("product_price", l.getFloatValue("price"));
            item.put("is_comment", l.getString("is_comment"));
            item.put("is_comment_name", o.getIntValue("order_type") != 3 ? "" : "1".equals(l.getString("is_comment")) ? "已评价" : "评价产品");
            BigDecimal lineTotal = money(l.getFloatValue("price")).multiply(BigDecimal.valueOf(l.getIntValue("product_num")));
            BigDecimal saving = l.getBigDecimal("saving") == null ? BigDecimal.ZERO : l.getBigDecimal("saving");
            item.put("remaining_price", lineTotal.subtract(saving).setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (!"0".equals(l.getString("received_id"))) {
                JSONObject rc = db.find("user_coupons", "received_id", l.getString("received_id"));
                JSONObject one = new JSONObject();
                one.put("name", rc == null ? "" : coupon(rc).getString("name"));
                one.put("coupon_price", saving.setScale(2, RoundingMode.HALF_UP).toPlainString());
                item.put("coupon_one", one);
            }
            count += l.getIntValue("product_num");
            detail.add(item);
        }
        if ("5".equals(o.getString("product_type"))) {
            JSONObject item = new JSONObject();
            item.put("product_name", o.getString("activity_title"));
            item.put("product_image", o.getString("activity_image"));
            item.put("product_num", 1);
            item.put("price", o.getFloatValue("order_total_price"));
            item.put("remaining_price", o.getString("order_total_price"));
            item.put("is_comment_name", "");
            count = 1;
            detail.add(item);
        }
        v.put("count", count);
        v.put("order_detail", detail);
        return v;
    }

    /** ClapOrderDetailsInfo. */
    private JSONObject orderDetails(JSONObject o) {
        JSONObject v = orderView(o);
        JSONObject a = db.find("addresses", "add_id", o.getString("add_id"));
        if (a != null) {
            v.put("address", address(a));
            v.put("add_info", address(a).getString("add_info"));
        }
        v.put("pay_type_name", PAY_TYPES[o.getIntValue("pay_type")]);
        if (!o.getString("data_coupon").isEmpty()) {
            JSONObject c = coupon(db.get("user_coupons", "received_id", o.getString("data_coupon"), "优惠券不存在"));
            JSONObject dc = new JSONObject();
            dc.put("name", c.getString("name"));
            dc.put("data_coupon_price", o.getString("data_coupon_price"));
            v.put("data_coupon", dc);
        }
        if ("5".equals(o.getString("product_type"))) {
            for (String key : new String[]{"activity_name", "activity_mobile", "activity_time", "activity_adult", "activity_child"}) {
                v.put(key, o.getString(key));
            }
            v.put("product_name", o.getString("activity_title"));
            v.put("product_image", o.getString("activity_image"));
            v.put("add_info", o.getString("activity_address"));
        }
        return v;
    }

    // ---------------------------------------------------------------- addresses

    private void addresses() {
        s.on("/product/address_list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : db.where("addresses", "user_uniqid", uid(r.user()))) {
                list.add(address(a));
            }
            JSONObject out = new JSONObject();
            out.put("address_list", list);
            return out;
        });
        s.on("/product/update_address", r -> {
            String uid = uid(r.user());
            String name = r.need("name", "请填写收件人");
            String mobile = r.need("mobile", "请填写收件人手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiException("手机号格式不正确");
            }
            String province = r.need("province", "请选择省市");
            String city = r.need("city", "请选择省市");
            String area = r.need("area", "请选择省市");
            String detail = r.need("address", "请填写详细地址");
            JSONObject a;
            if (r.str("add_id").isEmpty()) {
                a = new JSONObject();
                a.put("user_uniqid", uid);
                a.put("state", db.where("addresses", "user_uniqid", uid).isEmpty() ? 1 : 0);
                db.insert("addresses", "add_id", a);
            } else {
                a = ownAddress(r);
            }
            a.put("name", name);
            a.put("mobile", mobile);
            a.put("province", province);
            a.put("city", city);
            a.put("area", area);
            a.put("address", detail);
            return "";
        });
        s.on("/product/default_adds", r -> {
            JSONObject a = ownAddress(r);
            for (JSONObject other : db.where("addresses", "user_uniqid", a.getString("user_uniqid"))) {
                other.put("state", other == a ? 1 : 0);
            }
            return "";
        });
        s.on("/product/del_address", r -> {
            JSONObject a = ownAddress(r);
            db.delete("addresses", row -> row == a);
            List<JSONObject> left = db.where("addresses", "user_uniqid", a.getString("user_uniqid"));
            if (a.getIntValue("state") == 1 && !left.isEmpty()) {
                left.get(0).put("state", 1);
            }
            return "";
        });
    }

    private JSONObject ownAddress(Req r) {
        JSONObject a = db.get("addresses", "add_id", r.str("add_id"), "地址不存在");
        if (!uid(r.user()).equals(a.getString("user_uniqid"))) {
            throw new ApiException("地址不存在");
        }
        return a;
    }

    private static JSONObject address(JSONObject a) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"add_id", "name", "mobile", "province", "city", "area", "address", "state"}) {
            v.put(key, a.get(key));
        }
        v.put("add_info", a.getString("province") + a.getString("city") + a.getString("area") + a.getString("address"));
        return v;
    }

    private JSONObject defaultAddress(String uid) {
        List<JSONObject> mine = db.where("addresses", "user_uniqid", uid);
        for (JSONObject a : mine) {
            if (a.getIntValue("state") == 1) {
                return address(a);
            }
        }
        if (!mine.isEmpty()) {
            return address(mine.get(0));
        }
        JSONObject none = new JSONObject();
        none.put("add_id", "");
        none.put("add_info", NO_ADDRESS);
        return none;
    }

    // ---------------------------------------------------------------- favourites and courses

    private void myStore() {
        s.on("/user/my_collection", r -> {
            String uid = uid(r.user());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : db.where("collections", "user_uniqid", uid)) {
                list.add(product(c.getString("product_id")));
            }
            Collections.reverse(list);
            JSONObject out = page(storeBeans(Store.page(list, r.page(), PAGE), uid), list.size(), "product_list");
            out.put("product_advert", new JSONArray());
            return out;
        });
        s.on("/user/my_course", r -> {
            String uid = uid(r.user());
            List<JSONObject> list = db.where("products", p -> "2".equals(p.getString("product_type")) && bought(uid, p.getString("product_id")));
            JSONArray beans = storeBeans(Store.page(list, r.page(), PAGE), uid);
            for (int i = 0; i < beans.size(); i++) {
                beans.getJSONObject(i).put("period_validity_num", "1");
                beans.getJSONObject(i).put("period_validity", "已购买");
            }
            JSONObject out = page(beans, list.size(), "product_list");
            out.put("card", isMember(uid) ? 1 : 0);
            out.put("product_advert", db.where("product_adverts", "type", "2"));
            return out;
        });
        s.on("/user/my_hundred_course", r -> {
            String uid = uid(r.user());
            if (!isMember(uid)) {
                throw new ApiException("开通会员后可学习");
            }
            List<JSONObject> list = db.where("products", p -> "1".equals(p.getString("hundred")));
            JSONArray beans = storeBeans(Store.page(list, r.page(), PAGE), uid);
            for (int i = 0; i < beans.size(); i++) {
                JSONObject b = beans.getJSONObject(i);
                b.put("is_read", read(uid, b.getString("product_id")) ? "1" : "0");
                b.put("period_validity_num", "1");
            }
            JSONObject out = page(beans, list.size(), "product_list");
            out.put("product_advert", new JSONArray());
            return out;
        });
        s.on("/user/my_hundred_course_read", r -> {
            String uid = uid(r.user());
            JSONObject p = db.get("products", "product_id", r.str("product_id"), "课程不存在");
            if (!isMember(uid) || !"1".equals(p.getString("hundred"))) {
                throw new ApiException("开通会员后可学习");
            }
            if (!read(uid, p.getString("product_id"))) {
                JSONObject row = new JSONObject();
                row.put("user_uniqid", uid);
                row.put("product_id", p.getString("product_id"));
                db.insert("hundred_reads", "id", row);
            }
            return "";
        });
    }

    private boolean read(String uid, String productId) {
        return !db.where("hundred_reads", row -> uid.equals(row.getString("user_uniqid")) && productId.equals(row.getString("product_id"))).isEmpty();
    }

    // ---------------------------------------------------------------- coupons

    private void coupons() {
        s.on("/coupon/my_coupon", r -> myCoupons(r, r.integer("type", 0)));
        s.on("/coupon/used_coupon_list", r -> myCoupons(r, 1));
        s.on("/coupon/global_coupon_list", r -> myCoupons(r, 3));
        s.on("/coupon/single_coupon_list", r -> myCoupons(r, 4));
        s.on("/coupon/coupon_code", r -> {
            r.user();
            String code = r.str("code");
            if (code.isEmpty() && r.str("url").contains("code=")) {
                code = r.str("url").replaceAll(".*code=([^&]*).*", "$1");
            }
            JSONObject c = byCode(code);
            JSONObject out = new JSONObject();
            out.put("code", c.getString("code"));
            out.put("image", "");
            out.put("coupon_info", new JSONArray(List.of(couponView(c, null))));
            return out;
        });
        s.on("/coupon/add_coupon", r -> receive(uid(r.user()), byCode(r.str("code"))));
        s.on("/coupon/coupon_info", r -> {
            String uid = uid(r.user());
            JSONObject c = db.get("coupons", "coupon_id", r.str("coupon_id"), "优惠券不存在");
            JSONObject mine = null;
            for (JSONObject rc : db.where("user_coupons", "user_uniqid", uid)) {
                if (rc.getString("coupon_id").equals(c.getString("coupon_id")) && (mine == null || "0".equals(rc.getString("used")))) {
                    mine = rc;
                }
            }
            JSONObject out = new JSONObject();
            out.put("code", c.getString("code"));
            out.put("image", "");
            out.put("coupon_info", new JSONArray(List.of(couponView(c, mine))));
            return out;
        });
        s.on("/coupon/everyone_coupon", r -> {
            String uid = uid(r.user());
            List<JSONObject> open = db.where("coupons", c -> "1".equals(c.getString("everyone")) && !expired(c));
            JSONArray list = new JSONArray();
            for (JSONObject c : Store.page(open, r.page(), PAGE)) {
                JSONObject v = couponView(c, null);
                v.put("is_use", received(uid, c) ? "1" : "0");
                list.add(v);
            }
            JSONObject out = page(list, open.size(), "global");
            out.put("msg", open.isEmpty() ? "暂无可领取的优惠券" : "");
            return out;
        });
        s.on("/coupon/add_everyone_coupon", r -> {
            JSONObject c = db.get("coupons", "coupon_id", r.str("coupon_id"), "优惠券不存在");
            if (!"1".equals(c.getString("everyone")) || expired(c)) {
                throw new ApiException("该优惠券不能领取");
            }
            return receive(uid(r.user()), c);
        });
        s.on("/coupon/use_vip_coupon", r -> {
            String uid = uid(r.user());
            JSONObject rc = usableCoupon(uid, r.str("received_id"));
            if (coupon(rc).getIntValue("vip") <= 0) {
                throw new ApiException("优惠券不可用");
            }
            rc.put("used", "1");
            return "";
        });
    }

    /** The user's coupons: 0 usable, 1 used, 2 expired, 3 usable on the whole order, 4 usable on one product. */
    private JSONObject myCoupons(Req r, int type) {
        String uid = uid(r.user());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rc : db.where("user_coupons", "user_uniqid", uid)) {
            JSONObject c = coupon(rc);
            boolean used = "1".equals(rc.getString("used"));
            boolean usable = !used && !expired(c);
            if (type == 0 && usable || type == 1 && used || type == 2 && !used && expired(c)
                    || type == 3 && usable && c.getString("product_id").isEmpty()
                    || type == 4 && usable && !c.getString("product_id").isEmpty()) {
                list.add(couponView(c, rc));
            }
        }
        JSONObject out = page(Store.page(list, r.page(), PAGE), list.size(), type == 0 || type > 2 ? "unused" : "used");
        JSONArray nav = new JSONArray();
        String[] colours = {"FF8A65", "90A4AE", "BDBDBD"};
        for (int i = 0; i < colours.length; i++) {
            JSONObject n = new JSONObject();
            n.put("colour", colours[i]);
            n.put("type", i);
            nav.add(n);
        }
        out.put("nav", nav);
        out.put("msg", list.isEmpty() ? "暂无优惠券" : "");
        return out;
    }

    private JSONObject byCode(String code) {
        if (code.isEmpty()) {
            throw new ApiException("请输入优惠码");
        }
        JSONObject c = db.find("coupons", "code", code);
        if (c == null) {
            throw new ApiException("优惠码无效");
        }
        if (expired(c)) {
            throw new ApiException("优惠券已过期");
        }
        return c;
    }

    private String receive(String uid, JSONObject c) {
        if (received(uid, c)) {
            throw new ApiException("您已领取过该优惠券");
        }
        JSONObject rc = new JSONObject();
        rc.put("user_uniqid", uid);
        rc.put("coupon_id", c.getString("coupon_id"));
        rc.put("used", "0");
        rc.put("order_id", "");
        db.insert("user_coupons", "received_id", rc);
        return "";
    }

    private boolean received(String uid, JSONObject c) {
        return !db.where("user_coupons", rc -> uid.equals(rc.getString("user_uniqid")) && c.getString("coupon_id").equals(rc.getString("coupon_id"))).isEmpty();
    }

    private List<JSONObject> usableCoupons(String uid) {
        return db.where("user_coupons", rc -> uid.equals(rc.getString("user_uniqid")) && "0".equals(rc.getString("used")) && !expired(coupon(rc)));
    }

    private JSONObject usableCoupon(String uid, String receivedId) {
        JSONObject rc = db.find("user_coupons", "received_id", receivedId);
        if (rc == null || !uid.equals(rc.getString("user_uniqid")) || !"0".equals(rc.getString("used")) || expired(coupon(rc))) {
            throw new ApiException("优惠券不可用");
        }
        return rc;
    }

    private JSONObject coupon(JSONObject received) {
        return db.find("coupons", "coupon_id", received.getString("coupon_id"));
    }

    private static boolean expired(JSONObject c) {
        return LocalDate.parse(c.getString("end_time")).isBefore(LocalDate.now());
    }

    private static boolean appliesTo(JSONObject coupon, JSONObject p) {
        return coupon.getString("product_id").isEmpty() ? !"100".equals(p.getString("product_type"))
                : coupon.getString("product_id").equals(p.getString("product_id"));
    }

    /** ClapCoupons; received is the user's row (received_id, used) or null. */
    private JSONObject couponView(JSONObject c, JSONObject received) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"coupon_id", "name", "discount", "discount_num", "coupon_price", "end_time", "colour",
                "detail", "use_condition", "is_product", "vip", "product_num"}) {
            v.put(key, c.get(key));
        }
        v.put("info", c.getString("use_condition"));
        v.put("level", c.getString("product_id").isEmpty() ? "全场" : "单品");
        v.put("received_id", received == null ? "" : received.getString("received_id"));
        v.put("is_use", received != null && "0".equals(received.getString("used")) && !expired(c) ? "0" : "1");
        if (!c.getString("product_id").isEmpty()) {
            JSONObject p = product(c.getString("product_id"));
            v.put("product_image", p.getString("product_image"));
            v.put("product_info", storeBean(p, null));
        }
        return v;
    }

    // ---------------------------------------------------------------- products as the beans read them

    private JSONObject product(String id) {
        return db.get("products", "product_id", id, "商品不存在");
    }

    private static JSONObject attr(JSONObject p, String name) {
        JSONArray attrs = p.getJSONArray("product_attr");
        for (int i = 0; attrs != null && i < attrs.size(); i++) {
            if (attrs.getJSONObject(i).getString("attr_name").equals(name)) {
                return attrs.getJSONObject(i);
            }
        }
        if (attrs != null && !attrs.isEmpty()) {
            return attrs.getJSONObject(0);
        }
        JSONObject none = new JSONObject();
        none.put("attr_name", "");
        none.put("lease_time", "");
        none.put("price", price(p, false));
        none.put("member_price", price(p, true));
        return none;
    }

    /** The product's price (or member price), else the one it displays. */
    private static float price(JSONObject p, boolean member) {
        String key = member ? "member_price" : "price";
        if (p.containsKey(key)) {
            return p.getFloatValue(key);
        }
        String shown = p.getString(member ? "display_member_price" : "display_price");
        return shown == null ? 0 : Float.parseFloat(shown);
    }

    /** ClapStoreBean: what the lists show. */
    private JSONObject storeBean(JSONObject p, String uid) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"product_id", "product_type", "product_name", "product_image", "star", "content", "put_off"}) {
            v.put(key, p.get(key));
        }
        v.put("display_price", money(price(p, false)).toPlainString());
        v.put("display_member_price", money(price(p, true)).toPlainString());
        v.put("period_validity_num", uid != null && bought(uid, p.getString("product_id")) && "2".equals(p.getString("product_type")) ? "1" : "");
        return v;
    }

    private JSONArray storeBeans(List<JSONObject> products, String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject p : products) {
            out.add(storeBean(p, uid));
        }
        return out;
    }

    /** ClapProduct: the details page. The course file is given to its buyers only. */
    private JSONObject product(JSONObject p, String uid) {
        JSONObject v = storeBean(p, uid);
        for (String key : new String[]{"product_descripiton", "image_info", "stock", "only_membership", "vip_document", "product_attr"}) {
            v.put(key, p.get(key));
        }
        v.put("price", price(p, false));
        v.put("member_price", price(p, true));
        StringBuilder lease = new StringBuilder();
        StringBuilder leaseMember = new StringBuilder();
        JSONArray attrs = p.getJSONArray("product_attr");
        for (int i = 0; attrs != null && i < attrs.size(); i++) {
            lease.append(i == 0 ? "" : ",").append(money(attrs.getJSONObject(i).getFloatValue("price")).toPlainString());
            leaseMember.append(i == 0 ? "" : ",").append(money(attrs.getJSONObject(i).getFloatValue("member_price")).toPlainString());
        }
        v.put("lease_price", lease.toString());
        v.put("lease_member_price", leaseMember.toString());
        String id = p.getString("product_id");
        v.put("product_like_count", db.where("product_likes", "product_id", id).size());
        v.put("collection_count", db.where("collections", "product_id", id).size());
        v.put("is_store", uid != null && !db.where("collections", c -> uid.equals(c.getString("user_uniqid")) && id.equals(c.getString("product_id"))).isEmpty() ? 1 : 0);
        int sold = 0;
        for (JSONObject o : db.where("orders", o -> o.getIntValue("order_type") > 0)) {
            for (JSONObject l : lines(o)) {
                sold += id.equals(l.getString("product_id")) ? l.getIntValue("product_num") : 0;
            }
        }
        v.put("sale_count", sold);
        boolean open = uid != null && (bought(uid, id) || isMember(uid) && "1".equals(p.getString("hundred")));
        v.put("path", open && !str(p, "path").isEmpty() ? s.fileUrl(str(p, "path")) : "");
        return v;
    }

    private JSONArray products(List<JSONObject> list, String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject p : list) {
            out.add(product(p, uid));
        }
        return out;
    }

    /** One product in a cart, settlement or order: unit price by style and membership. */
    private JSONObject item(JSONObject p, String style, int num, String uid) {
        JSONObject a = attr(p, style);
        JSONObject v = storeBean(p, uid);
        v.put("product_descripiton", p.getString("product_descripiton"));
        v.put("product_color", a.getString("attr_name"));
        v.put("specification_name", a.getString("attr_name"));
        v.put("lease_time", a.getString("lease_time"));
        v.put("product_num", num);
        v.put("stock", p.getIntValue("stock"));
        v.put("product_price", uid != null && isMember(uid) ? a.getFloatValue("member_price") : a.getFloatValue("price"));
        v.put("checked", false);
        return v;
    }

    // ---------------------------------------------------------------- users

    private static String uid(JSONObject user) {
        return user.getString("user_uniqid");
    }

    private static String uid(Req r) {
        JSONObject u = r.optUser();
        return u == null ? null : uid(u);
    }

    /** Paid orders only: an unpaid order gives nothing. */
    private boolean bought(String uid, String productId) {
        for (JSONObject o : db.where("orders", "user_uniqid", uid)) {
            if (o.getIntValue("order_type") > 0) {
                for (JSONObject l : lines(o)) {
                    if (productId.equals(l.getString("product_id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isMember(String uid) {
        for (JSONObject o : db.where("orders", "user_uniqid", uid)) {
            if (o.getIntValue("order_type") > 0 && "100".equals(o.getString("product_type"))) {
                return true;
            }
        }
        for (JSONObject rc : db.where("user_coupons", rc -> uid.equals(rc.getString("user_uniqid")) && "1".equals(rc.getString("used")))) {
            if (coupon(rc).getIntValue("vip") > 0) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject page(List<?> rows, int total, String key) {
        JSONObject out = new JSONObject();
        out.put(key, rows);
        out.put("limit", PAGE);
        out.put("count_page", Store.countPage(total, PAGE));
        return out;
    }

    private static BigDecimal money(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
