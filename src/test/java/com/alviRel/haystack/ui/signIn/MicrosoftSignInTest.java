package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.chooseSignInMethod;
import static com.alviRel.haystack.TestSupport.component;
import static com.alviRel.haystack.TestSupport.current;
import static com.alviRel.haystack.TestSupport.provideAnonymousToken;
import static com.alviRel.haystack.TestSupport.waitFor;
import static com.alviRel.haystack.TestSupport.welcomeEndsOnTheCardsList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.google.firebase.auth.StandInBrowser;

import app.account.UserSessionManager;
import welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

// A new user picks Microsoft on the sign-in method dialog; the Microsoft web sign-in offers the
// account she is signed in to in the browser, and she ends signed in with it on the welcome screen
// and then the cards list.
public class MicrosoftSignInTest extends StandInServerTest {

    @After
    public void signOutOfTheBrowser() {
        StandInBrowser.signInAt("microsoft.com", null);
    }

    @Test
    public void newMicrosoftUserEndsSignedInOnTheCardsList() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();
        StandInBrowser.signInAt("microsoft.com", "mia@example.com");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = chooseSignInMethod(splash,
                R.plurals.sign_in_small, R.plurals.sign_in_small_short);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();

        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("mia@example.com", userManager.getCurrentUser().getUserName());
        welcomeEndsOnTheCardsList(splash, forResult, signIn);
    }

    // Signed in to no Microsoft account in the browser, the user has nobody to pick and leaves the
    // web sign-in: the sign-in screen closes, and she stays signed out.
    @Test
    public void leftWebSignInClosesTheSignIn() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.MICROSOFT)).setup().get();

        waitFor(signIn::isFinishing);
        assertTrue(userManager.getCurrentUser().isAnonymous());
    }
}
