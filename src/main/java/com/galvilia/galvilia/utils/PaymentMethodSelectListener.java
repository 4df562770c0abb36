package com.galvilia.galvilia.utils;

/**
 * Told which net-banking gateway the user picked.
 */
public interface PaymentMethodSelectListener {
    void onBillDeskSelected();

    void onPayZappSelected();
}
