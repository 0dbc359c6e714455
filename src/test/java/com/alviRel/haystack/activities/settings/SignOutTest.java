package com.alviRel.haystack.activities.settings;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.account.UserSessionManager;
import app.di.AppComponent;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// A signed-in user with a card on the phone opens the settings, taps sign out and confirms: the
// sign-out service runs, the user is signed out and the settings close; the next user who signs in
// on the phone sees only her own cards.
public class SignOutTest extends StandInServerTest {

    @Test
    public void signOutClosesTheSettingsAndTheNextUserSeesOnlyHerCards() throws Exception {
        // Zoe makes the cards; Ann collects one, which her list brings onto the phone.
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"), "dave@example.com", "erin@example.com");
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        UserSessionManager userManager = ann.getUserManager();
        scanCards(ann, "dave@example.com");
        assertEquals(Collections.singletonList("dave"),
                cardNames(syncList(Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get(), 1)));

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

        // Bea signs in on the same phone and collects the other card: her list holds it alone.
        scanCards(signInNewUser(server, "bea@example.com", "secret123"), "erin@example.com");
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        assertEquals(Collections.singletonList("erin"), cardNames(syncList(list, 1)));
    }
}
