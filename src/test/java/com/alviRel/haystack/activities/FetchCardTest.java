package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import app.di.AppComponent;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

// A shared card link opened from outside the app resolves to FetchCardActivity; the card, not yet
// stored, is fetched from the server by its hash and its details are opened; a link to no card
// ends in a notice that it does not exist.
public class FetchCardTest extends StandInServerTest {

    @Test
    public void sharedLinkFetchesTheCardAndOpensItsDetails() throws Exception {
        Application app = app();
        AppComponent zoe = signInNewUser(server, "zoe@example.com", "secret123");
        String hash = zoe.getSettingsRepository().scanItem("dave@example.com").getItemHash();
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");

        // The link, as another app hands it over, reaches this screen through the manifest.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/" + hash));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(FetchCardActivity.class.getName(), handlers.get(0).activityInfo.name);

        view.setClassName(app, FetchCardActivity.class.getName());
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        idle();

        // The download goes to the network service.
        runStartedNetworkServices(app);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(ann.getCardFetcher().getItemByCode(hash));
    }

    @Test
    public void aLinkToACardOnThePhoneOpensItsDetailsAtOnce() throws Exception {
        Application app = app();
        AppComponent zoe = signInNewUser(server, "zoe@example.com", "secret123");
        String hash = zoe.getSettingsRepository().scanItem("dave@example.com").getItemHash();
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/" + hash));
        view.setClassName(app, FetchCardActivity.class.getName());
        Robolectric.buildActivity(FetchCardActivity.class, view).setup();
        idle();
        runStartedNetworkServices(app);
        assertNotNull(ann.getCardFetcher().getItemByCode(hash));

        // Opened again, the stored card's details open with no download, and the screen closes.
        FetchCardActivity again = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        idle();
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(withAction(runStartedNetworkServices(app), "com.alviRel.haystack.services.getNewItem"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aLinkToNoCardShowsThatItDoesNotExist() throws Exception {
        Application app = app();
        signInNewUser(server, "ann@example.com", "secret123");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/nosuchcard"));
        view.setClassName(app, FetchCardActivity.class.getName());
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        idle();
        runStartedNetworkServices(app);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(com.alviRel.haystack.R.string.card_result_failure_doesnt_exist_title),
                title.getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheLinkShowsAConnectionProblem() throws Exception {
        Application app = app();
        AppComponent zoe = signInNewUser(server, "zoe@example.com", "secret123");
        String hash = zoe.getSettingsRepository().scanItem("dave@example.com").getItemHash();
        signInNewUser(server, "ann@example.com", "secret123");

        // The phone has lost its connection when the link is opened.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/" + hash));
        view.setClassName(app, FetchCardActivity.class.getName());
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        idle();
        runStartedNetworkServices(app);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(com.alviRel.haystack.R.string.card_result_failure_connection_problem_title),
                title.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
