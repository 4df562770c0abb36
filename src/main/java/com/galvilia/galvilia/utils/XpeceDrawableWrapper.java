package com.galvilia.galvilia.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.WrappedDrawable;

/**
 * Unwraps a drawable that DrawableCompat wrapped for tinting, so the original (e.g. a rating
 * bar's LayerDrawable) can be reached.
 */
public class XpeceDrawableWrapper {

    @SuppressWarnings("RestrictedApi")
    public static Drawable getDrawable(Drawable drawable) {
        if (drawable instanceof WrappedDrawable) {
            return ((WrappedDrawable) drawable).getWrappedDrawable();
        }
        return drawable;
    }
}
