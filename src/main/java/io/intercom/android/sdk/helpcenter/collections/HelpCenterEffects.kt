/*
 * Defines one-off navigation effects, each carrying the id of the collection or article to open.
 */
package io.intercom.android.sdk.helpcenter.collections

internal sealed class HelpCenterEffects {

    data class NavigateToCollectionContent(val collectionId: String) : HelpCenterEffects()

    data class NavigateToArticle(val articleId: String) : HelpCenterEffects()
}
