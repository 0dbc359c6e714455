package com.alviRel.haystack.appwidget

import androidx.glance.appwidget.GlanceAppWidgetReceiver

class ShareAppWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * One instance is kept and returned on every read of glanceAppWidget.
     */
    private val shareAppWidget = ShareAppWidget()

    override val glanceAppWidget: ShareAppWidget
        get() = shareAppWidget
}
