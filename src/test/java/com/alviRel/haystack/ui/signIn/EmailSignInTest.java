package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import app.account.UserSessionManager;
import app.signin.EmailSignInFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.ui.signIn.resetPassword.ResetPasswordDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import welcome.WelcomeFragment;

// A user with an account opens the app, picks email sign-in, types the email and the password and
// ends signed in on the cards list; the next start sends her on to the cards list.
public class EmailSignInTest extends StandInServerTest {

    @Test
    public void emailAndPasswordSignInEndsOnTheCardsList() throws Exception {
        server.addUser("sam@example.com", "secret123");
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();

        // "Have an account? Sign in", then agree to the terms; on the sign-in method dialog, the
        // email button.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = chooseSignInMethod(splash,
                R.plurals.sign_in_outlined, R.plurals.sign_in_outlined_short);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        toThePassword(signIn, "sam@example.com");

        View password = current(signIn).requireView();
        ((EditText) password.findViewById(R.id.email_input)).setText("secret123");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> "sam@example.com".equals(userManager.getCurrentUser().getUserName()));

        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        welcomeEndsOnTheCardsList(splash, forResult, signIn);

        // Started again, the splash sends her on: no sign-in screen, so no Smart Lock sign-in.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing() && again.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(BusinessCardsListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // A wrong password is refused on the password field and leaves the user signed out.
    @Test
    public void wrongPasswordIsShownOnTheField() throws Exception {
        server.addUser("tom@example.com", "secret123");
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
        toThePassword(signIn, "tom@example.com");

        View password = current(signIn).requireView();
        TextInputLayout layout = password.findViewById(R.id.email_layout);
        ((EditText) password.findViewById(R.id.email_input)).setText("wrong1234");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> layout.getError() != null);
        // The server's reason, as the app words a password mismatch.
        assertTrue(layout.getError().toString().startsWith("Username didn't match password"));
        assertTrue(password.findViewById(R.id.sign_in_button).isEnabled());
        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(current(signIn) instanceof EmailSignInFragment);
    }

    // Under a Turkish default locale an address with a capital I is still valid and goes on to the
    // password step.
    @Test
    public void capitalIUnderATurkishLocaleGoesOnToThePassword() throws Exception {
        server.addUser("ivy@example.com", "secret123");
        provideAnonymousToken();
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                    SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
            toThePassword(signIn, "Ivy@example.com");
        } finally {
            Locale.setDefault(before);
        }
    }

    // Offline, the email step says the connection is missing.
    @Test
    public void offlineTheEmailStepShowsTheConnectionMessage() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
        idle();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("sam@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        String message = app().getString(R.string.networkError);
        waitFor(() -> texts(checkEmail).contains(message + ";"));
    }

    // "Forgot password" on the password screen offers a reset email for the typed address; sending
    // it reaches the server (which knows only that address) and the dialog then shows only OK.
    @Test
    public void forgotPasswordSendsTheResetEmail() throws Exception {
        server.addUser("ida@example.com", "secret123");
        provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup().get();
        toThePassword(signIn, "ida@example.com");

        current(signIn).requireView().findViewById(R.id.end_circle_button).performClick();
        idle();
        ResetPasswordDialogFragment[] dialog = new ResetPasswordDialogFragment[1];
        for (Fragment fragment : signIn.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResetPasswordDialogFragment) dialog[0] = (ResetPasswordDialogFragment) fragment;
        }
        assertNotNull(dialog[0]);
        assertEquals("ida@example.com", dialog[0].getEmail());

        View root = dialog[0].requireView();
        root.findViewById(R.id.send_email_button).performClick();
        waitFor(() -> root.findViewById(R.id.ok_button).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.dialog_reset_password_title_success),
                ((TextView) root.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.send_email_button).getVisibility());
        root.findViewById(R.id.ok_button).performClick();
        idle();
        assertFalse(dialog[0].isAdded());
    }

    // Sent to the background and back while the reset request runs, the dialog keeps its buttons
    // hidden, so no second request can be started, until the answer shows only OK.
    @Test
    public void resetRequestStaysLoadingAcrossStopAndStart() throws Exception {
        server.addUser("ida@example.com", "secret123");
        provideAnonymousToken();

        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app(), ProviderID.HAYSTACK)).setup();
        SignInActivity signIn = controller.get();
        toThePassword(signIn, "ida@example.com");
        current(signIn).requireView().findViewById(R.id.end_circle_button).performClick();
        idle();
        View root = signIn.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResetPasswordDialogFragment).findFirst().get().requireView();

        // The server answers no request while the test holds it, so the reset stays running.
        synchronized (server) {
            root.findViewById(R.id.send_email_button).performClick();
            controller.pause().stop().start().resume();
            assertEquals(View.INVISIBLE, root.findViewById(R.id.buttons_layout).getVisibility());
        }
        waitFor(() -> root.findViewById(R.id.ok_button).getVisibility() == View.VISIBLE);
    }

    // Types the email on the check-email step and waits for the password step.
    private static void toThePassword(SignInActivity signIn, String email) throws InterruptedException {
        idle();
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText(email);
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);
    }
}
