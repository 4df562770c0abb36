// Part of the stand-in for the app's shop server: accounts, EB PINs, profiles, GST, start-up and misc calls.
package shopserver;

import com.google.gson.*;
import shopserver.ShopServer.Req;
import shopserver.Store.Order;
import shopserver.Store.User;
import java.util.*;

import static shopserver.Store.*;

class Accounts {
    final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    static boolean email(String e) {
        return e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean mobile(String m) {
        return m.trim().matches("\\d{9,10}");
    }

    String label(String arr, String idKey, String id, String labelKey) {
        for (JsonElement e : s.seed.getAsJsonArray(arr)) if (str(e.getAsJsonObject(), idKey).equals(id)) return str(e.getAsJsonObject(), labelKey);
        return "";
    }

    JsonObject user(User u) {
        return o("id", u.id, "email", u.email, "firstname", u.firstname, "lastname", u.lastname, "mobile", u.mobile,
                "pincode", u.pincode, "store_name", u.store_name, "business_type", label("business_types", "id", u.business_type, "label"),
                "referred_by", label("referred_by", "asm_id", u.asm_id, "asm_name"), "gstin", u.gstin, "taxvat", u.taxvat,
                "is_arm", u.is_arm, "dob", u.dob, "profile_picture", u.profile_picture, "quote_id", u.quote_id,
                "is_corporate", u.is_corporate, "is_retailer", u.is_retailer, "manager1", u.manager1, "manager2", u.manager2,
                "whatsapp1", u.whatsapp1, "whatsapp2", u.whatsapp2);
    }

    JsonObject loggedIn(User u, String msg, String type) {
        Store.Quote q = s.quote(u.quote_id);
        if (q == null) q = s.newQuote(u.id);
        return ok(msg, "customer_id", u.group, "is_ibm", u.is_ibm, "login_type", type, "quote_id", u.quote_id,
                "cart_total_qty", s.count(q), "user", user(u));
    }

    // ---- start-up ----
    Object maintenance(Req r) {
        return s.maintenance ? no("We are under maintenance", "url", s.base + "page/maintenance") : ok("", "url", "");
    }

    Object promo(Req r) {
        JsonObject p = s.seed.getAsJsonObject("promo");
        Store.P prod = s.products.get(str(p, "product_id"));
        if (prod == null || prod.stock <= 0) return no("No promotion");
        return ok("", "product_id", prod.id, "img_url", s.base + str(p, "img"), "duration", str(p, "duration"), "event_click_label", str(p, "event_click_label"));
    }

    Object version(Req r) {
        return o("status", 1, "data", o("appversion", s.appVersion));
    }

    // ---- login / signup ----
    Object login(Req r) {
        String social = r.t("social_login_id"), email = r.t("email");
        User u;
        String type = "normal";
        if (!social.isEmpty()) {
            type = r.s("social_type").isEmpty() ? "f" : r.s("social_type");
            u = null;
            for (User x : s.users.values()) if (social.equals(x.social_id)) u = x;
            if (u == null) u = s.byEmail(email);
            if (u == null) {
                u = s.newUser(email, "", "", (r.t("firstname") + " " + r.t("lastname")).trim());
                u.firstname = r.t("firstname");
                u.lastname = r.t("lastname");
            }
            u.social_id = social;
            if (!r.s("profile_picture").isEmpty()) u.profile_picture = r.s("profile_picture");
        } else {
            if (email.isEmpty() || r.s("password").isEmpty()) return no("Please enter your e-mail (or mobile) and password");
            u = s.byEmail(email);
            if (u == null) u = s.byMobile(email);
            if (u == null) return no("No account is registered with " + email);
            if (!u.password.equals(r.s("password"))) return no("Invalid login or password");
        }
        String store = r.t("corporate_store_id");
        if (!store.isEmpty() && !(store.equalsIgnoreCase(u.corporate_store_id) && "1".equals(u.is_corporate)))
            return no("This Store ID does not belong to a corporate account");
        if (!r.s("business_type").isEmpty() && !u.group.equals("4") && !u.group.equals("5"))
            return o("status", 2, "message", "Only affiliate accounts can sign in to the shop");
        if (!r.s("push_id").isEmpty()) u.push_id = r.s("push_id");
        return loggedIn(u, "Login successful", type);
    }

    Object master(Req r) {
        return ok("", "business_type", s.seed.get("business_types"), "customer_referred_by", s.seed.get("referred_by"));
    }

    String pinError(Req r, String mobile) {
        String pin = s.pins.get(mobile), typed = r.t("ebpin_user", "verification_code");
        if (pin == null) return "Please generate an EB PIN for " + mobile + " first";
        if (!pin.equals(typed)) return "The EB PIN is incorrect";
        return null;
    }

    Object signup(Req r, String kind) {
        String em = r.t("email"), mob = r.t("mobile"), name = r.t("name", "store_name"), pw = r.s("password");
        if (name.isEmpty()) return no("Please enter your name");
        if (!email(em)) return no("Please enter a valid e-mail");
        if (!mobile(mob)) return no("Please enter a valid 10 digit mobile number");
        if (s.byEmail(em) != null) return no("This e-mail is already registered");
        if (s.byMobile(mob) != null) return no("This mobile number is already registered");
        String err = pinError(r, mob);
        if (err != null) return no(err);
        if (kind.equals("ibm")) pw = r.t("ebpin_user");
        else if (pw.length() < 6) return no("The password must have at least 6 characters");
        User u = s.newUser(em, mob, pw, name);
        s.pins.remove(mob);
        if (!r.t("store_name").isEmpty()) u.store_name = r.t("store_name");
        if (kind.equals("ibm")) {
            u.is_ibm = "Yes";
            u.group = "4";
        } else if (kind.equals("syg")) {
            u.is_corporate = "1".equals(r.t("is_corporate")) ? "1" : "0";
            if (u.is_corporate.equals("1")) u.group = "7";
        } else {
            u.group = "4";
            u.pincode = r.t("pincode");
            u.city = r.t("cus_city");
            u.asm_id = r.t("asm_id");
            u.business_type = r.t("business_type");
            u.gstin = r.t("gstin");
            u.taxvat = r.t("taxvat");
        }
        return loggedIn(u, kind.equals("ibm") ? "Registered. Your password is the EB PIN " + pw : "Registration successful", "normal");
    }

    Object emailExists(Req r) {
        return s.byEmail(r.t("email")) != null ? no("This e-mail is already registered") : ok("E-mail is available");
    }

    Object mobileExists(Req r) {
        return s.byMobile(r.t("mobile")) != null ? no("This mobile number is already registered") : ok("Mobile number is available");
    }

    Object ebPin(Req r) {
        String mob = r.t("mobile");
        if (!mobile(mob)) return o("status", "false", "message", "Please enter a valid mobile number");
        String pin = s.digits(4);
        s.pins.put(mob, pin);
        return o("status", "true", "message", "EB PIN sent to " + mob, "eb_pin", pin);
    }

    Object enableEbPin(Req r) {
        return o("status", "1", "message", "EB PIN is required for cash on delivery");
    }

    Object reset(Req r) {
        User u = s.byMobile(r.t("mobile"));
        if (u == null) return no("No account is registered with this mobile number");
        if (!s.pins.containsKey(u.mobile)) return no("Please verify your mobile number with an EB PIN first");
        if (r.s("new_password", "password").length() < 6) return no("The password must have at least 6 characters");
        s.pins.remove(u.mobile);
        u.password = r.s("new_password", "password");
        return ok("Your password has been reset. Please log in.");
    }

    Object change(Req r) {
        User u = s.users.get(r.t("user_id", "customer_id"));
        if (u == null) return no("Please log in again");
        if (!u.password.equals(r.s("old_password", "current_password"))) return no("The current password is incorrect");
        if (r.s("new_password").length() < 6) return no("The new password must have at least 6 characters");
        u.password = r.s("new_password");
        return ok("Your password has been changed");
    }

    Object editProfile(Req r) {
        User u = s.users.get(r.t("user_id"));
        if (u == null) return no("Please log in again");
        String em = r.t("email"), mob = r.t("mobile");
        if (!email(em)) return no("Please enter a valid e-mail");
        if (!mobile(mob)) return no("Please enter a valid mobile number");
        User e = s.byEmail(em), m = s.byMobile(mob);
        if (e != null && e != u) return no("This e-mail is already registered");
        if (m != null && m != u) return no("This mobile number is already registered");
        u.firstname = u.store_name = r.t("firstname", "name");
        u.email = em;
        u.mobile = mob;
        u.pincode = r.t("pincode");
        u.taxvat = r.t("pan", "taxvat");
        u.gstin = r.t("gstin");
        if (!r.t("business_type").isEmpty()) u.business_type = r.t("business_type");
        if (!r.t("asm_id").isEmpty()) u.asm_id = r.t("asm_id");
        JsonObject j = user(u);
        return ok("Profile updated", "user", put(j, "pan_number", u.taxvat));
    }

    JsonArray recent(String uid, int max) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0 && l.size() < max; i--) {
            Order o = s.orders.get(i);
            if (o.uid.equals(uid)) l.add(o("entity_id", o.id, "order_id", o.id, "increment_id", o.inc, "created_at", o.created, "grand_total", m(o.grand)));
        }
        return arr(l);
    }

    Object myAccount(Req r) {
        User u = s.users.get(r.t("user_id"));
        if (u == null) return no("Please log in again");
        return ok("", "data", o("recent_orders", recent(u.id, 5), "customer", o("store_name", u.store_name, "email", u.email,
                "mobile", u.mobile, "manager1", u.manager1, "manager2", u.manager2, "whatsapp1", u.whatsapp1, "whatsapp2", u.whatsapp2)));
    }

    Object pincode(Req r) {
        String[] p = s.pin(r.t("pincode"));
        if (p == null) return no("We could not find this pincode; please choose the state");
        return ok("", "address_data", o("city", p[0], "default_name", p[1], "country_code", "IN", "region_id", p[2]));
    }

    Object countries(Req r) {
        return ok("", "countries", s.seed.get("countries"));
    }

    Object regions(Req r) {
        return ok("", "regions", s.seed.get(r.t("country_id", "country").equalsIgnoreCase("AE") ? "uae_regions" : "regions"));
    }

    // ---- UAE ----
    Object uaeLogin(Req r) {
        User u = s.byMobile(r.t("mobile"));
        if (u == null) return no("No account is registered with this mobile number");
        if (!u.password.equals(r.s("password"))) return no("Invalid mobile number or password");
        if (!r.s("push_id").isEmpty()) u.push_id = r.s("push_id");
        return loggedIn(u, "Login successful", "normal");
    }

    Object uaeSignup(Req r) {
        String em = r.t("email"), mob = r.t("mobile");
        if (r.t("store_name").isEmpty()) return no("Please enter the store name");
        if (!em.isEmpty() && !email(em)) return no("Please enter a valid e-mail");
        if (!mobile(mob)) return no("Please enter a valid mobile number");
        if (s.byEmail(em) != null) return no("This e-mail is already registered");
        if (s.byMobile(mob) != null) return no("This mobile number is already registered");
        if (r.s("password").length() < 6) return no("The password must have at least 6 characters");
        User u = s.newUser(em, mob, r.s("password"), r.t("store_name"));
        u.kind = "uae";
        u.group = "4";
        uaeFields(u, r);
        return loggedIn(u, "Registration successful", "normal");
    }

    void uaeFields(User u, Req r) {
        u.manager1 = r.t("manager1");
        u.manager2 = r.t("manager2");
        u.whatsapp1 = r.t("whatsapp1");
        u.whatsapp2 = r.t("whatsapp2");
    }

    Object uaeForgot(Req r) {
        User u = s.byMobile(r.t("mobile"));
        if (u == null) return no("No account is registered with this mobile number");
        u.password = s.digits(6);
        return ok("A new password has been sent to " + u.mobile + ": " + u.password);
    }

    Object uaeEdit(Req r) {
        User u = s.users.get(r.t("user_id"));
        if (u == null) return no("Please log in again");
        User m = s.byMobile(r.t("mobile")), e = s.byEmail(r.t("email"));
        if (m != null && m != u || e != null && e != u) return no("This e-mail or mobile number is already registered");
        if (!r.t("email").isEmpty() && !email(r.t("email"))) return no("Please enter a valid e-mail");
        u.store_name = u.firstname = r.t("store_name");
        u.mobile = r.t("mobile");
        u.email = r.t("email");
        uaeFields(u, r);
        return ok("Profile updated");
    }

    // ---- GST, leads, notifications, service centres ----
    Object gstSave(Req r) {
        String g = r.t("gstin").toUpperCase();
        if (!g.matches("\\d{2}[A-Z0-9]{13}")) return no("Please enter a valid 15 character GSTIN");
        if (r.t("store_name").isEmpty() || !email(r.t("email"))) return no("Please fill in the store name and a valid e-mail");
        JsonObject rec = o("partner_store_name", r.t("store_name"), "director_name", r.t("director_name"), "contact_name", r.t("contact_name"),
                "address_line_1", r.t("address_line_1"), "address_line_2", r.t("address_line_2"), "postcode", r.t("postcode"),
                "city", r.t("city"), "state", r.t("state"), "email", r.t("email"), "mobile", r.t("mobile"), "pan", r.t("pan"));
        s.seed.getAsJsonObject("gstins").add(g, rec);
        User u = s.users.get(r.t("user_id"));
        if (u != null) {
            u.gstin = g;
            u.taxvat = r.t("pan");
        }
        return ok("Your GST details have been saved");
    }

    Object gstDetails(Req r) {
        JsonElement e = s.seed.getAsJsonObject("gstins").get(r.t("gstin").toUpperCase());
        return e == null ? no("No details were found for this GSTIN") : ok("", "data", e);
    }

    Object superSale(Req r) {
        if (r.t("name").isEmpty() || !mobile(r.t("mobile"))) return no("Please enter your name and a valid mobile number");
        s.log("super_sale", o("name", r.t("name"), "mobile", r.t("mobile"), "at", date(0)));
        return ok("Thank you, we will call you shortly");
    }

    Object notifications(Req r) {
        JsonArray a = s.seed.getAsJsonArray("notifications");
        return a.size() == 0 || r.t("push_id").isEmpty() ? no("Notification not available") : ok("", "data", a);
    }

    Object serviceCentres(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("service_centres"))
            if (r.t("city").isEmpty() || str(e.getAsJsonObject(), "city").equalsIgnoreCase(r.t("city"))) a.add(e);
        return ok("", "data", a);
    }
}
