/*
 * Stand-in for the QuickRecord app's own server (the API of http/IApiService.kt), which can't be had
 * here: plain JDK HttpServer + Gson, data in memory, on 127.0.0.1. Success code 0; other codes
 * carry the reason in msg. Written from the app's client code only. The slider position the app
 * sends to /otp/verify is the piece's left edge in pixels of the background picture.
 */
package quickrecord.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import obrevia.com.quickrecord.util.CommonUtil;
import obrevia.com.quickrecord.util.DateUtil;

public final class AppServerStub {
    private static final int OK = 0, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, FORBIDDEN = 403,
            NOT_FOUND = 404, CONFLICT = 409;
    /** How far (px of the background image) the slider may land from the cut-out. */
    private static final int SLIDER_TOLERANCE = 5;
    static final long OTP_TTL_MS = 5 * 60_000L, DAY_MS = 24 * 3600_000L;
    /** The ledger that /data/sync writes the old local data into, as the app tells the user. */
    static final String OLD_DATA_LEDGER = "老版本数据";
    /** Where the update package announced by /app/version is served. */
    static final String DOWNLOAD_PATH = "/app/download/quickrecord.apk";

    public static class User { public String id, phone, passwordHash, nickname = "", defaultLedgerId = ""; }
    public static class Ledger { public String id, name, description, type, creatorUserId; }
    public static class Member { public String id, ledgerId, userId; public boolean active = true; }
    public static class Entry {
        public String id, ledgerId, name, unit;
        public double price;
        public long created, topped;
    }
    public static class Rec {
        public String id, ledgerId, memberId, entryId, name, unit, description;
        public double price, amount, total;
        public long date, created, updated;
    }
    static class Otp { int x; long created; String passedValue; }
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    // The server's own settings, read by /app/version and /basedata (tests may change them).
    public int latestVersionCode = 126;
    public String latestVersionName = "1.2.6", downloadUrl, inviteUrl, inviteDetailUrl;
    public List<String> updateContents = new ArrayList<>();
    /** The update package's bytes: a placeholder, as the stand-in has no build of the app to hand out. */
    public byte[] updatePackage = "QuickRecord update package (server stand-in placeholder)".getBytes(StandardCharsets.UTF_8);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Ledger> ledgers = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Entry> entries = new LinkedHashMap<>();
    final Map<String, Rec> records = new LinkedHashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Set<String> syncedOldIds = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private long seq = 1000;
    private String lastOtpKey;
    private HttpServer http;

    /** Starts on a free port and points the app at it ({@code quickrecord.api.url}). */
    public static AppServerStub start() { return start(0); }

    public static AppServerStub start(int port) {
        AppServerStub s = new AppServerStub();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        s.downloadUrl = s.url() + DOWNLOAD_PATH.substring(1);
        s.inviteUrl = s.url() + "invite";
        s.inviteDetailUrl = s.url() + "invite/detail";
        System.setProperty("quickrecord.api.url", s.url());
        return s;
    }

    private int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        String url = url();
        http.stop(0);
        if (url.equals(System.getProperty("quickrecord.api.url"))) System.clearProperty("quickrecord.api.url");
    }

    public static void main(String[] args) {
        AppServerStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("QuickRecord server stand-in at " + s.url()
                + " (run the app with -Dquickrecord.api.url=" + s.url() + ")");
    }

    // ---- seeding and inspecting, without HTTP ----

    /** An account as sign-up makes it (with its default ledger). */
    public synchronized User seedUser(String phone, String password) { return register(phone, password); }

    /** The UserInfo JSON sign-in would answer (a fresh token), for UserInfoManager.setUserInfo. */
    public synchronized String userInfoJson(String phone) { return gson.toJson(userInfo(userByPhone(phone))); }

    public synchronized Ledger seedLedger(String creatorPhone, String name, String description) {
        return addLedger(userByPhone(creatorPhone), name, description, "normal");
    }

    public synchronized Member seedMember(String ledgerId, String phone) { return join(userByPhone(phone), ledgerId); }

    public synchronized Entry seedEntry(String ledgerId, String name, double price, String unit) {
        return addEntry(ledgerId, name, price, unit);
    }

    public synchronized Rec seedRecord(String memberId, String entryId, double amount, long date, String description) {
        Member m = members.get(memberId);
        return addRecord(m, entries.get(entryId), amount, date, description, System.currentTimeMillis());
    }

    public synchronized User user(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    public synchronized List<Ledger> ledgersOf(String phone) { return myLedgers(userByPhone(phone)); }

    public synchronized List<Member> members(String ledgerId) { return activeMembers(ledgerId); }

    public synchronized List<Entry> entries(String ledgerId) { return entryList(ledgerId); }

    /** Every stored record made by the user's members, newest date first. */
    public synchronized List<Rec> recordsOf(String phone) {
        User u = userByPhone(phone);
        return records.values().stream().filter(r -> members.get(r.memberId).userId.equals(u.id))
                .sorted(Comparator.comparingLong((Rec r) -> r.date).reversed()).collect(Collectors.toList());
    }

    public synchronized String lastOtpKey() { return lastOtpKey; }

    /** The x (background pixels) of the cut-out of a slider picture, which /otp/verify expects. */
    public synchronized int sliderX(String otpKey) { return otps.get(otpKey).x; }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals(DOWNLOAD_PATH)) {
            send(ex, 200, "application/vnd.android.package-archive", updatePackage);
            return;
        }
        int status = 200;
        Object answer;
        synchronized (this) {
            try {
                answer = route(ex);
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                answer = envelope(BAD_REQUEST, "参数错误", null);
            }
        }
        String path = ex.getRequestURI().getPath();
        if (answer == null) {
            status = 404;
            answer = envelope(NOT_FOUND, "no such path", null);
        } else if (path.equals("/basedata") || path.equals("/ledger/join/share")) {
            // These two answer without the envelope, so a failure is an HTTP error.
            Map<?, ?> m = answer instanceof Map ? (Map<?, ?>) answer : null;
            if (m != null && m.containsKey("code")) status = (Integer) m.get("code");
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("SERVER-TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject b = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        if (key.equals("GET /app/version")) return ok(version(q));
        checkAtk(ex);
        switch (key) {
            case "GET /otp/slider": return ok(slider());
            case "POST /otp/verify": verify(str(b, "otpKey"), str(b, "otpValue")); return ok(null);
            case "POST /sign/up": {
                passOtp(ex);
                return ok(userInfo(register(decrypt(str(b, "username")), decrypt(str(b, "password")))));
            }
            case "POST /sign/in": {
                passOtp(ex);
                User u = user(decrypt(str(b, "username")));
                if (u == null || !u.passwordHash.equals(hash(decrypt(str(b, "password")))))
                    throw new Fail(BAD_REQUEST, "账号或密码错误");
                return ok(userInfo(u));
            }
            case "GET /basedata": return baseData(optionalUser(ex));
        }
        User me = me(ex);
        switch (key) {
            case "PUT /userinfo": {
                String nickname = str(b, "nickname").trim();
                if (nickname.isEmpty()) throw new Fail(BAD_REQUEST, "昵称不能为空");
                me.nickname = nickname;
                return ok(null);
            }
            case "POST /ledger": {
                Ledger l = addLedger(me, str(b, "name"), optStr(b, "description"), "normal");
                return ok(ledgerView(l, me));
            }
            case "GET /ledger/list":
                return ok(myLedgers(me).stream().map(l -> ledgerView(l, me)).collect(Collectors.toList()));
            case "GET /ledger": {
                Ledger l = ledgerOf(me, q.get("ledgerId"));
                return ok(obj("ledger", ledgerView(l, me),
                        "members", activeMembers(l.id).stream().map(this::memberView).collect(Collectors.toList())));
            }
            case "DELETE /ledger": deleteOrLeave(me, ledgerOf(me, q.get("ledgerId"))); return ok(null);
            case "POST /member": return ok(memberView(addMember(me, str(b, "ledgerId"), decrypt(str(b, "username")))));
            case "DELETE /member": {
                Member m = managedMember(me, q.get("memberId"));
                m.active = false;
                fixDefault(users.get(m.userId));
                return ok(null);
            }
            case "PUT /member/transfer": {
                Member m = managedMember(me, q.get("memberId"));
                ledgers.get(m.ledgerId).creatorUserId = m.userId;
                return ok(null);
            }
            case "GET /ledger/join/share": return share(me, ledgerOf(me, q.get("ledgerId")));
            case "POST /entry":
                return ok(entryView(addEntry(ledgerOf(me, str(b, "ledgerId")).id, str(b, "name"),
                        b.get("price").getAsDouble(), optStr(b, "unit"))));
            case "PUT /entry": {
                Entry e = entryOf(me, str(b, "id"));
                String name = str(b, "name").trim();
                checkEntryName(e.ledgerId, name, e.id);
                e.name = name;
                e.price = b.get("price").getAsDouble();
                e.unit = optStr(b, "unit");
                return ok(entryView(e));
            }
            case "DELETE /entry": entries.remove(entryOf(me, q.get("id")).id); return ok(null);
            case "PUT /entry/top": entryOf(me, q.get("id")).topped = ++seq; return ok(null);
            case "GET /entry/list":
                return ok(entryList(ledgerOf(me, q.get("ledgerId")).id).stream().map(this::entryView)
                        .collect(Collectors.toList()));
            case "POST /ledger/record": {
                Member m = writableMember(me, str(b, "memberId"));
                Entry e = entries.get(str(b, "entryId"));
                if (e == null || !e.ledgerId.equals(m.ledgerId)) throw new Fail(NOT_FOUND, "条目不存在");
                long now = System.currentTimeMillis();
                return ok(recordView(addRecord(m, e, amount(b), b.get("date").getAsLong(),
                        optStr(b, "description"), now)));
            }
            case "PUT /ledger/record": {
                Rec r = recordOf(me, str(b, "id"));
                r.amount = amount(b);
                r.total = round2(r.amount * r.price);
                r.date = b.get("date").getAsLong();
                r.description = optStr(b, "description");
                r.updated = System.currentTimeMillis();
                return ok(recordView(r));
            }
            case "DELETE /ledger/record": records.remove(recordOf(me, q.get("id")).id); return ok(null);
            case "GET /datalist/single/day/member": {
                Member m = visibleMember(me, q.get("memberId"));
                long day = DateUtil.getSomedayZero(Long.parseLong(q.get("date")));
                List<Rec> list = select(r -> r.memberId.equals(m.id), day, day);
                Map<String, Object> d = totals(list);
                d.put("list", list.stream().map(this::recordView).collect(Collectors.toList()));
                return ok(d);
            }
            case "GET /datalist/period/day/ledger":
            case "GET /datalist/period/day/member":
                return ok(byDay(period(me, q)));
            case "GET /datalist/period/entry/ledger":
            case "GET /datalist/period/entry/member":
                return ok(grouped(period(me, q), r -> r.entryId, r -> r.name, true));
            case "GET /datalist/period/member":
                return ok(grouped(period(me, q), r -> r.memberId,
                        r -> displayName(users.get(members.get(r.memberId).userId)), false));
            case "POST /data/sync": return ok(sync(me, b));
        }
        return null;
    }

    // ---- accounts and the slider check ----

    private Map<String, Object> slider() {
        int w = 310, h = 155, s = 47;
        int x = s + 10 + random.nextInt(w - 2 * s - 15), y = 5 + random.nextInt(h - s - 10);
        int[] bg = new int[w * h], piece = new int[s * h];
        int c1 = random.nextInt(0xffffff), c2 = random.nextInt(0xffffff);
        for (int i = 0; i < bg.length; i++) bg[i] = mix(c1, c2, (i % w + i / w) / (double) (w + h));
        for (int n = 0; n < 14; n++) {
            int cx = random.nextInt(w), cy = random.nextInt(h), r = 6 + random.nextInt(22);
            int c = random.nextInt(0xffffff);
            for (int py = Math.max(0, cy - r); py < Math.min(h, cy + r); py++)
                for (int px = Math.max(0, cx - r); px < Math.min(w, cx + r); px++)
                    if ((px - cx) * (px - cx) + (py - cy) * (py - cy) < r * r) bg[py * w + px] = c;
        }
        for (int py = y; py < y + s; py++)
            for (int px = x; px < x + s; px++) {
                boolean edge = py == y || px == x || py == y + s - 1 || px == x + s - 1;
                piece[py * s + (px - x)] = 0xff000000 | (edge ? 0xffffff : bg[py * w + px]);
                bg[py * w + px] = mix(bg[py * w + px], 0, 0.6);
            }
        for (int i = 0; i < bg.length; i++) bg[i] |= 0xff000000;
        Otp otp = new Otp();
        otp.x = x;
        otp.created = System.currentTimeMillis();
        otps.values().removeIf(o -> otp.created - o.created > OTP_TTL_MS);
        lastOtpKey = UUID.randomUUID().toString();
        otps.put(lastOtpKey, otp);
        return obj("background", png(w, h, bg), "slider", png(s, h, piece), "otpKey", lastOtpKey,
                "backgroundWidth", w, "backgroundHeight", h, "sliderWidth", s, "sliderHeight", h);
    }

    private void verify(String otpKey, String otpValue) {
        Otp otp = otps.get(otpKey);
        if (otp == null || otp.passedValue != null || System.currentTimeMillis() - otp.created > OTP_TTL_MS)
            throw new Fail(BAD_REQUEST, "验证码已失效");
        Matcher m = Pattern.compile("slider@(-?\\d+)").matcher(decrypt(otpValue));
        if (!m.matches() || Math.abs(Integer.parseInt(m.group(1)) - otp.x) > SLIDER_TOLERANCE) {
            otps.remove(otpKey);
            throw new Fail(BAD_REQUEST, "验证失败");
        }
        otp.passedValue = otpValue;
    }

    /** Sign-up and sign-in need the OTP-KEY/OTP-VALUE of a passed check; each pass is used once. */
    private void passOtp(HttpExchange ex) {
        Otp otp = otps.remove(String.valueOf(ex.getRequestHeaders().getFirst("OTP-KEY")));
        String value = ex.getRequestHeaders().getFirst("OTP-VALUE");
        if (otp == null || otp.passedValue == null || !otp.passedValue.equals(value))
            throw new Fail(FORBIDDEN, "请先完成滑块验证");
    }

    private User register(String phone, String password) {
        if (phone.isBlank() || password.length() < 8) throw new Fail(BAD_REQUEST, "手机号或密码格式错误");
        if (user(phone) != null) throw new Fail(CONFLICT, "该手机号已注册");
        User u = new User();
        u.id = id("U");
        u.phone = phone;
        u.passwordHash = hash(password);
        users.put(u.id, u);
        addLedger(u, "我的账本", "", "default");
        return u;
    }

    /** What sign-in/up answer: the token goes out AES-encrypted, as the app stores it. */
    private Map<String, Object> userInfo(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        Ledger l = ledgers.get(u.defaultLedgerId);
        return obj("userName", u.phone, "nickname", u.nickname, "phone", u.phone,
                "defaultLedgerId", u.defaultLedgerId, "defaultLedgerName", l == null ? "" : l.name,
                "defaultLedgerMemberId", l == null ? "" : memberOf(u, l.id).id, "token", encrypt(token),
                "userId", u.id, "multiMember", l != null && activeMembers(l.id).size() > 1);
    }

    /** atk is AES("&lt;app secret&gt;.&lt;time&gt;"): only a client holding the key can make it. */
    private void checkAtk(HttpExchange ex) {
        try {
            if (!decrypt(ex.getRequestHeaders().getFirst("atk")).matches(".+\\.\\d+"))
                throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw new Fail(NOT_LOGGED_IN, "非法请求");
        }
    }

    /** stk is AES(token + "." + time); the token names the user. */
    private User optionalUser(HttpExchange ex) {
        String stk = ex.getRequestHeaders().getFirst("stk");
        if (stk == null) return null;
        try {
            String plain = decrypt(stk);
            String userId = tokens.get(plain.substring(0, plain.lastIndexOf('.')));
            return userId == null ? null : users.get(userId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User me(HttpExchange ex) {
        User u = optionalUser(ex);
        if (u == null) throw new Fail(NOT_LOGGED_IN, "请先登录");
        return u;
    }

    // ---- ledgers and members ----

    private Ledger addLedger(User creator, String name, String description, String type) {
        if (name == null || name.isBlank()) throw new Fail(BAD_REQUEST, "账本名称不能为空");
        Ledger l = new Ledger();
        l.id = id("L");
        l.name = name.trim();
        l.description = description;
        l.type = type;
        l.creatorUserId = creator.id;
        ledgers.put(l.id, l);
        join(creator, l.id);
        return l;
    }

    private Member join(User u, String ledgerId) {
        Member m = members.values().stream().filter(x -> x.ledgerId.equals(ledgerId) && x.userId.equals(u.id))
                .findFirst().orElse(null);
        if (m == null) {
            m = new Member();
            m.id = id("M");
            m.ledgerId = ledgerId;
            m.userId = u.id;
            members.put(m.id, m);
        }
        m.active = true;
        if (u.defaultLedgerId.isEmpty()) u.defaultLedgerId = ledgerId;
        return m;
    }

    private Member addMember(User me, String ledgerId, String phone) {
        Ledger l = ledgerOf(me, ledgerId);
        if (!l.creatorUserId.equals(me.id)) throw new Fail(FORBIDDEN, "只有账本创建者可以添加成员");
        User u = user(phone);
        if (u == null) throw new Fail(NOT_FOUND, "该用户未注册");
        if (memberOf(u, l.id) != null) throw new Fail(CONFLICT, "该用户已是账本成员");
        return join(u, l.id);
    }

    /** The creator deletes the ledger with its entries and records; any other member leaves it. */
    private void deleteOrLeave(User me, Ledger l) {
        if (l.creatorUserId.equals(me.id)) {
            List<Member> ms = members.values().stream().filter(m -> m.ledgerId.equals(l.id))
                    .collect(Collectors.toList());
            ledgers.remove(l.id);
            entries.values().removeIf(e -> e.ledgerId.equals(l.id));
            records.values().removeIf(r -> r.ledgerId.equals(l.id));
            members.values().removeIf(m -> m.ledgerId.equals(l.id));
            for (Member m : ms) fixDefault(users.get(m.userId));
        } else {
            memberOf(me, l.id).active = false;
            fixDefault(me);
        }
    }

    /** A member the caller may remove or hand the ledger to: caller is the creator, target is not. */
    private Member managedMember(User me, String memberId) {
        Member m = members.get(memberId);
        if (m == null || !m.active) throw new Fail(NOT_FOUND, "成员不存在");
        Ledger l = ledgers.get(m.ledgerId);
        if (!l.creatorUserId.equals(me.id)) throw new Fail(FORBIDDEN, "只有账本创建者可以操作成员");
        if (m.userId.equals(me.id)) throw new Fail(BAD_REQUEST, "不能对自己操作");
        return m;
    }

    private void fixDefault(User u) {
        if (memberOf(u, u.defaultLedgerId) != null) return;
        List<Ledger> mine = myLedgers(u);
        u.defaultLedgerId = mine.isEmpty() ? "" : mine.get(0).id;
    }

    private Object share(User me, Ledger l) {
        return obj("title", "邀请你加入账本「" + l.name + "」",
                "desc", displayName(me) + "邀请你加入账本「" + l.name + "」，一起记件算工资。",
                "imgUrl", "",
                "link", inviteUrl + "?ledgerId=" + l.id + "&inviter=" + me.id);
    }

    private Object baseData(User me) {
        return obj("inviteDetailUrl", inviteDetailUrl,
                "inviteUrl", me == null ? inviteUrl : inviteUrl + "?inviter=" + me.id,
                "nickname", me == null ? "" : me.nickname);
    }

    private Map<String, Object> version(Map<String, String> q) {
        int code = Integer.parseInt(q.getOrDefault("versionCode", "0"));
        return obj("contents", updateContents, "downloadUrl", downloadUrl, "forceUpdate", false,
                "hashKey", "", "isUpdate", code < latestVersionCode, "title", "计件助手 V" + latestVersionName,
                "versionCode", latestVersionCode, "versionName", latestVersionName);
    }

    // ---- entries and records ----

    private Entry addEntry(String ledgerId, String name, double price, String unit) {
        name = name == null ? "" : name.trim();
        checkEntryName(ledgerId, name, null);
        Entry e = new Entry();
        e.id = id("E");
        e.ledgerId = ledgerId;
        e.name = name;
        e.price = price;
        e.unit = unit;
        e.created = ++seq;
        entries.put(e.id, e);
        return e;
    }

    private void checkEntryName(String ledgerId, String name, String selfId) {
        if (name.isEmpty()) throw new Fail(BAD_REQUEST, "名称不能为空");
        Entry same = entryNamed(ledgerId, name);
        if (same != null && !same.id.equals(selfId))
            throw new Fail(CONFLICT, "该名称已存在");
    }

    /** Pinned entries first (latest pin on top), then the newest. */
    private List<Entry> entryList(String ledgerId) {
        return entries.values().stream().filter(e -> e.ledgerId.equals(ledgerId))
                .sorted(Comparator.comparingLong((Entry e) -> e.topped).thenComparingLong(e -> e.created).reversed())
                .collect(Collectors.toList());
    }

    /** The entry's price at the time of recording stays with the record. */
    private Rec addRecord(Member m, Entry e, double amount, long date, String description, long time) {
        Rec r = new Rec();
        r.id = id("R");
        r.ledgerId = m.ledgerId;
        r.memberId = m.id;
        r.entryId = e.id;
        r.name = e.name;
        r.unit = e.unit;
        r.price = e.price;
        r.amount = amount;
        r.total = round2(amount * e.price);
        r.date = date;
        r.description = description;
        r.created = r.updated = time;
        records.put(r.id, r);
        return r;
    }

    /** Into the caller's ledger 老版本数据, made on the first upload; each record keeps its own time. */
    private Object sync(User me, JsonObject b) {
        Ledger l = myLedgers(me).stream().filter(x -> x.name.equals(OLD_DATA_LEDGER) && x.creatorUserId.equals(me.id))
                .findFirst().orElseGet(() -> addLedger(me, OLD_DATA_LEDGER, "", "normal"));
        Member m = memberOf(me, l.id);
        int newEntries = 0, newRecords = 0;
        for (JsonElement t : array(b, "types")) {
            JsonObject o = t.getAsJsonObject();
            if (entryNamed(m.ledgerId, optStr(o, "productType")) != null) continue;
            addEntry(m.ledgerId, optStr(o, "productType"), number(optStr(o, "productPrice")),
                    unitOf(optStr(o, "productDes")));
            newEntries++;
        }
        for (JsonElement t : array(b, "records")) {
            JsonObject o = t.getAsJsonObject();
            long time = o.get("timeStamp").getAsLong();
            long oldId = o.has("id") && !o.get("id").isJsonNull() ? o.get("id").getAsLong() : time;
            if (!syncedOldIds.add(me.id + ":" + oldId)) continue;
            Entry e = entryNamed(m.ledgerId, optStr(o, "productType"));
            if (e == null) {
                e = addEntry(m.ledgerId, optStr(o, "productType"), number(optStr(o, "productPrice")), "个");
                newEntries++;
            }
            Rec r = addRecord(m, e, number(optStr(o, "productNum")), time, optStr(o, "note"), time);
            r.price = number(optStr(o, "productPrice"));
            String money = optStr(o, "money");
            r.total = money.isEmpty() ? round2(r.amount * r.price) : number(money);
            newRecords++;
        }
        return obj("entries", newEntries, "records", newRecords);
    }

    private Entry entryNamed(String ledgerId, String name) {
        return entries.values().stream().filter(e -> e.ledgerId.equals(ledgerId) && e.name.equals(name))
                .findFirst().orElse(null);
    }

    // ---- statistics, computed from the stored records ----

    /** Records of a ledger or member (startDate..endDate, whole days), as the query names them. */
    private List<Rec> period(User me, Map<String, String> q) {
        long from = DateUtil.getSomedayZero(Long.parseLong(q.get("startDate")));
        long to = DateUtil.getSomedayZero(Long.parseLong(q.get("endDate")));
        if (q.containsKey("memberId")) {
            Member m = visibleMember(me, q.get("memberId"));
            return select(r -> r.memberId.equals(m.id), from, to);
        }
        Ledger l = ledgerOf(me, q.get("ledgerId"));
        return select(r -> r.ledgerId.equals(l.id), from, to);
    }

    private List<Rec> select(java.util.function.Predicate<Rec> p, long fromDay, long toDay) {
        return records.values().stream().filter(p).filter(r -> r.date >= fromDay && r.date < toDay + DAY_MS)
                .sorted(Comparator.comparingLong((Rec r) -> r.updated).reversed()).collect(Collectors.toList());
    }

    private Map<String, Object> totals(List<Rec> list) {
        return obj("total", round2(list.stream().mapToDouble(r -> r.total).sum()),
                "count", list.stream().mapToDouble(r -> r.amount).sum());
    }

    /** Days that have records, newest first. */
    private Map<String, Object> byDay(List<Rec> list) {
        Map<Long, List<Rec>> days = list.stream().collect(Collectors.groupingBy(r -> DateUtil.getSomedayZero(r.date)));
        Map<String, Object> d = totals(list);
        d.put("list", days.keySet().stream().sorted(Comparator.reverseOrder()).map(day -> obj("date", day,
                "records", days.get(day).stream().map(this::statRecord).collect(Collectors.toList()),
                "total", totals(days.get(day)).get("total"))).collect(Collectors.toList()));
        return d;
    }

    /** Groups by entry or by member, largest total first. */
    private Map<String, Object> grouped(List<Rec> list, Function<Rec, String> key, Function<Rec, String> name,
                                        boolean entry) {
        Map<String, List<Rec>> groups = list.stream()
                .collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.toList()));
        Map<String, Object> d = totals(list);
        d.put("list", groups.values().stream().map(rs -> {
            Map<String, Object> g = totals(rs);
            Rec first = rs.get(0);
            g.put("amount", g.remove("count"));
            g.put("name", name.apply(first));
            g.put("price", entry ? first.price : 0.0);
            g.put("unit", entry ? first.unit : "");
            g.put("updated", first.updated);
            g.put("records", rs.stream().map(this::statRecord).collect(Collectors.toList()));
            return g;
        }).sorted(Comparator.comparingDouble((Map<String, Object> g) -> (Double) g.get("total")).reversed())
                .collect(Collectors.toList()));
        return d;
    }

    // ---- access rules ----

    private Member memberOf(User u, String ledgerId) {
        return members.values().stream().filter(m -> m.active && m.userId.equals(u.id) && m.ledgerId.equals(ledgerId))
                .findFirst().orElse(null);
    }

    /** A ledger the caller is a member of. */
    private Ledger ledgerOf(User me, String ledgerId) {
        Ledger l = ledgerId == null ? null : ledgers.get(ledgerId);
        if (l == null) throw new Fail(NOT_FOUND, "账本不存在");
        if (memberOf(me, l.id) == null) throw new Fail(FORBIDDEN, "你不是该账本的成员");
        return l;
    }

    /** Any member (also a former one) of a ledger the caller belongs to. */
    private Member visibleMember(User me, String memberId) {
        Member m = memberId == null ? null : members.get(memberId);
        if (m == null) throw new Fail(NOT_FOUND, "成员不存在");
        ledgerOf(me, m.ledgerId);
        return m;
    }

    /** Records are written by the member themself or by the ledger's creator. */
    private Member writableMember(User me, String memberId) {
        Member m = visibleMember(me, memberId);
        if (!m.active || !(m.userId.equals(me.id) || ledgers.get(m.ledgerId).creatorUserId.equals(me.id)))
            throw new Fail(FORBIDDEN, "无权操作该成员的记录");
        return m;
    }

    private Entry entryOf(User me, String id) {
        Entry e = id == null ? null : entries.get(id);
        if (e == null) throw new Fail(NOT_FOUND, "条目不存在");
        ledgerOf(me, e.ledgerId);
        return e;
    }

    private Rec recordOf(User me, String id) {
        Rec r = id == null ? null : records.get(id);
        if (r == null) throw new Fail(NOT_FOUND, "记录不存在");
        Member m = members.get(r.memberId);
        ledgerOf(me, r.ledgerId);
        if (!(m.userId.equals(me.id) || ledgers.get(r.ledgerId).creatorUserId.equals(me.id)))
            throw new Fail(FORBIDDEN, "无权操作该记录");
        return r;
    }

    private List<Ledger> myLedgers(User u) {
        List<Ledger> list = members.values().stream().filter(m -> m.active && m.userId.equals(u.id))
                .map(m -> ledgers.get(m.ledgerId)).collect(Collectors.toList());
        list.sort(Comparator.comparing((Ledger l) -> !l.id.equals(u.defaultLedgerId)));
        return list;
    }

    /** Creator first, then in order of joining. */
    private List<Member> activeMembers(String ledgerId) {
        String creator = ledgers.get(ledgerId).creatorUserId;
        return members.values().stream().filter(m -> m.active && m.ledgerId.equals(ledgerId))
                .sorted(Comparator.comparing((Member m) -> !m.userId.equals(creator))).collect(Collectors.toList());
    }

    // ---- JSON views (field names of the app's beans) ----

    private Map<String, Object> ledgerView(Ledger l, User viewer) {
        return obj("id", l.id, "displayName", l.name, "type", l.type, "description", l.description,
                "memberId", memberOf(viewer, l.id).id, "creator", l.creatorUserId.equals(viewer.id));
    }

    private Map<String, Object> memberView(Member m) {
        User u = users.get(m.userId);
        return obj("creator", ledgers.get(m.ledgerId).creatorUserId.equals(u.id), "memberId", m.id,
                "nickname", u.nickname, "tail", u.phone.substring(Math.max(0, u.phone.length() - 4)),
                "username", u.phone);
    }

    private Map<String, Object> entryView(Entry e) {
        char c = e.name.isEmpty() ? '#' : Character.toUpperCase(e.name.charAt(0));
        return obj("firstChar", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#", "unit", e.unit, "price", e.price,
                "name", e.name, "id", e.id, "ledgerId", e.ledgerId);
    }

    private Map<String, Object> recordView(Rec r) {
        return obj("amount", r.amount, "date", r.date, "description", r.description, "id", r.id, "name", r.name,
                "price", r.price, "total", r.total, "unit", r.unit, "updated", r.updated);
    }

    private Map<String, Object> statRecord(Rec r) {
        Map<String, Object> d = recordView(r);
        d.put("created", r.created);
        d.put("nickname", displayName(users.get(members.get(r.memberId).userId)));
        return d;
    }

    // ---- small helpers ----

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** A JSON object from name, value pairs (kept in order, nulls kept). */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) d.put((String) kv[i], kv[i + 1]);
        return d;
    }

    /** The app reads BaseRes<Any>.data as non-null, so an answer without data still carries "". */
    private static Map<String, Object> ok(Object data) { return envelope(OK, "success", data == null ? "" : data); }

    private String id(String prefix) { return prefix + (++seq); }

    private User userByPhone(String phone) {
        User u = user(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    private static String displayName(User u) { return u.nickname.isEmpty() ? u.phone : u.nickname; }

    private static String unitOf(String wageKind) { return "计时".equals(wageKind) ? "小时" : "个"; }

    private static double amount(JsonObject b) {
        try {
            return b.get("amount").getAsDouble();
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "数量格式错误");
        }
    }

    private static double number(String s) { return s.isEmpty() ? 0 : Double.parseDouble(s); }

    private static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private static String str(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) throw new Fail(BAD_REQUEST, "缺少参数 " + name);
        return o.get(name).getAsString();
    }

    private static String optStr(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding + Base64 with the app's key, as util.CommonUtil does it. */
    static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "解密失败");
        }
    }

    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(CommonUtil.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int mix(int a, int b, double t) {
        int r = (int) (((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t);
        int g = (int) (((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t);
        int bl = (int) ((a & 255) * (1 - t) + (b & 255) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /** A plain RGBA PNG of ARGB pixels, as Base64. */
    static String png(int w, int h, int[] argb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, argb, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
