/*
 * Runs item, account and sync requests against the server on the IntentService worker thread and
 * returns each outcome as a Bundle to an optional ResultReceiver. Callers use the static start
 * methods, which pack an action name and extras into an Intent. onHandleIntent unpacks the intent,
 * calls the matching private handler and sends the returned Bundle with a result code taken from
 * the intent or from the action table. performSync and fetchCards are static synchronized, so they
 * share the class lock and never overlap, and they look up their own collaborators from the
 * application component. performSync compares the signed-in user name before and after its server
 * calls and writes item results only if it is unchanged.
 */
package com.alviRel.haystack.services;

import app.model.CardVerificationState;
import app.model.Card;
import app.model.CompanyShare;
import app.model.CategoryColumn;
import app.model.Category;
import app.model.CategoryIdAndVersion;
import app.model.Choice;
import app.model.Column;
import app.model.DeviceSummary;
import app.model.ItemIdAndVersions;
import app.model.ItemJson;
import app.model.LoginResult;
import app.model.ScanResult;
import app.model.SyncOperation;
import app.model.SyncRecord;
import app.model.User;
import app.model.UserInfo;

import worker.CardCache;
import app.haystack.edit.WorkerResults;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.sync.ContactsSyncAdapterService;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.resources3.ResourceIdsPrimary;

import api.ApiClient;
import api.ApiException;
import api.AuthApi;
import api.Delta;
import api.ItemRepresentation;
import api.MaintenanceException;
import api.NoInternetException;
import api.PasswordMismatchException;
import api.UpdateResult;

import app.util2.AppLogger;
import app.util2.AvatarCoverHelper;
import app.util2.CollectionUtils;
import app.util2.FileUtils;
import app.util2.Result;
import app.util2.Retry;

import app.account.AuthTokenProvider;
import app.account.ItemSyncer;
import app.account.UserInfoStore;
import app.account.UserSessionManager;

import app.storage.ItemRepository;

import app.di.AppComponent;
import app.di.ComponentLookupKt;
import app.di.HasAppComponent;

import app.state.AccountStatus;
import app.info.InsertController;
import com.alviRel.haystack.common.ImageType;

import setup.AppSetup;
import dagger.android.AndroidInjection;
import javax.inject.Provider;

/**
 * IntentService that runs item, account and sync requests against the server
 * and reports the results to an optional ResultReceiver.
 */
public class NetworkServiceManager extends IntentService {
    /**
     * Result codes passed to ResultReceiver.send. FETCH_QUICK_CARDS_EMAIL_SUCCESS and
     * MAINTANENCE_ACTIVE are written by fetchCards through WorkerResults.withFailure. Each of the
     * other codes is the default for one action in resultCodesByAction.
     */
    public static final int GET_NEW_ITEM_SUCCEEDED = 1;
    static final int DELETE_ITEM_SUCCEEDED = 3;
    static final int MAINTANENCE_ACTIVE = 5;
    public static final int FETCH_QUICK_CARDS_EMAIL_SUCCESS = 12;
    public static final int NET_CODE_REQUEST_CLAIM_ITEM_SUCCEEDED = 17;
    public static final int NET_CODE_GET_OR_UPDATE_ITEM = 25;
    static final int NOTIFY_NO_APPROPRIATE_IMAGE_SUCCESSFUL = 28;
    static final int NET_CODE_SAVE_ITEM_DESIGN = 29;
    public static final int NET_CODE_PERFORM_OCR = 30;
    public static final int SIGN_OUT_SUCCESS = 31;
    public static final int NET_CODE_UPLOAD_ITEM_OCR_IMAGES = 32;
    //region Constants for action and parameter names
    private static final String ACTION_GET_NEW_ITEM = "com.alviRel.haystack.services.getNewItem";
    private static final String ACTION_REQUEST_CLAIM = "com.alviRel.haystack.services.requstClaimItem";
    private static final String EXTRA_ITEM_HASH_CODE = "com.alviRel.haystack.services.itemHashCode";
    private static final String EXTRA_BOOKMARK_ID = "com.alviRel.haystack.services.itemId";
    private static final String EXTRA_CLAIM_SAVE_PROGRESS = "com.alviRel.haystack.services.claimSaveProgress";
    private static final String EXTRA_CLAIM_SKIP_WEB = "com.alviRel.haystack.services.claimSkipWeb";
    private static final String EXTRA_RECEIVER = "com.alviRel.haystack.services.receiver";
    private static final String EXTRA_RESULT_CODE = "com.alviRel.haystack.services.resultCode";
    private static final String EXTRA_COVER_ID = "com.alviRel.haystack.services.coverId";
    private static final String EXTRA_PALETTE_ID = "com.alviRel.haystack.services.paletteId";
    static final String ACTION_DELETE_ITEM = "com.alviRel.haystack.services.delete";
    private static final String ACTION_GET_OR_UPDATE_ITEM = "com.alviRel.haystack.services.getOrUpdateItem";
    private static final String ACTION_HIDE_OCR_IMAGES = "com.alviRel.haystack.services.hideOcrImages";
    public static final String ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM = "com.alviRel.haystack.services.sendToServerNonHaystackItem";
    private static final String ACTION_SAVE_ITEM_DESIGN = "com.alviRel.haystack.services.saveItemDesign";
    private static final String ACTION_PERFORM_OCR = "com.alviRel.haystack.services.performOCR";
    private static final String ACTION_UPLOAD_ITEM_OCR_IMAGES = "com.alviRel.haystack.services.uploadItemOCRImages";
    private static final String ACTION_NOTIFY_NO_APPROPRIATE_IMAGE_EXISTS = "com.alviRel.haystack.services.notifyNoAppropriateImage";
    private static final String ACTION_SIGN_OUT = "com.alviRel.haystack.services.signOut";
    private static final String ACTION_SEND_COMPANY_SHARES = "com.alviRel.haystack.services.sendCompanyShares";
    private static final String ACTION_DELETE_USER_ACCOUNT = "com.alviRel.haystack.services.deleteUser";
    /**
     * Default result code per action, used by onHandleIntent when the intent carries no
     * EXTRA_RESULT_CODE. Actions absent from this map, such as ACTION_HIDE_OCR_IMAGES and
     * ACTION_SEND_COMPANY_SHARES, map to null.
     */
    private static final HashMap<String, Integer> resultCodesByAction = new HashMap<>();

    static {
        resultCodesByAction.put(ACTION_GET_NEW_ITEM, GET_NEW_ITEM_SUCCEEDED);
        resultCodesByAction.put(ACTION_DELETE_ITEM, DELETE_ITEM_SUCCEEDED);
        resultCodesByAction.put(ACTION_REQUEST_CLAIM, NET_CODE_REQUEST_CLAIM_ITEM_SUCCEEDED);
        resultCodesByAction.put(ACTION_GET_OR_UPDATE_ITEM, NET_CODE_GET_OR_UPDATE_ITEM);
        resultCodesByAction.put(ACTION_NOTIFY_NO_APPROPRIATE_IMAGE_EXISTS, NOTIFY_NO_APPROPRIATE_IMAGE_SUCCESSFUL);
        resultCodesByAction.put(ACTION_SAVE_ITEM_DESIGN, NET_CODE_SAVE_ITEM_DESIGN);
        resultCodesByAction.put(ACTION_PERFORM_OCR, NET_CODE_PERFORM_OCR);
        resultCodesByAction.put(ACTION_SIGN_OUT, SIGN_OUT_SUCCESS);
        resultCodesByAction.put(ACTION_UPLOAD_ITEM_OCR_IMAGES, NET_CODE_UPLOAD_ITEM_OCR_IMAGES);
    }
    //endregion

    AuthApi authApi;
    /**
     * AndroidInjection fills these fields in onCreate, and only the per-intent instance handlers
     * use them. The static methods look up their collaborators from the application component
     * instead.
     */
    ItemRepository itemRepository;
    ApiClient apiClient;
    InsertController insertController;
    ItemSyncer itemSyncer;
    Provider<CardCache> cardCacheProvider;
    UserSessionManager sessionManager;
    RefreshService refreshService;
    ItemConverter.Factory itemConverterFactory;

    /**
     * IntentService takes the worker thread name; intents are handled one at a time on that
     * thread, in arrival order.
     */
    public NetworkServiceManager() {
        super("NetworkServiceManager");
    }

    /**
     * Runs a full two-way sync and returns a Bundle with didSucceeded set, or a failure Bundle
     * from WorkerResults. The steps are ordered: refresh the profile, push local dirty records,
     * page through server changes, save item configs and images, then start follow-up work whose
     * failures do not change the returned result. Because the method is static synchronized, it
     * holds the class lock for the whole run, and fetchCards or another performSync waits for it.
     */
    @SuppressWarnings("deprecation")
    public static synchronized Bundle performSync(Context context)
    {
        Bundle result = new Bundle();

        AppComponent appComponent = ((HasAppComponent) context.getApplicationContext()).getAppComponent();
        ItemRepository itemRepository = appComponent.getCardFetcher();
        ApiClient apiClient = appComponent.getApiClient();
        ItemSyncer itemSyncer = appComponent.getItemSyncer();
        FileUtils fileUtils = appComponent.getFileUtils();
        UserSessionManager userManager = appComponent.getUserManager();
        UserInfoStore userInfoStore = appComponent.getUserInfoStore();
        AccountStatus accountStatus = appComponent.getAccountStatus();

        User currentUser = userManager.getCurrentUser();

        try {
            LoginResult serverUserInfo = apiClient.updateProfile();

            userManager.updateUserExpiry(currentUser, serverUserInfo.getUserId(), serverUserInfo.getEmail());
            userInfoStore.updateUserInfo(new UserInfo(serverUserInfo.getEmail(), serverUserInfo.isAdmin()));
        } catch (NoInternetException e) {
            AppLogger.log(e.getSeverity(), "Get user info failed, no connection", e);
            return WorkerResults.failureResult(e);
        } catch (PasswordMismatchException e) {
            AppLogger.log(e.getSeverity(), "User is unauthorised", e);
            return WorkerResults.failureResult(e);
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "Get user info failed", e);
        }

        // Buckets for the dirty records. newIds maps an item hash to the row id from its Get
        // record. The lists hold row ids for deletes and conversions, and id plus note pairs for
        // personal-note updates.
        Map<String, Long> newIds = new HashMap<>();
        List<Long> deletedIds = new ArrayList<>();
        List<ItemJson> updated = new ArrayList<>();
        List<Long> toConvert = new ArrayList<>();
        try {
            Iterator<SyncRecord> refreshIterator = itemRepository.listDirtyItems().iterator();
            while (refreshIterator.hasNext()) {
                SyncRecord row = refreshIterator.next();
                switch (row.getOperation()) {
                    case Get:
                        newIds.put(row.getItemHash(), row.getBarcodeId());
                        break;
                    case Delete:
                    // All four delete variants are sent to the server the same way.
                    case DeleteWhileGet:
                    case DeleteWhileUpdate:
                    case DeleteWhileGetNonGobeepit:
                        deletedIds.add(row.getBarcodeId());
                        break;
                    case Update:
                        updated.add(new ItemJson(row.getBarcodeId(), row.getPersonalNote()));
                        break;
                    case NEEDS_CONVERSION:
                        toConvert.add(row.getBarcodeId());
                        break;
                    // NEEDS_OCR records are skipped here without a warning; an operation not
                    // listed above only logs one.
                    case NEEDS_OCR:
                        break;
                    default:
                        AppLogger.warn("Transaction Type not handled");
                }
            }

            // Fetches the requested items by hash and stores them, then deletes by the row ids
            // taken from those Get records.
            if (newIds.size() > 0) {
                List<ItemRepresentation> fetched = apiClient.fetchItems(newIds.keySet());
                itemSyncer.replaceItems(fetched);
                itemSyncer.deleteByIds(newIds.values());
            }

            // Only the ids the server returns as deleted are removed locally; ids left out of its
            // reply are not deleted here.
            if (deletedIds.size() > 0) {
                List<Long> deleted = apiClient.deleteItems(deletedIds);
                itemSyncer.deleteByIds(deleted);
            }
            // Each row that needs conversion is queued through ConversionService one at a time,
            // with no receiver and result code 0.
            if (toConvert.size() > 0) {
                for (Long rowId : toConvert) {
                    ConversionService.sendItemToServer(context, rowId, null, 0);
                }
            }
            // The server replies with new note versions, which are written back to the repository.
            if (updated.size() > 0) {
                itemRepository.applyPersonalNoteVersions(apiClient.updatePersonalNotes(updated));
            }

            // cardsById starts as the locally known item ids and versions. It is updated after
            // every page, so each checkForItemsUpdate call reports the versions received on
            // earlier pages.
            List<ItemIdAndVersions> knownCards = itemRepository.listPendingItems();

            Map<Long, ItemIdAndVersions> cardsById = new HashMap<>();
            for (ItemIdAndVersions card: knownCards) {
                cardsById.put(card.getItemId(), card);
            }

            List<ItemRepresentation> newCards = new ArrayList<>();
            // total gathers inserted, updated and deleted items across all pages; its lists are
            // written locally only after the loop.
            Delta<ItemRepresentation, Long> total = new Delta<>(new LinkedList<>(), new LinkedList<>(), new LinkedList<>());

            int iteration = 0;
            boolean finishLoop;
            // emailChanged turns true once any page holds a new item the user did not create. From
            // then on, created items waiting in newCards are written at the end of each page
            // instead of after the loop.
            boolean emailChanged = false;
            // the server returns changes in pages; keep asking until a page holds 20 items or fewer
            do {
                List<CategoryIdAndVersion> knownLinks = itemRepository.listCategoryVersions();
                // Category versions are read again on every page because mergeBatch may have
                // changed them on the previous page.
                UpdateResult received = apiClient.checkForItemsUpdate(cardsById.values(), knownLinks);

                List<Category> updateCategories = received.getCategories().inserted;
                List<Category> updateCategoryPatches = received.getCategories().updated;
                List<Column> columnUpdate = received.getColumns().inserted;
                List<Column> columnUpdatePatches = received.getColumns().updated;
                // Categories, columns and sections from each page are merged before the items.
                // This merge runs even if the signed-in user has changed, unlike the item writes.
                itemRepository.mergeBatch(
                        updateCategories,
                        updateCategoryPatches,
                        columnUpdate,
                        columnUpdatePatches,
                        received.getSections().inserted,
                        received.getSections().updated
                );

                List<ItemRepresentation> newItems = received.getItems().inserted;
                List<ItemRepresentation> modifiedItems = received.getItems().updated;
                List<Long> removedItems = received.getItems().deleted;

                total.updated.addAll(modifiedItems);
                total.deleted.addAll(removedItems);
                for(ItemRepresentation card: newItems) {
                    long cardId = card.getBarcodeId();
                    // Items the user created are held back in newCards; every other new item goes
                    // straight into total.inserted.
                    if (card.isCreator()) {
                        newCards.add(card);
                    } else {
                        total.inserted.add(card);
                        emailChanged = true;
                    }
                    // The known version entry is built from the item's own hash, version number
                    // and custom details version.
                    cardsById.put(cardId, new ItemIdAndVersions(cardId, card.getItemHash(), card.getVersionNumber(), card.getCustomDetails().getVersion()));
                }
                for(ItemRepresentation card: modifiedItems) {
                    long cardId = card.getBarcodeId();
                    cardsById.put(cardId, new ItemIdAndVersions(cardId, card.getItemHash(), card.getVersionNumber(), card.getCustomDetails().getVersion()));
                }
                for(long removableIds: received.getItems().deleted) {
                    cardsById.remove(removableIds);
                }

                // Example: a page with 15 new and 10 updated items adds up to 25, so another page
                // is requested. A page with 12 new and 3 updated items adds up to 15 and ends the
                // loop. Deleted ids do not count toward the sum.
                finishLoop = newItems.size() + modifiedItems.size() <= 20;

                // The user name check skips the write if a different user became current while the
                // pages were loading.
                if (emailChanged && newCards.size() > 0 && currentUser.getUserName().equals(userManager.getCurrentUser().getUserName())) {
                    AppLogger.debug("Received all me cards. count=" + newCards.size());
                    itemSyncer.replaceItems(newCards);
                    newCards.clear();
                }

                AppLogger.debug("Finished fetch " + iteration);
                AppLogger.debug("Received this iteration: new=" + newItems.size() + ", updated=" + modifiedItems.size() + ", deleted=" + removedItems.size());
                AppLogger.debug("Received total: new=" + total.inserted.size() + ", updated=" + total.updated.size() + ", deleted=" + total.deleted.size());

                iteration++;
            } while (!finishLoop);

            // Created items still waiting in newCards join the final insert list here.
            total.inserted.addAll(newCards);

            // Inserted and updated items are stored in one replaceItems call, followed by the
            // deletes. markRefreshed runs only when these writes happen.
            if(currentUser.getUserName().equals(userManager.getCurrentUser().getUserName())) {
                itemSyncer.replaceItems(CollectionUtils.concatLists(total.inserted, total.updated));
                itemSyncer.deleteByIds(total.deleted);
                accountStatus.markRefreshed();
            }

            // Item configs are fetched and saved only under the same user check.
            if(currentUser.getUserName().equals(userManager.getCurrentUser().getUserName())) {
                itemRepository.saveItemConfigs(apiClient.getMyItemsConfig());
            }


            // Pending images are prefetched after the writes. Reaching this point means every
            // server call in the block succeeded, so didSucceeded is set to true.
            saveCardsWithImages(context, itemRepository.listPendingImages());
            result.putBoolean("didSucceeded", true);
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "Refresh failed", e);
            result = WorkerResults.failureResult(e);
        }

        // The share-code step runs whether the main sync succeeded or failed, and it only enqueues
        // background work.
        List<Long> pendingIds = itemRepository.listIdsWithoutShareCode();
        if(!pendingIds.isEmpty())
        {
            fetchUserItemShareHashes(pendingIds, context, null);
        }

        // Errors from the company refresh are logged and do not alter the returned result. One
        // getIntegrations call is made per company, and the first failure stops the remaining
        // companies.
        try {
            List<Choice> apiCompanies = apiClient.getCompanies();
            itemRepository.saveCompanies(apiCompanies);
            List<Long> companyIds = new ArrayList<>(apiCompanies.size());
            for(Choice c: apiCompanies)
            {
                companyIds.add(c.getId());
            }
            for(Choice c: apiCompanies)
            {
                List<DeviceSummary> integrations = apiClient.getIntegrations(c.getId());
                itemRepository.saveIntegrations(c.getId(), integrations);
            }

        } catch (ApiException e) {
            AppLogger.errorWithException("Could not refresh companies", e);
        }

        AppSetup.run(context);
        // Each completed scan is queued with its timestamp, which uploadItemOCRImages passes to
        // listScans as the key.
        for(ScanResult cs: itemRepository.listCompletedScans()) {
            startUploadItemOCRImages(context, cs.getTimestamp());
        }
        // Both of a hidden scan's files are deleted before its record is removed.
        for(ScanResult cs: itemRepository.listHiddenScans())
        {
            fileUtils.deleteFile(cs.getFrontText());
            fileUtils.deleteFile(cs.getBackText());
            itemRepository.deleteScan(cs);
        }

        // These calls only schedule or enqueue work, and they run whatever the outcome of the sync
        // above.
        CandidateService.enqueue(context, null, 0);

        ContactsSyncAdapterService.scheduleDelayedSync(context);

        clearCache(context);

        startSendCompanyShares(context);

        return result;
    }

    /**
     * Asks the server to start a claim for the hash, sending onlineOnly as 1 or 0. The local share
     * level is set to EMAIL only when doUpdateCard is true and the server call has succeeded.
     */
    private Bundle requestClaim(String hash, boolean doUpdateCard, boolean onlineOnly) {
        Bundle emptyPackage = new Bundle();
        try {
            apiClient.requestClaimItem(hash, onlineOnly ? 1 : 0);
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "Could not request claim", e);
            return WorkerResults.failureResult(e);
        }

        if(doUpdateCard) {
            itemRepository.setItemShareLevel(hash, CardVerificationState.EMAIL);
        }

        return WorkerResults.markSuccess(emptyPackage);
    }

    /**
     * The receiver gets NET_CODE_REQUEST_CLAIM_ITEM_SUCCEEDED from the action table whether the
     * claim succeeds or fails.
     */
    public static void startClaimItemWithOptions(ResultReceiver receiver, Context context, String hash, boolean doUpdateCard, boolean onlineOnly) {
        Intent intent = createActionIntent(context, ACTION_REQUEST_CLAIM, receiver);
        intent.putExtra(EXTRA_ITEM_HASH_CODE, hash);
        intent.putExtra(EXTRA_CLAIM_SAVE_PROGRESS, doUpdateCard);
        intent.putExtra(EXTRA_CLAIM_SKIP_WEB, onlineOnly);
        context.startService(intent);
    }

    /**
     * Shortcut with doUpdateCard false and onlineOnly true.
     */
    public static void startClaimItem(ResultReceiver receiver, Context context, String hash) {
        startClaimItemWithOptions(receiver, context, hash, false, true);
    }

    /**
     * Returns null for an action with no entry in resultCodesByAction.
     */
    private static Integer lookupResultCode(String actionName) {
        return resultCodesByAction.get(actionName);
    }

    /**
     * Saves the chosen cover and palette on the server, then fetches that one item again by hash,
     * stores it and starts prefetching pending detail images. A failure in either step returns a
     * failure Bundle. If only the second step fails, the server already holds the new design.
     */
    private Bundle saveItemDesign(long itemId, String hash, long coverId, long paletteId) {
        Bundle result = new Bundle();
        Set<String> codes;
        try {
            apiClient.saveCoverImageColourPalette(itemId, coverId, paletteId);
            codes = new HashSet<>();
            codes.add(hash);
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "Could save item design", e);
            return WorkerResults.failureResult(e);
        }
        try {
            List<ItemRepresentation> newCards = apiClient.fetchItems(codes);
            itemSyncer.replaceItems(newCards);
            saveCardsWithImages(this, itemRepository.getPendingDetailImages());
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "Could update item after saving design", e);
            return WorkerResults.failureResult(e);
        }
        return WorkerResults.markSuccess(result);
    }

    public static void startSaveItemDesign(long itemId, String hash, long coverId, long paletteId, Context context, ResultReceiver receiver) {
        Intent intent = createActionIntent(context, ACTION_SAVE_ITEM_DESIGN, receiver);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        intent.putExtra(EXTRA_ITEM_HASH_CODE, hash);
        intent.putExtra(EXTRA_COVER_ID, coverId);
        intent.putExtra(EXTRA_PALETTE_ID, paletteId);

        context.startService(intent);
    }

    /**
     * Sends each stored company share on its own, and deletes a share locally only after its own
     * server update succeeds. One failing share therefore does not stop the others.
     */
    private Bundle sendCompanyShares()
    {
        Collection<CompanyShare> shares = itemRepository.listCompanyShares();
        for(CompanyShare cs: shares) {
            try {
                apiClient.updateCompanyCollection(cs.getCompanyId(), cs.getSharedItemIds());
                itemRepository.deleteCompanyShare(cs);
            } catch (ApiException e) {
                AppLogger.warnWithException("Failed sending pending company shares", e);
            }
        }
        // always reports success; shares that failed stay stored
        return WorkerResults.successResult();
    }

    /**
     * No receiver is passed, so nothing is reported back.
     */
    public static void startSendCompanyShares(Context context) {
        Intent intent = createActionIntent(context, ACTION_SEND_COMPANY_SHARES, null);
        context.startService(intent);
    }

    /**
     * The caller's result code travels in the intent, and onHandleIntent reads it back for this
     * action. The conversion itself runs in ItemConverter.
     */
    public static void startSendToServerNonHaystackItem(Context context, long itemId, ResultReceiver receiver, int resultCode) {
        Intent intent = createActionIntentWithCode(context, ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM, receiver, resultCode);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        context.startService(intent);
    }

    private Bundle signOut() {
        // try up to 3 times, 500 ms apart, to remove the client token from the server
        Retry.retry(3, 500L, this::deleteClientToken);

        // The local sign-out and the pending flush run even when every token deletion attempt has
        // failed, so the local sign-out does not depend on reaching the server.
        sessionManager.signOut(sessionManager.getCurrentUser());
        itemRepository.flushPending();
        return WorkerResults.markSuccess(new Bundle());
    }

    /**
     * The given resultCode is sent back instead of SIGN_OUT_SUCCESS from the action table.
     */
    public static void startSignOut(Context context, ResultReceiver receiver, int resultCode) {
        Intent intent = createActionIntentWithCode(context, ACTION_SIGN_OUT, receiver, resultCode);
        context.startService(intent);
    }

    /**
     * Despite the name, this only enqueues a sync through the statistics scheduler from the app
     * component.
     */
    @Deprecated
    static void clearCache(Context context)
    {
        ComponentLookupKt.componentFor(context).getSyncStatisticsScheduler().enqueueSync();
    }

    /**
     * No receiver is passed, and the upload action yields no result Bundle, so nothing is
     * reported.
     */
    public static void startUploadItemOCRImages(Context context, Long itemId) {
        Intent intent = createActionIntent(context, ACTION_UPLOAD_ITEM_OCR_IMAGES, null);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        context.startService(intent);
    }

    /**
     * Each scan stored under the key gets its own upload thread, so this returns before any upload
     * finishes.
     */
    private void uploadItemOCRImages(Long itemId) {
        List<ScanResult> pendingItems = itemRepository.listScans(itemId);
        for(ScanResult item : pendingItems) {
            uploadOcrImage(item);
        }
    }

    /**
     * The task runs on a plain thread outside the IntentService worker, so several uploads can run
     * at once and the service does not wait for them.
     */
    private void uploadOcrImage(ScanResult pendingItem) {
        Thread uploadThread = new Thread(new OcrUploadTask(pendingItem, apiClient, itemRepository, getApplicationContext(), refreshService));
        uploadThread.start();
    }

    /**
     * Used by CardLoaderThread. The raw list is handed on to fetchCards and must hold hash
     * strings; the call shares fetchCards' class lock.
     */
    static Bundle fetchCardsForHashes(Context context, List cardHashes)
    {
        return fetchCards(context, cardHashes);
    }

    /**
     * Example: token "abc" and userId 42 give "token/abc; userId/42". Locale.US keeps the number
     * in ASCII digits whatever the device locale is.
     */
    public static String buildUserToken(String token, long userId) {
        return String.format(Locale.US, "token/%s; userId/%d", token, userId);
    }

    /**
     * Wraps the single id in a list so it goes through the same path as deleteItems.
     */
    private Bundle deleteItem(long itemId)
    {
        ArrayList<Long> itemIds = new ArrayList<>();
        itemIds.add(itemId);
        return deleteItems(itemIds);
    }

    /**
     * onHandleIntent skips the delete when the id extra is missing, and then no result is sent.
     */
    public static void startDelete(long itemId, Context context, ResultReceiver receiver) {
        Intent intent = createActionIntent(context, ACTION_DELETE_ITEM, receiver);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        context.startService(intent);
    }

    /**
     * didSucceeded is true only when the server confirms every id. For example, sending 2 ids and
     * getting 1 back gives false, but the confirmed item is still removed locally.
     */
    private Bundle deleteItems(ArrayList<Long> itemIds)
    {
        // The Delete operation is recorded locally before the server call; this is the operation
        // performSync's Delete case collects.
        itemRepository.updateItemsStatus(itemIds, true, SyncOperation.Delete);

        // The contacts sync is scheduled before the server call, whatever that call's outcome.
        ContactsSyncAdapterService.scheduleDelayedSync(this);

        Bundle result = new Bundle();
        try
        {
            List<Long> removedItems = apiClient.deleteItems(itemIds);
            itemSyncer.deleteByIds(removedItems);

            result.putBoolean("didSucceeded", itemIds.size() == removedItems.size());
        }
        catch (ApiException e)
        {
            AppLogger.log(e.getSeverity(), "Could not delete item", e);
            result = WorkerResults.failureResult(e);
        }
        return result;
    }

    /**
     * The local sign-out and flush happen only after the server deletes the account. On failure
     * the user stays signed in and the error is returned.
     */
    private Bundle deleteUser() {
        try
        {
            apiClient.deleteUser();

            sessionManager.signOut(sessionManager.getCurrentUser());
            itemRepository.flushPending();
        } catch (ApiException e) {
            return WorkerResults.failureResult(e);
        }

        return WorkerResults.markSuccess(new Bundle());
    }

    /**
     * The caller's code is sent because this action has no entry in the table.
     */
    public static void startDeleteUser(Context context, ResultReceiver receiver, int resultCode) {
        context.startService(createActionIntentWithCode(context, ACTION_DELETE_USER_ACCOUNT, receiver, resultCode));
    }

    /**
     * Treats each item's token as an image URL and skips null or empty tokens; a null or empty
     * collection does nothing. Each call looks up the repository from the application component,
     * so the application must be a HaystackApplication.
     */
    public static void saveCardsWithImages(Context context, Collection<AuthTokenProvider> items)
    {
        if(items != null && items.size() != 0)
        {
            ItemRepository itemRepository = ((HaystackApplication)context.getApplicationContext()).getAppComponent().getCardFetcher();
            for(AuthTokenProvider item: items)
            {
                String imageUrl = item.getToken();
                if(imageUrl != null)
                {
                    if(!imageUrl.equals("")) {
                        if (!FileUtils.exists(context, imageUrl)) {
                            // not stored yet: prefetch the image without keeping it in the memory cache
                            Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.LOW).fetch();
                        } else {
                            // Only items whose file already exists are taken off the pending list
                            // here; an item whose download was just started is left pending.
                            itemRepository.cancelPending(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches and stores the categories for the given ids, then fetches what they link to. Missing
     * columns come through refreshItemsByIds and missing sections through updateShareHashes, and
     * the category-column links are inserted last. Only the categories that insertCategories
     * returns have their images prefetched, and a null or empty id collection does nothing.
     */
    public static void processItemUpdates(Context context, ItemRepository itemRepository, Collection<Long> updatedSectionIds) {
        ApiClient apiClient = getDataSource(context);
        if(updatedSectionIds != null && !updatedSectionIds.isEmpty()) {

            List<Category> remoteLinks = apiClient.fetchCategories(updatedSectionIds);
            List<Category> links = itemRepository.insertCategories(remoteLinks);
            ArrayList<AuthTokenProvider> images = new ArrayList<>();

            for(Category category: links)
            {
                images.add(category);
            }
            saveCardsWithImages(context, images);

            Set<Long> updatedColumnIds = new HashSet<>();
            Set<Long> updatedNoteSectionIds = new HashSet<>();
            List<CategoryColumn> dataColumns = new ArrayList<>();

            // Columns are collected from every fetched category, not only from the ones left by
            // insertCategories.
            for (Category category : remoteLinks) {
                for (CategoryColumn column : category.getCategoryColumns()) {
                    dataColumns.add(column);
                    updatedColumnIds.add(column.getColumnId());
                    updatedNoteSectionIds.add(column.getColumnSectionId());

                }
            }

            // Only the ids the repository reports as missing are fetched, so columns and sections
            // already stored are not requested.
            Set<Long> updatedTagIds = itemRepository.findMissingColumnIds(updatedColumnIds);
            NetworkServiceManager.refreshItemsByIds(context, itemRepository, updatedTagIds);
            updateShareHashes(apiClient, itemRepository, itemRepository.findMissingSectionIds(updatedNoteSectionIds));
            itemRepository.insertCategoryColumns(dataColumns);
        }
    }

    /**
     * A null or empty id collection does nothing. Only the columns that insertColumns keeps have
     * their images fetched.
     */
    public static void refreshItemsByIds(Context context, ItemRepository itemRepository, Collection<Long> updatedSectionIds) {
        if(updatedSectionIds != null && !updatedSectionIds.isEmpty()) {

            List<Column> remoteColumns = getDataSource(context).fetchColumns(updatedSectionIds);
            List<Column> columns = itemRepository.insertColumns(remoteColumns);
            ArrayList<AuthTokenProvider> images = new ArrayList<>();
            for(Column column: columns) {
                images.add(column);
            }
            saveCardsWithImages(context, images);
        }
    }

    /**
     * Fetches one item through the shared fetchCards path, with this service as the Context.
     */
    private Bundle fetchCardByHash(String hash)
    {
        ArrayList<String> hashes = new ArrayList<>();
        hashes.add(hash);
        return fetchCards(this, hashes);
    }

    public static void startGetNewItem(String hash, Context context, ResultReceiver receiver) {

        // A non-numeric hash is only logged as an error, and the request is still queued.
        if(AvatarCoverHelper.isNotNumeric(hash)) {
            AppLogger.error("Item number was a string. This is not good");
        }

        Intent intent  = createActionIntent(context, ACTION_GET_NEW_ITEM, receiver);
        intent.putExtra(EXTRA_ITEM_HASH_CODE, hash);
        context.startService(intent);
    }

    /**
     * Creates placeholder rows for the hashes, fetches and stores the items, resolves unlinked
     * categories and images, then deletes the placeholders. Failures set a code through
     * WorkerResults.withFailure: FETCH_QUICK_CARDS_EMAIL_SUCCESS when nothing new was added,
     * MAINTANENCE_ACTIVE for maintenance, and fixed numbers for the other errors.
     */
    private static synchronized Bundle fetchCards(Context context, List<String> hashes)
    {
        ItemRepository itemRepository = ((HaystackApplication)context.getApplicationContext()).getAppComponent().getCardFetcher();
        ItemSyncer itemSyncer = ((HaystackApplication)context.getApplicationContext()).getAppComponent().getItemSyncer();
        Bundle result = new Bundle();
        boolean fetched = false;
        result.putBoolean("didSucceeded", false);

        // Placeholder rows get the localized title and subtitle strings. The returned map holds
        // each hash's placeholder row id, which is used to delete them after a successful fetch.
        Map<String, Long> newIds = itemRepository.assignItemIds(hashes, context.getString(ResourceIdsPrimary.placeholder_title), context.getString(ResourceIdsPrimary.placeholder_subtitle));

        ApiClient apiClient = getDataSource(context);
        try {
            List<ItemRepresentation> fetchedItems = apiClient.fetchItems(hashes);
            // replaceItems returns the ids of the rows it added, and the first one becomes
            // dbItemId.
            List<Long> newAddedItems = new LinkedList<>(itemSyncer.replaceItems(fetchedItems));

            processItemUpdates(context, itemRepository, itemRepository.getUnlinkedCategoryIds());
            saveCardsWithImages(context, itemRepository.getPendingDetailImages());

            // The placeholders are deleted only on this success path; when an exception is caught
            // they remain.
            itemSyncer.deleteByIds(new ArrayList<>(newIds.values()));
            if (hashes.size() > 0) {
                // The Bundle carries the stored item for the first hash only, even when several
                // were requested.
                result.putSerializable("card", itemRepository.findItemByCode(hashes.get(0)));
            }
            if (newAddedItems.size() > 0) {
                result.putLong("dbItemId", newAddedItems.get(0));
                ContactsSyncAdapterService.scheduleDelayedSync(context);
                fetched = true;
            } else {
                result = WorkerResults.withFailure(result, FETCH_QUICK_CARDS_EMAIL_SUCCESS);
            }
        } catch (MaintenanceException e) {
            result = WorkerResults.withFailure(result, MAINTANENCE_ACTIVE);
        } catch (PasswordMismatchException e) {
            result = WorkerResults.withFailure(result, 4);
        } catch (NoInternetException e) {
            result = WorkerResults.withFailure(result, 1);
        } catch (ApiException e) {
            result = WorkerResults.withFailure(result, 6);
        }

        // Share codes are fetched for any ids that lack one, whatever the outcome above. An error
        // here is logged and leaves the result unchanged.
        try {
            List<Long> pendingIds = itemRepository.listIdsWithoutShareCode();
            if(pendingIds.size() > 0) {
                itemRepository.applyShareCodes(apiClient.fetchShareItemHashes(pendingIds));
            }
        } catch (ApiException e) {
            AppLogger.log(e.getSeverity(), "exception unhandled", e);
        }

        // Overwrites the earlier false with the real outcome: true only when at least one new row
        // was added, so a failure Bundle also carries didSucceeded.
        result.putBoolean("didSucceeded", fetched);
        return result;
    }

    /**
     * CardCache decides whether to read or refresh the item. A Success puts the card in the
     * Bundle, and a Failure is logged and returned. The casts through Result<?, ?> reach the typed
     * subclasses from the generic Result.
     */
    private Bundle getOrUpdateItem(String barcodeHash) {
        Result<Card, ApiException> maybeItem = cardCacheProvider.get().getOrUpdate(barcodeHash);

        if(maybeItem instanceof Result.Success) {
            Bundle result = new Bundle();
            result.putSerializable("card", ((Result.Success<Card>) (Result<?, ?>) maybeItem).getValue());
            return WorkerResults.markSuccess(result);
        } else {
            ApiException failed = ((Result.Failure<ApiException>) (Result<?, ?>) maybeItem).takeError();
            AppLogger.log(failed.getSeverity(), "Could not fetch or update item", failed);
            return WorkerResults.failureResult(failed);
        }
    }

    public static void startGetOrUpdateItem(String hash, Context context, ResultReceiver receiver) {
        Intent intent  = createActionIntent(context, ACTION_GET_OR_UPDATE_ITEM, receiver);
        intent.putExtra(EXTRA_ITEM_HASH_CODE, hash);
        context.startService(intent);
    }

    /**
     * Fetches and stores the sections for the given ids; a null or empty collection makes no
     * server call.
     */
    public static void updateShareHashes(ApiClient apiClient, ItemRepository itemRepository, Collection<Long> updatedNoteSectionIds) {
        if(updatedNoteSectionIds != null && !updatedNoteSectionIds.isEmpty()) {
            itemRepository.insertColumnSections(apiClient.fetchSections(updatedNoteSectionIds));
        }
    }

    /**
     * The receiver is never used, and a non-null one only logs an error. The ids go to the
     * share-hash enqueuer, which does the fetching later.
     */
    @Deprecated
    public static void fetchUserItemShareHashes(Collection<Long> updatedNoteSectionIds, Context context, ResultReceiver receiver) {
        if(receiver != null) {
            AppLogger.error("fetchUserItemShareHashes should not be called with a callback receiver, it is ignored");
        }

        ComponentLookupKt.componentFor(context).getShareHashEnqueuer().enqueueFetchShareHashes(updatedNoteSectionIds);
    }

    /**
     * Reads the ApiClient from the application component, which requires the application to be a
     * HaystackApplication.
     */
    private static ApiClient getDataSource(Context context) {
        return ((HaystackApplication) context.getApplicationContext()).getAppComponent().getApiClient();
    }

    /**
     * Asks the server to delete the item's OCR images; no local data is changed.
     */
    private Bundle hideOcrImages(long itemId) {
        try
        {
            apiClient.deleteOcrImage(itemId);
        }
        catch (ApiException e)
        {
            return WorkerResults.failureResult(e);
        }

        return WorkerResults.successResult();
    }

    public static void startHideOcrImages(long itemId, Context context, ResultReceiver receiver) {
        Intent intent = createActionIntent(context, ACTION_HIDE_OCR_IMAGES, receiver);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        context.startService(intent);
    }

    /**
     * The boolean is what signOut hands to Retry, and each failed attempt is logged.
     */
    private boolean deleteClientToken() {
        try {
            apiClient.deleteToken();
        } catch (ApiException e) {
            AppLogger.errorWithException("Could not delete client token", e);
            return false;
        }
        return true;
    }

    /**
     * The receiver extra may be null; onHandleIntent then sends nothing.
     */
    private static Intent createActionIntent(Context context, String action, ResultReceiver receiver) {
        Intent intent = new Intent(context, NetworkServiceManager.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        return intent;
    }

    /**
     * Adds EXTRA_RESULT_CODE, which onHandleIntent prefers over the action table.
     */
    private static Intent createActionIntentWithCode(Context context, String action, ResultReceiver receiver, int code) {
        Intent intent = new Intent(context, NetworkServiceManager.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        intent.putExtra(EXTRA_RESULT_CODE, code);
        return intent;
    }

    /**
     * Reports to the server that the item has no suitable cover image, and returns a failure
     * Bundle if the call fails.
     */
    private Bundle notifyNoAppropriateImage(long itemId) {
        try
        {
            apiClient.reportNoAppropriateCoverImage(itemId);
        }
        catch (ApiException e)
        {
            AppLogger.log(e.getSeverity(), "Could not notify no appropriate image", e);
            return WorkerResults.failureResult(e);
        }
        return WorkerResults.successResult();
    }

    public static void startNotifyNoAppropriateImage(long itemId, Context context, ResultReceiver receiver) {
        Intent intent = createActionIntent(context, ACTION_NOTIFY_NO_APPROPRIATE_IMAGE_EXISTS, receiver);
        intent.putExtra(EXTRA_BOOKMARK_ID, itemId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        // The fields are injected first, before any intent reaches onHandleIntent.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    /**
     * Runs on the IntentService worker thread, and the action selects one handler. A handler
     * result of null means nothing is sent; this happens for a missing id on delete or new item,
     * for the OCR upload and for an unknown action. The same code is sent whether the handler
     * succeeded or failed, leaving the Bundle to describe the outcome.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if(intent == null)
        {
            return;
        }
        String action = intent.getAction();
        ResultReceiver receiver;
        Bundle resultData = null;
        Integer resultCode;

        // A code supplied by the caller takes priority; otherwise the action table's default is
        // used, which may be null.
        if(intent.hasExtra(EXTRA_RESULT_CODE)) {
            resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        } else {
            resultCode = lookupResultCode(action);
        }
        receiver  = intent.getParcelableExtra(EXTRA_RECEIVER);

        AppLogger.debug("Handling intent: "+action);

        if(action.equals(ACTION_SIGN_OUT)) {
            resultData = signOut();
        } else if (action.equals(ACTION_UPLOAD_ITEM_OCR_IMAGES)) {
            uploadItemOCRImages(intent.getLongExtra(EXTRA_BOOKMARK_ID, 0L));
        } else if(action.equals(ACTION_DELETE_ITEM)) {
            // Long.MIN_VALUE marks a missing id, in which case no delete runs and no result is
            // sent.
            long newBookmarkId = intent.getLongExtra(EXTRA_BOOKMARK_ID, Long.MIN_VALUE);
            if (newBookmarkId != Long.MIN_VALUE) {
                resultData = deleteItem(newBookmarkId);
            }
        } else if(action.equals(ACTION_GET_NEW_ITEM)) {
            String itemHash = intent.getStringExtra(EXTRA_ITEM_HASH_CODE);
            if(itemHash != null) {
                resultData = fetchCardByHash(itemHash);
            }
        } else if(action.equals(ACTION_REQUEST_CLAIM)) {
            String itemHash = intent.getStringExtra(EXTRA_ITEM_HASH_CODE);
            boolean doUpdateCard = intent.getBooleanExtra(EXTRA_CLAIM_SAVE_PROGRESS, false);
            boolean onlineOnly = intent.getBooleanExtra(EXTRA_CLAIM_SKIP_WEB, false);
            resultData = requestClaim(itemHash, doUpdateCard, onlineOnly);
        }
        else if(action.equals(ACTION_GET_OR_UPDATE_ITEM)) {
            String itemHash = intent.getStringExtra(EXTRA_ITEM_HASH_CODE);
            resultData = getOrUpdateItem(itemHash);
        }
        else if(action.equals(ACTION_NOTIFY_NO_APPROPRIATE_IMAGE_EXISTS)) {
            // A missing id defaults to 0 here, unlike the delete and hide actions.
            long newBookmarkId = intent.getLongExtra(EXTRA_BOOKMARK_ID, 0L);
            resultData = notifyNoAppropriateImage(newBookmarkId);
        }
        else if(action.equals(ACTION_SAVE_ITEM_DESIGN)) {
            resultData = saveItemDesign(intent.getLongExtra(EXTRA_BOOKMARK_ID, 0L), intent.getStringExtra(EXTRA_ITEM_HASH_CODE), intent.getLongExtra(EXTRA_COVER_ID, 0L), intent.getLongExtra(EXTRA_PALETTE_ID, 0L));
        }
        else if(action.equals(ACTION_SEND_TO_SERVER_IS_NON_HAYSTACK_ITEM)) {
            long itemId = intent.getLongExtra(EXTRA_BOOKMARK_ID, Long.MIN_VALUE);
            AvatarCoverHelper.checkArgument(itemId != Long.MIN_VALUE, "Missing extra " + EXTRA_BOOKMARK_ID);
            resultData = itemConverterFactory.create().convertItem(this, itemId);
            // This action reads the caller's code again, defaulting to 0 when none was given.
            resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        } else if(action.equals(ACTION_HIDE_OCR_IMAGES)) {
            long itemId = intent.getLongExtra(EXTRA_BOOKMARK_ID, Long.MIN_VALUE);
            AvatarCoverHelper.checkArgument(itemId != Long.MIN_VALUE, "Missing extra " + EXTRA_BOOKMARK_ID);
            resultData = hideOcrImages(itemId);
        } else if(action.equals(ACTION_SEND_COMPANY_SHARES)) {
            resultData = sendCompanyShares();
        } else if(action.equals(ACTION_DELETE_USER_ACCOUNT)) {
            resultData = deleteUser();
        }

        // A result is sent only when both a receiver and a Bundle exist.
        if(receiver != null && resultData != null) {
            receiver.send(resultCode, resultData);
        }

        AppLogger.debug("Finished handling intent: "+action);
    }

    /**
     * Loads only the hashes not already stored and sends the fetch result with code 9. Found
     * hashes are removed from the list passed in, so the caller's list is changed too. If every
     * hash is already stored, no fetch is made and the receiver is not called.
     */
    public static class CardLoaderThread extends Thread
    {
        private Context context;
        private List<String > hashes;
        private ResultReceiver receiver;

        public CardLoaderThread(Context context, ArrayList<String> hashes, ResultReceiver receiver) {
            this.context = context;
            this.hashes = hashes;
            this.receiver = receiver;
        }

        @Override
        public void run() {
            List<SyncRecord> knownItems = (((HaystackApplication)context.getApplicationContext()).getAppComponent()).getCardFetcher().findItemsByCodes(hashes);
            for(SyncRecord row: knownItems) {
                this.hashes.remove(row.getItemHash());
            }

            if(hashes.size() > 0) {
                Bundle result = fetchCardsForHashes(context, this.hashes);
                if(receiver != null) {
                    receiver.send(9, result);
                }
            }
        }
    }

    /**
     * Uploads the still-pending sides of one scan on its own thread and records each success in
     * the store. It asks RefreshService for refresh work if at least one side was uploaded.
     */
    private static class OcrUploadTask implements Runnable {

        private final ScanResult pendingItem;
        private final ApiClient api;
        private final ItemRepository store;
        private final Context context;
        private final RefreshService progress;

        OcrUploadTask(ScanResult pendingItem, ApiClient api, ItemRepository store, Context context, RefreshService progress) {
            this.pendingItem = pendingItem;
            this.api = api;
            this.store = store;
            this.context = context;
            this.progress = progress;
        }

        @Override
        public void run() {
            boolean uploadedAny = false;
            // Each side is handled on its own. A side that fails keeps its score, so a later run
            // picks it up again.
            for(ScanResult.ScanSide side: ScanResult.ScanSide.values()) {
                // score 2: image stored locally but not uploaded yet; 3: uploaded
                if (pendingItem.getText(side) != null && pendingItem.getScore(side) == 2) {
                    boolean success = uploadImage(pendingItem.getText(side));
                    if (success) {
                        pendingItem.setScore(side, 3);
                        // The whole scan is saved after each successful side, so a success stays
                        // stored even if the next side fails.
                        store.updateScan(pendingItem);
                        uploadedAny = true;
                    }
                }
            }
            if(uploadedAny) {
                progress.enqueueRefreshWork();
            }
        }

        /**
         * Returns false when the file cannot be opened. Otherwise it uploads the file as an OCR
         * JPEG tagged with the scan timestamp and returns true; the returned id is only logged.
         */
        private boolean uploadImage(String imagePath) {

            FileInputStream imageInput = FileUtils.openFirstInputStream(context, imagePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (imageInput == null) {
                AppLogger.error("There should be an image at \"" + imagePath + "\", but it wasn't found.");
                return false;
            }

            try {
                String id = api.uploadJpegImage(ImageType.OCR, imageInput, pendingItem.getTimestamp());
                AppLogger.debug("The image was uploaded to " + id);
                return true;
            } finally {
                try {
                    imageInput.close();
                } catch (IOException e) {
                    AppLogger.warnWithException("Could not close image input", e);
                }
            }
        }
    }

}
