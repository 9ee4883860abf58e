/*
 * Loads font files from the app's assets by path and keeps them in a static Hashtable, so a font
 * that loads successfully is created only once per process.
 */
package com.elsavo.androidNew.ui.widget.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(String file, Context context) {
        Typeface result = typefaceCache.get(file);

        if (result == null) {
            try {
                result = Typeface
                        .createFromAsset(context.getAssets(), file);
            } catch (Exception exc) {
                // On failure this returns null and caches nothing, so a later call with the same
                // path tries to load it again.
                return result;
            }

            typefaceCache.put(file, result);
        }

        return result;
    }
}
