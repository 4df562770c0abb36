package com.galvilia.galvilia.utils;

/**
 * Told when the user taps OK on an alert shown by AlertHelper.
 */
public interface AlertListener {
    void onOKClicked();
}
