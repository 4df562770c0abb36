// Part of the stand-in for the app's shop server: cart (quotes), coupons, wishlist, addresses, checkout and payment.
package shopserver;

import com.google.gson.*;
import shopserver.ShopServer.Req;
import shopserver.Store.*;
import java.util.*;

import static shopserver.Store.*;

/**
 * Answers the cart, coupon, wishlist, address and checkout requests against the shared Store.
 * quoteFor finds the caller's quote or creates one, and add, addSell and wishToCart fill it
 * through addLine; syncGift keeps one zero-priced gift line for each line whose product has a
 * gift, and checkQty checks every quantity against stock and the product's minimum and maximum.
 * Checkout goes through proceed, saveAddress for billing and then shipping, payments and
 * setPayment, and finally placeOrder. placeOrder turns the quote into an order only once and
 * lowers stock at that point; any later call only moves a pending_payment order to pending when it
 * is a confirmation.
 */
class Cart {
    final Store s;

    Cart(Store s) {
        this.s = s;
    }

    JsonObject item(Quote q, Line l) {
        P p = s.products.get(l.pid);
        return o("product_id", p.id, "name", p.name + (l.opts.isEmpty() ? "" : " (" + l.opts + ")") + (l.parent != null ? " - free gift" : ""),
                "price", l.parent != null ? "0" : m(s.lineUnit(q, l)), "qty", l.qty, "is_instock", p.stock > 0, "is_os", l.parent != null,
                "thumbnail", s.img("p/" + p.id), "qty_left", p.stock, "min_qty", p.min, "max_qty", p.max, "category_type_img", s.condImg(p));
    }

    JsonObject data(Quote q) {
        JsonArray items = new JsonArray();
        for (Line l : q.lines) items.add(item(q, l));
        return o("quoteId", q.id, "items", items, "summary", s.summary(q), "payment", o("method", q.method, "quote_id", q.id), "credit", credit(q));
    }

    /** The credit line of a customer whose group may pay on credit days; open credit orders use it up. */
    JsonObject credit(Quote q) {
        User u = s.users.get(q.uid);
        for (JsonElement e : s.seed.getAsJsonArray("payment_methods")) {
            JsonObject pm = e.getAsJsonObject();
            if (u == null || !pm.has("credit_limit") || !str(pm, "group").equals(u.group)) continue;
            double total = pm.get("credit_limit").getAsDouble(), used = 0;
            for (Order o : s.orders) if (o.uid.equals(u.id) && str(pm, "code").equals(o.method) && !"complete".equals(s.advance(o).state)) used += o.grand;
            boolean bounce = s.totals(q)[3] > total - used;
            return o("total_credit", m(total), "total_label", "Credit Limit", "utilized_credit", m(used), "utilized_label", "Utilized",
                    "balance_credit", m(total - used), "balance_label", "Available", "bounce", bounce ? 1 : 0,
                    "message", bounce ? "This order is above your available credit" : "This order is within your available credit");
        }
        return null;
    }

    /** The reply of add/update/remove: AddToCartModel. */
    JsonObject reply(String msg, Quote q, P p, int qty) {
        return ok(msg, "category", str(s.cat(p.cat), "name"), "quote_id", q.id, "qty", String.valueOf(qty), "product_id", p.id, "cart_total_qty", s.count(q));
    }

    String checkQty(P p, int qty) {
        if (p.stock <= 0) return p.name + " is out of stock";
        if (qty < p.min) return "The minimum quantity for " + p.name + " is " + p.min;
        if (qty > p.stock) return "Only " + p.stock + " of " + p.name + " left in stock";
        if (qty > p.max) return "You can buy at most " + p.max + " of " + p.name + " per order";
        return null;
    }

    void syncGift(Quote q, Line l) {
        P p = s.products.get(l.pid);
        q.lines.removeIf(x -> l.pid.equals(x.parent));
        if (p.gift != null && l.qty > 0) {
            Line g = new Line();
            g.pid = p.gift;
            g.parent = p.id;
            g.qty = l.qty;
            q.lines.add(g);
        }
    }

    Quote quoteFor(String qid, String uid) {
        Quote q = s.quote(qid);
        if (q == null) q = s.userQuote(uid);
        if (q == null) q = s.newQuote(uid);
        if (q.uid.isEmpty() && s.users.containsKey(uid)) {
            q.uid = uid;
            s.users.get(uid).quote_id = q.id;
        }
        return q;
    }

    Object add(Req r) {
        P p = s.products.get(r.t("product_id"));
        if (p == null) return no("This product is not available");
        int qty = Math.max(1, r.i("qty"));
        String uid = r.t("user_id");
        Quote q = quoteFor(r.t("quote_id"), uid);
        Line l = s.line(q, p.id);
        String err = checkQty(p, (l == null ? 0 : l.qty) + qty);
        if (err != null) return no(err, "quote_id", q.id, "qty", "0", "product_id", p.id, "cart_total_qty", s.count(q));
        l = addLine(q, p, qty);
        if (p.items != null) {
            List<String> titles = new ArrayList<>();
            double extra = 0;
            for (JsonElement it : p.items) {
                String chosen = r.t(str(it.getAsJsonObject(), "code"));
                for (JsonElement c : it.getAsJsonObject().getAsJsonArray("configurators"))
                    if (!chosen.isEmpty() && Arrays.asList(chosen.split(",")).contains(str(c.getAsJsonObject(), "ProductId"))) {
                        extra += Double.parseDouble(str(c.getAsJsonObject(), "Price"));
                        titles.add(str(c.getAsJsonObject(), "Title"));
                    }
            }
            if (!titles.isEmpty()) {
                l.extra = extra;
                l.opts = String.join(", ", titles);
            }
        }
        if (!r.t("exchange-product").isEmpty()) exchange(r, l);
        String wid = r.t("wishlist_item_id");
        if (!wid.isEmpty()) s.wish.getOrDefault(q.uid, new ArrayList<>()).removeIf(w -> w[0].equals(wid));
        return reply(p.name + " has been added to your cart", q, p, qty);
    }

    /** Sell mode of the exchange dialog: the old laptop (product 30408) becomes a cart line whose value is taken off the total. */
    Object addSell(Req r) {
        P p = s.products.get(r.t("product_id"));
        if (p == null) return no("This product is not available");
        Quote q = quoteFor(r.t("quote_id"), r.t("user_id"));
        Line l = s.line(q, p.id);
        exchange(r, l != null ? l : addLine(q, p, 1));
        return ok("Your laptop has been added to your cart", "quote_id", q.id);
    }

    /** Keeps the old-device details on the line; their value is taken off the total. */
    void exchange(Req r, Line l) {
        l.exchange = new TreeMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet())
            if (e.getKey().startsWith("exchange") || Arrays.asList("charger", "damaged", "serial").contains(e.getKey())) l.exchange.put(e.getKey(), e.getValue());
        l.exch = r.i("exchange-product");
    }

    Line addLine(Quote q, P p, int qty) {
        Line l = s.line(q, p.id);
        if (l == null) {
            l = new Line();
            l.pid = p.id;
            q.lines.add(l);
        }
        l.qty += qty;
        syncGift(q, l);
        return l;
    }

    Object update(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return no("Your cart is empty");
        P p = s.products.get(r.t("product_id"));
        Line l = p == null ? null : s.line(q, p.id);
        if (l == null) return no("This product is not in your cart");
        int qty = r.i("qty");
        if (qty < 1) return no("The quantity must be at least 1");
        String err = checkQty(p, qty);
        if (err != null) return no(err);
        l.qty = qty;
        syncGift(q, l);
        return reply("Your cart has been updated", q, p, qty);
    }

    Object remove(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        P p = s.products.get(r.t("product_id"));
        Line l = q == null || p == null ? null : s.line(q, p.id);
        if (l == null) return no("This product is not in your cart");
        l.qty = 0;
        syncGift(q, l);
        q.lines.remove(l);
        return reply(p.name + " has been removed from your cart", q, p, 0);
    }

    Object list(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null) q = s.userQuote(r.t("user_id"));
        return q == null ? no("Your cart is empty") : ok(q.lines.isEmpty() ? "Your cart is empty" : "", "data", data(q));
    }

    Object applyCoupon(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return no("Your cart is empty");
        JsonObject c = s.coupon(r.t("coupon_code"));
        if (c == null) return no("The coupon code \"" + r.t("coupon_code") + "\" is not valid", "data", data(q));
        double gross = s.totals(q)[5];
        if (gross < c.get("min").getAsDouble()) return no("This coupon needs an order of at least Rs. " + str(c, "min"), "data", data(q));
        q.coupon = str(c, "code");
        return ok("Coupon " + q.coupon + " applied", "data", data(q));
    }

    Object removeCoupon(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null) return no("Your cart is empty");
        if (q.coupon.isEmpty()) return no("No coupon is applied", "data", data(q));
        q.coupon = "";
        return ok("Coupon removed", "data", data(q));
    }

    Object couponDetails(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        return q == null ? no("Your cart is empty") : ok("", "data", data(q));
    }

    // ---- wishlist ----
    Object wishlist(Req r) {
        String uid = r.t("user_id", "customer_id");
        if (!s.users.containsKey(uid)) return no("Please log in to see your wishlist");
        JsonArray a = new JsonArray();
        for (String[] w : s.wish.getOrDefault(uid, new ArrayList<>())) a.add(put(s.card(s.products.get(w[1]), uid), "wishlist_item_id", w[0]));
        return ok(a.size() == 0 ? "Your wishlist is empty" : "", "share", a.size() > 0 ? 1 : 0, "data", a);
    }

    Object addWish(Req r) {
        String uid = r.t("user_id", "customer_id");
        P p = s.products.get(r.t("product_id"));
        if (!s.users.containsKey(uid)) return no("Please log in to use the wishlist");
        if (p == null) return no("This product is not available");
        if (!s.fav(uid, p.id)) s.wish.computeIfAbsent(uid, k -> new ArrayList<>()).add(new String[]{s.id(), p.id});
        return ok(p.name + " has been added to your wishlist", "product_id", p.id);
    }

    Object removeWish(Req r) {
        String uid = r.t("user_id", "customer_id"), pid = r.t("product_id");
        if (!s.fav(uid, pid)) return no("This product is not in your wishlist", "product_id", pid);
        s.wish.get(uid).removeIf(w -> w[1].equals(pid));
        return ok("Removed from your wishlist", "product_id", pid);
    }

    Object shareWish(Req r) {
        String uid = r.t("cid", "user_id");
        if (s.wish.getOrDefault(uid, new ArrayList<>()).isEmpty()) return no("Your wishlist is empty");
        String to = r.t("email", "customer_email", "emails");
        for (String e : to.split(",")) if (!Accounts.email(e)) return no("Please enter valid e-mail addresses separated by commas");
        s.log("share_wishlist", o("user_id", uid, "to", to, "message", r.t("message"), "at", date(0)));
        return ok("Your wishlist has been shared");
    }

    Object wishToCart(Req r) {
        String uid = r.t("user_id", "customer_id");
        List<String[]> w = s.wish.getOrDefault(uid, new ArrayList<>());
        if (w.isEmpty()) return no("Your wishlist is empty");
        Quote q = quoteFor(r.t("quote_id"), uid);
        List<String> skipped = new ArrayList<>();
        for (Iterator<String[]> it = w.iterator(); it.hasNext(); ) {
            P p = s.products.get(it.next()[1]);
            Line l = s.line(q, p.id);
            if (checkQty(p, (l == null ? 0 : l.qty) + 1) != null) {
                skipped.add(p.name);
                continue;
            }
            addLine(q, p, 1);
            it.remove();
        }
        return ok(skipped.isEmpty() ? "All items have been moved to your cart" : "Moved to cart; not available: " + String.join(", ", skipped),
                "cart_total_qty", s.count(q), "quote_id", q.id);
    }

    // ---- addresses ----
    Addr readAddr(Req r) {
        Addr a = new Addr();
        a.firstname = r.t("firstname", "first_name", "name");
        a.lastname = r.t("lastname", "last_name");
        a.company = r.t("company");
        a.street = (r.t("street", "street_1") + " " + r.t("street_2", "street1")).trim();
        a.postcode = r.t("postcode");
        a.city = r.t("city");
        a.telephone = r.t("telephone", "mobile");
        a.gstin = r.t("gstin");
        a.country_id = r.t("country_id").isEmpty() ? "IN" : r.t("country_id");
        a.region_id = r.t("region_id", "region");
        a.region = s.regionLabel(a.region_id);
        a.is_default_billing = "1".equals(r.t("is_default_billing"));
        a.is_default_shipping = "1".equals(r.t("is_default_shipping"));
        return a;
    }

    String addrError(Addr a) {
        if (a.firstname.isEmpty()) return "Please enter the store name";
        if (a.street.isEmpty() || a.city.isEmpty()) return "Please enter the address and city";
        if (a.country_id.equals("IN") && !a.postcode.matches("\\d{6}")) return "Please enter a valid 6 digit pincode";
        if (!a.telephone.matches("\\d{9,10}")) return "Please enter a valid mobile number";
        if (!a.gstin.isEmpty() && a.gstin.length() < 15) return "Please enter a valid GSTIN";
        return null;
    }

    Object addresses(Req r) {
        String uid = r.t("user_id", "customer_id");
        if (!s.users.containsKey(uid)) return no("Please log in again");
        return ok("", "result", arr(s.addrs.getOrDefault(uid, new ArrayList<>())));
    }

    Object addAddress(Req r) {
        String uid = r.t("user_id", "customer_id");
        if (!s.users.containsKey(uid)) return no("Please log in again");
        Addr a = readAddr(r);
        String err = addrError(a);
        if (err != null) return no(err);
        s.addAddr(uid, a);
        return ok("The address has been saved");
    }

    Object deleteAddress(Req r) {
        List<Addr> l = s.addrs.getOrDefault(r.t("user_id", "customer_id"), new ArrayList<>());
        return l.removeIf(a -> a.customer_address_id.equals(r.t("address_id"))) ? ok("The address has been deleted") : no("This address was not found");
    }

    Object oneAddress(Req r) {
        Addr a = s.findAddr(r.t("address_id"));
        return a == null ? no("This address was not found") : ok("", "data", o("firstname", a.firstname, "street", a.street, "city", a.city, "postcode", a.postcode, "region", a.region));
    }

    // ---- checkout ----
    String stockError(Quote q) {
        for (Line l : q.lines) {
            String e = l.parent != null ? null : checkQty(s.products.get(l.pid), l.qty);
            if (e != null) return e;
        }
        return null;
    }

    Object proceed(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return no("Your cart is empty");
        String err = stockError(q);
        if (err != null) return no(err);
        User u = s.users.get(r.t("user_id", "customer_id"));
        JsonArray a = new JsonArray();
        if (u != null) for (Addr x : s.addrs.getOrDefault(u.id, new ArrayList<>())) a.add(j(x));
        Addr n = new Addr();
        n.customer_address_id = "new_address";
        n.street = n.complete_address = "Add new address";
        n.country_id = "";
        a.add(j(n));
        boolean aff = u != null && "4".equals(u.group);
        return ok("", "quoteId", q.id, "repcode", u == null ? "" : u.asm_id, "affiliate_status", aff ? "1" : "0",
                "affiliate_vat_no", u == null ? "" : u.gstin, "partner_store_label", "Partner Store Name", "gstin_label", "GSTIN",
                "gstin_sub_label", "Leave empty if you have no GSTIN", "address_array", a,
                "billing_options", aff ? arr(Arrays.asList(o("key", "with_cform", "label", "With C-Form"), o("key", "without_cform", "label", "Without C-Form"))) : new JsonArray());
    }

    Object saveAddress(Req r, boolean billing) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return no("Your cart is empty");
        String uid = r.t("customer_id", "user_id"), id = r.t(billing ? "billing_address_id" : "shipping_address_id", "address_id");
        if (uid.isEmpty() && !billing) uid = q.uid;
        if (!s.users.containsKey(uid) && billing) {
            String em = r.t("email");
            if (!Accounts.email(em)) return no("Please enter a valid e-mail");
            if (s.byEmail(em) != null) return no("This e-mail is already registered; please log in");
            if (r.s("password").length() < 6 || !r.s("password").equals(r.s("confirm_password"))) return no("Please enter matching passwords of at least 6 characters");
            uid = s.newUser(em, r.t("mobile", "telephone"), r.s("password"), r.t("firstname", "company")).id;
        }
        if (!s.users.containsKey(uid)) return no("Please log in again");
        q.uid = uid;
        s.users.get(uid).quote_id = q.id;
        Addr a;
        if (!id.isEmpty()) {
            a = s.findAddr(id);
            if (a == null) return no("This address was not found");
            if (!r.t("firstname").isEmpty()) a.company = r.t("firstname");
            if (!r.t("gstin").isEmpty()) a.gstin = r.t("gstin");
        } else {
            a = readAddr(r);
            String err = addrError(a);
            if (err != null) return no(err);
            s.addAddr(uid, a);
        }
        if (billing) {
            q.bill = a;
            q.cform = r.t("customer_cform").equals("KEY") ? "" : r.t("customer_cform");
            if ("1".equals(r.t("use_for_shipping", "billing_use_for_shipping"))) q.ship = a;
        } else q.ship = a;
        return ok((billing ? "Billing" : "Shipping") + " address saved", "user_id", uid);
    }

    Object payments(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return o("status", "0", "message", "Your cart is empty");
        double[] t = s.totals(q);
        User u = s.users.get(q.uid);
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("payment_methods")) {
            JsonObject pm = e.getAsJsonObject();
            String code = str(pm, "code");
            if (pm.has("group") && (u == null || !str(pm, "group").equals(u.group))) continue;
            if (code.equals("payubiz") && !"yes".equals(r.t("show_payu"))) continue;
            if (code.equals("cashondelivery") && t[3] > pm.get("max").getAsDouble()) code = "cashondelivery_disabled";
            a.add(o("code", code, "title", str(pm, "title"), "cc_types", null, "op_values", pm.has("options") ? pm.get("options") : new JsonArray(), "credit_limit", str(pm, "credit_limit")));
        }
        return o("status", "1", "message", "", "feedback_status", "1", "payment", a,
                "summary", o("grand_total", m(t[3]), "advance_amount", "0.00", "subtotal", m(t[0]), "tax_amount", m(t[1])));
    }

    JsonObject bank(String code) {
        for (JsonElement e : s.seed.getAsJsonArray("emi_banks")) if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        return null;
    }

    Object emiBanks(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("emi_banks")) a.add(o("code", str(e.getAsJsonObject(), "code"), "name", str(e.getAsJsonObject(), "name")));
        return o("status", "1", "data", a);
    }

    Object emi(Req r) {
        Quote q = s.quote(r.t("quote_id"));
        JsonObject b = bank(r.t("bank_code"));
        if (q == null || q.lines.isEmpty()) return o("status", "0", "message", "Your cart is empty");
        if (b == null) return o("status", "0", "message", "EMI is not offered by this bank");
        double amt = s.totals(q)[3];
        JsonArray ten = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("rates")) {
            int n = e.getAsJsonArray().get(0).getAsInt();
            double rate = e.getAsJsonArray().get(1).getAsDouble(), mr = rate / 1200, f = Math.pow(1 + mr, n);
            int inst = (int) Math.round(amt * mr * f / (f - 1));
            ten.add(o("duration", n + " Months", "interest", rate + "%", "installment", inst, "interest_amount", inst * n - (int) Math.round(amt),
                    "transaction_amount", inst * n, "processingFee", str(b, "fee"), "including_inr", inst * n + Integer.parseInt(str(b, "fee"))));
        }
        return o("status", "1", "data", o("bankCode", str(b, "code"), "name", str(b, "name"), "tenure", ten));
    }

    /** An open quote, or one whose order still waits for its payment (a payment tried again). */
    Quote payable(String id) {
        Quote q = s.quotes.get(id);
        return q != null && q.order != null && !"pending_payment".equals(s.order(q.order).status) ? null : q;
    }

    Object setPayment(Req r) {
        Quote q = payable(r.t("quote_id"));
        if (q == null || q.lines.isEmpty()) return no("Your cart is empty");
        String code = r.t("payment_method", "method", "code");
        if (code.isEmpty() || code.endsWith("_disabled")) return no("Please select a payment method");
        String err = payError(q, code);
        if (err != null) return no(err);
        q.method = code;
        JsonArray items = new JsonArray();
        for (Line l : q.lines) items.add(o("name", s.products.get(l.pid).name, "qty", l.qty, "price", m(s.lineUnit(q, l))));
        return ok("", "items", items, "summary", s.summary(q), "billing_address", q.bill == null ? "" : q.bill.complete_address,
                "shipping_address", q.ship == null ? "" : q.ship.complete_address, "method", code);
    }

    String payError(Quote q, String code) {
        for (JsonElement e : s.seed.getAsJsonArray("payment_methods")) {
            JsonObject pm = e.getAsJsonObject();
            if (!str(pm, "code").equals(code)) continue;
            if (pm.has("max") && s.totals(q)[3] > pm.get("max").getAsDouble()) return str(pm, "title") + " is available up to Rs. " + str(pm, "max");
            User u = s.users.get(q.uid);
            if (pm.has("group") && (u == null || !str(pm, "group").equals(u.group))) return str(pm, "title") + " is not available for your account";
        }
        return null;
    }

    /** Turns a quote into an order (once); later calls return the same order, and a confirmation marks it paid. */
    Object placeOrder(Req r, boolean confirm) {
        Quote q = s.quotes.get(r.t("quote_id"));
        if (q == null) return no("Your cart is empty");
        Order o = q.order == null ? null : s.order(q.order);
        if (o == null) {
            if (q.lines.isEmpty()) return no("Your cart is empty");
            String err = stockError(q);
            if (err != null) return no(err);
            if (q.bill == null) {
                List<Addr> l = s.addrs.getOrDefault(q.uid, new ArrayList<>());
                if (l.isEmpty()) return no("Please add a billing address");
                q.bill = l.get(0);
            }
            if (q.ship == null) q.ship = q.bill;
            String code = r.t("payment_method", "method", "code");
            code = !code.isEmpty() ? code : q.method.isEmpty() ? "cashondelivery" : q.method;
            if (payError(q, code) != null) return no(payError(q, code));
            if (code.equals("banktransfer") && r.t("credit_days").isEmpty()) return no("Please select the credit days");
            if (code.equals("custompayment") && (r.t("utr_no").isEmpty() || r.t("bank_name").isEmpty())) return no("Please enter the UTR / cheque number and bank name");
            Order past = s.order(r.t("past_order_no"));
            if (code.equals("replace") && (past == null || !past.uid.equals(q.uid))) return no("Please enter one of your past order numbers");
            q.method = code;
            List<Object[]> lines = new ArrayList<>();
            for (Line l : q.lines) lines.add(new Object[]{l.pid, l.qty, s.lineUnit(q, l)});
            double[] t = s.totals(q);
            o = s.newOrder(q.uid, lines, 0);
            o.grand = t[3];
            o.tax = t[1];
            o.disc = t[2];
            o.bill = q.bill.complete_address;
            o.ship = q.ship.complete_address;
            o.city = q.ship.city;
            o.region = q.ship.region;
            o.method = q.method;
            o.quote = q.id;
            o.status = Arrays.asList("cashondelivery", "banktransfer", "custompayment", "replace").contains(o.method) ? "pending" : "pending_payment";
            for (Line l : q.lines) {
                P p = s.products.get(l.pid);
                p.stock = Math.max(0, p.stock - l.qty);
                p.sold += l.qty;
            }
            q.order = o.id;
            User u = s.users.get(q.uid);
            if (u != null && q.id.equals(u.quote_id)) u.quote_id = "";
        } else if (confirm && "pending_payment".equals(o.status)) o.status = "pending";
        JsonArray prods = new JsonArray();
        for (Item it : o.items)
            prods.add(o("category_name", str(s.cat(s.products.get(it.pid).cat), "name"), "name", it.name, "price", m(it.price), "qty", it.qty, "sku", "SKU-" + it.pid));
        return ok("Your order " + o.inc + " has been placed", "data", o("increment_id", o.inc, "order_id", o.id, "grand_total", m(o.grand),
                "tracking_data", o("ecommerce_tracking", o("transaction_id", o.inc, "store_name", "Galvilia", "total", m(o.grand), "tax", m(o.tax),
                        "shipping", "0.00", "city", o.city, "state", o.region, "grand_total", m(o.grand), "country_id", "IN", "customer_id", o.uid), "products", prods)));
    }
}
