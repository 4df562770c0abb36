// Stand-in for the Wibmo/PayZapp SDK configuration (the payment service is not rebuilt).
package com.enstage.wibmo.sdk;

public final class WibmoSDKConfig {
    private static String wibmoDomain;

    private WibmoSDKConfig() {
    }

    public static void setWibmoDomain(String domain) {
        wibmoDomain = domain;
    }
}
