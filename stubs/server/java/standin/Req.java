// Backend stand-in (stubs/server): one request, its fields (JSON body, form or multipart) and files.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String path;
    public final JSONObject params;
    public final Map<String, byte[]> files = new HashMap<>();
    /** The path segments matched by "*" (clap-oss-ext2 routes). */
    public final List<String> vars = new ArrayList<>();
    final Store store;

    Req(String path, JSONObject params, Store store) {
        this.path = path;
        this.params = params;
        this.store = store;
    }

    public String str(String key) {
        String v = params.getString(key);
        return v == null ? "" : v.trim();
    }

    /** A field the app must send: an empty one is refused with msg. */
    public String need(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) {
            throw new ApiException(msg);
        }
        return v;
    }

    public int integer(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int page() {
        return Math.max(1, integer("page", 1));
    }

    /** The logged-in user that sent this request; returnCode 100 (log in again) when there is none. */
    public JSONObject user() {
        JSONObject u = optUser();
        if (u == null) {
            throw new ApiException(100, "请先登录");
        }
        return u;
    }

    /** The logged-in user, or null for a guest. */
    public JSONObject optUser() {
        String uid = str("user_uniqid");
        if (uid.isEmpty()) {
            return null;
        }
        JSONObject u = store.find("users", "user_uniqid", uid);
        return u != null && u.getBooleanValue("logged_in") ? u : null;
    }
}
