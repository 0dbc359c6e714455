package account;

import com.alviRel.haystack.sync.AccountAuthenticatorService;

import D9.b_2;

/**
 * Injector for AccountAuthenticatorService, with a nested Builder type.
 */
public interface AccountAuthenticatorServiceInjector
    extends
    b_2<AccountAuthenticatorService> {
  public interface Builder
      extends b_2.a_2<AccountAuthenticatorService> {}
}
