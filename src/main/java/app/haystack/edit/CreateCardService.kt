/*
 * Loads cards from the local item repository or the server and claims them, each call wrapped in
 * an RxJava Single that runs on the IO scheduler. getCard serves a stored card when one exists and
 * otherwise falls back to refreshCard. refreshCard fetches the item, hands it to the syncer, runs
 * the follow-up sync steps, then reads the card back from the database and records it as the last
 * created card. getCardByHash fetches item details, syncs a missing category, and stores the item
 * only when its barcode is known. claimCard forwards to requestClaim, which sends the claim and
 * can record a share level.
 */
package app.haystack.edit

import android.app.Application

import api.ApiClient
import api.ApiException
import api.ResponseParseException
import app.account.ItemSyncer
import app.model.Card
import app.model.CardVerificationState
import app.state.AccountStatus
import app.storage.ItemRepository
import app.util2.AppLogger
import com.alviRel.haystack.services.NetworkServiceManager
import com.alviRel.haystack.sync.ContactsSyncAdapterService

import rx.Single
import rx.schedulers.Schedulers

/**
 * Service for fetching and claiming cards.
 */
class CreateCardService(
        private val application:Application,
        private val client: ApiClient,
        private val database: ItemRepository,
        private val cardManager: ItemSyncer,
        private val userMessages: AccountStatus)
{
    /**
     * Try to get Create Card item
     */
    fun getCard(itemHash: String): Single<Card>
    {
        // A stored card is returned as-is with no network call, so stale data stays until
        // refreshCard is called directly.
        val cardFromDatabase = database.findItemByCode(itemHash)
        if (cardFromDatabase != null)
            return Single.just(cardFromDatabase)

        return refreshCard(itemHash)
    }

    /**
     * Fetches the card from the server even when it is stored, and stores it again
     */
    fun refreshCard(itemHash: String): Single<Card>
    {
        return Single.create<Card>({ subscriber ->
            try
            {
                // The server is asked for a one-element list, and the ids returned by replaceItems
                // feed the share hash fetch below.
                val syncItemIds = cardManager.replaceItems(client.fetchItems(listOf(itemHash)))

                // These sync steps run before the card is read back, so the database lookup sees
                // the replaced item.
                NetworkServiceManager.processItemUpdates(application, database, database.unlinkedCategoryIds)
                NetworkServiceManager.fetchUserItemShareHashes(syncItemIds, application, null)
                NetworkServiceManager.saveCardsWithImages(application, database.pendingDetailImages)
                ContactsSyncAdapterService.scheduleDelayedSync(application)

                // The result comes from the database, not from the fetch response, so a row that
                // was never stored ends in the exception below.
                val card = database.findItemByCode(itemHash)
                if (card == null)
                {
                    throw ResponseParseException("$itemHash was not retrieved from database")
                }
                else
                {
                    userMessages.setLastCreatedMeCard(card.itemId)

                    // Item configs are fetched only for cards where the user is the creator; an
                    // ApiException here is just logged, so the card is still delivered.
                    if (card.isCreator)
                    {
                        try
                        {
                            client.getMyItemsConfig()
                                    .apply(database::saveItemConfigs)
                        }
                        catch (e: ApiException)
                        {
                            AppLogger.warnWithException("Problem fetching item configs", e)
                        }
                    }

                    // Emitting is skipped once the subscriber has gone, so a dropped result causes
                    // no callback.
                    if (!subscriber.isUnsubscribed)
                    {
                        subscriber.onSuccess(card)
                    }
                }
            }
            catch (e: ApiException)
            {
                if (!subscriber.isUnsubscribed)
                {
                    subscriber.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Try to get Add Card item
     */
    fun getCardByHash(cardHash: String): Single<Card> =
        Single.create<Card>({ subscriber ->

            try
            {
                val itemDetails = client.getItem(cardHash)

                //sync categories when the item's category is not in the database
                if (!database.hasCategory(itemDetails.categoryId))
                {
                    NetworkServiceManager.processItemUpdates(application, database, listOf(itemDetails.categoryId))
                    NetworkServiceManager.saveCardsWithImages(application, database.pendingDetailImages)
                }

                //store the item when its barcode is known
                if (database.getBarcode(itemDetails.barcodeId) != null)
                {
                    // Without a known barcode the item is not saved, and the lookup below may find
                    // nothing.
                    database.saveItem(itemDetails)
                }

                var card = database.findItemByCode(cardHash)
                if (card == null)
                {
                    // When nothing is stored, a card built from the fetched details is returned,
                    // so the caller still gets a card.
                    card = (database.buildItem(itemDetails))
                }

                if (!subscriber.isUnsubscribed)
                {
                    subscriber.onSuccess(card)
                }
            }
            catch (e: ApiException)
            {
                if (!subscriber.isUnsubscribed)
                {
                    subscriber.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())

    /**
     * The arguments pass through by position: saveProgress becomes bookmark and skipWeb becomes
     * allowClaimFree.
     */
    fun claimCard(itemHash: String, saveProgress: Boolean, skipWeb: Boolean): Single<Void?> =
        requestClaim(itemHash, saveProgress, skipWeb)

    fun requestClaim(itemHash: String, bookmark: Boolean, allowClaimFree: Boolean): Single<Void?> =
        Single.create<Void?>({ subscriber ->
            try
            {
                // allowClaimFree is sent as 1 or 0.
                client.requestClaimItem(itemHash, if (allowClaimFree) 1 else 0)
                // The EMAIL share level is written only when bookmark is true; otherwise nothing
                // is changed locally.
                if (bookmark)
                {
                    // Claim progress is recorded only after claimItem returned without a
                    // ApiException.
                    database.setItemShareLevel(itemHash, CardVerificationState.EMAIL)
                }
                // The claim yields no value, so success is signalled with null.
                subscriber.onSuccess(null)
            }
            catch (e: ApiException)
            {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io())
}
