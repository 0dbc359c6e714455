/*
 * Drives a search form with two text fields. Each change to searchQuery clears the error in result
 * at once. After 400 ms without changes, a non-empty query is checked against the latest rules in
 * items. The filter field likewise clears empty at once and, after the pause, sets it when its
 * text differs from the search text. runSearch repeats both checks synchronously and emits the
 * query on events only when both pass.
 */
package app.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.util2.toObservable
import auth.signin.RuleEvaluator
import auth.signin.SignInValidation
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Holds a search query and a filter query, validates the search query against [items]
 * and emits it on [events] when a search is run.
 */
class SearchViewModel {

    val searchQuery = ObservableField<String>()

    val filterQuery = ObservableField<String>()

    val result = ObservableField<String?>()

    val empty = ObservableBoolean(false)

    /**
     * Starting with an empty list means withLatestFrom always has a rule list to pair with, so
     * early queries are not dropped.
     */
    val items = BehaviorSubject.create<List<(String) -> SignInValidation>>(emptyList())

    val events = PublishSubject.create<String>()

    val busy = ObservableBoolean()


    init {

        searchQuery.toObservable()
            .distinctUntilChanged()
            .subscribe { clearResult() }

        searchQuery.toObservable()
            .debounce(400, TimeUnit.MILLISECONDS)
            .filter(::hasQuery)
            .withLatestFrom(items, ::combineQuery)
            .subscribe(::handleSearchResult)

        filterQuery.toObservable()
            .distinctUntilChanged()
            .subscribe { clearEmptyFlag() }

        filterQuery.toObservable()
            .debounce(400, TimeUnit.MILLISECONDS)
            .filter(::hasFilter)
            .withLatestFrom(searchQuery.toObservable(), ::sameText)
            .subscribe(::updateEmptyFlag)
    }

    private fun combineQuery(query: String?, items: List<(String) -> SignInValidation>?): SignInValidation {

        // The !! assertions hold because hasQuery lets only non-empty queries through and items
        // always has a value.
        return RuleEvaluator.validateInput(query!!, items!!)
    }

    private fun handleSearchResult(reason: SignInValidation) {
        if (reason is SignInValidation.Invalid) result.set(reason.reason)
    }

    private fun hasQuery(query: String?): Boolean? = query?.isNotEmpty() ?: false

    private fun clearResult() = result.set(null)

    private fun hasFilter(query: String?): Boolean? = query?.isNotEmpty() ?: false

    private fun updateEmptyFlag(same: Boolean) {
        if (same.not())
            empty.set(true)
    }

    private fun sameText(first: String?, second: String?): Boolean = first == second

    private fun clearEmptyFlag() {
        empty.set(false)
    }

    fun runSearch() {

        val query = searchQuery.get().orEmpty()
        val filter = filterQuery.get().orEmpty()

        var fireEvent = true

        val validInput = RuleEvaluator.validateInput(query, items.value)

        if (validInput is SignInValidation.Invalid) {
            result.set(validInput.reason)
            fireEvent = false
        }
        else {
            result.set(null)
        }

        // For example, query "abc" with filter "abd" sets empty and suppresses the event even when
        // the query passes validation.
        if (query != filter) {
            empty.set(true)
            fireEvent = false
        }
        else {
            empty.set(false)
        }

        if (fireEvent) events.onNext(query)
    }
}
