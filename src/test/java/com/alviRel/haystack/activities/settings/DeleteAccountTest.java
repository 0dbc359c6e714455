package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.account.UserSessionManager;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.reauthenticate.ReauthenticateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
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

    // Without a fresh session the delete row asks for the password first: cancelling that leaves the
    // account alone with no delete dialog; a reauthentication brings up the delete dialog.
    @Test
    public void aStaleSessionReauthenticatesBeforeTheDeleteDialog() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "dan@example.com", "secret123").getUserManager();
        assertFalse(userManager.isTokenValid());

        SettingsActivity settings = openSettings();
        clickRow(settings, settings.getString(com.alviRel.haystack.R.string.delete_account));
        ShadowActivity.IntentForResult reauthentication = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ReauthenticateActivity.class.getName(), reauthentication.intent.getComponent().getClassName());
        int dialogs = ShadowDialog.getShownDialogs().size();

        shadowOf(settings).receiveResult(reauthentication.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(settings.isFinishing());
        assertFalse(userManager.getCurrentUser().isAnonymous());

        clickRow(settings, settings.getString(com.alviRel.haystack.R.string.delete_account));
        reauthentication = shadowOf(settings).getNextStartedActivityForResult();
        freshenSession("secret123");
        shadowOf(settings).receiveResult(reauthentication.intent, Activity.RESULT_OK, new Intent().putExtra("password", "secret123"));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), EditText.class));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
    }
}
