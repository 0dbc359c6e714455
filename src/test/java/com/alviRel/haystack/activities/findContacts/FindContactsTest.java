package com.alviRel.haystack.activities.findContacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.di.AppComponent;
import app.resources3.ResourceIds;

import com.alviRel.haystack.services.ContactsImportService;
import com.alviRel.haystack.services.ConversionService;
import com.alviRel.haystack.ui.search.SearchTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// The phone's contacts are matched by hashed email against the server's users; the matches are
// listed, all selected, and importing them saves each as a new card and hands it to the upload.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindContactsTest {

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
    public void matchedContactsAreListedAndImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        server.addUser("bob@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        SearchTest.signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        ActivityController<FindContactsActivity> controller =
                Robolectric.buildActivity(FindContactsActivity.class).setup();
        FindContactsActivity activity = controller.get();
        runStartedServices(app);

        // Bob uses the app; Carol doesn't.
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(android.R.id.list);
        }
        // Two header rows (info, select all), then the contacts.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Bob Baker", ((entities.ContactItem) list.getAdapter().getItem(2)).getName());

        Toolbar toolbar = findToolbar(activity);
        toolbar.getMenu().performIdentifierAction(ResourceIds.MENU_IMPORT, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        runStartedServices(app);

        // Bob's card is stored (hidden until the server has converted it) and handed to the upload.
        assertNotNull(uploaded);
        long itemId = uploaded.getLongExtra(ConversionService.EXTRA_INPUT_ITEM_ID, Long.MIN_VALUE);
        assertNotNull(component.getCardFetcher().getItemById(itemId));
    }

    private static Toolbar findToolbar(FindContactsActivity activity) {
        ContactsListFragment fragment = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsListFragment) fragment = (ContactsListFragment) f;
        }
        return findToolbar(fragment.requireView());
    }

    private static Toolbar findToolbar(android.view.View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent uploaded;

    // Runs the import service for each intent the screens started, as the platform would, and
    // notes whether a card was handed to the upload.
    private static void runStartedServices(Application app) throws Exception {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            String name = started.getComponent().getClassName();
            if (name.equals(ConversionService.class.getName())) {
                uploaded = started;
            } else if (name.equals(ContactsImportService.class.getName())) {
                Service service = Robolectric.buildIntentService(ContactsImportService.class, started).create().get();
                java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, started);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    // The descriptor of a vCard: the stream read from it closes the file, so closing the
    // descriptor itself is left out (Robolectric's close of a descriptor reaches into java.io
    // internals that Java 17 keeps closed).
    static class StreamClosedDescriptor extends ParcelFileDescriptor {
        StreamClosedDescriptor(ParcelFileDescriptor wrapped) {
            super(wrapped);
        }

        @Override
        public void close() {
        }
    }

    // The phone's contacts: one table read through the columns of ContactsContract's email data
    // and contacts URIs, and each contact's vCard.
    public static class PhoneContacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                    + " photo_thumb_uri TEXT, data1 TEXT, data4 TEXT, account_type TEXT)");
            add("bob", "Bob Baker", "Bob@Example.com");
            add("carol", "Carol Singer", "carol@elsewhere.org");
            return true;
        }

        private void add(String lookup, String name, String email) {
            ContentValues values = new ContentValues();
            values.put("lookup", lookup);
            values.put("display_name", name);
            values.put("data1", email);
            values.put("data4", name);
            values.put("account_type", "com.google");
            db.insert("contacts", null, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("contacts", projection, selection, args, null, null, order);
        }

        @Override
        public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
            try (Cursor cursor = db.query("contacts", null, "lookup = ?",
                    new String[] {uri.getLastPathSegment()}, null, null, null)) {
                cursor.moveToFirst();
                String vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:"
                        + cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
                        + "\r\nEMAIL:" + cursor.getString(cursor.getColumnIndexOrThrow("data1"))
                        + "\r\nPHOTO;ENCODING=b;TYPE=JPEG:AAAA\r\nEND:VCARD\r\n";
                File file = File.createTempFile("contact", ".vcf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(vcard.getBytes(StandardCharsets.UTF_8));
                }
                return new AssetFileDescriptor(
                        new StreamClosedDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)),
                        0, file.length());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
