package com.alviRel.haystack.ui.signIn;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.account.UserSessionManager;
import app.login.ui.EmailFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.findContacts.FindContactsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import welcome.WelcomeFragment;

// A new user picks email sign-in, types an email no account has, and sets a password: the
// server's password rules reject a weak one on the spot, a good one creates the account and the
// sign-in ends as new user, whom the cards list then onboards.
public class EmailSignUpTest extends StandInServerTest {

    @Test
    public void signUpFollowsThePasswordRules() throws Exception {
        UserSessionManager userManager = component().getUserManager();
        provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = chooseSignInMethod(splash,
                R.plurals.sign_in_outlined, R.plurals.sign_in_outlined_short);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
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

        welcomeEndsOnTheCardsList(splash, forResult, signIn);

        // The cards list then starts the new user's onboarding, once.
        assertTrue(startedScreens().contains(FindContactsActivity.class.getName()));
        assertFalse(startedScreens().contains(FindContactsActivity.class.getName()));
    }

    // The screens a cards list, opened as the splash opens it, starts.
    private static List<String> startedScreens() {
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(list).getNextStartedActivity(); next != null; next = shadowOf(list).getNextStartedActivity()) {
            started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return started;
    }
}
