/*
 * Gathers the app's shared constants: keys, server endpoint URLs, form-field names and integer
 * request codes, mostly in one nested static class per endpoint. Every URL is built by appending a
 * path to BASE_URL when the class holding it is initialized, so the base address has to be settled
 * before then. Request codes run from 301 to 356 with no value used by two groups. Field names are
 * plain strings, and the same value, such as "user_id", appears as a separate constant in many
 * groups. A few fields are non-final and act as process-wide mutable values.
 */
package com.galvilia.galvilia.utils;

/**
 * Server addresses, request codes, parameter names and preference keys shared by the app.
 */
public class ConstantValues {

    public static String BASE_URL = System.getProperty("galvilia.base_url", "http://127.0.0.1:8080/");

    /**
     * Lower-case tokens; String.equals is case-sensitive, so a country held as "India" or "UAE"
     * would not match them.
     */
    public static final String INDIA = "india";
    public static final String UAE = "uae";
    /**
     * Static and non-final, so it is one mutable flag for the whole process. Any class may set it,
     * every later reader sees the new value, and it starts over as false whenever a new process
     * loads ConstantValues.
     */
    public static boolean IS_SYG = false;

    /**
     * Each of these keys is its own field name written as a string, so two of them could only
     * collide if two fields had the same name, which the compiler rejects.
     */
    public static final String COUNT_EB_PIN = "COUNT_EB_PIN";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String PREF_CUSTOMER_ID = "PREF_CUSTOMER_ID";
    public static final String PREF_EB_CUSTOMER_ID = "PREF_EB_CUSTOMER_ID";
    public static final String PREF_LENOVO_CUSTOMER_ID = "PREF_LENOVO_CUSTOMER_ID";
    public static final String SAVE_ASSISTED_BY_ARM = "SAVE_ASSISTED_BY_ARM";
    public static final String SHOW_GST = "SHOW_GST";

    public static final String WHATS_APP_MOBILE = "0000000000";
    public static final String WHATS_APP_MESSAGE = "Hi";

    public static final String ABOUT_US_CONTENT = BASE_URL + "page/about_us";
    public static final String UAE_ABOUT_US_CONTENT = BASE_URL + "page/uae_about_us";
    public static final String CONTACT_US_CONTENT = BASE_URL + "page/contact_us";
    public static final String STORE_LOCATOR_CONTENT = BASE_URL + "page/store_locator";
    public static final String LEGAL_CONTENT = BASE_URL + "page/legal";
    public static final String LEASING_CONTENT = BASE_URL + "page/leasing";
    public static final String EWASTE_CONTENT = BASE_URL + "page/ewaste";
    public static final String EB_ADVANTAGES_CONTENT = BASE_URL + "page/eb_advantages";
    public static final String EB_WARRANTY_CONTENT = BASE_URL + "page/eb_warranty";
    public static final String EB_BULK_ORDER = BASE_URL + "page/bulk_order";
    public static final String EB_PREOWNED_PRODUCT_CONTENT = BASE_URL + "page/preowned_products";
    public static final String EB_PREOWNED_MOBILE_CONTENT = BASE_URL + "page/preowned_mobiles";
    public static final String EB_PREOWNED_LAPTOP_CONTENT = BASE_URL + "page/preowned_laptops";
    public static final String MAR = BASE_URL + "page/mar";
    public static final String FREE_SHIPPING = BASE_URL + "page/free_shipping";
    public static final String RETURN_POLICY = BASE_URL + "page/return_policy";
    public static final String ASSURED_BUY_BACK = BASE_URL + "page/assured_buy_back";
    public static final String VOW_DELIGHT = BASE_URL + "page/vow_delight";
    public static final String SYG_IMEI_INFO_CONTENT = BASE_URL + "page/syg_imei_info";
    public static final String SYG_SERIAL_INFO_CONTENT = BASE_URL + "page/syg_serial_info";
    public static final String SYG_TNC_CONTENT = BASE_URL + "page/syg_tnc";
    /**
     * Download links sit under download/ rather than page/ or api/; this one names a fixed CSV
     * file instead of a built-up path.
     */
    public static final String DOWNLOAD_STOCK = BASE_URL + "download/stock.csv";
    public static final String REPRINT_INVOICE = BASE_URL + "download/invoice/";

    /**
     * The groups from here to SellYourGadgetPref hold keys and flags, not endpoints; none of them
     * defines a URL or a request code.
     */
    public static class UAEPreferences {
        public static final String PREF_COUNTRY = "PREF_COUNTRY";
    }

    /**
     * Non-final and shared by the whole process: it starts as "N" and then holds whatever string
     * was last assigned. Compare it with equals, since an assigned string need not be the same
     * object as the "N" literal.
     */
    public static class USER_DETAILS {
        public static String IS_LENOVO = "N";
    }

    /**
     * The sell-your-gadget keys here and in SellYourGadgetPref all begin with "SYG_". None of the
     * keys above does, so the two sets cannot clash.
     */
    public static class USER_DETAILS_SYG {
        public static final String OLD_PROCESSOR = "SYG_OLD_PROCESSOR";
        public static final String PROMO_CODE = "SYG_PROMO_CODE";
    }

    public static class SellYourGadgetPref {
        public static final String PREF_CODE = "SYG_PREF_CODE";
        public static final String PREF_BRAND = "SYG_PREF_BRAND";
    }

    // ---------------------------------------------------------------- start-up

    public static class Maintenance {
        /**
         * Endpoint groups follow one pattern: a URL, sometimes an integer request code, then the
         * form-field names the endpoint takes. The RC values are final int literals, so the
         * compiler copies them into any class that uses them. The URLs are not compile-time
         * constants, because BASE_URL is not final, so they are read from this class at run time.
         */
        public static final String CHECK_MAINTENANCE = BASE_URL + "api/maintenance";
        /**
         * Request codes start here at 301 and rise by one for each group that has one, up to 356
         * at the end; no two groups share a value, so a new endpoint can take 357 without a clash.
         */
        public static final int RC_CHECK_MAINTENANCE = 301;
        /**
         * Only the field name is defined here; the value sent with it is left to the caller.
         */
        public static final String DEVICE_TYPE = "device_type";
    }

    public static class PromoPopup {
        public static final String PROMO_POPUP_URL = BASE_URL + "api/promo_popup";
        public static final int RC_PROMO_POPUP = 302;
    }

    /**
     * The plain and UAE version checks differ only by the uae/ path segment; neither group defines
     * a request code or field names.
     */
    public static class ApplicationVersion {
        public static final String CHECK_APP_VERSION_URL = BASE_URL + "api/app_version";
    }

    public static class ApplicationVersionUAE {
        public static final String CHECK_APP_VERSION_URL = BASE_URL + "api/uae/app_version";
    }

    // ---------------------------------------------------------------- account

    public static class LoginWebServices {
        public static final String LOGIN_WEBSERVICE_URL = BASE_URL + "api/login";
    }

    public static class GET_MASTER_DATA {
        public static final String GET_MASTER_URL = BASE_URL + "api/master_data";
        public static final int RC_GET_MASTER = 303;
    }

    public static class SignupWebServices {
        /**
         * The three sign-up variants share one group and differ only in the last path segment; the
         * group has no request code and no field names.
         */
        public static final String SIGNUP_WEBSERVICE_URL = BASE_URL + "api/signup";
        public static final String SIGNUP_WEBSERVICE_IBM_URL = BASE_URL + "api/signup_ibm";
        public static final String SIGNUP_WEBSERVICE_SYG_URL = BASE_URL + "api/signup_syg";
    }

    /**
     * EMAIL here and MOBILE in the next group are separate constants from the same strings used in
     * other groups, so changing a value here does not touch the others.
     */
    public static class CheckEmailExistsService {
        public static final String CHECK_EMAIL_EXISTS = BASE_URL + "api/check_email";
        public static final String EMAIL = "email";
    }

    public static class CheckMobileNoExistsService {
        public static final String CHECK_MOBILE_NO_EXISTS = BASE_URL + "api/check_mobile";
        public static final String MOBILE = "mobile";
    }

    public static class GenerateEBPinWebService {
        public static final String GENERATE_EB_PIN_URL = BASE_URL + "api/eb_pin";
        public static final String MOBILE = "mobile";
    }

    /**
     * Besides the mobile number, this group's endpoint api/eb_pin_cod also takes email and
     * store_name, while GenerateEBPinWebService above sends the mobile number alone.
     */
    public static class GenerateEBPinWebServiceNew {
        public static final String GENERATE_EB_PIN_URL = BASE_URL + "api/eb_pin_cod";
        public static final String MOBILE = "mobile";
        public static final String EMAIL = "email";
        public static final String STORE_NAME = "store_name";
    }

    public static class ENABLE_EB_PIN {
        public static final String ENABLE_EB_PIN_URL = BASE_URL + "api/eb_pin_enabled";
        public static final int RC_ENABLE_EB_PIN = 304;
    }

    public static class ResetPasswordWebservice {
        /**
         * Reset identifies the account by mobile and sends only the new password, whereas
         * ChangePasswordWebservice below also sends user_id and old_password.
         */
        public static final String RESET_PASSWORD_URL = BASE_URL + "api/reset_password";
        public static final int RC_RESET_PWD = 305;
        public static final String MOBILE = "mobile";
        public static final String NEW_PASSWORD = "new_password";
    }

    public static class ChangePasswordWebservice {
        public static final String CHANGE_PASSWORD_URL = BASE_URL + "api/change_password";
        public static final int RC_CHANGE = 306;
        public static final String USER_ID = "user_id";
        public static final String OLD_PASSWORD = "old_password";
        public static final String NEW_PASSWORD = "new_password";
    }

    public static class EDIT_PROFILE {
        /**
         * This profile edit takes only user_id, firstname and mobile; EDIT_PROFILE_UAE takes
         * store, contact, manager and WhatsApp fields and no firstname.
         */
        public static final String EDIT_PROFILE_URL = BASE_URL + "api/edit_profile";
        public static final int RC_EDIT_PROFILE = 307;
        public static final String USER_ID = "user_id";
        public static final String FIRSTNAME = "firstname";
        public static final String MOBILE = "mobile";
    }

    public static class MYACCOUNTWEBSERVICE {
        public static final String MYACCOUNT_URL = BASE_URL + "api/my_account";
        public static final int RC_MYACCOUNT = 308;
        public static final String USER_ID = "user_id";
    }

    public static class GET_COUNTRY_REGION_BY_PINCODE {
        /**
         * Takes a single pincode field, unlike GET_REGION_LIST below, which takes a country_id.
         */
        public static final String GETCOUNTRY_REGION_BY_PINCODE_URL = BASE_URL + "api/pincode_region";
        public static final int RC_COUNTRY_REGION_P = 309;
        public static final String PINCODE = "pincode";
    }

    public static class GET_COUNTRY_LIST {
        public static final String GET_COUNTRY_LIST_URL = BASE_URL + "api/countries";
        public static final int RC_GET_COUNTRY_LIST = 310;
    }

    public static class GET_REGION_LIST {
        /**
         * Regions are requested per country through country_id, while the country list (310) takes
         * no field at all.
         */
        public static final String GET_REGION_LIST_URL = BASE_URL + "api/regions";
        public static final int RC_GET_REGION_LIST = 311;
        public static final String COUNTRY_ID = "country_id";
    }

    // ---------------------------------------------------------------- catalogue

    public static class HomePageWebServices {
        /**
         * Of the catalogue groups from here to NAVDRAWER_SERVICE, only BEST_SELLER and ACCESSORIES
         * carry request codes (312 and 313); the rest are bare URLs with at most one field name.
         */
        public static final String HOME_WEBSERVICE_URL = BASE_URL + "api/home";
    }

    public static class HomePageBanners {
        public static final String HOME_BANNERS_URL = BASE_URL + "api/home_banners";
    }

    public static class HomePageFlipkart {
        public static final String HOME_FLIPKART_URL = BASE_URL + "api/top_menu";
    }

    public static class HomeBannerService {
        public static final String HOME_BANNER_SERVICE_URL = BASE_URL + "api/service_banners";
    }

    public static class PaymentMethod {
        /**
         * The path is api/payment_logos, which is not one of the checkout payment-method calls
         * (GET_AVAILABALE_PAYMENT_METHOD, SET_SELECTED_PAYMENT_METHOD) further down.
         */
        public static final String PAYMENT_METHOD_URL = BASE_URL + "api/payment_logos";
    }

    public static class TopBrands {
        public static final String TOP_BRANDS_URL = BASE_URL + "api/top_brands";
    }

    public static class FeaturedProducts {
        public static final String FEATURED_PRODUCTS_URL = BASE_URL + "api/featured_products";
    }

    public static class BEST_SELLER {
        public static final String BEST_SELLER_URL = BASE_URL + "api/best_sellers";
        public static final int RC_BEST_SELLER = 312;
    }

    public static class ACCESSORIES {
        public static final String ACCESSORIES_URL = BASE_URL + "api/accessories";
        public static final int RC_ACCESSORIES = 313;
    }

    public static class RecentlyViewed {
        public static final String RECENTLY_VIEW_URL = BASE_URL + "api/recently_viewed";
        public static final String USER_ID = "user_id";
    }

    public static class HotSellingBrands {
        public static final String HOT_SELLING_BRANDS_URL = BASE_URL + "api/hot_selling";
    }

    public static class HomePageDeals {
        public static final String HOME_DEALS_URL = BASE_URL + "api/deals";
    }

    public static class NAVDRAWER_SERVICE {
        public static final String NAVDRAWER_WEBSERVICE_URL = BASE_URL + "api/navigation";
    }

    public static class SEARCH_PRODUCT {
        /**
         * Paged search: besides keyword and user_id it sends page_no and page_size.
         * SEARCH_PRODUCT_SYG uses the same four field names with its own URL and code 351 instead
         * of 314.
         */
        public static final String SEARCH_PRODUCT_URL = BASE_URL + "api/search";
        public static final int RC_SEARCH_PRODUCT = 314;
        public static final String KEYWORD = "keyword";
        public static final String PAGE_NO = "page_no";
        public static final String PAGE_SIZE = "page_size";
        public static final String USER_ID = "user_id";
    }

    public static class ProductDetailWebService {
        public static final String PRODUCT_DETAIL_WEBSERVICE_URL = BASE_URL + "api/product";
    }

    public static class LIST_AND_FILTER_WEBSERVICE {
        public static final String FILTER_AND_LIST_WEBSERVICE_URL = BASE_URL + "api/category_products";
        public static final String CATEGORY_ID = "category_id";
        public static final String SORTBY = "sortby";
        /**
         * Here the constant itself is spelled in lower case, user_id, unlike the USER_ID and
         * USERID constants elsewhere; the value sent is the same "user_id".
         */
        public static final String user_id = "user_id";
    }

    public static class VIEWALL_WEBSERVICE {
        public static final String VIEWALL_WEBSERVICE_URL = BASE_URL + "api/view_all";
    }

    public static class WRITE_REVIEW {
        public static final String Write_Review_Url = BASE_URL + "api/write_review";
        public static final int RC_WRITE_REVIEW = 315;
        public static final String USER_ID = "user_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String TITLE = "title";
        public static final String DETAIL = "detail";
        public static final String RATING_VALUE = "rating_value";
        public static final String NICKNAME = "nickname";
    }

    public static class CHEKPINCODE_WEBSERVICE {
        /**
         * This group and CHECK_PINCODE_EXCHANGE give their URL constant the same name,
         * CHECK_PINCODE_WEBSERVICE_URL, so only the enclosing class tells the plain check from the
         * exchange one.
         */
        public static final String CHECK_PINCODE_WEBSERVICE_URL = BASE_URL + "api/check_pincode";
    }

    public static class CHECK_PINCODE_EXCHANGE {
        public static final String CHECK_PINCODE_WEBSERVICE_URL = BASE_URL + "api/check_pincode_exchange";
    }

    public static class BulkOrderCategories {
        public static final String BULK_ORDER_CATEGORIES = BASE_URL + "api/bulk_order_categories";
    }

    public static class BulkOrder {
        /**
         * Bulk orders post to api/bulk_order with a product_name field; BulkOrderCategories above
         * is a separate URL with no fields and no code.
         */
        public static final String BULK_ORDER = BASE_URL + "api/bulk_order";
        public static final String PRODUCT_NAME = "product_name";
    }

    public static class SuperSale {
        public static final String SUPER_SALE = BASE_URL + "api/super_sale";
        public static final String NAME = "name";
        public static final String MOBILE = "mobile";
    }

    public static class EBWarrantyByCity {
        public static final String EB_WARRANTY_BY_CITY_URL = BASE_URL + "api/service_centres";
    }

    // ---------------------------------------------------------------- UAE

    public static class LoginWebServiceUAE {
        /**
         * The UAE groups mirror account and home groups above under api/uae/. Where both sides
         * carry request codes the codes differ: 306/316 for password change, 307/317 for profile
         * edit and 308/318 for the account view. A code therefore also tells which of the pair a
         * request used.
         */
        public static final String LOGIN_WEBSERVICE_URL = BASE_URL + "api/uae/login";
    }

    public static class SignupWebServicesUAE {
        public static final String SIGNUP_WEBSERVICE_URL = BASE_URL + "api/uae/signup";
    }

    public static class ForgotPasswordUAE {
        public static final String FORGOT_PWD_URL = BASE_URL + "api/uae/forgot_password";
    }

    public static class ChangePasswordWebserviceUAE {
        public static final String CHANGE_PASSWORD_URL = BASE_URL + "api/uae/change_password";
        public static final int RC_CHANGE = 316;
        public static final String USER_ID = "user_id";
        public static final String OLD_PASSWORD = "old_password";
        public static final String NEW_PASSWORD = "new_password";
    }

    public static class EDIT_PROFILE_UAE {
        public static final String EDIT_PROFILE_URL = BASE_URL + "api/uae/edit_profile";
        public static final int RC_EDIT_PROFILE = 317;
        public static final String USER_ID = "user_id";
        /**
         * STORE_NAME through WHATSAPP2 are the UAE profile fields; MOBILE_NO is sent as plain
         * "mobile", the same string that EDIT_PROFILE calls MOBILE.
         */
        public static final String STORE_NAME = "store_name";
        public static final String MOBILE_NO = "mobile";
        public static final String EMAIL = "email";
        public static final String MGR1 = "manager1";
        public static final String MGR2 = "manager2";
        public static final String WHATSAPP1 = "whatsapp1";
        public static final String WHATSAPP2 = "whatsapp2";
    }

    public static class MYACCOUNTWEBSERVICE_UAE {
        public static final String MYACCOUNT_URL = BASE_URL + "api/uae/my_account";
        public static final int RC_MYACCOUNT = 318;
        public static final String USER_ID = "user_id";
    }

    public static class HomePageWebServicesUAE {
        public static final String HOME_WEBSERVICE_URL = BASE_URL + "api/uae/home";
    }

    public static class NAVDRAWER_SERVICEUAE {
        public static final String NAVDRAWER_WEBSERVICE_URL = BASE_URL + "api/uae/navigation";
    }

    public static class BRANDS_UAE {
        public static final String BRANDS_URL = BASE_URL + "api/uae/brands";
        public static final int RC_BRANDS_UAE = 319;
        public static final String CATEGORY_ID = "category_id";
    }

    // ---------------------------------------------------------------- cart and wishlist

    public static class AddToCart {
        /**
         * Exchange fields are hyphenated ("exchange-product-ram"), where almost every other field
         * name uses underscores, so they must be sent exactly as spelled. Quantity goes as "qty",
         * the same short name UPDATE_CART_PRODUCT uses.
         */
        public static final String ADD_TO_CART_URL = BASE_URL + "api/cart/add";
        public static final int RC_ADDCART = 320;
        public static final String USER_ID = "user_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String QUOTE_ID = "quote_id";
        public static final String QUANTITY = "qty";
        public static final String WISHLIST_ITEM_ID = "wishlist_item_id";
        public static final String EXCHANGE_PRODUCT = "exchange-product";
        public static final String EXCHANGE_PRODUCT_BRAND = "exchange-product-brand";
        public static final String EXCHANGE_PRODUCT_PROCESSOR = "exchange-product-processor";
        public static final String EXCHANGE_PRODUCT_RAM = "exchange-product-ram";
        public static final String EXCHANGE_PRODUCT_HDD = "exchange-product-hdd";
        /**
         * Upper case with underscores, like top-level keys such as ORDER_ID rather than the
         * lower-case form fields around it; AddToCart_Sell has no counterpart to it.
         */
        public static final String CATEGORY = "CART_CATEGORY";
    }

    public static class AddToCart_Sell {
        /**
         * Repeats every AddToCart field name except CATEGORY, but under api/cart/exchange_sell and
         * its own code 321, so the two add-to-cart calls can be told apart by code.
         */
        public static final String ADD_TO_CART_URL = BASE_URL + "api/cart/exchange_sell";
        public static final int RC_ADDCART_SELL = 321;
        public static final String USER_ID = "user_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String QUOTE_ID = "quote_id";
        public static final String QUANTITY = "qty";
        public static final String WISHLIST_ITEM_ID = "wishlist_item_id";
        public static final String EXCHANGE_PRODUCT = "exchange-product";
        public static final String EXCHANGE_PRODUCT_BRAND = "exchange-product-brand";
        public static final String EXCHANGE_PRODUCT_PROCESSOR = "exchange-product-processor";
        public static final String EXCHANGE_PRODUCT_RAM = "exchange-product-ram";
        public static final String EXCHANGE_PRODUCT_HDD = "exchange-product-hdd";
    }

    public static class UPDATE_CART_PRODUCT {
        /**
         * Update sends product_id and qty; REMOVE_FROM_CART below lists no fields of its own, only
         * its URL and code 323.
         */
        public static final String UPDATE_CART_PRODUCT_URL = BASE_URL + "api/cart/update";
        public static final int RC_UPDATE_CART = 322;
        public static final String PRODUCT_ID = "product_id";
        public static final String QUANTITY = "qty";
    }

    public static class REMOVE_FROM_CART {
        public static final String REMOVE_CART_URL = BASE_URL + "api/cart/remove";
        public static final int RC_REMOVE_CART = 323;
    }

    public static class Cart_Listing_WebServicce {
        public static final String CART_LISTING_URL = BASE_URL + "api/cart";
        public static final int RC_CARTLIST = 324;
        public static final String USER_ID = "user_id";
    }

    public static class APPLY_COUPON {
        /**
         * Applying a coupon sends quote_id and coupon_code; REMOVE_COUPON lists no field names,
         * only its URL and code 326.
         */
        public static final String APPLY_COUPON_URL = BASE_URL + "api/coupon/apply";
        public static final int RC_APPLY_COUPON = 325;
        public static final String QUOTE_ID = "quote_id";
        public static final String COUPON_CODE = "coupon_code";
    }

    public static class REMOVE_COUPON {
        public static final String REMOVE_COUPON_URL = BASE_URL + "api/coupon/remove";
        public static final int RC_REMOVE_COUPON = 326;
    }

    public static class GET_COUPON_DETAILS {
        /**
         * Despite the group name, the URL is api/checkout/summary, under checkout rather than
         * coupon, and the only field listed is user_id.
         */
        public static final String GET_COUPON_DETAIL_URL = BASE_URL + "api/checkout/summary";
        public static final int RC_GET_COUPON = 327;
        public static final String USER_ID = "user_id";
    }

    public static class WishList_Webservice {
        public static final String WishList_Url = BASE_URL + "api/wishlist";
        public static final int RC_WISHLIST = 328;
        /**
         * This group spells its constant USERID, while ADDTO_WISHLIST and REMOVE_FROM_WISHLIST use
         * USER_ID; all three hold "user_id".
         */
        public static final String USERID = "user_id";
    }

    public static class ADDTO_WISHLIST {
        public static final String ADDTO_WISHLIST_URL = BASE_URL + "api/wishlist/add";
        public static final int RC_ADDWISH = 329;
        public static final String PRODUCT_ID = "product_id";
        public static final String USER_ID = "user_id";
    }

    public static class REMOVE_FROM_WISHLIST {
        public static final String REMOVE_FROM_WISHLIST_URL = BASE_URL + "api/wishlist/remove";
        public static final int RC_REMOVE_FWISHLIST = 330;
        public static final String PRODUCT_ID = "product_id";
        public static final String USER_ID = "user_id";
    }

    public static class ShareWishList {
        public static final String SHARE_WISHLIST_URL = BASE_URL + "api/wishlist/share";
        public static final String CUSTOMER_EMAIL = "customer_email";
        public static final String MESSAGE = "message";
        public static final String CID = "cid";
    }

    public static class AddWishListToCart {
        public static final String ADD_WISHLIST_TO_CART_URL = BASE_URL + "api/wishlist/to_cart";
        public static final String QUOTEID = "quote_id";
    }

    // ---------------------------------------------------------------- checkout

    public static class PROCEED_TO_CHECKOUT {
        public static final String PROCEED_TO_CHECKOUT_URL = BASE_URL + "api/checkout/start";
        /**
         * Checkout codes run from 331 to 339: start, billing, shipping, address list, new address,
         * get address, payment methods, set payment and create order. EMI and order confirmation
         * take 340 to 342.
         */
        public static final int RC_PROCEED_CHECKOUT = 331;
        public static final String USER_ID = "user_id";
    }

    public static class SAVE_BILLING_ADDRESS {
        public static final String SAVE_BILLING_ADDRESS_URL = BASE_URL + "api/checkout/billing";
        public static final int RC_SAVE_BILLING = 332;
        public static final String QUOTE_ID = "quote_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String BILLING_ADDRESS_ID = "billing_address_id";
        public static final String FIRST_NAME = "firstname";
        public static final String LAST_NAME = "lastname";
        public static final String COMPANY = "company";
        /**
         * Street lines go as "street" and "street1" here and in the shipping group, but as
         * "street_1" and "street_2" in ADD_NEW_ADDRESS, so the address constants of the two groups
         * are not interchangeable.
         */
        public static final String STREET = "street";
        public static final String STREET1 = "street1";
        public static final String POSTCODE = "postcode";
        public static final String CITY = "city";
        public static final String TELEPHONE = "telephone";
        public static final String MOBILE = "mobile";
        public static final String GSTIN = "gstin";
        /**
         * Only the field name "use_for_shipping"; despite the _YES in the constant's name, the
         * value sent with it is chosen by the caller.
         */
        public static final String BILLING_USE_FOR_SHIPPING_YES = "use_for_shipping";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String CONFIRM_PASSWORD = "confirm_password";
        public static final String COUNTRY_ID = "country_id";
        public static final String REGION_ID = "region_id";
        public static final String CUSTOMER_CFORM = "customer_cform";
        public static final String LOGGED_IN = "logged_in";
    }

    public static class SAVE_SHIPPING_ADDRESS {
        /**
         * Shipping takes the same name, address and contact fields as billing, but has no
         * country_id, region_id, gstin or account fields such as password and logged_in.
         */
        public static final String SAVE_SHIPPING_ADDRESS_URL = BASE_URL + "api/checkout/shipping";
        public static final int RC_SAVE_SHIPPING = 333;
        public static final String QUOTE_ID = "quote_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String SHIPPING_ADDRESS_ID = "shipping_address_id";
        public static final String FIRST_NAME = "firstname";
        public static final String LAST_NAME = "lastname";
        public static final String COMPANY = "company";
        public static final String EMAIL = "email";
        public static final String STREET = "street";
        public static final String STREET1 = "street1";
        public static final String POSTCODE = "postcode";
        public static final String CITY = "city";
        public static final String TELEPHONE = "telephone";
        public static final String MOBILE = "mobile";
    }

    public static class MY_ADDRESS_LIST {
        public static final String MYADDRESS_LIST_URL = BASE_URL + "api/addresses";
        public static final int RC_ADDRESS_LIST = 334;
        public static final String USER_ID = "user_id";
    }

    public static class ADD_NEW_ADDRESS {
        public static final String ADD_NEW_ADDRESS_URL = BASE_URL + "api/addresses/add";
        public static final int RC_NEW_ADDRESS = 335;
        public static final String USER_ID = "user_id";
        public static final String FIRST_NAME = "firstname";
        public static final String LAST_NAME = "lastname";
        public static final String COMPANY = "company";
        /**
         * Saved addresses use "street_1" and "street_2", not the "street"/"street1" pair of the
         * checkout address groups.
         */
        public static final String STREET_1 = "street_1";
        public static final String STREET_2 = "street_2";
        public static final String POSTCODE = "postcode";
        public static final String CITY = "city";
        public static final String TELEPHONE = "telephone";
        public static final String MOBILE = "mobile";
        public static final String GSTIN = "gstin";
        public static final String COUNTRY_ID = "country_id";
        /**
         * The constant is REGION, but the field sent is "region_id", the same name the billing
         * group holds under REGION_ID.
         */
        public static final String REGION = "region_id";
        public static final String is_default_billing = "is_default_billing";
        public static final String is_default_shipping = "is_default_shipping";
    }

    public static class DeleteAddress {
        /**
         * Deleting an address sends address_id and user_id but has no request code, unlike
         * GET_ADDRESS (336), which sends address_id alone.
         */
        public static final String DELETE_ADDRESS_URL = BASE_URL + "api/addresses/delete";
        public static final String ADDRESS_ID = "address_id";
        public static final String USER_ID = "user_id";
    }

    public static class GET_ADDRESS {
        public static final String GET_ADDRESS_URL = BASE_URL + "api/addresses/get";
        public static final int RC_GET_ADDRESS = 336;
        public static final String ADDRESS_ID = "address_id";
    }

    public static class GET_AVAILABALE_PAYMENT_METHOD {
        public static final String GET_AVAILABLE_PAYMENT_URL = BASE_URL + "api/checkout/payment_methods";
        public static final int RC_GET_AVAILABLE = 337;
        public static final String QUOTE_ID = "quote_id";
    }

    public static class SET_SELECTED_PAYMENT_METHOD {
        /**
         * No field names are listed for setting the payment method, only its URL and code 338.
         */
        public static final String SET_SELECTED_PAYMENT_URL = BASE_URL + "api/checkout/set_payment";
        public static final int RC_SET_SELECTED = 338;
    }

    public static class CREATE_ORDER {
        public static final String CREATE_ORDER_URL = BASE_URL + "api/checkout/create_order";
        public static final int RC_CREATE_ORDER = 339;
        /**
         * Sent as "assisted_by_arm"; the top-level SAVE_ASSISTED_BY_ARM is a separate key with a
         * different, upper-case value.
         */
        public static final String ASSISTED_BY_ARM = "assisted_by_arm";
    }

    public static class EMI_BANK_OPTIONS {
        public static final String EMI_BANK_OPTION_URL = BASE_URL + "api/emi/banks";
        public static final int RC_EMI_OPTIONS = 340;
    }

    public static class EMI_BANK_CALCULATION {
        public static final String EMI_BANK_CALCULATION_URL = BASE_URL + "api/emi/plans";
        /**
         * Plans are requested with the quote_id and a single bank_code, while EMI_BANK_OPTIONS
         * (340) lists no field.
         */
        public static final int RC_EMI_CALCULATION = 341;
        public static final String QUOTE_ID = "quote_id";
        public static final String BANK_CODE = "bank_code";
    }

    public static class GET_ECOMMERCE_TRACKING_ANDROID_IOS {
        /**
         * Both confirmation URLs share code 342 and the three field names below, so the code alone
         * does not tell which of the two a request went to.
         */
        public static final String GET_ECOMMERCE_TRACKING_ANDROID_URL = BASE_URL + "api/order/confirm";
        public static final String NOTIFY_SERVER_PAYZAPP_PAYMENT_SUCCESS = BASE_URL + "api/order/confirm_payzapp";
        public static final int RC_GET_ECOMMERCE_TRACKING = 342;
        public static final String QUOTE_ID = "quote_id";
        public static final String TRANS_ID = "trans_id";
        public static final String DATA_PICKUP_CODE = "data_pickup_code";
    }

    // ---------------------------------------------------------------- orders, returns, service

    public static class MY_ORDER_PRODUCT_LISTING {
        public static final String MY_ORDER_PRODUCT_URL = BASE_URL + "api/orders";
        /**
         * Order codes are 343 (list), 344 (detail) and 345 (lookup without login); CancelYourOrder
         * and TrackYourOrder carry no code and take only order_id.
         */
        public static final int RC_ORDER_PRODUCT = 343;
        public static final String USER_ID = "user_id";
    }

    public static class MYORDER_DETAIL {
        public static final String MYORDER_DETAIL_URL = BASE_URL + "api/orders/detail";
        public static final int RC_ORDER_DETAIL = 344;
        public static final String USER_ID = "user_id";
        public static final String ORDER_ID = "order_id";
    }

    public static class CancelYourOrder {
        public static final String CANCEL_YOUR_ORDER = BASE_URL + "api/orders/cancel";
        public static final String ORDER_ID = "order_id";
    }

    public static class TrackYourOrder {
        public static final String TRACK_YOUR_ORDER = BASE_URL + "api/orders/track";
        public static final String ORDER_ID = "order_id";
    }

    public static class TrackYourOrderWithoutLogin {
        /**
         * This lookup sends email and mobile alongside order_id, where TrackYourOrder above sends
         * order_id alone.
         */
        public static final String TRACK_YOUR_ORDER_URL = BASE_URL + "api/orders/guest_lookup";
        public static final int RC_TRACK_YOUR_ORDER = 345;
        public static final String ORDER_ID = "order_id";
        public static final String EMAIL = "email";
        public static final String MOBILE = "mobile";
    }

    public static class SalesReturnReasonWebservice {
        /**
         * Return reasons (346) take no field. The submission (347) sends product, IMEI, reason and
         * return action, together with the bank fields benef_name, bank_name, ifsc and account_no,
         * plus auth_by_customer and user_id.
         */
        public static final String SALES_RETURN_URL = BASE_URL + "api/returns/reasons";
        public static final int RC_SALES_RETURN = 346;
    }

    public static class SalesReturnSubmitWebservice {
        public static final String SALES_RETURN_SAVE_URL = BASE_URL + "api/returns/submit";
        public static final int RC_SALES_RETURN_SAVE = 347;
        public static final String ORDER_NO = "order_no";
        public static final String IMEI = "imei";
        public static final String REASON = "reason";
        public static final String RETURN_ACTION = "return_action";
        public static final String BENEF_NAME = "benef_name";
        public static final String BANK_NAME = "bank_name";
        public static final String IFSC = "ifsc";
        public static final String ACCOUNT_NO = "account_no";
        public static final String AUTH_BY_CUSTOMER = "auth_by_customer";
        public static final String PRODUCT_NAME = "product_name";
        public static final String USER_ID = "user_id";
    }

    public static class RAISE_REQUEST {
        public static final String RAISE_REQUEST_URL = BASE_URL + "api/raise_request";
        public static final int RC_RAISE_REQUEST = 348;
        public static final String RAISE_REQUEST_PARAM_NAME = "name";
        public static final String RAISE_REQUEST_PARAM_MOBILE = "mobile";
        public static final String RAISE_REQUEST_PARAM_ORDER_NUMBER = "order_number";
        /**
         * The constant is named SHIPPING, but the field it names is "invoice_number".
         */
        public static final String RAISE_REQUEST_PARAM_SHIPPING = "invoice_number";
        public static final String RAISE_REQUEST_PARAM_PURCHASE_DATE = "purchase_date";
        public static final String RAISE_REQUEST_PARAM_EMAIL = "email";
        public static final String RAISE_REQUEST_PARAM_DESCRIPTION = "description";
        public static final String RAISE_REQUEST_PARAM_ADDRESS = "address";
        public static final String RAISE_REQUEST_PARAM_PURCHASE_FROM = "purchase_from";
        public static final String RAISE_REQUEST_PARAM_PINCODE = "pincode";
        public static final String RAISE_REQUEST_PARAM_SERIAL = "serial";
        public static final String RAISE_REQUEST_PARAM_MODEL = "model";
    }

    public static class FeedBackForm {
        /**
         * Feedback sends order_id, cid, a scale value and free text; no request code and no range
         * for scale are defined here.
         */
        public static final String FEEDBACK_URL = BASE_URL + "api/feedback";
        public static final String ORDER_ID = "order_id";
        public static final String SCALE = "scale";
        public static final String CID = "cid";
        public static final String FEEDBACK = "feedback";
    }

    public static class VALIDATE_IMEI {
        /**
         * The IMEI check (349) sends imei with order_no; SUBMIT_ORDER_ARRAY (350) sends user_id
         * and all orders in one field named "orders".
         */
        public static final String VALIDATE_IMEI_URL = BASE_URL + "api/vow/validate_imei";
        public static final int RC_VALIDATE_IMEI = 349;
        public static final String IMEI = "imei";
        public static final String ORDER_NO = "order_no";
    }

    public static class SUBMIT_ORDER_ARRAY {
        public static final String SUBMIT_ORDER_ARRAY_URL = BASE_URL + "api/vow/submit";
        public static final int RC_SUBMIT_ORDER_ARRAY = 350;
        public static final String USER_ID = "user_id";
        public static final String ORDERS = "orders";
    }

    // ---------------------------------------------------------------- sell your gadget

    public static class HomePageSYGWebServices {
        /**
         * The sell-your-gadget endpoints sit under api/syg/, except the tracking page at the end,
         * which is under page/. Among these groups only search (351), confirmation (352) and sales
         * history (353, 354) carry request codes. Several field names recur across them:
         * customer_id, code, brand and promo_code.
         */
        public static final String HOME_SYGWEBSERVICE_URL = BASE_URL + "api/syg/home";
    }

    public static class PincodeSYGWebServices {
        public static final String PINCODE_SYGWEBSERVICE_URL = BASE_URL + "api/syg/pincode";
        public static final String PINCODE = "pincode";
    }

    public static class SellYourGadgetCategories {
        public static final String SELL_YOUR_GADGET_CATEGORY = BASE_URL + "api/syg/categories";
        public static final String CUSTOMER_ID = "customer_id";
    }

    public static class SellYourGadgetBrands {
        public static final String SELL_YOUR_GADGET_BRAND_MOBILE = BASE_URL + "api/syg/brands_mobile";
        /**
         * Mobile and laptop brands are two URLs in one group, both taking customer_id.
         */
        public static final String SELL_YOUR_GADGET_BRAND_LAPTOP = BASE_URL + "api/syg/brands_laptop";
        public static final String CUSTOMER_ID = "customer_id";
    }

    public static class SellYourGadgetModels {
        public static final String SELL_YOUR_GADGET_MODEL = BASE_URL + "api/syg/models";
        /**
         * Models are looked up by code and brand. The two detail groups below look up by
         * product_id with the same code field, and only the laptop one adds is_corporate.
         */
        public static final String CODE = "code";
        public static final String BRAND = "brand";
        public static final String CUSTOMER_ID = "customer_id";
    }

    public static class SellYourGadgetMobileDetails {
        public static final String SELL_YOUR_GADGET_MOBILE_DETAILS = BASE_URL + "api/syg/mobile_details";
        public static final String PRODUCT_ID = "product_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String CODE = "code";
    }

    public static class SellYourGadgetLaptopDetails {
        public static final String SELL_YOUR_GADGET_LAPTOP_DETAILS = BASE_URL + "api/syg/laptop_details";
        public static final String PRODUCT_ID = "product_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String CODE = "code";
        public static final String IS_CORPORATE = "is_corporate";
    }

    public static class SellYourGadgetNewProcessor {
        public static final String SELL_YOUR_GADGET_NEW_PROCESSOR = BASE_URL + "api/syg/new_processors";
    }

    public static class SellYourGadgetReplaceLaptop {
        public static final String SELL_YOUR_GADGET_REPLACE_LAPTOP = BASE_URL + "api/syg/replace_laptop";
        public static final String NEW_LAPTOP = "new_laptop";
        public static final String OLD_LAPTOP = "old_laptop";
    }

    public static class SellYourGadgetValidatePromoCodeUsingOrderId {
        /**
         * Two promo checks, both sending the code as promo_code. This one pairs it with
         * internal_order_id, and SellYourGadgetValidatePromoCodeNew pairs it with processor. The
         * two URL constants share one name.
         */
        public static final String SELL_YOUR_GADGET_VALIDATE_PROMOCODE = BASE_URL + "api/syg/promo_by_order";
        public static final String PROMO_CODE = "promo_code";
        public static final String INTERNAL_ORDER_ID = "internal_order_id";
    }

    public static class SellYourGadgetValidatePromoCodeNew {
        public static final String SELL_YOUR_GADGET_VALIDATE_PROMOCODE = BASE_URL + "api/syg/promo";
        public static final String PROMO_CODE = "promo_code";
        public static final String PROCESSOR = "processor";
    }

    public static class SellYourGadgetCheckout {
        public static final String SELL_YOUR_GADGET_CHECKOUT = BASE_URL + "api/syg/checkout";
        /**
         * Non-final, process-wide value starting at "N"; whatever is assigned to it is seen by
         * every reader until the process ends.
         */
        public static String GO_TO_BANK = "N";
        public static final String LENOVO_INTERNAL_ORDER_ID = "LENOVO_INTERNAL_ORDER_ID";
        public static final String LENOVO_PRICE = "LENOVO_PRICE";
        public static final String USER_ID = "user_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String EMAIL_ID = "email_id";
        public static final String NAME = "name";
        public static final String PRICE = "price";
        public static final String CORP_PRICE = "corp_price";
        public static final String PRODUCT_ID = "product_id";
        public static final String INTERNAL_ORDER_ID = "internal_order_id";
        public static final String ADDRESS_ID = "address_id";
        public static final String STREET = "street";
        public static final String STREET1 = "street1";
        public static final String POSTCODE = "postcode";
        public static final String CITY = "city";
        public static final String REGION_ID = "region_id";
        public static final String COUNTRY_ID = "country_id";
        /**
         * The IMEI goes as "imei_no" here, but as "imei" in SalesReturnSubmitWebservice and
         * VALIDATE_IMEI.
         */
        public static final String IMEI = "imei_no";
        public static final String OPTION_TYPE_ID = "option_type_id";
        public static final String BANK_DETAILS = "bank_details";
        public static final String CUSTOMER_NAME = "customer_name";
        public static final String BANK_NAME = "bank_name";
        public static final String BANK_IFSC = "bank_ifsc";
        public static final String BANK_ACCOUNT_NO = "bank_account_no";
        public static final String BRAND_PRODUCT_ID = "brand_product_id";
        public static final String BRAND = "brand";
        public static final String MODEL = "model";
        public static final String MODEL_ID = "model_id";
        public static final String GENERATION = "generation";
        public static final String GENERATION_ID = "generation_id";
        /**
         * PROCESSOR, CONDITION and CHARGER hold capitalised names ("Processor", "Condition",
         * "Charger"), while their *_ID partners are lower case, so each is sent in exactly that
         * case.
         */
        public static final String PROCESSOR = "Processor";
        public static final String PROCESSOR_ID = "processor_id";
        public static final String MEMORY = "memory";
        public static final String MEMORY_ID = "memory_id";
        public static final String STORAGE = "storage";
        public static final String CONDITION = "Condition";
        public static final String CONDITION_ID = "condition_id";
        public static final String CHARGER = "Charger";
        public static final String CHARGER_ID = "charger_id";
        public static final String PROMO_CODE = "promo_code";
    }

    public static class SellBack {
        /**
         * The URL is api/syg/sell_back, although the constant has the same name as the checkout
         * group's. It repeats that group's address and bank fields, but takes order_id in place of
         * the product and device fields.
         */
        public static final String SELL_YOUR_GADGET_CHECKOUT = BASE_URL + "api/syg/sell_back";
        public static final String USER_ID = "user_id";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String ORDER_ID = "order_id";
        public static final String ADDRESS_ID = "address_id";
        public static final String STREET = "street";
        public static final String STREET1 = "street1";
        public static final String POSTCODE = "postcode";
        public static final String CITY = "city";
        public static final String REGION_ID = "region_id";
        public static final String COUNTRY_ID = "country_id";
        public static final String BANK_DETAILS = "bank_details";
        public static final String CUSTOMER_NAME = "customer_name";
        public static final String BANK_NAME = "bank_name";
        public static final String BANK_IFSC = "bank_ifsc";
        public static final String BANK_ACCOUNT_NO = "bank_account_no";
    }

    public static class SellYourGadgetBankDetailsList {
        public static final String SELL_YOUR_GADGET_BANK_DETAILS_LIST = BASE_URL + "api/syg/bank_list";
        public static final String EMAIL = "email";
        public static final String IS_RETAILER = "is_retailer";
        public static final String USER_ID = "user_id";
    }

    public static class SEARCH_PRODUCT_SYG {
        public static final String SEARCH_PRODUCT_URL_SYG = BASE_URL + "api/syg/search";
        public static final int RC_SEARCH_PRODUCT = 351;
        public static final String KEYWORD = "keyword";
        public static final String PAGE_NO = "page_no";
        public static final String PAGE_SIZE = "page_size";
        public static final String USER_ID = "user_id";
    }

    public static class SYGConfirmation {
        public static final String SYG_CONFIRMATION_URL = BASE_URL + "api/syg/confirm";
        public static final int RC_SYG_CONFIRMATION = 352;
        public static final String USER_ID = "user_id";
        public static final String ORDER_ID = "order_id";
    }

    public static class SYGOther {
        public static final String SYG_OTHERS_URL = BASE_URL + "api/syg/other";
        public static final String BRAND = "brand";
        public static final String MODEL = "model";
        public static final String DESCRIPTION = "description";
        public static final String USER_ID = "user_id";
    }

    public static class SALES_HISTORY_LISTING {
        /**
         * Sales history (353) sends user_id and a field literally named "for". Its detail call
         * (354) lists no fields and sits one path segment deeper, at api/syg/sales_history/detail.
         */
        public static final String SALES_HISTORY_URL = BASE_URL + "api/syg/sales_history";
        public static final int RC_SALES_HISTORY = 353;
        public static final String USER_ID = "user_id";
        public static final String FOR = "for";
    }

    public static class SALES_HISTORY_DETAIL {
        public static final String SALES_HISTORY_DETAIL_URL = BASE_URL + "api/syg/sales_history/detail";
        public static final int RC_SALES_HISTORY_DETAIL = 354;
    }

    public static class SALES_HISTORY_TRACKING {
        /**
         * A page/ URL rather than an api/ one, unlike the other sales-history groups, and it
         * defines no code or fields.
         */
        public static final String SALES_HISTORY_TRACKING_URL = BASE_URL + "page/syg_tracking";
    }

    // ---------------------------------------------------------------- GST and notifications

    public static class GSTIN {
        /**
         * GSTIN registration sends store, contact, address and pan fields with no request code;
         * GSTDetailsWebservice (355) sends only the gstin.
         */
        public static final String GSTIN_URL = BASE_URL + "api/gstin/register";
        public static final String STORE_NAME = "store_name";
        public static final String EMAIL = "email";
        public static final String MOBILE = "mobile";
        public static final String DIRECTOR_NAME = "director_name";
        public static final String CONTACT_NAME = "contact_name";
        public static final String ADDR_LINE1 = "address_line_1";
        public static final String ADDR_LINE2 = "address_line_2";
        /**
         * Referred to as ConstantValues.GSTIN.GSTIN, since the field shares its group's name;
         * GSTDetailsWebservice defines its own GSTIN with the same value.
         */
        public static final String GSTIN = "gstin";
        public static final String POST_CODE = "postcode";
        public static final String CITY = "city";
        public static final String STATE = "state";
        public static final String COUNTRY = "country";
        public static final String PAN = "pan";
        public static final String USER_ID = "user_id";
    }

    public static class GSTDetailsWebservice {
        public static final String GST_DETAILS_URL = BASE_URL + "api/gstin/details";
        public static final int RC_GSTIN = 355;
        public static final String GSTIN = "gstin";
    }

    public static class GET_NOTIFICATION_LIST {
        public static final String GET_NOTIFICATION_URL = BASE_URL + "api/notifications";
        /**
         * 356 is the highest code defined; a new group's code must avoid every value from 301 to
         * 356.
         */
        public static final int RC_GET_NOTIFICATION = 356;
    }
}
