/*
 * Turns an Int resource id into an android.resource URI under the app's own package when the app's
 * resources have an entry for that id, and into null otherwise.
 */
package app.image.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * Maps resource IDs (i.e. [Int]) to [Uri]s.
 */
internal class ResourceIdMapper : Mapper<Any, Uri?> {

    /**
     * Any argument that is not an Int fails this cast with ClassCastException.
     */
    override fun map(data: Any, options: Options) =
        mapResourceId(data as Int, options)

    internal fun mapResourceId(data: Int, options: Options): Uri? =
        if (hasResourceEntry(data, options.context)) {
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data"
                .toUri()
        } else {
            null
        }

    /**
     * getResourceEntryName throws NotFoundException for an unknown id, and that exception becomes
     * false.
     */
    private fun hasResourceEntry(id: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(id) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
