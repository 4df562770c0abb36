// Part of the stand-in for the app's shop server: orders, tracking, returns, service requests, feedback, files and pages.
package shopserver;

import com.google.gson.*;
import shopserver.ShopServer.Req;
import shopserver.Store.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;

import static shopserver.Store.*;

class Orders {
    final Store s;

    Orders(Store s) {
        this.s = s;
    }

    long ageDays(Order o) {
        return (System.currentTimeMillis() - o.at) / 86400000L;
    }

    boolean returnable(Order o) {
        return "complete".equals(o.state) && ageDays(o) <= 30;
    }

    Object list(Req r) {
        String uid = r.t("user_id", "customer_id");
        if (!s.users.containsKey(uid)) return no("Please log in again");
        List<JsonObject> l = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Order o = s.advance(s.orders.get(i));
            if (o.uid.equals(uid))
                l.add(o("order_id", o.id, "id", o.id, "increment_id", o.inc, "created_at", o.created, "grand_total", m(o.grand), "price", m(o.grand), "state", o.state, "status", o.status));
        }
        List<JsonObject> page = r.t("page_no").isEmpty() ? l : Catalog.page(l, r);
        return ok(l.isEmpty() ? "You have not placed any orders yet" : "", "userid", uid, "data", o("count", l.size(), "recent_orders", arr(page)));
    }

    Object detail(Req r) {
        Order o = s.order(r.t("order_id"));
        if (o == null || !o.uid.equals(r.t("user_id", "customer_id"))) return no("This order was not found");
        JsonArray items = new JsonArray();
        for (Item it : o.items) {
            List<String> rs = new ArrayList<>();
            for (String x : it.ret) rs.add(x.isEmpty() && returnable(o) ? "can_return" : x);
            P p = s.products.get(it.pid);
            items.add(o("name", it.name, "image", s.img("p/" + it.pid), "price", m(it.price), "qty", it.qty, "category_type_img", s.condImg(p),
                    "imei", it.imei, "return_replace", returnable(o) && !it.imei.isEmpty() ? "1" : "0", "return_status", rs, "product_id", it.pid));
        }
        boolean can = "new".equals(o.state);
        return ok("", "data", o("entity_id", o.id, "increment_id", o.inc, "created_at", o.created, "grand_total", m(o.grand), "state", o.state,
                "status", o.status, "billing_address", o.bill, "shipping_address", o.ship, "can_cancel", can ? 1 : 0,
                "can_cancel_msg", can ? "" : "canceled".equals(o.state) ? "This order has been cancelled" : "This order has been shipped and can no longer be cancelled",
                "download", "new".equals(o.state) || "canceled".equals(o.state) ? 0 : 1, "payment_method", o.method, "order_items", items));
    }

    Object cancel(Req r) {
        Order o = s.order(r.t("order_id"));
        if (o == null) return no("This order was not found");
        if (!"new".equals(o.state)) return no("canceled".equals(o.state) ? "This order is already cancelled" : "This order has been shipped and can no longer be cancelled");
        o.state = o.status = "canceled";
        for (Item it : o.items) s.products.get(it.pid).stock += it.qty;
        return ok("Your order " + o.inc + " has been cancelled");
    }

    Object track(Req r) {
        Order o = s.order(r.t("order_id"));
        if (o == null) return no("This order was not found");
        long d = ageDays(o);
        boolean shipped = !"new".equals(o.state) && !"canceled".equals(o.state), done = "complete".equals(o.state);
        String step = "canceled".equals(o.state) ? "step2e" : done ? "step3" : shipped ? "step2" : "step1";
        JsonArray scans = new JsonArray();
        scans.add(o("date", o.created, "status", "Order placed"));
        if (shipped) scans.add(o("date", date(d - 1), "status", "Shipped from warehouse, AWB " + awb(o)));
        if (done) scans.add(o("date", date(d - 3), "status", "Delivered"));
        if ("canceled".equals(o.state)) scans.add(o("date", o.created, "status", "Cancelled"));
        JsonArray cl = new JsonArray();
        if (shipped) cl.add(o("date", date(d - 1).substring(0, 10), "city", o.city, "scans", scans));
        String msg = done ? "Your order has been delivered" : shipped ? "Your order is on the way" : "canceled".equals(o.state) ? "Your order was cancelled" : "Your order has been placed";
        return ok("", "data", o("order_date", o.created, "ship_date", shipped ? date(d - 1) : "", "delivery_date", done ? date(d - 3) : date(d - 5) + " (expected)",
                "customer", o.email, "message", msg, "text1", "Ordered", "text2", "Shipped", "text3", "Delivered", "step", step, "category_list", cl));
    }

    String awb(Order o) {
        if (o.awb.isEmpty()) o.awb = "AWB" + o.inc;
        return o.awb;
    }

    Object guest(Req r) {
        Order o = s.order(r.t("order_id"));
        String em = r.t("email"), mob = r.t("mobile");
        if (o == null || !(!em.isEmpty() && em.equalsIgnoreCase(o.email) || !mob.isEmpty() && mob.equals(o.mobile)))
            return no("No order matches this order number and e-mail or mobile");
        return ok("", "userid", o.uid);
    }

    JsonArray labels(String key) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : s.seed.getAsJsonArray(key)) a.add(o("label", e.getAsString(), "value", String.valueOf(++i)));
        return a;
    }

    Object reasons(Req r) {
        return ok("", "reason", labels("reasons"), "action", labels("actions"));
    }

    Item itemByImei(Order o, String imei) {
        for (Item it : o.items) if (it.imei.contains(imei)) return it;
        return null;
    }

    Object returnSave(Req r) {
        Order o = s.order(r.t("order_no"));
        String imei = r.t("imei");
        Item it = o == null ? null : itemByImei(o, imei);
        if (it == null) return no("This IMEI is not part of the purchase");
        if (!returnable(o)) return no("The return period for this purchase is over");
        int k = it.imei.indexOf(imei);
        if (!it.ret.get(k).isEmpty()) return no("A return has already been requested for " + imei);
        if (r.t("benef_name").isEmpty() || r.t("bank_name").isEmpty() || r.t("ifsc").isEmpty() || r.t("account_no").isEmpty())
            return no("Please fill in the bank details");
        it.ret.set(k, "return_requested");
        s.log("returns", j(r.p));
        return ok("Your return request for " + it.name + " has been registered");
    }

    Object raise(Req r) {
        if (r.auth == null || !r.auth.startsWith("Basic ")) return no("Not authorised");
        for (String k : new String[]{"name", "mobile", "email", "order_number", "invoice_number", "description", "purchase_date"})
            if (r.t(k).isEmpty()) return no("Please fill in " + k.replace('_', ' '));
        String id = "SR" + s.id();
        JsonObject rec = j(r.p).getAsJsonObject();
        put(rec, "ticket", id, "invoice_bytes", r.files.containsKey("invoice") ? r.files.get("invoice").length : 0);
        s.log("raise_request", rec);
        return ok("Your request " + id + " has been registered; we will contact you shortly");
    }

    Object feedback(Req r) {
        int scale = r.i("scale", "rating");
        if (scale < 1 || scale > 10) return no("Please rate us");
        s.log("feedback", o("order_id", r.t("order_id"), "scale", scale, "cid", r.t("cid"), "feedback", r.t("feedback")));
        return ok("Thank you for your feedback");
    }

    Object validateImei(Req r) {
        Order o = s.order(r.t("order_no"));
        if (o == null) return no("This order number was not found");
        Item it = itemByImei(o, r.t("imei"));
        if (it == null) return no("This IMEI is not part of the purchase");
        if (!it.ret.get(it.imei.indexOf(r.t("imei"))).isEmpty()) return no("A request already exists for this IMEI");
        return ok("IMEI verified: " + it.name);
    }

    Object submitVow(Req r) {
        JsonArray a;
        try {
            a = G.fromJson(r.s("orders"), JsonArray.class);
        } catch (RuntimeException e) {
            a = null;
        }
        if (a == null || a.size() == 0) return no("Please add at least one IMEI");
        Order first = null;
        for (JsonElement e : a) {
            if (!e.isJsonObject()) return no("Please add at least one IMEI");
            Order o = s.order(str(e.getAsJsonObject(), "order_no"));
            Item it = o == null ? null : itemByImei(o, str(e.getAsJsonObject(), "imei"));
            if (it == null) return no("IMEI " + str(e.getAsJsonObject(), "imei") + " is not part of order " + str(e.getAsJsonObject(), "order_no"));
            if (!it.ret.get(it.imei.indexOf(str(e.getAsJsonObject(), "imei"))).isEmpty()) return no("A request already exists for IMEI " + str(e.getAsJsonObject(), "imei"));
            it.ret.set(it.imei.indexOf(str(e.getAsJsonObject(), "imei")), "replacement_requested");
            if (first == null) first = o;
        }
        String no = "VD" + s.id();
        s.log("vow", o("request", no, "user_id", r.t("user_id"), "orders", a));
        return ok("Request registered:Your request " + no + " for " + a.size() + " item(s) has been registered; pickup will be arranged",
                "data", o("increment_id", no, "awb", "AWB" + no, "awb_number", "AWB" + no, "entity_id", first.id));
    }

    // ---- files and pages ----
    Object invoice(Req r, String id) {
        Order o = s.order(id);
        if (o == null) return no("This order was not found");
        List<String> lines = new ArrayList<>(Arrays.asList("Tax invoice for order " + o.inc, "Date: " + o.created, "Bill to: " + o.bill, " "));
        for (Item it : o.items) lines.add(it.qty + " x " + it.name + " @ Rs. " + m(it.price));
        lines.addAll(Arrays.asList(" ", "GST included: Rs. " + m(o.tax), "Discount: Rs. " + m(o.disc), "Grand total: Rs. " + m(o.grand)));
        return new Object[]{"application/pdf", pdf(lines)};
    }

    static byte[] pdf(List<String> lines) {
        StringBuilder c = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String l : lines) c.append('(').append(l.replaceAll("[()\\\\]", "").replaceAll("[^\\x20-\\x7e]", "?")).append(") '\n");
        c.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder x = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            x.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = b.length();
        b.append(x).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    Object stockCsv(Req r) {
        StringBuilder b = new StringBuilder("sku,name,brand,category,condition,price,special_price,stock\n");
        for (P p : s.products.values())
            if (!p.tags.contains("sell")) b.append("SKU-").append(p.id).append(",\"").append(p.name).append("\",").append(p.brand).append(',').append(str(s.cat(p.cat), "name"))
                    .append(',').append(p.cond).append(',').append(m(p.price)).append(',').append(p.special == null ? "" : m(p.special)).append(',').append(p.stock).append('\n');
        return new Object[]{"text/csv", b.toString().getBytes(StandardCharsets.UTF_8)};
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
    }
}
