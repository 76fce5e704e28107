// Backend stand-in (stubs/server): the app's two backends, which can't be had, on one loopback
// HTTP server: the service.example API (/thinkphp5/public/index..., replies signed for
// ClapApiAction) and the clap-oss-ext2 API of com.xy.ara. Replies are computed from seed.json and
// from what the app has sent.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xy.ara.data.constvalue.ConstStr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    public static final String API_ROOT = "/thinkphp5/public/index";
    public static final String ARA_ROOT = "/clap-oss-ext2";
    public static final String FILES = "/files/";

    /** One endpoint: returns the "result" of a successful reply, or throws ApiException. */
    public interface Api {
        Object call(Req req);
    }

    public final Store store;
    private final HttpServer http;
    private final PrivateKey signKey;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<Pattern, Api> araRoutes = new LinkedHashMap<>();
    /** Files the app uploaded or may download, by name (served under /files/). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The last code "sent" to each mobile number, as an SMS gateway would deliver it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        store = new Store();
        signKey = loadKey();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        new AccountApi(this);
        new HomeApi(this);
        new ShopApi(this);
        new KidsApi(this);
        new AraApi(this);
        new TeacherApi(this);
        new CommunityApi(this);
        new LiveApi(this);
        new MeApi(this);
    }

    /** Starts on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** e.g. http://127.0.0.1:4711 */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Api api) {
        routes.put(path, api);
    }

    /** An endpoint of the clap-oss-ext2 API; each "*" of the pattern is one path segment, in req.vars. */
    public void onAra(String pattern, Api api) {
        araRoutes.put(Pattern.compile(Pattern.quote(pattern).replace("*", "\\E([^/]+)\\Q")), api);
    }

    /** Where the app finds a file this server keeps. */
    public String fileUrl(String name) {
        return address() + FILES + name;
    }

    private static PrivateKey loadKey() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/rsa_private_key.txt")) {
            byte[] der = Base64.getMimeDecoder().decode(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IOException("rsa_private_key.txt", e);
        }
    }

    private String rsa(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, signKey);
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith(FILES)) {
                byte[] data = files.get(path.substring(FILES.length()));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JSONObject params = new JSONObject();
            params.putAll(query);
            Req req;
            if (path.startsWith(API_ROOT)) {
                String api = path.substring(API_ROOT.length());
                if (api.equals("/api/total_interface")) {
                    api = query.getOrDefault("url", "").replaceFirst("^/index", "");
                    params.remove("url");
                }
                req = new Req(api, params, store);
                parseBody(req, type, body);
                send(ex, 200, reply(req).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(ARA_ROOT)) {
                req = new Req(path.substring(ARA_ROOT.length()), params, store);
                parseBody(req, type, body);
                send(ex, 200, araReply(req).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String reply(Req req) {
        JSONObject out = new JSONObject(true);
        try {
            Api api = routes.get(req.path);
            if (api == null) {
                throw new ApiException(404, "接口不存在: " + req.path);
            }
            checkSign(req);
            Object result = api.call(req);
            out.put("returnCode", 0);
            out.put("returnMsg", "成功");
            out.put("result", result == null ? "" : result);
        } catch (ApiException e) {
            out.put("returnCode", e.code);
            out.put("returnMsg", e.getMessage());
            out.put("result", e.result == null ? "" : e.result);
        }
        long time = System.currentTimeMillis() / 1000;
        out.put("time", String.valueOf(time));
        try {
            out.put("sign", rsa(Cipher.ENCRYPT_MODE, "clap-" + time));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** clap-oss-ext2: the form field data holds the request's JSON, AES-encrypted (or plain); replies are not signed. */
    private String araReply(Req req) {
        JSONObject out = new JSONObject(true);
        try {
            String data = req.str("data");
            if (!data.isEmpty()) {
                req.params.putAll(JSON.parseObject(data.startsWith("{") ? data : aes(data)));
            }
            Api api = null;
            for (Map.Entry<Pattern, Api> route : araRoutes.entrySet()) {
                Matcher m = route.getKey().matcher(req.path);
                if (m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        req.vars.add(m.group(i));
                    }
                    api = route.getValue();
                    break;
                }
            }
            if (api == null) {
                throw new ApiException(404, "接口不存在: " + req.path);
            }
            Object result = api.call(req);
            out.put("returnCode", 0);
            out.put("returnMsg", "成功");
            out.put("result", result == null ? "" : result);
        } catch (ApiException e) {
            out.put("returnCode", e.code);
            out.put("returnMsg", e.getMessage());
        }
        return JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String aes(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ConstStr.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiException("数据解密失败");
        }
    }

    /** A request carrying sign/sign_time must have been signed with this server's key. */
    private void checkSign(Req req) {
        String sign = req.str("sign");
        if (sign.isEmpty()) {
            return;
        }
        String text;
        try {
            text = rsa(Cipher.DECRYPT_MODE, sign);
        } catch (Exception e) {
            text = "";
        }
        if (!text.equals("clap-" + req.str("sign_time"))) {
            throw new ApiException("签名错误");
        }
    }

    private static void parseBody(Req req, String type, byte[] body) {
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            req.params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, req.params, req.files);
        } else {
            req.params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", data.length > 0 && data[0] == '{'
                ? "application/json; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Minimal multipart/form-data reader: text parts become fields, parts with a filename become files. */
    static final class Multipart {
        static void parse(String type, byte[] body, JSONObject fields, Map<String, byte[]> files) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) {
                    // several files under one name (image[]) are kept as name, name1, name2...
                    String key = name;
                    for (int n = 1; files.containsKey(key); n++) {
                        key = name + n;
                    }
                    files.put(key, data);
                } else if (name != null) {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}
