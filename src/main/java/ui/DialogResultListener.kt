package ui

/**
 * Both callbacks return the code passed to ResultDialogFragment.newInstance.
 */
interface DialogResultListener {
    fun onDialogResult(resultCode: Int)
    fun onDialogCancelled(resultCode: Int)
}
