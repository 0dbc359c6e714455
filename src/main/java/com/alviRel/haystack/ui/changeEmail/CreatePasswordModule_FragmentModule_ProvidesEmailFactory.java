/*
 * Each get call takes the current CreatePasswordFragment from its provider and passes it through
 * provideInstance to proxyProvidesEmail, which calls the module method.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the email String for the create-password screen, read from the fragment through
 * CreatePasswordModule.FragmentModule.getPassword.
 */
public final class CreatePasswordModule_FragmentModule_ProvidesEmailFactory implements Factory<String> {
  /**
   * The fragment the String is read from; the provider is read on every get, so no earlier value
   * is reused.
   */
  private final Provider<CreatePasswordFragment> fragmentProvider;

  public CreatePasswordModule_FragmentModule_ProvidesEmailFactory(Provider<CreatePasswordFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(fragmentProvider);
  }

  public static String provideInstance(Provider<CreatePasswordFragment> fragmentProvider) {
    return proxyProvidesEmail(fragmentProvider.get());
  }

  public static CreatePasswordModule_FragmentModule_ProvidesEmailFactory create(Provider<CreatePasswordFragment> fragmentProvider) {
    return new CreatePasswordModule_FragmentModule_ProvidesEmailFactory(fragmentProvider);
  }

  public static String proxyProvidesEmail(CreatePasswordFragment fragment) {
    // If the module call returns null, this throws a NullPointerException with the message instead
    // of injecting a null String.
    return Preconditions.checkNotNull(CreatePasswordModule.FragmentModule.Companion.getPassword(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
