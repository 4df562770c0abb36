package com.galvilia.galvilia.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText of the login screens; it shows the app's font, which FontsOverride sets as the default
 * sans-serif face.
 */
public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
