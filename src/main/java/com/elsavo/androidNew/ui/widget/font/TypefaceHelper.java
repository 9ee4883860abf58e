package com.elsavo.androidNew.ui.widget.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class TypefaceHelper {
    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomFont);

        // Index 0 is the first attribute of R.styleable.CustomFont. It is null when the XML omits
        // it, and the view then keeps its default typeface.
        String fontName = attributeArray.getString(R.styleable.CustomFont_customFont);

        applyTypeface(customFontTextView, fontName, context);
        // Recycled only after the font name has been read; the array must not be touched after
        // this.
        attributeArray.recycle();
    }

    /**
     * A null name, or a font that fails to load, leaves the current typeface unchanged.
     */
    public static void applyTypeface(TextView textView, String fontName, Context context) {
        if (fontName != null) {
            Typeface customFont = TypefaceCache
                    .loadTypeface(fontName, context);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }
        }
    }
}
