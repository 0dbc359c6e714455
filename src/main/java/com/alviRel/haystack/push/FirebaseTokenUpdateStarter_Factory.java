/*
 * Dagger factory that builds a FirebaseTokenUpdateStarter from a WorkManager provider. create
 * wraps the provider, and newInstance calls the constructor directly.
 */
package com.alviRel.haystack.push;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTokenUpdateStarter_Factory implements Factory<FirebaseTokenUpdateStarter> {
  private final Provider<WorkManager> workManagerProvider;

  public FirebaseTokenUpdateStarter_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public FirebaseTokenUpdateStarter get() {
    // The provider is queried again on every get call, so the WorkManager's scoping decides
    // whether successive starters share one instance.
    return newInstance(workManagerProvider.get());
  }

  public static FirebaseTokenUpdateStarter_Factory create(
      Provider<WorkManager> workManagerProvider) {
    return new FirebaseTokenUpdateStarter_Factory(workManagerProvider);
  }

  public static FirebaseTokenUpdateStarter newInstance(WorkManager workManager) {
    return new FirebaseTokenUpdateStarter(workManager);
  }
}
