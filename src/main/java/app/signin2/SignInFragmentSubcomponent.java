package app.signin2;

/**
 * Component of one SignInFragment, built by the sign-in activity's InjectorBuilder from a
 * SignInModule.
 */
public interface SignInFragmentSubcomponent {

    void inject(SignInFragment fragment);
}
