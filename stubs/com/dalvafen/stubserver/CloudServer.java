// Stand-in for the app's cloud API server: a small working replacement, run on 127.0.0.1, that
// really stores accounts, devices and groups, shares, alarm messages, cloud records, network-map
// providers, demo cameras, 4G cards, app versions and the camera firmware offered, and answers the requests of com.dalvafen.http's controllers in the
// JSON shapes their POJOs read. Payment is never taken (orders answer "unpaid"), third-party
// sign-in is refused. Start: CloudServer.start(port, dataFile) or main(port [dataFile]).
package com.dalvafen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Error codes of the answers ({"error": code, "error_description": text}). */
    public static final int E_PARAM = 1, E_TOKEN = 2, E_USER_EXISTS = 1001, E_NO_USER = 1002, E_PASSWORD = 1003,
            E_CODE = 1004, E_NONCE = 1005, E_DEVICE_EXISTS = 3302, E_NO_DEVICE = 3303, E_NO_SHARE = 4001,
            E_UNPAID = 5001, E_REFUSED = 6001;
    /** Answers to a share code used (the codes the app's scan screens read): none such, one's own device. */
    public static final int E_SHARE_CODE_NONE = 3526, E_SHARE_CODE_OWN = 3524;

    /** Everything stored; saved as JSON to the data file after each change when one is given. */
    static class Store {
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, String> tokens = new HashMap<>();           // access token -> user
        Map<String, Device> devices = new LinkedHashMap<>();    // device_id -> device
        Map<String, Group> groups = new LinkedHashMap<>();
        Map<String, Share> shares = new LinkedHashMap<>();      // share_id -> share
        Map<String, ShareCode> shareCodes = new HashMap<>();    // code token -> code
        List<Map<String, Object>> alarms = new ArrayList<>();
        List<Map<String, Object>> systemMessages = new ArrayList<>();
        List<CloudRecord> cloud = new ArrayList<>();
        Map<String, Order> orders = new LinkedHashMap<>();     // order_id -> order (never paid)
        Map<String, Provider> providers = new LinkedHashMap<>();
        Map<String, String> privateStores = new HashMap<>();    // user -> private store JSON
        Map<String, Object> appVersion = new HashMap<>();       // latest version announced
        List<String> customDisplay = new ArrayList<>();         // the app's parts the server switches on, e.g. cloud
        String firmware;                                        // latest camera firmware offered
        Map<String, Device> registered = new HashMap<>();       // eseeid -> the serial and channels it registered with
        List<Map<String, Object>> demos = new ArrayList<>();    // the public demo cameras, by section
        Map<String, Sim> sims = new LinkedHashMap<>();          // iccid -> 4G card of the traffic service
        Map<String, String> objects = new HashMap<>();          // cloud record store: object key -> content
        long nextId = 1000;
    }

    static class Account {
        String user, passwordHash, mobile, email, nickname;
        boolean registered;
        String pendingCode;          // last verify code sent
        String pendingPurpose;       // register / reset / bind_mobile / bind_mail / unbind_...
        String pendingTarget;        // phone or mail waiting for binding
        int failedLogins;
        int alarmSwitch = 1;
        List<Map<String, Object>> logins = new ArrayList<>();
        List<String> pushIds = new ArrayList<>();
        Map<String, Integer> pushMappings = new LinkedHashMap<>();   // device uid -> push type
    }

    static class Device {
        long device_id;
        String owner, eseeid, serial_id, nickname, device_user, device_password, detail, capabilities;
        int devicetype, real_type, channel_count = 1, status = 1, push = 1;
        Map<Integer, String> cameraNames = new HashMap<>();
    }

    static class Group {
        String group_id, owner, name, remark;
        List<Long> cameras = new ArrayList<>();
    }

    static class Share {
        String share_id, owner, target, eseeid;
        int permission;
        long from, until;
    }

    static class ShareCode {
        String token, owner, eseeid;
        int permission;
        long from, until;
    }

    static class CloudRecord {
        String cloud_id, owner, eseeid, cloud_name, order_id;
        int channel, type = 1, bind_status = 1, open_status = 1, trial, kind = 1;
        long cloud_starttime, cloud_endtime;
    }

    /** A cloud package order; payment is never taken here, so it stays unpaid or is cancelled. */
    static class Order {
        String order_id, order_num, owner, eseeid, goods_name, currency_type;
        int goods_id, buy_count, service_length, service_ceil, service_cycle, order_status;  // 0 unpaid, 2 cancelled
        float order_price;
        long order_time;
        List<Integer> order_channel = new ArrayList<>();
    }

    /** A 4G SIM card the traffic service knows: its data (MB) and the package it runs on. */
    static class Sim {
        String iccid, phone, packageName;
        float totalFlow, usedFlow;
        long startTime, stopTime;
    }

    static class Provider {
        int service_id;
        String owner, name, mobile, address, province_code, city_code, description, work_time, longitude, latitude,
                image_url, contact_name, remark, create_time, operate_time;
        int work_year, role_type, map_type, status;
    }

    private final Store store;
    private final File dataFile;
    private final HttpServer server;
    /** The cloud record store (the object store the app's record tokens name), on its own port. */
    private final HttpServer records;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> nonces = new HashMap<>();         // request_id -> issued at
    /** Codes "sent" to users (no mail or SMS here): user or target -> code. */
    private final Map<String, String> outbox = new HashMap<>();

    private CloudServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        Store loaded = null;
        if (dataFile != null && dataFile.exists()) {
            loaded = GSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), UTF8), Store.class);
        }
        store = loaded != null ? loaded : new Store();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        records = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        records.createContext("/", this::handle);
        records.setExecutor(Executors.newFixedThreadPool(2));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); dataFile may be null (memory only). */
    public static CloudServer start(int port, File dataFile) throws IOException {
        CloudServer s = new CloudServer(port, dataFile);
        s.server.start();
        s.records.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base address to put in the app's setting (VRCamOpenApi host). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        records.stop(0);
    }

    /** The verify code last "sent" to a user name, phone number or mail address. */
    public synchronized String lastCodeSentTo(String target) {
        return outbox.get(target);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = args.length > 1 ? new File(args[1]) : null;
        CloudServer s = start(port, data);
        System.out.println("cloud server on " + s.getBaseUrl() + (data == null ? "" : " data " + data));
    }

    /* ------------------------------ plumbing ------------------------------ */

    private static Map<String, String> parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return into;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return into;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = "";
        try {
            parseForm(ex.getRequestURI().getRawQuery(), p);
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            body = new String(bo.toByteArray(), UTF8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, p);
            }
        } catch (IllegalArgumentException e) {
            reply(ex, 200, err(E_PARAM, "bad encoding"));
            return;
        }
        Object answer;
        try {
            synchronized (this) {
                answer = ex.getHttpContext().getServer() == records ? object(ex.getRequestURI().getPath().substring(1), p)
                        : route(ex.getRequestURI().getPath(), p, body);
                save();
            }
        } catch (RuntimeException e) {
            answer = err(E_PARAM, String.valueOf(e));
        }
        if (answer instanceof Blob) {
            Blob b = (Blob) answer;
            ex.getResponseHeaders().set("Content-Type", b.type);
            ex.sendResponseHeaders(b.code, b.data.length);
            ex.getResponseBody().write(b.data);
            ex.getResponseBody().close();
            return;
        }
        reply(ex, answer == null ? 404 : 200, answer == null ? err(E_PARAM, "unknown call") : answer);
    }

    private void reply(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private void save() {
        if (dataFile == null) {
            return;
        }
        try {
            Files.write(dataFile.toPath(), GSON.toJson(store).getBytes(UTF8));
        } catch (IOException e) {
            System.err.println("cloud server: can't save " + dataFile + ": " + e);
        }
    }

    static Map<String, Object> err(int code, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", code);
        m.put("error_description", text);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ENGLISH, "%02x", x & 0xff));
        }
        return sb.toString();
    }

    private String newCode() {
        return String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
    }

    private String nextId() {
        return String.valueOf(++store.nextId);
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("cloud-stub:" + password).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format(Locale.ENGLISH, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int i(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k));
        } catch (Exception e) {
            return def;
        }
    }

    private static long l(Map<String, String> p, String k, long def) {
        try {
            return Long.parseLong(p.get(k));
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The signed-in user of the request's access token, or null. */
    private String user(Map<String, String> p) {
        String t = p.get("access_token");
        if (t == null) {
            t = p.get("accessToken");
        }
        return t == null ? null : store.tokens.get(t);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /* ------------------------------ routes ------------------------------ */

    private Object route(String path, Map<String, String> p, String body) {
        String m = p.get("method") == null ? "" : p.get("method");
        if (path.endsWith("/nonce")) {
            String id = newToken();
            nonces.put(id, now());
            return ok("nonce", newToken(), "request_id", id);
        }
        if (p.containsKey("request_id") && p.containsKey("verify") && nonces.remove(p.get("request_id")) == null) {
            return err(E_NONCE, "unknown or used request id");
        }
        switch (path) {
            case "/user/user":
                return user(m, p);
            case "/user/privateStore":
                return privateStore(m, p);
            case "/device/device":
                return device(m, p);
            case "/device/camera":
                return camera(p);
            case "/device/group":
                return group(m, p);
            case "/device/tutk":
                return ok("list", new ArrayList<>());
            case "/share/share":
                return share(m, p);
            case "/cloud/cloud":
            case "/cloud/sts":
                return cloud(m, p);
            case "/cloud/order":
                return order(m, p);
            case "/map/provider":
                return map(m, p);
            case "/app/app":
                return app(m, p);
            case "/oauth/oauth":
                return err(E_REFUSED, "third-party sign-in is not available");
            case "/iot/card":
                return simCard(m, p);
            case "/PersonApi/personMessageList":
                return systemMessages(p);
            case "/NewAppApi/DeviceApi/getPushStatus":
                return pushStatus(p);
            case "/NewAppApi/DeviceApi/setPushStatus":
                return setPushStatus(p);
            case "/NewAppApi/VideoDemo/getVideoDemoToList":
                return demoList();
            case "/NewAppApi/VideoDemo/getShareIdToPlayCount":
                return countDemoPlay(p);
            case "/ThirdIotChannelAppApi/getDeviceThirdParam":
                // no camera here belongs to a third-party IoT platform: an answer without parameters
                return ok("ack", "200", "data", new LinkedHashMap<>());
            case "/push/mapping":
                return pushMapping(m, p);
            case "/message/message":
                return "newlist_v5".equals(m) ? nodeAlarms(p) : err(E_PARAM, "unknown method " + m);
            case "/debug/alarm":
                return addAlarm(p);
            case "/debug/demo":
                return addDemo(p);
            case "/debug/sim":
                return addSim(p);
            case "/debug/system":
                return addSystemMessage(p);
            case "/debug/cloud":
                return addIdleCloud(p);
            case "/debug/custom":
                store.customDisplay = new ArrayList<>(java.util.Arrays.asList(p.get("display").split(",")));
                return ok("status", 1);
            case "/XVR/common/checkCommonUpdate_v3.php":
                return checkFirmware(body);
            default:
                return null;
        }
    }

    /* ------------------------------ accounts ------------------------------ */

    private void send(Account a, String purpose, String target) {
        a.pendingCode = newCode();
        a.pendingPurpose = purpose;
        a.pendingTarget = target;
        outbox.put(target, a.pendingCode);
        System.out.println("cloud server: code " + a.pendingCode + " for " + purpose + " sent to " + target);
    }

    private static boolean codeOk(Account a, String purpose, String code) {
        return a.pendingCode != null && purpose.equals(a.pendingPurpose) && a.pendingCode.equals(code);
    }

    private Map<String, Object> loginAnswer(Account a) {
        String token = newToken();
        store.tokens.put(token, a.user);
        Map<String, Object> login = ok("time", now(), "ip", "127.0.0.1", "area", "local", "phoneType", "Android");
        a.logins.add(0, login);
        return ok("access_token", token, "expire_in", 7 * 24 * 3600, "esee_user", a.user, "mobile", a.mobile,
                "email", a.email, "nickname", a.nickname);
    }

    private Object user(String m, Map<String, String> p) {
        String name = p.get("user");
        Account a = name == null ? null : store.accounts.get(name);
        switch (m) {
            case "register": {
                if (empty(name)) {
                    return err(E_PARAM, "user name missing");
                }
                if (a != null && a.registered) {
                    return err(E_USER_EXISTS, "account already exists");
                }
                if (a == null) {
                    a = new Account();
                    a.user = name;
                    store.accounts.put(name, a);
                }
                send(a, "register", name);
                return ok("status", 1);
            }
            case "resend_register_code":
                if (a == null || a.registered) {
                    return err(E_NO_USER, "no registration in progress");
                }
                send(a, "register", name);
                return ok("status", 1);
            case "set_password":
                if (a == null || a.registered) {
                    return err(E_NO_USER, "no registration in progress");
                }
                if (!codeOk(a, "register", p.get("code"))) {
                    return err(E_CODE, "wrong verify code");
                }
                if (empty(p.get("password")) || p.get("password").length() < 6) {
                    return err(E_PASSWORD, "password too short");
                }
                a.passwordHash = hash(p.get("password"));
                a.registered = true;
                a.pendingCode = null;
                if (name.contains("@")) {
                    a.email = name;
                } else {
                    a.mobile = name;
                }
                return loginAnswer(a);
            case "login":
                if (a == null || !a.registered) {
                    return err(E_NO_USER, "no such account");
                }
                if (!hash(p.get("password") == null ? "" : p.get("password")).equals(a.passwordHash)) {
                    a.failedLogins++;
                    Map<String, Object> e = err(E_PASSWORD, "wrong password");
                    e.put("times", Math.max(0, 5 - a.failedLogins));
                    return e;
                }
                a.failedLogins = 0;
                return loginAnswer(a);
            case "reset_code":
                if (a == null || !a.registered) {
                    return err(E_NO_USER, "no such account");
                }
                send(a, "reset", name);
                return ok("status", 1);
            case "reset_password":
                if (a == null || !a.registered) {
                    return err(E_NO_USER, "no such account");
                }
                if (!codeOk(a, "reset", p.get("code"))) {
                    return err(E_CODE, "wrong verify code");
                }
                if (empty(p.get("password")) || p.get("password").length() < 6) {
                    return err(E_PASSWORD, "password too short");
                }
                a.passwordHash = hash(p.get("password"));
                a.pendingCode = null;
                return ok("status", 1);
            default:
                break;
        }
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        a = store.accounts.get(u);
        switch (m) {
            case "modify_password":
                if (!hash(p.get("old_password") == null ? "" : p.get("old_password")).equals(a.passwordHash)) {
                    return err(E_PASSWORD, "wrong old password");
                }
                if (empty(p.get("new_password")) || p.get("new_password").length() < 6) {
                    return err(E_PASSWORD, "password too short");
                }
                a.passwordHash = hash(p.get("new_password"));
                return loginAnswer(a);
            case "info":
                return ok("esee_user", a.user, "mobile", a.mobile, "email", a.email, "nickname", a.nickname);
            case "login_record": {
                int start = i(p, "start", 0), count = i(p, "count", 20);
                List<Map<String, Object>> page = new ArrayList<>();
                for (int k = start; k < a.logins.size() && page.size() < count; k++) {
                    Map<String, Object> l = a.logins.get(k);
                    page.add(ok("loginTime", String.valueOf(l.get("time")), "ip", l.get("ip"), "area", l.get("area"),
                            "phoneType", l.get("phoneType")));
                }
                return ok("data", ok("total", String.valueOf(a.logins.size()), "list", page));
            }
            case "bind_mobile_code":
            case "bind_mail_code": {
                String target = p.get(m.startsWith("bind_mobile") ? "mobile" : "mail");
                if (empty(target)) {
                    return err(E_PARAM, "target missing");
                }
                send(a, m.replace("_code", ""), target);
                return ok("status", 1, "token", newToken());       // the mobile screen sends it back with the code
            }
            case "unbind_mobile_code":
                send(a, "unbind_mobile", a.mobile == null ? a.user : a.mobile);
                return ok("status", 1);
            case "unbind_mail_code":
                send(a, "unbind_mail", a.email == null ? a.user : a.email);
                return ok("status", 1);
            case "bind_mobile":
            case "bind_mail":
            case "unbind_mobile":
            case "unbind_mail":
                if (!codeOk(a, m, p.get("code"))) {
                    return err(E_CODE, "wrong verify code");
                }
                if (m.equals("bind_mobile")) {
                    a.mobile = a.pendingTarget;
                } else if (m.equals("bind_mail")) {
                    a.email = a.pendingTarget;
                } else if (m.equals("unbind_mobile")) {
                    a.mobile = null;
                } else {
                    a.email = null;
                }
                a.pendingCode = null;
                return ok("status", 1);
            case "option":
                if ("1".equals(p.get("set"))) {
                    a.alarmSwitch = i(p, "alarmswitch", 1);
                }
                return ok("alarmswitch", a.alarmSwitch);
            case "push_add":
                if (!empty(p.get("register_id")) && !a.pushIds.contains(p.get("register_id"))) {
                    a.pushIds.add(p.get("register_id"));
                }
                return ok("status", 1);
            case "push_remove":
                a.pushIds.remove(p.get("register_id"));
                return ok("status", 1);
            case "feedback_status":
                return ok("status", 0);
            case "newmessagelist_v2":
                return alarms(u, p);
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    private Object privateStore(String m, Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        if ("put".equals(m)) {
            store.privateStores.put(u, p.get("data"));
            return ok("status", 1);
        }
        String data = store.privateStores.get(u);
        return data == null ? ok("ipList", new ArrayList<>(), "convenient", new ArrayList<>(), "order", new ArrayList<>()) : data;
    }

    /* ------------------------------ devices, groups ------------------------------ */

    private Map<String, Object> deviceJson(Device d, Share share) {
        List<Map<String, Object>> cams = new ArrayList<>();
        for (int c = 0; c < d.channel_count; c++) {
            String n = d.cameraNames.get(c);
            Map<String, Object> cam = ok("camera_id", d.device_id * 100 + c, "channel", c, "name", n == null ? "CH" + (c + 1) : n,
                    "eseeid", d.eseeid);
            for (CloudRecord r : store.cloud) {     // the channel's bound service, as the card's cloud button reads it
                if (r.owner.equals(d.owner) && d.eseeid.equals(r.eseeid) && r.channel == c && r.bind_status == 1) {
                    cam.put("cloud_id", Long.parseLong(r.cloud_id));
                    cam.put("cloud_status", r.open_status);
                    cam.put("endtime", r.cloud_endtime);
                }
            }
            cams.add(cam);
        }
        Map<String, Object> m = ok("device_id", d.device_id, "eseeid", d.eseeid, "serial_id", d.serial_id,
                "nickname", d.nickname, "device_user", d.device_user, "device_password", d.device_password,
                "devicetype", d.devicetype, "real_type", d.real_type, "channel_count", d.channel_count,
                "status", d.status, "detail", d.detail, "cameralist", cams);
        if (!empty(d.capabilities)) {
            m.put("capabilities", ids(d.capabilities));     // e.g. [5]: the camera records to the cloud
        }
        if (share != null) {
            m.put("share_id", share.share_id);
            m.put("share_status", 1);
            m.put("monopoly", d.owner);
        } else {
            List<Map<String, Object>> targets = new ArrayList<>();
            for (Share s : store.shares.values()) {
                if (s.eseeid.equals(d.eseeid) && s.owner.equals(d.owner)) {
                    targets.add(ok("share_id", s.share_id, "username", s.target));
                }
            }
            m.put("share_id", "0");
            m.put("target_user", targets);
        }
        return m;
    }

    private Device find(String owner, String eseeid) {
        for (Device d : store.devices.values()) {
            if (d.owner.equals(owner) && d.eseeid.equals(eseeid)) {
                return d;
            }
        }
        return null;
    }

    private Object deviceList(String u, boolean withShared) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : store.devices.values()) {
            if (d.owner.equals(u)) {
                list.add(deviceJson(d, null));
            }
        }
        if (withShared) {
            for (Share s : store.shares.values()) {
                if (s.target.equals(u) && (s.until == 0 || s.until > now())) {
                    Device d = find(s.owner, s.eseeid);
                    if (d != null) {
                        list.add(deviceJson(d, s));
                    }
                }
            }
        }
        return ok("count", list.size(), "list", list);
    }

    private Object device(String m, Map<String, String> p) {
        if (m.equals("info") || m.equals("tutk") || m.equals("ngw_info") || m.equals("pmnode")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Device d : store.devices.values()) {
                if (p.get("eseeid") != null && p.get("eseeid").contains(d.eseeid)) {
                    list.add(ok("eseeid", d.eseeid, "devicetype", d.devicetype, "ch_count", d.channel_count,
                            "pmnode", "127.0.0.1:" + getPort()));
                }
            }
            // a gateway's version info (ngw_info) comes as a bare array
            return m.equals("ngw_info") ? list : ok("count", list.size(), "list", list, "eseeid", p.get("eseeid"));
        }
        if (m.equals("get_session_id")) {
            return ok("session_id", newToken());
        }
        if (m.equals("liststatus") || m.equals("listsvr")) {
            return ok("list", new ArrayList<>());
        }
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        switch (m) {
            case "add":
            case "add_v2": {
                String id = p.get("eseeid");
                if (empty(id)) {
                    return err(E_PARAM, "device id missing");
                }
                if (find(u, id) != null) {
                    return err(E_DEVICE_EXISTS, "device already added");
                }
                Device d = new Device();
                d.device_id = Long.parseLong(nextId());
                d.owner = u;
                d.eseeid = id;
                d.nickname = empty(p.get("device_nick")) ? id : p.get("device_nick");
                d.device_user = p.get("device_user");
                d.device_password = p.get("device_password");
                d.devicetype = i(p, "devicetype", 0);
                d.real_type = i(p, "real_type", 0);
                Device reg = store.registered.get(id);   // the app names no serial, nor channels with the cloud API
                d.channel_count = Math.max(1, i(p, "ch_count", reg == null ? 1 : reg.channel_count));
                d.detail = p.get("detail");
                // a camera added without capabilities comes with the text "null" (the app's form of a missing value)
                d.capabilities = "null".equals(p.get("capabilities")) ? null : p.get("capabilities");
                // the serial number the device registered with the cloud (setRegistered), else a JA
                // camera (JAS) or, with more channels, a JA NVR (JAN)
                d.serial_id = !empty(p.get("sn")) ? p.get("sn") : reg != null ? reg.serial_id : (d.channel_count > 1 ? "JAN" : "JAS") + id;
                store.devices.put(String.valueOf(d.device_id), d);
                return deviceJson(d, null);
            }
            case "list_v2":
            case "list_v3":
            case "list":
                return deviceList(u, !"0".equals(p.get("share")));
            case "delete": {
                Device d = store.devices.get(p.get("device_id"));
                if (d == null || !d.owner.equals(u)) {
                    return err(E_NO_DEVICE, "no such device");
                }
                store.devices.remove(p.get("device_id"));
                store.shares.values().removeIf(s -> s.owner.equals(u) && s.eseeid.equals(d.eseeid));
                for (Group g : store.groups.values()) {
                    g.cameras.removeIf(c -> c / 100 == d.device_id);
                }
                return ok("status", 1);
            }
            case "modify": {
                Device d = store.devices.get(p.get("device_id"));
                if (d == null || !d.owner.equals(u)) {
                    return err(E_NO_DEVICE, "no such device");
                }
                if (!empty(p.get("device_nick"))) {
                    d.nickname = p.get("device_nick");
                }
                if (!empty(p.get("device_user"))) {
                    d.device_user = p.get("device_user");
                }
                if (p.containsKey("device_password")) {
                    d.device_password = p.get("device_password");
                }
                return deviceJson(d, null);
            }
            case "status": {
                Device d = store.devices.get(p.get("device_id"));
                return d == null ? err(E_NO_DEVICE, "no such device") : ok("status", d.status);
            }
            case "upload_module": {
                // one answer a reported model, in the order of the device_modules array
                List<Map<String, Object>> answers = new ArrayList<>();
                List<?> modules = GSON.fromJson(p.get("device_modules"), List.class);
                for (int i = 0; modules != null && i < modules.size(); i++) {
                    answers.add(ok("success", true));
                }
                return answers;
            }
            case "query":
                return ok("status", 1, "success", true, "eseeid", p.get("eseeid"));
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    private Object camera(Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        long cameraId = l(p, "camera_id", -1);
        Device d = store.devices.get(String.valueOf(cameraId / 100));
        if (d == null || !d.owner.equals(u)) {
            return err(E_NO_DEVICE, "no such camera");
        }
        if (!empty(p.get("name"))) {
            d.cameraNames.put((int) (cameraId % 100), p.get("name"));
        }
        return ok("status", 1);
    }

    private static List<Long> ids(String list) {
        List<Long> out = new ArrayList<>();
        if (list != null && list.trim().startsWith("{")) {
            // the app's form: {"list":[ids],"count":n}
            int a = list.indexOf('['), b = list.indexOf(']');
            list = a < 0 || b < a ? "" : list.substring(a + 1, b);
        }
        if (list != null) {
            for (String s : list.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!s.isEmpty()) {
                    out.add(Long.parseLong(s));
                }
            }
        }
        return out;
    }

    private Object group(String m, Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        Group g = store.groups.get(p.get("group_id"));
        if (!m.equals("add") && !m.equals("list") && (g == null || !g.owner.equals(u))) {
            return err(E_PARAM, "no such group");
        }
        switch (m) {
            case "add":
                if (empty(p.get("name"))) {
                    return err(E_PARAM, "group name missing");
                }
                g = new Group();
                g.group_id = nextId();
                g.owner = u;
                g.name = p.get("name");
                g.remark = p.get("remark");
                g.cameras.addAll(ids(p.get("cameralist")));
                store.groups.put(g.group_id, g);
                return ok("group_id", g.group_id);
            case "modify":
                if (!empty(p.get("name"))) {
                    g.name = p.get("name");
                }
                if (!empty(p.get("remark"))) {
                    g.remark = p.get("remark");
                }
                if (p.containsKey("cameralist")) {
                    g.cameras = ids(p.get("cameralist"));
                }
                return ok("status", 1);
            case "delete":
                store.groups.remove(g.group_id);
                return ok("status", 1);
            case "addcam":
                if (!g.cameras.contains(l(p, "camera_id", -1))) {
                    g.cameras.add(l(p, "camera_id", -1));
                }
                return ok("status", 1);
            case "rmcam":
                g.cameras.remove(Long.valueOf(l(p, "camera_id", -1)));
                return ok("status", 1);
            case "list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Group x : store.groups.values()) {
                    if (x.owner.equals(u)) {
                        List<Map<String, Object>> cams = new ArrayList<>();
                        for (Long c : x.cameras) {
                            Device d = store.devices.get(String.valueOf(c / 100));
                            cams.add(ok("camera_id", c, "channel", c % 100, "eseeid", d == null ? null : d.eseeid));
                        }
                        list.add(ok("group_id", x.group_id, "name", x.name, "remark", x.remark,
                                "camera_count", cams.size(), "cameralist", cams));
                    }
                }
                return ok("count", list.size(), "list", list);
            }
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    /* ------------------------------ sharing ------------------------------ */

    private Object share(String m, Map<String, String> p) {
        if (m.equals("publiclist_v2")) {
            // the demo desk's cameras, in the order they were added
            return ok("count", store.demos.size(), "list", store.demos);
        }
        if (m.equals("playlog")) {
            return ok("count", 0, "list", new ArrayList<>());
        }
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        switch (m) {
            case "qrcode": {
                if (find(u, p.get("eseeid") == null ? "" : p.get("eseeid")) == null) {
                    return err(E_NO_DEVICE, "not your device");
                }
                ShareCode c = new ShareCode();
                c.token = newToken();
                c.owner = u;
                c.eseeid = p.get("eseeid");
                c.permission = i(p, "permission", 0);
                c.from = Math.max(now(), l(p, "enable_time", 0));
                long duration = l(p, "duration", 0);
                c.until = duration <= 0 ? 0 : c.from + duration;
                store.shareCodes.put(c.token, c);
                return ok("token", c.token, "url", "share://" + c.token, "eseeid", c.eseeid,
                        "qrCodeValidTime", c.until, "forever", c.until == 0);
            }
            case "use_qrcode": {
                ShareCode c = store.shareCodes.get(p.get("token"));
                if (c == null) {
                    return err(E_SHARE_CODE_NONE, "unknown share code");
                }
                if (c.owner.equals(u)) {
                    return err(E_SHARE_CODE_OWN, "own device");
                }
                Device d = find(c.owner, c.eseeid);
                if (d == null) {
                    return err(E_NO_DEVICE, "device no longer exists");
                }
                Share s = new Share();
                s.share_id = nextId();
                s.owner = c.owner;
                s.target = u;
                s.eseeid = c.eseeid;
                s.permission = c.permission;
                s.from = c.from;
                s.until = c.until;
                store.shares.put(s.share_id, s);
                return deviceJson(d, s);
            }
            case "delete": {
                int removed = 0;
                for (Long id : ids(p.get("share_id"))) {
                    Share s = store.shares.get(String.valueOf(id));
                    if (s != null && (s.owner.equals(u) || s.target.equals(u))) {
                        store.shares.remove(s.share_id);
                        removed++;
                    }
                }
                return removed == 0 ? err(E_NO_SHARE, "no such share") : ok("count", removed);
            }
            case "list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Device d : store.devices.values()) {
                    if (d.owner.equals(u)) {
                        list.add(deviceJson(d, null));
                    }
                }
                return ok("count", list.size(), "list", list);
            }
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    /* ------------------------------ messages ------------------------------ */

    private Object alarms(String u, Map<String, String> p) {
        int start = i(p, "start", 0), count = i(p, "count", 20);
        String only = p.get("eseeid");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int k = store.alarms.size() - 1; k >= 0; k--) {
            Map<String, Object> a = store.alarms.get(k);
            String id = String.valueOf(a.get("eseeid"));
            boolean visible = find(u, id) != null;
            for (Share s : store.shares.values()) {
                visible |= s.target.equals(u) && s.eseeid.equals(id);
            }
            if (visible && (only == null || only.contains(id)) && onDay(a.get("time"), p.get("time"))) {
                mine.add(a);
            }
        }
        List<Map<String, Object>> page = mine.subList(Math.min(start, mine.size()), Math.min(start + count, mine.size()));
        return ok("count", mine.size(), "list", new ArrayList<>(page), "start", start + page.size(),
                "list_count", page.size());
    }

    /**
     * The push node's message list (this server is every device's push node): the alarms of the
     * asked devices on the asked day, newest first, narrowed to a type and a time range (seconds)
     * when given. The node answers by device id, with no account.
     */
    private Object nodeAlarms(Map<String, String> p) {
        int start = i(p, "start", 0), count = i(p, "count", 20);
        String only = p.get("eseeid") == null ? "" : p.get("eseeid");
        long from = l(p, "start_time", 0), to = l(p, "end_time", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int k = store.alarms.size() - 1; k >= 0; k--) {
            Map<String, Object> a = store.alarms.get(k);
            long t = ((Number) a.get("time")).longValue();
            if (only.contains("\"" + a.get("eseeid") + "\"") && onDay(t, p.get("time"))
                    && (empty(p.get("type")) || p.get("type").equals(a.get("type")))
                    && (from <= 0 || t >= from) && (to <= 0 || t <= to)) {
                found.add(a);
            }
        }
        List<Map<String, Object>> page = found.subList(Math.min(start, found.size()), Math.min(start + count, found.size()));
        return ok("count", found.size(), "list", new ArrayList<>(page),     // with a key to read the pictures
                "readToken", ok("appReadId", "reader", "appReadSecret", newToken(), "appReadToken", newToken()));
    }

    /**
     * Whether an alarm time (seconds) falls on the day the app asks for: "yyyy-MM-dd H", the day
     * and the phone's whole-hour offset from GMT. No day asks for every alarm.
     */
    private static boolean onDay(Object time, String day) {
        if (empty(day)) {
            return true;
        }
        String[] parts = day.trim().split("\\s+");
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            int hours = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            f.setTimeZone(java.util.TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT%+d", hours)));
            long start = f.parse(parts[0]).getTime() / 1000;
            long t = ((Number) time).longValue();
            return t >= start && t < start + 24 * 3600;
        } catch (java.text.ParseException | RuntimeException e) {
            return true;
        }
    }

    /**
     * Test hook standing in for a device's alarm: POST /debug/alarm eseeid, channel, type, time
     * (seconds, default now), picture (1: with a snapshot), zone (the camera clock's offset from
     * GMT in seconds, default 0; when given, the message tells it as the camera's time zone).
     */
    private Object addAlarm(Map<String, String> p) {
        if (empty(p.get("eseeid"))) {
            return err(E_PARAM, "eseeid missing");
        }
        long time = l(p, "time", now());
        String type = empty(p.get("type")) ? "md" : p.get("type");     // the app's motion detection code
        Map<String, Object> alarm = ok("eseeid", p.get("eseeid"), "channel", i(p, "channel", 0),
                "type", type, "time", time, "dev_time", time,
                "name", p.get("name"));
        if (p.containsKey("zone")) {
            alarm.put("timezone", String.format(Locale.ENGLISH, "%+03d:%02d", i(p, "zone", 0) / 3600, Math.abs(i(p, "zone", 0)) % 3600 / 60));
        }
        if ("1".equals(p.get("picture"))) {          // the camera's snapshot, kept in this server's bucket "alarms"
            alarm.putAll(ok("bucket", "alarms", "endpoint", getBaseUrl(),
                    "project_name", p.get("eseeid") + "_" + time + ".jpg"));
        }
        push(alarm);
        store.alarms.add(alarm);
        upload(p.get("eseeid"), i(p, "channel", 0), time, i(p, "zone", 0), type);
        return ok("status", 1);
    }

    /** Test hook standing in for the service's demo desk: POST /debug/demo eseeid, channel, desc, section. */
    private Object addDemo(Map<String, String> p) {
        if (empty(p.get("eseeid"))) {
            return err(E_PARAM, "eseeid missing");
        }
        long shareid = Long.parseLong(nextId());
        store.demos.add(ok("shareid", shareid, "desc", p.get("desc"), "ddns_mode", 0, "devicetype", 0, "verify", "",
                "preview_url", "", "demo_mode", 0, "eseeid", p.get("eseeid"), "channelid", i(p, "channel", 0),
                "protocol_type", 0, "playcount", 0, "praisecount", 0, "status", 1,
                "section", empty(p.get("section")) ? "Demos" : p.get("section")));
        return ok("status", 1, "shareid", shareid);
    }

    /** The demo cameras grouped by section, in the order they were added. */
    private Object demoList() {
        Map<String, List<Map<String, Object>>> sections = new LinkedHashMap<>();
        for (Map<String, Object> d : store.demos) {
            sections.computeIfAbsent((String) d.get("section"), k -> new ArrayList<>()).add(d);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : sections.entrySet()) {
            data.add(ok("section_icon", "", "section_name", e.getKey(), "section_data", e.getValue()));
        }
        return ok("data", data);
    }

    /** Test hook standing in for the carrier's desk: POST /debug/sim iccid, phone, total, used (MB), package, days. */
    private Object addSim(Map<String, String> p) {
        if (empty(p.get("iccid"))) {
            return err(E_PARAM, "iccid missing");
        }
        Sim sim = new Sim();
        sim.iccid = p.get("iccid");
        sim.phone = p.get("phone");
        sim.packageName = empty(p.get("package")) ? "Monthly data" : p.get("package");
        sim.totalFlow = i(p, "total", 1024);
        sim.usedFlow = i(p, "used", 0);
        sim.startTime = now();
        sim.stopTime = sim.startTime + 86400L * i(p, "days", 30);
        store.sims.put(sim.iccid, sim);
        return ok("status", 1);
    }

    /**
     * The traffic service of 4G cards (IOTController): "type" carries the card's ICCID. An unknown
     * card answers ack 506 (not activated); recharges go through the cloud store, never paid here.
     */
    private Object simCard(String m, Map<String, String> p) {
        Sim sim = store.sims.get(p.get("type"));
        if (sim == null) {
            return ok("ack", "506", "msg", "card not activated");
        }
        switch (m) {
            case "traffic":
                return ok("ack", "200", "msg", "ok", "data", ok("cardStatus", 1, "usedFlow", sim.usedFlow,
                        "notUsedFlow", sim.totalFlow - sim.usedFlow, "totalFlow", sim.totalFlow, "packageId", "1",
                        "startTime", sim.startTime, "stopTime", sim.stopTime, "channelType", 1, "phoneNum", sim.phone,
                        "iccid", sim.iccid, "canRecharge", 1, "isOnLine", 1, "rechargeType", ok("type", 1, "goTo", "")));
            case "packages": {
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(ok("status", 1, "name", sim.packageName, "package_name", sim.packageName, "price", "0",
                        "id", 1, "buy_time", sim.startTime, "type", 0));
                return ok("ack", "200", "data", list);
            }
            case "unlock":
                return ok("ack", 200, "msg", "ok");
            case "card_img":
                return ok("ack", "200", "data", new ArrayList<>());
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    /** One more play of a demo. */
    private Object countDemoPlay(Map<String, String> p) {
        for (Map<String, Object> d : store.demos) {
            if (String.valueOf(d.get("shareid")).equals(p.get("shareId"))) {
                d.put("playcount", ((Number) d.get("playcount")).intValue() + 1);
                return ok("status", 1);
            }
        }
        return err(E_PARAM, "no such demo");
    }

    /**
     * A page (start, count) of the system messages of the asked types (listType, a JSON array of
     * push types) for everyone or for the signed-in user, newest first; data.count is their total.
     */
    private Object systemMessages(Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : store.systemMessages) {
            String to = (String) m.get("user");
            if ((to == null || to.equals(u)) && String.valueOf(p.get("listType")).contains("\"" + m.get("pushType") + "\"")) {
                mine.add(0, m);
            }
        }
        int start = Math.min(Math.max(i(p, "start", 0), 0), mine.size());
        int end = Math.min(mine.size(), start + i(p, "count", 10));
        return ok("data", ok("count", mine.size(), "list", new ArrayList<>(mine.subList(start, end))));
    }

    /**
     * Test hook standing in for the service's message desk: POST /debug/system title, content, type
     * (push type, default 3), go_type and go_uri (where a tap leads), eseeid, time, user (only to him).
     */
    private Object addSystemMessage(Map<String, String> p) {
        if (empty(p.get("title"))) {
            return err(E_PARAM, "title missing");
        }
        Map<String, Object> go = ok("goType", i(p, "go_type", 1), "goUri", p.get("go_uri"),
                "goParam", ok("title", p.get("title"), "channel", 0));
        store.systemMessages.add(ok("eseeid", p.get("eseeid"), "pushType", empty(p.get("type")) ? "3" : p.get("type"),
                "messageTitle", p.get("title"), "messageContent", p.get("content"), "createTime", l(p, "time", now()),
                "goInterface", go, "user", p.get("user")));
        return ok("status", 1);
    }

    /**
     * A cloud service the user holds, not yet bound to any camera (to be rebound by the app), or
     * bound to the channel of the user's camera given (eseeid, channel); kind 2 is a card service;
     * since: when it began (seconds, default a minute ago).
     */
    private Object addIdleCloud(Map<String, String> p) {
        if (empty(p.get("user"))) {
            return err(E_PARAM, "user missing");
        }
        CloudRecord c = new CloudRecord();
        c.cloud_id = nextId();
        c.owner = p.get("user");
        c.cloud_name = empty(p.get("name")) ? "30-day event recording" : p.get("name");
        c.eseeid = p.get("eseeid");
        c.channel = i(p, "channel", 0);
        c.bind_status = c.eseeid == null ? 0 : 1;
        c.open_status = c.bind_status;
        c.kind = i(p, "kind", 1);
        c.cloud_starttime = l(p, "since", now() - 60);
        c.cloud_endtime = now() + 30 * 24 * 3600;
        store.cloud.add(c);
        return ok("status", 1, "cloud_id", c.cloud_id);
    }

    private Object pushStatus(Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : store.devices.values()) {
            if (d.owner.equals(u)) {
                list.add(ok("eseeid", d.eseeid, "status", d.push));
            }
        }
        return ok("list", list);
    }

    private Object setPushStatus(Map<String, String> p) {
        String u = user(p);
        Device d = u == null ? null : find(u, p.get("eseeid") == null ? "" : p.get("eseeid"));
        if (d == null) {
            return err(E_NO_DEVICE, "no such device");
        }
        d.push = i(p, "status", 1);
        return ok("status", d.push);
    }

    /** Alarm push mappings of the signed-in account: device uid -> push type. */
    private Object pushMapping(String m, Map<String, String> p) {
        String u = user(p);
        Account a = u == null ? null : store.accounts.get(u);
        if (a == null) {
            return err(E_TOKEN, "not signed in");
        }
        if (a.pushMappings == null) {
            a.pushMappings = new LinkedHashMap<>();
        }
        int pushType = i(p, "push_type", 0);
        switch (m) {
            case "mapping":
                if (empty(p.get("uid"))) {
                    return err(E_PARAM, "uid missing");
                }
                a.pushMappings.put(p.get("uid"), pushType);
                return ok("status", 1, "count", a.pushMappings.size());
            case "unmapping":
                if (empty(p.get("uid"))) {
                    return err(E_PARAM, "uid missing");
                }
                a.pushMappings.remove(p.get("uid"));
                return ok("status", 1, "count", a.pushMappings.size());
            case "unmappings": {
                String uids = p.get("uids");
                if (empty(uids)) {
                    a.pushMappings.values().removeIf(t -> t == pushType);
                } else {
                    for (String uid : uids.split(",")) {
                        a.pushMappings.remove(uid.trim());
                    }
                }
                return ok("status", 1, "count", a.pushMappings.size());
            }
            case "list":
                return ok("list", new ArrayList<>(a.pushMappings.keySet()));
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    /* ------------------------------ cloud ------------------------------ */

    private Map<String, Object> cloudJson(CloudRecord c) {
        return ok("cloud_id", c.cloud_id, "id", c.cloud_id, "cloud_name", c.cloud_name, "order_id", c.order_id,
                "eseeid", c.eseeid, "esee_id", c.eseeid, "channel", c.channel, "chal", c.channel, "type", c.type,
                "bind_status", ok("state", c.bind_status, "eseeid", c.bind_status == 1 ? c.eseeid : null, "channel", c.channel,
                        "dev_name", deviceName(c.owner, c.eseeid),
                        "cloud_status", c.open_status, "monopoly", 0, "tutk", ""), "open_status", c.open_status, "trial_status", c.trial,
                "cloud_starttime", c.cloud_starttime, "cloud_endtime", c.cloud_endtime, "type_kind", c.kind, "cloud_video", 0);
    }

    /** The one package on sale: 30 days of event recording kept 7 days, for one channel. */
    private static final int PAID_GOODS = 2;
    private static final float PAID_PRICE = 4.99f;

    private static Map<String, Object> goods(int id) {
        return ok("goods_id", id, "goods_name", "30-day event recording", "goods_count", 1, "channel_count", 1,
                "service_length", 30, "service_ceil", 7, "service_cycle", 30, "allow_buy", 1, "type_kind", 1,
                "price", PAID_PRICE, "currency_type", "USD");
    }

    /**
     * Orders: a renewal is taken as an unpaid order and can be read or cancelled; every way of
     * paying (Alipay, WeChat, PayPal, Stripe, zero price) answers that payment is not available,
     * so an order stays unpaid.
     */
    private Object order(String m, Map<String, String> p) {
        String u = user(p);
        switch (m) {
            case "renew": {
                if (u == null) {
                    return err(E_TOKEN, "not signed in");
                }
                if (i(p, "goods_id", 0) != PAID_GOODS || find(u, p.get("eseeid") == null ? "" : p.get("eseeid")) == null) {
                    return err(E_PARAM, "no such goods or device");
                }
                Order o = new Order();
                o.order_id = nextId();
                o.order_num = "NO" + o.order_id;
                o.owner = u;
                o.eseeid = p.get("eseeid");
                o.goods_id = PAID_GOODS;
                o.goods_name = "30-day event recording";
                o.buy_count = Math.max(1, i(p, "amount", 1));
                o.order_price = PAID_PRICE * o.buy_count;
                o.currency_type = "USD";
                o.service_length = 30;
                o.service_ceil = 7;
                o.service_cycle = 30 * o.buy_count;
                for (Long c : ids(p.get("channel"))) {
                    o.order_channel.add(c.intValue());
                }
                o.order_time = now();
                store.orders.put(o.order_id, o);
                return ok("order_id", o.order_id, "msg", 1);
            }
            case "info": {
                Order o = store.orders.get(p.get("order_id"));
                return o == null || u == null || !o.owner.equals(u) ? err(E_PARAM, "no such order") : o;
            }
            case "cancel": {
                Order o = store.orders.get(p.get("order_id"));
                if (o == null || u == null || !o.owner.equals(u)) {
                    return err(E_PARAM, "no such order");
                }
                o.order_status = 2;
                return ok("msg", 1);
            }
            case "count": {
                int unpaid = 0;
                for (Order o : store.orders.values()) {
                    unpaid += o.owner.equals(u) && o.order_status == 0 ? 1 : 0;
                }
                return ok("count", unpaid);
            }
            default:
                return err(E_UNPAID, "payment is not available: order unpaid");
        }
    }

    /** The nickname the owner gave the device, or null. */
    private String deviceName(String owner, String eseeid) {
        Device d = eseeid == null ? null : find(owner, eseeid);
        return d == null ? null : d.nickname;
    }

    private Object cloud(String m, Map<String, String> p) {
        if (m.equals("goods_list") || m.equals("free_goods") || m.equals("lv_free_goods") || m.equals("lv_service_list")) {
            List<Map<String, Object>> goods = new ArrayList<>();
            goods.add(ok("goods_id", 1, "goods_name", "7-day event recording (trial)", "service_length", 7,
                    "service_ceil", 30, "allow_buy", 0, "type_kind", 1));
            if (m.equals("goods_list")) {
                goods.add(goods(PAID_GOODS));
            }
            return ok("count", goods.size(), "list", goods, "data", ok("count", goods.size(), "list", goods));
        }
        if (m.equals("goods_info")) {
            return i(p, "goods_id", 0) == PAID_GOODS ? goods(PAID_GOODS) : err(E_PARAM, "no such goods");
        }
        if (m.equals("goods_price")) {
            if (i(p, "goods_id", 0) != PAID_GOODS) {
                return err(E_PARAM, "no such goods");
            }
            float price = PAID_PRICE * Math.max(1, i(p, "amount", 1));
            return ok("price", price, "discount_price", price, "currency_type", "USD");
        }
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        String eseeid = p.get("eseeid");
        if (m.equals("status") && find(u, eseeid == null ? "" : eseeid) != null) {
            // per channel of the device: 0 while the account holds a service for it not yet bound
            Device d = find(u, eseeid);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int ch = 0; ch < d.channel_count; ch++) {
                int status = 1;
                for (CloudRecord c : store.cloud) {
                    status = c.owner.equals(u) && eseeid.equals(c.eseeid) && c.channel == ch && c.bind_status == 0 ? 0 : status;
                }
                list.add(ok("channel", ch, "status", status));
            }
            return ok("count", list.size(), "list", list);
        }
        switch (m) {
            case "list":
            case "status":
            case "trial_status":
            case "lv_trial_status": {
                List<Map<String, Object>> list = new ArrayList<>();
                // the detail screen asks for services by their ids, "[id, ...]", in the same field
                boolean byId = eseeid != null && eseeid.startsWith("[");
                List<Long> ids = byId ? ids(eseeid) : null;
                for (CloudRecord c : store.cloud) {
                    if (c.owner.equals(u) && (empty(eseeid) || (byId ? ids.contains(Long.parseLong(c.cloud_id))
                            : eseeid.equals(c.eseeid)))) {
                        list.add(cloudJson(c));
                    }
                }
                return ok("count", list.size(), "list", list, "cloud_list", list);
            }
            case "trial": {
                Device d = find(u, p.get("type") == null ? "" : p.get("type"));
                String id = d != null ? d.eseeid : p.get("service_type");
                for (CloudRecord c : store.cloud) {
                    if (c.owner.equals(u) && c.trial == 1 && String.valueOf(id).equals(c.eseeid)) {
                        return err(E_UNPAID, "trial already used");
                    }
                }
                CloudRecord c = new CloudRecord();
                c.cloud_id = nextId();
                c.owner = u;
                c.eseeid = id;
                c.cloud_name = "7-day event recording (trial)";
                c.trial = 1;
                c.cloud_starttime = now();
                c.cloud_endtime = now() + 7 * 24 * 3600;
                store.cloud.add(c);
                return cloudJson(c);
            }
            case "bind":
            case "lv_bind": {
                if (!empty(p.get("sign"))) {
                    // the rebind screen: "[{cloud_id, channel}, ...]" onto the camera in uid
                    for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(p.get("sign")).getAsJsonArray()) {
                        CloudRecord s = record(u, e.getAsJsonObject().get("cloud_id").getAsString());
                        if (s == null) {
                            return err(E_PARAM, "no such cloud service");
                        }
                        s.bind_status = 1;
                        s.eseeid = p.get("uid");
                        s.channel = e.getAsJsonObject().get("channel").getAsInt();
                    }
                    return ok("count", 1, "bind_status", 1, "list", new ArrayList<>());
                }
                CloudRecord c = record(u, p.get("cloud_id"));
                if (c == null) {
                    return err(E_PARAM, "no such cloud service");
                }
                c.bind_status = 1;
                if (!empty(eseeid)) {
                    c.eseeid = eseeid;
                }
                return ok("count", 1, "bind_status", 1, "list", new ArrayList<>());
            }
            case "unbind":
            case "lv_unbind": {
                if (!empty(eseeid) && p.get("channel") != null) {
                    // the offline rebind screen: the services on these channels "[0, ...]" of the camera freed
                    List<Map<String, Object>> freed = new ArrayList<>();
                    for (CloudRecord r : store.cloud) {
                        if (r.owner.equals(u) && eseeid.equals(r.eseeid) && r.bind_status == 1 && ids(p.get("channel")).contains((long) r.channel)) {
                            r.bind_status = 0;
                            r.open_status = 0;
                            r.eseeid = null;
                            freed.add(ok("cloud_id", Long.parseLong(r.cloud_id), "starttime", r.cloud_starttime, "endtime", r.cloud_endtime));
                        }
                    }
                    return freed.isEmpty() ? err(E_PARAM, "no service on these channels") : ok("unbind_status", 1, "unBindSuccess", freed);
                }
                CloudRecord c = record(u, p.get("cloud_id"));
                if (c == null) {
                    return err(E_PARAM, "no such cloud service");
                }
                c.bind_status = 0;
                return ok("unbind_status", 1, "unBindSuccess", 1);
            }
            case "operate": {
                CloudRecord c = record(u, p.get("cloud_id"));
                if (c == null && find(u, p.get("control") == null ? "" : p.get("control")) != null) {
                    // the app's form: control the camera's id, cloud_id its channels "[0, ...]", cloud_type 1 on, 0 off
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Long ch : ids(p.get("cloud_id"))) {
                        for (CloudRecord r : store.cloud) {
                            if (r.owner.equals(u) && p.get("control").equals(r.eseeid) && r.channel == ch && r.bind_status == 1) {
                                r.open_status = "1".equals(p.get("cloud_type")) ? 1 : 0;
                                list.add(ok("cloud_id", r.cloud_id, "eseeid", r.eseeid, "channel", r.channel, "open_status", r.open_status));
                            }
                        }
                    }
                    return ok("count", list.size(), "list", list);
                }
                if (c == null) {
                    return err(E_PARAM, "no such cloud service");
                }
                c.open_status = "open".equals(p.get("control")) || "1".equals(p.get("control")) ? 1 : 0;
                return ok("open_status", c.open_status);
            }
            case "token": {
                // keys to the record store for the camera's channels "[0, ...]" whose service runs
                List<Map<String, Object>> keys = new ArrayList<>();
                for (Long ch : ids(p.get("channel"))) {
                    for (CloudRecord c : store.cloud) {
                        if (c.owner.equals(u) && running(c, String.valueOf(eseeid), ch.intValue(), now())) {
                            keys.add(ok("AccessKeyId", "STS." + newToken(), "AccessKeySecret", newToken(), "SecurityToken",
                                    newToken(), "Expiration", now() + 3600, "Endpoint", storeUrl(), "Bucket", BUCKET,
                                    "prefix", STORE_PREFIX, "usr_id", usrId(u), "channel", ch, "type", 0, "type_area", ""));
                        }
                    }
                }
                return keys.isEmpty() ? err(E_UNPAID, "no cloud service running on these channels")
                        : ok("list", Collections.singletonList(ok("channel", keys)));
            }
            default:
                return err(E_UNPAID, "not available: unpaid");
        }
    }

    /* ------------------------------ cloud record store ------------------------------ */

    /** The record store's bucket (its own host: /key) and the key prefix of the app's tokens. */
    static final String BUCKET = "cloud-records";
    static final int STORE_PREFIX = 1, CLIP = 30, SEGMENT = 5;

    /** An answer sent as it is: status, content type, body. */
    static class Blob {
        final int code;
        final String type;
        final byte[] data;

        Blob(int code, String type, String text) {
            this.code = code;
            this.type = type;
            this.data = text.getBytes(UTF8);
        }
    }

    /** The record store's address, by host name (the store client takes an IP address for another kind of host). */
    private String storeUrl() {
        return "http://localhost:" + records.getAddress().getPort();
    }

    private static boolean running(CloudRecord c, String eseeid, int channel, long time) {
        return eseeid.equals(c.eseeid) && c.channel == channel && c.bind_status == 1 && c.open_status == 1
                && c.cloud_starttime <= time && time < c.cloud_endtime;
    }

    private int usrId(String user) {
        return new ArrayList<>(store.accounts.keySet()).indexOf(user) + 1;
    }

    private static String utc(String pattern, long seconds) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(new java.util.Date(seconds * 1000));
    }

    /**
     * The camera's upload of an alarm to its channel's running cloud service: a CLIP-second clip
     * from the alarm time in SEGMENT-second pieces, its playlist, and its line in the day's index
     * ({prefix}/{user}/{camera}/{channel}/{day}/index/{day}.index), named by the camera's clock.
     */
    private void upload(String eseeid, int channel, long time, int zone, String type) {
        for (CloudRecord c : store.cloud) {
            if (!running(c, eseeid, channel, time)) {
                continue;
            }
            long clock = time + zone;
            String day = utc("yyyyMMdd", clock);
            String dir = STORE_PREFIX + "/" + usrId(c.owner) + "/" + eseeid + "/" + channel + "/" + day + "/";
            String name = dir + utc("yyyyMMddHHmmss", clock) + "-" + utc("yyyyMMddHHmmss", clock + CLIP);
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < CLIP / SEGMENT; i++) {
                String ts = name + "/" + i + ".ts";
                // Each piece holds one line of text naming its start and length, not MPEG-TS
                // video, so a player that loads the playlist gets no frames from it.
                store.objects.put(ts, "STANDIN-TS start=" + (time + i * SEGMENT) + " seconds=" + SEGMENT + "\n");
                m3u8.append("#EXTINF:").append(SEGMENT).append(".000,\n").append(storeUrl()).append('/').append(ts).append('\n');
            }
            store.objects.put(name + ".m3u8", m3u8.append("#EXT-X-ENDLIST\n").toString());
            String index = dir + "index/" + day + ".index";
            String line = GSON.toJson(ok("m3u8name", name + ".m3u8", "starttime", Long.parseLong(utc("yyyyMMddHHmmss", clock)),
                    "duration", CLIP, "vedio_type", type.startsWith("m") ? "M" : "A"));
            store.objects.put(index, (store.objects.containsKey(index) ? store.objects.get(index) : "") + line + "\n");
        }
    }

    /** The record store: GET /bucket/key, or the bucket's listing (prefix, delimiter, marker). */
    private Object object(String key, Map<String, String> p) {
        if (!key.isEmpty()) {
            String content = store.objects.get(key);
            return content != null ? new Blob(200, "application/octet-stream", content)
                    : new Blob(404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>");
        }
        String prefix = p.containsKey("prefix") ? p.get("prefix") : "", delimiter = p.get("delimiter"), marker = p.get("marker");
        StringBuilder contents = new StringBuilder(), folders = new StringBuilder();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String k : new java.util.TreeSet<>(store.objects.keySet())) {
            if (!k.startsWith(prefix) || (!empty(marker) && k.compareTo(marker) <= 0)) {
                continue;
            }
            int cut = empty(delimiter) ? -1 : k.indexOf(delimiter, prefix.length());
            if (cut >= 0) {
                String folder = k.substring(0, cut + delimiter.length());
                if (seen.add(folder)) {
                    folders.append("<CommonPrefixes><Prefix>").append(folder).append("</Prefix></CommonPrefixes>");
                }
            } else {
                // Every object reports the same fixed LastModified, whatever its upload time. Its
                // ETag is the hex of the text's Java hash code, where object stores give a digest
                // of the bytes.
                contents.append("<Contents><Key>").append(k).append("</Key><LastModified>2020-01-01T00:00:00.000Z</LastModified>")
                        .append("<ETag>\"").append(Integer.toHexString(store.objects.get(k).hashCode())).append("\"</ETag><Type>Normal</Type><Size>")
                        .append(store.objects.get(k).getBytes(UTF8).length).append("</Size><StorageClass>Standard</StorageClass></Contents>");
            }
        }
        // All matching keys come back in one listing with IsTruncated false, and a max-keys
        // parameter is never read. Object stores stop at max-keys and mark the listing truncated.
        return new Blob(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>" + BUCKET
                + "</Name><Prefix>" + prefix + "</Prefix><Marker>" + (marker == null ? "" : marker) + "</Marker><MaxKeys>1000</MaxKeys>"
                + "<Delimiter>" + (delimiter == null ? "" : delimiter) + "</Delimiter><IsTruncated>false</IsTruncated>" + contents + folders
                + "</ListBucketResult>");
    }

    private CloudRecord record(String u, String id) {
        for (CloudRecord c : store.cloud) {
            if (c.owner.equals(u) && c.cloud_id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /* ------------------------------ network map ------------------------------ */

    private Map<String, Object> providerJson(Provider v) {
        return ok("service_id", v.service_id, "name", v.name, "mobile", v.mobile, "address", v.address,
                "city", v.city_code, "curCityCode", v.city_code, "description", v.description,
                "image_url", empty(v.image_url) ? new ArrayList<String>() : Collections.singletonList(v.image_url),
                "contact_name", v.contact_name, "remark", v.remark, "longitude", v.longitude, "latitude", v.latitude,
                "role_type", v.role_type, "work_year", v.work_year, "status", v.status, "is_register", 1,
                "create_time", v.create_time, "operate_time", v.operate_time);
    }

    private Object map(String m, Map<String, String> p) {
        String u = user(p);
        if (u == null) {
            return err(E_TOKEN, "not signed in");
        }
        switch (m) {
            case "search": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Provider v : store.providers.values()) {
                    boolean city = empty(p.get("city_code")) || p.get("city_code").equals(v.city_code);
                    boolean key = empty(p.get("keyword")) || (v.name != null && v.name.contains(p.get("keyword")));
                    if (city && key && v.status == 1) {
                        list.add(providerJson(v));
                    }
                }
                return ok("data", list);
            }
            case "view": {
                Provider v = store.providers.get(p.get("service_id"));
                return v == null ? err(E_PARAM, "no such provider") : ok("data", ok("service", providerJson(v),
                        "status", v.status, "service_id", v.service_id));
            }
            case "status": {
                for (Provider v : store.providers.values()) {
                    if (v.owner.equals(u)) {
                        return ok("data", ok("service", providerJson(v), "status", v.status, "service_id", v.service_id));
                    }
                }
                return ok("data", ok("status", -1, "service_id", 0));
            }
            case "add":
            case "edit": {
                Provider v = m.equals("add") ? new Provider() : store.providers.get(p.get("service_id"));
                if (v == null || (m.equals("edit") && !v.owner.equals(u))) {
                    return err(E_PARAM, "no such provider");
                }
                if (empty(p.get("name")) || empty(p.get("phone"))) {
                    return err(E_PARAM, "name and phone are required");
                }
                if (m.equals("add")) {
                    v.service_id = Integer.parseInt(nextId());
                    v.owner = u;
                    v.create_time = String.valueOf(now());
                    store.providers.put(String.valueOf(v.service_id), v);
                }
                v.name = p.get("name");
                v.mobile = p.get("phone");
                v.address = p.get("address");
                v.province_code = p.get("province_code");
                v.city_code = p.get("city_code");
                v.description = p.get("description");
                v.work_time = p.get("work_time");
                v.work_year = i(p, "work_year", 0);
                v.role_type = i(p, "role_type", 0);
                v.map_type = i(p, "map_type", 1);
                v.longitude = p.get("longitude");
                v.latitude = p.get("latitude");
                v.image_url = p.get("img");
                v.contact_name = p.get("contact_name");
                v.remark = p.get("remark");
                v.operate_time = String.valueOf(now());
                v.status = 1;   // no review desk here: entries are approved as sent
                return ok("service_id", v.service_id);
            }
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }

    /* ------------------------------ app ------------------------------ */

    /** Announces a newer app version (test hook for the update check). */
    public synchronized void setLatestVersion(String version, String description, boolean force) {
        store.appVersion.put("version", version);
        store.appVersion.put("des", description);
        store.appVersion.put("upgrade", force ? 2 : 1);
        save();
    }

    /** The push service that delivers alarms to the phones whose register ids accounts bound (pushOperation). */
    public interface AlarmPush {
        void push(String registerId, Map<String, Object> alarm);
    }

    private AlarmPush alarmPush;

    /** Hands each alarm recorded to the push service (test hook; null: none). */
    public synchronized void setAlarmPush(AlarmPush push) {
        alarmPush = push;
    }

    /** An alarm to the ids bound by the accounts that see its camera: its owner, with the camera's push on, and whom it is shared with. */
    private void push(Map<String, Object> alarm) {
        if (alarmPush == null) {
            return;
        }
        String id = String.valueOf(alarm.get("eseeid"));
        for (Account a : store.accounts.values()) {
            Device d = find(a.user, id);
            boolean sees = d != null && d.push != 0;
            for (Share s : store.shares.values()) {
                sees |= s.target.equals(a.user) && s.eseeid.equals(id);
            }
            if (!sees) {
                continue;
            }
            for (String registerId : a.pushIds) {
                alarmPush.push(registerId, alarm);
            }
        }
    }

    /** A device known to the cloud (test hook): its serial (e.g. JAG... a gateway) and channel count, taken by an add. */
    public synchronized void setRegistered(String eseeid, String serial, int channels) {
        Device d = new Device();
        d.serial_id = serial;
        d.channel_count = channels;
        store.registered.put(eseeid, d);
        save();
    }

    /** Offers a newer camera firmware to the firmware check (test hook; null: none). */
    public synchronized void setLatestFirmware(String version) {
        store.firmware = version;
        save();
    }

    /** The firmware check: for each camera's {deviceSn, swVersion}, whether the offered firmware is newer. */
    private Object checkFirmware(String body) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<?, ?> fw : GSON.fromJson(body, Map[].class)) {
            String current = String.valueOf(fw.get("swVersion"));
            boolean newer = store.firmware != null && compareVersions(store.firmware, current) > 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("deviceSN", fw.get("deviceSn"));
            m.put("fwversion", newer ? store.firmware : current);
            m.put("newFirmware", newer ? 1 : 0);
            m.put("forceUpdate", 0);
            answer.add(m);
        }
        return answer;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int xi = k < x.length ? parse(x[k]) : 0, yi = k < y.length ? parse(y[k]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object app(String m, Map<String, String> p) {
        switch (m) {
            case "check_update": {
                Object latest = store.appVersion.get("version");
                String current = p.get("version") == null ? "0" : p.get("version");
                if (latest == null || compareVersions(String.valueOf(latest), current) <= 0) {
                    return ok("upgrade", 0, "version", current);
                }
                return ok("upgrade", store.appVersion.get("upgrade"), "version", latest, "des", store.appVersion.get("des"),
                        "url", "");
            }
            case "advertisement":
                return ok("list", new ArrayList<>(), "status", 0);
            case "custom":
                return ok("IOT4G", 0, "custom_display", store.customDisplay, "cloud_pay", new ArrayList<>(),
                        "app_adv", new ArrayList<>());
            default:
                return err(E_PARAM, "unknown method " + m);
        }
    }
}
