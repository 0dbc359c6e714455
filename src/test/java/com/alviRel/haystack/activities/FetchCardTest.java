package com.alviRel.haystack.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.di.AppComponent;

import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// A shared card link opened from outside the app resolves to FetchCardActivity; the card, not yet
// stored, is fetched from the server by its hash and its details are opened; a link to no card
// ends in a notice that it does not exist.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FetchCardTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void sharedLinkFetchesTheCardAndOpensItsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent zoe = CardsListTest.signIn(server, "zoe@example.com", "secret123");
        String hash = ((api.ApiClient2) zoe.getSettingsRepository()).scanItem("dave@example.com").getItemHash();
        AppComponent ann = CardsListTest.signIn(server, "ann@example.com", "secret123");

        // The link, as another app hands it over, reaches this screen through the manifest.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/" + hash));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(FetchCardActivity.class.getName(), handlers.get(0).activityInfo.name);

        view.setClassName(app, FetchCardActivity.class.getName());
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The download goes to the network service.
        // The network service runs every intent it was started with, as the platform would (a
        // background sync may have started it too).
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && NetworkServiceManager.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(NetworkServiceManager.class, started).create().get().onHandleIntent(started);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(ann.getCardFetcher().getItemByCode(hash));
    }

    @Test
    public void aLinkToNoCardShowsThatItDoesNotExist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CardsListTest.signIn(server, "ann@example.com", "secret123");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/items/nosuchcard"));
        view.setClassName(app, FetchCardActivity.class.getName());
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The network service runs every intent it was started with, as the platform would (a
        // background sync may have started it too).
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null && NetworkServiceManager.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(NetworkServiceManager.class, started).create().get().onHandleIntent(started);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(com.alviRel.haystack.R.string.card_result_failure_doesnt_exist_title),
                title.getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
