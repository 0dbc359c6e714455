/*
 * Looks up the shared SupportUtils instance from any Context by going through its Application,
 * which must implement SupportUtils.ProvidesSupportUtils, and fails with a RuntimeException naming
 * the application class when it does not.
 */
package com.alviRel.haystack.ui;

import android.app.Application;
import android.content.Context;

import com.alviRel.haystack.utils.GeneralUtils;

public abstract class SupportUtils$$CC {
    public static SupportUtils from(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (!(application instanceof SupportUtils.ProvidesSupportUtils)) {
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(), SupportUtils.ProvidesSupportUtils.class.getCanonicalName()));
        }
        // The provider's result is passed to GeneralUtils.checkNotNull with a message naming the
        // application class, so a null return is reported as such rather than surfacing later.
        SupportUtils supportUtils = ((SupportUtils.ProvidesSupportUtils) context.getApplicationContext()).getSupportUtils();
        GeneralUtils.checkNotNull(supportUtils, String.format("%s.getSupportUtils returned null", application.getClass()));
        return supportUtils;
    }
}
