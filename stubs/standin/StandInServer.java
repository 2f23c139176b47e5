// Stand-in for the servers the app talks to (unit portal, push tokens, WeChat token and
// invoice, version check), on this machine, with the little data of data.json beside it.
// Start: java standin.StandInServer [port] (README); tests start it in-process.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private final JSONObject data;
    private final HttpServer server;
    public final String base;
    /** Push tokens received, each "token|brand|Authorization", and the deletions. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    public final List<String> deletions = new CopyOnWriteArrayList<>();
    /** WeChat tokens given, each with its ticket. */
    public final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    public StandInServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.base);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.startsWith("{")) q.putAll(form(body));
        String[] parts = path.split("/");
        try {
            if (path.equals("/app/getSchoolList")) {
                JSONArray units = new JSONArray();
                for (JSONObject u : list("units")) {
                    if (u.getString("code").equalsIgnoreCase(q.getOrDefault("authcode", ""))) {
                        JSONObject unit = new JSONObject();
                        unit.put("dwbh", u.getString("dwbh"));
                        unit.put("dwmc", u.getString("dwmc"));
                        unit.put("themebgcolor", u.getString("themebgcolor"));
                        unit.put("domain", base + "/u/" + u.getString("dwbh"));
                        units.add(unit);
                    }
                }
                send(ex, 200, json("data", units));
            } else if (path.matches("/u/\\w+/app/login")) {
                for (JSONObject a : list("accounts")) {
                    if (a.getString("dwbh").equals(parts[2]) && a.getString("account").equals(q.get("account"))
                            && a.getString("pwd").equals(q.get("pwd"))) {
                        JSONObject user = new JSONObject();
                        user.put("token", "t-" + a.getString("userId"));
                        user.put("userId", a.getString("userId"));
                        user.put("userName", a.getString("account"));
                        user.put("roleId", a.getString("roleId"));
                        user.put("pushtoken", "p-" + a.getString("userId"));
                        user.put("url", base + "/u/" + parts[2] + "/portal");
                        send(ex, 200, json("flg", "success", "data", user));
                        return;
                    }
                }
                send(ex, 200, json("flg", "error", "msg", "账号或密码错误"));
            } else if (path.matches("/u/\\w+/portal")) {
                send(ex, 200, "<html><body><h3>" + parts[2] + " 门户</h3><script>function responseSignOut(r){}</script></body></html>");
            } else if (path.equals("/empty")) {
                send(ex, 200, "");
            } else if (path.equals("/app/checkVersion")) {
                JSONObject v = data.getJSONObject("version");
                JSONObject d = new JSONObject();
                d.put("buildHaveNewVersion", newer(v.getString("buildVersion"), q.getOrDefault("buildVersion", "0")));
                d.put("buildVersion", v.getString("buildVersion"));
                d.put("buildUpdateDescription", v.getString("description"));
                d.put("downloadURL", base + "/files/hospital.apk");
                send(ex, 200, json("data", d));
            } else if (path.startsWith("/files/") && data.getJSONObject("files").containsKey(parts[2])) {
                send(ex, 200, data.getJSONObject("files").getString(parts[2]));
            } else if (path.equals("/user/updateAndroidDeviceToken")) {
                tokens.add(q.get("androidDeviceToken") + "|" + q.get("androidBrand") + "|" + ex.getRequestHeaders().getFirst("Authorization"));
                System.err.println("push token " + tokens.get(tokens.size() - 1));
                send(ex, 200, json("code", 200));
            } else if (path.equals("/user/deleteDeviceToken")) {
                deletions.add(ex.getRequestHeaders().getFirst("Authorization"));
                send(ex, 200, json("code", 200));
            } else if (path.equals("/appWeixinToken/weixinToken2")) {
                JSONObject req = JSON.parseObject(body);
                JSONObject param = JSON.parseObject(decrypt(req.getString("timestamp"), req.getString("param")));
                if (param == null || !"get".equals(param.getString("method"))) {
                    send(ex, 200, json("flg", "error", "result", "参数错误"));
                    return;
                }
                // The token and ticket are made up here from a random UUID and kept only in
                // wxTokens, so the invoice route below accepts only access tokens this same server
                // handed out. The real WeChat invoice lookup checks access tokens that WeChat
                // itself issues.
                String token = UUID.randomUUID().toString();
                wxTokens.put(token, "ticket-" + token.substring(0, 8));
                send(ex, 200, json("flg", "success", "token", token, "ticket", wxTokens.get(token)));
            } else if (path.equals("/card/invoice/reimburse/getinvoiceinfo")) {
                // Invoice details come from the fixed "invoices" table in data.json, keyed by
                // card_id. An unknown card gets the same 40001 reply as a bad token.
                JSONObject invoice = data.getJSONObject("invoices").getJSONObject(JSON.parseObject(body).getString("card_id"));
                if (!wxTokens.containsKey(q.get("access_token")) || invoice == null) {
                    send(ex, 200, json("errcode", 40001, "errmsg", "invalid credential or card"));
                    return;
                }
                JSONObject info = new JSONObject(invoice);
                info.put("errcode", 0);
                info.put("card_id", JSON.parseObject(body).getString("card_id"));
                send(ex, 200, info.toJSONString());
            } else {
                send(ex, 404, json("msg", "not found"));
            }
        } catch (Exception e) {
            send(ex, 400, json("msg", String.valueOf(e.getMessage())));
        }
    }

    /** The app's parameter encryption: AES with the MD5 of the timestamp as key, Base64 text. */
    static String decrypt(String timestamp, String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(timestamp.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static boolean newer(String server, String app) {
        String[] a = server.split("\\."), b = app.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private List<JSONObject> list(String key) {
        return data.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static String json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o.toJSONString();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
