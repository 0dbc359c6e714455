/*
 * Exposes the screen's flag list as a StateFlow, built from the manager's full map and sorted by
 * key name. reset and toggleFlag both write to the manager first and then update the flow. reset
 * rebuilds the whole list, while toggleFlag patches only the matching entry.
 */
package app.featureflag.ui

import androidx.lifecycle.ViewModel
import app.featureflag.FeatureFlagKey
import app.featureflag.FeatureFlagManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FeatureFlagViewModel(private val manager: FeatureFlagManager) : ViewModel() {
	private val uiStateFlow = MutableStateFlow(buildUiState())
	val uiState: StateFlow<List<Pair<FeatureFlagKey, Boolean?>>> = uiStateFlow.asStateFlow()
	
	private fun buildUiState(): List<Pair<FeatureFlagKey, Boolean?>> {
		return manager.getAll().entries
			.map { (key, enabled) -> key to enabled }
			.sortedWith(FeatureFlagNameComparator())
	}
	
	fun reset() {
		manager.resetAll()
		uiStateFlow.update { buildUiState() }
	}
	
	fun toggleFlag(key: FeatureFlagKey, value: Boolean?) {
		// Cycles on -> off -> unset -> on
		val next = when (value) {
			true -> false
			false -> null
			null -> true
		}
		manager.setFlag(key, next)
		// Replaces only pairs whose key equals key and keeps their order; if the key is not in the
		// list, the list stays unchanged.
		uiStateFlow.update { state -> state.map { if (it.first == key) it.first to next else it } }
	}
}
