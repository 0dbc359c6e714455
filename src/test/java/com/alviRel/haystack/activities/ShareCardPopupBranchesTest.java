/*
 * Runs one account through the share popup in a fixed order: first with no cards stored, then
 * after two scanned cards are synced and given share codes, and last with one of them holding an
 * unsynced change. Every popup reuses the same copy intent, so only the stored cards differ
 * between runs. The empty run must come first, because the later scans leave the user's cards
 * non-empty for the rest of the test.
 */
package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import api.ItemRepresentation;

import app.di.AppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.model.Card;
import app.model.SyncOperation;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The share popup with no card of the user's offers to create one (the cards list opens with the
// create action, and the popup ends); with several cards it lets the user pick, and the picked
// card is the one shared.
public class ShareCardPopupBranchesTest extends StandInServerTest {

    @Test
    public void noCardOffersToCreateOneAndSeveralCardsLetTheUserPick() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        // The copy action makes the popup put the chosen card's link on the clipboard.
        Intent copy = new Intent(app, ShareCardPopupActivity.class).putExtra("action", "copy");

        ShareCardPopupActivity empty = Robolectric.buildActivity(ShareCardPopupActivity.class, copy).setup().get();
        idle();
        // With no cards the popup shows an AlertDialog, and its positive button accepts the offer
        // to create one.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(empty).getNextStartedActivity();
        assertEquals(BusinessCardsListActivity.class.getName(), opened.getComponent().getClassName());
        // Comparing against the action newIntentWithAction builds for createACard checks that the
        // list is asked to create a card, without the test spelling out that action string.
        assertEquals(BusinessCardsListActivity.newIntentWithAction(app, "createACard").getAction(), opened.getAction());
        assertTrue(empty.isFinishing());

        ItemRepresentation bob = component.getApiClient().scanItem("bob@example.com");
        ItemRepresentation cleo = component.getApiClient().scanItem("cleo@example.com");
        // The sync brings both scanned cards onto the phone; the bundle's didSucceeded must be
        // true before share codes are fetched.
        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        // listIdsWithoutShareCode supplies each stored card still lacking a share code, so both
        // new cards get one before the picker opens.
        new FetchUserShareHashesUseCase(component.getApiClient(), component.getItemRepository())
                .fetch(component.getItemRepository().listIdsWithoutShareCode());

        ShareCardPopupActivity several = Robolectric.buildActivity(ShareCardPopupActivity.class, copy).setup().get();
        idle();
        // The picker is taken as the first fragment of the popup; its AlertDialog list holds one
        // row per card, two in this case.
        DialogFragment picker = (DialogFragment) several.getSupportFragmentManager().getFragments().get(0);
        ListView cards = ((AlertDialog) picker.getDialog()).getListView();
        assertEquals(2, cards.getAdapter().getCount());
        // The card is read from the adapter before the click, so the expected link follows
        // whichever card sits in row 1, whatever the list's order.
        Card picked = (Card) cards.getAdapter().getItem(1);
        shadowOf(cards).performItemClick(1);
        idle();

        // The row order is not fixed, so the picked card's id is compared with Bob's stored id: a
        // match gives Bob's hash, otherwise Cleo's.
        String hash = picked.getItemId() == component.getItemRepository().findItemByCode(bob.getItemHash()).getItemId()
                ? bob.getItemHash() : cleo.getItemHash();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://" + app.getString(R.string.cardLinkHost) + "/items/" + hash + "/",
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertTrue(several.isFinishing());

        // While one card has a change not yet synced, the other card's link is still its own.
        long bobId = component.getItemRepository().findItemByCode(bob.getItemHash()).getItemId();
        long cleoId = component.getItemRepository().findItemByCode(cleo.getItemHash()).getItemId();
        // The card with the smaller id gets a pending Update, leaving it with a change not yet
        // synced.
        component.getItemRepository().updateItemStatus(Math.min(bobId, cleoId), true, SyncOperation.Update);
        several = Robolectric.buildActivity(ShareCardPopupActivity.class, copy).setup().get();
        idle();
        picker = (DialogFragment) several.getSupportFragmentManager().getFragments().get(0);
        cards = ((AlertDialog) picker.getDialog()).getListView();
        // If row 0 holds the larger-id card it is clicked, otherwise row 1 is, so either way the
        // unchanged card is picked. With ids 5 and 7, card 5 is pending and card 7 is clicked.
        shadowOf(cards).performItemClick(((Card) cards.getAdapter().getItem(0)).getItemId() == Math.max(bobId, cleoId) ? 0 : 1);
        idle();
        // The expected hash belongs to the larger-id card, so the pending change on the other card
        // must leave this link as it was.
        assertEquals("https://" + app.getString(R.string.cardLinkHost) + "/items/"
                        + (bobId > cleoId ? bob : cleo).getItemHash() + "/",
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }
}
