/*
 * Static helpers that write sign-in dependencies straight into the fields of a SignInFragment.
 * Each method sets exactly one field, so the order of the calls does not matter.
 */
package di.factory;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;

import app.haystack.edit.ListingsRepository;

import app.state.AccountStatus;

public final class ProviderInjector {
  public static void injectSignInProvider(
      SignInFragment instance, FacebookProvider signInProvider) {
    instance.facebookProvider = signInProvider;
  }

  public static void injectAuthProvider(SignInFragment instance, GoogleProvider authProvider) {
    instance.googleProvider = authProvider;
  }

  public static void injectStore(SignInFragment instance, ListingsRepository store) {
    instance.listingsRepository = store;
  }

  public static void injectSession(SignInFragment instance, AccountStatus session) {
    // The AccountStatus argument is stored in the fragment field named userMessages.
    instance.userMessages = session;
  }
}
