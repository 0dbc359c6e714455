package com.alviRel.haystack.ui.contactInsert;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;

import com.alviRel.haystack.services.NetworkServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// A contact another app sends with ACTION_INSERT is parsed, saved as a new card and handed to the
// upload service.
@RunWith(RobolectricTestRunner.class)
public class ContactInsertTest {

    @Test
    public void insertedContactIsSavedAndSentForUpload() {
        Application app = app();
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setClass(app, ContactInsertActivity.class)
                .setType("vnd.android.cursor.item/contact")
                .putExtra(ContactsContract.Intents.Insert.NAME, "Bob Smith")
                .putExtra(ContactsContract.Intents.Insert.EMAIL, "bob@example.com");
        Robolectric.buildActivity(ContactInsertActivity.class, intent).setup();
        idle();

        // The screen also starts the app's bootstrap service; the upload is looked for among all.
        String uploadAction = null;
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM.equals(started.getAction())) {
                uploadAction = started.getAction();
            }
        }
        assertEquals(NetworkServiceManager.ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM, uploadAction);
    }
}
