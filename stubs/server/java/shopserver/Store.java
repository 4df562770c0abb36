// Part of the stand-in for the app's shop server: in-memory state, seed data and JSON helpers.
package shopserver;

import com.google.gson.*;
import com.google.gson.annotations.*;
import com.google.gson.reflect.*;
import java.io.*;
import java.nio.charset.*;
import java.text.*;
import java.util.*;

class Store {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final JsonObject syg;
    String base = "";
    boolean maintenance;
    int appVersion = 131;
    final Random rnd = new Random();
    int seq = 1000;
    final Map<String, P> products = new LinkedHashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Quote> quotes = new HashMap<>();
    final Map<String, List<Addr>> addrs = new HashMap<>();
    final Map<String, List<String[]>> wish = new HashMap<>();
    final Map<String, LinkedList<String>> viewed = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
    final Map<String, String> pins = new HashMap<>();
    final Map<String, List<JsonElement>> log = new HashMap<>();

    static class P {
        String id, name, brand, cat, cond, gift;
        double price;
        Double special;
        int stock, min = 1, max = 5, sold;
        @SerializedName("new") int isNew;
        List<String> tags = new ArrayList<>();
        LinkedHashMap<String, String> specs = new LinkedHashMap<>();
        JsonArray items;
    }

    static class User {
        String id, kind = "in", email = "", mobile = "", password = "", firstname = "", lastname = "", store_name = "",
                pincode = "", city = "", gstin = "", taxvat = "", business_type = "", asm_id = "", group = "1",
                is_ibm = "No", is_arm, is_corporate = "0", is_retailer = "0", corporate_store_id = "", social_id = "",
                manager1, manager2, whatsapp1, whatsapp2, dob = "", profile_picture = "", quote_id = "", push_id;
        List<String> banks = new ArrayList<>();
    }

    static class Line {
        String pid, opts = "", parent;
        int qty;
        double extra, exch;
        Map<String, String> exchange;
    }

    static class Quote {
        String id, uid = "", coupon = "", method = "", cform = "", order;
        Addr bill, ship;
        List<Line> lines = new ArrayList<>();
    }

    static class Addr {
        String customer_address_id, firstname = "", lastname = "", company = "", street = "", city = "",
                region = "", region_id = "", postcode = "", country_id = "IN", telephone = "", gstin = "",
                complete_address, created_at, updated_at;
        boolean is_default_billing, is_default_shipping;
    }

    static class Item {
        String pid, name;
        double price;
        int qty;
        List<String> imei = new ArrayList<>(), ret = new ArrayList<>();
    }

    static class Order {
        String id, inc, uid, email = "", mobile = "", created, shipped, delivered, state = "new", status = "pending",
                method = "", bill = "", ship = "", city = "", region = "", quote = "", awb = "";
        double tax, disc, grand;
        long at;
        List<Item> items = new ArrayList<>();
    }

    static class Ticket {
        String id, uid, brand, price, status = "Pending", imei_no = "", address = "", promo_code = "", Condition = "",
                Charger = "", Processor = "", model = "", memory = "", generation = "", is_order_confirmed = "No",
                confirmed_by_user_id = "", confrm_by_retailer_name_in_bank, confrm_by_retailer_bank_name,
                confrm_by_retailer_acct_number, confrm_by_retailer_ifsc_code, confrm_by_retailer_address_id = "",
                awb, increment_id, entity_id, city = "", region = "", postcode = "", firstname = "", street = "",
                proname = "", image = "", retailers_sellback_at, bank = "", created_at, product_id = "";
    }

    Store() {
        seed = G.fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        syg = seed.getAsJsonObject("syg");
        for (P p : G.<List<P>>fromJson(seed.get("products"), new TypeToken<List<P>>() { }.getType())) products.put(p.id, p);
        for (JsonElement e : seed.getAsJsonArray("reviews")) reviews.add(e.getAsJsonObject());
        for (User u : G.<List<User>>fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType())) users.put(u.id, u);
        Addr a = new Addr();
        a.firstname = a.company = "Demo Traders";
        a.street = "12 Nehru Place";
        a.city = "New Delhi";
        a.postcode = "110001";
        a.region_id = "DL";
        a.telephone = "9876543210";
        a.is_default_billing = a.is_default_shipping = true;
        addAddr("1", a);
        newOrder("1", Collections.singletonList(new Object[]{"201", 1}), 20);
        newOrder("1", Arrays.asList(new Object[]{"101", 1}, new Object[]{"302", 2}), 2);
    }

    // ---- JSON helpers ----
    static JsonElement j(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v);
    }

    static JsonObject put(JsonObject r, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject ok(String msg, Object... kv) {
        return put(o("status", 1, "message", msg), kv);
    }

    static JsonObject no(String msg, Object... kv) {
        return put(o("status", 0, "message", msg), kv);
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object x : c) a.add(j(x));
        return a;
    }

    static String m(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String date(long daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    String id() {
        return String.valueOf(++seq);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(i == 0 ? 1 + rnd.nextInt(9) : rnd.nextInt(10));
        return b.toString();
    }

    void log(String k, JsonElement v) {
        log.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    String img(String path) {
        return base + "images/" + path + ".png";
    }

    // ---- catalogue ----
    JsonObject cat(String id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id)) return c;
            for (JsonElement s : c.getAsJsonArray("sub"))
                if (str(s.getAsJsonObject(), "id").equals(id)) return put(s.getAsJsonObject().deepCopy(), "parent", c);
        }
        return null;
    }

    boolean inCat(P p, String cid) {
        JsonObject c = cat(p.cat);
        return p.cat.equals(cid) || c != null && c.has("parent") && str(c.getAsJsonObject("parent"), "id").equals(cid);
    }

    boolean ibmCat(String cid) {
        JsonObject c = cat(cid);
        if (c == null) return false;
        return "1".equals(str(c, "is_ibm")) || c.has("parent") && "1".equals(str(c.getAsJsonObject("parent"), "is_ibm"));
    }

    double unit(P p, String uid) {
        double v = p.special != null ? p.special : p.price;
        User u = users.get(uid);
        return u != null && "4".equals(u.group) ? Math.round(v * 0.98) : v;
    }

    boolean fav(String uid, String pid) {
        for (String[] w : wish.getOrDefault(uid, Collections.emptyList())) if (w[1].equals(pid)) return true;
        return false;
    }

    String condImg(P p) {
        return "New".equals(p.cond) ? "" : img("badge/" + p.cond.toLowerCase(Locale.US).replace(' ', '-'));
    }

    JsonObject card(P p, String uid) {
        String im = img("p/" + p.id);
        String disc = p.special == null ? "0" : String.valueOf(Math.round(100 * (p.price - p.special) / p.price));
        return o("product_id", p.id, "name", p.name, "image", im, "product_image", im, "bg_image", im,
                "price", m(p.price), "special_price", p.special == null ? null : m(p.special), "is_instock", p.stock > 0,
                "is_favourite", fav(uid, p.id), "category_type_img", condImg(p), "new_launch", p.isNew, "qty", p.stock,
                "min_qty", p.min, "max_qty", p.max, "qty_sold", p.sold, "group_price", m(unit(p, uid)), "discount", disc,
                "keywords", p.tags, "product_url", base + "product/" + p.id);
    }

    JsonArray cards(Collection<P> ps, String uid) {
        JsonArray a = new JsonArray();
        for (P p : ps) a.add(card(p, uid));
        return a;
    }

    List<P> tagged(String tag) {
        List<P> r = new ArrayList<>();
        for (P p : products.values()) if (p.tags.contains(tag)) r.add(p);
        return r;
    }

    String[] pin(String code) {
        JsonElement e = seed.getAsJsonObject("pincodes").get(code == null ? "" : code.trim());
        return e == null ? null : G.fromJson(e, String[].class);
    }

    String regionLabel(String v) {
        for (JsonElement e : seed.getAsJsonArray("regions")) if (str(e.getAsJsonObject(), "value").equalsIgnoreCase(v)) return str(e.getAsJsonObject(), "label");
        for (JsonElement e : seed.getAsJsonArray("uae_regions")) if (str(e.getAsJsonObject(), "value").equalsIgnoreCase(v)) return str(e.getAsJsonObject(), "label");
        return v;
    }

    // ---- users ----
    User byEmail(String email) {
        for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && u.mobile.equals(mobile.trim())) return u;
        return null;
    }

    User newUser(String email, String mobile, String password, String name) {
        User u = new User();
        u.id = id();
        u.email = email.trim();
        u.mobile = mobile.trim();
        u.password = password;
        u.firstname = u.store_name = name.trim();
        users.put(u.id, u);
        return u;
    }

    // ---- addresses ----
    Addr addAddr(String uid, Addr a) {
        a.customer_address_id = id();
        a.created_at = a.updated_at = date(0);
        if (a.region.isEmpty()) a.region = regionLabel(a.region_id);
        a.complete_address = a.firstname + ", " + a.street + ", " + a.city + ", " + a.region + " - " + a.postcode;
        List<Addr> l = addrs.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Addr x : l) {
            if (a.is_default_billing) x.is_default_billing = false;
            if (a.is_default_shipping) x.is_default_shipping = false;
        }
        if (l.isEmpty()) a.is_default_billing = a.is_default_shipping = true;
        l.add(a);
        return a;
    }

    Addr findAddr(String id) {
        for (List<Addr> l : addrs.values()) for (Addr a : l) if (a.customer_address_id.equals(id)) return a;
        return null;
    }

    // ---- quotes ----
    Quote quote(String id) {
        Quote q = quotes.get(id == null ? "" : id.trim());
        return q == null || q.order != null ? null : q;
    }

    Quote newQuote(String uid) {
        Quote q = new Quote();
        q.id = id();
        q.uid = uid == null ? "" : uid;
        quotes.put(q.id, q);
        User u = users.get(q.uid);
        if (u != null) u.quote_id = q.id;
        return q;
    }

    Quote userQuote(String uid) {
        User u = users.get(uid);
        return u == null ? null : quote(u.quote_id);
    }

    Line line(Quote q, String pid) {
        for (Line l : q.lines) if (l.pid.equals(pid) && l.parent == null) return l;
        return null;
    }

    int count(Quote q) {
        int n = 0;
        if (q != null) for (Line l : q.lines) if (l.parent == null) n += l.qty;
        return n;
    }

    double lineUnit(Quote q, Line l) {
        return l.parent != null ? 0 : unit(products.get(l.pid), q.uid) + l.extra;
    }

    JsonObject coupon(String code) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** {subtotal, tax, discount, grand, coupon discount, gross} with GST-inclusive prices. */
    double[] totals(Quote q) {
        double gross = 0, exch = 0, cd = 0;
        for (Line l : q.lines) {
            gross += lineUnit(q, l) * l.qty;
            exch += l.exch * l.qty;
        }
        JsonObject c = q.coupon.isEmpty() ? null : coupon(q.coupon);
        if (c != null && gross >= c.get("min").getAsDouble()) {
            cd = "percent".equals(str(c, "type")) ? Math.round(gross * c.get("value").getAsDouble() / 100) : c.get("value").getAsDouble();
            if (c.has("max")) cd = Math.min(cd, c.get("max").getAsDouble());
        }
        double disc = Math.min(gross, cd + exch), grand = gross - disc;
        double tax = Math.round((grand - grand / 1.18) * 100) / 100.0;
        return new double[]{grand + disc - tax, tax, disc, grand, cd, gross};
    }

    JsonObject summary(Quote q) {
        double[] t = totals(q);
        String label = t[2] == 0 ? "" : "Discount" + (q.coupon.isEmpty() ? "" : " (" + q.coupon.toUpperCase(Locale.US) + ")")
                + (t[2] > t[4] ? " incl. exchange" : "");
        return o("subtotal", m(t[0]), "subtotal_label", "Subtotal", "tax_amount", m(t[1]), "tax_label", "GST (18% incl.)",
                "grand_total", m(t[3]), "grandtotal_label", "Grand Total", "discount_amount", t[2] == 0 ? "" : m(t[2]),
                "discount_label", label, "advance_amount", "0.00", "available_amount", m(t[3]));
    }

    // ---- orders ----
    Order newOrder(String uid, List<Object[]> lines, int daysAgo) {
        Order o = new Order();
        o.id = id();
        o.inc = "1000" + o.id;
        o.uid = uid;
        o.created = date(daysAgo);
        o.at = System.currentTimeMillis() - daysAgo * 86400000L;
        User u = users.get(uid);
        if (u != null) {
            o.email = u.email;
            o.mobile = u.mobile;
        }
        double gross = 0;
        for (Object[] l : lines) {
            P p = products.get((String) l[0]);
            Item it = new Item();
            it.pid = p.id;
            it.name = p.name;
            it.qty = (Integer) l[1];
            it.price = l.length > 2 ? (Double) l[2] : unit(p, uid);
            gross += it.price * it.qty;
            if (p.cat.startsWith("1") || inCat(p, "20") || p.cat.startsWith("4"))
                for (int i = 0; i < it.qty; i++) {
                    it.imei.add(digits(15));
                    it.ret.add("");
                }
            o.items.add(it);
        }
        o.grand = gross;
        o.tax = Math.round((gross - gross / 1.18) * 100) / 100.0;
        Addr a = addrs.getOrDefault(uid, Collections.emptyList()).stream().findFirst().orElse(null);
        if (a != null) {
            o.bill = o.ship = a.complete_address;
            o.city = a.city;
            o.region = a.region;
        }
        o.method = "cashondelivery";
        orders.add(o);
        return o;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id) || o.inc.equals(id)) return advance(o);
        return null;
    }

    /** The warehouse ships an order a day after it is placed; it is delivered two days later. */
    Order advance(Order o) {
        long d = (System.currentTimeMillis() - o.at) / 86400000L;
        if ("new".equals(o.state) && d >= 1) {
            o.state = "processing";
            o.status = "shipped";
        }
        if ("processing".equals(o.state) && d >= 3) o.state = o.status = "complete";
        return o;
    }

    Ticket ticket(String id) {
        for (Ticket t : tickets) if (t.id.equals(id)) return t;
        return null;
    }
}
