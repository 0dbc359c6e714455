/*
 * Supplies an AccountManager to Dagger by passing the service given at construction to
 * AccountManagerModule's provider method. If the module returns null, checkNotNullFromProvides
 * throws instead of handing null to the graph.
 */
package account;

import android.accounts.AccountManager;

import com.alviRel.haystack.sync.AccountAuthenticatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountManagerFactory  implements Factory<AccountManager> {
  @Override
  public AccountManager get() {
    return provideAccountManager(module);
  }

  private final AccountAuthenticatorService module;

  public AccountManagerFactory(AccountAuthenticatorService module) {
    this.module = module;
  }

  public static AccountManager provideAccountManager(AccountAuthenticatorService module) {
    return Preconditions.checkNotNullFromProvides(AccountManagerModule.Companion.provideAccountManager(module));
  }
}
