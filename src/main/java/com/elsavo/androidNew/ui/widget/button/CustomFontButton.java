/*
 * Button that applies a font named by the XML CustomFont attribute through TypefaceHelper. The
 * context-only constructor has no attributes to read, so it keeps the default typeface.
 */
package com.elsavo.androidNew.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.elsavo.androidNew.ui.widget.font.TypefaceHelper;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyCustomFont(this, context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.applyCustomFont(this, context, attrs);
    }

}
