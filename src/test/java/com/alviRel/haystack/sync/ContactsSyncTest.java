package com.alviRel.haystack.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import app.di.AppComponent;
import app.model.ItemIdAndVersions;

import com.alviRel.haystack.R;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.ui.search.SearchTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import account.AccountAuthenticator;
import server.ApiStandInServer;

// The system binds the contacts sync service registered in the manifest and runs a sync for the
// app's account: every stored card becomes a raw contact of that account; a sync with remove_all
// (contact sync turned off) removes them again.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsSyncTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void storedCardsBecomeContactsAndRemoveAllClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("eve@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "eve@example.com", "secret123");
        component.getCardRepository().clear();
        component.getSettingsRepository().scanItem("bobbuilder@example.com");
        component.getSettingsRepository().scanItem("carolsinger@example.com");
        NetworkServiceManager.performSync(app);
        Set<Long> cards = new HashSet<>();
        for (ItemIdAndVersions item : component.getItemRepository().listRecentItems()) cards.add(item.getItemId());
        assertEquals(2, cards.size());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        PhoneContacts contacts = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Account account = new Account("eve@example.com", AccountAuthenticator.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(account, null, null);

        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(ContactsSyncAdapterService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(R.xml.syncadapter, found.get(0).serviceInfo.metaData.getInt("android.content.SyncAdapter"));
        ContactsSyncAdapterService service = Robolectric.buildService(ContactsSyncAdapterService.class).create().get();
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));

        SyncResult result = new SyncResult();
        service.syncAdapter.onPerformSync(account, new Bundle(), ContactsContract.AUTHORITY, null, result);
        assertEquals(2, result.stats.numInserts);
        assertEquals(cards, contacts.rawContactKeys(account));
        assertTrue(contacts.dataRows() > 0);

        Bundle removeAll = new Bundle();
        removeAll.putBoolean("remove_all", true);
        service.syncAdapter.onPerformSync(account, removeAll, ContactsContract.AUTHORITY, null, new SyncResult());
        assertTrue(contacts.rawContactKeys(account).isEmpty());
        assertEquals(0, contacts.dataRows());
    }

    // The phone's contacts store: raw contacts (filtered by the account query parameters) and their
    // data rows, which go with their raw contact. Data columns are added as rows name them.
    public static class PhoneContacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT,"
                    + " sync1 TEXT, sync2 TEXT, sync4 TEXT)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT)");
            return true;
        }

        Set<Long> rawContactKeys(Account account) {
            Set<Long> keys = new HashSet<>();
            try (Cursor c = db.query("raw_contacts", new String[] {"sync1"}, "account_name=? AND account_type=?",
                    new String[] {account.name, account.type}, null, null, null)) {
                while (c.moveToNext()) keys.add(c.getLong(0));
            }
            return keys;
        }

        long dataRows() {
            return android.database.DatabaseUtils.queryNumEntries(db, "data");
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0).equals("raw_contacts") ? "raw_contacts" : "data";
        }

        private String where(Uri uri, String selection) {
            String name = uri.getQueryParameter(RawContacts.ACCOUNT_NAME);
            if (name == null) return selection;
            String account = "account_name=" + android.database.DatabaseUtils.sqlEscapeString(name)
                    + " AND account_type=" + android.database.DatabaseUtils.sqlEscapeString(uri.getQueryParameter(RawContacts.ACCOUNT_TYPE));
            return selection == null ? account : "(" + selection + ") AND " + account;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri);
            for (String key : values.keySet()) {
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    boolean known = false;
                    while (c.moveToNext()) known |= c.getString(1).equals(key);
                    if (!known) db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + key + "\"");
                }
            }
            return Uri.withAppendedPath(uri, Long.toString(db.insert(table, null, values)));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String table = table(uri);
            if (table.equals("raw_contacts")) {
                try (Cursor c = db.query(table, new String[] {"_id"}, where(uri, selection), args, null, null, null)) {
                    while (c.moveToNext()) db.delete("data", "raw_contact_id=?", new String[] {c.getString(0)});
                }
            }
            return db.delete(table, where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
