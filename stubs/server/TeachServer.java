// Stand-in for the app's backend (the TeachService routes): HTTP on 127.0.0.1, and HTTPS on the same port (a self-signed
// certificate made with the JDK's keytool), JSON body in, HttpResult envelope out.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TeachServer {

    interface Route {
        Object run(Req q);
    }

    /** An answer with an error code (the screens branch on these codes). */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Req {
        final JsonObject b;
        final String token;

        Req(JsonObject b, String token) {
            this.b = b;
            this.token = token;
        }

        String s(String k) {
            JsonElement e = b.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("-5", "缺少参数: " + k);
            return v;
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (Exception e) {
                return d;
            }
        }

        JsonObject viewer() {
            String id = token == null ? null : tokens.get(token);
            return id == null ? null : people.get(id);
        }

        JsonObject user() {
            JsonObject u = viewer();
            if (u == null) throw new Fail("4", "请先登录");
            return u;
        }
    }

    static final Gson gson = new Gson();
    static final Random rnd = new Random();
    static final Map<String, Route> routes = new HashMap<>();
    static final Map<String, JsonObject> people = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>(), pngs = new HashMap<>();
    static final Set<String> praises = new HashSet<>();
    static final List<JsonObject> comments = new ArrayList<>(), tweets = new ArrayList<>(), topics = new ArrayList<>(),
            messages = new ArrayList<>(), orders = new ArrayList<>(), teamUps = new ArrayList<>(), growth = new ArrayList<>(),
            feedback = new ArrayList<>();
    static final AtomicInteger ids = new AtomicInteger(10000), userIds = new AtomicInteger(2001);
    static HttpServer http, https;
    static ServerSocket front;
    static Path keyStore;
    public static final String KEY_PASS = "teach-stand-in";
    static String base;
    static JsonObject db;
    static volatile String lastCode, lastPhone;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[TeachServer] listening on " + base);
    }

    /** Starts the server on 127.0.0.1:port with fresh state. */
    public static synchronized void start(int port) throws IOException {
        // Each start() wipes every account, token, verification code, upload, praise, comment,
        // post, order and feedback entry held in memory and rebuilds accounts, posts and topics
        // from data.json, with ids back at 10000 and user ids at 2001. Nothing survives a restart,
        // unlike the real backend, which keeps its users and orders.
        stop();
        base = "http://127.0.0.1:" + port + "/";
        db = new JsonParser().parse(readData().replace("{base}", base)).getAsJsonObject();
        for (Map<?, ?> m : new Map<?, ?>[]{people, tokens, codes, files}) m.clear();
        praises.clear();
        for (List<JsonObject> l : new List[]{comments, tweets, topics, messages, orders, teamUps, growth, feedback}) l.clear();
        for (JsonObject u : list("users")) people.put(str(u, "id"), u.deepCopy());
        for (JsonObject t : list("tweets")) tweets.add(t.deepCopy());
        for (JsonObject t : list("topics")) topics.add(t.deepCopy());
        lastCode = lastPhone = null;
        ids.set(10000);
        userIds.set(2001);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", TeachServer::handle);
        http.start();
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tls.createContext("/", TeachServer::handle);
        tls.start();
        https = tls;
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress("127.0.0.1", port));
        ServerSocket listening = front;
        daemon(() -> {
            try {
                while (true) {
                    Socket client = listening.accept();
                    daemon(() -> route(client));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    public static synchronized void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
        }
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        front = null;
        http = https = null;
    }

    static void daemon(Runnable work) {
        Thread thread = new Thread(work, "TeachServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Hands a connection on the port to the HTTPS server when it opens with a TLS handshake (0x16), else to the HTTP one. */
    static void route(Socket client) {
        try (Socket c = client) {
            PushbackInputStream in = new PushbackInputStream(c.getInputStream());
            int first = in.read();
            HttpServer to = first == 0x16 ? https : http;
            if (first < 0 || to == null) return;
            in.unread(first);
            try (Socket server = new Socket("127.0.0.1", to.getAddress().getPort())) {
                daemon(() -> pipe(in, server));
                pipe(server.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the client or a stopped server closed the connection
        }
    }

    static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.read(buffer)) > 0; ) to.getOutputStream().write(buffer, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed
        }
    }

    /** A TLS context with the stand-in's certificate. */
    static SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(keyStore())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASS.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_PASS.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The stand-in's key store (PKCS12, password KEY_PASS): a self-signed certificate for 127.0.0.1, made once with keytool. */
    public static synchronized Path keyStore() throws IOException {
        if (keyStore != null) return keyStore;
        Path file = Files.createTempDirectory("teach-tls").resolve("server.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-alias", "teach", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", KEY_PASS)
                .redirectErrorStream(true).start();
        byte[] said = readAll(keytool.getInputStream());
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + new String(said, StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return keyStore = file;
    }

    /** The last SMS code 'sent' by verificationCode (null before any). */
    public static String lastCode() {
        return lastCode;
    }

    /** The phone number the last SMS code was sent to. */
    public static String lastPhone() {
        return lastPhone;
    }

    /** The feedback and reports users sent, as kept. */
    public static List<JsonObject> feedback() {
        return feedback;
    }

    static String readData() throws IOException {
        File f = new File(System.getProperty("teach.data", "stubs/server/data.json"));
        if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = TeachServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json not found (set -Dteach.data=<path>)");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", ""), method = x.getRequestMethod();
            byte[] body = readAll(x.getRequestBody());
            if (path.startsWith("img/")) {
                send(x, 200, "image/png", png(path));
            } else if (path.startsWith("oss/")) {
                if (method.equals("PUT") || method.equals("POST")) {
                    files.put(path, body);
                    send(x, 200, "text/plain", new byte[0]);
                } else if (files.containsKey(path)) {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(x, 200, type == null ? "application/octet-stream" : type, files.get(path));
                } else {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("media/app.apk")) {
                // the update file data.json names: the stand-in's own bytes (nothing installs it here)
                try (InputStream in = TeachServer.class.getResourceAsStream("TeachServer.class")) {
                    send(x, 200, "application/vnd.android.package-archive", readAll(in));
                }
            } else if (path.startsWith("share/")) {
                // Share links only echo their own path in a bare HTML page rather than showing the
                // shared item.
                send(x, 200, "text/html;charset=UTF-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (!routes.containsKey(path)) {
                answer(x, 404, "-404", "没有这个接口: " + path, null);
            } else {
                JsonObject in = new JsonObject();
                try {
                    JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) in = e.getAsJsonObject();
                } catch (Exception ignored) {
                }
                String auth = x.getRequestHeaders().getFirst("Authorization");
                Object out;
                try {
                    out = routes.get(path).run(new Req(in, auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null));
                } catch (Fail f) {
                    answer(x, 200, f.code, f.getMessage(), null);
                    return;
                }
                answer(x, 200, "0", "成功", out == null ? null : out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer(x, 500, "-500", String.valueOf(e), null);
        }
    }

    static void answer(HttpExchange x, int status, String code, String message, JsonElement data) throws IOException {
        JsonObject o = o("code", code, "message", message);
        if (data != null) {
            o.add("data", data);
            o.add("result", data);
        }
        send(x, status, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small one-colour PNG, the colour taken from the name. */
    static byte[] png(String name) throws IOException {
        byte[] p = pngs.get(name);
        if (p == null) {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int c = (name.hashCode() | 0x808080) & 0xFFFFFF;
            for (int y = 0; y < 32; y++) for (int xx = 0; xx < 32; xx++) img.setRGB(xx, y, c);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(name, p = out.toByteArray());
        }
        return p;
    }

    // ---- helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (p.test(o)) r.add(o);
        return r;
    }

    static JsonObject find(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (str(o, "id").equals(id)) return o;
        return null;
    }

    static JsonObject need(List<JsonObject> l, String id) {
        JsonObject o = id == null ? null : find(l, id);
        if (o == null) throw new Fail("-1", "内容不存在");
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return o.get(k).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonArray jarr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject jobj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    static JsonObject page(List<? extends JsonElement> all, Req q) {
        int page = Math.max(1, q.i("page", 1)), rows = Math.max(1, q.i("rows", 10));
        JsonArray l = new JsonArray();
        for (long i = (long) (page - 1) * rows; i < Math.min(all.size(), (long) page * rows); i++) l.add(all.get((int) i));
        return o("count", all.size(), "list", l);
    }

    static String day(long t, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(t));
    }

    static String today() {
        return day(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    static long dayStart(long t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day(t, "yyyy-MM-dd")).getTime();
        } catch (Exception e) {
            return t;
        }
    }

    static boolean matches(JsonObject o, String kw) {
        return kw == null || (str(o, "title") + str(o, "subtitle") + str(o, "text") + str(o, "topicName") + str(o, "description")).contains(kw);
    }

    static Route on(String path, Route r) {
        routes.put(path, r);
        return r;
    }

    // ---- users ----

    static JsonObject register(String phone, String nick) {
        int id = userIds.getAndIncrement();
        String name = nick != null && !nick.isEmpty() ? nick : "用户" + (phone == null ? id : phone.substring(Math.max(0, phone.length() - 4)));
        JsonObject u = o("id", id, "familyId", id, "nickName", name, "phone", phone, "imageUrl", base + "img/avatar" + id + ".png",
                "registerDate", System.currentTimeMillis(), "hasVip", 0, "hasVipExpiration", -1, "payPassword", 0, "planStatus", 0, "planId", 0,
                "appBabyVO", o("id", id, "familyId", id, "babyName", "宝宝", "gender", "男"),
                "mmUserWalletVO", o("id", id, "userId", id, "balance", 0), "_points", 0, "_balance", 0, "_invite", "T" + id);
        people.put(String.valueOf(id), u);
        return u;
    }

    static JsonObject byPhone(String phone) {
        for (JsonObject u : people.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    static final String[] THIRD = {"", "wechat", "qq", "weibo"};

    static String third(String type) {
        try {
            return THIRD[Integer.parseInt(type)];
        } catch (Exception e) {
            throw new Fail("-5", "第三方类型有误");
        }
    }

    static JsonObject byThird(String type, String signCode) {
        String k = third(type);
        for (JsonObject u : people.values()) if (signCode.equals(str(u, k))) return u;
        return null;
    }

    static void bindThird(JsonObject u, String type, String signCode, String nick, String image) {
        JsonObject other = byThird(type, signCode);
        if (other != null && other != u) throw new Fail("-1", "该账号已绑定其他用户");
        u.addProperty(third(type), signCode);
        u.addProperty(third(type) + "Name", nick == null ? "" : nick);
        if (image != null && !image.isEmpty() && str(u, "imageUrl").startsWith(base + "img/avatar")) u.addProperty("imageUrl", image);
    }

    static void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw new Fail("-11", "验证码输入有误");
        codes.remove(phone);
    }

    static JsonObject info(JsonObject u) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        c.addProperty("attentionPersonNum", jarr(u, "_follows").size());
        c.addProperty("fanPersonNum", fans(str(u, "id")).size());
        long until = u.has("_vipUntil") ? u.get("_vipUntil").getAsLong() : 0;
        if (until > 0) {
            long left = until - System.currentTimeMillis();
            c.addProperty("hasVip", 1);
            c.addProperty("hasVipExpiration", left > 0 ? 0 : 1);
            c.addProperty("vipExpirationTime", day(until, "yyyy-MM-dd"));
            c.addProperty("vipExpirationDays", Math.max(0, (int) (left / 86400000L)));
        }
        JsonObject baby = c.has("appBabyVO") ? c.getAsJsonObject("appBabyVO") : null;
        if (baby != null && !str(baby, "birthday").isEmpty()) {
            try {
                long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(str(baby, "birthday")).getTime()) / 86400000L;
                baby.addProperty("babyDay", days);
                baby.addProperty("babyWeek", days / 7);
                baby.addProperty("babyMonth", days / 30);
                java.time.Period age = java.time.Period.between(java.time.LocalDate.parse(str(baby, "birthday")), java.time.LocalDate.now());
                baby.addProperty("babyBirthDayYear", age.getYears());
                baby.addProperty("babyBirthDayMonth", age.getMonths());
                baby.addProperty("babyBirthDayDay", age.getDays());
            } catch (Exception ignored) {
            }
        }
        if (c.has("mmUserWalletVO")) c.getAsJsonObject("mmUserWalletVO").add("balance", u.get("_balance"));
        return c;
    }

    static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        return o("id_token", token, "userInfo", info(u));
    }

    static JsonObject me(Req q) {
        return o("id_token", q.token, "userInfo", info(q.user()));
    }

    static JsonObject accountInfo(JsonObject u) {
        return o("phone", u.has("phone") ? u.get("phone") : JsonNull.INSTANCE, "passwordStatus", u.has("_pwd") ? "1" : "0",
                "wechat", u.get("wechat"), "wechatUserName", u.get("wechatName"), "qq", u.get("qq"), "qqUserName", u.get("qqName"),
                "weibo", u.get("weibo"), "weiboUserName", u.get("weiboName"));
    }

    static List<JsonObject> fans(String id) {
        return filter(new ArrayList<>(people.values()), p -> has(jarr(p, "_follows"), id));
    }

    /** 0 not followed, 1 followed, 2 followed both ways. */
    static int followState(JsonObject viewer, String id) {
        if (viewer == null || !has(jarr(viewer, "_follows"), id)) return 0;
        JsonObject other = people.get(id);
        return other != null && has(jarr(other, "_follows"), str(viewer, "id")) ? 2 : 1;
    }

    static JsonObject person(String id) {
        JsonObject p = people.get(id);
        return p == null ? o("id", id, "nickName", "已注销用户", "imageUrl", base + "img/avatar.png")
                : o("id", p.get("id"), "nickName", p.get("nickName"), "imageUrl", p.get("imageUrl"), "introduction", p.get("introduction"));
    }

    static JsonObject followBean(JsonObject viewer, String id) {
        JsonObject p = person(id);
        return o("id", p.get("id"), "attentionUserId", p.get("id"), "nickName", p.get("nickName"), "imageUrl", p.get("imageUrl"),
                "introduction", p.get("introduction"), "state", followState(viewer, id), "type", 1);
    }

    static void points(JsonObject u, int taskType) {
        JsonObject task = null;
        for (JsonObject t : list("tasks")) if (num(t, "taskType") == taskType) task = t;
        if (task == null) return;
        JsonObject done = jobj(u, "_tasks");
        String k = today() + ":" + taskType;
        int n = num(done, k);
        if (n >= num(task, "limitCount")) return;
        done.addProperty(k, n + 1);
        u.addProperty("_points", num(u, "_points") + num(task, "point"));
    }

    // ---- content ----

    static List<JsonObject> packages() {
        return list("packages");
    }

    static List<JsonObject> subs() {
        return list("subs");
    }

    static boolean fav(JsonObject viewer, String type, String id) {
        return viewer != null && has(jarr(viewer, "_favs"), type + ":" + id);
    }

    static boolean bought(JsonObject viewer, String pkgId) {
        if (viewer == null) return false;
        for (JsonObject ord : orders)
            if (str(ord, "userId").equals(str(viewer, "id")) && num(ord, "goodsType") == 8 && str(ord, "relationId").equals(pkgId) && num(ord, "status") == 1) return true;
        return false;
    }

    /** A package or sub-course as the viewer sees it (favourite and purchase flags set). */
    static JsonObject course(JsonObject c, JsonObject viewer) {
        JsonObject r = c.deepCopy();
        String type = str(c, "relationType"), id = str(c, "id");
        r.addProperty("isFavority", fav(viewer, type, id) ? 1 : 0);
        r.addProperty("courseSubId", num(c, "id"));
        if (r.has("goods")) {
            JsonObject g = r.getAsJsonObject("goods");
            int purchased = bought(viewer, id) ? 1 : 0;
            for (JsonObject t : teamUps)
                if (purchased == 0 && str(t, "coursePkgId").equals(id) && viewer != null && has(jarr(t, "_members"), str(viewer, "id"))) {
                    purchased = 5;
                    g.add("teamUpId", t.get("id"));
                }
            g.addProperty("purchased", purchased);
            r.add("goodsVM", g);
        }
        return r;
    }

    static List<JsonObject> courses(List<JsonObject> l, JsonObject viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : l) r.add(course(c, viewer));
        return r;
    }

    static JsonObject courseById(String id) {
        JsonObject c = find(packages(), id);
        return c != null ? c : find(subs(), id);
    }

    static JsonObject tabs(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.add("mmSportSubCategoryList", arr(children(num(c, "id"))));
        return r;
    }

    static List<JsonObject> children(int parentId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : list("categories")) if (num(c, "parentId") == parentId) r.add(tabs(c));
        return r;
    }

    static JsonObject article(JsonObject a, JsonObject viewer) {
        JsonObject r = a.deepCopy(), author = person(str(a, "authorId"));
        String id = str(a, "id");
        r.addProperty("tweetType", "NEWS");
        r.addProperty("text", str(a, "title"));
        r.add("appUserId", a.get("authorId"));
        r.add("appUserName", author.get("nickName"));
        r.add("nickName", author.get("nickName"));
        r.add("imageUrl", author.get("imageUrl"));
        r.addProperty("typeId", "3");
        r.addProperty("praiseCount", praiseCount("3", id));
        r.addProperty("commentCount", commentsOf("3", id).size());
        r.addProperty("isPraise", praises.contains(key(viewer, "3", id)) ? 1 : 0);
        r.addProperty("isFavority", fav(viewer, "3", id) ? 1 : 0);
        return r;
    }

    static JsonObject tweet(JsonObject t, JsonObject viewer) {
        JsonObject r = t.deepCopy(), author = person(str(t, "appUserId"));
        String id = str(t, "id");
        r.add("appUserName", author.get("nickName"));
        r.add("nickName", author.get("nickName"));
        r.add("imageUrl", author.get("imageUrl"));
        r.addProperty("typeId", "4");
        r.addProperty("praiseCount", praiseCount("4", id));
        r.addProperty("commentCount", commentsOf("4", id).size());
        r.addProperty("favorityCount", favCount("4", id));
        r.addProperty("isPraise", praises.contains(key(viewer, "4", id)) ? 1 : 0);
        r.addProperty("praiseId", id);
        r.addProperty("isFavoritied", fav(viewer, "4", id) ? 1 : 0);
        r.addProperty("isFavority", fav(viewer, "4", id) ? 1 : 0);
        r.addProperty("state", followState(viewer, str(t, "appUserId")));
        r.addProperty("browseNumber", num(t, "browseNumber"));
        return r;
    }

    static String key(JsonObject viewer, String type, String id) {
        return (viewer == null ? "-" : str(viewer, "id")) + "|" + type + "|" + id;
    }

    static int praiseCount(String type, String id) {
        int n = 0;
        for (String p : praises) if (p.endsWith("|" + type + "|" + id)) n++;
        return n;
    }

    static int favCount(String type, String id) {
        int n = 0;
        for (JsonObject p : people.values()) if (has(jarr(p, "_favs"), type + ":" + id)) n++;
        return n;
    }

    static List<JsonObject> commentsOf(String type, String id) {
        return filter(comments, c -> str(c, "relationId").equals(id) && (type.equals("0") || str(c, "typeId").equals(type)));
    }

    /** Who owns a piece of content (for messages). */
    static String owner(String type, String id) {
        JsonObject t = type.equals("4") ? find(tweets, id) : type.equals("3") ? find(list("articles"), id) : null;
        return t == null ? null : type.equals("4") ? str(t, "appUserId") : str(t, "authorId");
    }

    static void message(String to, int kind, String typeId, String relationId, JsonObject from, String description) {
        if (to == null || from == null || to.equals(str(from, "id"))) return;
        messages.add(o("to", to, "kind", kind, "typeId", typeId, "relationId", relationId, "nickName", from.get("nickName"),
                "imageUrl", from.get("imageUrl"), "title", from.get("nickName"), "description", description,
                "pushTime", day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "readStatus", "0"));
    }

    static List<JsonObject> feed(JsonObject viewer, Predicate<JsonObject> which) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : list("articles")) all.add(article(a, viewer));
        for (JsonObject t : tweets) all.add(tweet(t, viewer));
        all = filter(all, which);
        all.sort(Comparator.comparing((JsonObject a) -> str(a, "time")).reversed());
        return all;
    }

    static JsonObject order(Req q, int goodsType, String relationId, String name, String cover) {
        JsonObject u = q.user();
        long amount = Long.parseLong(q.need("rechargeMoney"));
        int channel = q.i("channel", 0);
        // Paying from the in-app balance (channel 0, also the value when channel is missing) fails
        // for any amount above zero, whatever _balance holds. A real wallet payment would be
        // checked against the balance.
        if (channel == 0 && amount > 0) throw new Fail("-1", "余额不足");
        String no = "SO" + System.currentTimeMillis() + ids.getAndIncrement();
        // Orders start at status 0, and no route here ever sets one to 1. So bought(), the home
        // page purchase notices and the first-purchase flag in myMember never count an order made
        // through this server, where a completed real payment would mark it paid.
        JsonObject ord = o("id", ids.getAndIncrement(), "orderNo", no, "goodsType", goodsType, "relationId", relationId, "courseId", relationId,
                "relationName", name, "relationCover", cover, "amount", amount, "channel", channel, "status", 0,
                "createTime", System.currentTimeMillis(), "userId", u.get("id"),
                "type", goodsType, "remarks", "", "teamUpId", 0, "teamUpPerson", 0);
        orders.add(ord);
        return ord;
    }

    static JsonObject orderByNo(String no) {
        for (JsonObject ord : orders) if (str(ord, "orderNo").equals(no)) return ord;
        throw new Fail("-1", "订单不存在");
    }

    static JsonObject plan(JsonObject p, JsonObject viewer) {
        JsonObject r = p.deepCopy(), map = new JsonObject();
        JsonArray days = p.getAsJsonArray("days");
        for (int d = 0; d < days.size(); d++) {
            JsonArray items = new JsonArray();
            for (JsonElement sid : days.get(d).getAsJsonArray()) items.add(catalogItem(find(subs(), sid.getAsString()), p, d + 1, items.size() + 1));
            map.add(String.valueOf(d + 1), items);
        }
        r.add("studyPlanCatalogMap", map);
        r.addProperty("personStudyPlanId", viewer != null && str(viewer, "_plan").equals(str(p, "id")) ? num(p, "id") : 0);
        return r;
    }

    static JsonObject catalogItem(JsonObject s, JsonObject p, int day, int sort) {
        return o("id", s.get("id"), "courseSubId", s.get("id"), "courseSubName", s.get("title"), "name", s.get("title"), "title", s.get("title"),
                "subtitle", s.get("subtitle"), "coverUrl", s.get("coverUrl"), "previewCoverUrl", s.get("previewCoverUrl"), "categoryId", s.get("categoryId"),
                "categoryName", s.get("categoryTitle"), "courseActCnt", s.get("courseActCnt"), "courseActIds", "", "createTime", 0, "day", day, "week", (day - 1) / 7 + 1,
                "sort", sort, "studyPlanId", p.get("id"), "lowerMonth", s.get("lowerMonth"), "upperMonth", s.get("upperMonth"), "secondCategory", s.get("secondCategory"));
    }

    /** The sub-course ids planned for the day of t in the user's current plan (empty on a rest day). */
    static JsonArray planned(JsonObject u, long t) {
        JsonObject p = find(list("plans"), str(u, "_plan"));
        int d = planDay(u, t);
        if (p == null || d < 0 || d >= num(p, "planPeriod")) return new JsonArray();
        int step = Math.max(1, num(p, "planPeriod") / Math.max(1, num(p, "weeklyToClassDay")));
        JsonArray days = p.getAsJsonArray("days");
        return d % step == 0 && d / step < days.size() ? days.get(d / step).getAsJsonArray() : new JsonArray();
    }

    static boolean doneAll(JsonObject u, long t, JsonArray ids) {
        for (JsonElement s : ids) if (!has(jarr(u, "_done"), day(t, "yyyy-MM-dd") + ":" + s.getAsString())) return false;
        return true;
    }

    /** Index of a date in the viewer's current plan (0 = start day), or -1. */
    static int planDay(JsonObject u, long t) {
        if (!u.has("_planStart")) return -1;
        return (int) ((dayStart(t) - u.get("_planStart").getAsLong()) / 86400000L);
    }

    static JsonObject vrec(JsonObject u, String type, String courseId) {
        JsonObject r = u == null ? null : jobj(u, "_vrec").getAsJsonObject(type + ":" + courseId);
        return r != null ? r : o("id", 0, "type", Integer.parseInt(type), "courseId", Integer.parseInt(courseId), "relevanceId", 0, "videoPlan", 0,
                "finishFlag", 0, "movementEarlyFlag", 0, "createTime", 0, "updateTime", 0, "userId", 0, "sumDuration", 0, "todayDuration", 0);
    }

    static JsonObject pkgForGoods(String goodsId) {
        for (JsonObject p : packages()) if (str(p.getAsJsonObject("goods"), "id").equals(goodsId) || str(p, "id").equals(goodsId)) return p;
        throw new Fail("-1", "商品不存在");
    }

    static JsonObject teamUp(JsonObject t) {
        JsonObject p = find(packages(), str(t, "coursePkgId")), g = p.getAsJsonObject("goods");
        JsonArray members = new JsonArray();
        for (JsonElement m : jarr(t, "_members")) {
            JsonObject u = person(m.getAsString());
            members.add(o("userId", u.get("id"), "nickName", u.get("nickName"), "imageUrl", u.get("imageUrl"), "teamUpId", t.get("id")));
        }
        JsonObject owner = person(str(t, "userId"));
        return o("id", t.get("id"), "coursePkgId", p.get("id"), "goodsId", 0, "title", p.get("title"), "subtitle", p.get("subtitle"),
                "describeImageUrl", p.get("coverUrl"), "imageUrl", owner.get("imageUrl"), "nickName", owner.get("nickName"), "learnCnt", p.get("learnCnt"),
                "originalPrice", g.get("originalPrice"), "discountPrice", g.get("discountPrice"), "personNumber", g.get("teamUpPersonNumber"),
                "teamUpPerson", members.size(), "status", members.size() >= num(g, "teamUpPersonNumber") ? 1 : 0, "createTime", t.get("createTime"),
                "updateTime", t.get("createTime"), "userId", t.get("userId"), "tcourseTeamUpDetailVOS", members, "column", "", "ids", "", "page", 0, "pageParameter", new JsonObject(), "rows", 0);
    }

    static {
        // ---- A. start, login, account ----
        on("commons/sms/verificationCode", q -> {
            String phone = q.need("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("-5", "手机号格式不正确");
            String code = String.valueOf(1000 + rnd.nextInt(9000)); // 4 digits: BindPhoneActivity takes exactly 4
            // No SMS leaves this server, unlike the real route, which texts the code to the phone.
            // The code is only kept per phone, printed and exposed through lastCode() and
            // lastPhone(), and a newer request for the same phone replaces the older code.
            codes.put(phone, code);
            lastPhone = phone;
            lastCode = code;
            System.out.println("[TeachServer] SMS code for " + phone + ": " + code);
            return "验证码已发送";
        });
        on("account/loginBySignCodeV2", q -> {
            String phone = q.need("phone");
            checkCode(phone, q.need("verificationCode"));
            JsonObject u = byPhone(phone);
            if (u == null) {
                u = register(phone, null);
                String inv = q.s("invitationCode");
                for (JsonObject p : people.values()) if (inv != null && !inv.isEmpty() && p != u && inv.equals(str(p, "_invite"))) u.add("_inviter", p.get("id"));
            }
            return login(u);
        });
        on("account/loginByPhonePasswordV2", q -> {
            JsonObject u = byPhone(q.need("phone"));
            if (u == null || !q.need("password").equals(str(u, "_pwd"))) throw new Fail("-3", "账号或密码错误");
            return login(u);
        });
        on("account/registerV2", q -> {
            String phone = q.need("phone");
            checkCode(phone, q.need("verificationCode"));
            if (byPhone(phone) != null) throw new Fail("-1", "该手机号已注册");
            JsonObject u = register(phone, null);
            u.addProperty("_pwd", q.need("password"));
            return login(u);
        });
        on("account/resetPasswordV2", q -> {
            String phone = q.need("phone");
            checkCode(phone, q.need("verificationCode"));
            JsonObject u = byPhone(phone);
            if (u == null) throw new Fail("-3", "账号不存在");
            u.addProperty("_pwd", q.need("password"));
            return login(u);
        });
        on("account/logincheckV2", TeachServer::me);
        on("account", q -> info(q.user()));
        on("account/getAccountInfo", q -> {
            JsonObject r = me(q);
            r.add("accountInfo", accountInfo(q.user()));
            return r;
        });
        on("account/threeLoginWithPhone", q -> {
            for (JsonElement d : db.getAsJsonArray("disabledAccounts"))
                if (d.getAsString().equals(third(q.need("type")) + ":" + q.need("signCode"))) throw new Fail("-13", "该账户已被禁用");
            JsonObject u = byThird(q.need("type"), q.need("signCode"));
            if (u == null) throw new Fail("-31", "请先绑定手机号");
            return login(u);
        });
        on("account/threeLoginV2", q -> {
            JsonObject u = byThird(q.need("type"), q.need("signCode"));
            if (u == null) {
                u = register(null, q.s("nickName"));
                bindThird(u, q.s("type"), q.s("signCode"), q.s("nickName"), q.s("imageUrl"));
            }
            return login(u);
        });
        on("accountManagement/threeBandPhoneV2", q -> {
            String phone = q.need("phone");
            checkCode(phone, q.need("verificationCode"));
            JsonObject u = byPhone(phone);
            if (u == null) u = register(phone, q.s("nickName"));
            bindThird(u, q.need("type"), q.need("signCode"), q.s("nickName"), q.s("imageUrl"));
            return login(u);
        });
        Route bindPhone = on("accountManagement/bandingPhoneV2", q -> {
            JsonObject u = q.user();
            String phone = q.need("phone");
            checkCode(phone, q.need("verificationCode"));
            JsonObject other = byPhone(phone);
            if (other != null && other != u) throw new Fail("-1", "该手机号已绑定其他账号");
            u.addProperty("phone", phone);
            if (q.s("password") != null && !q.s("password").isEmpty()) u.addProperty("_pwd", q.s("password"));
            return me(q);
        });
        on("accountManagement/changePhoneV2", bindPhone);
        on("accountManagement/settingPassword", q -> {
            JsonObject u = q.user();
            checkCode(q.need("phone"), q.need("verificationCode"));
            u.addProperty("_pwd", q.need("password"));
            return me(q);
        });
        on("accountManagement/bandingThreeAccountV2", q -> {
            JsonObject u = q.user();
            bindThird(u, q.need("type"), q.need("signCode"), q.s("nickName"), null);
            return o("accountInfo", accountInfo(u));
        });
        on("accountManagement/UntieThreeAccountV2", q -> {
            JsonObject u = q.user();
            String k = third(q.need("type"));
            if (!u.has(k)) throw new Fail("-1", "尚未绑定该账号");
            if (!u.has("phone") || u.get("phone").isJsonNull()) throw new Fail("-1", "请先绑定手机号");
            u.remove(k);
            u.remove(k + "Name");
            return o("accountInfo", accountInfo(u));
        });
        on("account/logOff", q -> {
            JsonObject u = q.user();
            people.remove(str(u, "id"));
            tokens.values().removeIf(id -> id.equals(str(u, "id")));
            return "注销成功";
        });
        Route putInfo = q -> {
            JsonObject u = q.user(), baby = jobj(u, "appBabyVO");
            String babyName = q.s("babyName");
            if (babyName != null && !babyName.matches("[\\p{L}\\p{N} ]*")) throw new Fail("-20", "名字包含敏感词汇或特殊字符");
            String[][] userKeys = {{"nickName", "nickName"}, {"imageUrl", "imageUrl"}, {"city", "city"}, {"region", "city"}, {"introduction", "introduction"}};
            String[][] babyKeys = {{"birthday", "birthday"}, {"babyGender", "gender"}, {"gender", "gender"}, {"babyName", "babyName"}, {"familyRelation", "familyRelation"}};
            for (String[] k : userKeys) if (q.s(k[0]) != null) u.addProperty(k[1], q.s(k[0]));
            for (String[] k : babyKeys) if (q.s(k[0]) != null) baby.addProperty(k[1], q.s(k[0]));
            baby.addProperty("updateTime", System.currentTimeMillis());
            return me(q);
        };
        on("account/updateUserInfoV2", putInfo);
        on("account/updateBabyInfoV2", putInfo);
        on("account/setPayPassword", q -> {
            JsonObject u = q.user();
            checkCode(q.need("phone"), q.need("verificationCode"));
            u.addProperty("_payPwd", q.need("payPassword"));
            u.addProperty("payPassword", 1);
            return me(q);
        });
        on("account/checkPayPassword", q -> {
            if (!q.need("payPassword").equals(str(q.user(), "_payPwd"))) throw new Fail("-1", "支付密码错误");
            return "";
        });
        on("account/getOwnInvitationCode", q -> {
            JsonObject u = q.user();
            return o("invitationCode", str(u, "_invite"), "invitationCount", String.valueOf(filter(new ArrayList<>(people.values()), p -> str(p, "_inviter").equals(str(u, "id"))).size()),
                    "isFill", u.has("_inviter") ? 1 : 0);
        });
        on("account/updateOtherInvitationCode", q -> {
            JsonObject u = q.user();
            String code = q.need("invitationCode");
            if (code.equals(str(u, "_invite"))) throw new Fail("-26", "请填写他人的邀请码");
            if (u.has("_inviter")) throw new Fail("-1", "已经填写过邀请码");
            for (JsonObject p : people.values())
                if (code.equals(str(p, "_invite"))) {
                    u.add("_inviter", p.get("id"));
                    return "填写成功";
                }
            throw new Fail("-1", "邀请码不存在");
        });
        on("commons/static/ossCredentials", q -> {
            q.user();
            // These fixed strings open no storage service, unlike the real route's upload
            // credentials. Uploads land on this server's own oss/ paths, where handle stores any
            // PUT or POST body in memory without looking at credentials.
            return o("accessKeyId", "stand-in-key-id", "accessKeySecret", "stand-in-key-secret", "securityToken", "stand-in-token");
        });
        on("commons/isVersion", q -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            String mine = q.s("version") == null ? "0" : q.s("version");
            if (newer(str(v, "minVersion"), mine)) v.addProperty("isForce", "1");
            return newer(str(v, "version"), mine) ? v : null;
        });
        on("commons/feedback", q -> {
            JsonObject u = q.viewer();
            feedback.add(o("userId", u == null ? null : u.get("id"), "advice", q.need("advice"), "time", System.currentTimeMillis()));
            return "";
        });
        on("activity/list", q -> {
            JsonObject u = q.user();
            return arr(filter(list("activities"), a -> !has(jarr(u, "_joined"), str(a, "id"))));
        });
        on("activity/join", q -> {
            JsonObject u = q.user(), a = need(list("activities"), q.need("id"));
            if (has(jarr(u, "_joined"), str(a, "id"))) throw new Fail("-1", "已经参加过该活动");
            jarr(u, "_joined").add(str(a, "id"));
            return me(q);
        });

        // ---- B. home ----
        on("home/getHomeIndexMessageForNewVersion", q -> {
            JsonObject v = q.viewer();
            int month = 0;
            if (v != null) {
                JsonObject baby = info(v).getAsJsonObject("appBabyVO");
                month = baby == null ? 0 : num(baby, "babyMonth");
            }
            JsonObject age = null;
            for (JsonObject c : children(0)) if (age == null || (num(c, "lowerMonth") <= month && month < num(c, "upperMonth"))) age = c;
            List<JsonObject> subs = courses(subs(), v), pkgs = courses(packages(), v);
            JsonArray expert = new JsonArray(), buys = new JsonArray();
            for (JsonObject p : pkgs)
                expert.add(o("id", p.get("id"), "relationId", p.get("id"), "typeId", 8, "title", p.get("title"), "subtitle", p.get("subtitle"), "coverUrl", p.get("coverUrl"), "enabled", 1));
            for (JsonObject p : people.values()) for (JsonObject ord : orders)
                if (num(ord, "status") == 1 && str(ord, "userId").equals(str(p, "id"))) buys.add(o("nickName", p.get("nickName"), "goodsName", ord.get("relationName")));
            JsonObject science = pkgs.isEmpty() ? null : pkgs.get(0).deepCopy();
            if (science != null) science.add("simpleCourseSubList", science.get("lessons"));
            JsonArray plans = new JsonArray();
            for (JsonObject p : list("plans")) plans.add(plan(p, v));
            return o("homeBannerVOList", db.get("banners"), "advertisingList", db.get("banners"), "appHomeNavigatorVOList", db.get("navigators"),
                    "indexUserBuyMessages", buys, "freeMmCourseSubList", arr(filter(subs, s -> num(s, "free") == 1)),
                    "hotMmCourseSubList", arr(filter(subs, s -> num(s, "hot") == 1)), "recommendMmCourseSubList", arr(filter(subs, s -> num(s, "recommend") == 1)),
                    "expertCourseList", expert, "expertMmCoursePkgList", arr(pkgs), "recommendCoursePkgList", arr(pkgs), "scienceCoursePkgVO", science,
                    "courseMessageList", new JsonArray(), "studyPlanList", plans, "mmSportSubCategory", age,
                    "mmSportSubCategoryList", age == null ? new JsonArray() : age.get("mmSportSubCategoryList"), "planStatus", v == null ? 0 : num(v, "planStatus"));
        });
        on("commons/getRedPoint", q -> {
            String id = str(q.user(), "id");
            return o("noticeCenter", filter(messages, m -> str(m, "to").equals(id) && str(m, "readStatus").equals("0")).isEmpty() ? "0" : "1");
        });

        // ---- C. courses ----
        on("course/findMmSportSubCategoryList", q -> arr(children(0)));
        on("course/findSecondMmSportSubCategoryList", q -> arr(children(q.i("parentId", 0))));
        on("course/findThirdAndFourMmSportSubCategoryList", q -> arr(children(q.i("parentId", 0))));
        on("course/getSportCourseSubGrid", q -> {
            List<JsonObject> l = filter(subs(), s -> {
                for (String k : new String[]{"firstCategory", "secondCategory", "thirdCategory", "fourthCategory"})
                    if (q.i(k, 0) != 0 && q.i(k, 0) != num(s, k)) return false;
                return true;
            });
            if (q.i("smartSort", 0) == 1) l.sort(Comparator.comparingInt((JsonObject s) -> num(s, "learnCnt")).reversed());
            if (q.i("smartSort", 0) == 2) l.sort(Comparator.comparingInt((JsonObject s) -> num(s, "duration")));
            return page(courses(l, q.viewer()), q);
        });
        Route grid = routes.get("course/getSportCourseSubGrid");
        on("course/courseFilter", grid);
        on("home/getSecondHomePageInfo", grid);
        on("course/getCoursePkgSecondCategoryListNew", q -> db.get("courseTypes"));
        on("course/getCoursePkgFilterListSecondPage", q -> {
            String cat = q.s("newCategory");
            return page(courses(filter(packages(), p -> cat == null || cat.isEmpty() || str(p, "secondCategory").equals(cat)), q.viewer()), q);
        });
        on("course/getOperationSecondBannerList", q -> db.get("banners"));
        on("course/getOperationCourseFilterListPage", q -> {
            String cat = q.need("categoryId");
            return page(courses(filter(packages(), p -> p.has("operation") && has(p.getAsJsonArray("operation"), cat)), q.viewer()), q);
        });
        on("coursePkg/getCoursePkgDetail", q -> {
            JsonObject v = q.viewer(), c = course(need(packages(), q.need("id")), v);
            c.add("simpleCourseSubList", c.remove("lessons"));
            for (JsonElement l : c.getAsJsonArray("simpleCourseSubList")) if (!l.getAsJsonObject().has("instrumentDetailList")) l.getAsJsonObject().add("instrumentDetailList", new JsonArray());
            c.add("mmCourseSubActGroupVOList", new JsonArray());
            c.addProperty("commentCnt", String.valueOf(commentsOf("8", str(c, "id")).size()));
            c.addProperty("favorityCnt", String.valueOf(favCount("8", str(c, "id"))));
            c.addProperty("isPraise", praises.contains(key(v, "8", str(c, "id"))) ? 1 : 0);
            c.addProperty("praiseCnt", String.valueOf(praiseCount("8", str(c, "id"))));
            if (v != null) c.add("userinfo", o("isVip", info(v).get("hasVip"), "isVipExpiration", info(v).get("hasVipExpiration"), "vipLevel", 0));
            return c;
        });
        on("course/getCourseSubDetail", q -> {
            JsonObject v = q.viewer(), c = course(need(subs(), q.need("id")), v);
            String chosen = v == null ? "" : str(jobj(v, "_music"), str(c, "id"));
            JsonArray music = new JsonArray();
            for (JsonObject m : list("music")) {
                m = m.deepCopy();
                m.addProperty("musicSelected", str(m, "id").equals(chosen) ? "1" : "0");
                music.add(m);
            }
            c.add("musicList", music);
            c.addProperty("musicIdUser", chosen);
            c.addProperty("commentCnt", String.valueOf(commentsOf("9", str(c, "id")).size()));
            return c;
        });
        on("home/getCourseMusicList", q -> {
            JsonObject v = q.viewer();
            String chosen = v == null ? "" : str(jobj(v, "_music"), q.s("courseId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : list("music")) {
                m = m.deepCopy();
                m.addProperty("musicSelected", str(m, "id").equals(chosen) ? "1" : "0");
                l.add(m);
            }
            return page(l, q);
        });
        on("baby/coursePlan/insertUserMusicRelationBySub", q -> {
            need(list("music"), q.need("musicId"));
            jobj(q.user(), "_music").addProperty(q.need("subId"), q.need("musicId"));
            return "";
        });
        on("course/getCourseFeedbackItem", q -> o("count", list("feedbackItems").size(), "list", db.get("feedbackItems")));
        on("course/saveCourseFeedback", q -> {
            JsonObject u = q.viewer();
            feedback.add(o("userId", u == null ? null : u.get("id"), "checkeds", q.s("checkeds"), "content", q.s("content"), "courseId", q.s("courseId"),
                    "relationId", q.s("relationId"), "relationType", q.s("relationType"), "type", q.s("type"), "time", System.currentTimeMillis()));
            return "提交成功";
        });
        on("mmUserCourseRecord/saveMmUserCourseRecord", q -> {
            JsonObject u = q.user();
            String id = str(need(packages(), q.need("coursePkgId")), "id");
            JsonArray rec = jarr(u, "_records");
            remove(rec, id);
            rec.add(id);
            points(u, 3);
            return "";
        });
        on("mmUserCourseRecord/findMmUserCourseRecordPage", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : jarr(u, "_records")) {
                JsonObject c = course(find(packages(), id.getAsString()), u);
                c.add("coursePkgId", c.get("id"));
                for (JsonObject t : list("courseTypes")) if (str(t, "dictValue").equals(str(c, "secondCategory"))) c.add("secondCategoryName", t.get("dictLabel"));
                c.addProperty("createTime", System.currentTimeMillis());
                l.add(0, c);
            }
            return page(l, q);
        });
        on("videoPlanRecord/findVideoPlanRecordVOBycourseId", q -> vrec(q.viewer(), String.valueOf(q.i("type", 0)), String.valueOf(q.i("courseId", 0))));
        Route saveRec = q -> {
            JsonObject u = q.viewer();
            if (u == null) return "";
            String type = String.valueOf(q.i("type", 0)), courseId = String.valueOf(q.i("courseId", 0));
            JsonObject old = vrec(u, type, courseId), rec = o("id", ids.getAndIncrement(), "type", q.i("type", 0), "courseId", q.i("courseId", 0),
                    "relevanceId", q.i("relevanceId", 0), "videoPlan", q.i("videoPlan", 0), "finishFlag", Math.max(q.i("finishFlag", 0), num(old, "finishFlag")),
                    "movementEarlyFlag", q.i("movementEarlyFlag", 0), "createTime", System.currentTimeMillis(), "updateTime", System.currentTimeMillis(),
                    "userId", u.get("id"), "sumDuration", 0, "todayDuration", 0);
            jobj(u, "_vrec").add(type + ":" + courseId, rec);
            int seconds = Math.max(0, q.i("videoPlan", 0) - num(old, "videoPlan"));
            JsonObject dur = jobj(u, "_durations");
            dur.addProperty(today(), num(dur, today()) + seconds);
            if (find(subs(), courseId) != null) {
                JsonArray study = jarr(u, "_study");
                remove(study, courseId);
                study.add(courseId);
                if (q.i("finishFlag", 0) == 1) jarr(u, "_done").add(today() + ":" + courseId);
            }
            return "";
        };
        on("videoPlanRecord/saveVideoPlanRecord", saveRec);
        on("videoPlanRecord/savePersonVideoPlanRecord", saveRec);
        on("studyPlan/findVideoPlanRecordDuration", q -> {
            JsonObject dur = jobj(q.user(), "_durations");
            int sum = 0;
            for (Map.Entry<String, JsonElement> e : dur.entrySet()) sum += e.getValue().getAsInt();
            return o("sumDuration", sum, "todayDuration", num(dur, today()));
        });
        on("studyRecord/findMyStudyRecordPage", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : jarr(u, "_study")) l.add(0, course(find(subs(), id.getAsString()), u));
            return page(l, q);
        });
        on("home/getPersonPointByTaskInfo", q -> {
            points(q.user(), q.i("typeId", 0));
            return "";
        });
        on("mmGoodsCourse/getOtherUserForTeamUpByTeamUpId", q -> teamUp(need(teamUps, q.need("teamUpId"))));
        on("mmGoodsCourse/getTeamUpByCourseOrderList", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : teamUps)
                if (has(jarr(t, "_members"), str(u, "id"))) {
                    JsonObject r = teamUp(t);
                    r.add("teamUpId", t.get("id"));
                    r.add("pkgId", r.get("coursePkgId"));
                    r.add("coverUrl", r.get("describeImageUrl"));
                    for (JsonObject ord : orders)
                        if (str(ord, "teamUpId").equals(str(t, "id")) && str(ord, "userId").equals(str(u, "id"))) r.add("amount", ord.get("amount"));
                    l.add(r);
                }
            return page(l, q);
        });

        // ---- comments, likes, reports ----
        on("home/selectCommentListByTypeIdPage", q -> {
            JsonObject v = q.viewer();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : commentsOf(String.valueOf(q.i("typeId", 0)), q.need("relationId"))) {
                JsonObject r = c.deepCopy(), a = person(str(c, "userId"));
                int n = praiseCount("8", str(c, "id"));
                r.add("nickName", a.get("nickName"));
                r.add("imageUrl", a.get("imageUrl"));
                r.addProperty("praiseCnt", n);
                r.addProperty("praiseCount", n);
                r.addProperty("praiseStatus", praises.contains(key(v, "8", str(c, "id"))) ? 1 : 0);
                l.add(0, r);
            }
            return page(l, q);
        });
        on("home/saveCommentType", q -> {
            JsonObject u = q.user();
            String type = q.need("typeId"), id = q.need("relationId");
            JsonObject c = o("id", ids.getAndIncrement(), "typeId", Integer.parseInt(type), "relationId", Integer.parseInt(id), "comment", q.need("comment"),
                    "userId", u.get("id"), "createTime", System.currentTimeMillis(), "activeTime", System.currentTimeMillis(), "status", 1, "userType", 0);
            comments.add(c);
            message(owner(type, id), 2, type, id, u, q.s("comment"));
            JsonObject r = c.deepCopy();
            r.add("nickName", u.get("nickName"));
            r.add("imageUrl", u.get("imageUrl"));
            r.addProperty("praiseCnt", 0);
            r.addProperty("praiseStatus", 0);
            return r;
        });
        on("home/savePraiseType", q -> {
            JsonObject u = q.user();
            String type = q.need("typeId"), id = q.need("relationId");
            if (praises.add(key(u, type, id))) message(owner(type, id), 3, type, id, u, "赞了你");
            return "";
        });
        on("home/updateCommentPraiseStatus", q -> {
            praises.remove(key(q.user(), q.need("typeId"), q.need("relationId")));
            return "";
        });
        on("discover/addPraise", q -> {
            JsonObject u = q.user();
            String id = q.need("id");
            if (praises.add(key(u, "4", id))) message(owner("4", id), 3, "4", id, u, "赞了你");
            return o("id", id);
        });
        on("discover/deletePraise", q -> {
            praises.remove(key(q.user(), "4", q.need("id")));
            return "";
        });
        on("home/selectPraiseByTypeIdListNew", q -> {
            String suffix = "|" + q.need("typeId") + "|" + q.need("relationId");
            List<JsonObject> l = new ArrayList<>();
            for (String p : praises) if (p.endsWith(suffix)) l.add(person(p.substring(0, p.indexOf('|'))));
            return page(l, q);
        });
        on("home/findTipOffList", q -> db.get("tipOffs"));
        on("home/saveTipOffByUserForComment", q -> {
            JsonObject u = q.user();
            need(comments, q.need("commentId"));
            feedback.add(o("userId", u.get("id"), "commentId", q.s("commentId"), "tipType", q.need("tipType"), "time", System.currentTimeMillis()));
            return "";
        });

        // ---- favourites ----
        on("userFavority/add", q -> {
            JsonObject u = q.user();
            String type = q.need("typeId"), id = q.need("relationId");
            if (!has(jarr(u, "_favs"), type + ":" + id)) jarr(u, "_favs").add(type + ":" + id);
            return "";
        });
        on("userFavority/remove", q -> {
            remove(jarr(q.user(), "_favs"), q.need("typeId") + ":" + q.need("relationId"));
            return "";
        });
        on("userFavority/selectFavorityTitleList", q -> {
            JsonArray a = new JsonArray();
            String[][] t = {{"9", "运动课"}, {"8", "课程"}, {"3", "文章"}, {"4", "动态"}};
            for (int i = 0; i < t.length; i++)
                a.add(o("dictCode", i + 1, "dictSort", i + 1, "dictValue", t[i][0], "dictLabel", t[i][1], "secondCategory", t[i][0], "status", "0", "select", i == 0));
            return a;
        });
        on("userFavority/list", q -> {
            JsonObject u = q.user();
            String type = q.s("typeId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement f : jarr(u, "_favs")) {
                String[] k = f.getAsString().split(":");
                if (type != null && !type.isEmpty() && !type.equals(k[0])) continue;
                JsonObject c = k[0].equals("3") ? find(list("articles"), k[1]) : k[0].equals("4") ? find(tweets, k[1]) : courseById(k[1]);
                if (c == null) continue;
                c = k[0].equals("3") ? article(c, u) : k[0].equals("4") ? tweet(c, u) : course(c, u);
                c.addProperty("relationId", k[1]);
                c.addProperty("typeId", Integer.parseInt(k[0]));
                c.addProperty("dictValue", k[0]);
                c.add("subTitle", c.get("subtitle"));
                if (k[0].equals("4")) c.add("title", c.get("text"));
                l.add(0, c);
            }
            return page(l, q);
        });

        // ---- E/F/H. community, articles, authors ----
        on("discover/getFeaturedNewsByType", q -> {
            JsonObject v = q.viewer();
            int type = q.i("typeId", 1);
            if (type == 3) {
                JsonObject u = q.user();
                return page(feed(u, a -> has(jarr(u, "_follows"), str(a, "appUserId"))), q);
            }
            return page(feed(v, a -> type != 1 || num(a, "featured") == 1), q);
        });
        on("discover/insertTweetByUser", q -> {
            JsonObject u = q.user();
            String text = q.s("text"), res = q.s("resourceUrls"), type = q.s("tweetType");
            if ((text == null || text.trim().isEmpty()) && (res == null || res.isEmpty())) throw new Fail("-5", "内容不能为空");
            type = type == null || type.isEmpty() ? (res == null || res.isEmpty() ? "TEXT" : "PICTURE") : type;
            JsonObject t = o("id", ids.getAndIncrement(), "appUserId", u.get("id"), "text", text == null ? "" : text, "tweetType", type,
                    "coverUrl", q.s("coverUrl") == null ? "" : q.s("coverUrl"), "resourceUrls", res == null ? "" : res, "manyMap", res != null && res.contains(",") ? 1 : 0,
                    "topicNames", q.s("topicNames") == null ? "" : q.s("topicNames"), "featured", 0,
                    "releaseDate", String.valueOf(System.currentTimeMillis()), "time", day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            tweets.add(t);
            for (String name : str(t, "topicNames").split(","))
                if (!name.trim().isEmpty() && topicByName(name.trim()) == null)
                    topics.add(o("topicName", name.trim(), "description", "", "coverUrl", t.get("coverUrl"), "readCount", "0", "appUserId", str(u, "id"), "appUserIcon", u.get("imageUrl")));
            return "";
        });
        on("discover/getTweetDetailsById", q -> {
            JsonObject t = need(tweets, q.need("tweetId"));
            t.addProperty("browseNumber", num(t, "browseNumber") + 1);
            return tweet(t, q.viewer());
        });
        on("discover/getMyTweetList", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : tweets) if (str(t, "appUserId").equals(str(u, "id"))) l.add(0, tweet(t, u));
            return page(l, q);
        });
        on("discover/deleteMyTweetById", q -> {
            JsonObject u = q.user(), t = need(tweets, q.need("tweetId"));
            if (!str(t, "appUserId").equals(str(u, "id"))) throw new Fail("-1", "只能删除自己的动态");
            tweets.remove(t);
            return "删除成功";
        });
        on("discover/getTopic", q -> {
            JsonObject t = topicByName(q.need("topicName"));
            if (t == null) throw new Fail("-1", "话题不存在");
            JsonObject r = t.deepCopy();
            r.addProperty("tweetCount", String.valueOf(topicTweets(str(t, "topicName"), null).size()));
            return r;
        });
        on("discover/getTopicTweetList", q -> page(topicTweets(q.need("topicName"), q.viewer()), q));
        on("discover/selectTweetTopic", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : topics) {
                JsonObject r = t.deepCopy();
                r.addProperty("tweetCount", String.valueOf(topicTweets(str(t, "topicName"), null).size()));
                l.add(r);
            }
            return page(l, q);
        });
        on("appUserAttention/saveAppUserAttention", q -> {
            JsonObject u = q.user();
            String id = q.need("attentionUserId");
            if (!people.containsKey(id)) throw new Fail("-1", "用户不存在");
            if (id.equals(str(u, "id"))) throw new Fail("-1", "不能关注自己");
            if (!has(jarr(u, "_follows"), id)) jarr(u, "_follows").add(id);
            return followBean(u, id);
        });
        on("appUserAttention/updateAppUserAttentionStats", q -> {
            JsonObject u = q.user();
            String id = q.need("attentionUserId");
            remove(jarr(u, "_follows"), id);
            return followBean(u, id);
        });
        on("appUserAttention/findAppUserAttentionByTypePage", q -> {
            JsonObject v = q.viewer(), who = people.get(q.need("userId"));
            if (who == null) throw new Fail("-1", "用户不存在");
            List<JsonObject> l = new ArrayList<>();
            if (q.i("type", 1) == 1) for (JsonElement id : jarr(who, "_follows")) l.add(followBean(v, id.getAsString()));
            else for (JsonObject f : fans(str(who, "id"))) l.add(followBean(v, str(f, "id")));
            return page(l, q);
        });
        on("appUserAttention/findAppUserAttentionListRecommend", q -> {
            JsonObject v = q.viewer();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : people.values())
                if (v == null || p != v) {
                    JsonObject r = info(p);
                    r.addProperty("state", followState(v, str(p, "id")));
                    l.add(r);
                }
            return page(l, q);
        });
        on("home/getNews", q -> {
            JsonObject v = q.viewer(), a = need(list("articles"), q.need("id")), author = person(str(a, "authorId"));
            String id = str(a, "id");
            a.addProperty("browse", String.valueOf(parse(str(a, "browse")) + 1));
            JsonArray rec = new JsonArray();
            for (JsonObject other : list("articles")) if (!str(other, "id").equals(id)) rec.add(other);
            return o("id", id, "title", a.get("title"), "subtitle", a.get("subtitle"), "content", a.get("content"), "browse", a.get("browse"),
                    "authorId", a.get("authorId"), "nickName", author.get("nickName"), "imageUrl", author.get("imageUrl"), "introduction", author.get("introduction"),
                    "newsCommentCount", String.valueOf(commentsOf("3", id).size()), "newsPraiseCount", String.valueOf(praiseCount("3", id)),
                    "isFavority", fav(v, "3", id), "isPraise", praises.contains(key(v, "3", id)) ? 1 : 0, "recommendation", rec,
                    "shareImageBean", o("id", a.get("id"), "title", a.get("title"), "subtitle", a.get("subtitle"), "coverUrl", a.get("coverUrl"), "browse", a.get("browse"), "content", a.get("content")));
        });
        on("home/getAuthorInformation", q -> {
            JsonObject v = q.viewer(), p = people.get(q.need("authorId"));
            if (p == null) throw new Fail("-1", "作者不存在");
            String id = str(p, "id");
            JsonArray types = new JsonArray();
            types.add(o("typeName", "主页"));
            if (!authored(id, "3").isEmpty()) types.add(o("typeName", "文章"));
            if (!authored(id, "4").isEmpty()) types.add(o("typeName", "动态"));
            if (!authored(id, "8").isEmpty()) types.add(o("typeName", "课程"));
            JsonObject i = info(p);
            return o("authorId", id, "state", followState(v, id), "imageUrl", i.get("imageUrl"), "nickName", i.get("nickName"), "introduction", i.get("introduction"),
                    "fanPersonNum", i.get("fanPersonNum"), "attentionPersonNum", i.get("attentionPersonNum"), "authorType", types, "categoryId", 0);
        });
        on("home/getAuthorInformationByTypeId", q -> {
            JsonObject v = q.viewer();
            String id = q.need("authorId"), type = String.valueOf(q.i("typeId", 0));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : authored(id, type)) {
                String t = str(c, "typeId");
                JsonObject r = t.equals("3") ? article(c, v) : t.equals("4") ? tweet(c, v) : course(c, v);
                r.addProperty("typeId", t);
                r.add("resourceUrl", r.get("resourceUrls"));
                r.add("readCount", r.has("browse") ? r.get("browse") : r.has("browseNumber") ? r.get("browseNumber") : r.get("learnCnt"));
                r.add("courseSubCount", r.get("courseSubCnt"));
                l.add(r);
            }
            return page(l, q);
        });

        // ---- G. search ----
        on("search/hotKeywords", q -> {
            JsonArray hot = new JsonArray();
            for (JsonElement k : db.getAsJsonArray("hotKeywords")) hot.add(o("content", k));
            JsonObject v = q.viewer();
            List<JsonElement> history = new ArrayList<>();
            if (v != null) for (JsonElement k : jarr(v, "_search")) history.add(0, k);
            return o("keywordsHotList", hot, "searchList", arr(history));
        });
        on("search/deleteSearchRecord", q -> {
            q.user().add("_search", new JsonArray());
            return new JsonArray();
        });
        on("search/getAll", q -> {
            String kw = q.need("keywords");
            JsonObject v = q.viewer();
            if (v != null) {
                remove(jarr(v, "_search"), kw);
                jarr(v, "_search").add(kw);
            }
            JsonObject r = o("courseName", "课程", "newsName", "文章", "tweetName", "动态", "topicName", "话题");
            for (String t : new String[]{"8", "3", "4", "5"}) search(r, t, kw, v, new Req(o("page", 1, "rows", 3), null));
            return r;
        });
        on("search/getByRelationType", q -> search(new JsonObject(), q.need("typeId"), q.need("keywords"), q.viewer(), q));

        // ---- I. messages, growth records ----
        on("commons/getNoticeRedPoint", q -> {
            String id = str(q.user(), "id");
            String[] r = new String[4];
            for (int k = 1; k <= 3; k++) {
                final int kind = k;
                r[k] = String.valueOf(filter(messages, m -> str(m, "to").equals(id) && num(m, "kind") == kind && str(m, "readStatus").equals("0")).size());
            }
            return o("notice", r[1], "comment", r[2], "praise", r[3]);
        });
        on("commons/getNoticeCenterList", q -> {
            String id = str(q.user(), "id");
            int kind = q.i("type", 1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : messages)
                if (str(m, "to").equals(id) && num(m, "kind") == kind) {
                    l.add(0, m.deepCopy());
                    m.addProperty("readStatus", "1");
                }
            if (kind == 1) for (JsonObject n : list("notices")) l.add(n.deepCopy());
            return page(l, q);
        });
        on("goToClass/insertGrowthRecord", q -> {
            JsonObject u = q.user();
            growth.add(o("id", ids.getAndIncrement(), "userId", u.get("id"), "babyId", u.get("id"), "content", q.s("content"), "contentType", q.s("contentType"),
                    "coverUrl", q.s("coverUrl"), "resourceUrls", q.s("resourceUrls"), "timeLength", q.s("timeLength"), "releaseDate", today()));
            return "";
        });
        on("goToClass/selectGrowthRecordList", q -> {
            String id = str(q.user(), "id");
            List<JsonObject> l = filter(growth, g -> str(g, "userId").equals(id));
            Collections.reverse(l);
            return page(l, q);
        });
        on("goToClass/getGrowthChange", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : filter(growth, g -> str(g, "userId").equals(str(u, "id"))))
                l.add(0, o("activeDate", g.get("releaseDate"), "birthday", jobj(u, "appBabyVO").get("birthday"), "content", g.get("content")));
            return page(l, q);
        });
        on("goToClass/getGrowthLandmarksList", q -> {
            JsonObject done = jobj(q.user(), "_landmarks");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : list("landmarks"))
                l.add(o("lowerMonth", m.get("lowerMonth"), "upperMonth", m.get("upperMonth"), "growthLandMarkList",
                        arr(Collections.singletonList(o("id", m.get("id"), "name", m.get("name"), "activeDate", !done.has(str(m, "id")) ? null
                                : String.valueOf(java.time.LocalDate.parse(str(done, str(m, "id"))).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()))))));
            return page(l, q);
        });
        on("goToClass/getGrowthLandmarksForUserSave", q -> {
            need(list("landmarks"), q.need("landmarksId"));
            jobj(q.user(), "_landmarks").addProperty(q.need("landmarksId"), q.need("activeDate"));
            return "";
        });
        on("goToClass/getGrowthVaccineList", q -> {
            JsonObject u = q.user(), done = jobj(u, "_vaccines");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : list("vaccines")) {
                JsonObject r = m.deepCopy();
                r.add("inoculabilityTime", done.get(str(m, "id")));
                r.add("userId", u.get("id"));
                r.add("growthVaccineList", arr(Collections.singletonList(o("id", m.get("id"), "name", m.get("name"), "isMust", m.get("isMust"), "inoculabilityTime", done.get(str(m, "id"))))));
                l.add(r);
            }
            return page(l, q);
        });
        on("goToClass/getGrowthVaccineForUserSave", q -> {
            need(list("vaccines"), q.need("vaccineId"));
            jobj(q.user(), "_vaccines").addProperty(q.need("vaccineId"), q.need("activeDate"));
            return "";
        });
        on("goToClass/getGrowthPortfolioPage", q -> {
            JsonObject u = q.user(), baby = info(u).getAsJsonObject("appBabyVO");
            return o("babyName", baby.get("babyName"), "babyDay", num(baby, "babyDay"), "birthday", baby.get("birthday"), "gender", baby.get("gender"),
                    "babyBirthDayYear", str(baby, "babyBirthDayYear"), "babyBirthDayMonth", str(baby, "babyBirthDayMonth"), "babyBirthDayDay", str(baby, "babyBirthDayDay"),
                    "growthRecordCount", String.valueOf(filter(growth, g -> str(g, "userId").equals(str(u, "id"))).size()),
                    "growthLandmarkscount", String.valueOf(jobj(u, "_landmarks").size()), "accomplishCourseCount", String.valueOf(jarr(u, "_done").size()), "remindMsg", new JsonArray(), "growthEvaluate", u.get("_evaluate"));
        });

        // ---- D. study plan ----
        on("studyPlan/homePage", q -> {
            JsonObject u = q.user(), p = find(list("plans"), str(u, "_plan"));
            if (p == null) throw new Fail("-1", "还没有学习方案");
            JsonObject r = plan(p, u), map = new JsonObject();
            long start = u.get("_planStart").getAsLong();
            for (int d = 0; d < num(p, "planPeriod"); d++) {
                long t = start + d * 86400000L;
                JsonArray ids = planned(u, t);
                map.addProperty(String.valueOf(t), ids.size() == 0 ? 2 : doneAll(u, t, ids) ? 1 : 0);
            }
            JsonObject dur = jobj(u, "_durations");
            r.add("resultMap", map);
            r.addProperty("planBeginDate", start);
            r.addProperty("personStudyPlanId", num(p, "id"));
            r.addProperty("todayDuration", num(dur, today()));
            r.addProperty("sumDuration", 0);
            return r;
        });
        on("studyPlan/findStudyPlanCatalogByDate", q -> {
            JsonObject u = q.user(), p = find(list("plans"), str(u, "_plan"));
            String date = q.need("queryDate");
            long t;
            try {
                t = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            } catch (Exception e) {
                throw new Fail("-5", "日期格式有误");
            }
            JsonArray ids = planned(u, t), out = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject r = catalogItem(find(subs(), id.getAsString()), p, planDay(u, t) + 1, out.size() + 1);
                int fin = has(jarr(u, "_done"), date + ":" + id.getAsString()) ? 1 : 0;
                r.addProperty("finishFlag", fin);
                r.addProperty("finishPlayFlag", fin);
                r.addProperty("queryDate", date);
                out.add(r);
            }
            return o("finishFlag", ids.size() > 0 && doneAll(u, t, ids) ? 1 : 0, "resultList", out);
        });
        on("studyPlan/newPersonFiveTopic", q -> {
            int month = q.i("month", 0);
            int cat = 0;
            for (JsonObject c : children(0)) if (num(c, "lowerMonth") <= month && month < num(c, "upperMonth")) cat = num(c, "id");
            final int m = cat;
            List<JsonObject> l = filter(list("planTopics"), t -> num(t, "monthId") == m);
            return arr(l.isEmpty() ? list("planTopics") : l);
        });
        on("studyPlan/savePersonPlanAnswerGuide", q -> {
            JsonObject u = q.user(), topic = find(list("planTopics"), q.s("fiveAnswer"));
            JsonObject p = topic != null ? find(list("plans"), str(topic, "studyPlanId")) : list("plans").get(0);
            u.addProperty("planStatus", 2);
            u.add("planId", p.get("id"));
            return p.get("id");
        });
        on("studyPlan/savePersonStudyPlan", q -> {
            JsonObject u = q.user(), p = need(list("plans"), q.need("studyPlanId"));
            u.addProperty("_plan", str(p, "id"));
            u.addProperty("_planStart", dayStart(System.currentTimeMillis()));
            u.addProperty("planStatus", 1);
            u.add("planId", p.get("id"));
            return "";
        });
        on("studyPlan/appFindStudyPlanPage", q -> {
            JsonObject v = q.viewer();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : list("plans")) if (q.i("monthId", 0) == 0 || num(p, "monthId") == q.i("monthId", 0)) l.add(plan(p, v));
            return page(l, q);
        });
        on("baby/coursePlan/getBabyCoursePlanListForToday", q -> {
            JsonObject u = q.user();
            JsonArray out = new JsonArray();
            for (JsonElement id : planned(u, System.currentTimeMillis())) {
                JsonObject c = course(find(subs(), id.getAsString()), u);
                c.addProperty("relationId", id.getAsString());
                c.addProperty("typeId", 9);
                out.add(c);
            }
            return out;
        });
        on("studyPlan/findVOById", q -> plan(need(list("plans"), q.need("id")), q.viewer()));

        // ---- J. evaluation ----
        on("course/createBabySchedule", q -> {
            q.user().add("_schedule", o("day", q.need("day"), "type", q.need("type"), "createTime", today()));
            return "";
        });
        on("course/getBabyScheduleRecord", q -> {
            JsonObject u = q.user();
            String g = q.need("dataGranularity");
            int span = g.equals("TODAY") ? 1 : g.equals("WEEK") ? 7 : g.equals("MONTH") ? 30 : 100000;
            String from = day(System.currentTimeMillis() - (span - 1) * 86400000L, "yyyy-MM-dd");
            JsonArray l = new JsonArray();
            int seconds = 0;
            String begin = null;
            for (JsonElement e : jarr(u, "_done")) {
                String[] d = e.getAsString().split(":");
                JsonObject c = find(subs(), d[1]);
                if (c == null || d[0].compareTo(from) < 0) continue;
                if (begin == null || d[0].compareTo(begin) < 0) begin = d[0];
                seconds += num(c, "videoDuration");
                l.add(o("activeDate", d[0], "courseId", c.get("id"), "courseTitle", c.get("title"), "coverUrl", c.get("coverUrl"), "lowerMonth", c.get("lowerMonth"), "upperMonth", c.get("upperMonth")));
            }
            return o("times", String.valueOf(l.size()), "duration", String.valueOf(seconds), "begindate", begin, "babyschedulerecorddetaillist", l);
        });
        on("account/saveBabyInfoToDevice", q -> {
            JsonObject u = q.viewer(), baby = u == null ? new JsonObject() : jobj(u, "appBabyVO");
            baby.addProperty("birthday", q.need("birthday"));
            baby.addProperty("expectIds", q.need("expectIds"));
            return o("courseId", "", "list", new JsonArray());
        });
        on("home/getAppExpectList", q -> o("count", list("expects").size(), "list", db.get("expects")));
        on("home/getEvaluateQuestionAndAnswerList", q -> o("count", list("questions").size(), "list", db.get("questions")));
        on("home/saveEvaluateAndGetResultNew", q -> {
            JsonObject u = q.user(), baby = info(u).getAsJsonObject("appBabyVO");
            if (!q.b.has("answerVMList") || !q.b.get("answerVMList").isJsonArray()) throw new Fail("-5", "缺少参数: answerVMList");
            // The result ignores what the answers say, unlike a real evaluation. Only their count
            // matters, capped at 4, and every ability scores 60 + 10 × that count, so two answers
            // give 80 and four or more give 100. Every sub-course and article is listed as a
            // recommendation, and the conclusion texts are fixed.
            int n = Math.min(4, q.b.getAsJsonArray("answerVMList").size());
            JsonArray abilities = new JsonArray(), courses = new JsonArray(), news = new JsonArray();
            for (JsonObject a : list("abilities")) {
                JsonObject r = a.deepCopy();
                r.addProperty("abilityData", String.valueOf(60 + 10 * n));
                abilities.add(r);
            }
            for (JsonObject c : subs())
                courses.add(o("id", c.get("id"), "courseName", c.get("title"), "courseSubtitle", c.get("subtitle"), "lowerMonth", c.get("lowerMonth"),
                        "upperMonth", c.get("upperMonth"), "duration", c.get("duration"), "coverUrl", c.get("coverUrl")));
            for (JsonObject a : list("articles")) news.add(o("id", a.get("id"), "title", a.get("title"), "subtitle", a.get("subtitle"), "coverUrl", a.get("coverUrl")));
            u.add("_evaluate", o("babyName", baby.get("babyName"), "imageUrl", u.get("imageUrl"), "babyDay", String.valueOf(num(baby, "babyDay")),
                    "evaluateTime", today(), "resultMassage", "示例测评结论", "evaluatePlaning", 1, "courseCategory", "大运动",
                    "courseListMassage1", "示例推荐说明", "courseListMassage2", "", "evaluateAbilityNews", abilities, "courseList", courses, "newsList", news,
                    "minAbilityNameNews", list("abilities").get(0).get("abilityName"), "minAbilityNameCourse", list("abilities").get(0).get("abilityName")));
            jobj(u, "appBabyVO").addProperty("evaluated", 1);
            return u.get("_evaluate");
        });
        on("home/getEvaluateResultNew", q -> {
            JsonObject u = q.user();
            if (!u.has("_evaluate")) throw new Fail("-1", "还没有测评结果");
            return u.get("_evaluate");
        });

        // ---- K. orders, member, wallet, points ----
        on("order/user/myMember", q -> {
            JsonObject v = q.viewer();
            boolean first = v == null || filter(orders, ord -> str(ord, "userId").equals(str(v, "id")) && num(ord, "goodsType") == 10 && num(ord, "status") == 1).isEmpty();
            return o("members", db.get("memberGoods"), "userinfo", v == null ? null : info(v), "firstStatus", first ? 1 : 0);
        });
        on("memberRecharge", q -> {
            String gid = q.need("mGoodsMemberId");
            JsonObject m = null;
            for (JsonObject x : list("memberGoods")) if (str(x, "id").equals(gid) || str(x.getAsJsonObject("goods"), "id").equals(gid)) m = x;
            if (m == null) throw new Fail("-1", "商品不存在");
            JsonObject ord = order(q, 10, str(m, "id"), str(m, "memberName"), base + "img/member.png");
            return o("orderSn", ord.get("orderNo"), "result", "stand-in-pay:" + str(ord, "orderNo"), "teamUpId", 0);
        });
        on("mmGoodsCourse/buyCourse", q -> {
            JsonObject u = q.user(), p = pkgForGoods(q.need("id"));
            if (bought(u, str(p, "id"))) throw new Fail("-1", "已购买过该课程");
            JsonObject ord = order(q, 8, str(p, "id"), str(p, "title"), str(p, "coverUrl"));
            String ts = q.s("teamUpStatus");
            if ("1".equals(ts) || "true".equals(ts)) {
                JsonObject t = find(teamUps, String.valueOf(q.i("teamUpId", 0)));
                if (t == null) teamUps.add(t = o("id", ids.getAndIncrement(), "coursePkgId", str(p, "id"), "userId", u.get("id"), "createTime", System.currentTimeMillis()));
                if (!has(jarr(t, "_members"), str(u, "id"))) jarr(t, "_members").add(str(u, "id"));
                ord.add("teamUpId", t.get("id"));
            }
            return o("orderSn", ord.get("orderNo"), "result", "stand-in-pay:" + str(ord, "orderNo"), "teamUpId", ord.get("teamUpId"));
        });
        on("coinRecharge", q -> {
            JsonObject g = null;
            for (JsonObject c : list("coinGoods")) if (str(c.getAsJsonObject("goods"), "id").equals(q.need("mCoinId"))) g = c;
            if (g == null) throw new Fail("-1", "商品不存在");
            JsonObject ord = order(q, 11, str(g.getAsJsonObject("goods"), "relationId"), str(g.getAsJsonObject("goods"), "goodsName"), base + "img/coin.png");
            return o("orderSn", ord.get("orderNo"), "result", "stand-in-pay:" + str(ord, "orderNo"), "teamUpId", 0);
        });
        Route check = q -> {
            JsonObject ord = orderByNo(q.need("orderNo")).deepCopy();
            if (!str(ord, "userId").equals(str(q.user(), "id"))) throw new Fail("-1", "订单不存在");
            return ord;
        };
        on("tMmOrderCourse/findTMmOrderCourseByOrderNo", check);
        on("tMmOrderMember/findTMmOrderMemberByOrderNo", check);
        on("tMmOrderMCoin/findTMmOrderMCoinByOrderNo", check);
        on("queryPersonSurplusMMoin", q -> q.user().get("_balance"));
        Route thirdPay = q -> {
            q.user();
            String goodsId = q.need("goodsId");
            JsonObject p = null, g = null;
            for (JsonObject x : packages()) if (str(x, "id").equals(goodsId) || str(x.getAsJsonObject("goods"), "id").equals(goodsId)) p = x;
            for (JsonObject x : list("memberGoods")) if (str(x, "id").equals(goodsId) || str(x.getAsJsonObject("goods"), "id").equals(goodsId)) g = x;
            if (p == null && g == null) throw new Fail("-1", "商品不存在");
            JsonObject ord = order(new Req(o("rechargeMoney", Math.round(Double.parseDouble(q.need("price")) * 100), "channel", q.i("payMethod", 1)), q.token), p != null ? 8 : 10,
                    str(p != null ? p : g, "id"), p != null ? str(p, "title") : str(g, "memberName"), p != null ? str(p, "coverUrl") : base + "img/member.png");
            return "stand-in-pay:" + str(ord, "orderNo");
        };
        on("pay/createOrder/wxPay", thirdPay);
        on("pay/createOrder/aliPay", thirdPay);
        on("pay/createOrder/mmPay", q -> {
            q.user();
            // Balance payment fails here for every signed-in user with the insufficient-balance
            // error, even when _balance would cover the price.
            throw new Fail("-1", "余额不足");
        });
        on("order/user/myWallet", q -> o("mCoinGoodsList", db.get("coinGoods")));
        on("order/user/myOrderList", q -> {
            String id = str(q.user(), "id");
            List<JsonObject> l = filter(orders, ord -> str(ord, "userId").equals(id));
            Collections.reverse(l);
            return page(l, q);
        });
        on("order/user/getOrderDetailByGoodsType", q -> {
            JsonObject ord = orderByNo(q.need("orderNo"));
            if (!str(ord, "userId").equals(str(q.user(), "id"))) throw new Fail("-1", "订单不存在");
            return ord;
        });
        on("order/user/getMyOrderCourseList", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : packages()) if (bought(u, str(p, "id"))) l.add(course(p, u));
            return page(l, q);
        });
        on("activityInfo/activationCodeUse", q -> {
            q.user();
            q.need("activationCode");
            // Every activation code is refused as invalid or expired, so none can be redeemed
            // through this server.
            throw new Fail("-1", "兑换码无效或已过期");
        });
        Route coupons = q -> {
            q.user();
            int status = q.i("status", 0), money = q.i("commodityMoney", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : list("coupons")) {
                int st = num(c, "status") == 2 ? 2 : num(c, "fillMoney") > money ? 1 : 0;
                if (st != status) continue;
                JsonObject r = c.deepCopy();
                r.addProperty("status", st);
                l.add(r);
            }
            return page(l, q);
        };
        on("activityInfo/findActivityPersonActivationCodeByCommodityMoneyPage", coupons);
        on("activityInfo/findMyActivityPersonDiscountCouponPage", coupons);
        on("personPoint/findSignInHome", q -> {
            JsonObject u = q.user();
            JsonArray signed = jarr(u, "_sign"), week = new JsonArray();
            long now = System.currentTimeMillis();
            int streak = 0;
            for (long t = has(signed, today()) ? now : now - 86400000L; has(signed, day(t, "yyyy-MM-dd")); t -= 86400000L) streak++;
            int point = num(list("tasks").get(0), "point");
            for (int d = -3; d <= 3; d++) {
                long t = now + d * 86400000L;
                week.add(o("signDate", day(t, "MM.dd"), "getIntegral", String.valueOf(point), "signFlag", has(signed, day(t, "yyyy-MM-dd")) ? 1 : 0));
            }
            return o("signList", week, "aggregateIntegral", num(u, "_points"), "signInDayCount", streak, "signFlag", has(signed, today()) ? 1 : 0,
                    "toDayIntegral", todayPoints(u), "nickName", u.get("nickName"), "userId", u.get("id"));
        });
        on("signInInfo/saveSignInInfo", q -> {
            JsonObject u = q.user();
            if (has(jarr(u, "_sign"), today())) throw new Fail("-1", "今天已经签到过了");
            jarr(u, "_sign").add(today());
            points(u, 1);
            return "签到成功";
        });
        on("taskInfo/findToDayTaskInfo", q -> {
            JsonObject u = q.user(), done = jobj(u, "_tasks");
            JsonArray a = new JsonArray();
            for (JsonObject t : list("tasks")) {
                int n = num(done, today() + ":" + num(t, "taskType"));
                JsonObject r = t.deepCopy();
                r.addProperty("excuteCount", n);
                r.addProperty("excuteFlag", n >= num(t, "limitCount"));
                r.addProperty("excuteEnable", n < num(t, "limitCount"));
                r.addProperty("enableFlag", 1);
                a.add(r);
            }
            return a;
        });
        on("personPoint/convertCoin", q -> {
            JsonObject u = q.user();
            int coins = num(u, "_points") / 100;
            if (coins == 0) throw new Fail("-1", "积分满100才能兑换");
            u.addProperty("_points", num(u, "_points") - coins * 100);
            u.addProperty("_balance", num(u, "_balance") + coins * 100);
            return "";
        });
        on("personPoint/findPersonSumPointPage", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : people.values()) l.add(o("id", p.get("id"), "nickName", p.get("nickName"), "aggregateIntegral", num(p, "_points")));
            l.sort(Comparator.comparingInt((JsonObject r) -> num(r, "aggregateIntegral")).reversed());
            return page(l, q);
        });
    }

    /** Whether version a is above version b (dotted numbers). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? parse(x[i]) : 0, n = i < y.length ? parse(y[i]) : 0;
            if (m != n) return m > n;
        }
        return false;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    static int todayPoints(JsonObject u) {
        int n = 0;
        JsonObject done = jobj(u, "_tasks");
        for (JsonObject t : list("tasks")) n += num(done, today() + ":" + num(t, "taskType")) * num(t, "point");
        return n;
    }

    static JsonObject topicByName(String name) {
        for (JsonObject t : topics) if (str(t, "topicName").equals(name)) return t;
        return null;
    }

    static List<JsonObject> topicTweets(String name, JsonObject viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : tweets) if (("," + str(t, "topicNames") + ",").contains("," + name + ",")) l.add(0, tweet(t, viewer));
        return l;
    }

    /** What an author made: articles (3), dynamics (4), course packages (8), or all (0). */
    static List<JsonObject> authored(String id, String type) {
        List<JsonObject> l = new ArrayList<>();
        if (type.equals("0") || type.equals("3")) for (JsonObject a : filter(list("articles"), a -> str(a, "authorId").equals(id))) l.add(tag(a, "3"));
        if (type.equals("0") || type.equals("4")) for (JsonObject t : filter(tweets, t -> str(t, "appUserId").equals(id))) l.add(tag(t, "4"));
        if (type.equals("0") || type.equals("8")) for (JsonObject p : filter(packages(), p -> str(p, "authorId").equals(id))) l.add(tag(p, "8"));
        return l;
    }

    static JsonObject tag(JsonObject o, String typeId) {
        JsonObject r = o.deepCopy();
        r.addProperty("typeId", typeId);
        return r;
    }

    /** Fills one section of a search answer: 8 (or 100) courses, 3 articles, 4 dynamics, 5 topics. */
    static JsonObject search(JsonObject r, String type, String kw, JsonObject viewer, Req q) {
        List<JsonObject> l = new ArrayList<>();
        switch (type) {
            case "8":
            case "100":
                l = courses(filter(packages(), c -> matches(c, kw)), viewer);
                l.addAll(courses(filter(subs(), c -> matches(c, kw)), viewer));
                r.add("simpleCourses", page(l, q));
                break;
            case "3":
                for (JsonObject a : filter(list("articles"), a -> matches(a, kw))) l.add(article(a, viewer));
                r.add("newsForSearches", page(l, q));
                break;
            case "4":
                for (JsonObject t : filter(tweets, t -> matches(t, kw))) l.add(tweet(t, viewer));
                r.add("tweetForSearches", page(l, q));
                break;
            case "5":
                r.add("topicList", page(filter(topics, t -> matches(t, kw)), q));
                break;
            default:
                throw new Fail("-5", "搜索类型有误");
        }
        return r;
    }
}
