/*
 * Defines the two kinds of row an article search result list can hold: a matched article, or a row
 * offering help from a teammate.
 */
package io.intercom.android.sdk.helpcenter.search

import android.view.View
import io.intercom.android.sdk.helpcenter.articles.ArticleViewState

internal sealed class ArticleSearchResultRow {
    /**
     * By default the summary is empty and hidden with View.GONE.
     */
    data class ArticleResultRow(
        val id: String,
        val titleText: String,
        val summaryText: String = "",
        val summaryVisibility: Int = View.GONE
    ) : ArticleSearchResultRow()

    data class TeammateHelpRow(
        val teamPresenceState: ArticleViewState.TeamPresenceState
    ) : ArticleSearchResultRow()
}
