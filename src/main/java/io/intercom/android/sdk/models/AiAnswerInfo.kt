/*
 * Parcelable AI answer text with an optional link.
 */
package io.intercom.android.sdk.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal class AiAnswerInfo(
    val text: String,
    val url: String?,
) : Parcelable {
    /**
     * Text of only spaces is not empty, so it counts as content.
     */
    fun isEmpty(): Boolean = text.isEmpty() && url.isNullOrEmpty()
}
