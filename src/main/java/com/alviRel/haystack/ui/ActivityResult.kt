/*
 * Result code plus an optional Intent, null unless a subclass overrides getIntent.
 */
package com.alviRel.haystack.ui

import android.content.Intent

abstract class ActivityResult(val resultCode: Int) {
    open fun getIntent(): Intent? {
        return null
    }
}
