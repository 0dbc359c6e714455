/*
 * Lists the states an article search can be in: initial, loading, error, a list of result rows, or
 * one of two empty-result cases.
 */
package io.intercom.android.sdk.helpcenter.search

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState

internal sealed class ArticleSearchState {
    object Initial : ArticleSearchState()
    object Error : ArticleSearchState()
    object Loading : ArticleSearchState()
    data class NoResultsNoTeamHelp(
        val searchTerm: String,
    ) : ArticleSearchState()
    data class Content(
        val searchResults: List<ArticleSearchResultRow>
    ) : ArticleSearchState()
    /**
     * Unlike NoResultsNoTeamHelp, this empty case carries the team presence state as well as the
     * search term.
     */
    data class NoResults(
        val teamPresenceState: ArticleViewState.TeamPresenceState,
        val searchTerm: String,
    ) : ArticleSearchState()
}
