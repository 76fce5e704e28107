// Backend stand-in (stubs/server): community: forum, topics, messages and news.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.function.Function;

class CommunityApi {
    private static final int LIMIT = 10;
    private final BackendServer s;
    private final Store db;

    CommunityApi(BackendServer s) {
        this.s = s;
        db = s.store;
        db.seed("community");
        forum();
        forumMine();
        topics();
        messagesAndNews();
    }

    // ------------------------------------------------------------------ forum

    private void forum() {
        s.on("/forum/forum_index", r -> {
            JSONObject out = forums("0", r.optUser());
            JSONArray ads = new JSONArray();
            for (JSONObject ad : db.all("forum_ads")) {
                JSONObject row = (JSONObject) ad.clone();
                row.put("product_image", url(ad.getString("product_image")));
                ads.add(row);
            }
            out.put("image_info", ads);
            return out;
        });
        s.on("/forum/forum_secondary", r -> forums(forum(r.str("forum_id")).getString("forum_id"), r.optUser()));
        s.on("/forum/forum_posting", r -> {
            String forumId = forum(r.str("forum_id")).getString("forum_id");
            List<JSONObject> top = new ArrayList<>();
            List<JSONObject> rest = new ArrayList<>();
            for (JSONObject p : newest(db.where("forum_postings", "forum_id", forumId), "posting_id")) {
                ("1".equals(p.getString("top")) ? top : rest).add(p);
            }
            // pinned posts head the first page only; the pages count the others
            JSONObject out = page(rest, r.page(), "forum_posting", this::postRow);
            out.put("forum_posting_top", r.page() == 1 ? rows(top, this::postRow) : new JSONArray());
            return out;
        });
        s.on("/forum/forum_posting_info", r -> {
            JSONObject p = posting(r.str("posting_id"));
            if (r.page() == 1) {
                p.put("read_count", p.getIntValue("read_count") + 1);
            }
            JSONObject info = postRow(p);
            info.put("content", p.getString("content"));
            info.put("like_count", likes("forum_likes", p, ""));
            JSONArray images = new JSONArray();
            for (Object name : images(p)) {
                JSONObject image = new JSONObject();
                image.put("image", url((String) name));
                images.add(image);
            }
            info.put("image_info", images);
            List<JSONObject> comments = db.where("forum_comments", "posting_id", p.getString("posting_id"));
            JSONObject out = page(comments, r.page(), "forum_comment", this::commentRow);
            out.put("forum_posting_info", info);
            return out;
        });
        s.on("/forum/add_comment_posting", r -> {
            JSONObject u = r.user();
            JSONObject p = posting(r.str("posting_id"));
            String content = r.need("content", "请输入内容");
            String replyTo = r.str("comment_id");
            if (!replyTo.isEmpty() && !p.getString("posting_id").equals(
                    db.get("forum_comments", "comment_id", replyTo, "评论不存在").getString("posting_id"))) {
                throw new ApiException("评论不存在");
            }
            int floor = 0;
            for (JSONObject c : db.where("forum_comments", "posting_id", p.getString("posting_id"))) {
                floor = Math.max(floor, c.getIntValue("floor"));
            }
            JSONObject c = new JSONObject();
            c.put("posting_id", p.getString("posting_id"));
            c.put("forum_id", p.getString("forum_id"));
            c.put("user_uniqid", u.getString("user_uniqid"));
            c.put("content", content);
            c.put("parent_id", replyTo.isEmpty() ? "0" : replyTo);
            c.put("floor", String.valueOf(floor + 1));
            c.put("created_time", now());
            db.insert("forum_comments", "comment_id", c);
            if (!p.getString("user_uniqid").equals(u.getString("user_uniqid"))) {
                JSONObject m = new JSONObject();
                m.put("user_uniqid", p.getString("user_uniqid"));
                m.put("forum_id", p.getString("forum_id"));
                m.put("posting_id", p.getString("posting_id"));
                m.put("posting_title", p.getString("title"));
                m.put("title", "您的帖子有新回复");
                m.put("content", u.getString("nick_name") + "：" + content);
                m.put("is_read", "1");
                m.put("created_time", now());
                db.insert("forum_messages", "message_id", m);
            }
            return "";
        });
        s.on("/forum/like_posting", r -> like("forum_likes", r.user(), posting(r.str("posting_id")), ""));
        s.on("/forum/like_comment", r -> {
            JSONObject c = db.get("forum_comments", "comment_id", r.str("comment_id"), "评论不存在");
            return like("forum_likes", r.user(), posting(c.getString("posting_id")), c.getString("comment_id"));
        });
        s.on("/forum/forum_report", r -> {
            JSONObject out = new JSONObject();
            out.put("data", db.all("forum_report_reasons"));
            return out;
        });
        s.on("/forum/add_forum_report", r -> {
            JSONObject u = r.user();
            String title = r.need("title", "请选择举报原因");
            String content = r.need("content", "请填写举报原因");
            String postingId = r.str("posting_id");
            String commentId = r.str("comment_id");
            if (postingId.isEmpty() && commentId.isEmpty()) {
                throw new ApiException("举报对象不存在");
            }
            if (!postingId.isEmpty()) {
                posting(postingId);
            }
            if (!commentId.isEmpty()) {
                db.get("forum_comments", "comment_id", commentId, "评论不存在");
            }
            JSONObject report = new JSONObject();
            report.put("user_uniqid", u.getString("user_uniqid"));
            report.put("posting_id", postingId);
            report.put("comment_id", commentId);
            report.put("title", title);
            report.put("content", content);
            report.put("created_time", now());
            db.insert("forum_reports", "id", report);
            return "";
        });
        s.on("/forum/add_posting", r -> {
            JSONObject u = r.user();
            String title = r.need("title", "请输入标题");
            String content = r.need("content", "请输入帖子内容");
            JSONObject forum = forum(r.str("forum_id"));
            if ("1".equals(forum.getString("forum_type"))) {
                throw new ApiException("请选择版块");
            }
            JSONObject p = new JSONObject();
            p.put("forum_id", forum.getString("forum_id"));
            p.put("user_uniqid", u.getString("user_uniqid"));
            p.put("title", title);
            p.put("content", content);
            p.put("top", "0");
            p.put("essence", "0");
            p.put("status", "1");
            p.put("read_count", 0);
            p.put("updated_time", now());
            db.insert("forum_postings", "posting_id", p);
            p.put("images", saveImages(r, p.getString("posting_id"), new JSONArray()));
            JSONObject out = new JSONObject();
            out.put("posting_id", p.getString("posting_id"));
            return out;
        });
        s.on("/forum/upload", r -> {
            JSONObject p = own(r.user(), posting(r.str("posting_id")), "只能修改自己的帖子");
            p.put("images", saveImages(r, p.getString("posting_id"), images(p)));
            JSONObject out = new JSONObject();
            out.put("image_info", postRow(p).get("image_info"));
            return out;
        });
        s.on("/forum/search_posting", r -> {
            String text = r.need("title", "请输入搜索内容");
            String forumId = r.str("forum_id");
            List<JSONObject> found = db.where("forum_postings", p -> (forumId.isEmpty() || forumId.equals(p.getString("forum_id")))
                    && (p.getString("title").contains(text) || p.getString("content").contains(text)));
            return page(newest(found, "posting_id"), r.page(), "forum_posting", this::postRow);
        });
    }

    /** The user's own posts and replies, and the forum messages sent to the user. */
    private void forumMine() {
        s.on("/forum/forum_my_posting", r -> {
            String uid = r.user().getString("user_uniqid");
            return page(newest(db.where("forum_postings", "user_uniqid", uid), "posting_id"), r.page(), "data", this::postRow);
        });
        s.on("/forum/forum_posting_delete", r -> {
            JSONObject p = own(r.user(), posting(r.str("posting_id")), "只能删除自己的帖子");
            String id = p.getString("posting_id");
            db.delete("forum_postings", row -> id.equals(row.getString("posting_id")));
            db.delete("forum_comments", row -> id.equals(row.getString("posting_id")));
            db.delete("forum_likes", row -> id.equals(row.getString("posting_id")));
            return "";
        });
        s.on("/forum/forum_my_reply", r -> {
            String uid = r.user().getString("user_uniqid");
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject c : newest(db.where("forum_comments", "user_uniqid", uid), "comment_id")) {
                JSONObject p = db.find("forum_postings", "posting_id", c.getString("posting_id"));
                if (p != null && !posts.contains(p)) {
                    posts.add(p);
                }
            }
            return page(posts, r.page(), "data", this::postRow);
        });
        s.on("/forum/message_index", r -> forums("0", r.user()));
        s.on("/forum/message_secondary", r -> forums(forum(r.str("forum_id")).getString("forum_id"), r.user()));
        s.on("/forum/message_center_list", r -> {
            String uid = r.user().getString("user_uniqid");
            return page(newest(db.where("forum_messages", "user_uniqid", uid), "message_id"), r.page(), "data", this::messageRow);
        });
        s.on("/forum/message_center_info", r -> {
            JSONObject u = r.user();
            JSONObject m = db.get("forum_messages", "message_id", r.str("message_id"), "消息不存在");
            if (!u.getString("user_uniqid").equals(m.getString("user_uniqid"))) {
                throw new ApiException("消息不存在");
            }
            m.put("is_read", "0");
            JSONObject out = new JSONObject();
            out.put("data", messageRow(m));
            return out;
        });
    }

    /** forum_data: the forums under parent; is_read "1" where the user has unread messages. */
    private JSONObject forums(String parent, JSONObject user) {
        List<JSONObject> rows = db.where("forums", "parent_id", parent);
        rows.sort(Comparator.comparingInt(f -> f.getIntValue("sort")));
        JSONArray data = new JSONArray();
        for (JSONObject f : rows) {
            JSONObject row = (JSONObject) f.clone();
            row.put("icon", url(f.getString("icon")));
            String id = f.getString("forum_id");
            boolean unread = user != null && !db.where("forum_messages", m -> "1".equals(m.getString("is_read"))
                    && user.getString("user_uniqid").equals(m.getString("user_uniqid"))
                    && (id.equals(m.getString("forum_id")) || id.equals(forumParent(m.getString("forum_id"))))).isEmpty();
            row.put("is_read", unread ? "1" : "0");
            data.add(row);
        }
        JSONObject out = new JSONObject();
        out.put("forum_data", data);
        return out;
    }

    private String forumParent(String forumId) {
        JSONObject f = db.find("forums", "forum_id", forumId);
        return f == null ? "" : f.getString("parent_id");
    }

    private JSONObject forum(String id) {
        return db.get("forums", "forum_id", id, "版块不存在");
    }

    private JSONObject posting(String id) {
        return db.get("forum_postings", "posting_id", id, "帖子不存在");
    }

    /** A row of the post lists (ClapForumList). */
    private JSONObject postRow(JSONObject p) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"posting_id", "forum_id", "user_uniqid", "title", "top", "essence", "updated_time", "status"}) {
            row.put(key, p.getString(key));
        }
        row.put("status_name", "1".equals(p.getString("status")) ? "已发布" : "审核中");
        author(row, p.getString("user_uniqid"));
        row.put("read_count", String.valueOf(p.getIntValue("read_count")));
        row.put("comment_count", String.valueOf(db.where("forum_comments", "posting_id", p.getString("posting_id")).size()));
        JSONArray images = new JSONArray();
        for (Object name : images(p)) {
            images.add(url((String) name));
        }
        row.put("image_info", images);
        return row;
    }

    /** A floor of a post (ForumCommentBean); quote is the comment it answers. */
    private JSONObject commentRow(JSONObject c) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"comment_id", "posting_id", "content", "created_time", "floor"}) {
            row.put(key, c.getString(key));
        }
        author(row, c.getString("user_uniqid"));
        row.put("like_count", db.where("forum_likes", "comment_id", c.getString("comment_id")).size());
        JSONObject quoted = db.find("forum_comments", "comment_id", c.getString("parent_id"));
        if (quoted != null) {
            row.put("reply_nick_name", nickName(quoted.getString("user_uniqid")));
            row.put("quote", quoted.getString("content"));
        }
        return row;
    }

    /** A forum message (ClapForumMyMessage); delete "1" once the post is gone. */
    private JSONObject messageRow(JSONObject m) {
        JSONObject row = (JSONObject) m.clone();
        JSONObject p = db.find("forum_postings", "posting_id", m.getString("posting_id"));
        row.put("delete", p == null ? "1" : "0");
        row.put("top", p == null ? "0" : p.getString("top"));
        row.put("essence", p == null ? "0" : p.getString("essence"));
        JSONObject f = db.find("forums", "forum_id", m.getString("forum_id"));
        row.put("icon", f == null ? "" : url(f.getString("icon")));
        return row;
    }

    // ------------------------------------------------------------------ topics

    private void topics() {
        s.on("/topic/topic_list", r -> {
            JSONObject u = r.optUser();
            List<JSONObject> topics = db.all("topics");
            topics.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("sort")).thenComparingInt(t -> t.getIntValue("topic_id")));
            JSONObject out = new JSONObject();
            out.put("topic_data", rows(topics, t -> topicRow(t, u)));
            return out;
        });
        s.on("/topic/topic_post_list", r -> {
            JSONObject u = r.optUser();
            JSONObject topic = db.get("topics", "topic_id", r.str("topic_id"), "话题不存在");
            String label = r.str("topic_label_id");
            List<JSONObject> posts = db.where("topic_posts", p -> topic.getString("topic_id").equals(p.getString("topic_id"))
                    && (label.isEmpty() || "0".equals(label) || label.equals(p.getString("topic_label_id"))));
            JSONObject out = page(newest(posts, "topic_posting_id"), r.page(), "data_posting", p -> topicPostRow(p, u));
            out.put("data_topic", topicRow(topic, u));
            JSONArray labels = new JSONArray();
            JSONObject all = new JSONObject();
            all.put("topic_label_id", "0");
            all.put("title", "全部");
            labels.add(all);
            labels.addAll(db.where("topic_labels", "topic_id", topic.getString("topic_id")));
            out.put("data_label", labels);
            return out;
        });
        s.on("/topic/topic_posting_info", r -> {
            JSONObject u = r.optUser();
            JSONObject p = topicPosting(r.str("topic_posting_id"));
            if (r.page() == 1) {
                p.put("read_count", p.getIntValue("read_count") + 1);
            }
            String id = p.getString("topic_posting_id");
            List<JSONObject> floors = db.where("topic_comments", c -> id.equals(c.getString("topic_posting_id"))
                    && "0".equals(c.getString("parent_id")));
            JSONObject out = page(floors, r.page(), "data_comment", c -> topicCommentRow(c, u));
            out.put("topic_posting_info", topicPostRow(p, u));
            return out;
        });
        s.on("/topic/like_topic_posting", r -> like("topic_likes", r.user(), topicPosting(r.str("topic_posting_id")), ""));
        s.on("/topic/add_comment_posting", r -> {
            JSONObject u = r.user();
            JSONObject p = topicPosting(r.str("topic_posting_id"));
            String content = r.need("content", "请输入内容");
            String parent = "0";
            if (!r.str("comment_id").isEmpty()) {
                JSONObject c = db.get("topic_comments", "comment_id", r.str("comment_id"), "评论不存在");
                if (!p.getString("topic_posting_id").equals(c.getString("topic_posting_id"))) {
                    throw new ApiException("评论不存在");
                }
                // a reply hangs under the floor it answers
                parent = "0".equals(c.getString("parent_id")) ? c.getString("comment_id") : c.getString("parent_id");
            }
            JSONObject c = new JSONObject();
            c.put("topic_posting_id", p.getString("topic_posting_id"));
            c.put("user_uniqid", u.getString("user_uniqid"));
            c.put("content", content);
            c.put("parent_id", parent);
            c.put("time", now());
            db.insert("topic_comments", "comment_id", c);
            return "";
        });
        s.on("/topic/del_comment", r -> {
            JSONObject c = db.get("topic_comments", "comment_id", r.need("comment_id", "评论不存在"), "评论不存在");
            own(r.user(), c, "只能删除自己的评论");
            String id = c.getString("comment_id");
            db.delete("topic_comments", row -> id.equals(row.getString("comment_id")) || id.equals(row.getString("parent_id")));
            return "";
        });
        s.on("/user/my_reply", r -> {
            JSONObject u = r.user();
            List<JSONObject> posts = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject c : newest(db.where("topic_comments", "user_uniqid", u.getString("user_uniqid")), "comment_id")) {
                JSONObject p = db.find("topic_posts", "topic_posting_id", c.getString("topic_posting_id"));
                if (p != null && !seen.contains(p.getString("topic_posting_id"))) {
                    seen.add(p.getString("topic_posting_id"));
                    JSONObject row = topicPostRow(p, u);
                    row.put("comment", c.getString("content"));
                    posts.add(row);
                }
            }
            return page(posts, r.page(), "data", row -> row);
        });
    }

    private JSONObject topicPosting(String id) {
        return db.get("topic_posts", "topic_posting_id", id, "帖子不存在");
    }

    /** A topic (ClapTopic): is_track "1" when the user follows it (table topic_tracks). */
    private JSONObject topicRow(JSONObject t, JSONObject user) {
        JSONObject row = (JSONObject) t.clone();
        row.put("icon", url(t.getString("icon")));
        row.put("is_track", user != null && !db.where("topic_tracks", k -> t.getString("topic_id").equals(k.getString("topic_id"))
                && user.getString("user_uniqid").equals(k.getString("user_uniqid"))).isEmpty() ? "1" : "0");
        return row;
    }

    /** A topic post (ClapTopic): counts and the user's like computed. */
    private JSONObject topicPostRow(JSONObject p, JSONObject user) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"topic_posting_id", "topic_id", "topic_label_id", "user_uniqid", "title", "content", "created_time"}) {
            row.put(key, p.getString(key));
        }
        row.put("time", p.getString("created_time"));
        author(row, p.getString("user_uniqid"));
        JSONObject topic = db.find("topics", "topic_id", p.getString("topic_id"));
        row.put("topic_title", topic == null ? "" : topic.getString("title"));
        JSONObject label = db.find("topic_labels", "topic_label_id", p.getString("topic_label_id"));
        row.put("label_title", label == null ? "" : label.getString("title"));
        String id = p.getString("topic_posting_id");
        row.put("like_count", likes("topic_likes", p, ""));
        row.put("is_like", user != null && !db.where("topic_likes", k -> id.equals(k.getString("topic_posting_id"))
                && user.getString("user_uniqid").equals(k.getString("user_uniqid"))).isEmpty() ? "1" : "0");
        row.put("comment_count", String.valueOf(db.where("topic_comments", "topic_posting_id", id).size()));
        row.put("read_count", String.valueOf(p.getIntValue("read_count")));
        JSONArray images = new JSONArray();
        for (Object name : images(p)) {
            JSONObject image = new JSONObject();
            image.put("image", url((String) name));
            image.put("w", 4);
            image.put("h", 3);
            images.add(image);
        }
        row.put("image_info", images);
        row.put("video_path", url(p.getString("video_path")));
        return row;
    }

    /** A floor of a topic post (TopicComment) with the replies under it; delete "1" on the user's own. */
    private JSONObject topicCommentRow(JSONObject c, JSONObject user) {
        JSONObject row = topicReply(c, user);
        row.put("topic_posting_id", c.getString("topic_posting_id"));
        row.put("icon", url(icon(c.getString("user_uniqid"))));
        row.put("time", c.getString("time"));
        row.put("like_count", "0");
        JSONArray replies = new JSONArray();
        for (JSONObject reply : db.where("topic_comments", "parent_id", c.getString("comment_id"))) {
            replies.add(topicReply(reply, user));
        }
        row.put("reference_data", replies);
        return row;
    }

    private JSONObject topicReply(JSONObject c, JSONObject user) {
        JSONObject row = new JSONObject();
        row.put("comment_id", c.getString("comment_id"));
        row.put("nick_name", nickName(c.getString("user_uniqid")));
        row.put("content", c.getString("content"));
        row.put("delete", user != null && user.getString("user_uniqid").equals(c.getString("user_uniqid")) ? "1" : "0");
        return row;
    }

    // ------------------------------------------------------------------ messages and news

    private void messagesAndNews() {
        s.on("/user/msg_list", r -> {
            JSONObject u = r.optUser();
            List<JSONObject> mine = db.where("messages", m -> visible(m, u));
            return page(newest(mine, "id"), r.page(), "messages_list", m -> {
                JSONObject row = (JSONObject) m.clone();
                row.remove("content");
                return row;
            });
        });
        s.on("/user/msg_info", r -> {
            JSONObject u = r.optUser();
            JSONObject m = db.get("messages", "id", r.str("id"), "消息不存在");
            if (!visible(m, u)) {
                throw new ApiException("消息不存在");
            }
            JSONObject row = (JSONObject) m.clone();
            if (u != null) {
                JSONObject read = new JSONObject();
                read.put("msg_id", m.getString("id"));
                read.put("user_uniqid", u.getString("user_uniqid"));
                read.put("time", now());
                db.insert("message_reads", "id", read);
                row.put("last_click_time", read.getString("time"));
            }
            JSONObject out = new JSONObject();
            out.put("msg_info", row);
            return out;
        });
        s.on("/user/news_list", r -> page(newest(db.all("news"), "id"), r.page(), "news_list", n -> n));
        s.on("/user/news_info", r -> {
            JSONObject out = new JSONObject();
            out.put("news_info", db.get("news", "id", r.str("tip_id"), "资讯不存在"));
            return out;
        });
    }

    /** A message with no user_uniqid goes to everyone. */
    private static boolean visible(JSONObject m, JSONObject user) {
        String to = m.getString("user_uniqid");
        return to == null || to.isEmpty() || user != null && to.equals(user.getString("user_uniqid"));
    }

    // ------------------------------------------------------------------ shared

    /** One like per user on a post (commentId "") or on a comment of it. */
    private Object like(String table, JSONObject u, JSONObject post, String commentId) {
        String idKey = table.startsWith("topic") ? "topic_posting_id" : "posting_id";
        String postId = post.getString(idKey);
        String uid = u.getString("user_uniqid");
        if (!db.where(table, k -> postId.equals(k.getString(idKey)) && uid.equals(k.getString("user_uniqid"))
                && commentId.equals(k.getString("comment_id"))).isEmpty()) {
            throw new ApiException("您已经赞过了");
        }
        JSONObject like = new JSONObject();
        like.put(idKey, postId);
        like.put("comment_id", commentId);
        like.put("user_uniqid", uid);
        db.insert(table, "id", like);
        return "";
    }

    private int likes(String table, JSONObject post, String commentId) {
        String idKey = table.startsWith("topic") ? "topic_posting_id" : "posting_id";
        return db.where(table, k -> post.getString(idKey).equals(k.getString(idKey)) && commentId.equals(k.getString("comment_id"))).size();
    }

    private static JSONObject own(JSONObject u, JSONObject row, String msg) {
        if (!u.getString("user_uniqid").equals(row.getString("user_uniqid"))) {
            throw new ApiException(msg);
        }
        return row;
    }

    /** Keeps the uploaded image[] files under new names, after the ones the post has. */
    private JSONArray saveImages(Req r, String postingId, JSONArray names) {
        for (String key : new TreeMap<>(r.files).keySet()) {
            if (key.startsWith("image[]")) {
                String name = "forum_" + postingId + "_" + names.size() + ".jpg";
                s.files.put(name, r.files.get(key));
                names.add(name);
            }
        }
        return names;
    }

    private static JSONArray images(JSONObject row) {
        JSONArray names = row.getJSONArray("images");
        return names == null ? new JSONArray() : names;
    }

    private void author(JSONObject row, String uid) {
        row.put("nick_name", nickName(uid));
        row.put("icon", url(icon(uid)));
    }

    private String nickName(String uid) {
        JSONObject u = db.find("users", "user_uniqid", uid);
        return u == null ? "" : u.getString("nick_name");
    }

    private String icon(String uid) {
        JSONObject u = db.find("users", "user_uniqid", uid);
        return u == null ? "" : u.getString("icon");
    }

    /** The app shows images from the address as given (UrlBase_img is empty). */
    private String url(String name) {
        return name == null || name.isEmpty() ? "" : s.fileUrl(name);
    }

    private static List<JSONObject> newest(List<JSONObject> rows, String idKey) {
        rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue(idKey)).reversed());
        return rows;
    }

    private static JSONArray rows(List<JSONObject> rows, Function<JSONObject, JSONObject> row) {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.add(row.apply(r));
        }
        return out;
    }

    /** One page (LIMIT rows) under key, with count_page and limit. */
    private static JSONObject page(List<JSONObject> rows, int page, String key, Function<JSONObject, JSONObject> row) {
        JSONObject out = new JSONObject();
        out.put(key, rows(Store.page(rows, page, LIMIT), row));
        out.put("count_page", Store.countPage(rows.size(), LIMIT));
        out.put("limit", LIMIT);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
