package com.alviRel.haystack.ui.contactInsert;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;

import api.DetailRepresentation;
import app.di.AppComponent;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

// A contact another app sends with ACTION_INSERT is parsed, saved as a new card and handed to the
// upload service, which sends it to the server with its name and job title.
public class ContactInsertTest extends StandInServerTest {

    @Test
    public void insertedContactIsSavedAndSentForUpload() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setClass(app, ContactInsertActivity.class)
                .setType("vnd.android.cursor.item/contact")
                .putExtra(ContactsContract.Intents.Insert.NAME, "Bob Smith")
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, "Chief Baker")
                .putExtra(ContactsContract.Intents.Insert.EMAIL, "bob@example.com");
        Robolectric.buildActivity(ContactInsertActivity.class, intent).setup();
        idle();

        // The screen also starts the app's bootstrap service; the upload is looked for among all.
        assertNotNull(withAction(runStartedNetworkServices(app), NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM));
        List<String> values = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem("bob@example.com").getDetails()) {
            values.add(detail.getInternalValue());
        }
        assertTrue("card on the server has " + values, values.contains("Bob Smith") && values.contains("Chief Baker"));
    }
}
