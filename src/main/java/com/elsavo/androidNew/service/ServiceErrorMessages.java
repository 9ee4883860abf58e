/*
 * Picks the text shown for a failed call, trying the service's message, then a known code, then
 * the generic string resource. e must be non-null, since its fields are read directly.
 */
package com.elsavo.androidNew.service;

import android.content.Context;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.remote.ServiceException;

/**
 * Text to show for a failed service call.
 */
public class ServiceErrorMessages {

    /**
     * The service's own message when it sent one, otherwise the text for its code (24: no record
     * found) or the generic error text; never null.
     */
    public static String getErrorMessage(Context context, ServiceException e) {
        if (e.ExceptionMessage != null && !e.ExceptionMessage.isEmpty()) {
            return e.ExceptionMessage;
        }
        // An empty message falls through to here. This text is a fixed literal rather than a
        // resource, so it is the same in every locale.
        if (e.ExceptionCode == 24) {
            return "Kayıt bulunamadı.";
        }
        return context.getString(R.string.err_error_occurred);
    }
}
