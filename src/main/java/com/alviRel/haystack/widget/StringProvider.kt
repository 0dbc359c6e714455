/*
 * Resolves a string from a Context, with a composable get using the current LocalContext.
 */
package com.alviRel.haystack.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.LocalContext

interface StringProvider {
    @Composable
    fun get(): String = resolve(LocalContext.current)
    fun resolve(context: Context): String
}
