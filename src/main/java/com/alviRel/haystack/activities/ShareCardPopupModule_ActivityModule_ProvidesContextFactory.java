package com.alviRel.haystack.activities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The activity itself serves as the Context. A null activity fails the check with a
 * NullPointerException.
 */
public final class ShareCardPopupModule_ActivityModule_ProvidesContextFactory implements Factory<Context> {
  public static Context provideContext(ShareCardPopupActivity activity) {
    ShareCardPopupModule.ActivityModule.provideContext(activity);
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
