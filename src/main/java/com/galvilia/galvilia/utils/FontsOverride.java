package com.galvilia.galvilia.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces a system typeface with a font file from assets. The name is either a static field of
 * Typeface ("DEFAULT", "MONOSPACE", ...) or a system font family ("sans-serif", ...).
 */
public class FontsOverride {

    public static void setDefaultFont(Context context, String typefaceName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            try {
                Field field = Typeface.class.getDeclaredField(typefaceName);
                field.setAccessible(true);
                field.set(null, typeface);
            } catch (NoSuchFieldException e) {
                Field field = Typeface.class.getDeclaredField("sSystemFontMap");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<String, Typeface> fontMap = (Map<String, Typeface>) field.get(null);
                fontMap.put(typefaceName, typeface);
            }
        } catch (Exception e) {
            Log.e("FontsOverride", "Can't replace typeface " + typefaceName, e);
        }
    }
}
