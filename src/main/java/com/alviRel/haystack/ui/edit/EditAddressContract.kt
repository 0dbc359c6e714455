/*
 * Links the edit screen to AddressEditorActivity: an optional Input becomes the launch intent, and
 * a successful result intent is read back into a Result holding address text and coordinates.
 */
package com.alviRel.haystack.ui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.alviRel.haystack.ui.addressEditor.AddressEditorActivity

class EditAddressContract :
    ActivityResultContract<EditAddressContract.Input?, EditAddressContract.Result?>() {

    data class Input(
        val addressText: String?,
        val addressCoordinates: String?,
    )

    data class Result(
        val addressText: String?,
        val coordinates: String?,
    )

    override fun createIntent(context: Context, input: Input?): Intent {
        /**
         * The editor's factory takes coordinates before text, so the arguments go in that order; a
         * null input passes null for both.
         */
        return AddressEditorActivity.createIntent(
            context,
            input?.addressCoordinates,
            input?.addressText
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A missing intent or any code other than RESULT_OK yields null, and the
        // "addressCoordinates" extra fills Result.coordinates.
        return intent?.takeIf { resultCode == Activity.RESULT_OK }?.let {
            Result(
                addressText = it.getStringExtra("addressText"),
                coordinates = it.getStringExtra("addressCoordinates"),
            )
        }
    }

}
