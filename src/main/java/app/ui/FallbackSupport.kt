/*
 * Handles support actions without a support SDK. Help pages open in a Custom Tab from URLs held in
 * string resources, and contacting support opens an email draft. openDefaultArticle and
 * openArticle share one path: the first passes a fixed article id from resources to the second,
 * which formats it into the article URL template.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.account.UserSessionManager
import app.resources3.ResourceIdsPrimary

@Suppress("PrivatePropertyName")
class FallbackSupport(
    private val userManager: UserSessionManager
) : ComponentInjector {

    override fun openSupport(context: ComponentActivity) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, context.getString(ResourceIdsPrimary.p3).toUri())
    }

    override fun openDefaultArticle(context: Context) {

        // Opens a fixed article from a string resource through the same path as openArticle.
        val articleId = context.getString(ResourceIdsPrimary.o3)

        openArticle(context, articleId)
    }

    override fun contactSupport(context: ComponentActivity) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            // The recipient, subject and body template all come from string resources. The body is
            // filled with the current user id (or "(none)" when there is none), the device maker
            // and model, the OS release and a fixed app version string.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(ResourceIdsPrimary.D5)))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(ResourceIdsPrimary.b3))
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(
                    ResourceIdsPrimary.a3,
                    userManager.getCurrentUserId() ?: "(none)",
                    "${Build.MANUFACTURER} ${Build.MODEL}",
                    Build.VERSION.RELEASE,
                    "2025.4.1"
                )
            )
        }

        context.startActivity(intent)
    }

    override fun openArticle(context: Context, id: String) {

        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, context.getString(ResourceIdsPrimary.n3, id).toUri())
    }
}
