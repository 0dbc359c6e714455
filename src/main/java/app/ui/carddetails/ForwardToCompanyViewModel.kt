/*
 * Keeps a list of selectable company entries in step with the repository stream and forwards this
 * item to a chosen company. Repository updates arrive on the main thread and are merged into the
 * existing wrappers, so disabled flags survive updates. Forwarding disables the entry, schedules a
 * sync and re-enables the entry on any outcome. It then emits either the resulting choice or the
 * failed entry as a one-shot event.
 */
package app.ui.carddetails

import app.account.EventRepository
import app.model.Choice
import app.ui.DisposableViewModel
import app.ui.ConsumableEvent
import app.util2.AppLogger
import app.util2.addTo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class ForwardToCompanyViewModel(private val itemId: Long, private val companyRepo: EventRepository) : DisposableViewModel() {
    private val companiesSubject: BehaviorSubject<List<CompanyItem>> = BehaviorSubject.create(listOf())
    private val shareResultsSubject: BehaviorSubject<ConsumableEvent<Choice>> = BehaviorSubject.create()
    private val failedSharesSubject: BehaviorSubject<ConsumableEvent<CompanyItem>> = BehaviorSubject.create()

    init {
        companyRepo.allItems.observeOn(AndroidSchedulers.mainThread()).subscribe(::updateItems).addTo(disposables)
    }

    val shareResults: Observable<ConsumableEvent<Choice>>
        get() = shareResultsSubject
    val failedShares: Observable<ConsumableEvent<CompanyItem>>
        get() = failedSharesSubject
    val companies: Observable<List<CompanyItem>>
        get() = companiesSubject

    fun forwardTo(companyItem: CompanyItem) {
        // The wrapper is the same object held in the subject's list, so changing it and
        // re-emitting that list is how observers see the disabled state.
        companyItem.isDisabled = true
        refreshItems()
        companyRepo.scheduleSync(companyItem.id, listOf(itemId))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach {
                companyItem.isDisabled = false
                refreshItems()
            }.subscribe(
                {
                    companyRepo.getEvent(companyItem.id).first().subscribe {
                        shareResultsSubject.onNext(ConsumableEvent(it));
                    }
                },

                {
                    AppLogger.errorWithException("Could not share item $itemId to company ${companyItem.id}", it)
                    failedSharesSubject.onNext(ConsumableEvent(companyItem))
                }
            )
    }

    // Re-emits the current list so observers redraw changed item states
    private fun refreshItems() {
        companiesSubject.onNext(companiesSubject.value)
    }

    private fun updateItems(companies: List<Choice>) {
        // Wrappers matched by id are reused and updated in place to keep their isDisabled flag,
        // and ids missing from the new list are dropped. For example, if id 5 is disabled and the
        // repository sends 5 and 7, then 5 stays disabled and 7 is added enabled.
        val current = companiesSubject.value.toMutableList()
        companiesSubject.onNext(companies.map { company ->
            val wrapped = current.firstOrNull { it.id == company.getId() }
            if (wrapped != null) {
                wrapped.name = company.getName()
                wrapped.imageUrl = company.getIconPath()
                wrapped
            } else {
                CompanyItem(company.getId(), company.getName(), company.getIconPath(), false)
            }
        })
    }
}
