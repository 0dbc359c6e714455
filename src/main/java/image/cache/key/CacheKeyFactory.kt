/*
 * Contract for turning image data plus Coil request Options into a string cache key.
 */
package image.cache.key

import coil.request.Options

interface CacheKeyFactory<T> {
    fun getCacheKey(data: T, options: Options): String
}
