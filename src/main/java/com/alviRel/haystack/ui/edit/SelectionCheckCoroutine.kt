/*
 * Suspending block that calls onDetailSelected once per run when state.detailToEdit is non-null,
 * and does nothing when it is null.
 */
package com.alviRel.haystack.ui.edit

import kotlinx.coroutines.CoroutineScope

internal class SelectionCheckCoroutine(
    private val state: EditState,
    private val onDetailSelected: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.detailToEdit != null) {
            onDetailSelected()
        }
    }
}
