/*
 * Holds the optional images and texts a widget card displays.
 */
package com.alviRel.haystack.widget

import androidx.glance.ImageProvider

data class CardConfig(
    val avatar: ImageProvider?,
    val cover: ImageProvider?,
    val title: String?,
    val subtitle: String?
)
