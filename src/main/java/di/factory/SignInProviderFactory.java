package di.factory;

import F9.e_2;
import F9.h_2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;

/**
 * Keeps no state; every get or createProvider call asks the module for a FacebookProvider, and
 * nothing is held here between calls.
 */
public final class SignInProviderFactory implements e_2<FacebookProvider> {
  public static FacebookProvider createProvider() {
    return h_2.e(SignInProvidersModule.INSTANCE.createFacebookProvider());
  }

  @Override
  public FacebookProvider get() {
    return createProvider();
  }

  /**
   * Holder idiom: the shared factory is built on the first getInstance call, and class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final SignInProviderFactory INSTANCE = new SignInProviderFactory();

    static SignInProviderFactory instance() {
      return INSTANCE;
    }
  }

  public static SignInProviderFactory getInstance() {
    return InstanceHolder.instance();
  }
}
