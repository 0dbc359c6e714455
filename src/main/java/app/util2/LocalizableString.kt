package app.util2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A string resource can be resolved to display text based on the current locale.
 */
sealed class LocalizableString {
    abstract fun resolve(context: Context): String

    @Composable
    fun compose(): String = resolve(LocalContext.current)
}
