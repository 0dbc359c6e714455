package com.alviRel.haystack.ui.changePassword;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

// A signed-in user whose session is fresh opens the settings, taps change password, types the new
// password twice and submits: the server takes the new password and the screen closes with OK.
public class ChangePasswordTest extends StandInServerTest {

    @Test
    public void newPasswordReachesTheServer() throws Exception {
        signInNewUser(server, "bob@example.com", "secret123");
        // A fresh session, as the reauthenticate screen leaves it.
        freshenSession("secret123");

        SettingsActivity settings = openSettings();
        ChangePasswordActivity screen = open(clickPreference(settings, R.string.pref_change_password).intent,
                ChangePasswordActivity.class);
        View root = screen.findViewById(R.id.fragment_container);
        List<TextInputEditText> fields = findAll(root, TextInputEditText.class);
        fields.get(0).setText("newpass456");
        fields.get(1).setText("newpass456");
        findAll(root, Button.class).get(0).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server signs the user in with the new password.
        signIn("bob@example.com", "newpass456");
    }

    // A password that breaks the server's rules is refused on the screen with the rule's message;
    // the screen stays open and the server keeps the old password.
    @Test
    public void passwordBreakingTheRulesIsRefused() throws Exception {
        signInNewUser(server, "hal@example.com", "secret123");
        freshenSession("secret123");

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        idle();
        View root = screen.findViewById(R.id.fragment_container);
        TextInputLayout layout = findAll(root, TextInputLayout.class).get(0);
        List<TextInputEditText> fields = findAll(root, TextInputEditText.class);
        fields.get(0).setText("short1");
        fields.get(1).setText("short1");
        waitFor(() -> layout.getError() != null);
        assertEquals("The password is too short.", String.valueOf(layout.getError()));
        findAll(root, Button.class).get(0).performClick();
        Thread.sleep(1000);
        idle();

        assertFalse(screen.isFinishing());
        signIn("hal@example.com", "secret123");
    }
}
