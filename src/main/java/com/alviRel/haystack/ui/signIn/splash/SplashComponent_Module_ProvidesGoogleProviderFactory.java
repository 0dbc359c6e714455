/*
 * Builds GoogleProvider instances. On each get it pulls an Application and an
 * ObservableIntentStarter from their own providers and hands both to the module method. The static
 * create is the usual entry point, while proxyProvideGoogleProvider lets a caller that already
 * holds both dependencies skip the providers.
 */
package com.alviRel.haystack.ui.signIn.splash;

import android.app.Application;

import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashComponent_Module_ProvidesGoogleProviderFactory implements Factory<GoogleProvider> {
  private final SplashComponent.Module module;

  private final Provider<Application> applicationContextProvider;

  private final Provider<ObservableIntentStarter> intentStarterProvider;

  public SplashComponent_Module_ProvidesGoogleProviderFactory(SplashComponent.Module module,
      Provider<Application> applicationContextProvider,
      Provider<ObservableIntentStarter> intentStarterProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.intentStarterProvider = intentStarterProvider;
  }

  public static SplashComponent_Module_ProvidesGoogleProviderFactory create(
      SplashComponent.Module module, Provider<Application> applicationContextProvider,
      Provider<ObservableIntentStarter> intentStarterProvider) {
    return new SplashComponent_Module_ProvidesGoogleProviderFactory(module, applicationContextProvider, intentStarterProvider);
  }

  public static GoogleProvider proxyProvideGoogleProvider(SplashComponent.Module instance,
      Application applicationContext, ObservableIntentStarter intentStarter) {
    // A null result from the module fails here with a NullPointerException rather than reaching
    // the fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleProvider(applicationContext, intentStarter));
  }

  @Override
  public GoogleProvider get() {
    // Both dependencies are fetched again on every call, so whether they are shared depends on how
    // their providers are scoped, not on this class.
    return proxyProvideGoogleProvider(module, applicationContextProvider.get(), intentStarterProvider.get());
  }
}
