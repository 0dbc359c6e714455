/*
 * Updates the stored state of one App Widget instance. updateAppWidgetState turns a
 * preferences-editing block into a transform that edits a mutable copy of the current Preferences,
 * then passes it to updateStateForDefinition. That function checks that the id belongs to an App
 * Widget and hands the transform to GlanceState.updateValue under a name built from the widget's
 * numeric id.
 */
package app.glance.state

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.state.GlanceState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.res.AppWidgetId
import app.res.createUniqueRemoteUiName

public suspend fun updateAppWidgetState(
    context: Context,
    glanceId: GlanceId,
    updateState: suspend MutablePreferences.() -> Unit
) {
    updateStateForDefinition(
            context,
            PreferencesGlanceStateDefinition,
            glanceId
    ) { prefs: Preferences ->
        prefs.toMutablePreferences().apply { updateState() }
    }
}

/**
 * Opens the state associated with the App Widget instance corresponding to the given [GlanceId]
 * and applies the [updateState] transformation for the [GlanceAppWidget] [GlanceStateDefinition].
 */
public suspend fun <T> updateStateForDefinition(
    context: Context,
    stateDefinition: GlanceStateDefinition<T>,
    glanceId: GlanceId,
    updateState: suspend (T) -> T
): T {
    // Any other kind of GlanceId fails here with IllegalArgumentException before any state is read
    // or written.
    require(glanceId is AppWidgetId) {
        "The glance ID is not the one of an App Widget"
    }
    return GlanceState.updateValue(
            context,
            stateDefinition,
            createUniqueRemoteUiName(glanceId.appWidgetId),
            updateState
    )
}
