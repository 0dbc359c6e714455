package app.ui

import android.content.Context
import androidx.activity.ComponentActivity

/**
 * Opens the help and support screens: the help centre, an article, or a message to support.
 * SupportRouter picks the implementation.
 */
interface ComponentInjector {

    fun openSupport(context: ComponentActivity)

    fun openDefaultArticle(context: Context)

    fun contactSupport(context: ComponentActivity)

    fun openArticle(context: Context, id: String)
}
