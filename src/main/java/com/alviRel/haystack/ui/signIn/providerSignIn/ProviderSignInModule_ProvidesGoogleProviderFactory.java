/*
 * Wraps ProviderSignInModule.provideGoogleProvider as a Dagger Factory. get resolves the
 * Application and ObservableIntentStarter providers and passes them, with the module, to the
 * static provideGoogleProvider. That method throws if the module returns null.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import android.app.Application;

import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderSignInModule_ProvidesGoogleProviderFactory implements Factory<GoogleProvider> {
  private final ProviderSignInModule module;

  /**
   * Resolved at each get, not when the factory is constructed.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ObservableIntentStarter> intentStarterProvider;

  public ProviderSignInModule_ProvidesGoogleProviderFactory(ProviderSignInModule module,
      Provider<Application> applicationProvider,
      Provider<ObservableIntentStarter> intentStarterProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.intentStarterProvider = intentStarterProvider;
  }

  @Override
  public GoogleProvider get() {
    return provideGoogleProvider(module, applicationProvider.get(), intentStarterProvider.get());
  }

  public static ProviderSignInModule_ProvidesGoogleProviderFactory create(ProviderSignInModule module,
      Provider<Application> applicationProvider,
      Provider<ObservableIntentStarter> intentStarterProvider) {
    return new ProviderSignInModule_ProvidesGoogleProviderFactory(module, applicationProvider, intentStarterProvider);
  }

  public static GoogleProvider provideGoogleProvider(ProviderSignInModule instance,
      Application application, ObservableIntentStarter intentStarter) {
    // A null result throws NullPointerException, though the module shown constructs a new
    // GoogleProvider on every call.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleProvider(application, intentStarter));
  }
}
