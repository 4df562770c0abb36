// Stand-in for the Wibmo/PayZapp SDK's merchant details of a payment request.
package com.enstage.wibmo.sdk.inapp.pojo;

public class MerchantInfo {
    private String merAppId;
    private String merName;
    private String merCountryCode;
    private String merId;

    public void setMerAppId(String merAppId) {
        this.merAppId = merAppId;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerCountryCode(String merCountryCode) {
        this.merCountryCode = merCountryCode;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }
}
