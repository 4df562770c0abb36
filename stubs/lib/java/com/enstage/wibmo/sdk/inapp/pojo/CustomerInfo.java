// Stand-in for the Wibmo/PayZapp SDK's customer details of a payment request.
package com.enstage.wibmo.sdk.inapp.pojo;

public class CustomerInfo {
    private String custEmail;
    private String custName;
    private String custDob;
    private String custMobile;

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustDob(String custDob) {
        this.custDob = custDob;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }
}
