// Stand-in for io.intercom.android.sdk.IntercomContent (Intercom Android SDK ~15.x, not served at
// that version): the content the stand-in Intercom is asked to present.
package io.intercom.android.sdk

sealed class IntercomContent {
    data class Article(val articleId: String) : IntercomContent()
}
