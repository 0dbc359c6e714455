/*
 * Parses a string into a Uri with toUri and performs no validation.
 */
package app.image.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

internal class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: Options) = data.toUri()
}
