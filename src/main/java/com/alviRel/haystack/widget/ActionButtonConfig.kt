/*
 * Holds the icon, description source and click action for one widget button.
 */
package com.alviRel.haystack.widget

import androidx.glance.ImageProvider
import androidx.glance.action.Action

data class ActionButtonConfig(
    val icon: ImageProvider,
    val contentDescription: StringProvider,
    val onClick: Action,
)
