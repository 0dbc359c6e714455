/*
 * Manages cards for items: adding them from scanned links or candidate data, deleting them after a
 * confirmation dialog, fetching them by email, and exposing database queries as Observables.
 * Adding from a link parses an item id out of the URL path. If that item exists locally and is not
 * pending deletion, its card opens; otherwise NetworkServiceManager starts a background download.
 * Deletion records a delete transaction in the database before NetworkServiceManager is asked to
 * delete the item remotely. Most query methods pass straight through to DbAdapter.
 */
package com.alviRel.haystack.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.ResultReceiver;

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.AddingItemResult;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.communication.ItemRepresentation;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.exceptions.BarcodeTypeException;
import com.alviRel.haystack.model.CandidateItem;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.CardConfig;
import com.alviRel.haystack.model.Item;
import com.alviRel.haystack.model.ListSortMode;
import com.alviRel.haystack.model.TransactionType;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.NavigationUtils;
import com.alviRel.haystack.utils.OutParam;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

public class ItemService {

    private final DbAdapter dbAdapter;
    private final Analytics analytics;
    private final Context context;
    private final UserManager userManager;
    private final Client client;

    public ItemService(Application context, DbAdapter dbAdapter, Analytics analytics, UserManager userManager, Client client) {
        this.context = context;
        this.dbAdapter = dbAdapter;
        this.analytics = analytics;
        this.userManager = userManager;
        this.client = client;
    }

    /**
     * Runs on the subscribing thread and blocks on the client. If the returned item's category is
     * not in the database, that single category is synced before the item is converted to a card.
     * A ClientException is logged and passed to onError; other exceptions are not caught here.
     */
    private void fetchItemFromEmail(String email, SingleSubscriber<? super Card> subscriber) {
        try {
            ItemRepresentation item = client.getOrCreateItemFromCode(email);
            long categoryId = item.getCategoryId();
            if (!dbAdapter.hasCategory(categoryId)) {
                NetworkServiceManager.syncCategories(context, dbAdapter, Collections.singletonList(categoryId));
            }
            Card card = dbAdapter.toCard(item);
            subscriber.onSuccess(card);
        } catch (ClientException e) {
            Logger.errorWithThrowable("Could not fetch item from email", e);
            subscriber.onError(e);
        }
    }

    /**
     * Accepts a path whose first segment, or else whose second segment, is a prefix of "items/",
     * and returns the segment after it. For example, path "/x/items/abc" becomes "x/items/abc",
     * then ["x","items","abc"]; "x" fails the first check, "items" passes the second, and "abc" is
     * returned. If the first segment matches but nothing follows it, the second branch is not
     * tried, and the method throws. should_exchange is written only when an id is returned.
     */
    private String parseItemId(String link, OutParam<Boolean> should_exchange) throws BarcodeTypeException {
        Uri uri = Uri.parse(link);
        String path = uri.getPath();
        if (path == null) {
            throw new BarcodeTypeException("No path");
        }

        // Drops one leading slash so that split's first component is the first path segment.
        if (path.startsWith("/")) {
            path = path.substring("/".length());
        }

        String[] components = path.split("/");
        if (components.length > 0 && "items/".startsWith(components[0])) {
            if (components.length > 1) {
                if (should_exchange != null) {
                    should_exchange.setValue(shouldExchange(uri));
                }
                return components[1];
            }
        } else if (components.length > 1 && "items/".startsWith(components[1])) {
            if (components.length > 2) {
                if (should_exchange != null) {
                    should_exchange.setValue(shouldExchange(uri));
                }
                return components[2];
            }
        }

        throw new BarcodeTypeException();
    }

    /**
     * Exchange defaults to true. Only the exact query value exchange=false turns it off; any other
     * value, or a missing parameter, gives true.
     */
    private boolean shouldExchange(Uri uri) {
        String should_exchange = uri.getQueryParameter("exchange");
        return should_exchange == null || !should_exchange.equals("false");
    }

    /**
     * The scanned-barcode counter is incremented before parsing, so failed parses are counted too.
     * A parse failure returns FAILURE_GENERAL and leaves should_exchange untouched.
     */
    public AddingItemResult addItemFromLink(final Activity activity, String link, ResultReceiver resultReceiver, OutParam<Boolean> should_exchange) {
        UserMessagesAccordingUsage.incrementScannedBarcodes(context);
        String item_id;
        try {
            item_id = parseItemId(link, should_exchange);
        } catch (BarcodeTypeException e) {
            return AddingItemResult.FAILURE_GENERAL;
        }


        // A local item marked as pending deletion is treated as absent, so it is downloaded again
        // instead of opened.
        Item item = dbAdapter.getItemByHash(item_id);
        if ( (item != null) && !item.isPendingDelete() ){
            return NavigationUtils.instance.openCardDetails(activity, item.getItemId(), false, null);
        } else{
            NetworkServiceManager.startGetNewItem(item_id, context, resultReceiver);
            return AddingItemResult.SUCCESS_ITEM_DOWNLOADING;
        }
    }

    /**
     * saveCandidate returns false when the candidate cannot be stored. The upload to the server
     * starts, with resultReceiver passed along, only after a successful save.
     */
    public AddingItemResult saveCandidateItem(CandidateItem candidate, ResultReceiver resultReceiver){
        boolean success = dbAdapter.saveCandidate(
                candidate,
                context.getApplicationContext().getString(R.string.card_pending_title),
                context.getString(R.string.card_pending_byline));

        if ( success ){
            NetworkServiceManager.startSendToServerNonHaystackItem(context, candidate.getItemId(), resultReceiver, 11);
            return AddingItemResult.SUCCESS_ITEM_DOWNLOADING;
        } else {
            Logger.error("Candidate could not be saved, probably due to no free sync ids available");
            return AddingItemResult.FAILURE_GENERAL;
        }
    }

    /**
     * Nothing changes until the user taps yes. An itemId of Long.MIN_VALUE is skipped entirely,
     * listener included. Otherwise the local delete transaction is recorded first, then the
     * network delete starts, then the listener runs if one was given.
     */
    public void confirmDeleteCard(final long itemId, Activity activity, OnDeleteListener deleteListener) {
        DialogInterface.OnClickListener yesClickListener = (dialog, which) -> {
            if (itemId != Long.MIN_VALUE) {
                analytics.trackEventName("Card deleted");
                dbAdapter.updateItemTransaction(itemId, true, TransactionType.Delete);
                NetworkServiceManager.startDeleteItem(itemId, context, null);
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        };
        DialogInterface.OnClickListener noClickListener = (dialog, which) -> {
        };
        DialogUtils.createAlertBuilder(activity)
                .i(R.string.dialog_confirm_card_delete)
                .k(false)
                .b(R.string.button_yes, yesClickListener)
                .n(R.string.button_no, noClickListener)
                .a();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * Deferred: fetchItemFromEmail runs again for each subscription, on the subscribing thread,
     * because no scheduler is applied.
     */
    public Single<Card> observeItemFromEmail(String email) {
        return Single.create(subscriber -> fetchItemFromEmail(email, subscriber));
    }

    public Observable<Map<Long, CardConfig>> getCardConfigs() {
        return dbAdapter.observeCardConfigs();
    }

    public Observable<Integer> getCardCount() {
        return dbAdapter.observeCardCount();
    }

    public Observable<List<Card>> getAllCards() {
        return dbAdapter.observeCards();
    }

    public Observable<List<Card>> getSortedCards(ListSortMode listSortMode) {
        // Passes false as the first flag, whereas searchCards passes true; what the flag means is
        // decided inside DbAdapter.
        return dbAdapter.getSortedCards(false, listSortMode);
    }

    public Observable<Integer> getActiveCardCount() {
        return dbAdapter.observeItemCount(false);
    }

    /**
     * Unlike saveCandidateItem, this ignores saveCandidate's result and sends nothing to the
     * server.
     */
    public void savePendingCard(CandidateItem candidateItem) {
        dbAdapter.saveCandidate(candidateItem, context.getString(R.string.card_pending_title), context.getString(R.string.card_pending_byline));
    }

    public Observable<List<Card>> searchCards(String query, ListSortMode listSortMode) {
        return dbAdapter.searchCards(true, listSortMode, query);
    }

    /**
     * Stores the current time in whole seconds since the epoch; for example 1,700,000,000,500 ms
     * becomes 1,700,000,000.
     */
    public void markCardAccessed(long itemId) {
        dbAdapter.setItemMetaValue(itemId, new Date().getTime() / 1000);
    }
}
