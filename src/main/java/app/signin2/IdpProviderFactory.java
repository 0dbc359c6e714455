/*
 * Dagger factory for FacebookProvider, which SignInModule.facebookProvider builds with no
 * dependencies; a null result throws NullPointerException.
 */
package app.signin2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdpProviderFactory implements Factory<FacebookProvider> {

  private final SignInModule module;

  public IdpProviderFactory(SignInModule module) {
    this.module = module;
  }

  public static IdpProviderFactory create(SignInModule module) {
    return new IdpProviderFactory(module);
  }

  public static FacebookProvider provideIdpProvider(SignInModule module) {
    return Preconditions.checkNotNullFromProvides(module.facebookProvider());
  }

  @Override
  public FacebookProvider get() {
    return Preconditions.checkNotNullFromProvides(module.facebookProvider());
  }
}
