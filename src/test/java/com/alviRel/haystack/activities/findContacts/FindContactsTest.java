package com.alviRel.haystack.activities.findContacts;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import api.DetailRepresentation;
import app.di.AppComponent;
import app.resources3.ResourceIds;

import com.alviRel.haystack.PhoneContacts;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// The phone's contacts are matched by hashed email against the server's users; the matches are
// listed, all selected, and importing them saves each as a new card and hands it to the upload.
public class FindContactsTest extends StandInServerTest {

    @Test
    public void matchedContactsAreListedAndImported() throws Exception {
        Application app = app();
        server.addUser("bob@example.com", "secret123");
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        PhoneContacts.install().add("bob", "Bob Baker", "Bob@Example.com").add("carol", "Carol Singer", "carol@elsewhere.org");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        FindContactsActivity activity = Robolectric.buildActivity(FindContactsActivity.class).setup().get();
        runStartedServices(app);

        // Bob uses the app; Carol doesn't.
        waitFor(() -> activity.findViewById(android.R.id.list) != null
                && ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount() >= 3);
        ListView list = activity.findViewById(android.R.id.list);
        // Two header rows (info, select all), then the contacts.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Bob Baker", ((entities.ContactItem) list.getAdapter().getItem(2)).getName());

        Toolbar toolbar = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsListFragment) toolbar = find(fragment.requireView(), Toolbar.class);
        }
        toolbar.getMenu().performIdentifierAction(ResourceIds.MENU_IMPORT, 0);
        idle();
        assertTrue(activity.isFinishing());
        runStartedServices(app);

        // Bob's card is stored (hidden until the server has converted it) and handed to the upload.
        assertNotNull(uploaded);
        long itemId = uploaded.getLongExtra(ConversionService.EXTRA_INPUT_ITEM_ID, Long.MIN_VALUE);
        assertNotNull(component.getCardFetcher().getItemById(itemId));

        // Uploaded, the card carries the name and email of the phone's (CRLF) vCard.
        handle(Robolectric.buildIntentService(ConversionService.class, uploaded).create().get(), uploaded);
        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem("bob@example.com").getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("Bob Baker") && values.contains("Bob@Example.com"));
    }

    @Test
    public void withoutAMatchTheClosingHintShowsInsteadOfAnEmptyList() throws Exception {
        Application app = app();
        signInNewUser(server, "ann@example.com", "secret123");
        PhoneContacts.install().add("carol", "Carol Singer", "carol@elsewhere.org");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        FindContactsActivity activity = Robolectric.buildActivity(FindContactsActivity.class).setup().get();
        uploaded = null;
        runStartedServices(app);

        // No phone contact uses the app: the closing hint shows, and its one button ends the screen.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof IntroFragment
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.findViewById(android.R.id.list));
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.alviRel.haystack.R.string.INTRO_MESSAGE),
                ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        runStartedServices(app);
        assertNull(uploaded);
    }

    private static Intent uploaded;

    // Runs the services the screens started, as the platform would: the network service's and the
    // contacts import's intents, and those they start in turn; notes the card handed to the upload.
    private static void runStartedServices(Application app) throws Exception {
        for (List<Intent> started = runStartedNetworkServices(app); !started.isEmpty(); started = runStartedNetworkServices(app)) {
            for (Intent intent : started) {
                if (intent.getComponent() == null) continue;
                String name = intent.getComponent().getClassName();
                if (name.equals(ConversionService.class.getName())) {
                    uploaded = intent;
                } else if (name.equals(ContactsImportService.class.getName())) {
                    handle(Robolectric.buildIntentService(ContactsImportService.class, intent).create().get(), intent);
                    idle();
                }
            }
        }
    }

    private static void handle(Service service, Intent intent) throws Exception {
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }
}
