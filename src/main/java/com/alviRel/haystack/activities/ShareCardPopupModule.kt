/*
 * Returns a ShareCardPopupActivity unchanged, typed as Context, through a companion helper nested
 * in ActivityModule.
 */
package com.alviRel.haystack.activities

import android.content.Context

abstract class ShareCardPopupModule {

    abstract class ActivityModule {
        companion object {
            fun asContext(activity: ShareCardPopupActivity): Context {
                return activity
            }
        }
    }
}
