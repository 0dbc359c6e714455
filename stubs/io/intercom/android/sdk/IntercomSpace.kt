// Stand-in for io.intercom.android.sdk.IntercomSpace (Intercom Android SDK ~15.x, not served at
// that version): the messenger space the stand-in Intercom is asked to present.
package io.intercom.android.sdk

sealed class IntercomSpace {
    object Home : IntercomSpace() {
        override fun toString() = "Home"
    }
}
