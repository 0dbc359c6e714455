/*
 * Creates SmartLockSignInInteractor objects for Dagger from six Providers: UserManager,
 * SmartLockService, the email and provider sign-in interactors, and two sign-in Provider
 * implementations from the ui package. create() stores the Providers, and get() resolves all six
 * in constructor order and passes them through the static proxy to the constructor.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.SmartLockService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartLockSignInInteractor_Factory implements Factory<SmartLockSignInInteractor> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SmartLockService> smartLockServiceProvider;

  private final Provider<EmailSignInInteractor> emailSignInInteractorProvider;

  private final Provider<ProviderSignInInteractor> providerSignInInteractorProvider;

  /**
   * Fully qualified because javax.inject.Provider is imported under the same simple name.
   */
  private final Provider<com.alviRel.haystack.ui.signIn.providers.Provider> primaryProviderProvider;

  /**
   * Has the same type as the primary field, so only position tells them apart; swapping the two at
   * any call site compiles and silently exchanges primary and secondary.
   */
  private final Provider<com.alviRel.haystack.ui.signIn.providers.Provider> secondaryProviderProvider;

  public SmartLockSignInInteractor_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<SmartLockService> smartLockServiceProvider,
      Provider<EmailSignInInteractor> emailSignInInteractorProvider,
      Provider<ProviderSignInInteractor> providerSignInInteractorProvider,
      Provider<com.alviRel.haystack.ui.signIn.providers.Provider> primaryProviderProvider,
      Provider<com.alviRel.haystack.ui.signIn.providers.Provider> secondaryProviderProvider) {
    this.userManagerProvider = userManagerProvider;
    this.smartLockServiceProvider = smartLockServiceProvider;
    this.emailSignInInteractorProvider = emailSignInInteractorProvider;
    this.providerSignInInteractorProvider = providerSignInInteractorProvider;
    this.primaryProviderProvider = primaryProviderProvider;
    this.secondaryProviderProvider = secondaryProviderProvider;
  }

  @Override
  public SmartLockSignInInteractor get() {
    // Builds a new interactor per call; the nested sign-in interactors are fresh too whenever
    // their Providers return new instances.
    return newSmartLockSignInInteractor(
        userManagerProvider.get(),
        smartLockServiceProvider.get(),
        emailSignInInteractorProvider.get(),
        providerSignInInteractorProvider.get(),
        primaryProviderProvider.get(),
        secondaryProviderProvider.get());
  }

  /**
   * Parameters are named primaryProvider and secondaryProvider here but are passed straight
   * through in the same order as the constructor's.
   */
  public static SmartLockSignInInteractor_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<SmartLockService> smartLockServiceProvider,
      Provider<EmailSignInInteractor> emailSignInInteractorProvider,
      Provider<ProviderSignInInteractor> providerSignInInteractorProvider,
      Provider<com.alviRel.haystack.ui.signIn.providers.Provider> primaryProvider,
      Provider<com.alviRel.haystack.ui.signIn.providers.Provider> secondaryProvider) {
    return new SmartLockSignInInteractor_Factory(
        userManagerProvider,
        smartLockServiceProvider,
        emailSignInInteractorProvider,
        providerSignInInteractorProvider,
        primaryProvider,
        secondaryProvider);
  }

  /** Proxies {@link SmartLockSignInInteractor#SmartLockSignInInteractor} */
  public static SmartLockSignInInteractor newSmartLockSignInInteractor(
      UserManager userManager,
      SmartLockService smartLockService,
      EmailSignInInteractor emailSignInInteractor,
      ProviderSignInInteractor providerSignInInteractor,
      com.alviRel.haystack.ui.signIn.providers.Provider primary,
      com.alviRel.haystack.ui.signIn.providers.Provider secondary) {
    // The last two arguments map to primary then secondary; keep that order when editing, because
    // the compiler cannot catch a swap.
    return new SmartLockSignInInteractor(
        userManager,
        smartLockService,
        emailSignInInteractor,
        providerSignInInteractor,
        primary,
        secondary);
  }
}
