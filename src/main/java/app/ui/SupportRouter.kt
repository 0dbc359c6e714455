/*
 * Forwards each support action to one of two handlers, chosen by a feature flag at the moment of
 * the call, so a change to the flag takes effect on the next call.
 */
package app.ui

import android.content.Context
import androidx.activity.ComponentActivity
import app.featureflag.FeatureFlagSource
import dagger.Lazy

class SupportRouter(
    private val featureFlags: FeatureFlagSource,
    private val intercomSupportUtils: Lazy<IntercomSupport>,
    private val fallbackSupportUtils: Lazy<FallbackSupport>,
) : ComponentInjector {

    /**
     * Both handlers are Lazy, so only the one actually selected is built, on its first use.
     */
    private fun selectSupportHandler(): ComponentInjector {
        return if (featureFlags.isEnabled(FallbackSupportFlag)) {
            fallbackSupportUtils.get()
        } else {
            intercomSupportUtils.get()
        }
    }

    override fun openSupport(context: ComponentActivity) =
        selectSupportHandler().openSupport(context)

    override fun openDefaultArticle(context: Context) =
        selectSupportHandler().openDefaultArticle(context)

    override fun contactSupport(context: ComponentActivity) =
        selectSupportHandler().contactSupport(context)

    override fun openArticle(context: Context, id: String) =
        selectSupportHandler().openArticle(context, id)
}
