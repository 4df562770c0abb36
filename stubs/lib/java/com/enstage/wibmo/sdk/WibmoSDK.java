// Stand-in for the Wibmo/PayZapp in-app SDK (not served by any registry; the payment service is not rebuilt): every payment ends at once as cancelled.
package com.enstage.wibmo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.enstage.wibmo.sdk.inapp.pojo.GenericResponse;
import com.enstage.wibmo.sdk.inapp.pojo.WPayInitRequest;

import java.lang.reflect.Method;

public final class WibmoSDK {
    private static final int REQUEST_CODE_IAP_PAY = 24672;
    private static final String CANCELLED_CODE = "204";
    private static final String CANCELLED_DESC = "Payment cancelled: the PayZapp service is not available";
    private static String intentActionPackage;

    private WibmoSDK() {
    }

    public static void setWibmoIntentActionPackage(String actionPackage) {
        intentActionPackage = actionPackage;
    }

    public static void init(Context context) {
    }

    /** Never pays: answers the activity's onActivityResult with RESULT_CANCELED and the cancel code. */
    public static void startForInApp(final Activity activity, WPayInitRequest request) {
        final Intent data = new Intent();
        data.putExtra("ResCode", CANCELLED_CODE);
        data.putExtra("ResDesc", CANCELLED_DESC);
        // No payment screen is started. On a later main-thread turn, onActivityResult is called
        // directly through reflection, and invoke dispatches to the activity's own override.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_IAP_PAY, Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static GenericResponse processInAppResponseWPay(Intent data) {
        return new GenericResponse(data.getStringExtra("ResCode"), data.getStringExtra("ResDesc"));
    }
}
