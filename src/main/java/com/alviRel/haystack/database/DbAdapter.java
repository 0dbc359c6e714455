/*
 * Provides one data-access entry point over the app's SQLite store: it opens the writable database
 * and its sqlbrite wrapper, builds one adapter per table or view, and routes every public call to
 * those adapters or to hand-written SQL joins. Multi-step writes (saving items, companies,
 * integrations, candidates' scans, deletions) run inside sqlbrite transactions, so a thrown
 * exception leaves the steps that transaction wrapped unapplied. Read paths join categories,
 * columns, sections and item details into view models such as Card and ItemDetailsFull, and some
 * reads are reactive Observables from sqlbrite. The adapters share the same database handles, so
 * state written through one adapter is seen by every other read here.
 */
package com.alviRel.haystack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.communication.CustomDetailsRepresentation;
import com.alviRel.haystack.communication.DetailRepresentation;
import com.alviRel.haystack.communication.ItemRepresentation;
import com.alviRel.haystack.communication.OcrImageRepresentation;
import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.model.ActionType;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CardConfig;
import com.alviRel.haystack.model.CardShareData;
import com.alviRel.haystack.model.Category;
import com.alviRel.haystack.model.CategoryColumn;
import com.alviRel.haystack.model.CategoryColumnFull;
import com.alviRel.haystack.model.CategoryIdAndVersion;
import com.alviRel.haystack.model.ClaimProgress;
import com.alviRel.haystack.model.ColorPalette;
import com.alviRel.haystack.model.Column;
import com.alviRel.haystack.model.ColumnSection;
import com.alviRel.haystack.model.Company;
import com.alviRel.haystack.model.CompanyIntegration;
import com.alviRel.haystack.model.CompanyShare;
import com.alviRel.haystack.model.Integration;
import com.alviRel.haystack.model.Item;
import com.alviRel.haystack.model.ItemDetail;
import com.alviRel.haystack.model.ItemDetailsFull;
import com.alviRel.haystack.model.ItemIdAndVersions;
import com.alviRel.haystack.model.ItemInformation;
import com.alviRel.haystack.model.ListSortMode;
import com.alviRel.haystack.model.Message;
import com.alviRel.haystack.model.Scan;
import com.alviRel.haystack.model.Statistic;
import com.alviRel.haystack.model.TransactionType;
import app.util2.CollectionUtils;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Facade whose public methods are the only callers shown for the private adapters; transactions
 * opened here may wrap adapter calls that open their own, and on Android's SQLite nested
 * transactions commit only when the outermost one ends successfully.
 */
public class DbAdapter {
    /**
     * Writable handle taken once at construction; used directly for raw queries,
     * deleteCategoryColumns and the cleanUpDatabase transaction.
     */
    private final SQLiteDatabase database;
    /**
     * sqlbrite wrapper over the same database; its transactions and queries are what the reactive
     * Observables returned by this class rely on.
     */
    private final BriteDatabase briteDatabase;
    /**
     * Used only by purgeUnusedResources to remove image files from disk.
     */
    private final FileUtils fileUtils;

    private BarcodesAdapter barcodesAdapter;
    private ColumnsAdapter columnsAdapter;
    private CategoriesAdapter categoriesAdapter;
    private ColumnSectionAdapter columnSectionAdapter;
    private CategoryColumnsAdapter categoryColumnsAdapter;
    private BarcodeDetailsAdapter barcodeDetailsAdapter;
    private ItemMetaAdapter itemMetaAdapter;
    private ItemListViewAdapter itemListViewAdapter;
    private StatisticsAdapter statisticsAdapter;
    private CandidateViewAdapter candidateViewAdapter;
    private MessagesAdapter messagesAdapter;
    private ItemDetailsAdapter itemDetailsAdapter;
    private ScansAdapter scansAdapter;
    private CompaniesAdapter companiesAdapter;
    private CompanySettingsAdapter companySettingsAdapter;
    private PendingCompanySharesAdapter pendingCompanySharesAdapter;
    private IntegrationsAdapter integrationsAdapter;
    private ItemConfigAdapter itemConfigAdapter;

    /**
     * The nine adapters whose tables are wiped by cleanUpDatabase; columns, categories, column
     * sections, category columns, item list view, statistics, candidates, item details and card
     * configs are not in it, so their rows survive a clean-up.
     */
    private TableAdapter[] tableAdapters;
    /**
     * The six tables that hasResource and getAllResources scan for image resources, checked in
     * array order.
     */
    private ResourceTable[] resourceTables;

    /**
     * Both handles come from the same helper, so raw queries on database and sqlbrite transactions
     * touch the same file; every adapter is created eagerly here, before the arrays that group
     * them are filled.
     */
    public DbAdapter(final DatabaseHelper dbDatabaseHelper, final FileUtils fileUtils) {
        this.database = dbDatabaseHelper.getWritableDatabase();
        this.briteDatabase = dbDatabaseHelper.getBriteDatabase();
        this.fileUtils = fileUtils;
        barcodesAdapter = new BarcodesAdapter(database, briteDatabase);
        columnsAdapter = new ColumnsAdapter(database, briteDatabase);
        categoriesAdapter = new CategoriesAdapter(database, briteDatabase);
        columnSectionAdapter = new ColumnSectionAdapter(database, briteDatabase);
        categoryColumnsAdapter = new CategoryColumnsAdapter(database, briteDatabase);
        barcodeDetailsAdapter = new BarcodeDetailsAdapter(database, briteDatabase);
        itemMetaAdapter = new ItemMetaAdapter(database, briteDatabase);
        itemListViewAdapter = new ItemListViewAdapter(database, briteDatabase);
        statisticsAdapter = new StatisticsAdapter(database, briteDatabase);
        // This adapter receives only the raw database, and the item-details adapter below only the
        // sqlbrite wrapper, unlike the others which take both.
        candidateViewAdapter = new CandidateViewAdapter(database);
        messagesAdapter = new MessagesAdapter(database, briteDatabase);
        itemDetailsAdapter = new ItemDetailsAdapter(this.briteDatabase);
        scansAdapter = new ScansAdapter(database, briteDatabase);
        companiesAdapter = new CompaniesAdapter(database, briteDatabase);
        companySettingsAdapter = new CompanySettingsAdapter(database, briteDatabase);
        pendingCompanySharesAdapter = new PendingCompanySharesAdapter(database, briteDatabase);
        integrationsAdapter = new IntegrationsAdapter(database, briteDatabase);
        itemConfigAdapter = new ItemConfigAdapter(database, briteDatabase);

        // Order matters only for cleanUpDatabase, which calls deleteAll on these in sequence
        // inside one transaction.
        tableAdapters = new TableAdapter[]{
                barcodesAdapter,
                barcodeDetailsAdapter,
                itemMetaAdapter,
                messagesAdapter,
                scansAdapter,
                companiesAdapter,
                companySettingsAdapter,
                pendingCompanySharesAdapter,
                integrationsAdapter
        };

        // Adapters in this list are scanned in this order; hasResource stops at the first one
        // reporting the name.
        resourceTables = new ResourceTable[]{
                barcodeDetailsAdapter,
                columnsAdapter,
                categoriesAdapter,
                scansAdapter,
                companiesAdapter,
                integrationsAdapter
        };
    }

    /**
     * Returns a map of column name to column id
     */
    private HashMap<String, Long> getColumnIdsByName(long categoryId) {

        // Built from getCategoryColumns, which orders by iOrder ascending, so when several columns
        // share a markup the one with the lowest order keeps the slot; for example markups "Photo"
        // at orders 1 and 5 map "Photo" to the id of the order-1 column.
        HashMap<String, Long> columnIdsByName = new HashMap<>();
        final List<CategoryColumnFull> categoryColumns = getCategoryColumns(categoryId);

        for (CategoryColumnFull categoryColumn : categoryColumns) {
            if (!columnIdsByName.containsKey(categoryColumn.getMarkup())) {
                columnIdsByName.put(categoryColumn.getMarkup(), categoryColumn.getId());
            }
        }

        return columnIdsByName;
    }

    /**
     * Unlike getColumnIdsByName, keeps every id and indexes each column under both its markup and
     * its key, so a lookup by either string finds it; a column whose markup equals its key appears
     * twice in the same list.
     */
    private Map<String, List<Long>> getColumnIdListsByName(long categoryId) {
        Map<String, List<Long>> columnIdsByName = new HashMap<>();
        final List<CategoryColumnFull> categoryColumns = getCategoryColumns(categoryId);

        for (CategoryColumnFull categoryColumn : categoryColumns) {
            // Lists start with capacity five; the same list object is appended to for every later
            // column with this markup.
            List<Long> values = columnIdsByName.get(categoryColumn.getMarkup());
            if (values == null) {
                values = new ArrayList<>(5);
                columnIdsByName.put(categoryColumn.getMarkup(), values);
            }
            values.add(categoryColumn.getId());
            // Second registration of the same id, this time under the column's key.
            values = columnIdsByName.get(categoryColumn.getKey());
            if (values == null) {
                values = new ArrayList<>(5);
                columnIdsByName.put(categoryColumn.getKey(), values);
            }
            values.add(categoryColumn.getId());
        }

        return columnIdsByName;
    }

    /**
     * Joins sections, category columns, columns and the item's stored detail values for one
     * barcode, producing one ItemDetailsFull per stored detail; rows appear section by section in
     * ascending section order and, inside a section, in descending column order.
     */
    private List<ItemDetailsFull> loadItemDetails(long barcodeId) {

        String sqlQuery = "SELECT tblColumnSections.biColumnSectionId AS tblColumnSections_biColumnSectionId, " +
                "tblColumnSections.iSectionOrder AS tblColumnSections_iSectionOrder, tblColumnSections.vcSectionName AS tblColumnSections_vcSectionName, " +
                "tblColumns.vcColumnName AS tblColumns_vcColumnName, tblColumns.vcColumnType AS tblColumns_vcColumnType, " +
                "tblColumns.vcIconPath AS tblColumns_vcIconPath, tblColumns.bIconWasDownloaded AS tblColumns_bIconWasDownloaded, " +
                "tblColumns.vcColumnDescription AS tblColumns_vcColumnDescription, tblCategoryColumns.bIsNollable AS tblCategoryColumns_bIsNollable, " +
                "tblCategoryColumns.bIsHidden AS tblCategoryColumns_bIsHidden, tblCategoryColumns.vcColumnMarkup AS tblCategoryColumns_vcColumnMarkup, " +
                "tblCategoryColumns.iOrder AS tblCategoryColumns_iOrder, tblCategoryColumns.vcColumnTitle AS tblCategoryColumns_vcColumnTitle, " +
                "tblCategoryColumns.vcColumnLabel AS tblCategoryColumns_vcColumnLabel, tblCategoryColumns.bDuplicate AS tblCategoryColumns_bDuplicate, " +
                "tblCategoryColumns.vcContactRole AS tblCategoryColumns_vcContactRole, " +
                "tblBarcodeDetails.tValue AS tblBarcodeDetails_tValue, tblBarcodeDetails.tCosmeticValue AS tblBarcodeDetails_tCosmeticValue, " +
                "tblBarcodeDetails.bImageWasDownloaded AS tblBarcodeDetails_bImageWasDownloaded, tblCategoryColumns.biCategoryColumnsId AS tblCategoryColumns_biCategoryColumnsId " +
                "FROM tblColumnSections " +
                "INNER JOIN tblCategoryColumns " +
                "ON tblColumnSections.biColumnSectionId = tblCategoryColumns.biColumnSectionId " +
                "INNER JOIN tblColumns " +
                "ON tblCategoryColumns.biColumnId = tblColumns.biColumnId " +
                "INNER JOIN tblBarcodeDetails " +
                "ON tblCategoryColumns.biCategoryColumnsId = tblBarcodeDetails.biCategoryColumnsId " +
                "WHERE tblBarcodeDetails.biBarcodeId = " + barcodeId + " " +
                "ORDER BY tblColumnSections.iSectionOrder ASC, tblCategoryColumns.iOrder DESC";
        // barcodeId is a long concatenated into the SQL, so no binding arguments are passed.
        Cursor c = database.rawQuery(sqlQuery, null);
        List<ItemDetailsFull> columns = new ArrayList<>();
        // Flags are read as integers and only an exact 1 counts as true; any other stored value,
        // including 2, becomes false.
        while (c.moveToNext()) {
            ItemDetailsFull item = new ItemDetailsFull(
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnName")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnType")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcIconPath")),
                    (c.getInt(c.getColumnIndexOrThrow("tblColumns_bIconWasDownloaded")) == 1),
                    (c.getInt(c.getColumnIndexOrThrow("tblCategoryColumns_bIsNollable")) == 1),
                    (c.getInt(c.getColumnIndexOrThrow("tblCategoryColumns_bIsHidden")) == 1),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnMarkup")),
                    c.getInt(c.getColumnIndexOrThrow("tblCategoryColumns_iOrder")),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnTitle")),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnLabel")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnDescription")),
                    (c.getInt(c.getColumnIndexOrThrow("tblCategoryColumns_bDuplicate")) == 1),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcContactRole")),
                    c.getString(c.getColumnIndexOrThrow("tblBarcodeDetails_tValue")),
                    c.getString(c.getColumnIndexOrThrow("tblBarcodeDetails_tCosmeticValue")),
                    (c.getInt(c.getColumnIndexOrThrow("tblBarcodeDetails_bImageWasDownloaded")) == 1),
                    c.getLong(c.getColumnIndexOrThrow("tblCategoryColumns_biCategoryColumnsId")));

            // Each SMS entry built below is appended immediately after its mobile-number row, so
            // it inherits that row's position in the ordering.
            columns.add(item);

            // Add an SMS entry built from the "vcSMS" column for the mobile number
            if ("vcMobileNumber1".equals(item.getKey())) {
                // The SMS column and its category column are looked up again for every matching
                // row; if either lookup returns null no extra entry is added and the mobile row
                // stands alone.
                final Column smsColumn = columnsAdapter.getByName("vcSMS");
                if (smsColumn != null) {
                    final CategoryColumn smsCategoryColumn = categoryColumnsAdapter.getByColumnId(smsColumn.getColumnId());
                    if (smsCategoryColumn != null) {
                        // The SMS entry copies the mobile row's order, value and cosmetic value,
                        // so it displays the same number; its image-downloaded flag is always
                        // false.
                        ItemDetailsFull smsItem = new ItemDetailsFull(smsColumn.getName3(),
                                smsColumn.getDescription(),
                                smsColumn.getName(),
                                smsColumn.isDownloaded(),
                                smsCategoryColumn.isNullable(),
                                smsCategoryColumn.isHidden(),
                                smsCategoryColumn.getColumnMarkup(),
                                item.getOrder(),
                                smsCategoryColumn.getColumnTitle(),
                                smsCategoryColumn.getColumnLabel(),
                                smsColumn.getCode(),
                                smsCategoryColumn.isDuplicate(),
                                smsCategoryColumn.getContactRole(),
                                item.getValue(),
                                item.getCosmeticValue(),
                                false,
                                smsCategoryColumn.getColumnId());
                        columns.add(smsItem);
                    }
                }
            }
        }
        // Closed only after the loop finishes; an exception while reading rows skips this call.
        c.close();

        return columns;
    }

    /**
     * Purges unused resources INCLUDING image files.
     */
    private synchronized void purgeUnusedResources(Collection<Long> barcodeIds) {
        // Takes the image details of the items being deleted, then compares, per image value, how
        // many of those items use it against how many rows in the whole table use it.
        List<ItemDetail> urls = barcodeDetailsAdapter.getImageDetails(barcodeIds, true);
        Map<String, Integer> valueUseCount = barcodeDetailsAdapter.countImageValuesForIds(barcodeIds, true);

        // Each key of the per-id count map appears once, so uniqueUrls holds every image value
        // exactly once.
        List<String> uniqueUrls = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : valueUseCount.entrySet()) {
            uniqueUrls.add(entry.getKey());
        }

        Map<String, Integer> valueUseCountInDatabase = barcodeDetailsAdapter.countImageValuesIn(uniqueUrls, true);
        Map<String, Boolean> purgableValues = new HashMap<>();
        // Worked example: a picture used twice by the ids being deleted and twice in the whole
        // database has equal counts, so its file is deleted; if the database count is three,
        // another item still uses it and the file stays.
        for (String url : uniqueUrls) {
            Integer countInDatabase = valueUseCountInDatabase.get(url);
            Integer countForIds = valueUseCount.get(url);
            if (countInDatabase.equals(countForIds)) {
                // It's only used by the ones we're going to delete, so delete file and purge the database
                fileUtils.deleteFile(url);
                purgableValues.put(url, true);
            } else {
                // Some other items share this picture, leave the file on disk and don't purge the link
                purgableValues.put(url, false);
            }
        }

        // Details without a name are skipped; every other detail whose value was marked purgeable
        // is disabled before the rows are deleted.
        for (ItemDetail itemDetail : urls) {
            if (itemDetail.getName() == null)
                continue;
            Boolean canPurge = purgableValues.get(itemDetail.getName());
            if (canPurge)
                itemDetail.disable();
        }

        // Rows of the given ids are deleted last, after the counts above were taken, because
        // deleting first would make every count zero.
        barcodeDetailsAdapter.deleteDetails(barcodeIds, true);
    }

    /**
     * Creates a new item and stores its initial details.
     *
     * @return id of the new item, or null when no free id was available
     */
    private Long insertNewItem(String adlibItemSenderEmail, String[] languages, String rawData, String vCard, String language, String source) {
        // safety check: ensure that the right parameters have been provided
        GeneralUtils.checkArgument(
                (languages == null || !TextUtils.isEmpty(language)),
                "languages must not be empty when there are images to scan");
        GeneralUtils.checkArgument(!TextUtils.isEmpty(source), "inputMethod must not be empty");

        Long newBarcodeId;
        // All rows for the new item are written in one transaction, so a failure in any insert
        // leaves no partial item behind.
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            // A null id means no free item id was available; returning here skips markSuccessful,
            // so the finally block ends the transaction without committing.
            newBarcodeId = barcodesAdapter.createFreeItem();
            if (newBarcodeId == null) {
                return null;
            }
            // The sender email and the language are optional details, written only when non-null;
            // raw data, vCard and source are always written.
            if (adlibItemSenderEmail != null) {
                barcodeDetailsAdapter.insertDetailWithValue(newBarcodeId, 9010L, adlibItemSenderEmail);
            }
            barcodeDetailsAdapter.insertDetailWithValue(newBarcodeId, 9000L, rawData);
            barcodeDetailsAdapter.insertDetailWithValue(newBarcodeId, 9001L, vCard);
            if (language != null) {
                barcodeDetailsAdapter.insertDetailWithValue(newBarcodeId, 9012L, language);
            }
            barcodeDetailsAdapter.insertDetailWithValue(newBarcodeId, 9008L, source);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        // Reached only after the transaction ended, so the returned id refers to a committed item
        // unless an enclosing transaction later rolls back.
        return newBarcodeId;
    }

    /**
     * Maps each representation to an ItemDetail tied to the given item id, keeping category column
     * id, internal value and cosmetic value in the same order as the input list.
     */
    private List<ItemDetail> toItemDetails(long itemId, List<DetailRepresentation> details) {
        List<ItemDetail> itemDetails = new LinkedList<>();
        for (DetailRepresentation item : details) {
            itemDetails.add(new ItemDetail(itemId, item.getCategoryColumnId(), item.getInternalValue(), item.getCosmeticValue()));
        }
        return itemDetails;
    }

    /**
     * Replaces the OCR scans of one item: older source-2 scans are always hidden, source-1 scans
     * are hidden only when at least one new image arrives, and each image becomes a new source-2
     * scan.
     */
    private void saveOcrImages(long barcodeId, CustomDetailsRepresentation customDetails) {
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            List<OcrImageRepresentation> images = customDetails.getOcrImages();
            // With an empty image list the source-1 scans stay visible and only the source-2 scans
            // are hidden, leaving the item with no source-2 scans.
            if (images.size() > 0) {
                scansAdapter.hideScansBySource(barcodeId, 1);
            }
            scansAdapter.hideScansBySource(barcodeId, 2);

            for (int i = 0, len = images.size(); i < len; i++) {
                OcrImageRepresentation image = images.get(i);
                // A null id lets the adapter assign one; both image statuses start at 0.
                Scan scan = new Scan(null, barcodeId, image.getUploadTime(), image.getFrontImage(),
                        image.getBackImage(), 0, 0);
                scansAdapter.saveScan(scan, 2);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Decides whether an integration should prompt the user, comparing the incoming record with
     * the stored one read before the transaction starts.
     */
    public void saveIntegration(Integration obj) {
        Integration oldIntegration = integrationsAdapter.findIntegration(obj.getCompanyId(), obj.getId());

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
        integrationsAdapter.save(obj);
        // A new integration gets its extra row and prompts only when it arrives disconnected.
        if (oldIntegration == null) {
            integrationsAdapter.insertIntegrationExtras(obj.getId());
            integrationsAdapter.setNeedsPrompting(obj.getId(), !obj.isConnected());
        } else {
            // A connected integration always clears the prompt flag.
            if (obj.isConnected()) {
                integrationsAdapter.setNeedsPrompting(obj.getId(), false);
            } else {
                // don't mark the integration as needing to be prompted if the user disconnected
                // voluntarily
                if (!TextUtils.equals(oldIntegration.getDisconnectReason(), obj.getDisconnectReason())) {
                    if (!"user".equals(obj.getDisconnectReason())) {
                        integrationsAdapter.setNeedsPrompting(obj.getId(), true);
                    }
                }
            }
        }
        transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Returns the share data of one item via a prepared query, or null when the query yields no
     * row.
     */
    public CardShareData getCardShareData(Long itemId) {
        String sqlQuery = Queries.getCardShareDataSql();
        // The id is passed as a bound argument, so itemId must be non-null or toString throws
        // before the query runs.
        Cursor c = briteDatabase.query(sqlQuery, itemId.toString());
        try {
        if (!c.moveToFirst()) {
            return null;
        }

        CardShareData data = new CardShareData(
                c.getLong(c.getColumnIndexOrThrow("biBarcodeId")),
                c.getString(c.getColumnIndexOrThrow("vcShareCode")),
                c.getInt(c.getColumnIndexOrThrow("bCreator")) != 0,
                c.getString(c.getColumnIndexOrThrow("vcVanityUrl"))
        );
        return data;
        } finally {
            // The finally block closes the cursor on both the null return and the normal return.
            c.close();
        }
    }

    /**
     * Saves a company's integrations inside one transaction; each saveIntegration call opens a
     * nested transaction, so nothing commits until this outer one ends successfully.
     */
    public void saveIntegrations(final long companyId, Collection<Integration> integrations) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            // Collects the ids of the incoming integrations for the delete call below;
            // CollectionUtils comes from app.util2 and only its use is shown here.
            final List<Long> integrationIds = CollectionUtils.mapAll(integrations, new CollectionUtils.Function<Integration, Long>() {
                @Override
                public Long apply(Integration integration) {
                    return integration.getId();
                }
            });
            // Runs before the loop, so each saveIntegration lookup of the previous record sees the
            // table after this delete, and the prompt decision depends on what this call left in
            // place.
            integrationsAdapter.deleteByIntegrationIds(companyId, integrationIds);
            for (Integration integration : integrations) {
                saveIntegration(integration);
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }


    /**
     * Maps the sort mode onto a list-view column and whether it sorts as text; title is the
     * default for any mode not listed, for example RECENTLY_ADDED becomes "addedOn" compared as
     * non-text, COMPANY becomes "tMainByline2" as text.
     */
    public Observable<List<Card>> getSortedCards(boolean isAscending, ListSortMode sortMode) {
        String sort = "tMainTitle";
        boolean isText = true;
        switch (sortMode) {
            case RECENTLY_ADDED:
                sort = "addedOn";
                isText = false;
                break;
            case RECENTLY_UPDATED:
                sort = "updatedOn";
                isText = false;
                break;
            case COMPANY:
                sort = "tMainByline2";
                break;
        }
        // A null id filter requests all items with no search restriction, as the unfiltered
        // branches of searchCards also pass.
        return itemListViewAdapter.observeSortedItems(isAscending, null, sort, isText);
    }

    /**
     * Inserts a new item or applies the changed parts of an existing one; the whole save is one
     * transaction, and when called from saveItems it is nested inside that transaction.
     */
    public Long saveItem(ItemRepresentation item) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            Item oldItem = getItemById(item.getBarcodeId());
            // An unknown id gets its row, all its details and its OCR images written in full.
            if (oldItem == null) {
                barcodesAdapter.insertRepresentation(item);
                barcodeDetailsAdapter.insertDetails(toItemDetails(item.getBarcodeId(), item.getDetails()));
                saveOcrImages(item.getBarcodeId(), item.getCustomDetails());
            } else {
                // An item stored as pending deletion has its transaction state cleared before the
                // update, so the incoming version revives it.
                if (oldItem.isPending() && oldItem.getTransactionType() == TransactionType.Delete) {
                    barcodesAdapter.setTransactionState(item.getBarcodeId(), false, null);
                }
                // The row is rewritten when either the incoming version differs from the stored
                // getQuantity value or the custom-details version differs from the stored
                // getPosition value; example: stored 3 and 7, incoming 4 and 7 updates the row and
                // replaces details but leaves OCR images alone.
                if (item.getVersionNumber() != oldItem.getQuantity() ||
                        item.getCustomDetails().getVersion() != oldItem.getPosition()) {
                    barcodesAdapter.updateFromRepresentation(item);
                }
                if (item.getVersionNumber() != oldItem.getQuantity()) {
                    // Details are replaced wholesale: all current rows are deleted, then the
                    // incoming list is inserted.
                    barcodeDetailsAdapter.deleteDetail(item.getBarcodeId(), false);
                    barcodeDetailsAdapter.insertDetails(toItemDetails(item.getBarcodeId(), item.getDetails()));
                }
                if (item.getCustomDetails().getVersion() != oldItem.getPosition()) {
                    saveOcrImages(item.getBarcodeId(), item.getCustomDetails());
                }
                // Checked on every update of an existing item, even when no version changed.
                if (item.isClaimed() && item.isCreator()) {
                    itemMetaAdapter.completeEmailClaim(item.getBarcodeId());
                }
            }
            t.markSuccessful();
            // The id is returned from inside try, so the finally block still ends the transaction
            // after markSuccessful.
            return item.getBarcodeId();
        } finally {
            t.end();
        }
    }

    /**
     * Saves every item in one outer transaction and returns the set of saved ids; repeated ids in
     * the input collapse into one entry.
     */
    public Set<Long> saveItems(List<ItemRepresentation> items) {
        Set<Long> result = new HashSet<>();
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                Long itemId = saveItem(items.get(i));
                if (itemId != null) {
                    result.add(itemId);
                }
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
        return result;
    }

    /**
     * Same sort mapping as getSortedCards; the text is then split on single spaces and matched
     * against detail values and personal notes.
     */
    public Observable<List<Card>> searchCards(boolean isAscending, ListSortMode sortMode, String text) {
        String sort = "tMainTitle";
        boolean isText = true;
        switch (sortMode) {
            case RECENTLY_ADDED:
                sort = "addedOn";
                isText = false;
                break;
            case RECENTLY_UPDATED:
                sort = "updatedOn";
                isText = false;
                break;
            case COMPANY:
                sort = "tMainByline2";
                break;
        }
        // Null or empty text returns the unfiltered list.
        if (text == null || text.isEmpty()) {
            return itemListViewAdapter.observeSortedItems(isAscending, null, sort, isText);
        }
        // Consecutive spaces yield empty tokens, and a text of only spaces such as " " splits to
        // an empty array, which takes the unfiltered branch below.
        String[] tokens = text.split(" ");
        if (tokens.length == 0) {
            return itemListViewAdapter.observeSortedItems(isAscending, null, sort, isText);
        } else {
            ArrayList<Long> detailIds = barcodeDetailsAdapter.searchIdsByValues(tokens);
            List<Long> noteIds = barcodesAdapter.searchNoteIdsAny(tokens);
            List<Long> result = null;
            // Ids from both searches are concatenated without removing duplicates; when both
            // searches return null the filter stays null, the same argument the unfiltered calls
            // pass.
            if (detailIds != null || noteIds != null) {
                result = new ArrayList<>();
                if (detailIds != null) {
                    result.addAll(detailIds);
                }
                if (noteIds != null) {
                    result.addAll(noteIds);
                }
            }
            return itemListViewAdapter.observeSortedItems(isAscending, result, sort, isText);
        }
    }

    /**
     * Loads every column of one category joined with its column definition, ordered by ascending
     * iOrder; getColumnIdsByName relies on this order to prefer the lowest-order column per
     * markup.
     */
    public List<CategoryColumnFull> getCategoryColumns(long categoryId) {
        List<CategoryColumnFull> categoryColumns = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT tblColumns.vcColumnType AS tblColumns_vcColumnType, " +
                "tblColumns.vcIconPath AS tblColumns_vcIconPath, tblColumns.bIconWasDownloaded AS tblColumns_bIconWasDownloaded, " +
                "tblColumns.vcColumnName AS tblColumns_vcColumnName, tblColumns.vcColumnDescription AS tblColumns_vcColumnDescription, " +
                "tblCategoryColumns.bIsNollable AS tblCategoryColumns_bIsNollable, tblCategoryColumns.bIsHidden AS tblCategoryColumns_bIsHidden, " +
                "tblCategoryColumns.vcColumnMarkup AS tblCategoryColumns_vcColumnMarkup, tblCategoryColumns.iOrder AS tblCategoryColumns_iOrder, " +
                "tblCategoryColumns.vcColumnTitle AS tblCategoryColumns_vcColumnTitle, tblCategoryColumns.vcColumnLabel AS tblCategoryColumns_vcColumnLabel, " +
                "tblCategoryColumns.bDuplicate AS tblCategoryColumns_bDuplicate, tblCategoryColumns.vcContactRole AS tblCategoryColumns_vcContactRole, " +
                "tblCategoryColumns.biCategoryColumnsId AS tblCategoryColumns_biCategoryColumnsId " +
                "FROM tblColumns " +
                "INNER JOIN tblCategoryColumns " +
                "ON tblColumns.biColumnId = tblCategoryColumns.biColumnId " +
                "WHERE tblCategoryColumns.biCategoryId = " + categoryId +
                " ORDER BY tblCategoryColumns.iOrder ASC", null);
        // An unknown category id yields an empty list, not null.
        while (c.moveToNext()) {
            CategoryColumnFull item = new CategoryColumnFull(
                    c.getLong(c.getColumnIndexOrThrow("tblCategoryColumns_biCategoryColumnsId")),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnMarkup")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnName")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnType")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcIconPath")),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnTitle")),
                    c.getString(c.getColumnIndexOrThrow("tblCategoryColumns_vcColumnLabel")),
                    c.getString(c.getColumnIndexOrThrow("tblColumns_vcColumnDescription")),
                    c.getInt(c.getColumnIndexOrThrow("tblCategoryColumns_iOrder")),
                    (c.getInt(c.getColumnIndexOrThrow("tblColumns_bIconWasDownloaded")) == 1));
            categoryColumns.add(item);
        }
        // The cursor is closed after the loop, and an exception while reading rows skips the
        // close.
        c.close();
        return categoryColumns;
    }

    /**
     * Indexes getCategoryColumns by id; if two rows shared an id the later, higher-order one would
     * replace the earlier.
     */
    public Map<Long, CategoryColumnFull> getCategoryColumnMap(long categoryId) {
        List<CategoryColumnFull> columns = getCategoryColumns(categoryId);
        Map<Long, CategoryColumnFull> map = new HashMap<>(columns.size());
        for (CategoryColumnFull column : columns) {
            map.put(column.getId(), column);
        }
        return map;
    }

    /**
     * Single-id form of updateItemsTransaction, wrapping the id in a one-element list.
     */
    public boolean updateItemTransaction(long itemId, boolean inTransaction, TransactionType transactionType) {
        List<Long> ids = new ArrayList<>();
        ids.add(itemId);
        return barcodesAdapter.setTransactionStates(ids, inTransaction, transactionType);
    }

    public void updateClaimProgress(String hash, ClaimProgress progress) {
        // The hash is resolved to a primitive long id before the claim progress is stored on the
        // item's meta row.
        long id = barcodesAdapter.getIdByHash(hash);
        itemMetaAdapter.setClaimProgress(id, progress);
    }

    /**
     * Appends the item's pending scan images to its detail image resources, so the returned list
     * must be the mutable list the first adapter call produced.
     */
    public List<IResource> getResources(long barcodeId) {
        List<IResource> list = barcodeDetailsAdapter.getImageResources(barcodeId);
        list.addAll(scansAdapter.getPendingImages(barcodeId));
        return list;
    }

    /**
     * Stamps the company's last-used time in milliseconds since the epoch and makes it the default
     * company, both in one transaction.
     */
    public void touchCompanySettings(long companyId) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            long now = new Date().getTime();
            companySettingsAdapter.setLastUsedTime(companyId, now);
            companySettingsAdapter.setDefaultCompany(companyId);
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Upserts all given configs first and then removes configs for every item id not in the
     * collection; an empty collection passes an empty id set to deleteExcept.
     */
    public void saveCardConfigs(Collection<CardConfig> configs) {
        itemConfigAdapter.upsertAll(configs);
        Set<Long> ids = new HashSet<>();
        for (CardConfig config : configs) {
            ids.add(config.getItemId());
        }
        itemConfigAdapter.deleteExcept(ids);
    }

    /**
     * Returns the first item of a one-id lookup, or null when the id is unknown.
     */
    public Item getItemById(long itemId) {
        List<Long> ids = new ArrayList<>();
        ids.add(itemId);
        List<Item> items = getItemsById(ids);
        if (items.size() > 0) {
            return items.get(0);
        } else
            return null;
    }

    /**
     * Returns the first item of a one-hash lookup, or null when no item has that hash.
     */
    public Item getItemByHash(String hash) {
        List<String> hashes = new ArrayList<>();
        hashes.add(hash);
        List<Item> items = getItemsByHash(hashes);
        if (items.size() > 0) {
            return items.get(0);
        } else
            return null;
    }

    public void saveCategoriesAndColumns(List<Category> categories,
                                         List<Category> updatedCategories,
                                         List<Column> columns,
                                         List<Column> updatedColumns,
                                         List<ColumnSection> sections,
                                         List<ColumnSection> updatedSections) {
        // The combined list returned here is not kept; this line only writes the updated
        // categories and whatever filterNew does with the new ones.
        categoriesAdapter.updateAll(updatedCategories).addAll(categoriesAdapter.filterNew(categories));
        // collect the category columns of all given categories
        final List<CategoryColumn> categoryColumns = new ArrayList<>();
        // Category columns are gathered from both new and updated categories, new ones first.
        final List<Category> allCategories = new ArrayList<>(categories.size() + updatedCategories.size());
        allCategories.addAll(categories);
        allCategories.addAll(updatedCategories);
        for (Category category : allCategories) {
            for (CategoryColumn categoryColumn : category.getColumns()) {
                categoryColumns.add(categoryColumn);
            }
        }
        // Columns and sections are written before the category columns that refer to them, and
        // category columns are upserted last.
        columnsAdapter.upsertAll(updatedColumns).addAll(columnsAdapter.filterNew(columns));
        columnSectionAdapter.upsertSections(updatedSections);
        columnSectionAdapter.filterNew(sections);

        categoryColumnsAdapter.upsertAll(categoryColumns);
    }

    /**
     * Loads one item's header fields joined with its category, plus its full detail list; returns
     * null when the id is unknown or its category row is missing, since the join is an inner join.
     */
    public ItemInformation getItemInformation(long id) {
        SQLiteDatabase database = this.database;
        String sqlQuery = "SELECT tblBarcodes.biBarcodeId AS tblBarcodes_biBarcodeId, " +
                "tblBarcodes.vcItemHashId AS tblBarcodes_vcItemHashId, " +
                "tblBarcodes.bCreator AS tblBarcodes_bCreator, " +
                "tblBarcodes.bClaimed AS tblBarcodes_bClaimed, " +
                "tblBarcodes.tPersonalNote AS tblBarcodes_tPersonalNote, " +
                "tblBarcodes.bInTransaction AS tblBarcodes_bInTransaction, " +
                "tblBarcodes.tiTransactionType AS tblBarcodes_tiTransactionType, " +
                "tblCategories.biCategoryId AS tblCategories_biCategoryId, " +
                "tblCategories.vcIconPath AS tblCategories_vcIconPath, " +
                "tblCategories.bAddToContacts AS tblCategories_bAddToContacts, " +
                "tblCategories.bIconWasDownloaded AS tblCategories_bIconWasDownloaded " +
                "FROM tblBarcodes " +
                "INNER JOIN tblCategories " +
                "ON tblBarcodes.biCategoryId = tblCategories.biCategoryId " +
                "WHERE tblBarcodes.biBarcodeId = " + id;

        // The local variable shadows the field with the same handle.
        Cursor c = database.rawQuery(sqlQuery, null);
        ItemInformation item = null;
        if (c.moveToFirst()) {
            item = new ItemInformation(c.getLong(c.getColumnIndexOrThrow("tblBarcodes_biBarcodeId")),
                    c.getString(c.getColumnIndexOrThrow("tblBarcodes_vcItemHashId")),
                    (c.getInt(c.getColumnIndexOrThrow("tblBarcodes_bCreator")) == 1),
                    (c.getInt(c.getColumnIndexOrThrow("tblBarcodes_bClaimed")) != 0),
                    c.getLong(c.getColumnIndexOrThrow("tblCategories_biCategoryId")),
                    loadItemDetails(c.getLong(c.getColumnIndexOrThrow("tblBarcodes_biBarcodeId"))));

        }

        c.close();
        return item;
    }

    /**
     * Collects the distinct category ids referenced by tblBarcodes whose category has no row in
     * tblCategories; the returned values are category ids, not item ids.
     */
    public Set<Long> getItemIdsWithMissingCategory() {
        String sql = SQL.selectDistinct("biCategoryId")
                .from("tblBarcodes")
                .where("biCategoryId NOT IN ("
                        + SQL.select("biCategoryId")
                        .from("tblCategories")
                        + ")")
                .toString();
        // A plain, non-reactive query through sqlbrite; the first result column is read by index.
        Cursor c = briteDatabase.query(sql);
        Set<Long> set = new HashSet<Long>();
        while (c.moveToNext()) {
            set.add(c.getLong(0));
        }
        c.close();
        return set;
    }

    /**
     * Builds a card summary from a representation, taking each display field from the first detail
     * whose category column id is listed under the matching markup or key for the item's category.
     */
    public Card toCard(ItemRepresentation item) {
        // column ids by name for the item's category
        Map<String, List<Long>> columnIds = getColumnIdListsByName(item.getCategoryId());

        Card.Builder builder = new Card.Builder();
        builder.setItemHash(item.getItemHash());
        builder.setItemId(item.getBarcodeId());
        builder.setCategoryId(item.getCategoryId());
        builder.setVersion(item.getVersionNumber());
        builder.setClaimed(item.isClaimed());
        builder.setCreator(item.isCreator());
        builder.setJustCreated(item.getWasJustCreated());
        // Claim progress and last-used time are fixed to NONE and 0 because a representation
        // carries neither.
        builder.setClaimProgress(ClaimProgress.NONE);
        builder.setEligibility(item.getEligibleForBrandingEnum());
        builder.setCreatedTime(item.getScanTime());
        builder.setUpdatedTime(item.getItemModifyTime());
        builder.setLastUsedTime(0L);

        List<Long> mainTitleColumnIds = columnIds.get("MainTitle");
        List<Long> mainByline1ColumnIds = columnIds.get("MainByline");
        List<Long> mainByline2ColumnIds = columnIds.get("MainByline2");
        List<Long> vcEmailColumnIds = columnIds.get("vcEmail");
        List<Long> mainIconPathColumnIds = columnIds.get("MainIconPath");
        List<Long> bannerColumnIds = columnIds.get("Banner");
        List<Long> photoColumnIds = columnIds.get("Photo");
        List<Long> colorAvatarBackgroundColumnIds = columnIds.get("ColorAvatarBackground");
        List<Long> colorBannerBackgroundColumnIds = columnIds.get("ColorBannerBackground");
        List<Long> colorDetailsBackgroundColumnIds = columnIds.get("ColorDetailsBackground");
        List<Long> colorActionBarIconsColumnIds = columnIds.get("ColorActionBarIcons");
        List<Long> colorTextGroup1ColumnIds = columnIds.get("ColorTextGroup1");
        List<Long> colorTextGroup2ColumnIds = columnIds.get("ColorTextGroup2");
        List<Long> colorDividerColumnIds = columnIds.get("ColorDivider");

        // Each detail sets at most one field because of the else-if chain, and setting a field
        // nulls its id list, so later details for the same field are ignored; example: two details
        // in the MainTitle list, only the first detail's cosmetic value becomes the title.
        for (DetailRepresentation detail : item.getDetails()) {
            long columnId = detail.getCategoryColumnId();
            if (mainTitleColumnIds != null && mainTitleColumnIds.contains(columnId)) {
                // Title, role and organization use the cosmetic value; every other field below
                // uses the internal value.
                builder.setMainTitle(detail.getCosmeticValue());
                mainTitleColumnIds = null;
            } else if (mainByline1ColumnIds != null && mainByline1ColumnIds.contains(columnId)) {
                builder.setRole(detail.getCosmeticValue());
                mainByline1ColumnIds = null;
            } else if (mainByline2ColumnIds != null && mainByline2ColumnIds.contains(columnId)) {
                builder.setOrganization(detail.getCosmeticValue());
                mainByline2ColumnIds = null;
            } else if (vcEmailColumnIds != null && vcEmailColumnIds.contains(columnId)) {
                builder.setEmail(detail.getInternalValue());
                vcEmailColumnIds = null;
            } else if (mainIconPathColumnIds != null && mainIconPathColumnIds.contains(columnId)) {
                builder.setAvatarPath(detail.getInternalValue());
                mainIconPathColumnIds = null;
            } else if (bannerColumnIds != null && bannerColumnIds.contains(columnId)) {
                builder.setCoverPath(detail.getInternalValue());
                bannerColumnIds = null;
            } else if (photoColumnIds != null && photoColumnIds.contains(columnId)) {
                builder.setImagePath(detail.getInternalValue());
                photoColumnIds = null;
            } else if (colorAvatarBackgroundColumnIds != null && colorAvatarBackgroundColumnIds.contains(columnId)) {
                builder.setColorAvatarBackground(detail.getInternalValue());
                colorAvatarBackgroundColumnIds = null;
            } else if (colorBannerBackgroundColumnIds != null && colorBannerBackgroundColumnIds.contains(columnId)) {
                builder.setColorCoverBackground(detail.getInternalValue());
                colorBannerBackgroundColumnIds = null;
            } else if (colorDetailsBackgroundColumnIds != null && colorDetailsBackgroundColumnIds.contains(columnId)) {
                builder.setColorDetailsBackground(detail.getInternalValue());
                colorDetailsBackgroundColumnIds = null;
            } else if (colorActionBarIconsColumnIds != null && colorActionBarIconsColumnIds.contains(columnId)) {
                builder.setColorActionBarIcons(detail.getInternalValue());
                colorActionBarIconsColumnIds = null;
            } else if (colorTextGroup1ColumnIds != null && colorTextGroup1ColumnIds.contains(columnId)) {
                builder.setColorTextGroup1(detail.getInternalValue());
                colorTextGroup1ColumnIds = null;
            } else if (colorTextGroup2ColumnIds != null && colorTextGroup2ColumnIds.contains(columnId)) {
                builder.setColorTextGroup2(detail.getInternalValue());
                colorTextGroup2ColumnIds = null;
            } else if (colorDividerColumnIds != null && colorDividerColumnIds.contains(columnId)) {
                builder.setColorDivider(detail.getInternalValue());
                colorDividerColumnIds = null;
            }
        }

        return builder.build();
    }

    /**
     * Converts a representation's details into ItemDetailsFull using the current category columns
     * from the database; details whose column id is not in the category are dropped.
     */
    public List<ItemDetailsFull> buildItemDetails(ItemRepresentation item) {
        // ensure id -> column map pulled fresh from the database
        Map<Long, CategoryColumnFull> columns = getCategoryColumnMap(item.getCategoryId());

        List<ItemDetailsFull> details = new ArrayList<>(item.getDetails().size());
        for (DetailRepresentation detail : item.getDetails()) {
            CategoryColumnFull column = columns.get(detail.getCategoryColumnId());
            if (column != null) {
                // Hidden, duplicate and image-downloaded flags are always false here, and the
                // contact role is empty.
                ItemDetailsFull full = new ItemDetailsFull(
                        column.getKey(),
                        column.getCategoryId(),
                        column.getCode(),
                        column.isRequired(),
                        false,
                        false,
                        column.getMarkup(),
                        column.getOrder(),
                        column.getTitle(),
                        column.getDescription(),
                        column.getHelpText(),
                        false,
                        "",
                        detail.getInternalValue(),
                        detail.getCosmeticValue(),
                        false,
                        detail.getCategoryColumnId());
                details.add(full);
            }
        }

        return details;
    }

    /**
     * Deletes items and their related rows in one transaction; resources are purged first because
     * purgeUnusedResources counts image uses from detail rows that must still exist.
     */
    public void deleteItems(Collection<Long> ids) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            purgeUnusedResources(ids);
            barcodesAdapter.deleteByIds(ids);
            itemMetaAdapter.deleteByBarcodeIds(ids);
            scansAdapter.deleteByBarcodes(ids);
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Deletes the stored statistics whose record ids appear in the collection; statistics with a
     * null record id are ignored.
     */
    public void saveStatistics(Collection<Statistic> statistics) {
        Set<Long> ids = new HashSet<>();
        for (Statistic stat : statistics) {
            if (stat.getRecordId() != null) {
                ids.add(stat.getRecordId());
            }
        }
        statisticsAdapter.deleteByIds(ids);
    }

    /**
     * Wipes local data inside a transaction on the raw database: image resources of every item are
     * purged first, then each adapter in tableAdapters deletes all its rows.
     */
    public void cleanUpDatabase() {
        database.beginTransaction();
        try {
            // Image files removed here are gone from disk even if the transaction later rolls
            // back.
            purgeUnusedResources(barcodesAdapter.getAllIds());
            for (TableAdapter adapter : tableAdapters) {
                adapter.deleteAll();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reports whether any resource table refers to the named image, stopping at the first match;
     * false when none do.
     */
    public boolean hasResource(String name) {
        for (ResourceTable table : resourceTables) {
            if (table.hasImage(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves or creates an item for every hash, then writes the title under detail column 9000
     * and the byline under 9001 for each, using the same text as value and cosmetic value.
     */
    public Map<String, Long> updateDetailsByHash(Collection<String> hashes, String mainTitle, String mainByline1) {
        Map<String, Long> ids = barcodesAdapter.getOrCreateIds(hashes);
        for (Map.Entry<String, Long> entry : ids.entrySet()) {
            barcodeDetailsAdapter.insertDetail(entry.getValue().longValue(), 9000L,
                    mainTitle, mainTitle);
            barcodeDetailsAdapter.insertDetail(entry.getValue().longValue(), 9001L,
                    mainByline1, mainByline1);
        }

        return ids;
    }

    /**
     * Concatenates the resources of all resource tables in array order.
     */
    public List<IResource> getAllResources() {
        List<IResource> resources = new LinkedList<>();
        for (ResourceTable table : resourceTables) {
            resources.addAll(table.getResources());
        }
        return resources;
    }


    /**
     * Parses each array element into a palette using the column map of category 2; elements that
     * throw JSONException are logged and skipped, so the result can be shorter than the array.
     */
    public List<ColorPalette> parseColorPalettes(JSONArray jsonArray) {
        List<ColorPalette> palettes = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            // optJSONObject returns null for elements that are not objects, and that null is
            // passed on to fromJson.
            JSONObject paletteJson = jsonArray.optJSONObject(i);
            try {
                // The column map is queried again for every element.
                palettes.add(ColorPalette.fromJson(paletteJson, getColumnIdsByName(2L)));
            } catch (JSONException e) {
                Logger.errorWithThrowable("Couldn't create palette from JSON", e);
            }
        }
        return palettes;
    }

    /**
     * Stores a scanned candidate: a new candidate gets an item, its initial details and a scan
     * row; any candidate with a non-empty vCard then has it stored and queued for conversion.
     * Returns false only when no free item id exists.
     */
    public boolean saveCandidate(CandidateItem candidate, String rawData, String vCard) {
        // A candidate that is not valid is treated as new and needs an item created for it.
        final boolean                   isNew = !candidate.isValid();

        if (isNew) {
            GeneralUtils.checkArgument(!TextUtils.isEmpty(candidate.getSource()), "Input method is required.");

            final Long itemId = insertNewItem(candidate.getConfirmedEmail(), candidate.getLanguages(), rawData, vCard, candidate.getLanguage(), candidate.getSource());
            if (itemId == null) {
                Logger.error("Candidate could not be inserted because there where no free itemIds");
                return false;
            }

            // create a scan row for the front and back images
            if (candidate.getLanguages() != null) {
                // The first two entries of getLanguages() become the scan's front and back values;
                // a missing entry gets status 3, a present one status 2. Example: a one-entry
                // array gives front set with 2 and back null with 3.
                String left =  candidate.getLanguages().length > 0 ? candidate.getLanguages()[0] : null;
                String right = candidate.getLanguages().length > 1 ? candidate.getLanguages()[1] : null;
                int leftStatus =  left == null ? 3 : 2;
                int rightStatus = right == null ? 3 : 2;
                // The scan time is stored in seconds, dividing the millisecond clock by 1000.
                Scan scan = new Scan(null, itemId, new Date().getTime() / 1000L, left, right, leftStatus, rightStatus);
                scansAdapter.saveScan(scan, 1);
            }

            // Stores the new id on the candidate so the vCard steps below can address the item.
            candidate.setItemId(itemId);
        }

        if (!TextUtils.isEmpty(candidate.getVCard())) {
            // Marks the item for conversion, then replaces its 9004 and 9006 details: both are
            // deleted before the new vCard and its Base64 form are inserted, so repeated saves
            // keep one of each.
            barcodesAdapter.setTransactionState(candidate.getItemId(), true, TransactionType.NEEDS_CONVERSION);
            barcodeDetailsAdapter.deleteDetailsByColumns(CollectionsKt.listOf(new Long[]{candidate.getItemId()}), CollectionsKt.listOf(new Long[]{9004L, 9006L}));
            barcodeDetailsAdapter.insertDetailWithValue(candidate.getItemId(), 9004L, candidate.getVCard());
            // Base64.DEFAULT inserts line breaks into long output, and getBytes uses the
            // platform's default charset.
            String base64 = Base64.encodeToString(candidate.getVCard().getBytes(), Base64.DEFAULT);
            barcodeDetailsAdapter.insertDetailWithValue(candidate.getItemId(), 9006L, base64);
        }

        return true;
    }

    /**
     * Replaces the company list in one transaction: companies, settings and integrations not in
     * the new list are deleted, then each company is saved with default settings.
     */
    public void saveCompanies(Collection<Company> companies) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            // Counted before the deletes so the code knows whether the store held any company
            // before this call.
            int oldCount = companiesAdapter.count();
            final List<Long> companyIds = CollectionUtils.mapAll(companies, new CollectionUtils.Function<Company,Long>() {
                @Override
                public Long apply(Company company) {
                    return company.getId();
                }
            });
            companiesAdapter.deleteExcept(companyIds);
            companySettingsAdapter.deleteExcept(companyIds);
            integrationsAdapter.deleteExcept(companyIds);
            for (Company company : companies) {
                companiesAdapter.save(company);
                companySettingsAdapter.insertDefaultSettings(company.getId());
            }
            // Only when the store was empty and at least one company arrives does the first
            // company in iteration order become the default; example: 0 stored, list [5, 8] makes
            // company 5 the default.
            if (oldCount == 0 && companies.size() > 0) {
                companySettingsAdapter.setDefaultCompany(companies.iterator().next().getId());
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Returns the item's detail list as an Observable, inserting an SMS entry after each
     * mobile-number row when the SMS column and its category column both exist; otherwise the
     * plain stream is returned.
     */
    public Observable<List<ItemDetailsFull>> getItemDetailsObservable(long barcodeId) {
        // The SMS column lookup happens once when the Observable is built, not on each emission.
        final Column smsColumn = columnsAdapter.getByName("vcSMS");
        if (smsColumn != null) {
            final CategoryColumn smsCategoryColumn = categoryColumnsAdapter.getByColumnId(smsColumn.getColumnId());
            if (smsCategoryColumn != null) {
                return itemDetailsAdapter.observeItemDetails(barcodeId).map(new Func1<List<ItemDetailsFull>, List<ItemDetailsFull>>() {
                    @Override
                    public List<ItemDetailsFull> call(List<ItemDetailsFull> items) {
                        for (int i = 0; i < items.size(); ++i) {
                            ItemDetailsFull item = items.get(i);
                            // Insert an SMS entry right after the mobile number and skip over it
                            if ("vcMobileNumber1".equals(item.getKey())) {
                                ItemDetailsFull smsItem = new ItemDetailsFull(smsColumn.getName3(),
                                        smsColumn.getDescription(),
                                        smsColumn.getName(),
                                        smsColumn.isDownloaded(),
                                        smsCategoryColumn.isNullable(),
                                        smsCategoryColumn.isHidden(),
                                        smsCategoryColumn.getColumnMarkup(),
                                        item.getOrder(),
                                        smsCategoryColumn.getColumnTitle(),
                                        smsCategoryColumn.getColumnLabel(),
                                        smsColumn.getCode(),
                                        smsCategoryColumn.isDuplicate(),
                                        smsCategoryColumn.getContactRole(),
                                        item.getValue(),
                                        item.getCosmeticValue(),
                                        false,
                                        smsCategoryColumn.getColumnId());
                                // Incrementing before inserting puts the SMS entry right after the
                                // mobile row and makes the loop skip it; example: [name, mobile,
                                // email] becomes [name, mobile, sms, email].
                                i++;
                                items.add(i, smsItem);
                            }
                        }

                        // The emitted list is modified in place and returned.
                        return items;
                    }
                });
            }
        }

        return itemDetailsAdapter.observeItemDetails(barcodeId);
    }

    /**
     * Batch lookup by ids; used by getItemById with a one-element list.
     */
    private List<Item> getItemsById(Collection<Long> ids) {
        return barcodesAdapter.getItemsByIds(ids);
    }

    public Observable<List<Scan>> observeScans(long barcodeId) {
        return scansAdapter.observeScans(barcodeId);
    }

    /**
     * Emits the item count; when excludePending is true pending items are left out of the count.
     */
    public Observable<Integer> observeItemCount(boolean excludePending) {
        return itemListViewAdapter.observeItemCount(excludePending);
    }

    public void saveMessage(Message message) {
        messagesAdapter.insert(message);
    }

    public void setCompanySetting(long companyId, boolean hidden) {
        companySettingsAdapter.setHidden(companyId, hidden);
    }

    /**
     * Sets the given company as default.
     */
    public void refreshCompanySettings(Long companyId) {
        companySettingsAdapter.setDefaultCompany(companyId);
    }

    /**
     * Passes straight through to the resource's own release.
     */
    public void releaseResource(IResource resource) {
        resource.release();
    }

    public Observable<List<Company>> observeCompanies() {
        return companiesAdapter.observeCompanies();
    }

    /**
     * Derives the visible subset from observeCompanies, re-filtering on every emission and
     * dropping hidden companies.
     */
    public Observable<List<Company>> observeVisibleCompanies() {
        return observeCompanies().map(new Func1<List<Company>, List<Company>>() {
            @Override
            public List<Company> call(List<Company> companies) {
                return CollectionUtils.filter(companies, new CollectionUtils.Predicate<Company>() {
                    @Override
                    public boolean test(Company company) {
                        return !company.isHidden();
                    }
                });
            }
        });
    }

    /**
     * Sets the transaction flag and type for every given id in one adapter call and returns that
     * call's result.
     */
    public boolean updateItemsTransaction(Collection<Long> ids, boolean inTransaction, TransactionType transactionType) {
        return barcodesAdapter.setTransactionStates(ids, inTransaction, transactionType);
    }

    public Observable<Company> observeCompany(long id) {
        return companiesAdapter.observeCompany(id);
    }

    /**
     * Clears the prompt flag that saveIntegration may have set.
     */
    public void resetIntegrationState(long integrationId) {
        integrationsAdapter.setNeedsPrompting(integrationId, false);
    }

    public List<IResource> getBarcodeResources() {
        return barcodeDetailsAdapter.getResources();
    }

    public void setItemMetaFlag(Long itemId, boolean flag) {
        itemMetaAdapter.setHidden(itemId, flag);
    }

    public Observable<Integration> observeIntegration(long companyId, long id) {
        return integrationsAdapter.observeIntegration(companyId, id);
    }

    /**
     * Hides the item's scans through the adapter instead of deleting them.
     */
    public void clearScans(long barcodeId) {
        scansAdapter.hideScans(barcodeId);
    }

    public Observable<List<Integration>> observeIntegrations(long companyId) {
        return integrationsAdapter.observeIntegrations(companyId);
    }

    public Observable<List<CompanyIntegration>> observeCompanyIntegrations() {
        return integrationsAdapter.observeCompanyIntegrations();
    }

    /**
     * Writes only the updated categories; unlike saveCategoriesAndColumns it does not touch their
     * category columns.
     */
    public List<Category> saveCategories(List<Category> updatedCategories) {
        return categoriesAdapter.updateAll(updatedCategories);
    }

    public List<Column> saveColumns(List<Column> updatedColumns) {
        return columnsAdapter.upsertAll(updatedColumns);
    }

    /**
     * Hands the raw JSON array to the adapter's share-code update.
     */
    public void saveItemsJson(JSONArray items) {
        barcodesAdapter.applyShareCodes(items);
    }

    /**
     * Stores the given time as the item's last-used time in its meta row.
     */
    public void setItemMetaValue(long itemId, long lastScanTime) {
        itemMetaAdapter.setLastUsedTime(itemId, lastScanTime);
    }

    public List<Item> getItemsByHash(Collection<String> shareCodes) {
        return barcodesAdapter.getItemsByHashes(shareCodes);
    }

    /**
     * Stores the given text as the item's personal note and returns the adapter's result.
     */
    public boolean setItemHash(long itemId, String personalNote) {
        return barcodesAdapter.setPersonalNote(itemId, personalNote);
    }


    /**
     * Hands the raw JSON array to the adapter's note-version update.
     */
    public void saveItemsBatch(JSONArray items) {
        barcodesAdapter.applyNoteVersions(items);
    }

    public Observable<Integer> observeCardCount() {
        return itemListViewAdapter.observeOwnedCount();
    }

    /**
     * Updates an existing scan through the adapter.
     */
    public void saveScan(Scan scan) {
        scansAdapter.updateScan(scan);
    }

    public List<Message> getMessages() {
        return messagesAdapter.getAllMessages();
    }

    /**
     * Passes the scan id and time to the adapter's updateBarcode call.
     */
    public void setScanTimestamp(long scanId, long updatedAt) {
        scansAdapter.updateBarcode(scanId, updatedAt);
    }

    /**
     * Returns the subset of the given section ids that the adapter reports as unused.
     */
    public Set<Long> getUnusedColumnSectionIds(Collection<Long> sectionIds) {
        return columnSectionAdapter.getUnusedIds(sectionIds);
    }

    public Set<Long> getUnusedColumnIds(Collection<Long> columnIds) {
        return columnsAdapter.getUnusedIds(columnIds);
    }

    public List<CompanyShare> getPendingCompanyShares() {
        return pendingCompanySharesAdapter.getPendingShares();
    }

    /**
     * Deletes every category column row of one category with a bound argument; the columns
     * themselves stay.
     */
    public void deleteCategoryColumns(long categoryId) {
        database.delete("tblCategoryColumns", "biCategoryId=?", new String[]{Long.toString(categoryId)});
    }

    /**
     * Returns the item's personal note as stored by setItemHash.
     */
    public String getBarcodeHash(long itemId) {
        return barcodesAdapter.getPersonalNote(itemId);
    }

    /**
     * Returns the hidden scans, the ones clearScans and saveOcrImages hide.
     */
    public List<Scan> getScans() {
        return scansAdapter.getHiddenScans();
    }

    public List<Scan> getPendingScans() {
        return scansAdapter.getScansWithImages();
    }

    /**
     * Deletes every message from the message's sender, not only this one message.
     */
    public void deleteMessage(Message message) {
        messagesAdapter.deleteBySenderId(message.getSenderId());
    }

    public List<Scan> getScansForItem(long itemId) {
        return scansAdapter.getScansForBarcode(itemId);
    }

    /**
     * Removes the given share from the pending shares through the adapter.
     */
    public void savePendingCompanyShare(CompanyShare share) {
        pendingCompanySharesAdapter.removeShares(share);
    }

    /**
     * Returns id and version pairs for uncommitted items only; getItemIdAndVersions below returns
     * them for all items.
     */
    public List<ItemIdAndVersions> getItemIdsAndVersions() {
        return barcodesAdapter.getUncommittedIdAndVersions();
    }

    /**
     * Deletes by upload time, so any scan with the same upload time is removed as well.
     */
    public void deleteScan(Scan scan) {
        scansAdapter.deleteByUploadedAt(scan.getUploadedAt());
    }

    public Observable<CardConfig> observeCardConfig(long itemId) {
        return itemConfigAdapter.observeConfig(itemId);
    }

    public Observable<List<Card>> observeCards() {
        return itemListViewAdapter.observeActiveItems();
    }

    public Observable<Map<Long, CardConfig>> observeCardConfigs() {
        return itemConfigAdapter.observeAll();
    }

    /**
     * Sets the stored version to -1 so the next saveItem sees a version mismatch and rewrites the
     * row and details.
     */
    public void updateItemVersion(long itemId) {
        barcodesAdapter.setVersionNumber(itemId, -1);
    }

    /**
     * Loads every category id and checks membership; the cost grows with the number of categories.
     */
    public boolean hasCategory(long categoryId) {
        return categoriesAdapter.getAllIds().contains(categoryId);
    }

    public List<CategoryIdAndVersion> getCategoryIdsAndVersions() {
        return categoriesAdapter.getIdsAndVersions();
    }

    public Map<Long, Integer> getColumnVersions() {
        return columnsAdapter.getIdToVersionMap();
    }

    public List<Category> filterNewCategories(List<Category> categories) {
        return categoriesAdapter.filterNew(categories);
    }

    public Set<Long> getItemIds() {
        return barcodesAdapter.getAllIds();
    }

    /**
     * Returns whatever the adapter's filterNew yields for the given category columns.
     */
    public List<CategoryColumn> filterNewCategoryColumns(List<CategoryColumn> jsonAdapter) {
        return categoryColumnsAdapter.filterNew(jsonAdapter);
    }

    /**
     * Returns the ids of items that have no share code.
     */
    public List<Long> getItemIdsToSync() {
        return barcodesAdapter.getIdsWithoutShareCode();
    }

    /**
     * Lets the adapter process the sections and returns the same list object that was passed in.
     */
    public List<ColumnSection> filterNewColumnSections(List<ColumnSection> jsonAdapter) {
        columnSectionAdapter.filterNew(jsonAdapter);
        return jsonAdapter;
    }

    public List<ItemIdAndVersions> getItemIdAndVersions() {
        return barcodesAdapter.getAllIdAndVersions();
    }

    public List<Column> filterNewColumns(List<Column> jsonAdapter) {
        return columnsAdapter.filterNew(jsonAdapter);
    }

    /**
     * Returns only items currently flagged as in a transaction.
     */
    public List<Item> getItems() {
        return barcodesAdapter.getItemsInTransaction();
    }

    public List<Statistic> getStatistics() {
        return statisticsAdapter.getAll();
    }

    /**
     * Adds a new statistic for the action, card and time through the adapter and returns it.
     */
    public Statistic getStatistic(ActionType actionType, long cardId, long timestamp) {
        return statisticsAdapter.addStatistic(actionType, cardId, timestamp);
    }

    public CandidateItem getCandidateItem(long id) {
        return candidateViewAdapter.getCandidate(id);
    }

    /**
     * Candidates are read from the candidate view filtered by transaction type, such as the
     * NEEDS_CONVERSION state that saveCandidate sets.
     */
    public List<CandidateItem> getCandidateItems(TransactionType transactionType) {
        return candidateViewAdapter.getCandidatesByTransactionType(transactionType);
    }

    public Card getCard(long cardId) {
        return itemListViewAdapter.getCardById(cardId);
    }

    public Card getCardByHash(String hash) {
        return itemListViewAdapter.getCardByHash(hash);
    }

    /**
     * Inserts the share into the pending-shares table.
     */
    public void saveCompanyShare(CompanyShare share) {
        pendingCompanySharesAdapter.insert(share);
    }

    /**
     * Emits the card with the given id through the item list view, refreshing when sqlbrite
     * notifies that view.
     */
    public Observable<Card> observeCard(long cardId) {
        return itemListViewAdapter.observeCardById(cardId);
    }
}
