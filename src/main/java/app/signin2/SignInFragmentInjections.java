package app.signin2;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

/**
 * Static setters for SignInFragment's package-private fields. injectComponent uses authHandler and
 * providerHandler right after inject, so both must be set by then.
 */
public final class SignInFragmentInjections {
    public static void injectAuthHandler(
            SignInFragment target,
            FacebookProvider authHandler) {
        target.authHandler = authHandler;
    }

    public static void injectFirebaseAuth(
            SignInFragment target,
            FirebaseAuth firebaseAuth) {
        target.firebaseAuth = firebaseAuth;
    }

    public static void injectIdpProvider(
            SignInFragment target,
            GoogleProvider idpProvider) {
        target.idpProvider = idpProvider;
    }

    public static void injectProviderHandler(
            SignInFragment target,
            MicrosoftProvider providerHandler) {
        target.providerHandler = providerHandler;
    }
}
