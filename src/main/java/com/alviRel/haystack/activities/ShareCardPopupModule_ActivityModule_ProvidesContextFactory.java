/*
 * Supplies the ShareCardPopupActivity itself as the Context. Each get call takes the activity from
 * the injected provider and returns it.
 */
package com.alviRel.haystack.activities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareCardPopupModule_ActivityModule_ProvidesContextFactory implements Factory<Context> {
  private final Provider<ShareCardPopupActivity> activityProvider;

  public ShareCardPopupModule_ActivityModule_ProvidesContextFactory(Provider<ShareCardPopupActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return provideContext(activityProvider.get());
  }

  public static Context provideContext(ShareCardPopupActivity activity) {
    ShareCardPopupModule.ActivityModule.Companion.asContext(activity);
    // A null activity fails here with this message instead of being returned as the Context.
    Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
