// Part of the stand-in for the app's shop server: the paths of ConstantValues mapped to handlers.
package shopserver;

class Routes {
    static void install(ShopServer sv) {
        Store s = sv.st;
        Accounts a = new Accounts(s);
        Catalog c = new Catalog(s);
        Cart k = new Cart(s);
        Orders o = new Orders(s);
        Syg g = new Syg(s);
        // start-up
        sv.on("api/maintenance", a::maintenance);
        sv.on("api/promo_popup", a::promo);
        sv.on("api/app_version", a::version);
        sv.on("api/uae/app_version", a::version);
        // account
        sv.on("api/login", a::login);
        sv.on("api/master_data", a::master);
        sv.on("api/signup", r -> a.signup(r, "in"));
        sv.on("api/signup_ibm", r -> a.signup(r, "ibm"));
        sv.on("api/signup_syg", r -> a.signup(r, "syg"));
        sv.on("api/check_email", a::emailExists);
        sv.on("api/check_mobile", a::mobileExists);
        sv.on("api/eb_pin", a::ebPin);
        sv.on("api/eb_pin_cod", a::ebPin);
        sv.on("api/eb_pin_enabled", a::enableEbPin);
        sv.on("api/reset_password", a::reset);
        sv.on("api/change_password", a::change);
        sv.on("api/edit_profile", a::editProfile);
        sv.on("api/my_account", a::myAccount);
        sv.on("api/pincode_region", a::pincode);
        sv.on("api/countries", a::countries);
        sv.on("api/regions", a::regions);
        // catalogue
        sv.on("api/home", c::home);
        sv.on("api/home_banners", c::homeBanners);
        sv.on("api/top_menu", c::topMenu);
        sv.on("api/service_banners", c::serviceBanners);
        sv.on("api/payment_logos", c::paymentLogos);
        sv.on("api/top_brands", c::topBrands);
        sv.on("api/featured_products", r -> c.tagged(r, "featured"));
        sv.on("api/best_sellers", r -> c.tagged(r, "best"));
        sv.on("api/accessories", r -> c.tagged(r, "acc"));
        sv.on("api/recently_viewed", c::recent);
        sv.on("api/hot_selling", c::hotSelling);
        sv.on("api/deals", c::deals);
        sv.on("api/navigation", c::drawer);
        sv.on("api/search", c::search);
        sv.on("api/product", c::detail);
        sv.on("api/category_products", c::list);
        sv.on("api/view_all", c::viewAll);
        sv.on("api/write_review", c::review);
        sv.on("api/check_pincode", c::pincode);
        sv.on("api/check_pincode_exchange", c::exchangePincode);
        sv.on("api/bulk_order_categories", c::bulkCategories);
        sv.on("api/bulk_order", c::bulk);
        sv.on("api/super_sale", a::superSale);
        // UAE
        sv.on("api/uae/login", a::uaeLogin);
        sv.on("api/uae/signup", a::uaeSignup);
        sv.on("api/uae/forgot_password", a::uaeForgot);
        sv.on("api/uae/change_password", a::change);
        sv.on("api/uae/edit_profile", a::uaeEdit);
        sv.on("api/uae/my_account", a::myAccount);
        sv.on("api/uae/home", c::uaeHome);
        sv.on("api/uae/navigation", c::drawer);
        sv.on("api/uae/brands", c::uaeBrands);
        // cart and wishlist
        sv.on("api/cart/add", k::add);
        sv.on("api/cart/exchange_sell", k::addSell);
        sv.on("api/cart/update", k::update);
        sv.on("api/cart/remove", k::remove);
        sv.on("api/cart", k::list);
        sv.on("api/coupon/apply", k::applyCoupon);
        sv.on("api/coupon/remove", k::removeCoupon);
        sv.on("api/checkout/summary", k::couponDetails);
        sv.on("api/wishlist", k::wishlist);
        sv.on("api/wishlist/add", k::addWish);
        sv.on("api/wishlist/remove", k::removeWish);
        sv.on("api/wishlist/share", k::shareWish);
        sv.on("api/wishlist/to_cart", k::wishToCart);
        // checkout
        sv.on("api/checkout/start", k::proceed);
        sv.on("api/checkout/billing", r -> k.saveAddress(r, true));
        sv.on("api/checkout/shipping", r -> k.saveAddress(r, false));
        sv.on("api/addresses", k::addresses);
        sv.on("api/addresses/add", k::addAddress);
        sv.on("api/addresses/delete", k::deleteAddress);
        sv.on("api/addresses/get", k::oneAddress);
        sv.on("api/checkout/payment_methods", k::payments);
        sv.on("api/emi/banks", k::emiBanks);
        sv.on("api/emi/plans", k::emi);
        sv.on("api/checkout/set_payment", k::setPayment);
        sv.on("api/checkout/create_order", r -> k.placeOrder(r, false));
        sv.on("api/order/confirm", r -> k.placeOrder(r, true));
        sv.on("api/order/confirm_payzapp", r -> k.placeOrder(r, true));
        // orders
        sv.on("api/orders", o::list);
        sv.on("api/orders/detail", o::detail);
        sv.on("api/orders/cancel", o::cancel);
        sv.on("api/orders/track", o::track);
        sv.on("api/orders/guest_lookup", o::guest);
        sv.on("api/returns/reasons", o::reasons);
        sv.on("api/returns/submit", o::returnSave);
        sv.on("api/raise_request", o::raise);
        sv.on("api/feedback", o::feedback);
        sv.on("api/vow/validate_imei", o::validateImei);
        sv.on("api/vow/submit", o::submitVow);
        // SYG
        sv.on("api/syg/home", g::home);
        sv.on("api/syg/pincode", g::pincode);
        sv.on("api/syg/categories", g::categories);
        sv.on("api/syg/brands_mobile", r -> g.brands(r, false));
        sv.on("api/syg/brands_laptop", r -> g.brands(r, true));
        sv.on("api/syg/models", g::models);
        sv.on("api/syg/mobile_details", g::mobileDetails);
        sv.on("api/syg/laptop_details", g::laptopDetails);
        sv.on("api/syg/new_processors", g::newProcessors);
        sv.on("api/syg/replace_laptop", g::replaceLaptop);
        sv.on("api/syg/promo_by_order", g::promoByOrder);
        sv.on("api/syg/promo", g::promoNew);
        sv.on("api/syg/checkout", g::checkout);
        sv.on("api/syg/sell_back", g::sellBack);
        sv.on("api/syg/bank_list", g::bankList);
        sv.on("api/syg/search", g::search);
        sv.on("api/syg/confirm", g::confirm);
        sv.on("api/syg/other", g::others);
        sv.on("api/syg/sales_history", g::history);
        sv.on("api/syg/sales_history/detail", g::historyDetail);
        sv.on("page/syg_tracking", g::trackingPage);
        // GST, notifications, service centres
        sv.on("api/gstin/register", a::gstSave);
        sv.on("api/gstin/details", a::gstDetails);
        sv.on("api/notifications", a::notifications);
        sv.on("api/service_centres", a::serviceCentres);
        // files and pages
        sv.on("download/invoice/*", r -> o.invoice(r, r.path.substring("download/invoice/".length())));
        sv.on("download/stock.csv", o::stockCsv);
        sv.on("page/contact_us", r -> Orders.page("contact us", "Call us on <a href=\"tel:18001002000\">1800-100-2000</a>."));
        sv.on("page/*", r -> Orders.page(r.path.substring(5).replace('_', ' '), "Content for this page."));
    }
}
