/*
 * Four tests drive AddressEditorActivity. The first creates two cards on the server from vCards,
 * opens the edit screen of the second and taps its address. It runs the editor from the recorded
 * intent, picks the suggestion for "harbour" and saves. It then feeds the result back to the edit
 * screen, presses done, and checks the server stores the picked address with the coordinates the
 * server's geocoder gives for it. The other tests check that the address and coordinates survive
 * recreate(), that the location button adds the "locationPicker" fragment, and that picker
 * suggestions return after a lookup that failed while disconnected.
 */
package com.alviRel.haystack.ui.addressEditor;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.semantics.SemanticsActions;

import api.ApiClient;
import api.DetailRepresentation;
import api.ItemRepresentation;
import app.di.AppComponent;
import app.model.ContactItem;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.edit.EditActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

// The creator taps the address of a card on the edit screen: the address editor opens, typing
// offers the addresses the server knows, the picked one comes back with where it lies and is saved
// with the card. "Pick location" opens the location picker.
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the list reaches the address row
public class AddressEditTest extends StandInServerTest {

    @Test
    public void pickedAddressSuggestionIsSaved() throws Exception {
        AppComponent component = signInNewUser(server, "zoe@example.com", "secret123");
        ApiClient client = component.getApiClient();
        // This card only supplies "12 Harbour Road Bristol" as an address the server knows, so
        // typing "harbour" can suggest it.
        client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEMAIL:ann@example.com\r\n"
                + "LABEL:12 Harbour Road Bristol\r\nEND:VCARD\r\n", null));
        // The card to edit; its LABEL gives it the address row the test taps.
        ItemRepresentation card = client.scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Dave\r\n"
                + "EMAIL:dave@example.com\r\nLABEL:1 Old Street London\r\nEND:VCARD\r\n", null));
        EditActivity edit = openEditScreen(card.getBarcodeId(), 2);
        View screen = edit.getWindow().getDecorView();
        waitFor(() -> composeTexts(screen).contains("1 Old Street London"));
        clickComposeText(screen, "1 Old Street London");
        // The edit screen starts the editor for a result, and the shadow records that intent
        // instead of launching anything.
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddressEditorActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, so the editor gets the extras the edit screen put in it.
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class, started).setup().get();
        idle();
        AutoCompleteTextView input = find(editor.getWindow().getDecorView(), AutoCompleteTextView.class);
        input.setText("harbour");
        // poll keeps checking until at least one suggestion is in the adapter, because the lookup
        // does not finish within setText.
        poll(() -> input.getAdapter().getCount() > 0);
        // Each suggestion is a PendingChange whose value field holds the address text.
        assertEquals("12 Harbour Road Bristol", ((app.account.PendingChange) input.getAdapter().getItem(0)).value);
        // Selects position 0, the suggestion checked above, with null in place of the list and
        // view arguments.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The picked address is geocoded: the map moves to where it lies.
        AddressEditorFragment addressEditor = (AddressEditorFragment) editor.getSupportFragmentManager().findFragmentByTag("addressEditor");
        // Waits until the fragment's location is set, which the save below depends on to finish
        // without a question.
        waitFor(() -> addressEditor.location != null);

        Toolbar toolbar = find(editor.getWindow().getDecorView(), Toolbar.class);
        // Runs the toolbar's first menu item as a tap would; the test treats it as save.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        idle();
        // Its location came with it, so the editor saves with no question asked.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Returns the editor's result intent to the edit screen under the original request intent,
        // as the system would when the editor finishes.
        shadowOf(edit).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Once validated (a second after the change), the edit screen shows the picked address unsaved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> composeTexts(screen).contains("12 Harbour Road Bristol"));
        // Takes the second Compose button as done; action() returns its click handler, and
        // invoke() runs that handler.
        Function0<Boolean> done = action(composeButtons(screen).get(1), SemanticsActions.INSTANCE.getOnClick());
        done.invoke();
        poll(edit::isFinishing);
        List<String> saved = new ArrayList<>();
        // Each detail is read as its internal value, then its cosmetic value, so the saved
        // location reads "lat,lng address".
        for (DetailRepresentation detail : client.getItem(card.getItemHash()).getDetails()) {
            saved.add(detail.getInternalValue() + " " + detail.getCosmeticValue());
        }
        // The expected coordinates come from the same server geocoder rather than a fixed pair, so
        // the check follows whatever the server returns.
        app.account.NamedLocation place = client.geocode("12 Harbour Road Bristol");
        String coordinates = place.getLatitude() + "," + place.getLongitude();
        assertTrue("server holds " + saved, saved.contains(coordinates + " 12 Harbour Road Bristol"));
        // Reverse geocoding the stored coordinates must give back the same address name, which
        // ties the pair together.
        assertEquals("12 Harbour Road Bristol", client.geocode(coordinates).getName());
    }

    @Test
    public void addressAndLocationSurviveRotation() throws Exception {
        signInNewUser(server, "yan@example.com", "secret123");
        // Starts the editor with coordinates "51.5,-0.12" and an address text; both must come back
        // unchanged.
        ActivityController<AddressEditorActivity> controller = Robolectric.buildActivity(AddressEditorActivity.class,
                AddressEditorActivity.createIntent(app(), "51.5,-0.12", "12 Harbour Road Bristol")).setup();
        idle();
        // recreate() destroys and rebuilds the activity through its saved state, as a rotation
        // does; controller.get() then returns the new instance.
        controller.recreate();
        idle();
        AddressEditorActivity editor = controller.get();
        Toolbar toolbar = find(editor.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        idle();
        // Nothing was changed, so the editor gives back the address and its location as they came.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("12 Harbour Road Bristol", shadowOf(editor).getResultIntent().getStringExtra("addressText"));
        assertEquals("51.5,-0.12", shadowOf(editor).getResultIntent().getStringExtra("addressCoordinates"));
    }

    @Test
    public void pickLocationOpensTheLocationPicker() throws Exception {
        signInNewUser(server, "zoe@example.com", "secret123");
        // Null coordinates: the editor starts with an address but no location.
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class,
                AddressEditorActivity.createIntent(app(), null, "12 Harbour Road Bristol")).setup().get();
        idle();
        editor.findViewById(R.id.editLocationButton).performClick();
        idle();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("locationPicker"));
    }

    // A suggestion lookup on the location picker fails (the network is gone for a moment); once the
    // network is back, typing again offers the addresses the server knows.
    @Test
    public void pickerSuggestsAgainAfterAFailedLookup() throws Exception {
        AppComponent component = signInNewUser(server, "uma@example.com", "secret123");
        component.getApiClient().scanContact(new ContactItem("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nEMAIL:ann@example.com\r\n"
                + "LABEL:12 Harbour Road Bristol\r\nEND:VCARD\r\n", null));
        AddressEditorActivity editor = Robolectric.buildActivity(AddressEditorActivity.class,
                AddressEditorActivity.createIntent(app(), null, "12 Harbour Road Bristol")).setup().get();
        idle();
        editor.findViewById(R.id.editLocationButton).performClick();
        idle();
        // requireView throws if the picker fragment has no view; the fragment was added by the
        // click above, and idle() let it build its view.
        View picker = editor.getSupportFragmentManager().findFragmentByTag("locationPicker").requireView();
        EditText input = picker.findViewById(R.id.search_input);
        ListView list = picker.findViewById(R.id.list);

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // The same disconnected Wi-Fi info as in the connectivity test; with it active, the
        // suggestion lookup is expected to fail.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        input.setText("harbour");
        // The failure is detected only through the logged message; the list is not checked at this
        // point.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("Error fetching suggestions")));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // A different text from the one typed before, so the input really changes and a new lookup
        // can start.
        input.setText("harbour road");
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The picker's adapter items are plain address strings, unlike the PendingChange items of
        // the editor's own input.
        assertEquals("12 Harbour Road Bristol", list.getAdapter().getItem(0));
    }
}
