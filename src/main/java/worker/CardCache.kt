package worker

import android.app.Application
import api.ApiClient
import api.ApiException
import api.ResponseParseException
import app.account.ItemSyncer
import app.model.Card
import app.storage.ItemRepository
import app.util2.Result
import com.alviRel.haystack.services.NetworkServiceManager

/**
 * Fetches a card by its hash from the server and stores it, whether it is new or already stored,
 * then hands back the stored card.
 */
class CardCache(
    private val context: Application,
    private val client: ApiClient,
    private val database: ItemRepository,
    private val cardManager: ItemSyncer,
) {
    fun getOrUpdate(itemHash: String): Result<Card, ApiException> =
        try {
            cardManager.replaceItems(client.fetchItems(listOf(itemHash)))
            NetworkServiceManager.processItemUpdates(context, database, database.unlinkedCategoryIds)

            val card = database.findItemByCode(itemHash)
            if (card == null) {
                Result.failure(ResponseParseException("$itemHash was not retrieved from database"))
            } else {
                Result.success(card)
            }
        } catch (e: ApiException) {
            Result.failure(e)
        }
}
