package app.ui.carddetails

import app.account.EventRepository
import app.model.Company
import app.ui.DisposableViewModel
import app.ui.Event
import app.util2.AppLogger
import app.util2.addTo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class ForwardToCompanyViewModel(private val itemId: Long, private val companyRepo: EventRepository) : DisposableViewModel() {
    /**
     * Starts with an empty list so `value` is never null when `refreshItems` or `updateItems` read
     * it.
     */
    private val companiesSubject: BehaviorSubject<List<ForwardToCompanyItem>> = BehaviorSubject.create(listOf())
    private val shareResultsSubject: BehaviorSubject<Event<Company>> = BehaviorSubject.create()
    private val failedSharesSubject: BehaviorSubject<Event<ForwardToCompanyItem>> = BehaviorSubject.create()

    init {
        companyRepo.allItems.observeOn(AndroidSchedulers.mainThread()).subscribe(::updateItems).addTo(disposables)
    }

    val shareResults: Observable<Event<Company>>
        get() = shareResultsSubject as Observable<Event<Company>>
    val failedShares: Observable<Event<ForwardToCompanyItem>>
        get() = failedSharesSubject as Observable<Event<ForwardToCompanyItem>>
    val companies: Observable<List<ForwardToCompanyItem>>
        get() = companiesSubject as Observable<List<ForwardToCompanyItem>>

    fun forwardTo(company: ForwardToCompanyItem) {
        company.sharing = true
        refreshItems()
        companyRepo.scheduleSync(company.id, listOf(itemId))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach {
                // `doOnEach` fires on success, error and completion, so `sharing` is cleared
                // whatever the outcome.
                company.sharing = false
                refreshItems()
            }.subscribe(
                {
                    // `first()` takes only the current company value and then unsubscribes.
                    companyRepo.getEvent(company.id).first().subscribe {
                        shareResultsSubject.onNext(Event(it));
                    }
                },

                {
                    AppLogger.errorWithException("Could not share item $itemId to company ${company.id}", it)
                    failedSharesSubject.onNext(Event(company))
                }
            )
    }

    // Re-emits the current list so observers redraw changed item states
    private fun refreshItems() {
        // The same list instance is re-emitted because its items were changed in place.
        companiesSubject.onNext(companiesSubject.value)
    }

    private fun updateItems(companies: List<Company>) {
        // Existing wrappers are reused by id so an in-progress `sharing` flag survives repository
        // updates. Companies missing from the new list are dropped.
        val current = companiesSubject.value.toMutableList()
        companiesSubject.onNext(companies.map { company ->
            val wrapped = current.firstOrNull { it.id == company.id }
            if (wrapped != null) {
                wrapped.name = company.name
                wrapped.iconPath = company.iconPath
                wrapped
            } else {
                ForwardToCompanyItem(company.id, company.name, company.iconPath, false)
            }
        })
    }
}
