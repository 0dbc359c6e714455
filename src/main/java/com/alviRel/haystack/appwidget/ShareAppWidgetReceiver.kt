package com.alviRel.haystack.appwidget

import app.res.L_2

class ShareAppWidgetReceiver : L_2() {
    /**
     * One instance is kept and returned on every call to c().
     */
    private val shareAppWidget = ShareAppWidget()

    override fun c(): ShareAppWidget = shareAppWidget
}
