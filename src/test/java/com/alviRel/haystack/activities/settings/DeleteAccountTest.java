package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.account.UserSessionManager;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// A freshly signed-in user opens the settings, taps delete account and must type DELETE before the
// delete button works; the account is deleted on the server, the user is signed out and the
// settings close.
public class DeleteAccountTest extends StandInServerTest {

    @Test
    public void typingDeleteDeletesTheAccount() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "ann@example.com", "secret123").getUserManager();
        // The identity token a fresh sign-in holds comes from reauthenticating with the password.
        freshenSession("secret123");
        assertFalse(userManager.getCurrentUser().isAnonymous());

        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(com.alviRel.haystack.R.string.delete_account));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button delete = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        EditText word = find(dialog.getWindow().getDecorView(), EditText.class);
        assertNotNull(word);
        word.setText("delete");
        assertFalse(delete.isEnabled());
        word.setText("DELETE");
        assertTrue(delete.isEnabled());
        delete.performClick();
        idle();

        // The deletion goes to the network service, with whatever else was started.
        assertNotNull(withAction(runStartedNetworkServices(app()), "com.alviRel.haystack.services.deleteUser"));

        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(settings.isFinishing());
        // The server no longer knows the account.
        boolean signedInAgain;
        try {
            signIn("ann@example.com", "secret123");
            signedInAgain = true;
        } catch (api.PasswordMismatchException e) {
            signedInAgain = false;
        }
        assertFalse(signedInAgain);
    }
}
