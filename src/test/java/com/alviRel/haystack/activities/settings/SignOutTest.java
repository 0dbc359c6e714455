package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.account.UserSessionManager;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// A signed-in user opens the settings, taps sign out and confirms: the sign-out service runs, the
// user is signed out and the settings close.
public class SignOutTest extends StandInServerTest {

    @Test
    public void signOutSignsOutAndClosesTheSettings() throws Exception {
        UserSessionManager userManager = signInNewUser(server, "ann@example.com", "secret123").getUserManager();

        // The sign-out row shows the signed-in user's name.
        SettingsActivity settings = openSettings();
        clickRow(settings, "ann@example.com");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The screens also start the bootstrap service, and the background sync other network
        // service work; the sign-out goes to the network service.
        assertNotNull(withAction(runStartedNetworkServices(app()), "com.alviRel.haystack.services.signOut"));

        assertTrue(userManager.getCurrentUser().isAnonymous());
        assertTrue(settings.isFinishing());
    }
}
