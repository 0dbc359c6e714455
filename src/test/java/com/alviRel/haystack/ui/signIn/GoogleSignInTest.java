package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import welcome.WelcomeFragment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// A new user picks Google on the sign-in method dialog, the Google sign-in screen answers with the
// account, and the user ends signed in on the welcome screen and then the cards list.
public class GoogleSignInTest extends StandInServerTest {

    @Test
    public void newGoogleUserEndsSignedInOnTheCardsList() throws Exception {
        provideAnonymousToken();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = chooseSignInMethod(splash,
                R.plurals.sign_in_default, R.plurals.sign_in_default_short);

        // The provider screen starts Google's sign-in; its answer comes back as Google's sign-in
        // screen returns it.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        // Google's sign-in screen is started for a result (its request code 1001).
        Intent[] google = new Intent[1];
        waitFor(() -> {
            for (Intent started; google[0] == null && (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(started.getAction())) google[0] = started;
            }
            return google[0] != null;
        });
        String payload = "{\"sub\":\"g-1001\",\"email\":\"gina@example.com\",\"name\":\"Gina\"}";
        String idToken = "eyJhbGciOiJub25lIn0." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".x";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1001", idToken, "gina@example.com", "Gina",
                null, null, null, Long.MAX_VALUE / 1000, "g-1001", Collections.emptySet());
        shadowOf(signIn).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));

        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("gina@example.com", component().getUserManager().getCurrentUser().getUserName());
        welcomeEndsOnTheCardsList(splash, forResult, signIn);
    }
}
