/*
 * Stand-in for the app's backend: the state and the endpoints behind StubServer. Users, login codes and
 * tokens, uploaded papers, orders (checks, reduces, recharges) and their payment states live in memory;
 * lists and pages are built from them, check reports (PDF/zip) are made from the paper's text.
 * An order becomes paid only through POST /pay/notify (out_trade_no, trade_status=TRADE_SUCCESS).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.security.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * call maps each request path to one handler, which answers with a map built by m, a list, a
 * string or a Raw body, and refuses by throwing Refused with one of the code constants. Handlers
 * that need a login look up the PPU header in tokens, and order lookups refuse an order of another
 * user or of the wrong kind. payOrder only builds WeChat or Alipay parameters; payNotify leads to
 * paid, which credits beans for a recharge and, for a check, has report compare sentences with
 * other papers and store a PDF (plus a zip for an uploaded file) under files/. Users, uploads and
 * orders all take ids from the one nextId counter.
 */
final class Backend {
    static final int OK = 10000, NOT_LOGGED_IN = 10001, BAD_INPUT = 10002, NOT_FOUND = 10003, BAD_STATE = 10004;
    static final int UNPAID = 0, PAID = 1, CANCELLED = 2, PAGE = 10;
    private static final Pattern WORD = Pattern.compile("\\p{IsHan}|[\\p{L}\\p{N}&&[^\\p{IsHan}]]+");

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    record Raw(int status, String type, byte[] body) {}

    static final class User { long id; String key, phone, created; int authType, coupons; long beans; }

    static final class Upload { String id, name, text; byte[] bytes; User owner; }

    static final class Order {
        long id, fen, beans;
        int status = UNPAID;
        User user;
        String kind, title = "", author = "", text = "", created, repetition = "", pdf = "", zip = "";
        JsonObject goods;
        Upload file;
    }

    private final StubServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> used = new HashSet<>();
    private final Map<String, User> accounts = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 100001;

    Backend(StubServer server, JsonObject data) { this.server = server; this.data = data; }

    Object call(String p, StubServer.Req r) {
        if (p.startsWith("files/")) return file(p.substring(6));
        switch (p) {
            case "user/sendcode": return sendCode(r.s("mobile"));
            case "user/login": return login(r);
            case "home": return home(r, optionalUser(r));
            case "news/list": return page(list("news"), r);
            case "goods/list": return page(goods(r.s("type")), r);
            case "charge/list": return list("charges");
            case "version/upgrade": return upgrade(r);
            case "mine/home": return mine(optionalUser(r));
            case "pay/notify": return payNotify(r);
            case "paper/checkList": return page(rows(user(r), "check", this::checkRow), r);
            case "paper/modifyList": return page(rows(user(r), "reduce", this::modifyRow), r);
            case "paper/orderList": return page(rows(user(r), null, this::orderRow), r);
            case "paper/rechargeList": return page(rows(user(r), "charge", this::chargeRow), r);
            case "paper/upload": return upload(user(r), r);
            case "paper/submitOrder": return submitBean(submit(user(r), r, "check"));
            case "reduce/submitReduce": return reduceBean(submit(user(r), r, "reduce"));
            case "reduce/getInfo": return reduceBean(order(user(r), r, "reduce"));
            case "account/charge": return submitBean(charge(user(r), r.s("amount")));
            case "pay/order": return payOrder(order(user(r), r, null), r.s("channel"));
            case "pay/success": {
                Order o = order(user(r), r, null);
                return m("orderId", "" + o.id, "state", "" + o.status);
            }
            case "order/refresh": {
                Order o = order(user(r), r, null);
                if (o.status == CANCELLED) throw new Refused(BAD_STATE, "Order " + o.id + " was cancelled");
                return submitBean(o);
            }
            case "order/cancel": return cancel(order(user(r), r, null));
            case "paper/tempReport": {
                Order o = order(user(r), r, "check");
                return m("title", o.title, "state", o.status == PAID ? 1 : 0, "pdfurl", url(o.pdf), "zipurl", url(o.zip));
            }
            case "paper/sendReport": return sendReport(user(r), r);
            case "user/exchange": return exchange(user(r), r.s("card"));
            case "user/feedback": return feedback(user(r), r.s("content"), r.s("contact"));
            case "user/reset": return reset(user(r));
            default: throw new Refused(NOT_FOUND, "No such endpoint: /" + p);
        }
    }

    // ---- logins ----

    private Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Refused(BAD_INPUT, "Invalid phone number");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, "" + (System.currentTimeMillis() + 300_000)});
        server.log("SMS to " + phone + ": " + code);
        return Map.of();
    }

    private Object login(StubServer.Req r) {
        String type = r.s("type"), key, phone = null;
        int auth;
        switch (type) {
            case "mobile" -> {
                phone = r.s("mobile");
                String[] sent = smsCodes.get(phone);
                if (!phone.matches("1\\d{10}")) throw new Refused(BAD_INPUT, "Invalid phone number");
                if (r.s("code").isEmpty()) throw new Refused(BAD_INPUT, "Enter the verification code");
                if (sent == null || !sent[0].equals(r.s("code")) || Long.parseLong(sent[1]) < System.currentTimeMillis())
                    throw new Refused(BAD_INPUT, "Wrong or expired verification code");
                smsCodes.remove(phone);
                key = "mobile:" + phone;
                auth = 1;
            }
            case "wechatclient" -> {
                once(r.s("code"), "WeChat code");
                key = "wechat:" + r.s("code");
                auth = 2;
            }
            case "qqclient" -> {
                if (!r.s("openid").matches("[\\w-]+")) throw new Refused(BAD_INPUT, "Missing QQ openid");
                once(r.s("access_token"), "QQ token");
                key = "qq:" + r.s("openid");
                auth = 3;
            }
            default -> throw new Refused(BAD_INPUT, "Unknown login type: " + type);
        }
        User u = accounts.get(key);
        boolean newborn = u == null;
        if (newborn) {
            u = new User();
            u.id = nextId++;
            u.key = key;
            u.phone = phone;
            u.authType = auth;
            u.created = now();
            accounts.put(key, u);
        }
        String token = hex(16);
        tokens.put(token, u);
        server.log("Login of user " + u.id + " by " + type);
        return m("newborn", newborn, "ppu", token,
                "user", m("authType", auth, "gender", 0, "id", u.id, "registrationtime", u.created));
    }

    private void once(String code, String what) {
        if (!code.matches("[\\w.-]{6,}")) throw new Refused(BAD_INPUT, "Invalid " + what);
        if (!used.add(what + ":" + code)) throw new Refused(BAD_STATE, what + " already used");
    }

    private User optionalUser(StubServer.Req r) { return r.header("PPU").isEmpty() ? null : user(r); }

    private User user(StubServer.Req r) {
        User u = tokens.get(r.header("PPU"));
        if (u == null) throw new Refused(NOT_LOGGED_IN, "Not logged in, please log in first");
        return u;
    }

    private Object reset(User u) {
        accounts.values().remove(u);
        tokens.values().removeIf(x -> x == u);
        orders.values().removeIf(o -> o.user == u);
        uploads.values().removeIf(f -> f.owner == u);
        server.log("Account of user " + u.id + " deleted");
        return Map.of();
    }

    // ---- pages built from the state ----

    private Map<String, Object> page(List<?> all, StubServer.Req r) {
        int n = Math.max(1, number(r.s("pageNum")).intValue());
        int from = (int) Math.min(all.size(), (n - 1L) * PAGE), to = Math.min(all.size(), from + PAGE);
        return m("listData", new ArrayList<>(all.subList(from, to)), "lastPage", to >= all.size());
    }

    private List<Object> rows(User u, String kind, java.util.function.Function<Order, Object> row) {
        List<Object> out = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean listed = kind == null ? !o.kind.equals("charge")
                    : o.kind.equals(kind) && (kind.equals("charge") ? o.status == PAID : o.status != CANCELLED);
            if (o.user == u && listed) out.add(row.apply(o));
        }
        Collections.reverse(out);
        return out;
    }

    private Object home(StubServer.Req r, User u) {
        List<Object> rows = new ArrayList<>(list("homeRows"));
        if (u != null) rows.addAll(rows(u, null, o -> o.status == CANCELLED ? null : m("type", "mainItem", "data", m(
                "type", g(o, "type"), "status", "" + o.status, "orderId", "" + o.id, "title", o.title, "author", o.author,
                "createTime", o.created, "jump", jump(o), "source", g(o, "source"), "imageUrl", g(o, "pic"),
                "tagUrl", "", "icon", ""))));
        rows.removeIf(x -> x == null);
        Map<String, Object> page = page(rows, r);
        page.put("topData", number(r.s("pageNum")).intValue() <= 1 ? list("banners") : List.of());
        return page;
    }

    private Object mine(User u) {
        if (u == null) return m("listData", list("mineItems"));
        long checks = orders.values().stream().filter(o -> o.user == u && o.kind.equals("check") && o.status == PAID).count();
        return m("userInfo", m("id", "" + u.id, "avatar", "", "count", checks, "gender", "",
                        "name", u.phone == null ? "User " + u.id : "", "phonenumber", u.phone, "number", 0),
                "userAccountInfo", m("count", u.beans, "coupon", u.coupons, "frozencount", 0, "id", "" + u.id, "userid", "" + u.id),
                "listData", list("mineItems"));
    }

    private Object checkRow(Order o) {
        String[] tag = o.status == UNPAID ? new String[]{"Unpaid", "#FF9500"} : o.pdf.isEmpty() ? new String[]{"No text", "#999999"}
                : Double.parseDouble(o.repetition.replace("%", "")) <= 20 ? new String[]{"Low repetition", "#0BC187"}
                : new String[]{"High repetition", "#FF4D4F"};
        return m("author", o.author, "checkInfoId", o.id, "checkInfoIdStr", "" + o.id, "createTime", o.created,
                "goodsName", g(o, "goodsName"), "jump", jump(o), "orderId", "" + o.id, "orderIdStr", "" + o.id,
                "reducestate", o.status == PAID ? 1 : 0, "repetition", o.repetition, "source", g(o, "source"),
                "sourcepic", g(o, "pic"), "status", o.status == PAID ? 2 : 0, "supplierid", number(g(o, "supplierid")),
                "tag", tag[0], "tagColor", tag[1], "title", o.title, "type", g(o, "type"));
    }

    private Object modifyRow(Order o) {
        return m("jump", "", "author", o.author, "createTime", o.created, "orderId", "" + o.id, "realpay", yuan(o.fen),
                "status", o.status == PAID ? "2" : "0", "title", o.title, "type", g(o, "type"));
    }

    private Object orderRow(Order o) {
        return m("author", o.author, "coupon", "", "createTime", o.created, "goodsName", g(o, "goodsName"),
                "goodsPic", g(o, "pic"), "orderIdStr", "" + o.id, "priceDesc", "¥" + yuan(o.fen), "source", g(o, "source"),
                "sourcepic", g(o, "pic"), "status", o.status, "supplierid", number(g(o, "supplierid")),
                "tag", new String[]{"Unpaid", "Paid", "Cancelled"}[o.status], "tagColor", new String[]{"#FF9500", "#0BC187", "#999999"}[o.status],
                "title", o.title, "type", g(o, "type"));
    }

    private Object chargeRow(Order o) {
        return m("orderIdStr", "" + o.id, "orderId", "" + o.id, "priceDesc", "¥" + yuan(o.fen),
                "beansDesc", o.beans + " beans", "createTime", o.created, "source", "app");
    }

    private String jump(Order o) {
        return o.kind.equals("check") && o.status == PAID ? "ppaper:///jump/document?orderId=" + o.id : "ppaper:///jump/orderlist";
    }

    // ---- papers and orders ----

    private Object upload(User u, StubServer.Req r) {
        if (r.file == null) throw new Refused(BAD_INPUT, "No file in part fileData");
        Upload f = new Upload();
        f.id = "" + nextId++;
        f.name = r.fileName.isEmpty() ? "paper.txt" : r.fileName;
        f.bytes = r.file;
        f.text = text(f.name, f.bytes);
        f.owner = u;
        uploads.put(f.id, f);
        return m("title", f.name.replaceFirst("\\.[^.]*$", ""), "author", "", "fileId", f.id, "wordCount", words(f.text));
    }

    private Order submit(User u, StubServer.Req r, String kind) {
        JsonObject goods = kind.equals("check") ? goodsById(r.s("goodsId")) : goods("1").stream().findFirst().map(JsonElement::getAsJsonObject).orElse(null);
        if (goods == null) throw new Refused(NOT_FOUND, "Unknown product");
        Upload f = uploads.get(r.s("fileId"));
        if (!r.s("fileId").matches("0?") && (f == null || f.owner != u)) throw new Refused(NOT_FOUND, "Unknown file");
        String text = f != null ? f.text : r.s("content");
        if (f == null && text.isEmpty()) throw new Refused(BAD_INPUT, "Upload a file or enter the text");
        Order o = newOrder(u, kind);
        o.goods = goods;
        o.file = f;
        o.text = text;
        o.title = !r.s("title").isEmpty() ? r.s("title") : f != null ? f.name.replaceFirst("\\.[^.]*$", "") : "Untitled";
        o.author = r.s("author");
        long units = goods.get("unittype").getAsInt() == 1 ? Math.max(1, (words(text) + 999) / 1000) : 1;
        o.fen = goods.get("price").getAsLong() * units;
        return o;
    }

    private Order charge(User u, String amount) {
        for (JsonElement e : list("charges")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("beans").getAsString().equals(amount)) continue;
            Order o = newOrder(u, "charge");
            o.beans = Long.parseLong(amount);
            o.fen = Math.round(c.get("price").getAsDouble() * 100);
            o.title = amount + " beans";
            return o;
        }
        throw new Refused(BAD_INPUT, "Unknown recharge amount: " + amount);
    }

    private Order newOrder(User u, String kind) {
        Order o = new Order();
        o.id = nextId++;
        o.user = u;
        o.kind = kind;
        o.created = now();
        orders.put(o.id, o);
        server.log("Order " + o.id + " (" + kind + ") for user " + u.id);
        return o;
    }

    private Order order(User u, StubServer.Req r, String kind) {
        Order o = orders.get(number(r.s("orderId")));
        if (o == null || o.user != u || (kind != null && !kind.equals(o.kind)))
            throw new Refused(NOT_FOUND, "Unknown order: " + r.s("orderId"));
        return o;
    }

    private Map<String, Object> submitBean(Order o) {
        long bean = 0;
        return m("pay", o.status == PAID, "author", o.author, "title", o.title, "orderId", "" + o.id, "goodsInfo", o.goods,
                "orderPayInfo", m("beanCount", bean, "beanPrice", price(bean), "couponId", "", "couponPrice", price(0),
                        "needBeans", o.kind.equals("charge") ? 0 : o.fen, "originPrice", price(o.fen), "realPrice", price(o.fen - bean)),
                "wordCount", words(o.text));
    }

    private Object reduceBean(Order o) {
        return m("title", o.title, "author", o.author, "paperId", "" + o.id, "wordCount", "" + words(o.text),
                "price", yuan(o.fen), "orderId", "" + o.id, "orderInfo", submitBean(o));
    }

    private Object cancel(Order o) {
        if (o.status != UNPAID) throw new Refused(BAD_STATE, "Order " + o.id + (o.status == PAID ? " is paid" : " is already cancelled"));
        o.status = CANCELLED;
        server.log("Order " + o.id + " cancelled");
        return Map.of();
    }

    // ---- payment ----

    private Object payOrder(Order o, String channel) {
        if (o.status != UNPAID) throw new Refused(BAD_STATE, "Order " + o.id + (o.status == PAID ? " is already paid" : " was cancelled"));
        String id = "" + o.id, product = o.goods == null ? "charge" : g(o, "id");
        server.log("Payment of order " + id + " (" + yuan(o.fen) + " yuan) by channel " + channel);
        if (channel.equals("1")) {
            String app = s(data, "wechatAppId"), partner = s(data, "wechatPartnerId"), nonce = hex(16), prepay = "wx" + hex(14);
            String time = "" + System.currentTimeMillis() / 1000;
            String sign = md5(("appid=" + app + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + s(data, "wechatKey")).getBytes(UTF_8)).toUpperCase();
            return m("appid", app, "nonceStr", nonce, "wxPackage", "Sign=WXPay", "signType", "MD5", "paySign", sign,
                    "payOrderid", id, "prePayId", prepay, "parterId", partner, "channel", "1", "productid", product,
                    "timeStamp", time, "coupon", "", "state", o.status);
        }
        if (!channel.equals("2")) throw new Refused(BAD_INPUT, "Unknown payment channel: " + channel);
        Map<String, Object> p = m("app_id", s(data, "alipayAppId"), "method", "alipay.trade.app.pay", "charset", "utf-8",
                "timestamp", now(), "notify_url", server.baseUrl() + "/pay/notify", "out_trade_no", id,
                "total_amount", yuan(o.fen), "subject", o.title);
        String info = p.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode("" + e.getValue(), UTF_8))
                .collect(Collectors.joining("&"));
        return m("payOrderid", id, "channel", "2", "payInfoStr", info, "productid", product, "coupon", "", "state", o.status);
    }

    private Object payNotify(StubServer.Req r) {
        Order o = orders.get(number(r.s("out_trade_no")));
        boolean ok = o != null && o.status != CANCELLED && (r.s("total_amount").isEmpty() || r.s("total_amount").equals(yuan(o.fen)));
        if (ok && o.status == UNPAID && r.s("trade_status").matches("TRADE_SUCCESS|TRADE_FINISHED")) paid(o);
        server.log("Payment notice for order " + r.s("out_trade_no") + ": " + r.s("trade_status") + (ok ? "" : " (refused)"));
        return new Raw(200, "text/plain", (ok ? "success" : "failure").getBytes(UTF_8));
    }

    private void paid(Order o) {
        o.status = PAID;
        if (o.kind.equals("charge")) o.user.beans += o.beans;
        if (o.kind.equals("check")) report(o);
        server.log("Order " + o.id + " paid");
    }

    // ---- reports and files ----

    private void report(Order o) {
        if (words(o.text) == 0) return;
        Set<String> others = new HashSet<>();
        for (Upload f : uploads.values()) if (f != o.file) others.addAll(sentences(f.text));
        for (Order x : orders.values()) if (x != o && x.file == null) others.addAll(sentences(x.text));
        List<String> own = sentences(o.text);
        long same = own.stream().filter(others::contains).count();
        o.repetition = String.format("%.1f%%", own.isEmpty() ? 0.0 : 100.0 * same / own.size());
        List<String> lines = new ArrayList<>(List.of("Check report of order " + o.id, "Title: " + o.title, "Author: " + o.author,
                "Product: " + g(o, "goodsName"), "Words: " + words(o.text), "Repetition: " + o.repetition, "Checked: " + now(), ""));
        for (String s : own) if (lines.size() < 50) lines.add((others.contains(s) ? "[same] " : "") + s);
        byte[] pdf = pdf(lines);
        o.pdf = "report-" + o.id + ".pdf";
        files.put(o.pdf, pdf);
        if (o.file == null) return;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("report-" + o.id + ".pdf"));
            z.write(pdf);
            z.putNextEntry(new ZipEntry(o.file.name));
            z.write(o.file.bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        o.zip = "report-" + o.id + ".zip";
        files.put(o.zip, zip.toByteArray());
    }

    private Object sendReport(User u, StubServer.Req r) {
        String email = r.s("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused(BAD_INPUT, "Invalid e-mail address");
        Order o = order(u, r, null);
        if (o.status != PAID || o.kind.equals("charge")) throw new Refused(BAD_STATE, "No report for order " + o.id + " yet");
        if (o.kind.equals("check") && o.pdf.isEmpty()) throw new Refused(BAD_STATE, "The report of order " + o.id + " has no file");
        String mail = "Mail to " + email + ": report of order " + o.id + (r.s("type").isEmpty() ? "" : " (type " + r.s("type") + ")");
        server.log(mail);
        return "Sent to " + email;
    }

    private Object upgrade(StubServer.Req r) {
        String have = !r.s("appv").isEmpty() ? r.s("appv") : r.header("appv");
        if (have.isEmpty()) throw new Refused(BAD_INPUT, "No app version given");
        JsonObject v = data.getAsJsonObject("version");
        String name = s(v, "name");
        boolean needUpdate = newer(name, have);
        Map<String, Object> out = m("needUpdate", needUpdate, "newVersion", name, "updateTitle", s(v, "title"),
                "updateDesc", s(v, "desc"), "forceUpdate", v.get("force").getAsInt(), "updateInLocal", false);
        if (needUpdate) {
            byte[] apk = files.computeIfAbsent("app-" + name + ".apk", k -> ("Stand-in APK of version " + name).getBytes(UTF_8));
            out.put("apkUrl", url("app-" + name + ".apk"));
            out.put("apkMD5", md5(apk));
        }
        return out;
    }

    private static boolean newer(String offered, String have) {
        String[] a = offered.split("\\D+"), b = have.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private Object exchange(User u, String card) {
        if (list("coupons").stream().noneMatch(e -> e.getAsString().equals(card))) throw new Refused(BAD_INPUT, "Unknown coupon code");
        if (!used.add("coupon:" + card)) throw new Refused(BAD_STATE, "Coupon code already used");
        u.coupons++;
        server.log("Coupon " + card + " exchanged by user " + u.id);
        return Map.of();
    }

    private Object feedback(User u, String content, String contact) {
        if (content.isEmpty()) throw new Refused(BAD_INPUT, "Feedback is empty");
        server.log("Feedback from user " + u.id + " (" + contact + "): " + content);
        return Map.of();
    }

    private Raw file(String name) {
        byte[] b = files.get(name);
        if (b == null) return new Raw(404, "text/plain", ("No file " + name).getBytes(UTF_8));
        return new Raw(200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".zip") ? "application/zip"
                : "application/vnd.android.package-archive", b);
    }

    private String url(String file) { return file.isEmpty() ? "" : server.baseUrl() + "/files/" + file; }

    /** A one-page PDF (Helvetica) with the given lines; characters outside printable ASCII become '?'. */
    static byte[] pdf(List<String> lines) {
        StringBuilder c = new StringBuilder("BT /F1 11 Tf 50 800 Td 15 TL\n");
        for (String l : lines) {
            String t = l.length() > 90 ? l.substring(0, 90) : l;
            c.append('(').append(t.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([\\\\()])", "\\\\$1")).append(") Tj T*\n");
        }
        c.append("ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (obj.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < obj.length; i++) {
            xref.append(String.format("%010d 00000 n \n", p.length()));
            p.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
        }
        int start = p.length();
        p.append(xref).append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return p.toString().getBytes(ISO_8859_1);
    }

    /** The text of an uploaded paper: a .docx's document text, a UTF-8 text file, else "" (unreadable). */
    static String text(String name, byte[] b) {
        if (name.toLowerCase().endsWith(".docx")) {
            try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(b))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; )
                    if (e.getName().equals("word/document.xml"))
                        return new String(z.readAllBytes(), UTF_8).replace("</w:p>", "\n").replaceAll("<[^>]+>", "")
                                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
            } catch (IOException e) {
                return "";
            }
            return "";
        }
        try {
            String s = UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
            return s.indexOf('\0') < 0 ? s : "";
        } catch (CharacterCodingException e) {
            return "";
        }
    }

    /** Words: each Chinese character counts one, each run of other letters/digits counts one. */
    static int words(String t) {
        int n = 0;
        for (Matcher m = WORD.matcher(t); m.find(); ) n++;
        return n;
    }

    static List<String> sentences(String t) {
        List<String> out = new ArrayList<>();
        for (String s : t.split("[。！？；.!?;\\n]+")) if (s.trim().length() >= 8) out.add(s.trim());
        return out;
    }

    // ---- helpers ----

    private List<JsonElement> list(String key) { return list(data.get(key)); }

    /** The products of one type, or of several ("0,1": a shared-in paper is offered every product). */
    private List<JsonElement> goods(String type) {
        List<JsonElement> out = new ArrayList<>();
        for (String t : type.split(",")) out.addAll(list(data.getAsJsonObject("goods").get(t.trim())));
        return out;
    }

    private static List<JsonElement> list(JsonElement e) {
        List<JsonElement> out = new ArrayList<>();
        if (e instanceof JsonArray a) a.forEach(out::add);
        return out;
    }

    private JsonObject goodsById(String id) {
        for (Map.Entry<String, JsonElement> type : data.getAsJsonObject("goods").entrySet())
            for (JsonElement e : type.getValue().getAsJsonArray())
                if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String g(Order o, String key) { return o.goods == null ? "" : s(o.goods, key); }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Map<String, Object> price(long fen) { return m("amountFen", fen, "amountYuan", yuan(fen)); }

    private static String yuan(long fen) { return String.format("%d.%02d", fen / 100, fen % 100); }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String md5(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
}
