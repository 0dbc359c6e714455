/*
 * Turns a URI into a File when it has a file scheme or no scheme, an absolute path with at least
 * one segment, and is not an asset URI; anything else maps to null.
 */
package app.image.mapper

import android.content.ContentResolver
import android.net.Uri
import app.image.firstPathSegment
import app.image.isAssetUri
import coil.request.Options
import java.io.File

/**
 * Maps file [Uri]s to [File]s.
 *
 * The file scheme is optional.
 */
internal class FileUriMapper : Mapper<Uri, File?> {

    override fun map(data: Uri, options: Options) = if (isValidFileUri(data)) {
        if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let(::File)
        } else {
            // With no scheme, the whole URI string serves as the path.
            File(data.toString())
        }
    } else {
        null
    }

    private fun isValidFileUri(data: Uri) = !data.isAssetUri &&
        (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
        (data.path.orEmpty().startsWith('/') && data.firstPathSegment != null)
}
