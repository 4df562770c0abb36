package com.galvilia.galvilia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/** The app as a device installs it: Robolectric's package has no signing certificate, a device's always has one. */
public class TestEBazarApplication extends EBazarApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        super.onCreate();
    }
}
