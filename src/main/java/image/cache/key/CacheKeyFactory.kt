package image.cache.key

import v4.ImageOptions

interface CacheKeyFactory<T> {
    /**
     * Returns the string under which the image for data is cached.
     */
    fun getCacheKey(data: T, options: ImageOptions): String
}
