/*
 * Collects the insert operations that fill the contacts Data table for one raw contact from an
 * item: name, organization, photo, an app card row, a note, and one row per recognised detail. The
 * caller builds one instance per contact, calls buildOperations once, then appends getOperations
 * to its own batch. setRawContactId decides whether each row names a known raw contact id or, by
 * back reference, the result of an earlier operation in that batch. The list is therefore valid
 * only in the batch it was built for.
 */
package com.alviRel.haystack.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.model.ItemInformation;
import com.alviRel.haystack.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OperationBuilder {
    private final Context context;
    /**
     * Either a real raw contact row id or, when useBackReference is set, the index in the caller's
     * batch of the operation that inserts the raw contact.
     */
    private long rawContactId;
    private boolean useBackReference;
    private List<ContentProviderOperation> operations = new ArrayList<>();

    OperationBuilder(Context context, long contactId, boolean useBackReference) {
        this.context = context;
        this.rawContactId = contactId;
        this.useBackReference = useBackReference;
    }

    /**
     * Writes the formatted address. The type is set only for a non-null label, and the custom
     * label text only when that label is TYPE_CUSTOM, so customType may be null for other labels.
     */
    private void addAddress(ItemDetailsFull details, Integer label, String customType) {
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, details.getCosmeticValue());
        if (label != null) {
            op.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, label);
            if (label == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
                op.withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, customType);
            }
        }
        addOperation(op.build());
    }

    private void addEmail(ItemDetailsFull details) {
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, details.getCosmeticValue());
        addOperation(op.build());
    }

    private void addName(ItemInformation itemInformation) {
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, itemInformation.getTitle());
        addOperation(op.build());
    }

    private void addNote(String itemHashCode) {
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.Note.NOTE, itemHashCode);
        addOperation(op.build());
    }

    /**
     * Adds a row when either byline is non-null, but writes each field only when it is non-empty.
     * So a byline of "" with no secondary byline yields a row holding only its MIME type. The
     * byline goes to TITLE and the secondary byline to COMPANY.
     */
    private void addOrganization(ItemInformation itemInformation) {
        String title = itemInformation.getByline();
        String company = itemInformation.getSecondaryByline();
        if (title != null || company != null) {
            ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            setRawContactId(op);

            op.withValue(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);

            if (!TextUtils.isEmpty(itemInformation.getSecondaryByline())) {
                op.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, itemInformation.getSecondaryByline());
            }
            if (!TextUtils.isEmpty(itemInformation.getByline())) {
                op.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, itemInformation.getByline());
            }
            addOperation(op.build());
        }
    }

    private void addPhone(ItemDetailsFull details) {
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, details.getCosmeticValue());
        // Case-insensitive match on the detail key. A key such as "workMobile" gives a mobile
        // number; any other key gives a custom type with the landline label.
        if (details.getKey().toLowerCase(Locale.US).contains("mobile")) {
            op.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        } else {
            op.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
            op.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, context.getString(R.string.contacts_sync_label_landline));
        }
        addOperation(op.build());
    }

    /**
     * Returns true when there is no icon path, since nothing needs loading, and also when the
     * thumbnail was loaded and added. Returns false only when a path exists but the bitmap could
     * not be loaded; in that case no photo row is added.
     */
    private boolean addPhoto(ItemInformation itemInformation) {
        String photoPath = itemInformation.getIconPath();
        if (TextUtils.isEmpty(photoPath)) {
            return true;
        }

        Bitmap bitmap = ImageUtils.loadThumbnail(context, photoPath, 256);
        if (bitmap == null) {
            return false;
        } else {
            ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            setRawContactId(op);

            op.withValue(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            // The bitmap is stored as PNG-encoded bytes in the photo row.
            op.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, ImageUtils.toPngBytes(bitmap));
            addOperation(op.build());
            return true;
        }
    }

    private void addHaystackCard(ItemInformation itemInformation) {
        // Add the link back to the application
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        // The row uses the app's own MIME type, with the item id in DATA1 and the label and action
        // strings in DATA2 and DATA3.
        op.withValue(ContactsContract.Data.MIMETYPE, HaystackProfile.mimeType);
        op.withValue(ContactsContract.Data.DATA1, itemInformation.getItemId());
        op.withValue(ContactsContract.Data.DATA2, context.getString(R.string.contacts_sync_label_haystack_card));
        op.withValue(ContactsContract.Data.DATA3, context.getString(R.string.contacts_sync_action_haystack_card));
        addOperation(op.build());
    }

    private void addWebsite(ItemDetailsFull details) {
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        setRawContactId(op);
        op.withValue(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        // Uses the raw value, while the other detail rows use the cosmetic value.
        op.withValue(ContactsContract.CommonDataKinds.Website.URL, details.getValue());
        addOperation(op.build());
    }

    /**
     * With a back reference, the provider fills RAW_CONTACT_ID from the result of the batch
     * operation at index rawContactId, so the int cast yields a batch index; for example, 0 when
     * the raw contact insert is first in the batch. Otherwise the stored id is written directly.
     */
    private void setRawContactId(ContentProviderOperation.Builder builder) {
        if (useBackReference) {
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, (int) rawContactId);
        } else {
            builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        }
    }

    // Returns false only when the photo could not be loaded
    boolean buildOperations(ItemInformation itemInformation, String itemHashCode) {
        addName(itemInformation);
        addOrganization(itemInformation);
        // The photo result is kept and returned at the end, while the card, note and detail rows
        // are added whether or not the photo loaded.
        boolean result = addPhoto(itemInformation);
        addHaystackCard(itemInformation);
        addNote(itemHashCode);

        // Categories are checked before keys, so a detail in category phone, email, address or url
        // is never treated as vcAddressText. A detail that matches none of these is skipped.
        // Category addresses become work addresses, while vcAddressText becomes a custom postal
        // label.
        for (ItemDetailsFull details : itemInformation.getDetails()) {
            if (details.getCategoryId().equals("phone")) {
                addPhone(details);
            } else if (details.getCategoryId().equals("email")) {
                addEmail(details);
            } else if (details.getCategoryId().equals("address")) {
                addAddress(details, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, null);
            } else if (details.getCategoryId().equals("url")) {
                addWebsite(details);
            } else if (details.getKey().equals("vcAddressText")) {
                addAddress(details, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM, context.getString(R.string.contacts_sync_label_postal));
            }
        }
        return result;
    }

    private void addOperation(ContentProviderOperation operation) {
        // Null operations are dropped, so the list holds only built operations.
        if (operation != null) {
            operations.add(operation);
        }
    }

    /**
     * Returns the internal list itself, so callers should copy it into their batch, for example
     * with addAll.
     */
    List<ContentProviderOperation> getOperations() {
        return this.operations;
    }
}
