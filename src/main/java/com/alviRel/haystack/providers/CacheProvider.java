package com.alviRel.haystack.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

import app.util2.AppLogger;
import app.util2.BitmapUtils;

public class CacheProvider extends ContentProvider {

    public static Uri buildCacheUri(Context context, File cache) {
        final String STORAGE_URL = "content://" + context.getPackageName() + ".cache";
        final Uri out = Uri.parse(STORAGE_URL+"/"+cache.getName());
        AppLogger.debug(out.toString());
        return out;
    }

    /**
     * Accepts exactly one path segment that is a plain name. Empty names, "." and "..", slashes,
     * backslashes and NUL are rejected before the name reaches resolveFile.
     */
    private static boolean isCacheFileUri(Uri uri) {
        final java.util.List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() != 1) {
            return false;
        }
        final String name = segments.get(0);
        return name.length() > 0
                && !name.equals(".")
                && !name.equals("..")
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!isCacheFileUri(uri)) {
            return 0;
        }
        final File file = BitmapUtils.resolveFile(getContext(), uri.getPath());
        // The return value is a row count: 1 when the file was removed, otherwise 0.
        return file.delete() ? 1:0;
    }

    @Override
    public String getType(Uri uri) {
        final String uriString = uri.toString();
        final int idx = uriString.lastIndexOf('.');
        if (idx>=0) {
            final String extension = uriString.substring(idx+1);
            MimeTypeMap map = MimeTypeMap.getSingleton();
            final String mimeType = map.getMimeTypeFromExtension(extension);
            if (mimeType!=null) {
                return mimeType;
            }
        }
        return "application/octet-stream";
    }

    /**
     * Only file access is supported here. insert and query return null, and update returns 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        AppLogger.debug("Opening file: "+uri.toString()+" "+mode);
        if (!isCacheFileUri(uri)) {
            throw new FileNotFoundException(uri.toString());
        }
        final File f = BitmapUtils.resolveFile(getContext(), uri.getPath());
        AppLogger.debug("File Path: " + f.getAbsolutePath());
        // A mode with write access opens the file read-write, creating it if absent; otherwise it is opened read-only.
        final int fileMode = mode != null && mode.contains("w")
                ? ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                : ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(f, fileMode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
