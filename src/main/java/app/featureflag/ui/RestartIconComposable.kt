package app.featureflag.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

object RestartIconComposable {
	@Composable
	fun Content(){
		// Left without a description because the button's text label already names the action.
		Icon(t0.q_2.a(r0.a_2.a.a()), contentDescription = null)
	}
}
