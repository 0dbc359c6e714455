/*
 * Builds the app bar title by joining the titleStart and titleEnd string resources with a single
 * space.
 */
package app.featureflag.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

object TitleTextComposable {
	@Composable
	fun Content(){
		Text(text = stringResource(ResourceIdsPrimary.titleStart) +
				" " +
				stringResource(ResourceIdsPrimary.titleEnd))
	}
}
