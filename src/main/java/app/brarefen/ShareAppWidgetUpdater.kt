/*
 * Starts a collector in the application scope that watches items and share codes together and asks
 * the scheduler to refresh every share widget when they change. Each item is reduced to its id,
 * version and share code, so only changes to those trigger an update. Updates run one at a time
 * after the delay. The scheduler keeps a pending request in place, so a burst of changes causes
 * few refreshes.
 */
package app.brarefen

import app.haystack.edit.Startable
import app.storage.ItemRepository
import app.util2.AppLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import utils.coroutines.asFlow
import rx.Observable

public class ShareAppWidgetUpdater(
    private val applicationScope: CoroutineScope,
    private val dbAdapter: ItemRepository,
    private val updateShareAppWidgets: UpdateShareAppWidgetScheduler,
    private val dispatcher: CoroutineDispatcher,
) : Startable {

    override fun start() {
        applicationScope.launch(
            dispatcher,
        ) {
            // combineLatest emits nothing until both the item and the share-code sources have
            // emitted at least once.
            return@launch Observable
                .combineLatest(dbAdapter.observeItems(), dbAdapter.observeShareCodes()) { items, shareCodes ->
                    items.map { item ->
                        Triple(
                            item.itemId,
                            item.version,
                            shareCodes[item.itemId],
                        )
                    }
                }
                .distinctUntilChanged()
                .asFlow()
                // Hold each change back briefly before scheduling the update.
                .onEach { delay(500.milliseconds) }
                .collect {
                    AppLogger.debug("Updating all share app widgets")
                    updateShareAppWidgets.enqueueUpdate()
                }
        }
    }
}
