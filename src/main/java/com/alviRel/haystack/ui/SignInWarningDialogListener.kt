package com.alviRel.haystack.ui

/**
 * Both callbacks return the code passed to SignInWarningDialog.newInstance.
 */
interface SignInWarningDialogListener {
    fun onPositiveResult(resultCode: Int)
    fun onNegativeResult(resultCode: Int)
}
