/*
 * Stateless singleton Dagger factory for FacebookProvider. get() delegates to createProvider,
 * which calls SignInProvidersModule.INSTANCE.createFacebookProvider with no inputs and null-checks
 * the result.
 */
package di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;

public final class SignInProviderFactory implements Factory<FacebookProvider> {
  public static FacebookProvider createProvider() {
    return Preconditions.checkNotNullFromProvides(SignInProvidersModule.INSTANCE.createFacebookProvider());
  }

  @Override
  public FacebookProvider get() {
    return createProvider();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE lazily and thread-safely the first time getInstance()
   * touches this nested class.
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
