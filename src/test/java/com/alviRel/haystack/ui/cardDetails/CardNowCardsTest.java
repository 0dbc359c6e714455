package com.alviRel.haystack.ui.cardDetails;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.model.ContactItem;
import app.ui.carddetails.CardScansViewModel;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.FullscreenImagePagerActivity;
import com.alviRel.haystack.common.ImageType;
import com.alviRel.haystack.widget.ActionCardView;
import com.alviRel.haystack.widget.CarouselCardView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

// The now cards under a card's details: the personal note (the user's own card) is kept as she types
// it, the gallery shows the card's scans and opens them full screen, the forward card sends the card
// to her company's collection, and the claim card (someone else's unclaimed card) asks its owner to
// claim it.
public class CardNowCardsTest extends StandInServerTest {

    /** A contact's card; each test has its own contact and user (the server lives for the class). */
    private static String vcard(String name) {
        return "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Ek;" + name + ";;;\r\nFN:" + name + " Ek\r\n"
                + "EMAIL:" + name.toLowerCase() + "@example.com\r\nTEL;TYPE=CELL:+1 555 0142\r\nEND:VCARD\r\n";
    }

    /**
     * Set by openOwnCard, so it must run before any test reads this field.
     */
    private long card;
    /**
     * Set only when openOwnCard gets a company name; otherwise it keeps its default of 0.
     */
    private long company;

    /** The user scans the contact's card herself (so it is her own card); the phone syncs, and she opens it. */
    private CardDetailsActivity openOwnCard(String user, String contact, String scanImage, String company) throws Exception {
        AppComponent component = signInNewUser(server, user, "secret123");
        // Scanning the contact as this user makes the card her own. The barcode id is the key that
        // the upload, repository and server checks use.
        card = component.getApiClient().scanContact(new ContactItem(vcard(contact), "vcf")).getBarcodeId();
        // A null scanImage skips the upload. Otherwise the string's bytes are sent as the JPEG
        // body of an OCR image for the card.
        if (scanImage != null) {
            // The photographed card, as the scan uploads it after the contact was read from it.
            component.getApiClient().uploadImage(ImageType.OCR, "image/jpeg",
                    new ByteArrayInputStream(scanImage.getBytes()), card);
        }
        // The returned id is kept so the forward test can look up this company's collection.
        if (company != null) this.company = server.addCompany(company, user);
        // The number matches the TEL line in vcard.
        return openCardDetails(card, "+1 555 0142");
    }

    @Test
    public void personalNoteIsKeptAsTyped() throws Exception {
        CardDetailsActivity details = openOwnCard("ivy@example.com", "Eve", null, null);
        View screen = details.getWindow().getDecorView();
        // The details load asynchronously, so the note field may not exist yet.
        waitFor(() -> find(screen, EditText.class) != null);
        EditText note = find(screen, EditText.class);
        note.setText("Met at the fair");
        // Setting the text alone must lead to the save, because nothing else is tapped. The
        // repository is polled until the note is stored.
        waitFor(() -> "Met at the fair".equals(component().itemRepository().getPersonalNote(card)));
    }

    @Test
    public void galleryShowsTheScansFullScreen() throws Exception {
        CardDetailsActivity details = openOwnCard("bob@example.com", "Fay", "front of the card", null);
        View screen = details.getWindow().getDecorView();
        String gallery = app().getString(R.string.gallery);
        waitFor(() -> composeTexts(screen).contains(gallery));

        // The gallery's section holds its header and, after it, one tappable image per scan side.
        SemanticsNode section = null;
        // If several text nodes contain the header text, the last one found wins.
        for (SemanticsNode node : composeNodes(screen, SemanticsProperties.INSTANCE.getText())) {
            if (node.getConfig().get(SemanticsProperties.INSTANCE.getText()).toString().contains(gallery)) section = node;
        }
        assertNotNull(section);
        while (section != null && clickablesUnder(section).isEmpty()) section = section.getParent();
        assertNotNull(section);
        // The first clickable in depth-first order is taken as the first scan image.
        SemanticsNode image = clickablesUnder(section).get(0);
        AccessibilityAction<Function0<Boolean>> click = image.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        // Calls the node's onClick action directly; idle then lets the main looper run the
        // navigation.
        click.getAction().invoke();
        idle();

        Intent pager = shadowOf(details).getNextStartedActivity();
        assertNotNull(pager);
        assertEquals(FullscreenImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        List<String> shown = new ArrayList<>();
        // Gathers every string-list extra without relying on the key name.
        for (String key : pager.getExtras().keySet()) {
            if (pager.getStringArrayListExtra(key) != null) shown.addAll(pager.getStringArrayListExtra(key));
        }
        // With card 42, the first URL must contain "/uploads/users/ocrImage/42-". The failure
        // message prints the whole list.
        assertTrue(shown.toString(), shown.size() > 0 && shown.get(0).contains("/uploads/users/ocrImage/" + card + "-"));
    }

    /** The scans card of her own card: its remove button asks first, then hides the scan's images. */
    @Test
    public void scanCardRemoveDeletesTheScanOnceConfirmed() throws Exception {
        CardDetailsActivity details = openOwnCard("dee@example.com", "Ida", "front of the card", null);
        // The view is built by hand and added to the content root so that it gets a window.
        CarouselCardView scans = new CarouselCardView(details);
        ((ViewGroup) details.findViewById(android.R.id.content)).addView(scans);
        // Taking the view model from the fragment tagged "view" shares that fragment's scan state
        // with this card.
        scans.setViewModel(new ViewModelProvider(details.getSupportFragmentManager().findFragmentByTag("view")).get(CardScansViewModel.class));
        idle();

        scans.findViewById(R.id.remove_button).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals(app().getString(R.string.delete_scan_confirm),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The test expects the negative button to confirm the delete.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Runs the started network services and picks out the one carrying the hide-images action.
        Intent hide = withAction(runStartedNetworkServices(app()), "com.alviRel.haystack.services.hideOcrImages");
        assertNotNull(hide);
    }

    /**
     * Depth-first, parent before its subtree. It collects every descendant with a click action but
     * not the node itself, and a leaf gives an empty list.
     */
    private static List<SemanticsNode> clickablesUnder(SemanticsNode node) {
        List<SemanticsNode> found = new ArrayList<>();
        for (SemanticsNode child : node.getChildren()) {
            if (child.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) found.add(child);
            found.addAll(clickablesUnder(child));
        }
        return found;
    }

    @Test
    public void forwardSendsTheCardToTheCompany() throws Exception {
        CardDetailsActivity details = openOwnCard("cid@example.com", "Gus", null, "Acme");
        View screen = details.getWindow().getDecorView();
        // The forward card lists the company by name once it loads.
        waitFor(() -> findRowWithText(screen, "Acme") != null);
        findRowWithText(screen, "Acme").performClick();
        // Polls the server until the company's collection holds this card.
        waitFor(() -> server.companyCollection(company).contains(card));
    }

    @Test
    public void claimCardAsksTheOwnerToClaimIt() throws Exception {
        // The card is collected from someone else's contact, so the claim card shows instead of
        // the note.
        CardDetailsActivity details = openCollectedCard(server, vcard("Hal"), "+1 555 0142");
        View screen = details.getWindow().getDecorView();
        waitFor(() -> find(screen, ActionCardView.class) != null);
        find(screen, ActionCardView.class).findViewById(R.id.action_button).performClick();
        idle();
        AlertDialog claim = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(claim.isShowing());
        // The message is formatted with the address from vcard("Hal").
        assertEquals(app().getString(R.string.dialog_claim_message, "hal@example.com"),
                ((TextView) claim.findViewById(android.R.id.message)).getText().toString());
    }
}
