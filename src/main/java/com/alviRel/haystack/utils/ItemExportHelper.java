/*
 * Builds an Android contacts insert-or-edit intent from a collection of item details and then
 * launches it. addItems maps each detail's display name, a tag such as ADR, TEL or PHOTO, to a
 * ContactsContract insert extra. Photo and URL rows are collected as ContentValues and attached
 * under Insert.DATA. The intent and phoneCount are instance state that each addItems call resets,
 * so addItems must run before startActivity.
 */
package com.alviRel.haystack.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Intents.Insert;

import app.model.ItemDetailsFull;

import java.util.ArrayList;
import java.util.Collection;

public class ItemExportHelper {

    /**
     * maps Item role used in this application to a phone type as required by Android contacts
     */
    @SuppressWarnings("StatementWithEmptyBody")
    int getPhoneType(ItemDetailsFull detail) {
        // Only the two exact column names are mapped; every other column yields 0.
        int result = 0;
        // equals is called on the subtitle, so a null subtitle throws a NullPointerException.
        if (detail.getSubtitle().equals("vcMobileNumber1")) {
            result = Phone.TYPE_MOBILE;
        } else if (detail.getSubtitle().equals("vcPhoneNumber1")) {
            result = Phone.TYPE_WORK;
        } else {
            // in doubt, we don't specify a type at all
        }
        return result;
    }

    /**
     * create new contact intent
     */
    Intent createContactIntent() {
        // The insert-or-edit action with the contact item type opens the contacts app and lets the
        // user either pick an existing contact or create a new one.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

        /**
         * Return to the caller once the contact is saved.
         */
        intent.putExtra("finishActivityOnSaveCompleted", true);

        return intent;
    }

    /**
     * Stays null until addItems runs; startActivity uses whatever this holds.
     */
    Intent intent = null;
    /**
     * Counts every TEL detail seen, including those beyond the third.
     */
    int phoneCount = 0;
    private final Context context;

    public ItemExportHelper(Context context)
    {
        this.context = context;
    }

    /**
     * fills the Intent for creating a new contact.
     */
    public ItemExportHelper addItems(Collection<ItemDetailsFull> details, String personId)
    {
        // A fresh intent on each call keeps extras from a previous call from carrying over.
        intent = createContactIntent();

        // photo and website entries are passed as separate data rows
        ArrayList<ContentValues> extraEntries = new ArrayList<ContentValues>();

        phoneCount = 0;

        for (ItemDetailsFull detail : details) {
            String extra = detail.getDisplayName();
            // Details without a display name are skipped and are never logged as unhandled.
            if (extra == null || extra.length() == 0) {
                continue;
            }
            Logger.debug(extra);
            if ("ADR".equals(extra)) {
                intent.putExtra(Insert.POSTAL, detail.getValue());
            } else if ("ORG".equals(extra)) {
                intent.putExtra(Insert.COMPANY, detail.getValue());
            } else if ("EMAIL".equals(extra)) {
                intent.putExtra(Insert.EMAIL, detail.getValue());
            } else if ("GEO".equals(extra)) {
                // GEO writes the same POSTAL key as ADR, so whichever of the two comes later in
                // the collection wins.
                intent.putExtra(Insert.POSTAL, detail.getCosmeticValue());
                intent.putExtra(Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
            } else if ("N".equals(extra)) {
                intent.putExtra(Insert.NAME, detail.getValue());
            } else if ("NOTE".equals(extra)) {
                intent.putExtra(Insert.NOTES, detail.getValue());
            } else if ("TEL".equals(extra)) {
                // The first TEL becomes the primary phone, the second the secondary and the third
                // the tertiary; a fourth falls to default and is dropped.
                switch (phoneCount) {
                    case 0:
                        intent.putExtra(Insert.PHONE, detail.getValue());
                        intent.putExtra(Insert.PHONE_TYPE, getPhoneType(detail));
                        break;
                    case 1:
                        intent.putExtra(Insert.SECONDARY_PHONE, detail.getValue());
                        intent.putExtra(Insert.SECONDARY_PHONE_TYPE, getPhoneType(detail));
                        break;
                    case 2:
                        intent.putExtra(Insert.TERTIARY_PHONE, detail.getValue());
                        intent.putExtra(Insert.TERTIARY_PHONE_TYPE, getPhoneType(detail));
                        break;
                    default:
                        // only three phone numbers are exported
                }
                phoneCount++;
            } else if ("TITLE".equals(extra)) {
                intent.putExtra(Insert.JOB_TITLE, detail.getValue());
            } else if ("PHOTO".equals(extra)) {
                // The value is used as a storage file name and sampled by height to a 256 maximum;
                // if decoding fails the photo row is left out.
                Bitmap bitmap = ImageUtils.loadThumbnail(context, detail.getValue(), 256);
                if (bitmap != null) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                    values.put(Photo.PHOTO, ImageUtils.toPngBytes(bitmap));
                    extraEntries.add(values);
                }
            } else if ("URL".equals(extra)) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                values.put(Website.URL, detail.getValue());
                extraEntries.add(values);
            } else {
                Logger.error("Contact role not handled: " + extra);
            }
        }

        if (personId != null && personId.length() > 0) {
            // Uses the same NOTES key as a NOTE detail, so a non-empty personId replaces that
            // note.
            intent.putExtra(Insert.NOTES, personId);
        }
        // The DATA extra is only attached when at least one photo or URL row was collected.
        if (extraEntries.size() > 0) {
            intent.putParcelableArrayListExtra(Insert.DATA, extraEntries);
        }

        return this;
    }

    public ItemExportHelper startActivity(Activity activity)
    {
        // The contacts result comes back to the activity's onActivityResult under this request
        // code.
        activity.startActivityForResult(intent, 32765);
        return this;
    }
}
