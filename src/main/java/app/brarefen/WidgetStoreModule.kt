/*
 * Supplies a Glance app widget manager built from the given application context.
 */
package app.brarefen

import android.app.Application
import androidx.glance.appwidget.GlanceAppWidgetManager

public interface WidgetStoreModule {

    public companion object {
        public fun createWidgetStore(context: Application): GlanceAppWidgetManager {
            return GlanceAppWidgetManager(context)
        }
    }
}
