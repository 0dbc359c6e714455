/*
 * Creates EmailSignUpWithSmartLockPromptInteractor objects for Dagger by pairing an
 * EmailSignUpInteractor Provider with a SmartLockService Provider; get() resolves both and calls
 * the static proxy, which runs the constructor.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.services.SmartLockService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignUpWithSmartLockPromptInteractor_Factory implements Factory<EmailSignUpWithSmartLockPromptInteractor> {
  private final Provider<EmailSignUpInteractor> signUpInteractorProvider;

  private final Provider<SmartLockService> smartLockServiceProvider;

  public EmailSignUpWithSmartLockPromptInteractor_Factory(
      Provider<EmailSignUpInteractor> signUpInteractorProvider,
      Provider<SmartLockService> smartLockServiceProvider) {
    this.signUpInteractorProvider = signUpInteractorProvider;
    this.smartLockServiceProvider = smartLockServiceProvider;
  }

  @Override
  public EmailSignUpWithSmartLockPromptInteractor get() {
    // Resolves both Providers at call time, so each result wraps whatever sign-up interactor and
    // Smart Lock service they return then.
    return newEmailSignUpWithSmartLockPromptInteractor(signUpInteractorProvider.get(), smartLockServiceProvider.get());
  }

  /**
   * Static wrapper around the constructor taking the same two Providers.
   */
  public static EmailSignUpWithSmartLockPromptInteractor_Factory create(
      Provider<EmailSignUpInteractor> signUpInteractorProvider,
      Provider<SmartLockService> smartLockServiceProvider) {
    return new EmailSignUpWithSmartLockPromptInteractor_Factory(signUpInteractorProvider, smartLockServiceProvider);
  }

  /** Proxies {@link EmailSignUpWithSmartLockPromptInteractor#EmailSignUpWithSmartLockPromptInteractor} */
  public static EmailSignUpWithSmartLockPromptInteractor newEmailSignUpWithSmartLockPromptInteractor(EmailSignUpInteractor signUpInteractor,
      SmartLockService smartLockService) {
    // Builds the interactor from already-resolved objects without going through Providers.
    return new EmailSignUpWithSmartLockPromptInteractor(signUpInteractor, smartLockService);
  }
}
