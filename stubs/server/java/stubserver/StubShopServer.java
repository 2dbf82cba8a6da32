/*
 * Stub shop server: a small working replacement for the real shop server named by
 * network.Constants.BASE_URL, which can't be had. It answers every endpoint of Constants in the
 * shapes the app reads ({"status", "message", "data"}, status 1 on success, status 0 and a message
 * on a failure, HTTP 200 always). The state lives in memory, seeded from seed.json beside this class;
 * the files under /files/ are placeholders. Seed paths "/files/…" become absolute URLs at answer time.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class StubShopServer {
    static final String API = "/phone_cc/index.php/";

    static class Category { int stcId; String stcName; List<Category> children; }
    static class Goods {
        String goods_id, ga_id, goods_name, goods_image, goods_price, goods_marketprice, video_url_com, add_time;
        int stc_id;
        String goods_storage, goods_volume_chang, goods_volume_kuan, goods_volume_gao;
        List<Map<String, String>> album, mobile_body, goods_attr;
    }
    static class Area { int area_id; String area_name; int parent; }
    static class Member {
        int member_id; String member_name, member_passwd, phone, store_id, info_name, shop_name; int retailer_info_id;
    }
    static class Address {
        int address_id, member_id; String true_name, mob_phone; int provin_id, city_id, area_id;
        String area_info, address; int is_default;
    }
    static class CartRow {
        int cart_id, member_id; String goods_id, ga_id, goods_name, goods_image; float goods_price; int goods_num;
    }
    static class OrderDetail { String goods_id, goods_name, goods_image, goods_price; int goods_num; }
    static class Order {
        int order_id, member_id, address_id; String order_sn, add_time, order_amount; int order_state;
        List<OrderDetail> orderdetail;
    }
    static class Version { int versionCode; String url; }
    static class Store { String store_id; JsonObject index, info; }
    static class Seed {
        Version version; Store store; JsonArray custom; List<Category> categories; List<Goods> goods; List<Area> areas;
        List<Member> members; List<Address> addresses; List<Order> orders;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    // The state, all in memory.
    final Store store;
    final JsonArray custom;
    final List<Category> categories;
    final List<Goods> goods;
    final List<Area> areas;
    final List<Member> members;
    final List<Address> addresses;
    final List<CartRow> carts = new ArrayList<>();
    final List<Order> orders;
    final Map<Integer, String> smsCodes = new HashMap<>();
    int versionCode;
    String apkUrl;
    int nextAddressId = 1, nextCartId = 1, nextOrderId = 1;

    private StubShopServer() throws IOException {
        try (InputStream in = StubShopServer.class.getResourceAsStream("seed.json")) {
            Seed s = gson.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
            store = s.store; custom = s.custom; categories = s.categories; goods = s.goods; areas = s.areas;
            members = s.members; addresses = s.addresses; orders = s.orders;
            versionCode = s.version.versionCode; apkUrl = s.version.url;
        }
        for (Address a : addresses) nextAddressId = Math.max(nextAddressId, a.address_id + 1);
        for (Order o : orders) nextOrderId = Math.max(nextOrderId, o.order_id + 1);
    }

    /** Starts the server on 127.0.0.1 at the given port (0: any free port). */
    public static StubShopServer start(int port) throws IOException {
        StubShopServer s = new StubShopServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for the member (the SMS itself is only logged), or null. */
    public synchronized String lastSmsCode(int memberId) {
        return smsCodes.get(memberId);
    }

    /** The versionCode Version/version offers (the seed's is 1). */
    public synchronized void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public static void main(String[] args) throws IOException {
        StubShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub shop server: " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/files/") && path.substring(7).matches("\\w[\\w.-]*")) {
            InputStream in = StubShopServer.class.getResourceAsStream("files/" + path.substring(7));
            if (in != null) {
                body = readAll(in);
                String ext = path.substring(path.lastIndexOf('.') + 1);
                type = ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4" : ext.equals("html")
                        ? "text/html; charset=utf-8" : "application/vnd.android.package-archive";
            }
        } else if (path.startsWith(API)) {
            Map<String, String> q = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            parse(new String(readAll(ex.getRequestBody()), "UTF-8"), q);
            JsonObject r;
            try {
                r = api(path.substring(API.length()), q);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = fail("参数错误");
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (r != null) body = gson.toJson(absolute(r, "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()))).getBytes("UTF-8");
        }
        int code = 200;
        if (body == null) {
            code = 404;
            body = "not found".getBytes("UTF-8");
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized JsonObject api(String endpoint, Map<String, String> q) {
        String storeId = q.get("store_id");
        if (storeId != null && !storeId.equals(store.store_id)) return fail("店铺不存在");
        switch (endpoint) {
            case "Version/version": {
                JsonObject v = new JsonObject();
                v.addProperty("versionCode", versionCode);
                v.addProperty("url", apkUrl);
                return ok(v);
            }
            case "Login/login": {
                for (Member m : members) {
                    if (m.member_name.equals(q.get("member_name")) && m.member_passwd.equals(q.get("member_passwd"))) {
                        JsonObject u = gson.toJsonTree(m).getAsJsonObject();
                        u.remove("member_passwd");
                        u.remove("phone");
                        u.add("store_name", store.info.get("store_name"));
                        u.add("contacts_phone", store.info.get("store_phone"));
                        return ok(u);
                    }
                }
                return fail("用户名或密码错误");
            }
            case "Index/store_info_index": {
                JsonArray a = new JsonArray();
                a.add(store.index);
                return ok(a);
            }
            case "Index/store_info": return ok(store.info);
            case "Index/custom": return ok(custom);
            case "Goods/goods_class": return ok(categories);
            case "Goods/goods_list": return goodsList(q);
            case "Goods/goods_info": {
                Goods g = goods(q.get("goods_id"));
                return g != null ? ok(g) : fail("商品不存在");
            }
            case "Goods/browser_add": return ok(null);
            case "Cart/cart_add": {
                Goods g = goods(q.get("goods_id"));
                if (g == null) return fail("商品不存在");
                int memberId = Integer.parseInt(q.get("member_id")), num = Integer.parseInt(q.get("goods_num"));
                CartRow row = null;
                for (CartRow c : carts) if (c.member_id == memberId && c.goods_id.equals(g.goods_id)) row = c;
                if (row == null) {
                    row = new CartRow();
                    row.cart_id = nextCartId++;
                    row.member_id = memberId;
                    row.goods_id = g.goods_id;
                    row.ga_id = g.ga_id;
                    row.goods_name = g.goods_name;
                    row.goods_image = g.goods_image;
                    row.goods_price = Float.parseFloat(g.goods_price);
                    carts.add(row);
                }
                row.goods_num += num;
                return ok(cartCount(memberId));
            }
            case "Cart/cart_update": {
                CartRow row = cartRow(Integer.parseInt(q.get("cart_id")));
                if (row == null) return fail("购物车中没有该商品");
                row.goods_num = Integer.parseInt(q.get("goods_num"));
                return ok(null);
            }
            case "Cart/cart_del": {
                CartRow row = cartRow(Integer.parseInt(q.get("cart_id")));
                if (row == null) return fail("购物车中没有该商品");
                carts.remove(row);
                return ok(null);
            }
            case "Cart/cart_list": {
                int memberId = Integer.parseInt(q.get("member_id"));
                List<CartRow> list = new ArrayList<>();
                for (CartRow c : carts) if (c.member_id == memberId) list.add(c);
                return ok(page(cartCount(memberId), 0, list));
            }
            case "User/address_list": {
                int memberId = Integer.parseInt(q.get("member_id"));
                List<Address> list = new ArrayList<>();
                for (Address a : addresses) if (a.member_id == memberId) list.add(a);
                list.sort((a, b) -> b.is_default - a.is_default);
                return ok(list);
            }
            case "User/address_add": {
                Address a = new Address();
                a.address_id = nextAddressId++;
                a.member_id = Integer.parseInt(q.get("member_id"));
                fill(a, q);
                addresses.add(a);
                return ok(null);
            }
            case "User/address_update": {
                Address a = address(Integer.parseInt(q.get("address_id")));
                if (a == null) return fail("地址不存在");
                fill(a, q);
                return ok(null);
            }
            case "User/address_del": {
                Address a = address(Integer.parseInt(q.get("address_id")));
                if (a == null) return fail("地址不存在");
                addresses.remove(a);
                return ok(null);
            }
            case "User/area_list": {
                int id = Integer.parseInt(q.get("id"));
                List<Area> list = new ArrayList<>();
                for (Area a : areas) if (a.parent == id) list.add(a);
                return ok(list);
            }
            case "Order/goods_submit": return submit(q);
            case "Order/order_list": {
                int memberId = Integer.parseInt(q.get("member_id")), state = Integer.parseInt(q.get("type"));
                List<Order> list = new ArrayList<>();
                for (Order o : orders) if (o.member_id == memberId && (state == -1 || o.order_state == state)) list.add(o);
                list.sort(Comparator.comparing((Order o) -> o.add_time).thenComparingInt(o -> o.order_id).reversed());
                return ok(list);
            }
            case "Order/order_del": {
                Order o = order(Integer.parseInt(q.get("order_id")));
                if (o == null) return fail("订单不存在");
                orders.remove(o);
                return ok(null);
            }
            case "Order/order_update2": {
                Order o = order(Integer.parseInt(q.get("order_id")));
                if (o == null) return fail("订单不存在");
                if (o.order_state != 30) return fail("该订单不是待收货订单");
                o.order_state = 40;
                return ok(null);
            }
            case "Login/sms_send": {
                for (Member m : members) {
                    if (m.phone.equals(q.get("phone"))) {
                        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                        smsCodes.put(m.member_id, code);
                        System.out.println("[stub shop server] SMS to " + m.phone + ": 验证码 " + code);
                        JsonObject d = new JsonObject();
                        d.addProperty("member_id", m.member_id);
                        return ok(d);
                    }
                }
                return fail("该手机号未注册");
            }
            case "Login/sms_check": {
                String code = smsCodes.get(Integer.parseInt(q.get("member_id")));
                return code != null && code.equals(q.get("code")) ? ok(null) : fail("验证码错误");
            }
            case "Login/password_upd_sms": {
                Member m = member(Integer.parseInt(q.get("member_id")));
                if (m == null) return fail("用户不存在");
                if (q.containsKey("old_passwd") && !m.member_passwd.equals(q.get("old_passwd"))) return fail("原密码错误");
                m.member_passwd = Objects.requireNonNull(q.get("member_passwd"));
                return ok(null);
            }
            default: return null;
        }
    }

    private JsonObject goodsList(Map<String, String> q) {
        Set<Integer> stcIds = null;
        String stcid = q.get("stcid"), keyword = q.get("keyword");
        if (stcid != null && !stcid.isEmpty() && !stcid.equals("0")) {
            int id = Integer.parseInt(stcid);
            stcIds = new HashSet<>();
            stcIds.add(id);
            for (Category c : categories) {
                if (c.stcId == id && c.children != null) for (Category child : c.children) stcIds.add(child.stcId);
            }
        }
        int order = q.containsKey("order") ? Integer.parseInt(q.get("order")) : 1;
        int page = q.containsKey("page") ? Math.max(1, Integer.parseInt(q.get("page"))) : 1;
        int size = q.containsKey("pagesize") ? Integer.parseInt(q.get("pagesize")) : 20;
        if (size < 1) size = 20;
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) {
            if ((stcIds == null || stcIds.contains(g.stc_id)) && (keyword == null || g.goods_name.contains(keyword))
                    && (order != 4 || (g.video_url_com != null && !g.video_url_com.isEmpty()))) list.add(g);
        }
        if (order == 2) list.sort(Comparator.comparingDouble((Goods g) -> Float.parseFloat(g.goods_price)).reversed());
        if (order == 3) list.sort(Comparator.comparingDouble(g -> Float.parseFloat(g.goods_price)));
        if (order == 5) list.sort(Comparator.comparing((Goods g) -> g.add_time).reversed());
        int from = Math.min((page - 1) * size, list.size()), to = Math.min(from + size, list.size());
        return ok(page(list.size(), to < list.size() ? 1 : 0, new ArrayList<>(list.subList(from, to))));
    }

    private JsonObject submit(Map<String, String> q) {
        int memberId = Integer.parseInt(q.get("member_id")), addressId = Integer.parseInt(q.get("address_id"));
        Address address = address(addressId);
        if (address == null || address.member_id != memberId) return fail("请选择收货地址");
        List<CartRow> rows = new ArrayList<>();
        for (JsonElement e : gson.fromJson(q.get("goodsJson"), JsonArray.class)) {
            CartRow row = cartRow(e.getAsJsonObject().get("cart_id").getAsInt());
            if (row == null || row.member_id != memberId) return fail("购物车中没有该商品");
            rows.add(row);
        }
        if (rows.isEmpty()) return fail("请选择商品");
        Date now = new Date();
        Order o = new Order();
        o.order_id = nextOrderId++;
        o.member_id = memberId;
        o.address_id = addressId;
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(now) + o.order_id;
        o.add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        o.order_state = 10;
        o.orderdetail = new ArrayList<>();
        double amount = 0;
        for (CartRow row : rows) {
            OrderDetail d = new OrderDetail();
            d.goods_id = row.goods_id;
            d.goods_name = row.goods_name;
            d.goods_image = row.goods_image;
            d.goods_price = String.format(Locale.US, "%.2f", row.goods_price);
            d.goods_num = row.goods_num;
            o.orderdetail.add(d);
            amount += row.goods_price * row.goods_num;
        }
        o.order_amount = String.format(Locale.US, "%.2f", amount);
        orders.add(o);
        carts.removeAll(rows);
        return ok(o);
    }

    private void fill(Address a, Map<String, String> q) {
        a.true_name = q.get("true_name");
        a.mob_phone = q.get("mob_phone");
        a.provin_id = Integer.parseInt(q.get("provin_id"));
        a.city_id = Integer.parseInt(q.get("city_id"));
        a.area_id = Integer.parseInt(q.get("area_id"));
        a.area_info = q.get("area_info");
        a.address = q.get("address");
        a.is_default = "1".equals(q.get("is_default")) ? 1 : 0;
        if (a.is_default == 1) for (Address other : addresses) if (other != a && other.member_id == a.member_id) other.is_default = 0;
    }

    private int cartCount(int memberId) {
        int n = 0;
        for (CartRow c : carts) if (c.member_id == memberId) n += c.goods_num;
        return n;
    }

    private Goods goods(String goodsId) {
        for (Goods g : goods) if (g.goods_id.equals(goodsId)) return g;
        return null;
    }

    private CartRow cartRow(int cartId) {
        for (CartRow c : carts) if (c.cart_id == cartId) return c;
        return null;
    }

    private Address address(int addressId) {
        for (Address a : addresses) if (a.address_id == addressId) return a;
        return null;
    }

    private Order order(int orderId) {
        for (Order o : orders) if (o.order_id == orderId) return o;
        return null;
    }

    private Member member(int memberId) {
        for (Member m : members) if (m.member_id == memberId) return m;
        return null;
    }

    private JsonObject page(int total, int loadMore, List<?> list) {
        JsonObject b = new JsonObject();
        b.addProperty("total_num", total);
        b.addProperty("load_more", loadMore);
        b.add("list", gson.toJsonTree(list));
        return b;
    }

    private JsonObject ok(Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("message", "成功");
        if (data != null) r.add("data", gson.toJsonTree(data));
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("message", message);
        return r;
    }

    /** A copy of e with every "/files/…" string turned into an absolute URL on origin. */
    private static JsonElement absolute(JsonElement e, String origin) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(origin + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, origin));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue(), origin));
            return o;
        }
        return e;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
