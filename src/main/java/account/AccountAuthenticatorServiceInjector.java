package account;

import com.alviRel.haystack.sync.AccountAuthenticatorService;

import dagger.android.AndroidInjector;

/**
 * Injector for AccountAuthenticatorService, with a nested Factory type.
 */
public interface AccountAuthenticatorServiceInjector
    extends
    AndroidInjector<AccountAuthenticatorService> {
  public interface Factory
      extends AndroidInjector.Factory<AccountAuthenticatorService> {}
}
