/*
 * Draws the flag list as a stateless screen: the caller supplies the ordered flag/state pairs and
 * three callbacks. The top bar action calls onReset and the extended floating button calls
 * onRestart. Clicking a row reports that flag's key and current state, and the caller must supply
 * a new list for the change to appear.
 */
package app.featureflag.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.featureflag.FeatureFlagKey

@Composable
fun FeatureFlagScreen(
	uiState: List<Pair<FeatureFlagKey, Boolean?>>,
	onReset: () -> Unit,
	onFeatureFlagChange: (FeatureFlagKey, Boolean?) -> Unit,
	onRestart: () -> Unit,
) {
	Scaffold(
		topBar = {
			TopAppBar(
				title = FeatureFlagComposables.getTitleText(),
				actions = {
					IconButton(onClick = onReset) {
						FeatureFlagComposables.getNavigationIcon().invoke()
					}
				}
			)
		},
		floatingActionButton = {
			ExtendedFloatingActionButton(
				text = FeatureFlagComposables.getResetLabel(),
				icon = FeatureFlagComposables.getRestartIcon(),
				onClick = onRestart,
			)
		}
	) { paddingValues ->
		LazyColumn(
			modifier = Modifier.padding(paddingValues)
		) {
			// With a null key, rows are identified by their position in uiState, not by flag.
			items(
				count = uiState.size,
				key = null,
			) { index ->
				val (key, enabled) = uiState[index]
				// Sends the state as currently shown, not the next one; for example, an on flag is
				// reported with true, and the caller picks what follows.
				FeatureFlagRow(key, enabled, onClick = { onFeatureFlagChange(key, enabled) })
			}
		}
	}
}

@Composable
fun FeatureFlagRow(
	key: FeatureFlagKey,
	enabled: Boolean?,
	onClick: () -> Unit,
) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clickable(onClick = onClick)
			.padding(start = 16.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
		horizontalArrangement = Arrangement.SpaceEvenly,
		verticalAlignment = Alignment.CenterVertically
	) {
		Text(key.name, fontFamily = FontFamily.Monospace)
		// The weighted spacer takes all remaining width, which pushes the checkbox to the row's
		// end.
		Spacer(modifier = Modifier.weight(1F))
		// Null maps to Indeterminate, so an unset flag looks different from a flag explicitly set
		// to off.
		val toggleableState = when (enabled) {
			true -> {
				ToggleableState.On
			}
			
			false -> {
				ToggleableState.Off
			}
			
			null -> {
				ToggleableState.Indeterminate
			}
		}
		// The checkbox uses the same onClick as the row, so tapping either one triggers the same
		// change.
		TriStateCheckbox(toggleableState, onClick = onClick)
	}
}
