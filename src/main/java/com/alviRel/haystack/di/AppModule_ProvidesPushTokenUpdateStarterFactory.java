/*
 * Supplies a PushTokenUpdateStarter for injection by passing a FirebaseTokenUpdateStarter to
 * AppModule.bindPushTokenUpdateStarter and returning that method's result. get() pulls the starter
 * from its provider, and the static providePushTokenUpdateStarter performs the module call and a
 * null check, so it can also be used without a factory instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;
import com.alviRel.haystack.push.FirebaseTokenUpdateStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPushTokenUpdateStarterFactory implements Factory<PushTokenUpdateStarter> {
  private final AppModule module;

  private final Provider<FirebaseTokenUpdateStarter> starterProvider;

  public AppModule_ProvidesPushTokenUpdateStarterFactory(AppModule module,
      Provider<FirebaseTokenUpdateStarter> starterProvider) {
    this.module = module;
    this.starterProvider = starterProvider;
  }

  @Override
  public PushTokenUpdateStarter get() {
    // The starter provider is queried on every call, and this class stores no result between
    // calls.
    return providePushTokenUpdateStarter(module, starterProvider.get());
  }

  public static AppModule_ProvidesPushTokenUpdateStarterFactory create(AppModule module,
      Provider<FirebaseTokenUpdateStarter> starterProvider) {
    return new AppModule_ProvidesPushTokenUpdateStarterFactory(module, starterProvider);
  }

  public static PushTokenUpdateStarter providePushTokenUpdateStarter(AppModule instance,
      FirebaseTokenUpdateStarter starter) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives null here.
    return Preconditions.checkNotNullFromProvides(instance.bindPushTokenUpdateStarter(starter));
  }
}
