/*
 * Checks that both cards named below lead to the same result: picking Email signature from the
 * details menu starts PremiumActivity with a source extra naming the card details screen. The
 * user's own card is made by scanning the KIM vCard through the signed-in user's API client and is
 * opened by its barcode id. The other card is the same vCard with the email changed, opened as a
 * collected card. One helper does the menu pick and the checks for both.
 */
package com.alviRel.haystack.ui.cardDetails;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.chooseFromMenu;
import static com.alviRel.haystack.TestSupport.openCardDetails;
import static com.alviRel.haystack.TestSupport.openCollectedCard;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static com.alviRel.haystack.TestSupport.withoutEndlessFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.di.AppComponent;
import app.model.ContactItem;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.PremiumActivity;

import org.junit.Test;

// The details menu's "Email signature": the card's config (synced from the server) decides. The user's
// own card, not premium, offers the premium screen; so does someone else's card, which has no config.
public class CardEmailSignatureTest extends StandInServerTest {

    private static final String KIM = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Kay;Kim;;;\r\nFN:Kim Kay\r\n"
            + "EMAIL:kim@example.com\r\nTEL;TYPE=CELL:+1 555 0177\r\nEND:VCARD\r\n";

    @Test
    public void emailSignatureWithoutPremiumOffersPremium() throws Exception {
        withoutEndlessFrames(() -> {
            AppComponent component = signInNewUser(server, "kim@example.com", "secret123");
            // scanContact sends the vCard with the "vcf" type, and the barcode id it returns is
            // the card id that openCardDetails opens.
            long card = component.getApiClient().scanContact(new ContactItem(KIM, "vcf")).getBarcodeId();
            CardDetailsActivity own = openCardDetails(card, "+1 555 0177");
            assertOffersPremium(own);

            // replace changes only the email's local part, so this card no longer carries the
            // signed-in user's own address.
            assertOffersPremium(openCollectedCard(server, KIM.replace("kim@", "lou@"), "+1 555 0177"));
        });
    }

    private static void assertOffersPremium(CardDetailsActivity details) throws InterruptedException {
        chooseFromMenu(details.getWindow().getDecorView(), app().getString(R.string.email_signature));
        Intent premium = shadowOf(details).getNextStartedActivity();
        assertNotNull(premium);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The source extra must equal this exact string; a missing extra gives null and fails.
        assertEquals("Card details email signature", premium.getStringExtra("source"));
    }
}
