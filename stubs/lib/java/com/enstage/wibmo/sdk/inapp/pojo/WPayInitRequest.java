// Stand-in for the Wibmo/PayZapp SDK's payment request.
package com.enstage.wibmo.sdk.inapp.pojo;

public class WPayInitRequest {
    private TransactionInfo transactionInfo;
    private MerchantInfo merchantInfo;
    private CustomerInfo customerInfo;
    private String msgHash;

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setMsgHash(String msgHash) {
        this.msgHash = msgHash;
    }
}
