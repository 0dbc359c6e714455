/*
 * Draws the Refresh icon with a null content description, so accessibility services treat it as
 * decorative.
 */
package app.featureflag.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

object RestartIconComposable {
	@Composable
	fun Content(){
		Icon(Icons.Default.Refresh, contentDescription = null)
	}
}
