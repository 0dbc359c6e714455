/*
 * Stores and reads cards, their detail values, scans, categories, columns, companies,
 * integrations, messages and statistics in one SQLite database. The constructor builds one adapter
 * per table, and every adapter gets the same raw database and BriteDatabase handles. Most public
 * methods hand the call straight to one adapter. The operations that touch several tables open a
 * BriteDatabase transaction and call the adapters inside it, so their writes commit or roll back
 * together. Examples are saving a server item, syncing companies or integrations, deleting items
 * and creating a local candidate. Reads return plain lists or rx Observables; the Observables come
 * from the adapters or from BriteDatabase queries that run again when their tables change.
 */
package app.storage;

import app.model.Card;
import app.model.CardConfig;
import app.model.CardShareData;
import app.model.CardVerificationState;
import app.model.Category;
import app.model.CategoryColumn;
import app.model.CategoryColumnFull;
import app.model.CategoryIdAndVersion;
import app.model.Choice;
import app.model.Column;
import app.model.ColumnSection;
import app.model.CompanyIntegration;
import app.model.CompanyShare;
import app.model.ContactItem;
import app.model.DeviceSummary;
import app.model.ItemDetailsFull;
import app.model.ItemIdAndVersions;
import app.model.Profile;
import app.model.ScanResult;
import app.model.Message;
import app.model.SortOrder;
import app.model.Statistic;
import app.model.SyncOperation;
import app.model.SyncRecord;

import app.account.AuthTokenProvider;

import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.CollectionUtils;
import app.util2.FileUtils;

import api.CustomDetailsRepresentation;
import api.DetailRepresentation;
import api.ItemRepresentation;
import api.OcrImageRepresentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.alviRel.haystack.model.ItemDetail;

import com.squareup.sqlbrite.BriteDatabase;

import java.time.Clock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Func1;

/**
 * The repository keeps no row data itself. Everything is read and written through the adapter
 * instances built in the constructor, and those instances are also shared with the two arrays at
 * the end of the field list.
 */
public class ItemRepository {

    /**
     * Raw SQLite handle. It runs the hand-written joins in queryCategoryColumns and
     * getBarcodeDetails, the delete in deleteColumns, and the transaction in flushPending.
     */
    private final SQLiteDatabase database;
    /**
     * BriteDatabase wrapper. It opens the transactions used by the multi-table methods and runs
     * the queries in getBarcodeInfo, getUnlinkedCategoryIds and observeShareCodes.
     */
    private final BriteDatabase transactions;
    /**
     * Used here only by refreshDetails, to delete an image file once no other barcode refers to
     * its token.
     */
    private final FileUtils notifier;
    /**
     * Supplies milliseconds for company last-used times in touchCompany and seconds for scan times
     * in saveCandidate. It is also handed to itemStore.
     */
    private final Clock clock;
    private BarcodeAdapter itemStore;
    private ColumnAdapter columnAdapter;
    private CategoryAdapter categoryAdapter;
    private ColumnSectionAdapter columnSectionAdapter;
    private CategoryColumnAdapter categoryColumnAdapter;
    private BarcodeDetailsAdapter detailStore;
    private ItemMetaDao itemMetaDao;
    private ItemListDao itemListDao;
    private StatisticsAdapter statisticsAdapter;
    private BarcodeDetailsReader barcodeDetailsReader;
    private MessageTable messageTable;
    private ColumnRepository columnRepository;
    private ScanTable scanTable;
    private CompanyAdapter companyAdapter;
    private CompanySettingsAdapter companySettingsAdapter;
    private CompanyShareTable companyShareTable;
    private IntegrationAdapter integrationAdapter;
    private ItemConfigDao itemConfigDao;
    /**
     * flushPending calls deleteAll on exactly these adapters, in this order. The column, category,
     * section, category-column, statistics and config adapters are not in this array, so
     * flushPending does not empty their tables.
     */
    private KeyedTableAdapter[] flushables;
    /**
     * Sources asked, in order, by isKnownCode and listPendingImages. All six entries are adapter
     * instances that also sit in their own fields.
     */
    private ScanImageSource[] readers;

    /**
     * Builds each adapter once from the helper's two handles. The arrays hold references to these
     * instances, so assigning a new adapter to a field later would not change what flushPending or
     * isKnownCode use.
     */
    public ItemRepository(DatabaseHelper helper, FileUtils notifier, Clock clock) {
        this.database = helper.getWritableDatabase();
        this.transactions = helper.getDatabase();
        this.notifier = notifier;
        this.clock = clock;
        itemStore = new BarcodeAdapter(database, transactions, clock);
        columnAdapter = new ColumnAdapter(database, transactions);
        categoryAdapter = new CategoryAdapter(database, transactions);
        columnSectionAdapter = new ColumnSectionAdapter(database, transactions);
        categoryColumnAdapter = new CategoryColumnAdapter(database, transactions);
        detailStore = new BarcodeDetailsAdapter(database, transactions);
        itemMetaDao = new ItemMetaDao(database, transactions);
        itemListDao = new ItemListDao(database, transactions);
        statisticsAdapter = new StatisticsAdapter(database, transactions);
        barcodeDetailsReader = new BarcodeDetailsReader(database);
        messageTable = new MessageTable(database, transactions);
        columnRepository = new ColumnRepository(transactions);
        scanTable = new ScanTable(database, transactions);
        companyAdapter = new CompanyAdapter(database, transactions);
        companySettingsAdapter = new CompanySettingsAdapter(database, transactions);
        companyShareTable = new CompanyShareTable(database, transactions);
        integrationAdapter = new IntegrationAdapter(database, transactions);
        itemConfigDao = new ItemConfigDao(database, transactions);
        // The order here is the order in which flushPending empties the tables.
        flushables = new KeyedTableAdapter[] {itemStore, detailStore, itemMetaDao, messageTable, scanTable, companyAdapter, companySettingsAdapter, companyShareTable, integrationAdapter};
        // isKnownCode stops at the first source that has the code, and listPendingImages concatenates
        // the sources in this order.
        readers = new ScanImageSource[] {detailStore, columnAdapter, categoryAdapter, scanTable, companyAdapter, integrationAdapter};
    }

    /**
     * Replaces the scans described by a server item's custom details. Scans with source 2 are
     * always hidden, and each OCR image is then inserted again as a new source-2 scan. The work
     * runs in its own transaction, which nests inside saveItem's.
     */
    private void saveRows(long itemId, CustomDetailsRepresentation customDetails) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            List<OcrImageRepresentation> list = customDetails.getOcrImages();
            // Scans with source 1 are hidden only when at least one OCR image came in. An empty
            // list leaves them visible and only clears the source-2 scans.
            if (list.size() > 0) {
                scanTable.hideBarcodeBySource(itemId, 1);
            }

            scanTable.hideBarcodeBySource(itemId, 2);

            for(int i = 0; i < list.size(); ++i) {
                OcrImageRepresentation representation = list.get(i);
                // The scan id is left null, and both state arguments are 0 for every server image.
                ScanResult scanResult = new ScanResult((Long)null, itemId, representation.getUploadTime(), representation.getFrontImage(), representation.getBackImage(), 0, 0);
                scanTable.insertScan(scanResult, 2);
            }

            // If an insert throws, this is skipped and end() rolls the transaction back, so the
            // hidden scans and the new rows are dropped together.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Indexes a category's columns by both URL and subtitle for buildItem. Each key maps to the
     * getTimestamp values of the columns that carry it, and buildItem matches those values against
     * detail category column ids. Example: column A (URL "MainTitle", subtitle "x", 5) and column
     * B (URL "MainTitle", subtitle "y", 7) give "MainTitle" → [5, 7], "x" → [5] and "y" → [7]. A
     * column whose URL equals its subtitle puts its id into the same list twice.
     */
    private Map<String, List<Long>> indexIdsByColumn(long categoryId) {
        Map<String, List<Long>> idsByColumn = new HashMap();
        List<CategoryColumnFull> columns = queryCategoryColumns(categoryId);

        for(CategoryColumnFull column : columns) {
            List<Long> ids = idsByColumn.get(column.getUrl());
            if (ids == null) {
                ids = new ArrayList<>(5);
                idsByColumn.put(column.getUrl(), ids);
            }

            ids.add(column.getTimestamp());
            List<Long> aliasIds = idsByColumn.get(column.getSubtitle());
            if (aliasIds == null) {
                aliasIds = new ArrayList<>(5);
                idsByColumn.put(column.getSubtitle(), aliasIds);
            }

            aliasIds.add(column.getTimestamp());
        }

        return idsByColumn;
    }

    /**
     * Loads the columns holding values for one item through columnRepository, then inserts the SMS
     * entries.
     */
    private List<ItemDetailsFull> listCategoryColumns(long itemId) {
        return appendSmsColumn(columnRepository.loadItemColumns(itemId));
    }

    /**
     * Lookup shared by getItemById; the list comes straight from itemStore.
     */
    private List<SyncRecord> findItemsByIds(Collection<Long> collection) {
        return itemStore.findItemsByIds(collection);
    }

    // Adds an SMS entry right after each mobile number detail, if the SMS column is known.
    private List<ItemDetailsFull> appendSmsColumn(List<ItemDetailsFull> list) {
        // Both lookups run again on every call. If either one finds nothing, the input list itself
        // is returned, not a copy.
        Column smsColumn = columnAdapter.findByName("vcSMS");
        if (smsColumn != null) {
            CategoryColumn smsCategoryColumn = categoryColumnAdapter.findByColumnId(smsColumn.getColumnId());
            if (smsCategoryColumn != null) {
                // Two extra slots are reserved. The list still grows past that when more than two
                // mobile-number details are present.
                List<ItemDetailsFull> result = new ArrayList<>(list.size() + 2);

                for(ItemDetailsFull detail : list) {
                    result.add(detail);
                    if ("vcMobileNumber1".equals(detail.getSubtitle())) {
                        // The new entry takes its identity and flags from the SMS column and its
                        // category column. It keeps the mobile detail's order, value, cosmetic
                        // value and icon flag, so it sorts beside that detail and carries the same
                        // number.
                        result.add(new ItemDetailsFull(new CategoryColumnFull(smsCategoryColumn.getCategoryColumnId(), smsCategoryColumn.getColumnMarkup(), smsColumn.getColumnName(), smsColumn.getColumnType(), smsColumn.getToken(), smsCategoryColumn.getColumnTitle(), smsCategoryColumn.getColumnLabel(), smsColumn.getColumnDescription(), detail.getOrder(), smsCategoryColumn.getContactRole(), smsColumn.isIconWasDownloaded(), smsColumn.isMultiple(), smsCategoryColumn.isItemEditorImportant(), smsCategoryColumn.getItemEditorOrder(), smsCategoryColumn.isNullable(), smsCategoryColumn.isHidden(), smsCategoryColumn.isDuplicate()), detail.getValue(), detail.getCosmeticValue(), detail.getValueIconWasDownloaded()));
                    }
                }

                return result;
            }
        }

        return list;
    }

    // Deletes image files referenced only by the given barcodes, then removes their details.
    private synchronized void refreshDetails(Collection<Long> collection) {
        // The method is synchronized on this repository, so two calls cannot interleave the
        // count-then-delete steps. The details are read before the delete at the end, so disable
        // still has rows to act on.
        List<ItemDetail> details = detailStore.getItemsToDownload(collection, true);
        // For each image token, counts the detail values among just these barcodes that refer to
        // it.
        Map<String, Integer> initialCounts = detailStore.countImageValuesForBarcodes(collection, true);
        List<String> imageTokens = new ArrayList<>();

        for(Map.Entry<String, Integer> entry : initialCounts.entrySet()) {
            imageTokens.add(entry.getKey());
        }

        // The same count across all barcodes. When both counts match, no barcode outside the
        // collection uses the token and its file can go. Example: token t used twice here and
        // twice overall is deleted; used twice here and three times overall it is kept.
        Map<String, Integer> limits = detailStore.countImageValues(imageTokens, true);
        Map<String, Boolean> removable = new HashMap<>();

        for(String token : imageTokens) {
            // Integer.equals compares values, so counts above the small-integer cache still match
            // correctly.
            if (limits.get(token).equals(initialCounts.get(token))) {
                notifier.deleteFile(token);
                removable.put(token, true);
            } else {
                removable.put(token, false);
            }
        }

        for(ItemDetail detail : details) {
            // Details with a null token are skipped, and only details whose token was freed above
            // are disabled.
            if (detail.getToken() != null && removable.get(detail.getToken())) {
                detail.disable();
            }
        }

        // The delete comes last, because the counts above have to include these barcodes' own
        // values.
        detailStore.deleteForBarcodes(collection, true);
    }

    /**
     * Creates a local item and writes its starting details under fixed column ids, all in one
     * transaction. Returns null when createFreeBarcode yields no id, and in that case nothing is
     * committed.
     */
    private Long insertItemRow(String optionalValue, String[] languages, String primaryValue, String secondaryValue, String businessCardImagePath, String inputMethod) {
        // This passes when languages is empty or businessCardImagePath has text. For example, two
        // languages with a null path throw.
        AvatarCoverHelper.checkArgument(languages.length == 0 || !TextUtils.isEmpty(businessCardImagePath), "languages must not be empty if businessCardImagePath is not empty");
        AvatarCoverHelper.checkArgument(!TextUtils.isEmpty(inputMethod), "inputMethod must not be empty");
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        Long itemId;
        try {
            itemId = itemStore.createFreeBarcode();
            // Returning here skips markSuccessful, so the finally block ends the transaction
            // without committing.
            if (itemId == null) {
                return null;
            }

            // Details 9010 and 9012 are written only for non-null values. Details 9000, 9001 and
            // 9008 are always written, even when the value is null.
            if (optionalValue != null) {
                detailStore.insertWithValue(itemId, 9010L, optionalValue);
            }

            detailStore.insertWithValue(itemId, 9000L, primaryValue);
            detailStore.insertWithValue(itemId, 9001L, secondaryValue);
            if (businessCardImagePath != null) {
                detailStore.insertWithValue(itemId, 9012L, businessCardImagePath);
            }

            detailStore.insertWithValue(itemId, 9008L, inputMethod);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return itemId;
    }

    /**
     * Converts each representation to an ItemDetail for itemId and keeps the input order. An empty
     * input gives an empty list.
     */
    private List<ItemDetail> toItemDetails(long itemId, List<DetailRepresentation> details) {
        List<ItemDetail> list = new LinkedList<>();

        for(DetailRepresentation detail : details) {
            list.add(new ItemDetail(itemId, detail.getCategoryColumnId(), detail.getInternalValue(), detail.getCosmeticValue()));
        }

        return list;
    }

    public Card findItemByCode(String hash) {
        return itemListDao.findByItemHash(hash);
    }

    /**
     * Makes the stored companies match the given collection. Companies, settings and integrations
     * whose ids are not in it are deleted, then each given company is inserted with a settings
     * row. The row count is read before any change, so a default company is chosen only when the
     * table started empty.
     */
    public void saveCompanies(Collection<Choice> collection) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            int currentCount = companyAdapter.countRows();
            List<Long> activeIds = CollectionUtils.map(collection, new CollectionUtils.Function<Choice, Long>() {
                @Override
                public Long call(Choice choice) {
                    return choice.getId();
                }
            });
            companyAdapter.deleteExcept(activeIds);
            companySettingsAdapter.deleteExcept(activeIds);
            integrationAdapter.deleteExcept(activeIds);

            for(Choice choice : collection) {
                companyAdapter.insert(choice);
                companySettingsAdapter.insertSettings(choice.getId());
            }

            // Example: a first sync of companies [7, 9] into an empty table makes 7 the default,
            // and later syncs leave the default alone. Which company counts as first depends on
            // the collection's iteration order.
            if (currentCount == 0 && collection.size() > 0) {
                companySettingsAdapter.setDefaultCompany(collection.iterator().next().getId());
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Each list emitted by columnRepository passes through appendSmsColumn, so the SMS column
     * lookups run again on every emission.
     */
    public Observable<List<ItemDetailsFull>> observeCategoryColumns(long categoryId) {
        ItemRepository repository = this;
        return columnRepository.observeItemColumns(categoryId).map((list) -> {
            return repository.appendSmsColumn(list);
        });
    }

    public void saveCompanyShare(CompanyShare share) {
        companyShareTable.insert(share);
    }

    public Observable<Card> observeItem(long itemId) {
        return itemListDao.watchById(itemId);
    }

    public Observable<List<ScanResult>> observeScans(long itemId) {
        return scanTable.observeByBarcode(itemId);
    }

    /**
     * The stored row is read before the insert, so the decision compares the old values with the
     * new ones. A new relation needs a prompt only if it is not connected. A connected relation
     * always clears the flag. A disconnected one is flagged only when its reason changed and the
     * new reason is not "user". Example: "expired" to "revoked" sets the flag, while "expired" to
     * "user" or an unchanged reason keeps the old flag.
     */
    public void saveIntegration(DeviceSummary relation) {
        DeviceSummary existing = integrationAdapter.getIntegration(relation.getCompanyId(), relation.getId());
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            integrationAdapter.insert(relation);
            if (existing == null) {
                // For a new row, markNeedsPrompting runs first, and then setNeedsPrompting sets
                // the flag from the connection state.
                integrationAdapter.markNeedsPrompting(relation.getId());
                integrationAdapter.setNeedsPrompting(relation.getId(), !relation.isConnected());
            } else if (relation.isConnected()) {
                integrationAdapter.setNeedsPrompting(relation.getId(), false);
            } else if (!TextUtils.equals(existing.getDisconnectReason(), relation.getDisconnectReason()) && !"user".equals(relation.getDisconnectReason())) {
                integrationAdapter.setNeedsPrompting(relation.getId(), true);
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads the share data of one barcode from the first row of the query, or returns null when
     * there is no row. itemId must not be null, because toString is called on it. The cursor is
     * closed in every case.
     */
    public CardShareData getBarcodeInfo(Long itemId) {
        String sql = BarcodeQueries.getBarcodeQuery();
        Cursor cursor = transactions.query(sql, itemId.toString());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            } else {
                return new CardShareData(cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId")), cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode")), cursor.getInt(cursor.getColumnIndexOrThrow("bCreator")) != 0, cursor.getString(cursor.getColumnIndexOrThrow("vcVanityUrl")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Relations of this item missing from the collection are deleted first, and then each relation
     * is saved through saveIntegration. saveIntegration opens its own transaction inside this one.
     */
    public void saveIntegrations(long itemId, Collection<DeviceSummary> collection) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            List<Long> ids = CollectionUtils.map(collection, new CollectionUtils.Function<DeviceSummary, Long>() {
                @Override
                public Long call(DeviceSummary relation) {
                    return relation.getId();
                }
            });
            // itemId is passed as the first argument of deleteForCompany, together with the ids
            // being kept.
            integrationAdapter.deleteForCompany(itemId, ids);

            for(DeviceSummary relation : collection) {
                saveIntegration(relation);
            }

            // If any nested save throws, this is not reached and the outer end() rolls back the
            // delete as well.
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Picks the sort column and whether text is compared by locale. Added and updated times
     * compare plainly, while company and the default title compare by locale. The id list is null,
     * the same value searchItems passes for empty search text.
     */
    public Observable<List<Card>> observeItemsSorted(boolean includeHidden, SortOrder sortOrder) {
        boolean localeCompare = false;
        String column;
        switch (sortOrder) {
            case RECENTLY_ADDED:
                column = "addedOn";
                break;
            case RECENTLY_UPDATED:
                column = "updatedOn";
                break;
            case COMPANY:
                column = "tMainByline2";
                localeCompare = true;
                break;
            default:
                column = "tMainTitle";
                localeCompare = true;
                break;
            }

        return itemListDao.queryFiltered(includeHidden, (List) null, column, localeCompare);
    }

    /**
     * Stores a server item by comparing its versions with the stored record. getVersionNumber is
     * compared to the item version and getPersonalNoteVersion to the custom-details version. The
     * row is rewritten when either version differs. The details are replaced only when the item
     * version differs, and the scans only when the custom-details version differs. A new item has
     * its row, details and scans all inserted.
     */
    public Long saveItem(ItemRepresentation item) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            // The lookup runs inside the transaction, so the version comparison and the writes
            // commit together.
            SyncRecord existing = getItemById(item.getBarcodeId());
            if (existing == null) {
                itemStore.insertScannedItem(item);
                detailStore.insertAll(toItemDetails(item.getBarcodeId(), item.getDetails()));
                saveRows(item.getBarcodeId(), item.getCustomDetails());
            } else {
                // If the stored item has a pending Delete, the item coming in again resets its
                // pending flag to false and its operation to null.
                if (existing.isPending() && existing.getOperation() == SyncOperation.Delete) {
                    itemStore.setSingleTransaction(item.getBarcodeId(), false, (SyncOperation)null);
                }

                // Example: stored item version 3 and note version 2, incoming 3 and 4. The row is
                // rewritten, the details stay as they are, and the scans are replaced through
                // saveRows.
                if (item.getVersionNumber() != existing.getVersionNumber() || item.getCustomDetails().getVersion() != existing.getPersonalNoteVersion()) {
                    itemStore.updateScannedItem(item);
                }

                if (item.getVersionNumber() != existing.getVersionNumber()) {
                    detailStore.deleteForBarcode(item.getBarcodeId(), false);
                    detailStore.insertAll(toItemDetails(item.getBarcodeId(), item.getDetails()));
                }

                if (item.getCustomDetails().getVersion() != existing.getPersonalNoteVersion()) {
                    saveRows(item.getBarcodeId(), item.getCustomDetails());
                }

                // This check is on the update path only, so a newly inserted item never calls
                // completeEmailClaim.
                if (item.isClaimed() && item.isCreator()) {
                    itemMetaDao.completeEmailClaim(item.getBarcodeId());
                }
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        // Returns the id carried by the representation, not one read back from the database.
        return item.getBarcodeId();
    }

    public Observable<Integer> observeItemCount(boolean includeHidden) {
        return itemListDao.countItems(includeHidden);
    }

    /**
     * Saves every item inside one outer transaction, and each saveItem nests its own. An exception
     * on any item skips the outer markSuccessful, so the whole batch rolls back. Duplicate ids
     * collapse into one entry of the returned set.
     */
    public Set<Long> saveItems(List<ItemRepresentation> list) {
        Set<Long> ids = new HashSet<>();
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            for(int i = 0; i < list.size(); ++i) {
                Long id = saveItem(list.get(i));
                if (id != null) {
                    ids.add(id);
                }
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return ids;
    }

    /**
     * Uses the same sort mapping as observeItemsSorted. The search text is split into words. Ids
     * from the detail search and the note search are put into one list that filters the query.
     */
    public Observable<List<Card>> searchItems(boolean includeHidden, SortOrder sortOrder, String searchText) {
        boolean localeCompare = false;
        String column;
        switch (sortOrder) {
            case RECENTLY_ADDED:
                column = "addedOn";
                break;
            case RECENTLY_UPDATED:
                column = "updatedOn";
                break;
            case COMPANY:
                column = "tMainByline2";
                localeCompare = true;
                break;
            default:
                column = "tMainTitle";
                localeCompare = true;
        }

        List<Long> ids = null;
        if (searchText == null || searchText.isEmpty()) {
            return itemListDao.queryFiltered(includeHidden, (List)null, column, localeCompare);
        } else {
            // The text is split on single spaces. Text made only of spaces gives an empty array
            // and falls back to the unfiltered query, while "a  b" gives "a", "" and "b".
            String[] words = searchText.split(" ");
            if (words.length == 0) {
                return itemListDao.queryFiltered(includeHidden, (List)null, column, localeCompare);
            } else {
                ArrayList<Long> detailIds = detailStore.findBarcodeIdsMatchingAll(words);
                List<Long> noteIds = itemStore.findIdsByNoteWords(words);
                // When both lookups return null, ids stays null and the query runs as if there
                // were no search text. When either returns a list, even an empty one, ids is a
                // non-null list. An id found by both lookups appears twice.
                if (detailIds != null || noteIds != null) {
                    ids = new ArrayList<>();
                    if (detailIds != null) {
                        ids.addAll(detailIds);
                    }

                    if (noteIds != null) {
                        ids.addAll(noteIds);
                    }
                }

                return itemListDao.queryFiltered(includeHidden, ids, column, localeCompare);
            }
        }
    }

    public void saveMessage(Message response) {
        messageTable.insert(response);
    }

    /**
     * Maps each URL to the first column id seen. queryCategoryColumns sorts by iOrder, so the
     * lowest-ordered column wins and later ones with the same URL are ignored. Unlike
     * indexIdsByColumn, subtitles are not keys here.
     */
    public Map<String, Long> getColumnValueMap(long categoryId) {
        HashMap<String, Long> map = new HashMap<>();

        for(CategoryColumnFull column : queryCategoryColumns(categoryId)) {
            if (!map.containsKey(column.getUrl())) {
                map.put(column.getUrl(), column.getTimestamp());
            }
        }

        return map;
    }

    public void setCompanyHidden(long itemId, boolean hidden) {
        companySettingsAdapter.setHidden(itemId, hidden);
    }

    /**
     * Joins the columns with the category's category-column rows, sorted by iOrder ascending, and
     * builds one CategoryColumnFull per row. A category with no rows gives an empty list.
     */
    public List<CategoryColumnFull> queryCategoryColumns(long categoryId) {
        List<CategoryColumnFull> columns = new ArrayList<>();
        String qry = "SELECT tblColumns.vcColumnType AS tblColumns_vcColumnType, tblColumns.vcIconPath AS tblColumns_vcIconPath, tblColumns.bIconWasDownloaded AS tblColumns_bIconWasDownloaded, tblColumns.vcColumnName AS tblColumns_vcColumnName, tblColumns.vcColumnDescription AS tblColumns_vcColumnDescription, tblColumns.bIsMultiple AS tblColumns_bIsMultiple, tblCategoryColumns.bIsNollable AS tblCategoryColumns_bIsNollable, tblCategoryColumns.bIsHidden AS tblCategoryColumns_bIsHidden, tblCategoryColumns.vcColumnMarkup AS tblCategoryColumns_vcColumnMarkup, tblCategoryColumns.iOrder AS tblCategoryColumns_iOrder, tblCategoryColumns.vcColumnTitle AS tblCategoryColumns_vcColumnTitle, tblCategoryColumns.vcColumnLabel AS tblCategoryColumns_vcColumnLabel, tblCategoryColumns.bDuplicate AS tblCategoryColumns_bDuplicate, tblCategoryColumns.vcContactRole AS tblCategoryColumns_vcContactRole, tblCategoryColumns.biCategoryColumnsId AS tblCategoryColumns_biCategoryColumnsId, tblCategoryColumns.bIsItemEditorImportant AS tblCategoryColumns_bIsItemEditorImportant, tblCategoryColumns.iItemEditorOrder AS tblCategoryColumns_iItemEditorOrder FROM tblColumns INNER JOIN tblCategoryColumns ON tblColumns.biColumnId = tblCategoryColumns.biColumnId WHERE tblCategoryColumns.biCategoryId = " + categoryId + " ORDER BY tblCategoryColumns.iOrder ASC";
        Cursor cursor = database.rawQuery(qry, null);

        while(cursor.moveToNext()) {
            boolean iconWasDownloaded = false;
            boolean isMultiple = true;
            // The two flag locals only feed the constructor. iconWasDownloaded ends true when its
            // column is non-zero, and isMultiple ends false only when its column is zero, so both
            // amount to a non-zero test. getColumnIndexOrThrow throws if an alias is missing from
            // the SELECT.
            columns.add(new CategoryColumnFull(cursor.getLong(cursor.getColumnIndexOrThrow("tblCategoryColumns_biCategoryColumnsId")), cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnMarkup")), cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnName")), cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnType")), cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcIconPath")), cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnTitle")), cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcColumnLabel")), cursor.getString(cursor.getColumnIndexOrThrow("tblColumns_vcColumnDescription")), cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_iOrder")), cursor.getString(cursor.getColumnIndexOrThrow("tblCategoryColumns_vcContactRole")), iconWasDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow("tblColumns_bIconWasDownloaded")) != 0 ? true : iconWasDownloaded, isMultiple = cursor.getInt(cursor.getColumnIndexOrThrow("tblColumns_bIsMultiple")) == 0 ? false : isMultiple, cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bIsItemEditorImportant")) != 0, cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_iItemEditorOrder")), cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bIsNollable")) != 0, cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bIsHidden")) != 0, cursor.getInt(cursor.getColumnIndexOrThrow("tblCategoryColumns_bDuplicate")) != 0));
        }

        cursor.close();
        return columns;
    }

    public void setDefaultCompany(Long categoryId) {
        companySettingsAdapter.setDefaultCompany(categoryId);
    }

    /**
     * The keys are getTimestamp values, which buildCards looks up by detail category column id.
     * When two columns share a key, the one later in iOrder replaces the earlier one.
     */
    public Map<Long, CategoryColumnFull> mapColumnsById(long categoryId) {
        List<CategoryColumnFull> columns = queryCategoryColumns(categoryId);
        Map<Long, CategoryColumnFull> map = new HashMap<>(columns.size());

        for(CategoryColumnFull column : columns) {
            map.put(column.getTimestamp(), column);
        }

        return map;
    }

    /**
     * Only calls refresh on the given provider; no table is read or written.
     */
    public void cancelPending(AuthTokenProvider provider) {
    	provider.refresh();
    }

    public Observable<List<Choice>> observeCompanies() {
        return companyAdapter.getCompaniesWithSettings();
    }

    /**
     * Wraps the single id in a list so the batch action can be used, and returns its result
     * unchanged.
     */
    public boolean updateItemStatus(long itemId, boolean flag, SyncOperation operation) {
        List<Long> ids = new ArrayList<>();
        ids.add(itemId);
        return itemStore.applyTransactionAction(ids, flag, operation);
    }

    /**
     * Keeps the companies whose isHidden is false. An emission where every company is hidden
     * becomes an empty list; it is not skipped.
     */
    public Observable<List<Choice>> observeVisibleCompanies() {
        return observeCompanies().map(new Func1<List<Choice>, List<Choice>>() {
            @Override
            public List<Choice> call(List<Choice> list) {
                return CollectionUtils.filter(list, new CollectionUtils.Predicate<Choice>() {
                    @Override
                    public boolean test(Choice choice) {
                        return !choice.isHidden();
                    }
                });
            }
        });
    }

    public boolean updateItemsStatus(Collection<Long> collection, boolean flag, SyncOperation operation) {
        return itemStore.applyTransactionAction(collection, flag, operation);
    }

    public Observable<Choice> observeCompany(long userId) {
        return companyAdapter.getCompanyById(userId);
    }

    public void clearIntegrationPrompt(long itemId) {
        integrationAdapter.setNeedsPrompting(itemId, false);
    }

    /**
     * Resolves the hash to an id through itemStore first, then sets the claim progress on that id
     * through itemMetaDao.
     */
    public void setItemShareLevel(String itemHash, CardVerificationState state) {
        long itemId = itemStore.findIdByHash(itemHash);
        itemMetaDao.setClaimProgress(itemId, state);
    }

    public List<AuthTokenProvider> getPendingDetailImages() {
        return detailStore.getPendingImages();
    }

    public void setItemHidden(Long itemId, boolean hidden) {
        itemMetaDao.setHidden(itemId, hidden);
    }

    /**
     * Adds the unfinished scan images to the list returned by getImageDetails, so that list is
     * changed in place and has to be mutable.
     */
    public List<AuthTokenProvider> listItemImages(long itemId) {
        List<AuthTokenProvider> list = detailStore.getImageDetails(itemId);
        list.addAll(scanTable.getUnfinishedImages(itemId));
        return list;
    }

    /**
     * Records the current clock time in milliseconds and makes the company the default. Both
     * writes share one transaction, so neither is kept without the other.
     */
    public void touchCompany(long itemId) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            companySettingsAdapter.setLastUsedTime(itemId, clock.millis());
            companySettingsAdapter.setDefaultCompany(itemId);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public Observable<DeviceSummary> observeIntegration(long itemId, long companyId) {
        return integrationAdapter.observeIntegration(itemId, companyId);
    }

    public void hideScans(long itemId) {
        scanTable.hideBarcode(itemId);
    }

    public Observable<List<DeviceSummary>> observeIntegrations(long itemId) {
        return integrationAdapter.observeIntegrations(itemId);
    }

    /**
     * Inserts every config first, then deletes configs whose item id is not in this collection, so
     * the stored set ends up matching it. For an empty collection, deleteExcept gets an empty set.
     */
    public void saveItemConfigs(Collection<CardConfig> collection) {
        itemConfigDao.insertAll(collection);
        Set<Long> itemIds = new HashSet<>();
        for(CardConfig config : collection) {
            itemIds.add(config.getItemId());
        }

        itemConfigDao.deleteExcept(itemIds);
    }

    public Observable<List<CompanyIntegration>> observeIntegrationsPendingPrompt() {
        return integrationAdapter.observeIntegrationsPendingPrompt();
    }

    public List<Category> updateCategories(List<Category> list) {
        return categoryAdapter.updateCategories(list);
    }

    /**
     * Returns the first record for the id, or null when none is stored.
     */
    public SyncRecord getItemById(long itemId) {
        List<Long> ids = new ArrayList<>();
        ids.add(itemId);
        List<SyncRecord> items = findItemsByIds(ids);
        return items.size() > 0 ? items.get(0) : null;
    }

    public List<Column> updateColumns(List<Column> list) {
        return columnAdapter.updateAll(list);
    }

    /**
     * Same single-element pattern as getItemById, keyed by item hash.
     */
    public SyncRecord getItemByCode(String code) {
        List<String> codes = new ArrayList<>();
        codes.add(code);
        List<SyncRecord> items = findItemsByCodes(codes);
        return items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Applies a catalog batch in order: categories, columns, sections, and then the category
     * columns. The category columns are gathered from the new categories first, then the updated
     * ones, and are written last, after the categories and columns. No transaction is opened here.
     */
    public void mergeBatch(List<Category> newCategories, List<Category> updatedCategories, List<Column> newColumns, List<Column> updatedColumns, List<ColumnSection> newSections, List<ColumnSection> updatedSections) {
        categoryAdapter.updateCategories(updatedCategories).addAll(categoryAdapter.insertAll(newCategories));
        List<CategoryColumn> categoryColumns = new ArrayList<>();
        List<Category> allCategories = new ArrayList<>(newCategories.size() + updatedCategories.size());
        allCategories.addAll(newCategories);
        allCategories.addAll(updatedCategories);
        Iterator iterator = allCategories.iterator();

        while(iterator.hasNext()) {
            for(CategoryColumn column : ((Category)iterator.next()).getCategoryColumns()) {
                categoryColumns.add(column);
            }
        }

        columnAdapter.updateAll(updatedColumns).addAll(columnAdapter.insertAll(newColumns));
        columnSectionAdapter.saveAll(updatedSections);
        columnSectionAdapter.insertAll(newSections);
        categoryColumnAdapter.saveAll(categoryColumns);
    }

    public void applyShareCodes(JSONArray array) {
        itemStore.applyShareCodes(array);
    }

    /**
     * Joins the barcode with its category and builds a Profile whose columns come from
     * listCategoryColumns. Returns null when either row is missing, because the inner join then
     * yields nothing.
     */
    public Profile getBarcodeDetails(long barcodeId) {
        Profile profile = null;
        String sql = "SELECT tblBarcodes.biBarcodeId AS tblBarcodes_biBarcodeId, tblBarcodes.vcItemHashId AS tblBarcodes_vcItemHashId, tblBarcodes.bCreator AS tblBarcodes_bCreator, tblBarcodes.bClaimed AS tblBarcodes_bClaimed, tblBarcodes.tPersonalNote AS tblBarcodes_tPersonalNote, tblBarcodes.bInTransaction AS tblBarcodes_bInTransaction, tblBarcodes.tiTransactionType AS tblBarcodes_tiTransactionType, tblCategories.biCategoryId AS tblCategories_biCategoryId, tblCategories.vcIconPath AS tblCategories_vcIconPath, tblCategories.bAddToContacts AS tblCategories_bAddToContacts, tblCategories.bIconWasDownloaded AS tblCategories_bIconWasDownloaded FROM tblBarcodes INNER JOIN tblCategories ON tblBarcodes.biCategoryId = tblCategories.biCategoryId WHERE tblBarcodes.biBarcodeId = " + barcodeId;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            boolean creator = false;
            // bCreator counts only when it equals 1, while bClaimed counts for any non-zero value.
            profile = new Profile(cursor.getLong(cursor.getColumnIndexOrThrow("tblBarcodes_biBarcodeId")), cursor.getString(cursor.getColumnIndexOrThrow("tblBarcodes_vcItemHashId")), cursor.getInt(cursor.getColumnIndexOrThrow("tblBarcodes_bCreator")) == 1 ? true : creator, cursor.getInt(cursor.getColumnIndexOrThrow("tblBarcodes_bClaimed")) != 0, cursor.getLong(cursor.getColumnIndexOrThrow("tblCategories_biCategoryId")), listCategoryColumns(cursor.getLong(cursor.getColumnIndexOrThrow("tblBarcodes_biBarcodeId"))));
        }

        cursor.close();
        return profile;
    }

    public void setLastUsedTime(long itemId, long time) {
        itemMetaDao.setLastUsedTime(itemId, time);
    }

    public List<SyncRecord> findItemsByCodes(Collection<String> collection) {
        return itemStore.findItemsByHashes(collection);
    }

    public boolean updatePersonalNote(long itemId, String personalNote) {
        return itemStore.updatePersonalNote(itemId, personalNote);
    }

    public void applyPersonalNoteVersions(JSONArray array) {
        itemStore.applyPersonalNoteVersions(array);
    }

    public Observable<Integer> observeCategoryCount() {
        return itemListDao.countActive();
    }

    public void updateScan(ScanResult scan) {
        scanTable.updateScan(scan);
    }

    public List<Message> listMessages() {
        return messageTable.readAll();
    }

    /**
     * Returns the distinct category ids used by barcodes but absent from tblCategories. Example:
     * barcodes in categories 3, 3 and 8, with only category 3 stored, give {8}.
     */
    public Set<Long> getUnlinkedCategoryIds() {
        String sql = SqlUtils.selectDistinct("biCategoryId").from("tblBarcodes").where("biCategoryId NOT IN (" + SqlUtils.select("biCategoryId").from("tblCategories") + ")").toString();
        Cursor cursor = transactions.query(sql);
        Set<Long> ids = new HashSet<>();

        while(cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }

        cursor.close();
        return ids;
    }

    public void moveScan(long scanId, long barcodeId) {
        scanTable.updateBarcode(scanId, barcodeId);
    }

    public Set<Long> findMissingSectionIds(Collection<Long> collection) {
        return columnSectionAdapter.findMissingIds(collection);
    }

    /**
     * Builds a Card from a server item in memory and writes nothing. Scalar fields come from the
     * representation, claim progress starts at NONE and the last-used time at 0. Display fields
     * come from details whose category column id is listed under a known URL or subtitle in
     * indexIdsByColumn.
     */
    public Card buildItem(ItemRepresentation item) {
        Map<String, List<Long>> idsByColumn = indexIdsByColumn(item.getCategoryId());
        Card.Builder builder = new Card.Builder();
        builder.setItemHash(item.getItemHash());
        builder.setItemId(item.getBarcodeId());
        builder.setCategoryId(item.getCategoryId());
        builder.setVersion(item.getVersionNumber());
        builder.setClaimed(item.isClaimed());
        builder.setCreator(item.isCreator());
        builder.setJustCreated(item.getWasJustCreated());
        builder.setClaimProgress(CardVerificationState.NONE);
        builder.setEligibility(item.getEligibleForBrandingEnum());
        builder.setCreatedTime(item.getScanTime());
        builder.setUpdatedTime(item.getItemModifyTime());
        builder.setLastUsedTime(0L);
        // A key the category lacks gives null, and that field then stays unset.
        List<Long> mainTitleIds = idsByColumn.get("MainTitle");
        List<Long> mainBylineIds = idsByColumn.get("MainByline");
        List<Long> mainByline2Ids = idsByColumn.get("MainByline2");
        List<Long> emailIds = idsByColumn.get("vcEmail");
        List<Long> mainIconPathIds = idsByColumn.get("MainIconPath");
        List<Long> bannerIds = idsByColumn.get("Banner");
        List<Long> photoIds = idsByColumn.get("Photo");
        List<Long> avatarBackgroundIds = idsByColumn.get("ColorAvatarBackground");
        List<Long> bannerBackgroundIds = idsByColumn.get("ColorBannerBackground");
        List<Long> detailsBackgroundIds = idsByColumn.get("ColorDetailsBackground");
        List<Long> actionBarIconIds = idsByColumn.get("ColorActionBarIcons");
        List<Long> textGroup1Ids = idsByColumn.get("ColorTextGroup1");
        List<Long> textGroup2Ids = idsByColumn.get("ColorTextGroup2");
        List<Long> dividerIds = idsByColumn.get("ColorDivider");
        // Each field takes the first matching detail only.
        for(DetailRepresentation detail : item.getDetails()) {
            long columnId = detail.getCategoryColumnId();
            // The branches are tried in order and a detail fills at most one field, so a column
            // listed under two keys feeds the earlier branch. Clearing a list after its first
            // match stops later details of the same role from overwriting it. Title, role and
            // organization take the cosmetic value; every other field takes the internal value.
            if (mainTitleIds != null && mainTitleIds.contains(columnId)) {
                builder.setMainTitle(detail.getCosmeticValue());
                mainTitleIds = null;
            } else if (mainBylineIds != null && mainBylineIds.contains(columnId)) {
                builder.setRole(detail.getCosmeticValue());
                mainBylineIds = null;
            } else if (mainByline2Ids != null && mainByline2Ids.contains(columnId)) {
                builder.setOrganization(detail.getCosmeticValue());
                mainByline2Ids = null;
            } else if (emailIds != null && emailIds.contains(columnId)) {
                builder.setEmail(detail.getInternalValue());
                emailIds = null;
            } else if (mainIconPathIds != null && mainIconPathIds.contains(columnId)) {
                builder.setIconPath(detail.getInternalValue());
                mainIconPathIds = null;
            } else if (bannerIds != null && bannerIds.contains(columnId)) {
                builder.setCoverPath(detail.getInternalValue());
                bannerIds = null;
            } else if (photoIds != null && photoIds.contains(columnId)) {
                builder.setImagePath(detail.getInternalValue());
                photoIds = null;
            } else if (avatarBackgroundIds != null && avatarBackgroundIds.contains(columnId)) {
                builder.setColorAvatarBackground(detail.getInternalValue());
                avatarBackgroundIds = null;
            } else if (bannerBackgroundIds != null && bannerBackgroundIds.contains(columnId)) {
                builder.setColorCoverBackground(detail.getInternalValue());
                bannerBackgroundIds = null;
            } else if (detailsBackgroundIds != null && detailsBackgroundIds.contains(columnId)) {
                builder.setColorDetailsBackground(detail.getInternalValue());
                detailsBackgroundIds = null;
            } else if (actionBarIconIds != null && actionBarIconIds.contains(columnId)) {
                builder.setColorActionBarIcons(detail.getInternalValue());
                actionBarIconIds = null;
            } else if (textGroup1Ids != null && textGroup1Ids.contains(columnId)) {
                builder.setColorTextGroup1(detail.getInternalValue());
                textGroup1Ids = null;
            } else if (textGroup2Ids != null && textGroup2Ids.contains(columnId)) {
                builder.setColorTextGroup2(detail.getInternalValue());
                textGroup2Ids = null;
            } else if (dividerIds != null && dividerIds.contains(columnId)) {
                builder.setColorDivider(detail.getInternalValue());
                dividerIds = null;
            }
        }

        return builder.build();
    }

    public Set<Long> findMissingColumnIds(Collection<Long> collection) {
        return columnAdapter.findMissingIds(collection);
    }

    /**
     * Pairs each detail with its category column in the detail order. Details whose column is not
     * in the category are dropped, and the icon flag is always false.
     */
    public List<ItemDetailsFull> buildCards(ItemRepresentation item) {
        Map<Long, CategoryColumnFull> columnsById = mapColumnsById(item.getCategoryId());
        List<ItemDetailsFull> result = new ArrayList<>(item.getDetails().size());

        for(DetailRepresentation detail : item.getDetails()) {
            CategoryColumnFull column = columnsById.get(detail.getCategoryColumnId());
            if (column != null) {
                result.add(new ItemDetailsFull(column, detail.getInternalValue(), detail.getCosmeticValue(), false));
            }
        }

        return result;
    }

    public List<CompanyShare> listCompanyShares() {
        return companyShareTable.readAll();
    }

    /**
     * Deletes through the raw database instead of transactions, so BriteDatabase sends no
     * table-change notification for it.
     */
    public void deleteColumns(long categoryId) {
        database.delete("tblCategoryColumns", "biCategoryId=?", new String[]{Long.toString(categoryId)});
    }

    public String getPersonalNote(long itemId) {
        return itemStore.getPersonalNote(itemId);
    }

    /**
     * Image cleanup runs first, because it needs the detail rows to count token uses. The item,
     * meta and scan rows are removed after it, all in one transaction.
     */
    public void deleteItems(Collection<Long> collection) {
        BriteDatabase.Transaction transaction = transactions.newTransaction();

        try {
            refreshDetails(collection);
            itemStore.deleteByIds(collection);
            itemMetaDao.deleteByBarcodeIds(collection);
            scanTable.deleteByBarcodes(collection);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public List<ScanResult> listHiddenScans() {
        return scanTable.getHiddenScans();
    }

    public List<ScanResult> listCompletedScans() {
        return scanTable.getCompletedScans();
    }

    /**
     * Deletes the message row keyed by the value of getUserId.
     */
    public void removeMessage(Message response) {
        messageTable.deleteById(response.getUserId());
    }

    public List<ScanResult> listScans(long itemId) {
        return scanTable.getByBarcode(itemId);
    }

    public void deleteCompanyShare(CompanyShare share) {
        companyShareTable.deleteBarcodes(share);
    }

    public List<ItemIdAndVersions> listRecentItems() {
        return itemStore.listPendingSyncInfo();
    }

    public void deleteScan(ScanResult scan) {
        scanTable.deleteById(scan.getScanId());
    }

    public Observable<CardConfig> observeItemConfig(long itemId) {
        return itemConfigDao.watchConfig(itemId);
    }

    /**
     * Statistics without an id are skipped, and repeated ids collapse into one set entry before
     * the delete.
     */
    public void removeStatistics(Collection<Statistic> statistics) {
        Set<Long> set = new HashSet<>();

        for(Statistic statistic : statistics) {
            if (statistic.getId() != null) {
                set.add(statistic.getId());
            }
        }

        statisticsAdapter.deleteByIds(set);
    }

    public Observable<List<Card>> observeItems() {
        return itemListDao.loadItemList();
    }

    /**
     * Cleans up the images of every stored item while the detail rows still exist, then empties
     * each flushables table in array order. It uses a transaction on the raw database rather than
     * a BriteDatabase one.
     */
    public void flushPending() {
        database.beginTransaction();

        try {
            refreshDetails(itemStore.getAllIds());
            for(KeyedTableAdapter table : flushables) {
                table.deleteAll();
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Observable<Map<Long, CardConfig>> observeItemConfigs() {
        return itemConfigDao.watchAllConfigs();
    }

    /**
     * Stores -1 as the version. saveItem compares versions for inequality, so the next server copy
     * rewrites the row and replaces the details, unless the server also sends -1.
     */
    public void resetItem(long itemId) {
        itemStore.setVersionNumber(itemId, -1);
    }

    /**
     * Loads every category id to test this one; the argument is checked as a category id.
     */
    public boolean hasCategory(long itemId) {
        return categoryAdapter.getAllIds().contains(itemId);
    }

    public List<CategoryIdAndVersion> listCategoryVersions() {
        return categoryAdapter.getVersionNumbers();
    }

    /**
     * Returns true at the first source that has the code. It returns false only after all six
     * sources have answered no.
     */
    public boolean isKnownCode(String code) {
        for(ScanImageSource reader : readers) {
            if (reader.hasImage(code)) {
                return true;
            }
        }

        return false;
    }

    public Map<Long, Integer> getColumnVersions() {
        return columnAdapter.getVersionNumbers();
    }

    public List<Category> insertCategories(List<Category> list) {
        return categoryAdapter.insertAll(list);
    }

    public Set<Long> getItemIds() {
        return itemStore.getAllIds();
    }

    public List<CategoryColumn> insertCategoryColumns(List<CategoryColumn> list) {
        return categoryColumnAdapter.insertAll(list);
    }

    public List<Long> listIdsWithoutShareCode() {
        return itemStore.listIdsWithoutShareCode();
    }

    /**
     * Returns the input list itself, not anything produced by the adapter.
     */
    public List<ColumnSection> insertColumnSections(List<ColumnSection> list) {
        columnSectionAdapter.insertAll(list);
        return list;
    }

    public List<ItemIdAndVersions> listPendingItems() {
        return itemStore.listAllSyncInfo();
    }

    public List<Column> insertColumns(List<Column> list) {
        return columnAdapter.insertAll(list);
    }

    public List<SyncRecord> listDirtyItems() {
        return itemStore.listItemsInTransaction();
    }

    /**
     * Gets or creates an id for each hash. It writes details 9000 and 9001 for every id in the
     * map, including ids that already existed, and uses each value as both the internal and the
     * cosmetic value.
     */
    public Map<String, Long> assignItemIds(Collection<String> collection, String firstValue, String secondValue) {
        Map<String, Long> map = itemStore.getOrCreateIdsForHashes(collection);

        for(Map.Entry<String, Long> entry : map.entrySet()) {
            detailStore.insertDetail(entry.getValue().longValue(), 9000L, firstValue, firstValue);
            detailStore.insertDetail(entry.getValue().longValue(), 9001L, secondValue, secondValue);
        }

        return map;
    }

    /**
     * Copies each source's pending images into one new LinkedList, so the caller gets a list it
     * can modify.
     */
    public List<AuthTokenProvider> listPendingImages() {
        List<AuthTokenProvider> list = new LinkedList<>();

        for(ScanImageSource reader : readers) {
            list.addAll(reader.getPendingImages());
        }

        return list;
    }

    public List<Statistic> listStatistics() {
        return statisticsAdapter.loadAll();
    }

    public Statistic saveStatistic(Statistic statistic) {
        return statisticsAdapter.insert(statistic);
    }

    public ContactItem getBarcode(long barcodeId) {
        return barcodeDetailsReader.findDetailsById(barcodeId);
    }

    /**
     * Watches tblBarcodes and emits a map from barcode id to share code for rows with bCreator =
     * 1. The query runs again on each change to that table, and distinctUntilChanged drops a map
     * equal to the previous one, for example after a change that touched no share code.
     */
    public Observable<Map<Long, String>> observeShareCodes() {
        return transactions.createQuery("tblBarcodes", "SELECT biBarcodeId, vcShareCode FROM tblBarcodes WHERE bCreator = 1").map((query) -> {
            Map<Long, String> shareCodes = new HashMap<>();
            Cursor cursor = query.run();
            // run() can return null, and an empty map is emitted in that case.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        long barcodeId = cursor.getLong(cursor.getColumnIndexOrThrow("biBarcodeId"));
                        String shareCode = cursor.getString(cursor.getColumnIndexOrThrow("vcShareCode"));
                        shareCodes.put(barcodeId, shareCode);
                    }
                } catch (Throwable failure) {
                    // On failure the cursor is closed before the error is rethrown, and any close
                    // error is attached as suppressed, as try-with-resources would do.
                    try {
                        cursor.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return shareCodes;
        }).distinctUntilChanged();
    }

    public List<ContactItem> listBarcodes(SyncOperation operation) {
        return barcodeDetailsReader.findDetailsByTransactionType(operation);
    }

    public Card getItem(long itemId) {
        return itemListDao.findById(itemId);
    }

    /**
     * Stores a locally captured contact. A contact that is not yet valid first gets a new item
     * with its starting details, a scan row for up to two image paths, and the new id. When a
     * vCard is present, the item is then marked NEEDS_CONVERSION and its vCard details are
     * replaced. Returns false only when no free id was available.
     */
    public boolean saveCandidate(ContactItem contact, String firstName, String lastName) {
        if (!contact.isValid()) {
            AvatarCoverHelper.checkArgument(!TextUtils.isEmpty(contact.getInputMethod()), "Input method is required.");
            Long itemId = insertItemRow(contact.getConfirmedEmail(), contact.getScanImagePaths(), firstName, lastName, contact.getScanLanguagesCsv(), contact.getInputMethod());
            if (itemId == null) {
                AppLogger.error("Candidate could not be inserted because there where no free itemIds");
                return false;
            }

            // Only the first two paths are used. A missing path gets state 3 and a present one
            // state 2; for example, a single path gives firstState 2 and secondState 3.
            if (contact.getScanImagePaths().length > 0) {
                int pathCount = contact.getScanImagePaths().length;
                String fallback = null;
                String firstPath;
                if (pathCount > 0) {
                    firstPath = contact.getScanImagePaths()[0];
                } else {
                    firstPath = null;
                }

                String secondPath = contact.getScanImagePaths().length > 1 ? contact.getScanImagePaths()[1] : fallback;
                int firstState = firstPath == null ? 3 : 2;
                int secondState = secondPath == null ? 3 : 2;
                // The scan time is stored in seconds through integer division, so 12,345 ms
                // becomes 12.
                ScanResult scan = new ScanResult(null, itemId, clock.millis() / 1000L, firstPath, secondPath, firstState, secondState);
                scanTable.insertScan(scan, 1);
            }

            // Set after the scan insert, so the vCard step below uses the new id.
            contact.setItemId(itemId);
        }

        // This step also runs for contacts that were already valid, using the id they carry.
        if (!TextUtils.isEmpty(contact.getVCard())) {
            itemStore.setSingleTransaction(contact.getItemId(), true, SyncOperation.NEEDS_CONVERSION);
            List itemIds = java.util.Arrays.asList(new Long[]{contact.getItemId()});
            List columnIds = java.util.Arrays.asList(new Long[]{9004L, 9006L});
            // The old 9004 and 9006 rows are deleted first, so repeated saves leave exactly one
            // pair.
            detailStore.deleteForBarcodesAndColumns(itemIds, columnIds);
            // Stores the vCard as plain text and Base64-encoded.
            detailStore.insertWithValue(contact.getItemId(), 9004L, contact.getVCard());
            // getBytes uses the platform default charset. Flag 0 is Base64.DEFAULT, which breaks
            // the output into lines.
            String encoded = Base64.encodeToString(contact.getVCard().getBytes(), 0);
            detailStore.insertWithValue(contact.getItemId(), 9006L, encoded);
        }

        return true;
    }
}
