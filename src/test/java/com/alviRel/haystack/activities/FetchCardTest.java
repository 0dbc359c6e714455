package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import app.di.AppComponent;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

// A shared card link opened from outside the app resolves to FetchCardActivity; the card, not yet
// stored, is fetched from the server by its hash into the user's cards and its details are opened;
// a link to no card ends in a notice that it does not exist. The link the share popup copies opens
// the card here.
public class FetchCardTest extends StandInServerTest {

    @Test
    public void sharedLinkFetchesTheCardAndOpensItsDetails() throws Exception {
        String hash = zoesScannedCard();
        // A user new to the server (the class's others have collected Zoe's card), and her own card
        // on the phone, to send back in exchange.
        AppComponent amy = signInNewUser(server, "amy@example.com", "secret123");
        amy.getApiClient().scanItem("amy@example.com");
        NetworkServiceManager.performSync(app());

        // The link, as another app hands it over, with or without the app's cosmetic path, reaches
        // this screen through the manifest.
        for (String path : new String[] {"/items/" + hash, "/zoe/items/" + hash + "/"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost" + path))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> handlers = app().getPackageManager().queryIntentActivities(view, 0);
            assertEquals(1, handlers.size());
            assertEquals(FetchCardActivity.class.getName(), handlers.get(0).activityInfo.name);
        }

        // The download goes to the network service.
        FetchCardActivity activity = openLink(hash);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(amy.getCardFetcher().getItemByCode(hash));
        // The card's email is known, so its details offer to send hers back.
        open(opened, CardDetailsActivity.class);
        waitFor(() -> app().getString(com.alviRel.haystack.R.string.dialog_compose_title).equals(dialogTitle()));
        // The fetched card is in Amy's cards on the server too, so her next sync keeps it.
        NetworkServiceManager.performSync(app());
        assertNotNull(amy.getCardFetcher().getItemByCode(hash));
    }

    @Test
    public void aLinkToACardOnThePhoneOpensItsDetailsAtOnce() throws Exception {
        String hash = zoesScannedCard();
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        shadowOf(openLink(hash)).getNextStartedActivity();
        assertNotNull(ann.getCardFetcher().getItemByCode(hash));

        // Opened again, the stored card's details open with no download, and the screen closes.
        FetchCardActivity again = Robolectric.buildActivity(FetchCardActivity.class, linkTo(hash)).setup().get();
        idle();
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(withAction(runStartedNetworkServices(app()), "com.alviRel.haystack.services.getNewItem"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void theCopiedLinkOpensTheCardInTheApp() throws Exception {
        AppComponent cal = signInNewUser(server, "cal@example.com", "secret123");
        cal.getApiClient().scanItem("cal@example.com");
        syncWithShareCodes(cal);
        ShareCardPopupActivity popup = Robolectric.buildActivity(ShareCardPopupActivity.class,
                new Intent(app(), ShareCardPopupActivity.class).putExtra("action", "copy")).setup().get();
        idle();
        ClipboardManager clipboard = (ClipboardManager) popup.getSystemService(Context.CLIPBOARD_SERVICE);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText())))
                .addCategory(Intent.CATEGORY_BROWSABLE);

        ResolveInfo handler = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(FetchCardActivity.class.getName(), handler.activityInfo.name);
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class,
                view.setClassName(app(), handler.activityInfo.name)).setup().get();
        idle();
        assertEquals(CardDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkToNoCardShowsThatItDoesNotExist() throws Exception {
        signInNewUser(server, "ann@example.com", "secret123");
        FetchCardActivity activity = openLink("nosuchcard");

        assertEquals(app().getString(com.alviRel.haystack.R.string.card_result_failure_doesnt_exist_title), dialogTitle());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheLinkShowsAConnectionProblem() throws Exception {
        String hash = zoesScannedCard();
        signInNewUser(server, "ann@example.com", "secret123");

        // The phone has lost its connection when the link is opened.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        FetchCardActivity activity = openLink(hash);

        assertEquals(app().getString(com.alviRel.haystack.R.string.card_result_failure_connection_problem_title), dialogTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // The hash of a card Zoe scanned, stored on the server.
    private static String zoesScannedCard() throws Exception {
        AppComponent zoe = signInNewUser(server, "zoe@example.com", "secret123");
        return zoe.getApiClient().scanItem("dave@example.com").getItemHash();
    }

    private static Intent linkTo(String hash) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/zoe/items/" + hash + "/"))
                .setClassName(app(), FetchCardActivity.class.getName());
    }

    // Opens the link's screen and runs the network work it starts.
    private static FetchCardActivity openLink(String hash) {
        FetchCardActivity activity = Robolectric.buildActivity(FetchCardActivity.class, linkTo(hash)).setup().get();
        idle();
        runStartedNetworkServices(app());
        return activity;
    }

    private static String dialogTitle() {
        TextView title = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }
}
