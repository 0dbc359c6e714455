package image.cache.key

import A4.ConfigurationUtils
import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/**
 * A [CacheKeyFactory] which uses a [Uri] as the cache key.
 *
 * - If the [Uri] is an android resource uri, the key is the Uri plus a key for the resource configuration.
 * - Else, the key is [Uri.toString].
 */
class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    override fun getCacheKey(data: Uri, options: Options): String {
        // One resource Uri can resolve to different images per configuration, such as density or
        // night mode. The configuration key keeps those entries apart.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configurationKey = ConfigurationUtils.keyFor(options.context.resources.configuration)
            return "$data-$configurationKey"
        }
        return data.toString()
    }
}
