/*
 * Redraws every placed share widget in the background. After injection fills its two fields, it
 * asks the Glance manager for the ids of all widgets of ShareAppWidget's class, updates each one,
 * then reports success.
 */
package com.alviRel.haystack.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.di.AndroidInjection

class UpdateShareAppWidgetWorker(
    private val appContext: Context, params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    lateinit var glanceAppWidgetManager: GlanceAppWidgetManager

    lateinit var shareAppWidget: ShareAppWidget

    override suspend fun doWork(): ListenableWorker.Result {
        AndroidInjection.injectWorker(this)

        glanceAppWidgetManager.getGlanceIds(shareAppWidget::class.java)
            .forEach { glanceId ->
                shareAppWidget.update(appContext, glanceId)
            }

        return ListenableWorker.Result.success()
    }
}
