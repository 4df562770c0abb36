// Part of the stand-in for the app's shop server: Sell Your Gadget (quotes, pickups, sales history, sell back).
package shopserver;

import com.google.gson.*;
import shopserver.ShopServer.Req;
import shopserver.Store.*;
import java.util.*;

import static shopserver.Store.*;

class Syg {
    final Store s;
    static final String COND = "Whatistheconditionoftheitem?", CHG = "Arethecompatiblechargerandbatteryincluded?";

    Syg(Store s) {
        this.s = s;
    }

    JsonObject mob() {
        return s.syg.getAsJsonObject("mobile");
    }

    JsonObject lap() {
        return s.syg.getAsJsonObject("laptop");
    }

    /** Options from [[name, price], ...] pairs. */
    JsonArray opts(String prefix, JsonArray pairs) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : pairs) {
            JsonArray p = e.getAsJsonArray();
            String id = prefix + "-" + i++;
            a.add(o("option_id", id, "option_type_id", id, "option_name", p.get(0).getAsString(), "option_price", p.get(1).getAsInt()));
        }
        return a;
    }

    /** Options from [{id, name, price}, ...] nodes; the id is what the app sends back for the next step. */
    JsonArray nodes(JsonArray l, int add) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) {
            JsonObject n = e.getAsJsonObject();
            a.add(o("option_id", str(n, "id"), "option_type_id", str(n, "id"), "option_name", str(n, "name"), "option_price", n.get("price").getAsInt() + add));
        }
        return a;
    }

    JsonObject withCommon(JsonObject options) {
        return put(options, COND, opts("cond", s.syg.getAsJsonArray("conditions")), CHG, opts("chg", s.syg.getAsJsonArray("chargers")));
    }

    JsonObject reply(JsonObject product) {
        return ok("", "data", o("products", product));
    }

    /** A model or processor node by id, with its brand code and the brand object. */
    Object[] node(String id) {
        for (Map.Entry<String, JsonElement> b : mob().entrySet())
            for (JsonElement m : b.getValue().getAsJsonObject().getAsJsonArray("models"))
                if (str(m.getAsJsonObject(), "id").equals(id)) return new Object[]{"mobile", b.getKey(), b.getValue(), m};
        for (Map.Entry<String, JsonElement> b : lap().entrySet())
            for (String k : new String[]{"Processor", "Generation"}) {
                JsonArray l = b.getValue().getAsJsonObject().getAsJsonArray(k);
                if (l != null) for (JsonElement n : l) if (str(n.getAsJsonObject(), "id").equals(id)) return new Object[]{"laptop", b.getKey(), b.getValue(), n};
            }
        return null;
    }

    /** All sellable models as product rows: mobiles and laptop processors. */
    List<JsonObject> products() {
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, JsonElement> b : mob().entrySet())
            for (JsonElement m : b.getValue().getAsJsonObject().getAsJsonArray("models")) {
                JsonObject n = m.getAsJsonObject();
                l.add(o("product_id", str(n, "id"), "name", str(n, "name"), "image", s.img("syg/" + str(n, "id")), "price", str(n, "price"), "brand", b.getKey(), "code", "Mobile"));
            }
        for (Map.Entry<String, JsonElement> b : lap().entrySet()) {
            JsonObject br = b.getValue().getAsJsonObject();
            if (br.has("Processor")) for (JsonElement m : br.getAsJsonArray("Processor")) {
                JsonObject n = m.getAsJsonObject();
                l.add(o("product_id", str(n, "id"), "name", str(br, "name") + " " + str(n, "name"), "image", s.img("syg/" + str(n, "id")),
                        "price", String.valueOf(br.get("base").getAsInt() + n.get("price").getAsInt()), "brand", b.getKey(), "code", "Laptop"));
            }
        }
        return l;
    }

    Object home(Req r) {
        return ok("", "time", 5, "data", o("working", s.img("syg/working"), "laptop", s.img("syg/laptop"), "mobile", s.img("syg/mobile"),
                "laptop_corp", s.img("syg/laptop_corp"), "banners", arr(Collections.singletonList(o("banner_image", s.img("syg/banner"), "banner_type", "syg")))));
    }

    Object pincode(Req r) {
        for (JsonElement e : s.syg.getAsJsonArray("pincodes")) if (e.getAsString().equals(r.t("pincode"))) return ok("Free pickup is available at " + r.t("pincode"));
        return no("Sorry, pickup is not available at this pincode yet");
    }

    Object categories(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.syg.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            a.add(o("code", str(c, "code"), "name", str(c, "name"), "img_url", s.img("syg/" + str(c, "code")), "banner_img", s.img("syg/b" + str(c, "code"))));
        }
        return ok("", "data", o("sell_cats", a));
    }

    Object brands(Req r, boolean laptop) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> b : (laptop ? lap() : mob()).entrySet())
            a.add(o("name", str(b.getValue().getAsJsonObject(), "name"), "code", b.getKey(), "img_url", s.img("syg/" + b.getKey()), "banner_img", s.img("syg/" + b.getKey())));
        return ok("", "data", o("brands", a));
    }

    Object models(Req r) {
        String code = r.t("code"), brand = r.t("brand");
        JsonArray a = new JsonArray();
        for (JsonObject p : products())
            if (str(p, "code").equalsIgnoreCase(code) && (brand.isEmpty() || str(p, "brand").equalsIgnoreCase(brand)
                    || str(p, "name").toLowerCase(Locale.US).startsWith(brand.toLowerCase(Locale.US)))) a.add(p);
        return a.size() == 0 ? no("No models found") : ok("", "data", o("products", a));
    }

    Object search(Req r) {
        String kw = r.t("keyword").toLowerCase(Locale.US);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : products()) if (!kw.isEmpty() && str(p, "name").toLowerCase(Locale.US).contains(kw)) l.add(p);
        return ok(l.isEmpty() ? "No models found" : "", "data", arr(Catalog.pageOrLast(l, r)));
    }

    Object mobileDetails(Req r) {
        String code = r.t("code");
        if (!code.isEmpty()) {
            JsonObject b = mob().getAsJsonObject(code.toLowerCase(Locale.US));
            if (b == null) return no("No models found for this brand");
            return reply(o("product_id", code, "name", str(b, "name"), "price", 0, "options", withCommon(o("Model", nodes(b.getAsJsonArray("models"), 0)))));
        }
        Object[] n = node(r.t("product_id"));
        if (n == null || !"mobile".equals(n[0])) return no("This model was not found");
        JsonObject m = (JsonObject) n[3];
        return reply(o("product_id", str(m, "id"), "name", str(m, "name"), "image", s.img("syg/" + str(m, "id")), "price", str(m, "price"),
                "options", withCommon(o("Memory", opts("mem-" + str(m, "id"), m.getAsJsonArray("memory"))))));
    }

    Object laptopDetails(Req r) {
        boolean corp = "1".equals(r.t("is_corporate"));
        String code = r.t("code");
        JsonArray storage = G.fromJson("[[\"256 GB SSD\",0],[\"512 GB SSD\",1000]]", JsonArray.class);
        if (!code.isEmpty()) {
            JsonObject b = lap().getAsJsonObject(code.toLowerCase(Locale.US));
            if (b == null) return no("No models found for this brand");
            int base = b.get("base").getAsInt();
            JsonObject op = o();
            if (b.has("Processor")) op.add("Processor", nodes(b.getAsJsonArray("Processor"), corp ? base + 1000 : 0));
            if (b.has("Model")) op.add("Model", opts("model-" + code, b.getAsJsonArray("Model")));
            if (b.has("Generation")) op.add("Generation", nodes(b.getAsJsonArray("Generation"), 0));
            return reply(o("product_id", code, "name", str(b, "name"), "price", base, "options", withCommon(op)));
        }
        Object[] n = node(r.t("product_id"));
        if (n == null || !"laptop".equals(n[0])) return no("This model was not found");
        JsonObject node = (JsonObject) n[3], b = (JsonObject) n[2];
        int base = b.get("base").getAsInt(), price = node.get("price").getAsInt();
        JsonObject op = o("RAM", opts("ram-" + str(node, "id"), node.getAsJsonArray("RAM")), "Storage", opts("ssd", storage));
        if (node.has("Processor")) op.add("Processor", opts("proc-" + str(node, "id"), node.getAsJsonArray("Processor")));
        if (corp && node.has("Processor")) for (JsonElement e : op.getAsJsonArray("Processor"))
            e.getAsJsonObject().addProperty("option_price", e.getAsJsonObject().get("option_price").getAsInt() + base + price + 1000);
        return reply(o("product_id", str(node, "id"), "name", str(b, "name") + " " + str(node, "name"), "image", s.img("syg/" + str(node, "id")),
                "price", base + price, "options", withCommon(op)));
    }

    Object newProcessors(Req r) {
        return reply(o("product_id", "new", "price", 0, "options", o("Processor", opts("new", s.syg.getAsJsonArray("new_processors")))));
    }

    Integer newPrice(String name) {
        for (JsonElement e : s.syg.getAsJsonArray("new_processors")) if (e.getAsJsonArray().get(0).getAsString().equalsIgnoreCase(name)) return e.getAsJsonArray().get(1).getAsInt();
        return null;
    }

    Object replaceLaptop(Req r) {
        Integer np = newPrice(r.t("new_laptop"));
        JsonElement old = s.syg.getAsJsonObject("old_values").get(r.t("old_laptop"));
        if (np == null) return no("Please choose the new processor", "price", "0");
        int v = np - (old == null ? 0 : old.getAsInt());
        return ok("You pay Rs. " + v + " after exchanging your " + r.t("old_laptop"), "price", String.valueOf(v), "new_price", String.valueOf(v));
    }

    Integer promo(String code) {
        JsonElement e = s.syg.getAsJsonObject("promos").get(code.trim().toUpperCase(Locale.US));
        return e == null ? null : e.getAsInt();
    }

    Object promoByOrder(Req r) {
        Integer v = promo(r.t("promo_code"));
        if (v == null) return no("Invalid promo code", "new_price", "0", "price", "0");
        if (r.t("internal_order_id").isEmpty()) return no("Please enter the internal order ID", "new_price", "0", "price", "0");
        return ok("Promo code applied", "new_price", String.valueOf(v), "price", String.valueOf(v));
    }

    Object promoNew(Req r) {
        Integer v = promo(r.t("promo_code"));
        return v == null ? no("Invalid promo code", "price", "0", "new_price", "0")
                : ok("Promo code applied: Rs. " + v + " extra for your " + r.t("processor"), "price", String.valueOf(v), "new_price", String.valueOf(v));
    }

    /** Value of the first key containing the word, from a JSON array of one object (keys vary in case and style). */
    static String field(JsonObject o, String word) {
        for (int exact = 1; o != null && exact >= 0; exact--)
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                String k = e.getKey().toLowerCase(Locale.US).replace("_", "");
                if ((exact == 1 ? k.equals(word) : k.contains(word)) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString().trim();
            }
        return "";
    }

    static JsonObject first(String json) {
        try {
            JsonElement e = G.fromJson(json, JsonElement.class);
            if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0) e = e.getAsJsonArray().get(0);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    String[] bank(Req r) {
        JsonObject b = first(r.s("bank_details"));
        String[] v = {field(b, "customername"), field(b, "bankname"), field(b, "ifsc"), field(b, "account")};
        for (String x : v) if (x.isEmpty() || x.contains(",")) return null;
        return v;
    }

    Addr address(Req r, String uid) {
        Addr a = s.findAddr(r.t("address_id"));
        if (a != null || !r.t("address_id").isEmpty() && !r.t("address_id").equals("0")) return a;
        a = new Addr();
        a.street = (r.t("street") + " " + r.t("street1")).trim();
        a.postcode = r.t("postcode");
        a.city = r.t("city");
        a.region_id = a.region = r.t("region_id", "region");
        a.country_id = r.t("country_id");
        User u = s.users.get(uid);
        a.firstname = a.company = u == null ? "" : u.store_name;
        a.telephone = u == null ? "" : u.mobile;
        if (a.street.isEmpty() || a.city.isEmpty() || !a.postcode.matches("\\d{6}")) return null;
        return s.addAddr(uid, a);
    }

    static JsonObject fail(String msg) {
        return no(msg, "data", o("message", msg, "order_id", ""));
    }

    Object checkout(Req r) {
        String uid = r.t("customer_id", "user_id");
        User u = s.users.get(uid);
        if (u == null) return fail("Please log in to sell your gadget");
        if (r.has("model_id") || r.has("brand_product_id") && !r.has("bank_details")) {
            if (r.t("imei_no").isEmpty()) return no("Please enter the IMEI");
            s.log("syg_draft", j(r.p));
            return ok("Saved");
        }
        JsonObject spec = first(r.s("gadget_specs"));
        if (!r.t("email_id").isEmpty() && !r.t("internal_order_id").isEmpty() && r.t("bank_details").isEmpty()) {
            String code = "CP" + s.digits(6);
            s.syg.getAsJsonObject("promos").addProperty(code, Math.max(0, r.i("corp_price")));
            return ok("Promo code generated", "data", o("order_id", code, "message", "Your Promo Code is " + code));
        }
        Ticket t = new Ticket();
        if (spec != null) {
            t.brand = field(spec, "brand");
            t.model = field(spec, "model");
            t.generation = field(spec, "generation");
            t.Processor = field(spec, "processor");
            t.memory = field(spec, "memory");
            t.Condition = field(spec, "condition");
            t.Charger = field(spec, "charger");
            t.imei_no = field(spec, "imei");
            t.price = field(spec, "price");
            t.promo_code = field(spec, "promocode");
            if (!r.t("corp_price").isEmpty()) t.price = r.t("corp_price");
        } else {
            Object[] n = node(r.t("product_id"));
            if (n == null) return fail("Please choose your model");
            t.product_id = r.t("product_id");
            t.brand = str((JsonObject) n[2], "name");
            t.model = str((JsonObject) n[3], "name");
            t.imei_no = r.t("imei_no");
            t.price = r.t("price");
            JsonObject ot = first(r.s("option_type_id"));
            t.Condition = field(ot, "condition");
            t.Charger = field(ot, "charger");
            t.memory = field(ot, "storage");
        }
        t.proname = (t.brand + " " + t.model).trim();
        if (t.imei_no.isEmpty()) return fail("Please enter the IMEI or serial number");
        if (!t.price.matches("\\d+") || Integer.parseInt(t.price) <= 0) return fail("The price of the gadget is missing");
        String[] b = bank(r);
        if (b == null) return fail("Please enter the account holder, bank name, IFSC and account number");
        Addr a = address(r, uid);
        if (a == null) return fail("Please add the pickup address");
        String line = "Customer Name: " + b[0] + ", Bank Name: " + b[1] + ", Bank IFSC: " + b[2] + ", Bank Account No: " + b[3];
        if (!u.banks.contains(line)) u.banks.add(line);
        t.id = s.id();
        t.increment_id = "SYG" + t.id;
        t.entity_id = t.id;
        t.uid = uid;
        t.bank = line;
        t.address = a.complete_address;
        t.firstname = a.firstname;
        t.street = a.street;
        t.city = a.city;
        t.region = a.region;
        t.postcode = a.postcode;
        t.image = s.img("syg/ticket");
        t.created_at = date(0);
        s.tickets.add(t);
        return ok("Pickup request registered", "data", o("order_id", t.id, "message", "Your pickup request " + t.id + " has been registered"));
    }

    Object sellBack(Req r) {
        String uid = r.t("customer_id", "user_id");
        Ticket t = s.ticket(r.t("order_id"));
        if (t == null) return no("This pickup was not found");
        if (!uid.equals(t.confirmed_by_user_id)) return no("Only the retailer who confirmed this pickup can sell it back");
        if (t.retailers_sellback_at != null) return no("This gadget has already been sold back");
        String[] b = bank(r);
        if (b == null) return no("Please enter the account holder, bank name, IFSC and account number");
        Addr a = address(r, uid);
        if (a == null) return no("Please add the address");
        t.confrm_by_retailer_name_in_bank = b[0];
        t.confrm_by_retailer_bank_name = b[1];
        t.confrm_by_retailer_ifsc_code = b[2];
        t.confrm_by_retailer_acct_number = b[3];
        t.confrm_by_retailer_address_id = a.customer_address_id;
        t.retailers_sellback_at = date(0);
        t.status = "Sold back";
        t.awb = "AWB" + t.increment_id;
        String line = "Customer Name: " + b[0] + ", Bank Name: " + b[1] + ", Bank IFSC: " + b[2] + ", Bank Account No: " + b[3];
        User u = s.users.get(uid);
        if (u != null && !u.banks.contains(line)) u.banks.add(line);
        return ok("Thank you. Ticket " + t.id + " has been sold back; the amount will be paid to your account");
    }

    Object bankList(Req r) {
        User u = s.users.get(r.t("user_id"));
        if (u == null) u = s.byEmail(r.t("email"));
        return u == null ? no("Please log in again") : ok("", "bank_list", u.banks);
    }

    Object confirm(Req r) {
        Ticket t = s.ticket(r.t("order_id"));
        User u = s.users.get(r.t("user_id"));
        if (t == null || u == null) return no("This pickup was not found");
        if (!t.confirmed_by_user_id.isEmpty() && !t.confirmed_by_user_id.equals(u.id)) return no("This pickup has already been confirmed by another retailer");
        t.confirmed_by_user_id = u.id;
        t.is_order_confirmed = "Yes";
        t.status = "Confirmed";
        return ok("Pickup " + t.id + " confirmed. Thank you!");
    }

    Object others(Req r) {
        if (r.t("brand").isEmpty() || r.t("model").isEmpty() || r.t("description").isEmpty()) return no("Please enter the brand, model and description");
        s.log("syg_other", o("user_id", r.t("user_id"), "brand", r.t("brand"), "model", r.t("model"), "description", r.t("description"), "at", date(0)));
        return ok("Thank you. We will send you a quote shortly");
    }

    Object history(Req r) {
        String uid = r.t("user_id"), mode = r.t("for");
        User u = s.users.get(uid);
        if (u == null) return no("Please log in again");
        List<JsonObject> l = new ArrayList<>();
        for (int i = s.tickets.size() - 1; i >= 0; i--) {
            Ticket t = s.tickets.get(i);
            boolean mine = mode.isEmpty() ? t.uid.equals(uid)
                    : "1".equals(u.is_retailer) && (t.confirmed_by_user_id.isEmpty() && "Pending".equals(t.status) || uid.equals(t.confirmed_by_user_id));
            if (mine) l.add(o("id", t.id, "order_id", t.id, "increment_id", t.increment_id, "price", t.price, "grand_total", t.price, "status", t.status, "created_at", t.created_at));
        }
        return ok("", "data", o("count", l.size(), "recent_orders", arr(Catalog.page(l, r))));
    }

    Object historyDetail(Req r) {
        Ticket t = s.ticket(r.t("order_id"));
        return t == null ? no("This ticket was not found") : ok("", "data", j(t), "reason", new JsonArray(), "action", new JsonArray());
    }

    Object trackingPage(Req r) {
        Ticket t = s.ticket(r.t("ticket_id"));
        if (t == null) return Orders.page("Ticket not found", "No pickup ticket " + r.t("ticket_id"));
        return Orders.page("Ticket " + t.id, t.proname + "<br>Price: Rs. " + t.price + "<br>Status: " + t.status + "<br>Requested: " + t.created_at
                + (t.awb == null ? "" : "<br>AWB: " + t.awb) + (t.retailers_sellback_at == null ? "" : "<br>Sold back: " + t.retailers_sellback_at));
    }
}
