/*
 * Tests Facebook sign-in by answering the Facebook login screen, which SignInActivity starts for a
 * result, with a hand-built result Intent carrying id, name, email and sometimes
 * declined_permissions extras. One test goes from the splash's method dialog through the welcome
 * screen to the cards list. The other two open SignInActivity directly for ProviderID.FACEBOOK and
 * check the refusal dialog. facebookLogin finds the pending FacebookActivity request.
 * logInOnFacebook builds on it, and SignInConflictTest also uses it. Each test provides the
 * anonymous token before it builds any activity.
 */
package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.chooseSignInMethod;
import static com.alviRel.haystack.TestSupport.component;
import static com.alviRel.haystack.TestSupport.current;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.provideAnonymousToken;
import static com.alviRel.haystack.TestSupport.waitFor;
import static com.alviRel.haystack.TestSupport.welcomeEndsOnTheCardsList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.facebook.FacebookActivity;

import app.account.UserSessionManager;
import welcome.WelcomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// A new user picks Facebook on the sign-in method dialog, logs in on Facebook's login screen and
// ends signed in with her Facebook email on the welcome screen and then the cards list.
public class FacebookSignInTest extends StandInServerTest {

    @Test
    public void newFacebookUserEndsSignedInOnTheCardsList() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        // The sign-in starts from an anonymous session; the refusal test later asserts the user is
        // still anonymous.
        provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The pair of dual-icon label resources names the method-dialog entry to press; this
        // test's outcome depends on that entry being Facebook.
        ShadowActivity.IntentForResult forResult = chooseSignInMethod(splash,
                R.plurals.sign_in_dual_icon, R.plurals.sign_in_dual_icon_short);
        // Built from the exact intent the splash started for a result, so the sign-in gets the
        // splash's extras.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();

        // The result is delivered only after facebookLogin has found the pending login request, so
        // it answers a real request.
        logInOnFacebook(signIn, "fb-2002", "Fiona", "fiona@example.com");

        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("fiona@example.com", userManager.getCurrentUser().getUserName());
        welcomeEndsOnTheCardsList(splash, forResult, signIn);
    }

    // Facebook's answer decides what follows: a declined email permission is explained, and the
    // login starts again once the message is dismissed; for a Facebook user without an email the
    // message ends the sign-in. Nobody is signed in.
    @Test
    public void facebookLoginWithoutTheEmailIsRefused() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();

        // First answer: a full profile, but the String array extra lists "email" as declined.
        shadowOf(signIn).receiveResult(facebookLogin(signIn).intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "fb-4004").putExtra("name", "Dan").putExtra("email", "dan@example.com")
                .putExtra("declined_permissions", new String[] {"email"}));
        // The dialog shows asynchronously, so the condition checks that it exists and that it is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Kept so the second wait can tell the new message apart from this one.
        Dialog declined = ShadowDialog.getLatestDialog();
        declined.dismiss();
        idle();
        // Dismissing this message does not close the screen. The next facebookLogin call needs a
        // new FacebookActivity request, so it also checks that the login was started again.
        assertFalse(signIn.isFinishing());

        // Second answer: no email extra at all and no declined list.
        shadowOf(signIn).receiveResult(facebookLogin(signIn).intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "fb-4004").putExtra("name", "Dan"));
        // The condition compares against declined so it does not pass on the first dialog, which
        // may still be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != declined && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(signIn.isFinishing());
        assertTrue(userManager.getCurrentUser().isAnonymous());
    }

    // The refusal message is not cancelable: back leaves it showing until it is answered.
    @Test
    public void backLeavesTheRefusalMessageShowing() throws Exception {
        provideAnonymousToken();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.FACEBOOK)).setup().get();
        shadowOf(signIn).receiveResult(facebookLogin(signIn).intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "fb-4004").putExtra("name", "Dan"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Back is pressed on the dialog itself, not on the activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Facebook's login screen is started for a result; it answers with the user who logged in.
    static void logInOnFacebook(SignInActivity signIn, String id, String name, String email) throws Exception {
        // A RESULT_OK answer with no declined_permissions extra, which counts as a full grant.
        shadowOf(signIn).receiveResult(facebookLogin(signIn).intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", id).putExtra("name", name).putExtra("email", email));
    }

    private static ShadowActivity.IntentForResult facebookLogin(SignInActivity signIn) throws Exception {
        // A one-element array lets the lambda store its find, because locals captured by a lambda
        // must be effectively final.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // getNextStartedActivityForResult removes each entry it returns. Requests for other
            // components are therefore consumed and dropped, and a later call only sees requests
            // started after this one.
            for (ShadowActivity.IntentForResult started; login[0] == null
                    && (started = shadowOf(signIn).getNextStartedActivityForResult()) != null; ) {
                // Implicit intents have no component, so that case is checked before reading the
                // class name.
                if (started.intent.getComponent() != null
                        && FacebookActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                    login[0] = started;
                }
            }
            // Returning false tells waitFor the request has not been found yet.
            return login[0] != null;
        });
        return login[0];
    }
}
