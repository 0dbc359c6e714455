/*
 * Reads contact details for barcodes in one SQL statement per call, joining tblBarcodes with
 * tblBarcodeDetails and tblScans, and maps each result row to a ContactItem. buildDetailsQuery
 * groups on the barcode id, turning a barcode's many detail rows into one row that carries four
 * values picked by category column id. readDetails depends on that column order. Lookups go by a
 * single id or by a pending operation code.
 */
package app.storage;

import app.model.ContactItem;
import app.model.SyncOperation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BarcodeDetailsReader {
    final SQLiteDatabase database;

    public BarcodeDetailsReader(final SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns null when no row comes back, which also happens for a barcode that has no detail
     * rows, because of the inner join.
     */
    public ContactItem findDetailsById(final long itemId) {
        String selection = "tblBarcodes.biBarcodeId=" + itemId;
        final String query = buildDetailsQuery(selection);
        Cursor cursor = this.database.rawQuery(query, null);
        final ContactItem item = cursor.moveToFirst() ? readDetails(cursor) : null;
        cursor.close();
        return item;
    }

    public List<ContactItem> findDetailsByTransactionType(SyncOperation transactionType) {
        // The operation's numeric code is compared with IS, which acts like = for non-null values;
        // rows with no operation never match.
        final String selection = "tblBarcodes.tiTransactionType is " + transactionType.getCode();
        final String selectQuery = buildDetailsQuery(selection);
        final Cursor cursor = this.database.rawQuery(selectQuery, null);
        final List<ContactItem> items = new ArrayList<ContactItem>();
        while (cursor.moveToNext()) {
            items.add(readDetails(cursor));
        }
        cursor.close();
        return items;
    }

    private String buildDetailsQuery(final String selection) {
        // Each max(case ...) picks the tValue with that category column id from the group, since
        // the other rows give NULL and max ignores NULLs. A missing scan leaves both image columns
        // NULL because of the left outer join.
        String query = "SELECT tblBarcodes.biBarcodeId, "
                + "tblBarcodes.vcItemHashId, "
                + "max (case when tblBarcodeDetails.biCategoryColumnsId=9010 then tblBarcodeDetails.tValue end), "
                + "max (case when tblBarcodeDetails.biCategoryColumnsId=9004 then tblBarcodeDetails.tValue end),"
                + "max (case when tblBarcodeDetails.biCategoryColumnsId=9012 then tblBarcodeDetails.tValue end), "
                + "max (case when tblBarcodeDetails.biCategoryColumnsId=9008 then tblBarcodeDetails.tValue end), "
                + "tblScans.tFrontImage as tFrontImage,tblScans.tBackImage as tBackImage "
                + "FROM tblBarcodes"
                + " inner join tblBarcodeDetails"
                + " on tblBarcodes.biBarcodeId"
                + " = tblBarcodeDetails.biBarcodeId"
                + " LEFT OUTER JOIN tblScans"
                + " USING (biBarcodeId)";

        // Without a selection, every barcode that has detail rows is returned.
        if (!TextUtils.isEmpty(selection)) {
            query += " WHERE " + selection;
        }
        query += " GROUP BY tblBarcodes.biBarcodeId";
        return query;
    }

    private ContactItem readDetails(Cursor cursor) {
        final ContactItem.ContactItemBuilder builder = new ContactItem.ContactItemBuilder();
        // Indexes 0 to 5 follow the SELECT order in buildDetailsQuery, so adding a column before
        // them shifts every index.
        final int idColIndex = 0;
        builder.withItemId(cursor.getLong(idColIndex));
        final int hashColIndex = 1;
        builder.withItemHash(cursor.getString(hashColIndex));
        final int emailColIndex = 2;
        builder.withConfirmedEmail(cursor.getString(emailColIndex));
        final int vcardColIndex = 3;
        builder.withVCard(cursor.getString(vcardColIndex));
        final int languageColIndex = 4;
        builder.withScanLanguagesCsv(cursor.getString(languageColIndex));
        final int inputMethodColIndex = 5;
        builder.withInputMethod(cursor.getString(inputMethodColIndex));

        final int frontImageColIndex = cursor.getColumnIndexOrThrow("tFrontImage");
        final int backImageColIndex = cursor.getColumnIndexOrThrow("tBackImage");
        // A set drops a back image path that equals the front one, and the array follows HashSet
        // order, not front-then-back.
        final Set<String> imagesPaths = new HashSet<String>();
        String frontImagePath = cursor.getString(frontImageColIndex);
        if (frontImagePath != null) {
            imagesPaths.add(frontImagePath);
        }
        String backImagePath = cursor.getString(backImageColIndex);
        if (backImagePath != null) {
            imagesPaths.add(backImagePath);
        }
        builder.withScanImagePaths(imagesPaths.toArray(new String[imagesPaths.size()]));

        return builder.build();
    }
}
