/*
 * Keeps a list of company rows for forwarding one item and runs the share request for a chosen
 * row. Cached companies from the repository rebuild the rows on the main thread, reusing existing
 * rows so their progress flags survive. shareToCompany sets the row's progress flag and re-emits
 * the list so observers redraw. On success it publishes the company as an Event; on failure it
 * publishes the row as a failure Event.
 */
package com.alviRel.haystack.ui.cardDetails

import com.alviRel.haystack.data.CompanyRepo
import com.alviRel.haystack.model.Company
import com.alviRel.haystack.ui.Event
import com.alviRel.haystack.ui.RxViewModel
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.addTo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class ForwardToCompanyViewModel(private val itemId: Long,
                                private val companyRepo: CompanyRepo)
    : RxViewModel() {

    /**
     * Starts with an empty list, so updateItems always has a value to copy.
     */
    private val itemsSubject = BehaviorSubject.create(listOf<ForwardToCompanyItem>())
    /**
     * With no initial value, nothing is replayed until a share succeeds; after that, each new
     * subscriber gets the latest Event.
     */
    private val forwardedCompanySubject = BehaviorSubject.create<Event<Company>>()
    private val failuresSubject = BehaviorSubject.create<Event<ForwardToCompanyItem>>()

    init {
        companyRepo.cachedCompanies
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { companies -> updateItems(companies) }
                .addTo(subscriptions)
    }

    val items: Observable<List<ForwardToCompanyItem>>
        get() = itemsSubject

    val forwardedCompany: Observable<Event<Company>>
        get() = forwardedCompanySubject

    val failures: Observable<Event<ForwardToCompanyItem>>
        get() = failuresSubject

    private fun updateItems(companies: List<Company>) {
        // Copy of the current rows, used only to look rows up by companyId.
        val currentItems = ArrayList(itemsSubject.value)
        val newItems = ArrayList<ForwardToCompanyItem>(companies.size)

        for (company in companies) {
            // Example: with rows for companies 1 and 2 and new data for 2 and 3, the result is the
            // existing row for 2 (renamed, progress kept) plus a fresh row for 3, and 1 is
            // dropped.
            val item = (currentItems.firstOrNull { it.companyId == company.id })
                    ?.apply {
                        name = company.name
                        iconPath = company.iconPath
                    }
                    ?: ForwardToCompanyItem(
                            companyId = company.id,
                            name = company.name,
                            iconPath = company.iconPath,
                            showProgress = false)

            newItems += item
        }

        itemsSubject.onNext(newItems)
    }

    fun shareToCompany(company: ForwardToCompanyItem) {
        company.showProgress = true
        // Rows are changed in place, so emitting the same list again is what tells observers to
        // redraw.
        refreshItems()

        companyRepo.shareCompanyCards(company.companyId, listOf(itemId))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach Unit@{ _ ->
                    company.showProgress = false
                    // doOnEach runs for every notification, so progress is cleared on both success
                    // and error before the subscribe callbacks run.
                    refreshItems()
                }
                .subscribe({
                    // On success the full Company is looked up, and only its first emission is
                    // published.
                    companyRepo.getCompany(company.companyId)
                            .first()
                            .subscribe { forwardedCompanySubject.onNext(Event(it)) }
                }, {
                    Logger.errorWithThrowable("Could not share item $itemId to company ${company.companyId}", it)
                    // The row itself is sent, so observers know which company failed.
                    failuresSubject.onNext(Event(company))
                })
    }

    /**
     * Re-emits the current list object unchanged; BehaviorSubject does not filter out repeated
     * values.
     */
    private fun refreshItems() {
        itemsSubject.onNext(itemsSubject.value)
    }
}
