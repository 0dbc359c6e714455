/*
 * The same closed set of row kinds as in the article section, minus the article row and plus a
 * data-free browse-all-help-topics item.
 */
package io.intercom.android.sdk.helpcenter.collections

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState

internal sealed class CollectionListRow {

    data class CollectionRow(
        val rowData: CollectionViewState.CollectionRowData,
    ) : CollectionListRow()

    data class SendMessageRow(
        val teamPresenceState: ArticleViewState.TeamPresenceState,
    ) : CollectionListRow()

    /**
     * Both objects carry no data, so each is a single shared instance.
     */
    object FullHelpCenterRow : CollectionListRow()

    object BrowseAllHelpTopicsAsListItem : CollectionListRow()
}
