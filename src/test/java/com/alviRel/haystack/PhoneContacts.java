package com.alviRel.haystack;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;

/**
 * The phone's contacts store, for the tests: raw contacts (filtered by the account query
 * parameters) and data rows, which go with their raw contact; every other URI (contacts, email
 * data) reads the data rows, with the columns of ContactsContract's email data and contacts URIs.
 * Data columns are added as rows name them. A contact's vCard is built from its data row.
 */
public class PhoneContacts extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a new, empty store as the contacts provider. */
    public static PhoneContacts install() {
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT,"
                + " sync1 TEXT, sync2 TEXT, sync4 TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, lookup TEXT,"
                + " display_name TEXT, photo_thumb_uri TEXT, data1 TEXT, data4 TEXT, account_type TEXT)");
        return true;
    }

    /** A contact of the phone's Google account with one email. */
    public PhoneContacts add(String lookup, String name, String email) {
        ContentValues values = new ContentValues();
        values.put("lookup", lookup);
        values.put("display_name", name);
        values.put("data1", email);
        values.put("data4", name);
        values.put("account_type", "com.google");
        db.insert("data", null, values);
        return this;
    }

    /** The sync keys (sync1) of the raw contacts of the account. */
    public Set<Long> rawContactKeys(Account account) {
        Set<Long> keys = new HashSet<>();
        try (Cursor cursor = db.query("raw_contacts", new String[] {"sync1"}, "account_name=? AND account_type=?",
                new String[] {account.name, account.type}, null, null, null)) {
            while (cursor.moveToNext()) keys.add(cursor.getLong(0));
        }
        return keys;
    }

    public long dataRows() {
        return DatabaseUtils.queryNumEntries(db, "data");
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0).equals("raw_contacts") ? "raw_contacts" : "data";
    }

    private String where(Uri uri, String selection) {
        String name = uri.getQueryParameter(RawContacts.ACCOUNT_NAME);
        if (name == null) return selection;
        String account = "account_name=" + DatabaseUtils.sqlEscapeString(name)
                + " AND account_type=" + DatabaseUtils.sqlEscapeString(uri.getQueryParameter(RawContacts.ACCOUNT_TYPE));
        return selection == null ? account : "(" + selection + ") AND " + account;
    }

    // A data row's own URI (data/<id>) reads that row.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPathSegments().size() == 2 && uri.getPathSegments().get(0).equals("data")
                && TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            selection = "_id=?";
            args = new String[] {uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        for (String key : values.keySet()) {
            try (Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                boolean known = false;
                while (columns.moveToNext()) known |= columns.getString(1).equals(key);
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
            try (Cursor cursor = db.query(table, new String[] {"_id"}, where(uri, selection), args, null, null, null)) {
                while (cursor.moveToNext()) db.delete("data", "raw_contact_id=?", new String[] {cursor.getString(0)});
            }
        }
        return db.delete(table, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // The vCard of the contact the URI's last segment looks up.
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        try (Cursor cursor = db.query("data", null, "lookup = ?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
            cursor.moveToFirst();
            String vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + cursor.getString(cursor.getColumnIndexOrThrow("display_name"))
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

    // The stream read from the descriptor closes the file, so closing the descriptor itself is left
    // out (Robolectric's close of a descriptor reaches into java.io internals that Java 17 keeps closed).
    static class StreamClosedDescriptor extends ParcelFileDescriptor {
        StreamClosedDescriptor(ParcelFileDescriptor wrapped) {
            super(wrapped);
        }

        @Override
        public void close() {
        }
    }
}
