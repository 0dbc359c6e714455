/*
 * Records user actions as statistics in the item repository without blocking the caller.
 */
package app.analytics

import app.model.ActionType
import app.model.Statistic
import app.storage.ItemRepository
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveStatisticUseCase(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val database: ItemRepository,
    private val clock: Clock,
) {
    /**
     * Returns right away. The write runs later on the injected dispatcher within the given scope,
     * so the caller gets no result or error back.
     */
    operator fun invoke(actionType: ActionType, actionValue: Long, itemId: Long) {
        scope.launch(dispatcher) {
            database.saveStatistic(
                Statistic(
                    actionType = actionType,
                    actionValue = actionValue,
                    itemId = itemId,
                    timestamp = clock.millis() / 1000,
                ),
            )
        }
    }
}
