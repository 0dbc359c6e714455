/*
 * Singleton RxJava Func1 that hands each Boolean to a static CompanySettingsFragment method, then
 * returns the same value unchanged.
 */
package com.alviRel.haystack.ui;

import rx.functions.Func1;

public final class BooleanSettingFunc implements Func1 {
    public static final BooleanSettingFunc INSTANCE = new BooleanSettingFunc();

    private BooleanSettingFunc() {
    }

    @Override
    public final Object call(Object value) {
        // A non-Boolean input throws ClassCastException here.
        Boolean it = (Boolean) value;
        CompanySettingsFragment.access$setDescriptionForDisableNotificationPreference(it);
        return it;
    }
}
