/*
 * Rewrites android.resource URIs that name a resource by type and name into ones that name it by
 * numeric id. The id is looked up in the resources of the package given as the authority; any
 * other URI maps to null.
 */
package app.image.mapper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * Maps `android.resource://` [Uri]s of the format `android.resource://packageName/resourceName`
 * to the format `android.resource://packageName/resourceId`.
 */
internal class AndroidResourceUriMapper : Mapper<Uri, Uri?> {

    override fun map(data: Uri, options: Options) = if (isAndroidResourceUri(data)) {
        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        // isAndroidResourceUri guarantees exactly two segments, so /drawable/icon gives type
        // drawable and name icon.
        val (resourceType, resourceName) = data.pathSegments
        val resId = resources.getIdentifier(resourceName, resourceType, authority)
        // getIdentifier returns 0 for an unknown name, which makes this throw
        // IllegalStateException.
        check(resId != 0) { "Invalid android.resource URI: $data" }
        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId".toUri()
    } else {
        null
    }

    private fun isAndroidResourceUri(data: Uri) =
        data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
        !data.authority.isNullOrBlank() &&
        data.pathSegments.size == 2
}
