package com.alviRel.haystack.activities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context that the module's companion providesContext derives from the
 * ShareCardPopupActivity.
 */
public final class ShareCardPopupModule_ActivityModule_Companion_ProvidesContextFactory implements Factory<Context> {
  public static Context providesContext(ShareCardPopupActivity activity) {
    return Preconditions.checkNotNullFromProvides(ShareCardPopupModule.ActivityModule.Companion.providesContext(activity));
  }
}
