package app.haystack.edit

import api.ApiClient
import api.ApiException
import app.storage.ItemRepository
import app.util2.Result

/**
 * Fetches the user's share hashes of the given items from the server and stores them.
 */
class FetchUserShareHashesUseCase(
    private val apiClient: ApiClient,
    private val itemRepository: ItemRepository,
) {
    fun fetch(itemIds: List<Long>): Result<Unit, ApiException> {
        return try {
            itemRepository.applyShareCodes(apiClient.fetchShareItemHashes(itemIds))
            Result.successUnit()
        } catch (e: ApiException) {
            Result.failure(e)
        }
    }
}
