/*
 * Reasons an Intercom login can fail, as carried in login results.
 */
package app.intercom

enum class IntercomLoginFailure {
    CouldNotGetIntercomUserIdentity,
    IntercomError
}
