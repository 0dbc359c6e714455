package com.alviRel.haystack.ui.addressEditor;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;
import app.model.ContactItem;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.edit.EditActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

// The creator taps the address of a card on the edit screen: the address editor opens, typing
// offers the addresses the server knows, the picked one comes back and is saved with the card.
// "Pick location" opens the location picker.
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the list reaches the address row
public class AddressEditTest extends StandInServerTest {

    @Test
    public void pickedAddressSuggestionIsSaved() throws Exception {
        AppComponent component = signInNewUser(server, "zoe@example.com", "secret123");
        ApiClient client = (ApiClient) component.getSettingsRepository();
        client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEMAIL:ann@example.com\r\n"
                + "LABEL:12 Harbour Road Bristol\r\nEND:VCARD\r\n", null));
        ItemRepresentation card = client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dave\r\n"
                + "EMAIL:dave@example.com\r\nLABEL:1 Old Street London\r\nEND:VCARD\r\n", null));
        EditActivity edit = openEditScreen(card.getBarcodeId(), 2);
        View screen = edit.getWindow().getDecorView();
        poll(() -> composeButtons(screen).size() > 4);
        List<SemanticsNode> buttons = composeButtons(screen);
        // The bar's close and done, the avatar and the cover, then the address row.
        assertTrue("the address row is shown", buttons.size() > 4);
        Function0<Boolean> openAddress = action(buttons.get(4), SemanticsActions.INSTANCE.getOnClick());
        openAddress.invoke();
        idle();
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddressEditorActivity.class.getName(), started.getComponent().getClassName());

        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, started).setup().get();
        idle();
        AutoCompleteTextView input = find(editor.getWindow().getDecorView(), AutoCompleteTextView.class);
        input.setText("harbour");
        poll(() -> input.getAdapter().getCount() > 0);
        assertEquals("12 Harbour Road Bristol", ((app.account.PendingChange) input.getAdapter().getItem(0)).value);
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();

        Toolbar toolbar = find(editor.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        idle();
        // No location was picked for the new address: the editor asks; "save" keeps it as it is.
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(edit).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        Function0<Boolean> done = action(composeButtons(screen).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        poll(edit::isFinishing);
        List<String> saved = new ArrayList<>();
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            saved.add(detail.getCosmeticValue());
        }
        assertTrue("server holds " + saved, saved.contains("12 Harbour Road Bristol"));
    }

    @Test
    public void pickLocationOpensTheLocationPicker() throws Exception {
        signInNewUser(server, "zoe@example.com", "secret123");
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class,
                AddressEditorActivity.createIntent(app(), null, "12 Harbour Road Bristol")).setup().get();
        idle();
        editor.findViewById(R.id.editLocationButton).performClick();
        idle();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("locationPicker"));
    }
}
