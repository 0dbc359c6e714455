package settings

import android.content.res.Resources
import api.ApiUrls
import com.alviRel.haystack.R
import app.haystack.edit.ShortProfileFetcher
import app.featureflag.FeatureFlagSource
import app.util2.AppLogger
import java.util.concurrent.CancellationException
import utils.coroutines.awaitSingle

/**
 * Builds the G2 review URL.
 *
 * When [G2ReviewUrlFlag] is off, returns the public `/review-g2` URL. When the flag is on,
 * fetches the admin dashboard token and signs the URL with it.
 *
 * If fetching the token or building the signed URL fails, the public URL is returned instead.
 */
class CreateG2ReviewUrlUseCase(
    private val userService: ShortProfileFetcher,
    private val featureFlags: FeatureFlagSource,
    private val resources: Resources,
) {

    suspend operator fun invoke(): String {
        // The resource holds only the host, because the scheme and path are added here.
        val unauthenticated = "https://${resources.getString(R.string.review_url)}/review-g2"

        // Flag off: return the public URL without fetching a token.
        if (!featureFlags.isEnabled(G2ReviewUrlFlag)) return unauthenticated

        return try {
            val token = userService.fetchShortProfile().awaitSingle()
            ApiUrls.appendAuthParams(unauthenticated, token)
        } catch (e: CancellationException) {
            throw e
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            AppLogger.errorWithException("Failed to get user token for G2 review URL", e)
            unauthenticated
        }
    }
}
