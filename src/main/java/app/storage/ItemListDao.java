/*
 * Reads cards from viItemList, a SQL view that flattens each barcode and its per-column detail
 * rows into one row with a fixed set of named columns. The constructor hands the view's name,
 * column list and CREATE VIEW statement to ReadOnlyTableAdapter, and every query then selects from
 * the view by name. Observable methods go through BriteDatabase, so they re-run when a table in
 * their set is written through it. findById and findByItemHash query the SQLiteDatabase once and
 * return. Each query that yields cards builds its own ItemListRowMapper, so its cached column
 * positions match that query's cursor.
 */
package app.storage;

import app.model.Card;
import app.model.CardVerificationState;
import app.model.SyncOperation;

import app.util2.CollectionUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import java.util.Collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import com.squareup.sqlbrite.BriteDatabase;
import rx.functions.Func1;
import rx.Observable;

class ItemListDao extends ReadOnlyTableAdapter<Card> {

    /**
     * BriteDatabase notifies by table name, so watchers over the view list the base tables it
     * reads; a write to any of these re-runs the query.
     */
    private static final Set<String> baseTables = CollectionUtils.setOf(
            "tblBarcodes", "tblBarcodeDetails", "tblItemMeta", "tblScans");
    /**
     * Same tables as the base set, tblItemMeta included; loadItemList passes this set.
     */
    private static final Set<String> metaTables = CollectionUtils.setOf(
            "tblBarcodes", "tblBarcodeDetails", "tblItemMeta", "tblScans");

    /**
     * Builds a Card from one view row. It looks each column up by name on the first row and reuses
     * those positions for later rows. An instance is therefore tied to the column layout of the
     * first cursor it sees.
     */
    private static class ItemListRowMapper implements Func1<Cursor, Card> {

        int barcodeIdIndex, itemHashIdIndex, categoryIdIndex, versionNumberIndex;
        int claimedIndex, isCreatorIndex, claimProgressIndex, mainTitleIndex;
        int mainBylineIndex, mainByline2Index, emailIndex, itemIconPathIndex;
        int bannerPathIndex, imagePathIndex, addedOnIndex, updatedOnIndex;
        int lastUsedOnIndex, avatarBackgroundIndex, bannerBackgroundIndex;
        int actionBarIconsIndex, textGroup1Index, textGroup2Index;
        int detailsBackgroundIndex, dividerIndex;

        /**
         * Once true, later calls skip the lookup and reuse the stored positions.
         */
        boolean columnsBound = false;

        private void resolveColumns(Cursor cursor) {
            columnsBound = true;

            barcodeIdIndex = cursor.getColumnIndexOrThrow("biBarcodeId");
            itemHashIdIndex = cursor.getColumnIndexOrThrow("vcItemHashId");
            categoryIdIndex = cursor.getColumnIndexOrThrow("biCategoryId");
            versionNumberIndex = cursor.getColumnIndexOrThrow("iVersionNumber");

            claimedIndex = cursor.getColumnIndexOrThrow("bClaimed");
            isCreatorIndex = cursor.getColumnIndexOrThrow("bIsCreator");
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
            // Positions are resolved on the first row only. getColumnIndexOrThrow throws
            // IllegalArgumentException if the cursor lacks any of the view's columns.
            if(!columnsBound) resolveColumns(cursor);

            // bClaimed and bIsCreator count as true only when the stored value is exactly 1.
            // tiClaimProgress holds a CardVerificationState ordinal, as ItemMetaDao writes it.
            return new Card.Builder()
                    .setItemId(cursor.getLong(barcodeIdIndex))
                    .setItemHash(cursor.getString(itemHashIdIndex))
                    .setCategoryId(cursor.getLong(categoryIdIndex))
                    .setVersion(cursor.getInt(versionNumberIndex))
                    .setClaimed(cursor.getInt(claimedIndex) == 1)
                    .setCreator(cursor.getInt(isCreatorIndex) == 1)
                    .setClaimProgress(CardVerificationState.fromOrdinal(cursor.getInt(claimProgressIndex)))

                    .setMainTitle(cursor.getString(mainTitleIndex))
                    .setRole(cursor.getString(mainBylineIndex))
                    .setOrganization(cursor.getString(mainByline2Index))
                    .setEmail(cursor.getString(emailIndex))

                    .setIconPath(cursor.getString(itemIconPathIndex))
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

    /**
     * Fills the inherited tag, columns and createSql fields after super, naming the view
     * viItemList and keying it on biBarcodeId.
     */
    ItemListDao(SQLiteDatabase database, BriteDatabase dbHelper) {
        super("viItemList", "biBarcodeId", database, dbHelper);

        tag = "ItemListViewAdapter";

        // Every card query selects this list. The mapper finds columns by name, so their order
        // here does not affect mapping, but each name must be an alias defined in the view below.
        columns = new String[] {
                "biBarcodeId", "vcItemHashId", "biCategoryId",
                "iVersionNumber", "bClaimed", "bIsCreator",
                "tiClaimProgress", "addedOn", "updatedOn",
                "lastUsedOn", "vcItemIconPath",

                "tMainTitle", "tMainByline", "tEmail",
                "vcBannerPath", "vcImagePath", "tMainByline2",

                "hexColorAvatarBackground", "hexColorBannerBackground", "hexColorActionBarIcons",
                "hexColorTextGroup1", "hexColorTextGroup2", "hexColorDetailsBackground",
                "hexColorDivider"
        };

        // Builds the view as a pivot: joining a barcode to its detail rows gives one row per
        // detail, and group by biBarcodeId folds them back into one. Each max(case when markup = X
        // then value end) is null for every detail row except the one tagged X, and max skips
        // nulls, so it yields that row's value. For example, details tagged MainTitle 'A' and
        // Banner 'b.png' give tMainTitle 'A' and vcBannerPath 'b.png', with the other pivot
        // columns null. Rows drop out when a pending transaction is one of the four delete
        // operations, or when the meta row marks them hidden; a missing meta row counts as not
        // hidden.
        createSql = "CREATE VIEW " + tableName + " as select "
                + "tblBarcodes.biBarcodeId as biBarcodeId, "

                + "tblBarcodes.vcItemHashId as vcItemHashId, "

                + "tblBarcodes.biCategoryId as biCategoryId, "

                + "tblBarcodes.iVersionNumber as iVersionNumber, "

                + "tblBarcodes.bClaimed as bClaimed, "

                + "tblBarcodes.bCreator as bIsCreator, "

                + "tblItemMeta.tiClaimProgress as tiClaimProgress, "

                + "tblBarcodes.iScanTime as addedOn, "

                + "tblBarcodes.iItemModifyTime as updatedOn, "

                + "tblItemMeta.biLastUsedTime as lastUsedOn, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'MainTitle' then tblBarcodeDetails.tCosmeticValue"
                + " end) as tMainTitle, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'MainByline' then tblBarcodeDetails.tCosmeticValue"
                + " end) as tMainByline, "

                + "max (case when tblColumns.vcColumnName"
                + " = 'vcEmail' then tblBarcodeDetails.tValue"
                + " end) as tEmail, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'MainIconPath' then tblBarcodeDetails.tValue"
                + " end) as vcItemIconPath, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'Banner' then tblBarcodeDetails.tValue"
                + " end) as vcBannerPath, "

                + "max (case when tblScans.iHidden = 0 "
                + "then tblScans.tFrontImage"
                + " end) as vcImagePath, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'MainByline2' then tblBarcodeDetails.tCosmeticValue"
                + " end) as tMainByline2, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorAvatarBackground' then tblBarcodeDetails.tValue"
                + " end) as hexColorAvatarBackground, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorBannerBackground' then tblBarcodeDetails.tValue"
                + " end) as hexColorBannerBackground, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorActionBarIcons' then tblBarcodeDetails.tValue"
                + " end) as hexColorActionBarIcons, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorTextGroup1' then tblBarcodeDetails.tValue"
                + " end) as hexColorTextGroup1, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorTextGroup2' then tblBarcodeDetails.tValue"
                + " end) as hexColorTextGroup2, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorDetailsBackground' then tblBarcodeDetails.tValue"
                + " end) as hexColorDetailsBackground, "

                + "max (case when tblCategoryColumns.vcColumnMarkup"
                + " = 'ColorDivider' then tblBarcodeDetails.tValue"
                + " end) as hexColorDivider "

                + "from tblBarcodes"
                + " left outer join tblBarcodeDetails"
                + " on tblBarcodes.biBarcodeId"
                + " = tblBarcodeDetails.biBarcodeId "

                + "left outer join tblItemMeta"
                + " on tblBarcodes.biBarcodeId"
                + " = tblItemMeta.biBarcodeId "

                + "left outer join tblScans"
                + " USING (biBarcodeId) "

                + "left outer join tblCategoryColumns"
                + " on tblBarcodeDetails.biCategoryColumnsId"
                + " = tblCategoryColumns.biCategoryColumnsId "

                + "left outer join tblColumns"
                + " on tblCategoryColumns.biColumnId"
                + " = tblColumns.biColumnId "

                + "where (tblBarcodes.bInTransaction"
                + " = " + "0" + " OR tblBarcodes.tiTransactionType"
                    + " NOT IN ("
                    + SyncOperation.Delete.getCode() + ", "
                    + SyncOperation.DeleteWhileGet.getCode() + ", "
                    + SyncOperation.DeleteWhileUpdate.getCode() + ", "
                    + SyncOperation.DeleteWhileGetNonGobeepit.getCode()
                + "))"
                + " AND COALESCE(tblItemMeta.tiHidden,0)<>1"

                + " group by tblBarcodes.biBarcodeId";
    }


    /**
     * Runs a one-off DISTINCT query on the plain SQLiteDatabase with the given raw where clause.
     * It returns the first row as a Card, or null when nothing matches. Creator cards sort first,
     * then cards by title ignoring case, and that order decides which card is returned when
     * several match.
     */
    private Card findFirst(String where) {
        final Cursor cursor = database.query(true, tableName, columns, where, null, null, null,
                "bIsCreator DESC, tMainTitle COLLATE NOCASE ASC", null);
        Card result = null;

        if(cursor.moveToFirst()) {
            result = new ItemListRowMapper().call(cursor);
        }

        // The cursor is owned by this method, so it is closed before returning.
        cursor.close();
        return result;
    }

    /**
     * Emits the active cards: those created by the user, or with a claim progress other than 0. A
     * card with no meta row has a null tiClaimProgress, and null != 0 is not true in SQL, so such
     * a non-creator card is left out. Sorted by lastUsedOn ascending, so the least recently used
     * card comes first.
     */
    Observable<List<Card>> loadItemList() {
        final String stmt = SQLiteQueryBuilder.buildQueryString(true, tableName, columns,
                "bIsCreator =1 OR tiClaimProgress!=0", null, null,
                "lastUsedOn ASC", null);

        // Each emitted list is wrapped unmodifiable, and a list equal to the previous one is not
        // emitted again.
        return dbHelper.createQuery(metaTables, stmt)
                .mapToList(new ItemListRowMapper())
                .map(new Func1<List<Card>, List<Card>>() {
                    @Override
                    public List<Card> call(List<Card> result) {
                        return Collections.unmodifiableList(result);
                    }
                })
                .distinctUntilChanged();
    }

    /**
     * The id is a long appended to the SQL, so the condition holds only a number. The view groups
     * by biBarcodeId, so at most one row matches, which is what mapToOne expects.
     */
    public Observable<Card> watchById(long barcodeId) {
        final String condition = "biBarcodeId=" + barcodeId;
        final String query = SQLiteQueryBuilder.buildQueryString(true, tableName, columns,
                condition, null, null, null, null);

        return dbHelper.createQuery(baseTables, query)
                .mapToOne(new ItemListRowMapper())
                .distinctUntilChanged();
    }

    /**
     * Counts view rows, one per barcode. With includeSaved false, only non-creator rows whose
     * claim progress is 0 or missing are counted; these are the rows countActive leaves out, given
     * bIsCreator holds only 0 or 1. With includeSaved true the condition is null, and every row is
     * counted.
     */
    Observable<Integer> countItems(boolean includeSaved) {
        final String condition = !includeSaved
                ? "(bIsCreator=0 AND coalesce(tiClaimProgress,0)=0)" : null;

        final String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
                new String[] { "count(1)" }, condition, null, null, null, null);

        return dbHelper.createQuery(baseTables, query).mapToOne(new Func1<Cursor, Integer>() {
            @Override
            public Integer call(Cursor cursor) {
                // A count query always returns exactly one row, so this move always lands on it.
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    /**
     * Builds a biBarcodeId IN clause over the single id and returns the first match from
     * findFirst, or null.
     */
    public Card findById(long id) {
        return findFirst(SqlUtils.inClause("biBarcodeId", CollectionUtils.setOf(id)).toString());
    }

    /**
     * Same as findById, but matches vcItemHashId through the string form of the IN clause; returns
     * null when no card has that hash.
     */
    public Card findByItemHash(final String itemHash) {
        return findFirst(SqlUtils.inClauseStrings("vcItemHashId",
                CollectionUtils.setOf(itemHash)).toString());
    }

    /**
     * Puts creator cards first. Other cards follow, ordered by the sort column with empty values
     * last, then by title with untitled rows last. The CASE wrappers give creator rows NULL for
     * both sort keys, so creators are ordered by title alone. Example: sort tMainByline with asc
     * false lists creator cards A to Z by title, then non-creators with a byline Z to A, then
     * non-creators without one by title. sort is inserted into the SQL as written, so it must be a
     * column or expression of the view.
     */
    Observable<List<Card>> queryFiltered(boolean includeSaved,
                                     Collection<Long> includeIds, String sort, boolean asc) {
        // A null or empty sort falls back to the title.
        if(TextUtils.isEmpty(sort)) sort = "tMainTitle";
        final String sortExpression = "bIsCreator DESC, "
                + "CASE WHEN bIsCreator=0 THEN " + sort + " IS NULL END, "
                + "CASE WHEN bIsCreator=0 THEN " + sort
                + " END COLLATE NOCASE " + (asc ? "ASC" : "DESC")
                + ", tMainTitle IS NULL, "
                + "tMainTitle COLLATE NOCASE ASC";

        // This is the same saved filter countItems uses, so with includeIds null the list and that
        // count cover the same rows.
        String baseCondition = !includeSaved
                ? "(bIsCreator=0 AND coalesce(tiClaimProgress,0)=0)" : null;

        // A null includeIds skips id filtering. Otherwise the IN clause is ANDed after the saved
        // filter, or stands alone when there is none.
        if (includeIds != null) {
            baseCondition = baseCondition == null ? "" : baseCondition + " AND ";
            baseCondition += SqlUtils.inClause("biBarcodeId", includeIds)
                    .toString();
        }

        final String query = SQLiteQueryBuilder.buildQueryString(true, tableName, columns,
                baseCondition,null, null, sortExpression, null);

        // Each query maps with its own mapper, and lists equal to the previous emission are
        // dropped.
        return dbHelper.createQuery(baseTables, query)
                .mapToList(new ItemListRowMapper())
                .distinctUntilChanged();
    }

    /**
     * Counts the rows loadItemList emits, using its filter, so non-creator rows with a null claim
     * progress are not counted. The view has one row per barcode, so a plain count equals the card
     * count.
     */
    Observable<Integer> countActive() {
        final String query = SQLiteQueryBuilder.buildQueryString(false, tableName,
                new String[] { "count(1)" }, "bIsCreator =1 OR tiClaimProgress!=0",
                null, null, null, null);

        return dbHelper.createQuery(baseTables, query).mapToOne(new Func1<Cursor, Integer>() {
            @Override
            public Integer call(Cursor cursor) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }
}
