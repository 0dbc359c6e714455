package image.cache.key

import coil.request.Options
import java.io.File

/**
 * A [CacheKeyFactory] which builds the key from a [File]'s path and, optionally,
 * its last modified timestamp.
 *
 * @param addLastModifiedToFileCacheKey adds [File.lastModified] to the cache key if true.
 */
class FileCacheKeyFactory(
    private val addLastModifiedToFileCacheKey: Boolean
) : CacheKeyFactory<File> {

    override fun getCacheKey(data: File, options: Options): String {
        // A file edited at the same path then gets a new key. lastModified is 0 when the file is
        // missing.
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
