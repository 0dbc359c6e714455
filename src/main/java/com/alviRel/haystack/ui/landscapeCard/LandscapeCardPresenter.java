/*
 * Drives a landscape card view from repository data. loadCard records the id and subscribes to the
 * repository's card stream, observing on the Android main thread, and pushes the header, byline,
 * avatar, cover and palette into the attached view. share and delete act on the id from the latest
 * loadCard call. Subscriptions collect in a list until destroy unsubscribes them all.
 */
package com.alviRel.haystack.ui.landscapeCard;

import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.model.ByLineBuilder;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LandscapeCardPresenter implements LandscapeCardContract$UserActionListener {
    private final CardRepo cardRepo;
    /**
     * Stays 0 until loadCard runs, so share or delete before that use id 0.
     */
    long currentCardId;
    private final List<Subscription> subscriptions = new ArrayList<>();
    private LandscapeCardContract$View view;

    public LandscapeCardPresenter(CardRepo cardRepo, LandscapeCardContract$View view) {
        this.cardRepo = cardRepo;
        this.view = view;
    }

    @Override
    public void destroy() {
        for (Subscription subscription : this.subscriptions) {
            subscription.unsubscribe();
        }
        // Clearing lets loadCard start a fresh list after destroy.
        this.subscriptions.clear();
    }

    @Override
    public void share() {
        LandscapeCardContract$View view = this.view;
        if (view != null) {
            view.openShare(this.currentCardId);
        }
    }

    @Override
    public void attachView(LandscapeCardContract$View view) {
        this.view = view;
    }

    @Override
    public void loadCard(long cardId) {
        this.currentCardId = cardId;
        // Each call adds a subscription; an earlier card's subscription is not cancelled here.
        this.subscriptions.add(this.cardRepo.getCard(cardId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Card>() {
            @Override
            public void call(Card card) {
                // The view is read at delivery time, since attachView may have replaced it or set
                // it to null.
                if (LandscapeCardPresenter.this.view != null) {
                    LandscapeCardPresenter.this.view.showHeader(card.getMainTitle(), ByLineBuilder.combineByLine(card.getRole(), card.getOrganization()));
                    LandscapeCardPresenter.this.view.loadAvatar(card.getAvatarPath());
                    LandscapeCardContract$View view = LandscapeCardPresenter.this.view;
                    // The cover path is passed before the image path.
                    String firstNonNull = GeneralUtils.firstNonNull(card.getCoverPath(), card.getImagePath());
                    view.loadCoverImage(firstNonNull);
                    LandscapeCardPresenter.this.view.applyPalette(card.getColorPalette());
                }
            }
        }));
    }

    @Override
    public void delete() {
        // Deletes the card from the latest loadCard call, then tells the view to close.
        this.cardRepo.deleteCard(this.currentCardId);
        this.view.close();
    }
}
