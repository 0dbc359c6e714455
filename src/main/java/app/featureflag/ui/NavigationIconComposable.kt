/*
 * Draws the Autorenew icon, labelled for accessibility by the resetContentDescription string
 * resource; the screen shows it in the top bar action.
 */
package app.featureflag.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

object NavigationIconComposable {
	@Composable
	fun Content(){
		Icon(
			Icons.Default.Autorenew,
			contentDescription = stringResource(ResourceIdsPrimary.resetContentDescription)
		)
	}
}
