/*
 * Two tests on a collected card opened from the DAVE vCard, each run inside withoutEndlessFrames.
 * The first goes through one sequence on the same activity: Share's option list, then the overflow
 * menu's export, verify and delete. It checks each started intent, the claims the server holds
 * after runStartedNetworkServices, and the item repository after the delete. Delete comes last
 * because it finishes the activity. The second test checks that the middle top-bar button starts
 * EditActivity for the card's id.
 */
package com.alviRel.haystack.ui.cardDetails;

import static com.alviRel.haystack.TestSupport.action;
import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.chooseFromMenu;
import static com.alviRel.haystack.TestSupport.component;
import static com.alviRel.haystack.TestSupport.composeTexts;
import static com.alviRel.haystack.TestSupport.clickComposeText;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.openCollectedCard;
import static com.alviRel.haystack.TestSupport.runStartedNetworkServices;
import static com.alviRel.haystack.TestSupport.topBarButtons;
import static com.alviRel.haystack.TestSupport.waitFor;
import static com.alviRel.haystack.TestSupport.windowShowing;
import static com.alviRel.haystack.TestSupport.withoutEndlessFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.edit.EditActivity;

import com.google.gson.JsonObject;

import java.util.List;

import kotlin.jvm.functions.Function0;


import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// The actions of a card someone else made: Share hands its link on; in the overflow menu, export hands
// the card to the contacts app, verify asks the server to have the card's owner claim it, delete
// (after the confirm) removes the card from the server and the phone and closes the screen. The
// pencil beside the menu opens the card's edit screen.
public class CardDetailMenuTest extends StandInServerTest {

    /**
     * Two TEL types let export be checked: the cell number goes in as the primary phone with
     * TYPE_MOBILE, and the work number as the secondary phone with TYPE_WORK.
     */
    private static final String DAVE = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Dunn;Dave;;;\r\nFN:Dave Dunn\r\n"
            + "EMAIL:dave@example.com\r\nTEL;TYPE=CELL:+1 555 0100\r\nTEL;TYPE=WORK:+1 555 0199\r\nEND:VCARD\r\n";

    @Test
    public void menuExportsVerifiesAndDeletesTheCard() throws Exception {
        withoutEndlessFrames(this::menuOfDavesCard);
    }

    private void menuOfDavesCard() throws Exception {
        CardDetailsActivity details = openCollectedCard(server, DAVE, "+1 555 0100");
        View screen = details.getWindow().getDecorView();
        // The id is read before any action, so it can be compared with the claim and looked up
        // again after the delete has finished the activity.
        long card = details.itemId;

        // The Share button beside the menu: "more" hands the card's link to the app the user picks.
        clickComposeText(screen, app().getString(R.string.share));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = options.getListView();
        // Position 3 of the share dialog's list is clicked by building its view from the adapter
        // and passing it, with position and id 3, to performItemClick.
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        idle();
        Intent shared = shadowOf(details).getNextStartedActivity();
        // The send intent may arrive wrapped in a chooser. Unwrapping EXTRA_INTENT lets the checks
        // below hold either way.
        if (Intent.ACTION_CHOOSER.equals(shared.getAction())) shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("/items/"));

        chooseFromMenu(screen, app().getString(R.string.export));
        ShadowActivity.IntentForResult export = shadowOf(details).getNextStartedActivityForResult();
        assertNotNull(export);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, export.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, export.intent.getType());
        assertEquals("dave@example.com", export.intent.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Dave Dunn", export.intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+1 555 0100", export.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // A default of -1 makes a missing type extra fail the assertion instead of matching by
        // chance.
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                export.intent.getIntExtra(ContactsContract.Intents.Insert.PHONE_TYPE, -1));
        assertEquals("+1 555 0199", export.intent.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                export.intent.getIntExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, -1));

        chooseFromMenu(screen, app().getString(R.string.verify));
        AlertDialog claim = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(claim.isShowing());
        // The claim goes to the card's own address.
        assertEquals(app().getString(R.string.dialog_claim_message, "dave@example.com"),
                ((TextView) claim.findViewById(android.R.id.message)).getText().toString());
        claim.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling and then running the started network services makes the request the positive
        // button starts reach the server before its claims are read.
        idle();
        runStartedNetworkServices(app());
        List<JsonObject> claims = server.claims();
        // Exactly one claim must exist, naming this card by biBarcodeId with iBehaviouralParadigm
        // equal to 1.
        assertEquals(1, claims.size());
        assertEquals(card, claims.get(0).get("biBarcodeId").getAsLong());
        assertEquals(1, claims.get(0).get("iBehaviouralParadigm").getAsInt());

        chooseFromMenu(screen, app().getString(R.string.delete));
        // The confirm is looked up as the window showing the confirm label, and clicking that
        // label's text inside it confirms the delete.
        View confirm = windowShowing(app().getString(ResourceIdsPrimary.confirmLabel));
        clickComposeText(confirm, app().getString(ResourceIdsPrimary.confirmLabel));
        // Finishing is checked before the network services run, so the screen closes without
        // waiting for the server's answer.
        assertTrue(details.isFinishing());
        // The phone drops its row only for the ids the server answers as deleted.
        runStartedNetworkServices(app());
        // After the services run, the repository must no longer return a row for the card's id.
        assertNull(component().itemRepository().getItemById(card));
    }

    @Test
    public void editOpensTheCardsEditScreen() throws Exception {
        withoutEndlessFrames(() -> {
            CardDetailsActivity details = openCollectedCard(server, DAVE, "+1 555 0100");
            // The top bar's buttons, left to right: close, edit, menu.
            List<SemanticsNode> bar = topBarButtons(details.getWindow().getDecorView());
            // Exactly three buttons are expected, which pins index 1 to edit.
            assertEquals(3, bar.size());
            Function0<Boolean> edit = action(bar.get(1), SemanticsActions.INSTANCE.getOnClick());
            edit.invoke();
            idle();

            Intent started = shadowOf(details).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
            // The default of -1 makes a missing itemId extra fail the assertion.
            assertEquals(details.itemId, started.getLongExtra("haystack.intent.extra.itemId", -1));
        });
    }
}
