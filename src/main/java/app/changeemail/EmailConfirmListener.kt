package app.changeemail

/**
 * Notified by ConfirmEmailViewModel; its failures go to errorMessage instead.
 */
interface EmailConfirmListener {
    /**
     * Called once the email and password have been changed
     */
    fun onConfirmed()
}
