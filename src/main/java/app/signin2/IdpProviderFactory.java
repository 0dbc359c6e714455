package app.signin2;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;

/**
 * Supplies the module's FacebookProvider. get and provideIdpProvider call the same module method.
 */
public final class IdpProviderFactory implements F9.e_2<FacebookProvider> {

  private final SignInModule module;

  public IdpProviderFactory(SignInModule module) {
    this.module = module;
  }

  public static IdpProviderFactory create(SignInModule module) {
    return new IdpProviderFactory(module);
  }

  public static FacebookProvider provideIdpProvider(SignInModule module) {
    return F9.h_2.e(module.facebookProvider());
  }

  @Override
  public FacebookProvider get() {
    return F9.h_2.e(module.facebookProvider());
  }
}
