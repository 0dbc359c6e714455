package com.alviRel.haystack.ui.edit;

import static com.alviRel.haystack.TestSupport.action;
import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.clickComposeText;
import static com.alviRel.haystack.TestSupport.composeButtons;
import static com.alviRel.haystack.TestSupport.composeNodes;
import static com.alviRel.haystack.TestSupport.composeTexts;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.openEditScreen;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static com.alviRel.haystack.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;
import app.model.ContactItem;
import app.resources3.ResourceIdsPrimary;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.PremiumActivity;
import com.alviRel.haystack.activities.YourNotAnAdminActivity;
import com.alviRel.haystack.services.NetworkServiceManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// The edit screen's jobs beyond typing into a field: changing the avatar and the cover (picked,
// cropped, uploaded, saved), adding a detail through a section's dialog, the server's validation of
// it shown on the field, discarding changes, and the premium prompt.
// (A tall screen: the edit list shows all its rows.)
@Config(qualifiers = "h2000dp")
public class EditScreenTest extends StandInServerTest {

    private ApiClient client;
    private ItemRepresentation card;

    /** The edit screen of a card the signed-in user made by scanning the contact. */
    private EditActivity openEditor(String email, String contact) throws Exception {
        AppComponent component = signInNewUser(server, email, "secret123");
        client = (ApiClient) component.getSettingsRepository();
        card = client.scanItem(contact);
        EditActivity edit = openEditScreen(card.getBarcodeId(), 1);
        waitFor(() -> !tagged(edit.getWindow().getDecorView(), "editAvatar").isEmpty());
        return edit;
    }

    private List<String> savedValues() throws Exception {
        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            values.add(detail.getInternalValue());
        }
        return values;
    }

    @Test
    public void changedAvatarAndCoverAreUploadedAndSaved() throws Exception {
        EditActivity edit = openEditor("zoe@example.com", "dave@example.com");
        ShadowActivity screen = shadowOf(edit);
        File picked = new File(app().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", picked);
        byte[] png = Files.readAllBytes(picked.toPath());

        for (String image : new String[] {"editAvatar", "editCover"}) {
            Function0<Boolean> click = action(tagged(edit.getWindow().getDecorView(), image).get(0), SemanticsActions.INSTANCE.getOnClick());
            click.invoke();
            idle();
            // The picker, then the crop of the picked image, which writes the cropped image where asked.
            ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            idle();
            ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
            assertEquals(Uri.fromFile(picked), crop.intent.getData());
            // (The crop's image is served at its output address by the resolver: this host can't close
            // a provider's file descriptor, as the JVM keeps java.io closed to reflection.)
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(app().getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(png));
            screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
            idle();
        }
        // Both uploads done: the screen holds the server's addresses of the images.
        waitFor(() -> uploaded(edit.viewModel.getState().getValue().getAvatar())
                && uploaded(edit.viewModel.getState().getValue().getCover()));
        // A set avatar offers choose and remove, one below the other, so a tap on one can't land on the other.
        Function0<Boolean> options = action(tagged(edit.getWindow().getDecorView(), "editAvatar").get(0), SemanticsActions.INSTANCE.getOnClick());
        options.invoke();
        idle();
        Dialog optionsDialog = ShadowDialog.getLatestDialog();
        List<SemanticsNode> rows = composeButtons(optionsDialog.getWindow().getDecorView());
        assertTrue("options at " + rows.get(0).getBoundsInWindow() + " and " + rows.get(1).getBoundsInWindow(),
                rows.get(0).getBoundsInWindow().getBottom() <= rows.get(1).getBoundsInWindow().getTop());
        optionsDialog.onBackPressed();
        idle();

        // The bar's buttons: close, then done.
        Function0<Boolean> done = action(composeButtons(edit.getWindow().getDecorView()).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        waitFor(edit::isFinishing);
        List<String> saved = savedValues();
        assertTrue("server holds " + saved, saved.contains(edit.viewModel.getState().getValue().getAvatar().getPath())
                && saved.contains(edit.viewModel.getState().getValue().getCover().getPath()));
    }

    @Test
    public void detailAddedThroughItsDialogIsValidatedAndDiscarded() throws Exception {
        EditActivity edit = openEditor("yan@example.com", "eve@example.com");
        View decor = edit.getWindow().getDecorView();
        int social = edit.viewModel.getState().getValue().getSocialDetails().getDetails().size();

        // The social section offers the one social detail the card lacks; choosing it adds its field.
        Function0<Boolean> add = action(tagged(decor, "addSocialButton").get(0), SemanticsActions.INSTANCE.getOnClick());
        add.invoke();
        idle();
        View selector = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Function0<Boolean> option = action(composeButtons(selector).get(0), SemanticsActions.INSTANCE.getOnClick());
        option.invoke();
        idle();
        assertEquals(social + 1, edit.viewModel.getState().getValue().getSocialDetails().getDetails().size());
        // The new field is the last one.
        List<SemanticsNode> textFields = composeNodes(decor, SemanticsActions.INSTANCE.getSetText());

        // A value the server rejects shows its message on the field once validated.
        Function1<AnnotatedString, Boolean> type = action(textFields.get(textFields.size() - 1), SemanticsActions.INSTANCE.getSetText());
        type.invoke(new AnnotatedString("not a link", Collections.emptyList(), Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> composeTexts(decor).contains("Not a web address."));
        // Corrected and checked valid, the field shows no message.
        type.invoke(new AnnotatedString("example.com", Collections.emptyList(), Collections.emptyList()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !composeTexts(decor).contains("Not a web address."));

        // Closing asks first; discarding leaves the server's card as it was.
        Function0<Boolean> close = action(composeButtons(decor).get(0), SemanticsActions.INSTANCE.getOnClick());
        close.invoke();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(edit.isFinishing());
        clickComposeText(confirm.getWindow().getDecorView(), app().getString(ResourceIdsPrimary.discardButtonLabel));
        waitFor(edit::isFinishing);
        assertFalse(savedValues().contains("not a link"));
    }

    // The maker's card, not premium, offers premium above the list; the prompt opens the premium page.
    // Once the company the card names pays for it (marked premium by the test), it opens the not-an-admin notice.
    @Test
    public void premiumPromptOpensThePremiumPageOrTheNotAnAdminNotice() throws Exception {
        card = signInNewUser(server, "ida@example.com", "secret123").getSettingsRepository().scanContact(new ContactItem(
                "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Fay Fox\r\nORG:Corvid Instruments\r\nEMAIL:fay@example.com\r\nEND:VCARD\r\n", "vcf"));
        EditActivity edit = openEditScreen(card.getBarcodeId(), 1);
        waitFor(() -> !tagged(edit.getWindow().getDecorView(), "editAvatar").isEmpty());
        clickComposeText(edit.getWindow().getDecorView(), app().getString(R.string.noticeText));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(PremiumActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        server.addUser("gil@example.com", "secret123");
        server.markPremium(server.addCompany("Corvid Instruments", "gil@example.com"));
        NetworkServiceManager.performSync(app());
        clickComposeText(edit.getWindow().getDecorView(), app().getString(R.string.noticeText));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(YourNotAnAdminActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean uploaded(EditState.Image image) {
        return image != null && image.getPath() != null && image.getPath().startsWith("https://localhost:8443/uploads/");
    }

    /** The Compose nodes under view carrying the test tag. */
    private static List<SemanticsNode> tagged(View view, String tag) {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(view, SemanticsProperties.INSTANCE.getTestTag())) {
            if (tag.equals(node.getConfig().get(SemanticsProperties.INSTANCE.getTestTag()))) out.add(node);
        }
        return out;
    }
}
