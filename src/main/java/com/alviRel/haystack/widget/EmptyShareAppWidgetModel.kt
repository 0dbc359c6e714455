package com.alviRel.haystack.widget

import androidx.glance.action.Action

/**
 * The widget's model when no card can be shown: the widget only offers [createCardAction].
 */
class EmptyShareAppWidgetModel(val createCardAction: Action) : ShareAppWidgetModel
