package app.featureflag.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

object NavigationIconComposable {
	@Composable
	fun Content(){
		// Described with the reset string, since this icon's button calls onReset.
		Icon(
			t0.c_2.a(r0.a_2.a.a()),
			contentDescription = stringResource(ResourceIdsPrimary.resetContentDescription)
		)
	}
}
