/*
 * Signs a user in, has the server scan two cards, syncs them into the local store and collects
 * their item ids. It then grants contact permissions, installs PhoneContacts and adds the account.
 * Next it binds ContactsSyncAdapterService and calls its adapter's onPerformSync directly,
 * checking the insert count, the raw contacts' keys against the card ids, and that data rows
 * exist. An ACTION_VIEW on one of the app's data rows must resolve to CardDetailsActivity, which
 * must show the contact's name. Last, a raw contact is inserted under a "com.google" account, and
 * a remove_all sync must clear the app account's contacts and every data row while that contact
 * stays.
 */
package com.alviRel.haystack.sync;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;

import app.di.AppComponent;
import app.model.ItemIdAndVersions;

import com.alviRel.haystack.PhoneContacts;
import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import account.AccountAuthenticator;

// The system binds the contacts sync service registered in the manifest and runs a sync for the
// app's account: every stored card becomes a raw contact of that account; a sync with remove_all
// (contact sync turned off) removes them again. A contact's row of the app's kind opens its card.
public class ContactsSyncTest extends StandInServerTest {

    @Test
    public void storedCardsBecomeContactsWhoseRowOpensTheCardAndRemoveAllClearsThem() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "eve@example.com", "secret123");
        // Both cards are created on the server through the API client; performSync then brings
        // them into the item repository.
        component.getApiClient().scanItem("bobbuilder@example.com");
        component.getApiClient().scanItem("carolsinger@example.com");
        NetworkServiceManager.performSync(app);
        Set<Long> cards = new HashSet<>();
        for (ItemIdAndVersions item : component.getItemRepository().listRecentItems()) cards.add(item.getItemId());
        // Exactly two ids, one per scanned card; rawContactKeys must return this same set after
        // the sync.
        assertEquals(2, cards.size());

        // Both contact permissions are granted on the shadow application before the sync and the
        // content queries below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContacts contacts = PhoneContacts.install();
        Account account = new Account("eve@example.com", AccountAuthenticator.ACCOUNT_TYPE);
        // Added with no password and no user data, under the signed-in user's email as the account
        // name.
        AccountManager.get(app).addAccountExplicitly(account, null, null);

        // The literal "android.content.SyncAdapter" serves both as the intent action and as the
        // metadata key that names the sync adapter XML.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(ContactsSyncAdapterService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(R.xml.syncadapter, found.get(0).serviceInfo.metaData.getInt("android.content.SyncAdapter"));
        ContactsSyncAdapterService service = Robolectric.buildService(ContactsSyncAdapterService.class).create().get();
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));

        SyncResult result = new SyncResult();
        // Empty extras make this an ordinary sync; numInserts must be 2, one raw contact per card.
        service.syncAdapter.onPerformSync(account, new Bundle(), ContactsContract.AUTHORITY, null, result);
        assertEquals(2, result.stats.numInserts);
        // Compared as sets, so the order in which the contacts were inserted does not matter.
        assertEquals(cards, contacts.rawContactKeys(account));
        assertTrue(contacts.dataRows() > 0);

        // The Contacts app views a contact's row of the app's data kind (xml/contacts.xml): the
        // card of that contact opens.
        String kind = app.getString(R.string.contactMimeType);
        // Selects the data rows of the app's own MIME type. The first row's _id builds the view
        // URI, and its raw_contact_id finds the same contact's name.
        Cursor row = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {"_id", "raw_contact_id"},
                "mimetype=?", new String[] {kind}, null);
        assertTrue(row.moveToFirst());
        // The StructuredName row's data1 is the name that the card screen must show.
        Cursor name = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {"data1"},
                "raw_contact_id=? AND mimetype=?", new String[] {row.getString(1), StructuredName.CONTENT_ITEM_TYPE}, null);
        assertTrue(name.moveToFirst());
        String shown = name.getString(0);
        // setDataAndType sets the row URI and the app's MIME type together; setData alone would
        // clear the type, and the intent filter matches on both.
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, row.getLong(0)), kind);
        // MATCH_DEFAULT_ONLY restricts the match to activities whose filters include the default
        // category, as an implicit start requires.
        ResolveInfo viewer = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(CardDetailsActivity.class.getName(), viewer.activityInfo.name);
        // The resolved class is set on the same intent, so the activity receives the row URI and
        // type that the Contacts app would send.
        View details = Robolectric.buildActivity(CardDetailsActivity.class,
                view.setClassName(app, viewer.activityInfo.name)).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(details).contains(shown));

        // A contact of the phone's Google account whose sync key equals a card id is not the app's.
        Account google = new Account("eve@example.com", "com.google");
        ContentValues googleContact = new ContentValues();
        googleContact.put(ContactsContract.RawContacts.ACCOUNT_NAME, google.name);
        googleContact.put(ContactsContract.RawContacts.ACCOUNT_TYPE, google.type);
        // A card id goes into SYNC1, so only the account separates this contact from the app's
        // contacts when remove_all runs.
        googleContact.put(ContactsContract.RawContacts.SYNC1, cards.iterator().next());
        app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, googleContact);

        Bundle removeAll = new Bundle();
        removeAll.putBoolean("remove_all", true);
        // The same adapter runs again with remove_all set in its extras.
        service.syncAdapter.onPerformSync(account, removeAll, ContactsContract.AUTHORITY, null, new SyncResult());
        assertTrue(contacts.rawContactKeys(account).isEmpty());
        // Exactly one raw contact remains under the Google account: the one inserted above.
        assertEquals(1, contacts.rawContactKeys(google).size());
        // No data rows remain, and the Google contact was inserted without any.
        assertEquals(0, contacts.dataRows());
    }
}
