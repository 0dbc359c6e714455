/*
 * Top-level function, placed in the JVM class named by the annotation, that hands a click listener
 * to a toolbar's navigation button.
 */
@file:JvmName("ReauthenticateActivityKt")

package com.alviRel.haystack.ui.reauthenticate

import android.view.View
import androidx.appcompat.widget.Toolbar

public fun setNavigationClickListener(toolbar: Toolbar, listener: View.OnClickListener?) {
    toolbar.setNavigationOnClickListener(listener)
}
