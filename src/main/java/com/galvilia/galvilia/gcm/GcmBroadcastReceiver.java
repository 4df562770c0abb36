/*
 * BroadcastReceiver subclass that stores a BaseActivity reference passed in through
 * setMainActivityHandler.
 */
package com.galvilia.galvilia.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.utils.PreferenceHelper;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stays null until setMainActivityHandler runs.
     */
    BaseActivity baseActivity;
    int notification_count=0;
    PreferenceHelper preferenceHelper;

    public void setMainActivityHandler(BaseActivity posterActivity) {

        baseActivity=posterActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    }


}
