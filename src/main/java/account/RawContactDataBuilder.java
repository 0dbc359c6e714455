/*
 * Collects insert operations for the data rows of one raw contact, built from a Profile and a note
 * string. The constructor fixes how each row links to its raw contact. With useBackReference, the
 * id is the index of an earlier operation in the same batch; without it, the id is an existing row
 * id. addAllData appends the rows in a fixed order and reports whether the photo step succeeded.
 * The caller then reads getOperations and applies them in its own batch.
 */
package account;

import static android.content.ContentProviderOperation.newInsert;

import app.model.ItemDetailsFull;
import app.model.Profile;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources3.ResourceIdsPrimary;

import app.util2.BitmapUtils;

/**
 * A class which assembles the data for a contact.
 */
class RawContactDataBuilder {

  private final Context context;
  /**
   * Either an existing raw contact _ID or, when useBackReference is true, the batch index of the
   * raw contact insert; ContactsSyncAdapter passes 0 for inserts.
   */
  private long rawContactId;
  private boolean useBackReference;
  /**
   * Grows only through addOperation and is never cleared, so one builder serves one raw contact.
   */
  private List<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

  RawContactDataBuilder(Context context, long rawContactId, boolean useBackReference) {
    this.context = context;
    this.rawContactId = rawContactId;
    this.useBackReference = useBackReference;
  }

  /**
   * Stores the whole address as FORMATTED_ADDRESS only. TYPE is set only when type is non-null,
   * and LABEL only for TYPE_CUSTOM. The == unboxes the Integer, so it compares values.
   */
  private void addPostalAddress(ItemDetailsFull field, Integer type, String label) {
      ContentProviderOperation.Builder builder =
          newInsert(ContactsContract.Data.CONTENT_URI);
      applyRawContactId(builder);
      builder.withValue(ContactsContract.Data.MIMETYPE,
          ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
      builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
          field.getCosmeticValue());
      if (type != null) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, type);
        if (type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM) {
          builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, label);
        }
      }
      addOperation(builder.build());
  }

  private void addEmail(ItemDetailsFull field) {
    ContentProviderOperation.Builder builder =
        newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.Email.DATA,
        field.getCosmeticValue());
    addOperation(builder.build());
  }

  /**
   * Only DISPLAY_NAME is set, taken from the main title.
   */
  private void addStructuredName(Profile profile) {
    ContentProviderOperation.Builder builder =
        newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
        profile.getMainTitle());
    addOperation(builder.build());
  }

  private void addNote(String note) {
    ContentProviderOperation.Builder builder =
        newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE,
        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, note);
    addOperation(builder.build());
  }

  private void addOperation(ContentProviderOperation operation) {
    if (operation != null) {
      operations.add(operation);
    }
  }
  
  private void addOrganization(Profile profile) {
	  String byline = profile.getMainByline();
	  String byline2 = profile.getMainByline2();
	  // The row is skipped only when both bylines are null. If both are empty strings, a row
	  // carrying just the MIME type is still inserted.
	  if (byline == null && byline2 == null) {
		  return;
	  }

	  ContentProviderOperation.Builder builder =
		  newInsert(ContactsContract.Data.CONTENT_URI);
	  applyRawContactId(builder);
	  builder.withValue(ContactsContract.Data.MIMETYPE,
		  ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
	  // The second byline becomes COMPANY and the first becomes TITLE.
	  if (!TextUtils.isEmpty(profile.getMainByline2()))
		  builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, profile.getMainByline2());
	  if (!TextUtils.isEmpty(profile.getMainByline()))
		  builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, profile.getMainByline());
	  addOperation(builder.build());
  }
  
  private void addPhone(ItemDetailsFull field) {
      ContentProviderOperation.Builder builder =
            newInsert(ContactsContract.Data.CONTENT_URI);
      applyRawContactId(builder);
      builder.withValue(ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
      builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, field.getCosmeticValue());
      // The subtitle must be non-null. Example: "Mobile Phone" lowercases to "mobile phone", which
      // contains "mobile", so the type is TYPE_MOBILE. "Office" gets TYPE_CUSTOM with the phone
      // label from resources. Locale.US keeps the lowercasing independent of the device locale.
      String lower = field.getSubtitle().toLowerCase(Locale.US);
      if (lower.contains("mobile")) {
        builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
              ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
      } else {
        builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
              ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
        builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, 
              context.getString(ResourceIdsPrimary.phoneLabel));
      }
      addOperation(builder.build());
  }

  /**
   * Returns true when there is no icon path, since nothing needs loading. It returns false only
   * when a path is set but the bitmap loads as null, and then no photo row is added. The caller
   * stores this result in SYNC4, so false makes the next sync rebuild the contact.
   */
  private boolean addPhoto(Profile profile) {
    String mainIcon = profile.getMainIconPath();
    if (TextUtils.isEmpty(mainIcon)) {
      return true;
    }
    Bitmap bitmap = BitmapUtils.loadScaledBitmap(context, mainIcon, 256);
    if (bitmap == null) return false;
    ContentProviderOperation.Builder builder =
            newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
    builder.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
            BitmapUtils.toByteArray(bitmap));
    addOperation(builder.build());
    return true;
  }

  /**
   * Added for every profile: DATA1 holds the updated-at value, and DATA2 and DATA3 hold fixed
   * strings from resources.
   */
  private void addCustomField(Profile profile) {
    ContentProviderOperation.Builder builder =
            newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE, ExtraMimeTypes.customMimeType);
    builder.withValue(ContactsContract.Data.DATA1, profile.getUpdatedAt());
    builder.withValue(ContactsContract.Data.DATA2, context.getString(ResourceIdsPrimary.customFieldSummary));
    builder.withValue(ContactsContract.Data.DATA3, context.getString(ResourceIdsPrimary.customFieldDetail));
    addOperation(builder.build());
  }

  private void addWebsite(ItemDetailsFull field) {
    ContentProviderOperation.Builder builder =
            newInsert(ContactsContract.Data.CONTENT_URI);
    applyRawContactId(builder);
    builder.withValue(ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
    // Uses getValue, whereas the other field rows use getCosmeticValue.
    builder.withValue(ContactsContract.CommonDataKinds.Website.URL, field.getValue());
    addOperation(builder.build());
  }

  /**
   * With a back reference, rawContactId is cast to int and used as an operation index, so it must
   * be a position in the same batch. Otherwise it is written as a plain column value.
   */
  private void applyRawContactId(ContentProviderOperation.Builder builder) {
    if (useBackReference) {
      builder.withValueBackReference(
          ContactsContract.Data.RAW_CONTACT_ID, (int) rawContactId);
    } else {
      builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
    }
  }

  /**
   * Returns the live list rather than a copy, so later additions show up in it.
   */
  List<ContentProviderOperation> getOperations() {
    return operations;
  }

  /**
   * Rows are added in this order: name, organization, photo, custom field, note, then one row per
   * profile field. Only the photo result decides the return value. getFields must be non-null.
   */
  boolean addAllData(Profile profile, String shareCode) {
    addStructuredName(profile);
    addOrganization(profile);
    boolean ok = addPhoto(profile);
    addCustomField(profile);
    // Runs on every call, so a null shareCode still produces a note row with a null value.
    addNote(shareCode);
    // Fields are dispatched by key first, so a "phone" field never reaches the subtitle check.
    // "address" becomes a work address, and any other key whose subtitle is "vcAddressText"
    // becomes a custom-labelled address. Unmatched fields add nothing, and a field reaching the
    // last test needs a non-null subtitle.
    for (ItemDetailsFull field : profile.getFields()) {
      if (field.getKey().equals("phone")) {
        addPhone(field);
      } else if (field.getKey().equals("email")) {
        addEmail(field);
      } else if (field.getKey().equals("address")) {
        addPostalAddress(field, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, null);
      } else if (field.getKey().equals("url")) {
        addWebsite(field);
      } else if (field.getSubtitle().equals("vcAddressText")) {
    	addPostalAddress(field, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM, context.getString(ResourceIdsPrimary.addressLabel));
      }
    }
    return ok;
  }
  
  
}
