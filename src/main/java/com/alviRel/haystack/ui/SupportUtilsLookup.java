/*
 * Resolves the SupportUtils held by the application object of any context. It fails fast with a
 * RuntimeException when the application lacks the provider interface or supplies null.
 */
package com.alviRel.haystack.ui;

import android.app.Application;
import android.content.Context;

import com.alviRel.haystack.utils.GeneralUtils;

public final class SupportUtilsLookup {
    public static SupportUtils get(Context context) {
        Application application = (Application) context.getApplicationContext();
        // The check uses the application context, so activity and service contexts resolve to the
        // same provider.
        if (!(application instanceof SupportUtils.ProvidesSupportUtils)) {
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), SupportUtils.ProvidesSupportUtils.class.getCanonicalName()));
        }
        SupportUtils supportUtils =
            ((SupportUtils.ProvidesSupportUtils) context.getApplicationContext()).getSupportUtils();
        // A null result is rejected here, so callers never receive null.
        GeneralUtils.checkNotNull(supportUtils, String.format("%s.getSupportUtils returned null", application.getClass()));
        return supportUtils;
    }
}
