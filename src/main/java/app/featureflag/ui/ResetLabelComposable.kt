/*
 * Shows the restartLabel string resource as text; the screen uses it as the floating button's
 * label.
 */
package app.featureflag.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

object ResetLabelComposable {
	@Composable
	fun Content(){
		Text(text = stringResource(ResourceIdsPrimary.restartLabel))
	}
}
