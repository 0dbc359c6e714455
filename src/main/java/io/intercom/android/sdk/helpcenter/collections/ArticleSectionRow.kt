/*
 * A closed set of row kinds for an article section, so a `when` over it can be exhaustive: a
 * collection row, an article by id and title, a send-message row with team presence.
 */
package io.intercom.android.sdk.helpcenter.collections

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState

internal sealed class ArticleSectionRow {

    data class CollectionRow(
        val rowData: CollectionViewState.CollectionRowData,
    ) : ArticleSectionRow()

    data class ArticleRow(
        val id: String,
        val title: String,
    ) : ArticleSectionRow()

    data class SendMessageRow(
        val teamPresenceState: ArticleViewState.TeamPresenceState,
    ) : ArticleSectionRow()

    /**
     * It carries no data, so every use shares this one instance.
     */
    object FullHelpCenterRow : ArticleSectionRow()
}
