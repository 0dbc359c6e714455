/*
 * Holds four composable lambdas, each of which calls one of the small Content objects. The getters
 * hand back the same stored instances, which the screen passes as slots to its app bar and
 * floating button.
 */
package app.featureflag.ui

import androidx.compose.runtime.Composable

object FeatureFlagComposables {
	private val titleText: @Composable () -> Unit = { TitleTextComposable.Content() }
	private val navigationIcon: @Composable () -> Unit = { NavigationIconComposable.Content() }
	private val resetLabel: @Composable () -> Unit = { ResetLabelComposable.Content() }
	private val restartIcon: @Composable () -> Unit = { RestartIconComposable.Content() }
	
	fun getTitleText(): @Composable () -> Unit {
		return titleText
	}
	
	fun getNavigationIcon(): @Composable () -> Unit {
		return navigationIcon
	}
	
	fun getResetLabel(): @Composable () -> Unit {
		return resetLabel
	}
	
	fun getRestartIcon(): @Composable () -> Unit {
		return restartIcon
	}
}
