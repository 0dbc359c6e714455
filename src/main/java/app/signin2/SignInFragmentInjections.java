/*
 * Writes each injected dependency straight into a SignInFragment field, with one static method per
 * field and no null check, so a null is stored as given.
 */
package app.signin2;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

/**
 * Static setters for SignInFragment's package-private fields. injectComponent uses
 * facebookProvider and microsoftProvider right after inject, so both must be set by then.
 */
public final class SignInFragmentInjections {
    public static void injectFacebookProvider(
            SignInFragment target,
            FacebookProvider facebookProvider) {
        target.facebookProvider = facebookProvider;
    }

    public static void injectFirebaseAuth(
            SignInFragment target,
            FirebaseAuth firebaseAuth) {
        // Works on package-private fields because this class sits in the same package as
        // SignInFragment.
        target.firebaseAuth = firebaseAuth;
    }

    public static void injectGoogleProvider(
            SignInFragment target,
            GoogleProvider googleProvider) {
        target.googleProvider = googleProvider;
    }

    public static void injectMicrosoftProvider(
            SignInFragment target,
            MicrosoftProvider microsoftProvider) {
        // The fragment dereferences this value right after inject, so it must be non-null by then.
        target.microsoftProvider = microsoftProvider;
    }
}
