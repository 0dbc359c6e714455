/*
 * Sets the activity's result from an ActivityResult, then finishes it.
 */
package com.alviRel.haystack.ui

import android.app.Activity

fun Activity.finishWithResult(activityResult: ActivityResult) {
    setResult(activityResult.resultCode, activityResult.getIntent())
    finish()
}
