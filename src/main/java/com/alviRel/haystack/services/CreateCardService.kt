package com.alviRel.haystack.services

import android.app.Application

import com.alviRel.haystack.common.UserMessagesAccordingUsage
import com.alviRel.haystack.communication.Client
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.communication.ParsingException
import com.alviRel.haystack.data.CardManager
import com.alviRel.haystack.database.DbAdapter
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.ClaimProgress
import com.alviRel.haystack.sync.ContactsSyncAdapterService
import com.alviRel.haystack.utils.Logger

import rx.Single
import rx.schedulers.Schedulers

/**
 * Service for fetching and claiming cards.
 */
class CreateCardService(
        private val application:Application,
        private val client: Client,
        private val database: DbAdapter,
        private val cardManager: CardManager,
        private val userMessages: UserMessagesAccordingUsage)
{
    /**
     * Try to get Create Card item
     */
    fun getCard(itemHash: String): Single<Card>
    {
        // A stored card is returned at once, with no network call and not on the io scheduler;
        // only the fetch path below runs on io.
        val cardFromDatabase = database.getCardByHash(itemHash)
        if (cardFromDatabase != null)
            return Single.just(cardFromDatabase)

        return Single.create<Card>({ subscriber ->
            try
            {
                // The fetch, the save and the follow-up syncs all run synchronously inside the
                // subscription.
                val items = client
                        .fetchItemsDetails(listOf(itemHash))
                val syncItemIds = cardManager.saveItems(items)

                NetworkServiceManager.syncCategories(application, database, database.itemIdsWithMissingCategory)
                NetworkServiceManager.startFetchShareCodes(syncItemIds, application, null)
                NetworkServiceManager.refreshResources(application, database.barcodeResources)
                ContactsSyncAdapterService.scheduleDelayedSync(application)

                // The card is read back after saving; if it is still absent, an exception is
                // thrown instead of delivering a card.
                val card = database.getCardByHash(itemHash)
                if (card == null)
                {
                    throw ParsingException("$itemHash was not retrieved from database")
                }
                else
                {
                    userMessages.setLastCreatedMeCard(card.itemId)

                    // A failure to fetch the card configs is only logged, so the card is still
                    // delivered.
                    if (card.isCreator)
                    {
                        try
                        {
                            client.fetchCardConfigs()
                                    .apply(database::saveCardConfigs)
                        }
                        catch (e: ClientException)
                        {
                            Logger.warningWithThrowable("Problem fetching item configs", e)
                        }
                    }

                    // Results are dropped once the subscriber has unsubscribed.
                    if (!subscriber.isUnsubscribed)
                    {
                        subscriber.onSuccess(card)
                    }
                }
            }
            catch (e: ClientException)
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
    fun getAddCard(cardHash: String): Single<Card> =
        Single.create<Card>({ subscriber ->

            try
            {
                val itemDetails = client.fetchItemByHash(cardHash)

                //sync categories when the item's category is not in the database
                if (!database.hasCategory(itemDetails.categoryId))
                {
                    // Categories and resources are synced only when the item's category is not
                    // stored locally.
                    NetworkServiceManager.syncCategories(application, database, listOf(itemDetails.categoryId))
                    NetworkServiceManager.refreshResources(application, database.barcodeResources)
                }

                //store the item when its barcode is known
                if (database.getBarcode(itemDetails.barcodeId) != null)
                {
                    // The item is saved only if its barcode is stored locally. Otherwise the card
                    // is built from the fetched details without saving.
                    database.saveItem(itemDetails)
                }

                // A stored card takes precedence over one built from the fetched details.
                var card = database.getCardByHash(cardHash)
                if (card == null)
                {
                    card = (database.toCard(itemDetails))
                }

                if (!subscriber.isUnsubscribed)
                {
                    subscriber.onSuccess(card)
                }
            }
            catch (e: ClientException)
            {
                if (!subscriber.isUnsubscribed)
                {
                    subscriber.onError(e)
                }
            }
        }).subscribeOn(Schedulers.io())

    fun claim(itemHash: String, saveProgress: Boolean, skipWeb: Boolean): Single<Void?> =
        Single.create<Void?>({ subscriber ->
            try
            {
                // skipWeb is sent as 1 or 0.
                client.claimItem(itemHash, if (skipWeb) 1 else 0)
                if (saveProgress)
                {
                    // Claim progress is recorded only after claimItem returned without a
                    // ClientException.
                    database.updateClaimProgress(itemHash, ClaimProgress.EMAIL)
                }
                // Unlike the other methods, claim delivers its result without checking
                // isUnsubscribed.
                subscriber.onSuccess(null)
            }
            catch (e: ClientException)
            {
                subscriber.onError(e)
            }
        }).subscribeOn(Schedulers.io())
}
