/*
 * Loads one card from the repository and pushes its title, byline, images and palette to the
 * attached view on the main thread. It also lets that view share or delete the same card. loadCard
 * records the item id that editCard and deleteCard later use, so it must run first; until then
 * they act on id 0. Every subscription goes into one composite that release ends.
 */
package com.alviRel.haystack.ui.landscapeCard

import com.alviRel.haystack.data.CardRepo
import com.alviRel.haystack.model.ByLineBuilder
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.utils.GeneralUtils
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

public class LandscapeCardPresenter(
    private val repo: CardRepo,
    view: LandscapeCardContract.View?
) : LandscapeCardContract.UserActionListener {

    private var view: LandscapeCardContract.View? = view
    private val subscriptions = CompositeSubscription()
    private var currentItemId: Long = 0

    override fun attachView(view: LandscapeCardContract.View?) {
        this.view = view
    }

     override fun editCard() {
        view?.shareCard(currentItemId)
    }

     override fun loadCard(itemId: Long) {
        currentItemId = itemId

        val cardObservable = repo.observeCard(itemId)

        // Each call adds another subscription and keeps the earlier ones, so repeated loads all
        // stay active until release.
        subscriptions.add(cardObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe { showCard(it) })
    }

    override fun deleteCard() {
        repo.deleteCard(currentItemId)
        view?.close()
    }

    override fun release() {
        // Once a CompositeSubscription is unsubscribed, anything added later is unsubscribed at
        // once, so a later loadCard shows nothing.
        subscriptions.unsubscribe()
    }

    private fun showCard(card: Card) {
        view?.showCardText(card.mainTitle, ByLineBuilder.combine(card.role, card.organization))
        view?.showFrontImage(card.avatarPath)
        view?.showBackImage(GeneralUtils.firstNonNull(card.coverPath, card.imagePath))
        view?.applyPalette(card.colorPalette)
    }
}
