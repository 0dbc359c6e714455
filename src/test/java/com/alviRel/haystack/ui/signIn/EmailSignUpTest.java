package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.account.UserSessionManager;
import app.login.ui.EmailFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import welcome.WelcomeFragment;

// A new user picks email sign-in, types an email no account has, and sets a password: the
// server's password rules reject a weak one on the spot, a good one creates the account and the
// sign-in ends as new user.
public class EmailSignUpTest extends StandInServerTest {

    @Test
    public void signUpFollowsThePasswordRules() throws Exception {
        Application app = app();
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                SignInActivity.createIntent(app, ProviderID.HAYSTACK)).setup().get();
        idle();
        View checkEmail = current(signIn).requireView();
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("newbie@example.com");
        checkEmail.findViewById(R.id.submit_button).performClick();
        waitFor(() -> current(signIn) instanceof EmailFragment);

        // The rules come from the server: at least 8 characters, and a digit. Typing checks them
        // once the user pauses; the button checks them at once.
        View password = current(signIn).requireView();
        TextInputLayout layout = password.findViewById(R.id.email_layout);
        EditText input = password.findViewById(R.id.email_input);
        input.setText("short1");
        waitFor(() -> layout.getError() != null);
        assertEquals("The password is too short.", layout.getError().toString());
        input.setText("longenough");
        password.findViewById(R.id.sign_in_button).performClick();
        assertEquals("The password needs a digit.", layout.getError().toString());
        assertTrue(userManager.getCurrentUser().isAnonymous());

        input.setText("longenough1");
        password.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertEquals("newbie@example.com", userManager.getCurrentUser().getUserName());
        assertTrue(((WelcomeFragment) current(signIn)).isNewUser());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    }
}
