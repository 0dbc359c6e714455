/*
 * Resolves which card a widget shows, plus its share link, from the repository's items, either
 * once by blocking or as a stream that re-resolves on every change.
 */
package app.brarefen

import app.haystack.edit.ShareHelper
import app.model.Card
import app.storage.ItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import utils.coroutines.asFlow

public class ResolveWidgetCardUseCase(
    private val dbAdapter: ItemRepository,
    private val shareService: ShareHelper,
) {
    /**
     * Blocks the calling thread until the items observable emits its first list, then resolves
     * against that one snapshot.
     */
    public fun resolveCard(itemId: Long?): Pair<Card?, String?> = dbAdapter
        .observeItems()
        .first()
        .toBlocking()
        .first()
        .let { cards -> resultFor(cards, itemId) }

    /**
     * Picks the card with the given id, falling back to the one with the lowest created time.
     */
    private fun resultFor(cards: List<Card>, itemId: Long?): Pair<Card?, String?> {
        // A null itemId or an id not in the list falls through to the fallback; an empty list
        // yields two nulls.
        val card = cards.filter { itemId != null && it.itemId == itemId }.firstOrNull()
            ?: cards.minByOrNull { it.createdTime }
        return card to card?.let { shareService.buildCardLink(it.itemId) }
    }

    public fun observe(itemId: Long?): Flow<Pair<Card?, String?>> = dbAdapter.observeItems()
        .asFlow()
        .map { cards -> resultFor(cards, itemId) }
        .distinctUntilChanged()
}
