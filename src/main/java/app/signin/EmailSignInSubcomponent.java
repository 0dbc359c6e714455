package app.signin;

/**
 * Component of one EmailSignInFragment, built by the sign-in activity's InjectorBuilder from an
 * EmailSignInModule.
 */
public interface EmailSignInSubcomponent {

    void inject(EmailSignInFragment fragment);
}
