/*
 * Exposes a read-only SQLite view that collapses each barcode and its detail, scan and meta rows
 * into one flat card row, and maps those rows to Card objects. The constructor only sets the view
 * name, column list and CREATE VIEW text; the query methods then read that view. queryCard serves
 * the one-shot lookups by hash or id. The observe methods build SQL with SQLiteQueryBuilder and
 * hand it to BriteDatabase with a set of watched tables, so each Observable emits again whenever
 * sqlbrite reports a write to one of those tables. CursorToCardFunc converts each result row into
 * a Card.
 */
package com.alviRel.haystack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ClaimProgress;
import com.alviRel.haystack.model.TransactionType;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func1;

/**
 * View that flattens item data into card rows for querying.
 */
class ItemListViewAdapter extends ViewAdapter<Card> {

    /**
     * Tables watched by observeCardById; unlike itemTables it leaves out tblItemMeta, so a write
     * to tblItemMeta alone does not re-run that query.
     */
    private static final Set<String> scanTables = SetsKt.setOf( //
            "tblBarcodes", //
            "tblBarcodeDetails", //
            "tblScans"); //
    /**
     * Tables watched by the list and count queries; a write that sqlbrite reports for any of them
     * re-runs the query and emits again.
     */
    private static final Set<String> itemTables = SetsKt.setOf( //
            "tblBarcodes", //
            "tblBarcodeDetails", //
            "tblItemMeta", //
            "tblScans"); //

    ItemListViewAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {

        super("viItemList", "biBarcodeId", database, briteDatabase);
        tag = "ItemListViewAdapter";

        // Every name here must be an alias produced by createSql, because CursorToCardFunc looks
        // each one up with getColumnIndexOrThrow and throws IllegalArgumentException when one is
        // missing; the order of the names does not matter to it.
        columns = new String[]{
                "biBarcodeId",
                "vcItemHashId",
                "biCategoryId",
                "iVersionNumber",
                "bClaimed",
                "bIsCreator",
                "tiClaimProgress",
                "addedOn",
                "updatedOn",
                "lastUsedOn",
                "vcItemIconPath",
                "tMainTitle",
                "tMainByline",
                "tEmail",
                "vcBannerPath",
                "vcImagePath",
                "tMainByline2",
                "hexColorAvatarBackground",
                "hexColorBannerBackground",
                "hexColorActionBarIcons",
                "hexColorTextGroup1",
                "hexColorTextGroup2",
                "hexColorDetailsBackground",
                "hexColorDivider",
        };
        // Each barcode is joined to its detail, meta and scan rows and grouped to one row; each
        // max(case ...) yields NULL for non-matching rows and max ignores NULLs, so only the value
        // whose markup or column name matches survives. Joining scans multiplies rows, but max
        // over duplicates is unchanged. E.g. a barcode with MainTitle and Banner details yields
        // one row with tMainTitle and vcBannerPath set, other pivoted columns NULL. Rows in a
        // delete-type transaction are excluded, their codes fixed into the SQL at creation;
        // COALESCE lets barcodes without a meta row count as not hidden.
        createSql = "CREATE VIEW " + tableName + " as select "

                // Table: tblBarcodes
                + "tblBarcodes.biBarcodeId as biBarcodeId, "
                + "tblBarcodes.vcItemHashId as vcItemHashId, "
                + "tblBarcodes.biCategoryId as biCategoryId, "
                + "tblBarcodes.iVersionNumber as iVersionNumber, "
                + "tblBarcodes.bClaimed as bClaimed, "
                + "tblBarcodes.bCreator as bIsCreator, "

                // Table: tblItemMeta
                + "tblItemMeta.tiClaimProgress as tiClaimProgress, "

                // Table: tblBarcodes
                + "tblBarcodes.iScanTime as addedOn, "
                + "tblBarcodes.iItemModifyTime as updatedOn, "

                // Table: tblItemMeta
                + "tblItemMeta.biLastUsedTime as lastUsedOn, "

                // Table: tblBarcodeDetails
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'MainTitle' then " +
                "tblBarcodeDetails.tCosmeticValue" +
                " end) as tMainTitle, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'MainByline' then " +
                "tblBarcodeDetails.tCosmeticValue" +
                " end) as tMainByline, "
                + "max (case when tblColumns.vcColumnName" +
                " = 'vcEmail' then " +
                "tblBarcodeDetails.tValue" +
                " end) as tEmail, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'MainIconPath' then " +
                "tblBarcodeDetails.tValue end) as vcItemIconPath, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'Banner' then " +
                "tblBarcodeDetails.tValue end) as vcBannerPath, "

                // Table: tblScans
                + "max (case when tblScans.iHidden = 0 then " +
                "tblScans.tFrontImage end) as vcImagePath, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'MainByline2' then " +
                "tblBarcodeDetails.tCosmeticValue" +
                " end) as tMainByline2, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorAvatarBackground' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorAvatarBackground, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorBannerBackground' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorBannerBackground, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorActionBarIcons' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorActionBarIcons, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorTextGroup1' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorTextGroup1, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorTextGroup2' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorTextGroup2, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorDetailsBackground' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorDetailsBackground, "
                + "max (case when tblCategoryColumns.vcColumnMarkup" +
                " = 'ColorDivider' then " +
                "tblBarcodeDetails.tValue" +
                " end) as hexColorDivider"
                + " from tblBarcodes"
                + " left outer join tblBarcodeDetails"
                + " on tblBarcodes.biBarcodeId = tblBarcodeDetails.biBarcodeId"
                + " left outer join tblItemMeta"
                + " on tblBarcodes.biBarcodeId = tblItemMeta.biBarcodeId"
                + " left outer join tblScans USING (biBarcodeId)"
                + " left outer join tblCategoryColumns"
                + " on tblBarcodeDetails.biCategoryColumnsId = tblCategoryColumns.biCategoryColumnsId"
                + " left outer join tblColumns"
                + " on tblCategoryColumns.biColumnId = tblColumns.biColumnId"
                + " where (tblBarcodes.bInTransaction = 0"
                + " OR tblBarcodes.tiTransactionType"
                + " NOT IN (" + TransactionType.Delete.getCode() + ", " + TransactionType.DeleteWhileGet.getCode() + ", " + TransactionType.DeleteWhileUpdate.getCode() + ", " + TransactionType.DeleteWhileGetNonGobeepit.getCode() + ")" + ")"
                + " AND COALESCE(tblItemMeta.tiHidden,0)<>1"
                + " group by tblBarcodes.biBarcodeId";
    }

    /**
     * Runs a one-shot DISTINCT query with the given WHERE text and maps only the first row, so
     * when several rows match, a creator card wins, then the title that comes first
     * case-insensitively; no match returns null. The cursor is closed before returning.
     */
    private Card queryCard(String where) {
        Cursor cursor = database.query(true, tableName, columns, where, null, null, null, "bIsCreator DESC, tMainTitle COLLATE NOCASE ASC", null);
        Card card = cursor.moveToFirst() ? new CursorToCardFunc().call(cursor) : null;
        cursor.close();
        return card;
    }

    /**
     * Query by item hash string.
     *
     * @param barcodeHash the item hash to look up
     * @return The single processed card or  null
     */
    public Card getCardByHash(String barcodeHash) {
        // Wraps the single hash in a one-element set so the shared IN-clause builder from SQL can
        // produce the WHERE text.
        return queryCard(SQL.stringInClause("vcItemHashId", SetsKt.setOf(barcodeHash)).toString());
    }

    /**
     * Observes the cards the user created or has started claiming, ordered by last use.
     */
    Observable<List<Card>> observeActiveItems() {
        // Rows without a tblItemMeta row have a NULL tiClaimProgress, and NULL!=0 is NULL in
        // SQLite, so such rows pass only when bIsCreator is 1.
        String sql = SQLiteQueryBuilder.buildQueryString(true, tableName, columns,
                "bIsCreator =1 OR tiClaimProgress!=0", null, null, "lastUsedOn ASC", null);
        // mapToList reuses one CursorToCardFunc for every emission; its cached column indexes stay
        // valid because the SQL, and with it the column layout, never changes.
        // distinctUntilChanged drops a list equal to the previous one.
        return briteDatabase.createQuery(itemTables, sql).mapToList(new CursorToCardFunc()).distinctUntilChanged();
    }

    public Observable<Card> observeCardById(long keyId) {
        // keyId is a long, so concatenating it yields a plain numeric literal.
        String where = "biBarcodeId=" + keyId;
        String sql = SQLiteQueryBuilder.buildQueryString(true, tableName, columns,
                where, null, null, null, null);
        // Each re-run maps the result through mapToOne, and distinctUntilChanged drops a Card
        // equal to the previous one.
        return briteDatabase.createQuery(scanTables, sql).mapToOne(new CursorToCardFunc()).distinctUntilChanged();
    }

    Observable<Integer> observeItemCount(boolean activeTabOnly) {
        // With activeTabOnly false the count is limited to non-creator cards with no claim
        // progress, coalesce making a missing meta row count as progress 0; with true the WHERE is
        // null and every row of the view is counted.
        String where = (activeTabOnly ? null : "(bIsCreator=0 AND coalesce(tiClaimProgress,0)=0)");
        String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, new String[]{"count(1)"}, where, null, null, null, null);
        return briteDatabase.createQuery(itemTables, sql).mapToOne(new Func1<Cursor, Integer>() {
            @Override
            public Integer call(Cursor cursor) {
                // count(1) without GROUP BY returns exactly one row, so moving to the first row
                // succeeds even when the view is empty, giving 0.
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    public Card getCardById(long barcodeId) {
        // Same path as getCardByHash, but keyed on the view's numeric key through
        // SQL.longInClause.
        return queryCard(SQL.longInClause("biBarcodeId", SetsKt.setOf(barcodeId)).toString());
    }

    /**
     * Get cards with creator cards first, then ordered by the given sort column with null values last, then by main
     * title with null titles last.
     */
    Observable<List<Card>> observeSortedItems(boolean activeTabOnly, Collection<Long> longList, String sortColumn, boolean sortComesFirst) {

        // A null or empty sortColumn falls back to the title, so the middle sort keys then repeat
        // the title ordering.
        if(TextUtils.isEmpty(sortColumn)) sortColumn = "tMainTitle";

        // Creators sort first and, because both CASE keys are NULL for them, fall through to the
        // title keys. For non-creators, 'sortColumn IS NULL' yields 0 or 1, pushing NULL values
        // last, then the value orders ascending or descending by sortComesFirst. E.g. non-creator
        // values 'b', NULL, 'a' with sortComesFirst true come out 'a', 'b', NULL. sortColumn is
        // placed into the SQL verbatim, so it must name a column of the view.
        String orderBy = "bIsCreator DESC, " +
                "CASE WHEN bIsCreator=0 THEN " + sortColumn + " IS NULL END, " +
                "CASE WHEN bIsCreator=0 THEN " + sortColumn + " END COLLATE NOCASE " +
                (sortComesFirst ? "ASC" : "DESC") + ", " +
                "tMainTitle IS NULL, " +
                "tMainTitle COLLATE NOCASE ASC";
        // Same tab filter as observeItemCount.
        String where = (activeTabOnly ? null : "(bIsCreator=0 AND coalesce(tiClaimProgress,0)=0)");
        // A null longList means no id restriction; otherwise the IN clause is appended, joined
        // with AND when the tab filter is present.
        if (longList != null) {
            where = (where == null ? "" : where + " AND ");
            where += SQL.longInClause("biBarcodeId", longList).toString();
        }
        String sql = SQLiteQueryBuilder.buildQueryString(true, tableName, columns, where, null, null, orderBy, null);
        return briteDatabase.createQuery(itemTables, sql).mapToList(new CursorToCardFunc()).distinctUntilChanged();
    }

    Observable<Integer> observeOwnedCount() {
        // Counts the same rows that observeActiveItems lists, using the identical WHERE text.
        String sql = SQLiteQueryBuilder.buildQueryString(false, tableName, new String[]{"count(1)"}, "bIsCreator =1 OR tiClaimProgress!=0", null, null, null, null);
        return briteDatabase.createQuery(itemTables, sql).mapToOne(new Func1<Cursor, Integer>() {
            @Override
            public Integer call(Cursor cursor) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }


    /**
     * Maps the current cursor row to a Card. Each instance caches column indexes from the first
     * cursor it sees, so one instance must only be used with cursors of the same column layout;
     * every query in this class creates its own instance.
     */
    private static class CursorToCardFunc implements Func1<Cursor, Card> {

        /**
         * Set by resolveColumns; until it is true the index fields below still hold 0 and must not
         * be read.
         */
        boolean columnsResolved = false;
        int barcodeIdIndex;
        int hashIndex;
        int categoryIndex;
        int versionIndex;
        int claimedIndex;
        int creatorIndex;
        int claimProgressIndex;
        int mainTitleIndex;
        int mainBylineIndex;
        int mainByline2Index;
        int emailIndex;
        int itemIconPathIndex;
        int bannerPathIndex;
        int imagePathIndex;
        int addedOnIndex;
        int updatedOnIndex;
        int lastUsedOnIndex;
        int avatarBackgroundIndex;
        int bannerBackgroundIndex;
        int actionBarIconsIndex;
        int textGroup1Index;
        int textGroup2Index;
        int detailsBackgroundIndex;
        int dividerIndex;

        private void resolveColumns(Cursor cursor) {
            columnsResolved = true;
            barcodeIdIndex = cursor.getColumnIndexOrThrow("biBarcodeId");
            hashIndex = cursor.getColumnIndexOrThrow("vcItemHashId");
            categoryIndex = cursor.getColumnIndexOrThrow("biCategoryId");
            versionIndex = cursor.getColumnIndexOrThrow("iVersionNumber");
            claimedIndex = cursor.getColumnIndexOrThrow("bClaimed");
            creatorIndex = cursor.getColumnIndexOrThrow("bIsCreator");
            claimProgressIndex = cursor.getColumnIndexOrThrow("tiClaimProgress");
            mainTitleIndex = cursor.getColumnIndexOrThrow("tMainTitle");
            mainBylineIndex = cursor.getColumnIndexOrThrow("tMainByline");
            mainByline2Index = cursor.getColumnIndexOrThrow("tMainByline2");
            emailIndex = cursor.getColumnIndexOrThrow("tEmail");
            itemIconPathIndex = cursor.getColumnIndexOrThrow("vcItemIconPath");
            bannerPathIndex = cursor.getColumnIndexOrThrow("vcBannerPath");
            imagePathIndex = cursor.getColumnIndexOrThrow("vcImagePath");
            addedOnIndex = cursor.getColumnIndexOrThrow("addedOn");
            updatedOnIndex = cursor.getColumnIndexOrThrow("updatedOn");
            lastUsedOnIndex = cursor.getColumnIndexOrThrow("lastUsedOn");
            avatarBackgroundIndex = cursor.getColumnIndexOrThrow("hexColorAvatarBackground");
            bannerBackgroundIndex = cursor.getColumnIndexOrThrow("hexColorBannerBackground");
            actionBarIconsIndex = cursor.getColumnIndexOrThrow("hexColorActionBarIcons");
            textGroup1Index = cursor.getColumnIndexOrThrow("hexColorTextGroup1");
            textGroup2Index = cursor.getColumnIndexOrThrow("hexColorTextGroup2");
            detailsBackgroundIndex = cursor.getColumnIndexOrThrow("hexColorDetailsBackground");
            dividerIndex = cursor.getColumnIndexOrThrow("hexColorDivider");
        }

        @Override
        public Card call(Cursor cursor) {
            // Resolving on the first row only spares the name lookups for every later row.
            if (!columnsResolved) resolveColumns(cursor);
            // Boolean fields are true only for a stored 1, so any other value reads as false;
            // claim progress goes through ClaimProgress.fromValue. Some setters differ from the
            // view column: tMainByline feeds setRole, tMainByline2 setOrganization, vcItemIconPath
            // setAvatarPath and vcBannerPath setCoverPath.
            return new Card.Builder()
                    .setItemId(cursor.getLong(barcodeIdIndex))
                    .setItemHash(cursor.getString(hashIndex))
                    .setCategoryId(cursor.getLong(categoryIndex))
                    .setVersion(cursor.getInt(versionIndex))
                    .setClaimed(cursor.getInt(claimedIndex) == 1)
                    .setCreator(cursor.getInt(creatorIndex) == 1)
                    .setClaimProgress(ClaimProgress.fromValue(cursor.getInt(claimProgressIndex)))
                    .setMainTitle(cursor.getString(mainTitleIndex))
                    .setRole(cursor.getString(mainBylineIndex))
                    .setOrganization(cursor.getString(mainByline2Index))
                    .setEmail(cursor.getString(emailIndex))
                    .setAvatarPath(cursor.getString(itemIconPathIndex))
                    .setCoverPath(cursor.getString(bannerPathIndex))
                    .setImagePath(cursor.getString(imagePathIndex))
                    .setCreatedTime(cursor.getLong(addedOnIndex))
                    .setUpdatedTime(cursor.getLong(updatedOnIndex))
                    .setLastUsedTime(cursor.getLong(lastUsedOnIndex))
                    .setColorAvatarBackground(cursor.getString(avatarBackgroundIndex))
                    .setColorCoverBackground(cursor.getString(bannerBackgroundIndex))
                    .setColorActionBarIcons(cursor.getString(actionBarIconsIndex))
                    .setColorTextGroup1(cursor.getString(textGroup1Index))
                    .setColorTextGroup2(cursor.getString(textGroup2Index))
                    .setColorDetailsBackground(cursor.getString(detailsBackgroundIndex))
                    .setColorDivider(cursor.getString(dividerIndex))
                    .build();
        }
    }
}
