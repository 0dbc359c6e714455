/*
 * Holds a private, nullable card verification status that starts at NONE.
 */
package app.model

class SyncStatusHolder {
    private var status: CardVerificationState? = CardVerificationState.NONE
}
