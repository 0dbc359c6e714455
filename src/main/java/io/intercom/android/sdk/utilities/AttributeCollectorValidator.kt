/*
 * Maps a numeric validation error code to a localized message; codes 1 to 7 each pick one string
 * resource, and any other code yields an empty string.
 */
package io.intercom.android.sdk.utilities

import android.content.res.Resources
import io.intercom.android.sdk.R

fun Resources.getErrorStringFromCode(errorCode: Int): String =
    when (errorCode) {
        1 -> getString(R.string.intercom_string_is_incorrect)
        2 -> getString(R.string.intercom_that_email_address_doesnt_look_quite_right)
        3 -> getString(R.string.intercom_that_number_doesnt_look_quite_right)
        4 -> getString(R.string.intercom_that_number_needs_a_prefix)
        5 -> getString(R.string.intercom_that_number_has_too_many_digits)
        6 -> getString(R.string.intercom_that_country_code_doesnt_look_quite_right)
        7 -> getString(R.string.intercom_that_number_is_missing_a_few_digits)
        else -> ""
    }
