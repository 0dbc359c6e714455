/*
 * Converts the reauthentication outcome to and from an activity result code and intent: RESULT_OK
 * carries an optional password extra and RESULT_CANCELED carries none.
 */
package com.alviRel.haystack.ui.reauthenticate

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import com.alviRel.haystack.ui.ActivityResult

sealed class ReauthenticateResult(resultCode: Int) : ActivityResult(resultCode) {
    class PasswordResult(
            val password: String? = null
    ) : ReauthenticateResult(RESULT_OK) {
        /**
         * Reads the same "password" key that getIntent writes; a null intent gives a null
         * password.
         */
        constructor(data: Intent?): this(data?.getStringExtra("password"))

        override fun getIntent(): Intent {
            return Intent().apply {
                putExtra("password", password)
            }
        }
    }

    object Cancelled : ReauthenticateResult(RESULT_CANCELED)

    companion object {
        /**
         * Any result code other than RESULT_OK or RESULT_CANCELED throws an AssertionError.
         */
        fun fromResult(result: Int, data: Intent?): ReauthenticateResult {
            return when(result) {
                RESULT_OK -> PasswordResult(data)
                RESULT_CANCELED -> Cancelled
                else -> throw AssertionError("result could not be deserialized because ")
            }
        }
    }
}
