package account;

import android.accounts.AccountManager;

import com.alviRel.haystack.sync.AccountAuthenticatorService;

import F9.e_2;
import F9.h_2;

/**
 * Supplies the AccountManager that AccountManagerModule builds from the authenticator service
 * given at construction.
 */
public final class AccountManagerFactory  implements e_2<AccountManager> {
  @Override
  public AccountManager get() {
    return provideAccountManager(module);
  }

  private final AccountAuthenticatorService module;

  public AccountManagerFactory(AccountAuthenticatorService module) {
    this.module = module;
  }

  /**
   * The static form lets callers get the manager without a factory instance.
   */
  public static AccountManager provideAccountManager(AccountAuthenticatorService module) {
    return h_2.e(AccountManagerModule.INSTANCE.provideAccountManager(module));
  }
}
