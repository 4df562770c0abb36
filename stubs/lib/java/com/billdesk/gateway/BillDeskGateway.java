// Stand-in for the BillDesk card / net-banking payment gateway (the payment service is not rebuilt): every payment ends at once as failed; none ever completes.
package com.billdesk.gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvilia.galvilia.activity.OrderSuccessfullyPlacedActivity;

public final class BillDeskGateway {
    private static final String FAILED_STATUS = "0399";
    private static final String FAILED_DESC = "Payment failed: the BillDesk service is not available";

    private BillDeskGateway() {
    }

    /**
     * Never pays: starts OrderSuccessfullyPlacedActivity with a failed gateway reply for the order in
     * "STATUS_BUNDLE" ("status": pipe-separated, order id in field 1, amount in 4, auth status in 14,
     * error description in 24).
     */
    public static void pay(Activity activity, String orderId, String amount) {
        String[] reply = {"NA", orderId, "NA", "NA", amount, "NA", "NA", "NA", "INR", "NA", "NA", "NA", "NA", "NA",
                FAILED_STATUS, "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "ERR", FAILED_DESC, "NA"};
        Bundle args = new Bundle();
        args.putString("status", TextUtils.join("|", reply));
        activity.startActivity(new Intent(activity, OrderSuccessfullyPlacedActivity.class).putExtra("STATUS_BUNDLE", args));
    }
}
