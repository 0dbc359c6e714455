/*
 * Each test signs in a new user, whose session starts stale, taps change password in the settings
 * and opens the started intent itself as the reauthenticate screen. It waits for the account
 * options in the fragment container, clicks the first one and fills the password fragment found by
 * the tag "password". The success test then hands the screen's result back to the settings by
 * hand. The failure test reads the error off the password field's layout.
 */
package com.alviRel.haystack.ui.reauthenticate;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.fragment.app.Fragment;

import app.account.UserSessionManager;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.ui.changePassword.ChangePasswordActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

// A signed-in user whose session is no longer fresh taps change password in the settings: the
// reauthenticate screen opens, lists the user's password account, takes the password and returns
// OK, and the settings then go on to the change-password screen.
public class ReauthenticateTest extends StandInServerTest {

    @Test
    public void passwordReauthenticatesAndResumesTheChange() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "dora@example.com", "secret123").getUserManager();
        // The precondition: right after sign-in the token is not valid, so the change must pass
        // through reauthentication first.
        assertFalse(userManager.isTokenValid());

        SettingsActivity settings = openSettings();
        ShadowActivity.IntentForResult started = clickPreference(settings, R.string.pref_change_password);
        // The screen is only recorded as started for a result; open builds it from that intent so
        // the test can drive it.
        ReauthenticateActivity screen = open(started.intent, ReauthenticateActivity.class);

        // The options list the user's accounts once they are fetched; the user picks the password one.
        AccessibilityAction<Function0<Boolean>>[] pick = new AccessibilityAction[1];
        waitFor(() -> (pick[0] = firstClick(screen.findViewById(R.id.fragment_container))) != null);
        pick[0].getAction().invoke();
        idle();
        Fragment passwordScreen = screen.getSupportFragmentManager().findFragmentByTag("password");
        assertTrue(passwordScreen instanceof PasswordSignInFragment);

        findAll(passwordScreen.getView(), TextInputEditText.class).get(0).setText("secret123");
        List<Button> buttons = findAll(passwordScreen.getView(), Button.class);
        // The last button in the password fragment is taken as the submit button.
        buttons.get(buttons.size() - 1).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(userManager.isTokenValid());
        // Settings sees the result only through receiveResult, with the same intent it started;
        // the next assertion expects it then to start change-password.
        shadowOf(settings).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    // A wrong password is refused on the password field: the screen stays open and the session
    // stays stale.
    @Test
    public void wrongPasswordIsShownOnTheField() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "eve@example.com", "secret123").getUserManager();

        SettingsActivity settings = openSettings();
        ReauthenticateActivity screen = open(clickPreference(settings, R.string.pref_change_password).intent,
                ReauthenticateActivity.class);
        AccessibilityAction<Function0<Boolean>>[] pick = new AccessibilityAction[1];
        waitFor(() -> (pick[0] = firstClick(screen.findViewById(R.id.fragment_container))) != null);
        pick[0].getAction().invoke();
        idle();
        Fragment passwordScreen = screen.getSupportFragmentManager().findFragmentByTag("password");

        TextInputLayout layout = findAll(passwordScreen.getView(), TextInputLayout.class).get(0);
        findAll(passwordScreen.getView(), TextInputEditText.class).get(0).setText("wrong1234");
        List<Button> buttons = findAll(passwordScreen.getView(), Button.class);
        buttons.get(buttons.size() - 1).performClick();
        // The error appears only once the server has answered, so the test waits for it rather
        // than checking right after the click.
        waitFor(() -> layout.getError() != null);

        assertEquals(app().getString(R.string.password_incorrect), String.valueOf(layout.getError()));
        assertFalse(screen.isFinishing());
        // The refused password leaves the token as stale as it was at the start.
        assertFalse(userManager.isTokenValid());
    }
}
