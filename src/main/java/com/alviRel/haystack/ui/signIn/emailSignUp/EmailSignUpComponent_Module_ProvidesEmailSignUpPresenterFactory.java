/*
 * Lets the Dagger graph obtain EmailSignUpPresenter by delegating to
 * EmailSignUpComponent.Module.providePresenter. Each get call pulls both interactors from their
 * providers and hands them, with the module, to the static providePresenter. That method passes
 * the module's result through Preconditions.checkNotNullFromProvides, so a null presenter never
 * reaches the caller.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp;

import com.alviRel.haystack.interactors.EmailSignUpWithSmartLockPromptInteractor;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory implements Factory<EmailSignUpPresenter> {
  /**
   * Carries the email and presenter bundle; its providePresenter holds all the creation logic this
   * factory uses.
   */
  private final EmailSignUpComponent.Module module;

  private final Provider<EmailSignUpWithSmartLockPromptInteractor> signUpInteractorProvider;

  private final Provider<FetchPasswordRulesInteractor> fetchRulesInteractorProvider;

  public EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory(EmailSignUpComponent.Module module,
      Provider<EmailSignUpWithSmartLockPromptInteractor> signUpInteractorProvider,
      Provider<FetchPasswordRulesInteractor> fetchRulesInteractorProvider) {
    this.module = module;
    this.signUpInteractorProvider = signUpInteractorProvider;
    this.fetchRulesInteractorProvider = fetchRulesInteractorProvider;
  }

  @Override
  public EmailSignUpPresenter get() {
    // The interactors are resolved at each get rather than at construction, so each provider's own
    // scoping decides whether instances are shared between presenters.
    return providePresenter(module, signUpInteractorProvider.get(), fetchRulesInteractorProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory create(
      EmailSignUpComponent.Module module,
      Provider<EmailSignUpWithSmartLockPromptInteractor> signUpInteractorProvider,
      Provider<FetchPasswordRulesInteractor> fetchRulesInteractorProvider) {
    return new EmailSignUpComponent_Module_ProvidesEmailSignUpPresenterFactory(module, signUpInteractorProvider, fetchRulesInteractorProvider);
  }

  public static EmailSignUpPresenter providePresenter(EmailSignUpComponent.Module instance,
      EmailSignUpWithSmartLockPromptInteractor emailSignUpInteractor,
      FetchPasswordRulesInteractor fetchPasswordRulesInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(emailSignUpInteractor, fetchPasswordRulesInteractor));
  }
}
