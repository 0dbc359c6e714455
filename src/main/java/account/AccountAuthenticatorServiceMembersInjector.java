package account;

import com.alviRel.haystack.sync.AccountAuthenticatorService;

public final class AccountAuthenticatorServiceMembersInjector {
  /**
   * Sets the service's field directly, so that field must stay non-private.
   */
  public static void injectAuthenticator(AccountAuthenticatorService instance,
      AccountAuthenticator authenticator) {
    instance.accountAuthenticator = authenticator;
  }
}
