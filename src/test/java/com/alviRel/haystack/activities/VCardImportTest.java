package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.AppComponent;
import app.model.ItemDetailsFull;
import app.model.ItemIdAndVersions;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// A .vcf shared from another app is saved as a new card, sent to the server, and the card's
// details open once the server has it.
public class VCardImportTest extends StandInServerTest {

    @Test
    public void sharedVCardBecomesACardAndOpens() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        // toBlocking().first() waits for the first count the observable emits, giving a plain int
        // to compare after the import.
        int cardsBefore = component.getCardFetcher().observeItemCount(true).toBlocking().first();
        File vcf = File.createTempFile("dave", ".vcf");
        try (FileOutputStream out = new FileOutputStream(vcf)) {
            // Lines end in CRLF. The ADR value splits on semicolons into seven parts: two empty, 1
            // Main St, Bristol, and three empty.
            out.write(("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Dunn;Dave;;;\r\nFN:Dave Dunn\r\n"
                    + "EMAIL:dave@example.com\r\nADR;TYPE=WORK:;;1 Main St;Bristol;;;\r\nEND:VCARD\r\n").getBytes(StandardCharsets.UTF_8));
        }

        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(app, VCardImportActivity.class)
                .setType("text/x-vcard")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(vcf));
        VCardImportActivity activity = Robolectric.buildActivity(VCardImportActivity.class, share).setup().get();
        // The card is stored during setup itself, before any network work runs, so the count is
        // already one higher here.
        assertEquals(cardsBefore + 1, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());

        // The upload the screen started runs as the platform would run it, with all else started.
        assertNotNull(withAction(runStartedNetworkServices(app), NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM));

        // The address parts the vCard leaves empty reach the server empty, not as "null".
        List<String> values = new ArrayList<>();
        // Fields from every recent item are gathered because the test does not know the new card's
        // id; any single matching field passes.
        for (ItemIdAndVersions item : component.getCardFetcher().listRecentItems()) {
            for (ItemDetailsFull field : component.getCardFetcher().getBarcodeDetails(item.getItemId()).getFields()) {
                values.add(field.getValue());
            }
        }
        // The expected value is an empty part, 1 Main St, Bristol and three empty parts, joined by
        // newlines. The list serves as the message, so a failure prints every stored value.
        assertTrue(values.toString(), values.contains("\n1 Main St\nBristol\n\n\n"));

        // The start was recorded rather than launched, so it can still be read after the services
        // have run.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CardDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFileIsRefusedAndTheScreenEndsWithItsMessage() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        int cardsBefore = component.getCardFetcher().observeItemCount(true).toBlocking().first();
        // createTempFile leaves the file with no bytes, and the screen refuses it with its
        // unknown-format message.
        File vcf = File.createTempFile("empty", ".vcf");

        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(app, VCardImportActivity.class)
                .setType("text/x-vcard")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(vcf));
        VCardImportActivity activity = Robolectric.buildActivity(VCardImportActivity.class, share).setup().get();

        // The refusal dialog is already showing when setup returns; its message view holds the
        // unknown-format text.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.alviRel.haystack.R.string.importvcard_import_unknownforamat_dialog_message),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertEquals(cardsBefore, (int) component.getCardFetcher().observeItemCount(true).toBlocking().first());
        // The screen stays open while the dialog shows; only the positive button ends it.
        assertFalse(activity.isFinishing());
        refused.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Running the started services confirms that no upload was queued for the refused file.
        assertNull(withAction(runStartedNetworkServices(app), NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM));
    }
}
