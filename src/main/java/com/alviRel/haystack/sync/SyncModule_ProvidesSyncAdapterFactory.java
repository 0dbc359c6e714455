/*
 * Supplies an AbstractThreadedSyncAdapter to Dagger by taking an Application, UserSettings and
 * UserMessagesAccordingUsage from their providers and passing them to the module's
 * provideSyncAdapter. Each get() call asks every provider again and calls the module again, so
 * this class caches no adapter. A null result from the module is rejected rather than handed on.
 */
package com.alviRel.haystack.sync;

import android.app.Application;
import android.content.AbstractThreadedSyncAdapter;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.model.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncModule_ProvidesSyncAdapterFactory implements Factory<AbstractThreadedSyncAdapter> {
  private final SyncModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<UserMessagesAccordingUsage> userMessagesProvider;

  public SyncModule_ProvidesSyncAdapterFactory(
      SyncModule module,
      Provider<Application> applicationProvider,
      Provider<UserSettings> settingsProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.userMessagesProvider = userMessagesProvider;
  }

  public static SyncModule_ProvidesSyncAdapterFactory create(
      SyncModule module,
      Provider<Application> applicationProvider,
      Provider<UserSettings> settingsProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    return new SyncModule_ProvidesSyncAdapterFactory(module, applicationProvider, settingsProvider, userMessagesProvider);
  }

  /**
   * Static path for callers that already hold the dependencies. It only delegates to the module,
   * and checkNotNullFromProvides throws if the module returns null.
   */
  public static AbstractThreadedSyncAdapter provideSyncAdapter(SyncModule instance,
      Application application, UserSettings settings,
      UserMessagesAccordingUsage userMessages) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncAdapter(application, settings, userMessages));
  }

  @Override
  public AbstractThreadedSyncAdapter get() {
    // The three providers are resolved left to right, in argument order, on every call.
    return provideSyncAdapter(module, applicationProvider.get(), settingsProvider.get(), userMessagesProvider.get());
  }
}
