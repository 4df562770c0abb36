// Stand-in for the Wibmo/PayZapp SDK's transaction details of a payment request.
package com.enstage.wibmo.sdk.inapp.pojo;

public class TransactionInfo {
    private String txnAmount;
    private String txnCurrency;
    private String[] supportedPaymentType;
    private String txnDesc;
    private String merAppData;
    private String merTxnId;

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnCurrency(String txnCurrency) {
        this.txnCurrency = txnCurrency;
    }

    public void setSupportedPaymentType(String[] supportedPaymentType) {
        this.supportedPaymentType = supportedPaymentType;
    }

    public void setTxnDesc(String txnDesc) {
        this.txnDesc = txnDesc;
    }

    public void setMerAppData(String merAppData) {
        this.merAppData = merAppData;
    }

    public void setMerTxnId(String merTxnId) {
        this.merTxnId = merTxnId;
    }
}
