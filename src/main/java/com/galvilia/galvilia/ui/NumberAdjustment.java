package com.galvilia.galvilia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Quantity/number view; the app uses only its helper that shows prices and quantities without
 * their decimal part.
 */
public class NumberAdjustment extends LinearLayout {

    public NumberAdjustment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "12999.0000" -> "12999", "1.2345E7" -> "12345000"; the fraction is cut, not rounded. Text
     * that is not a number keeps what comes before its first '.'; null stays null.
     */
    public static String removeDecimalPart(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            int dot = value.indexOf('.');
            return dot < 0 ? value : value.substring(0, dot);
        }
    }
}
