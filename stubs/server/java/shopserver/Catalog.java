// Part of the stand-in for the app's shop server: catalogue, home, drawer, search, listing, product detail.
package shopserver;

import com.google.gson.*;
import shopserver.ShopServer.Req;
import shopserver.Store.P;
import shopserver.Store.User;
import java.util.*;
import java.util.function.*;

import static shopserver.Store.*;

/**
 * Builds the catalogue answers from the Store's products and the seeded JSON. find leaves out
 * products tagged sell before any other filter runs, and page and pageOrLast cut 1-based pages, 12
 * items long unless page_size is given. list counts the brand, condition and price filter options
 * over the whole category, then applies the chosen filters and sort. detail keeps each user's last
 * ten viewed products, newest first, and recent reads that list. Corporate categories are left out
 * of search and viewAll, and list shows them only to users whose is_ibm is Yes.
 */
class Catalog {
    final Store s;
    static final String[][] PRICES = {{"0-10000", "Below Rs. 10,000"}, {"10000-30000", "Rs. 10,000 - 30,000"}, {"30000-", "Above Rs. 30,000"}};
    static final String[][] SORTS = {{"Price: Low to High", "price_asc"}, {"Price: High to Low", "price_desc"}, {"Name", "name"}, {"Best selling", "best"}, {"Newest", "new"}};

    Catalog(Store s) {
        this.s = s;
    }

    List<P> find(Predicate<P> f) {
        List<P> r = new ArrayList<>();
        for (P p : s.products.values()) if (!p.tags.contains("sell") && f.test(p)) r.add(p);
        return r;
    }

    static <T> List<T> page(List<T> l, Req r) {
        int size = r.i("page_size") <= 0 ? 12 : r.i("page_size"), from = Math.max(0, r.i("page_no") - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** As page, but a page past the last answers the last page, as the searches of shop back-ends of this kind do. */
    static <T> List<T> pageOrLast(List<T> l, Req r) {
        List<T> p = page(l, r);
        int size = r.i("page_size") <= 0 ? 12 : r.i("page_size");
        return p.isEmpty() && !l.isEmpty() ? l.subList((l.size() - 1) / size * size, l.size()) : p;
    }

    String uid(Req r) {
        return r.t("user_id", "customer_id");
    }

    JsonArray banners() {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : s.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            put(b, "banner_image", s.img("banner/" + ++i), "banner_image_corp", s.img("banner/corp" + i), "event_click_label", "banner_" + i);
            if ("webview".equals(str(b, "banner_type"))) put(b, "value", s.base + str(b, "value"));
            a.add(b);
        }
        return a;
    }

    JsonArray topCats() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("sub").size() == 0) continue;
            String id = str(c, "id");
            a.add(o("category_id", id, "category_name", str(c, "name"), "img_url", s.img("cat/" + id), "banner_image", s.img("cat/b" + id),
                    "code", "", "value", "", "banner_type", "1".equals(str(c, "is_ibm")) ? "EPPCategory" : "category", "event_click_label", "cat_" + id));
        }
        return a;
    }

    JsonArray brands() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            a.add(o("name", str(b, "name"), "code", str(b, "code"), "img_url", s.img("brand/" + str(b, "code")), "banner_img", s.img("brand/b" + str(b, "code"))));
        }
        return a;
    }

    Object home(Req r) {
        String uid = uid(r);
        User u = s.users.get(uid);
        if (u != null && !r.s("push_id").isEmpty()) u.push_id = r.s("push_id");
        JsonObject d = o("banners", banners(), "categories", topCats(), "categoriesBanners", topCats(),
                "featuredproducts", o("product_collection", s.cards(s.tagged("featured"), uid)),
                "bestsellers", o("product_collection", s.cards(s.tagged("best"), uid)), "brands", brands());
        return ok("", "data", d, "contact_us", "1800-100-2000", "support_contacts", "1800-100-3000", "bulk_contact", "1800-100-4000", "time", 5, "cart_count", s.count(s.userQuote(uid)));
    }

    Object homeBanners(Req r) {
        JsonArray a = banners();
        a.add(o("banner_type", "gst", "banner_image", s.img("banner/gst")));
        a.add(o("banner_type", "home-popup", "banner_image", s.img("banner/popup")));
        return o("status", 1, "data", a);
    }

    Object topMenu(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement c : topCats()) a.add(o("name", str(c.getAsJsonObject(), "category_name"), "icon", str(c.getAsJsonObject(), "img_url")));
        return o("topmenu_item", a, "other_categories", new JsonArray());
    }

    Object serviceBanners(Req r) {
        return o("status", 1, "banners", arr(Arrays.asList(o("img_url", s.img("svc/warranty")), o("img_url", s.img("svc/shipping")), o("img_url", s.img("svc/returns")))));
    }

    Object paymentLogos(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("payment_methods")) a.add(o("payment_img", s.img("pay/" + str(e.getAsJsonObject(), "code"))));
        return o("status", 1, "data", a);
    }

    Object topBrands(Req r) {
        return ok("", "data", o("brands", brands()));
    }

    Object tagged(Req r, String tag) {
        return ok("", "data", s.cards(s.tagged(tag), uid(r)));
    }

    Object recent(Req r) {
        List<P> l = new ArrayList<>();
        for (String id : s.viewed.getOrDefault(uid(r), new LinkedList<>())) l.add(s.products.get(id));
        return ok(l.isEmpty() ? "No recently viewed products" : "", "data", s.cards(l, uid(r)));
    }

    Object hotSelling(Req r) {
        String uid = uid(r);
        return ok("", "data", o("openbox", s.cards(find(p -> "Open box".equals(p.cond)), uid),
                "preowned", s.cards(find(p -> "Pre-owned".equals(p.cond)), uid), "new", s.cards(find(p -> p.isNew == 1), uid)));
    }

    Object deals(Req r) {
        String uid = uid(r);
        List<P> d = s.tagged("deal");
        JsonObject data = o("deals_banner_img", s.img("deals/banner"), "big_bang_sales_image", s.img("deals/bigbang"));
        Object[][] secs = {{"seal_packed_mobile", "21"}, {"open_box_mobile", "12"}, {"pre_owned_mobile", "97"}, {"pre_owned_laptops", "11"}, {"accessories", "30"}};
        for (Object[] sec : secs) {
            List<P> l = new ArrayList<>();
            for (P p : d) if (s.inCat(p, (String) sec[1])) l.add(p);
            if (!l.isEmpty()) data.add((String) sec[0], s.cards(l, uid));
        }
        return ok("", "data", data);
    }

    JsonArray menu(Collection<String> only) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (only != null && !only.contains(str(c, "id"))) continue;
            JsonArray sub = new JsonArray();
            for (JsonElement x : c.getAsJsonArray("sub")) sub.add(o("id", str(x.getAsJsonObject(), "id"), "name", str(x.getAsJsonObject(), "name")));
            a.add(o("id", str(c, "id"), "is_ibm", "1".equals(str(c, "is_ibm")) ? "1" : "0", "name", str(c, "name"),
                    "url", c.has("url") ? s.base + str(c, "url") : "", "sub_cat", sub));
        }
        return a;
    }

    Object drawer(Req r) {
        return o("menu_item", menu(null), "static_links", arr(Arrays.asList(o("id", "hotdeals", "name", "Deals"),
                o("id", "new_arrivals", "name", "New Arrivals"), o("id", "featured", "name", "Featured Products"), o("id", "vow", "name", "Vow"))));
    }

    Object bulkCategories(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("bulk_categories")) ids.add(e.getAsString());
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject c = s.cat(id);
            a.add(o("id", id, "is_ibm", "0", "name", str(c, "name"), "url", "", "sub_cat", new JsonArray()));
        }
        return o("status", 1, "menu_item", a, "static_links", new JsonArray());
    }

    boolean matches(P p, String kw) {
        JsonObject c = s.cat(p.cat);
        String hay = (p.name + " " + p.brand + " " + p.cond + " " + str(c, "name") + " " + (c != null && c.has("parent") ? str(c.getAsJsonObject("parent"), "name") : "")).toLowerCase(Locale.US);
        for (String w : kw.toLowerCase(Locale.US).split("\\s+")) if (!hay.contains(w)) return false;
        return true;
    }

    Object search(Req r) {
        String kw = r.t("keyword", "q", "brand");
        if (kw.isEmpty()) return no("Please enter text to search");
        List<P> l = find(p -> !s.ibmCat(p.cat) && matches(p, kw));
        return ok(l.isEmpty() ? "No products found" : "", "count", l.size(), "data", s.cards(pageOrLast(l, r), uid(r)));
    }

    boolean priceIn(P p, String uid, String range) {
        double v = s.unit(p, uid);
        String[] b = range.split("-", -1);
        return v >= Double.parseDouble(b[0]) && (b[1].isEmpty() || v < Double.parseDouble(b[1]));
    }

    void sort(List<P> l, String by, String uid) {
        Comparator<P> c = null;
        if (by.equals("price_asc")) c = Comparator.comparingDouble(p -> s.unit(p, uid));
        if (by.equals("price_desc")) c = Comparator.comparingDouble((P p) -> s.unit(p, uid)).reversed();
        if (by.equals("name")) c = Comparator.comparing(p -> p.name);
        if (by.equals("best")) c = Comparator.comparingInt((P p) -> p.sold).reversed();
        if (by.equals("new")) c = Comparator.comparingInt((P p) -> p.isNew).reversed();
        if (c != null) l.sort(c);
    }

    JsonObject attr(String code, String title, Map<String, String> opts, List<P> base, String uid) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : opts.entrySet()) {
            int n = 0;
            for (P p : base)
                if (code.equals("price") ? priceIn(p, uid, e.getKey()) : e.getKey().equalsIgnoreCase(code.equals("brand") ? p.brand : p.cond)) n++;
            if (n > 0) a.add(o("value", e.getKey(), "label", e.getValue(), "count", n));
        }
        return o("code", code, "title", title, "options", a);
    }

    Object list(Req r) {
        String cid = r.t("category_id", "id"), uid = uid(r), sortBy = r.t("sortby", "sort_by", "dir");
        if (s.cat(cid) == null) return no("This category does not exist");
        User u = s.users.get(uid);
        if (s.ibmCat(cid) && (u == null || !"Yes".equals(u.is_ibm))) return no("Please log in with your corporate account to see this category");
        List<P> base = find(p -> s.inCat(p, cid)), l = new ArrayList<>();
        Map<String, String> brands = new TreeMap<>(), conds = new TreeMap<>(), prices = new LinkedHashMap<>();
        for (P p : base) {
            brands.put(p.brand, p.brand);
            conds.put(p.cond, p.cond);
        }
        for (String[] pr : PRICES) prices.put(pr[0], pr[1]);
        List<String> fb = Arrays.asList(r.t("brand").split(",")), fc = Arrays.asList(r.t("condition").split(",")), fp = Arrays.asList(r.t("price").split(","));
        for (P p : base) {
            if (!r.t("brand").isEmpty() && fb.stream().noneMatch(v -> v.trim().equalsIgnoreCase(p.brand))) continue;
            if (!r.t("condition").isEmpty() && fc.stream().noneMatch(v -> v.trim().equalsIgnoreCase(p.cond))) continue;
            if (!r.t("price").isEmpty() && fp.stream().noneMatch(v -> priceIn(p, uid, v.trim()))) continue;
            l.add(p);
        }
        sort(l, sortBy, uid);
        JsonArray res = new JsonArray();
        for (P p : page(l, r)) res.add(s.card(p, uid));
        JsonArray sorts = new JsonArray();
        for (String[] so : SORTS) sorts.add(o("name", so[0], "value", so[1]));
        return ok("", "banner", "false", "count", l.size(), "result", res, "filter_attributes",
                arr(Arrays.asList(attr("brand", "Brand", brands, base, uid), attr("condition", "Condition", conds, base, uid), attr("price", "Price", prices, base, uid))),
                "sort_attributes", sorts);
    }

    Object viewAll(Req r) {
        String type = r.t("type"), uid = uid(r);
        List<P> l;
        if (type.contains("hotdeals") || type.equals("deals")) l = s.tagged("deal");
        else if (type.equals("new_arrivals")) l = find(p -> p.isNew == 1);
        else if (type.equals("featured") || type.equals("best") || type.equals("acc")) l = s.tagged(type);
        else if (s.cat(type) != null) l = find(p -> s.inCat(p, type));
        else return no("Nothing to show for " + type);
        l.removeIf(p -> s.ibmCat(p.cat));
        return ok("", "count", l.size(), "data", o("current_date", date(0), "expiry_date", date(-2), "product_collection", s.cards(page(l, r), uid)));
    }

    Object detail(Req r) {
        P p = s.products.get(r.t("product_id", "id"));
        if (p == null) return no("This product is not available");
        String uid = uid(r);
        if (!uid.isEmpty()) {
            LinkedList<String> v = s.viewed.computeIfAbsent(uid, k -> new LinkedList<>());
            v.remove(p.id);
            v.addFirst(p.id);
            while (v.size() > 10) v.removeLast();
        }
        List<String> imgs = Arrays.asList(s.img("p/" + p.id), s.img("p/" + p.id + "_2"));
        JsonArray reviews = new JsonArray(), specs = new JsonArray(), acc = new JsonArray();
        int sum = 0, n = 0;
        for (JsonObject rv : s.reviews)
            if (str(rv, "product_id").equals(p.id)) {
                reviews.add(rv);
                sum += rv.get("rating").getAsInt();
                n++;
            }
        JsonArray kv = new JsonArray();
        for (Map.Entry<String, String> e : p.specs.entrySet()) kv.add(o("key", e.getKey(), "value", e.getValue()));
        specs.add(o("title", "Specifications", "specs", kv));
        for (P a : s.tagged("acc"))
            acc.add(o("product_id", a.id, "name", a.name, "image", s.img("p/" + a.id), "price", m(s.unit(a, uid)), "description", a.specs.values().toString(),
                    "is_instock", a.stock > 0, "is_favourite", s.fav(uid, a.id)));
        JsonObject c = s.card(p, uid);
        double v = s.unit(p, uid);
        put(c, "sku", "SKU-" + p.id, "description", p.name + ". " + p.specs.toString().replaceAll("[{}]", "").replace("=", ": "), "short_description", String.join(", ", p.specs.values()),
                "product_images", imgs, "average_rating", n == 0 ? 0 : sum / n, "emi", v >= 3000 ? 1 : 0, "cod", v <= 50000 ? 1 : 0,
                "home_delivery", 1, "free_bag", p.gift != null ? 1 : 0, "verify_ondelivery", 1, "warrenty", p.specs.getOrDefault("Warranty", ""),
                "remarks", "", "service_url", s.base + "page/service_centres", "service_name", "Service centres", "brand", p.brand,
                "discount_image", p.special == null ? "" : s.img("badge/discount"), "condition", p.cond,
                "returnPolicy", "New".equals(p.cond) ? "7 days replacement" : "No returns on " + p.cond, "showexchange", p.cat.startsWith("1") ? "1" : "0",
                "windows_product", p.items == null ? null : o("items", p.items));
        return ok("", "product_url", s.base + "product/" + p.id, "data", c, "reviews", reviews, "specifications", specs,
                "accessories_recommended", acc, "related_products", s.cards(find(x -> x != p && x.cat.equals(p.cat)), uid));
    }

    Object review(Req r) {
        P p = s.products.get(r.t("product_id"));
        if (p == null) return no("This product is not available");
        if (r.t("title").isEmpty() || r.t("detail").isEmpty() || r.t("nickname").isEmpty()) return no("Please fill in the nickname, title and review");
        int rating = (int) Math.round(Double.parseDouble(r.t("rating_value").isEmpty() ? "0" : r.t("rating_value")));
        if (rating < 1 || rating > 5) return no("Please rate the product");
        s.reviews.add(o("product_id", p.id, "nickname", r.t("nickname"), "title", r.t("title"), "detail", r.t("detail"), "rating", rating, "created_at", date(0), "user_id", uid(r)));
        return ok("Thank you for your review");
    }

    Object pincode(Req r) {
        String[] p = s.pin(r.t("pincode"));
        return p == null ? no("Delivery is not available at this pincode") : ok("Delivery available in " + p[3] + "-" + (Integer.parseInt(p[3]) + 2) + " days to " + p[0]);
    }

    Object exchangePincode(Req r) {
        String[] p = s.pin(r.t("pincode"));
        return p == null ? no("Exchange is not available at this pincode") : ok("Exchange pickup is available in " + p[0]);
    }

    Object bulk(Req r) {
        String kw = r.t("product_name", "name", "keyword");
        JsonArray a = new JsonArray();
        for (P p : find(p -> kw.isEmpty() || matches(p, kw) || s.inCat(p, kw)))
            a.add(put(s.card(p, uid(r)), "qty", p.stock + ".0", "sku", "SKU-" + p.id, "category", str(s.cat(p.cat), "name")));
        return o("status", 1, "message", "", "data", a);
    }

    // ---- UAE ----
    Object uaeHome(Req r) {
        return ok("", "time", 5, "data", o("banners", banners(), "categoriesBanners", topCats()), "cart_count", s.count(s.userQuote(uid(r))));
    }

    Object uaeBrands(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("uae_category_brands")) a.add(o("name", e.getAsString(), "img_url", s.img("brand/" + e.getAsString())));
        return r.t("category_id").isEmpty() ? no("Please choose a category") : ok("", "data", o("category_brands", a));
    }
}
