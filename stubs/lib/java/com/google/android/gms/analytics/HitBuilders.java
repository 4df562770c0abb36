// Stand-in for Google Analytics' HitBuilders: builds the hit parameter maps that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    private HitBuilders() {
    }

    public static class HitBuilder {
        private final Map<String, String> params = new HashMap<>();

        HitBuilder(String hitType) {
            params.put("&t", hitType);
        }

        /**
         * Package-private in this stub, unlike Google Analytics' HitBuilder, whose public
         * set(name, value) lets callers add any parameter.
         */
        void put(String key, String value) {
            params.put(key, value);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    /**
     * Google Analytics' EventBuilder also has a (category, action) constructor and setValue; this
     * stub has only the no-argument constructor and the three setters.
     */
    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("&el", label);
            return this;
        }
    }

    public static class TransactionBuilder extends HitBuilder {
        public TransactionBuilder() {
            super("transaction");
        }

        public TransactionBuilder setTransactionId(String transactionId) {
            put("&ti", transactionId);
            return this;
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            put("&ta", affiliation);
            return this;
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            put("&cu", currencyCode);
            return this;
        }

        public TransactionBuilder setRevenue(double revenue) {
            put("&tr", Double.toString(revenue));
            return this;
        }

        public TransactionBuilder setShipping(double shipping) {
            put("&ts", Double.toString(shipping));
            return this;
        }

        public TransactionBuilder setTax(double tax) {
            put("&tt", Double.toString(tax));
            return this;
        }
    }

    public static class ItemBuilder extends HitBuilder {
        public ItemBuilder() {
            super("item");
        }

        public ItemBuilder setTransactionId(String transactionId) {
            put("&ti", transactionId);
            return this;
        }

        public ItemBuilder setName(String name) {
            put("&in", name);
            return this;
        }

        public ItemBuilder setSku(String sku) {
            put("&ic", sku);
            return this;
        }

        public ItemBuilder setCategory(String category) {
            put("&iv", category);
            return this;
        }

        public ItemBuilder setPrice(double price) {
            put("&ip", Double.toString(price));
            return this;
        }

        public ItemBuilder setQuantity(long quantity) {
            put("&iq", Long.toString(quantity));
            return this;
        }

        public ItemBuilder setCurrencyCode(String currencyCode) {
            put("&cu", currencyCode);
            return this;
        }
    }
}
