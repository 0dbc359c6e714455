/*
 * Adapts SignInModule.provideObservableIntentStarter to the Dagger Factory interface: get
 * delegates to the static proxy, which asks the module and checks the result, with no caching in
 * between.
 */
package com.alviRel.haystack.ui.signIn;

import com.alviRel.haystack.ui.ObservableIntentStarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInModule_ProvidersObservableIntentStartFactory implements Factory<ObservableIntentStarter> {
  private final SignInModule module;

  public SignInModule_ProvidersObservableIntentStartFactory(SignInModule module) {
    this.module = module;
  }

  @Override
  public ObservableIntentStarter get() {
    return proxyProvidersObservableIntentStart(module);
  }

  public static SignInModule_ProvidersObservableIntentStartFactory create(SignInModule module) {
    return new SignInModule_ProvidersObservableIntentStartFactory(module);
  }

  /**
   * Proxies {@link SignInModule#provideObservableIntentStarter()}.
   */
  public static ObservableIntentStarter proxyProvidersObservableIntentStart(SignInModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideObservableIntentStarter());
  }
}
