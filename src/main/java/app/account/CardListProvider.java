/*
 * Assembles the cards for the user as WidgetConfig lists by combining RxJava streams. Cards driven
 * by account flags (import contacts, sign-in, reminder) come from AccountStatus observables and
 * exist only while the user is signed in, while email-signature cards come from ItemService card
 * configs. getAllCards joins the two groups each time either emits, and getCardsById indexes that
 * result by expiresAt. cardsSubject, seeded with the initially empty cards list, is one more input
 * to the preference combination. Card text is read from Resources when each card is built.
 */
package app.account;

import android.content.res.Resources;

import app.haystack.edit.ItemService;
import app.model.CardConfig;
import app.model.WidgetConfig;
import app.resources3.ResourceIdsPrimary;
import app.state.AccountStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;
import rx.Observable;
import kotlin.collections.SetsKt;

public class CardListProvider {

    private final ItemService itemService;
    /**
     * Source of the signed-in, pending and dismissal flags read in getPreferenceCards, and the
     * target of dismiss() in handleDismiss.
     */
    private final AccountStatus preferences;
    private final Resources resources;

    private List<WidgetConfig> cards;
    /**
     * A BehaviorSubject hands its latest value to each new subscriber, so the combineLatest in
     * getPreferenceCards gets a value from it at once instead of waiting for a later emission.
     */
    private BehaviorSubject<List<WidgetConfig>> cardsSubject;

    public CardListProvider(ItemService itemService, AccountStatus preferences, Resources resources) {
        this.itemService = itemService;
        this.preferences = preferences;
        this.resources = resources;
        cards = new ArrayList<>();
        cardsSubject = BehaviorSubject.create(cards);
    }

    /**
     * Turns the nullable card from each flag mapper into an empty or one-element list, so all
     * combined streams share one List type and a null card adds nothing when the lists are
     * concatenated.
     */
    private final Func1<WidgetConfig, List<WidgetConfig>> singletonMapper = new Func1<WidgetConfig, List<WidgetConfig>>() {
        @Override
        public List<WidgetConfig> call(WidgetConfig t) {
            if (t != null) {
                return Collections.singletonList(t);
            }
            return Collections.emptyList();
        }
    };

    /**
     * timeoutMs of -1 is the value handleDismiss checks, so dismissing this card calls
     * preferences.dismiss(); the button carries the action key importContacts.
     */
    private WidgetConfig buildImportContactsCard() {
        return new WidgetConfig.WidgetConfigBuilder()
                .setTheme(WidgetConfig.ThemeStyle.COLORED)
                .setTimeoutMs(-1L)
                .setSubtitle("@ic_sync_black_24dp")
                .setFooter(resources.getString(ResourceIdsPrimary.import_contacts_card_footer))
                .setShowFooter(true)
                .setPrimaryColor("#0097A7")
                .setDescription(resources.getString(ResourceIdsPrimary.import_contacts_card_description))
                .setCta(new WidgetConfig.ButtonConfig(resources.getString(ResourceIdsPrimary.import_contacts_card_button),
                        null,
                        WidgetConfig.ButtonConfig.ButtonStyle.FILLED,
                        SetsKt.setOf(new String[]{"importContacts"})))
                .build();
    }

    /**
     * expiry is stored as expiresAt, the key getCardsById groups by, and getSyncCards passes the
     * config's item id here. With maxItems 1000 this card loses to the reminder card's 2500 on a
     * shared key: if the email card comes first, 1000 < 2500 replaces it, and if the reminder
     * comes first, 2500 < 1000 fails and the reminder stays.
     */
    private WidgetConfig buildEmailCard(long expiry) {
        return new WidgetConfig.WidgetConfigBuilder()
                .setMaxItems(1000)
                .setExpiresAt(expiry)
                .setDisplayMode(WidgetConfig.DisplayMode.DROPDOWN)
                .setTheme(WidgetConfig.ThemeStyle.DARK)
                .setDescription(resources.getString(ResourceIdsPrimary.email_signature_card_description))
                .setCta(
                        new WidgetConfig.ButtonConfig(
                                resources.getString(ResourceIdsPrimary.email_signature_card_button),
                                null,
                                WidgetConfig.ButtonConfig.ButtonStyle.FILLED,
                                Collections.singleton("getEmailSignature"))).build();
    }

    /**
     * Sets a footer and no button here; its maxItems of 2500 is above the 1000 and 2000 set by the
     * email and sign-in builders.
     */
    private WidgetConfig buildReminderCard(long expiry) {
        return new WidgetConfig.WidgetConfigBuilder()
                .setMaxItems(2500)
                .setExpiresAt(expiry)
                .setDisplayMode(WidgetConfig.DisplayMode.DROPDOWN)
                .setColumns(1)
                .setTheme(WidgetConfig.ThemeStyle.DARK)
                .setFooter(resources.getString(ResourceIdsPrimary.reminder_card_footer)).build();
    }

    /**
     * The button carries the action key signIn; neither timeoutMs nor expiresAt is set here, so
     * how handleDismiss and getCardsById treat this card rests on the builder's defaults.
     */
    private WidgetConfig buildSignInCard() {
        return new WidgetConfig.WidgetConfigBuilder()
                .setMaxItems(2000)
                .setTheme(WidgetConfig.ThemeStyle.COLORED)
                .setFooter(resources.getString(ResourceIdsPrimary.sign_in_card_footer))
                .setSubtitle("@ic_cloud_upload_white_24dp")
                .setDescription(resources.getString(ResourceIdsPrimary.sign_in_card_description))
                .setPrimaryColor("@signInGreen")
                .setCta(
                        new WidgetConfig.ButtonConfig(resources.getString(ResourceIdsPrimary.sign_in_card_button),
                                null,
                                WidgetConfig.ButtonConfig.ButtonStyle.FILLED,
                                SetsKt.setOf(new String[]{"signIn"}))
                ).build();
    }

    /**
     * Only a card whose timeoutMs is exactly -1, as buildImportContactsCard sets, leads to
     * preferences.dismiss(); other cards are ignored, and a null card throws NullPointerException
     * on the field read.
     */
    public void handleDismiss(WidgetConfig card) {
        if (card.timeoutMs == -1L) {
            preferences.dismiss();
        }
    }

    /**
     * Each emission of the user's card config map becomes a new list with one email-signature card
     * per qualifying config, in the map's values() order; an empty map gives an empty list, and
     * the config's item id becomes the card's expiresAt.
     */
    public Observable<List<WidgetConfig>> getSyncCards() {
        return itemService.getUserCardConfigs()
                .map(new Func1<Map<Long, CardConfig>, List<WidgetConfig>>() {
                    @Override
                    public List<WidgetConfig> call(Map<Long, CardConfig> t) {
                        List<WidgetConfig> syncCards = new ArrayList<>();
                        for (CardConfig config : t.values()) {
                            // All three checks must pass: a premium config with the signature
                            // active but already created gives no card, and so does a non-premium
                            // one.
                            if (config.isPremium() && config.isEmailSignatureActive() &&
                                    !config.getHasCreatedEmailSignature()) {
                                syncCards.add(buildEmailCard(config.getItemId()));
                            }
                        }
                        return syncCards;
                    }
                });
    }

    /**
     * switchMap drops the previous inner combination whenever the signed-in flag emits, so signing
     * out swaps everything for one empty list, and signing in subscribes to every preference
     * stream anew.
     */
    public Observable<List<WidgetConfig>> getPreferenceCards() {
            return preferences.observeSignedIn()
                .switchMap(new Func1<Boolean, Observable<List<WidgetConfig>>>() {
                    @Override
                    public Observable<List<WidgetConfig>> call(Boolean signedIn) {
                        // Signed out: one empty list and no subscription to the other flag
                        // streams.
                        if (!signedIn) {
                            return Observable.just(Collections.emptyList());
                        } else {

                        // Each dismissal flag maps to null, so this stream adds an empty list, yet
                        // it must still emit once before combineLatest produces anything.
                        Observable<List<WidgetConfig>> dismissedCards = preferences.observeCardDismissed()
                                .map(new Func1<Boolean, WidgetConfig>() {
                                    @Override
                                    public WidgetConfig call(Boolean t) {
                                        return null;
                                    }
                                })
                                .map(singletonMapper);

                        // True gives a freshly built import-contacts card, false gives an empty
                        // list through singletonMapper.
                        Observable<List<WidgetConfig>> importContactsCards = preferences.observeImportContactsPending()
                                .map(new Func1<Boolean, WidgetConfig>() {
                                    @Override
                                    public WidgetConfig call(Boolean t) {
                                        if (t) {
                                            return buildImportContactsCard();
                                        } else {
                                            return null;
                                        }
                                    }
                                })
                                .map(singletonMapper);

                        // Same pattern for the sign-in card: a new card on true, nothing on false.
                        Observable<List<WidgetConfig>> signInCards = preferences.observeSignInPending().map(new Func1<Boolean, WidgetConfig>() {
                                    @Override
                                    public WidgetConfig call(Boolean t) {
                                        if (t) {
                                            return buildSignInCard();
                                        }

                                        return null;
                                    }
                                })
                                .map(singletonMapper);


                        // A null item id gives no reminder card. Otherwise the id is passed as
                        // the card's expiry, which makes it its key in getCardsById.
                        Observable<List<WidgetConfig>> reminderCards = preferences.observeLastCreatedMeCard()
                                .map(new Func1<Long, WidgetConfig>() {
                                    @Override
                                    public WidgetConfig call(Long t) {
                                        if (t != null) {
                                            return buildReminderCard(t);
                                        } else {
                                            return null;
                                        }
                                    }
                                })
                                .map(singletonMapper);


                        // The order added here is the order cards appear in each output:
                        // dismissed, import contacts, sign-in, cardsSubject's cards, then the
                        // reminder.
                        List<Observable<List<WidgetConfig>>> observables = new ArrayList<>();
                        observables.add(dismissedCards);
                        observables.add(importContactsCards);
                        observables.add(signInCards);
                        observables.add(cardsSubject);
                        observables.add(reminderCards);

                        // combineLatest waits until all five inputs have emitted at least once,
                        // then rebuilds the list from the latest values on every later emission of
                        // any one; for example, import pending true, sign-in pending false, an
                        // empty subject and last card id 7 give [import card, reminder card with
                        // expiresAt 7].
                        return Observable.combineLatest(observables, new FuncN<List<WidgetConfig>>() {
                                @Override
                                public List<WidgetConfig> call(Object... args) {
                                    List<WidgetConfig> finalList = new ArrayList<>();
                                    for (Object obj : args) {
                                        // The unchecked cast holds because every input is an
                                        // Observable of List<WidgetConfig>.
                                        finalList.addAll((List<WidgetConfig>) obj);
                                    }
                                    return finalList;
                                }
                            });
                            }
                        }
                    });
    }


    /**
     * The preference cards followed by the sync cards.
     */
    public Observable<List<WidgetConfig>> getAllCards() {
            // Emits once both inputs have emitted, then again whenever either does; a signed-out
            // user still gets sync cards, because getPreferenceCards then emits an empty list.
            return Observable.combineLatest(getPreferenceCards(), getSyncCards(), new Func2<List<WidgetConfig>, List<WidgetConfig>, List<WidgetConfig>>() {
                        @Override
                        public List<WidgetConfig> call(List<WidgetConfig> preferenceCards, List<WidgetConfig> syncCards) {
                            return app.util2.CollectionUtils.concatLists(preferenceCards, syncCards);
                        }
                    });
    }

    /**
     * Builds a fresh map on every emission of getAllCards, keyed by expiresAt, skipping cards
     * whose expiresAt is null.
     */
    public Observable<Map<Long, WidgetConfig>> getCardsById() {
            return getAllCards()

                .map(new Func1<List<WidgetConfig>, Map<Long, WidgetConfig>>() {
                    @Override
                    public Map<Long, WidgetConfig> call(List<WidgetConfig> t) {
                        Map<Long, WidgetConfig> cardsById = new HashMap<>();
                        for (WidgetConfig card : t) {
                            if (card.expiresAt != null) {
                                // per id, the card with the higher maxItems wins
                                WidgetConfig existing = cardsById.get(card.expiresAt);
                                if (existing != null) {
                                    // Replacement needs a strictly larger maxItems, so on a tie
                                    // the card earlier in the list stays; two cards both at 1000
                                    // keep the first.
                                    if (existing.maxItems < card.maxItems) {
                                        cardsById.put(card.expiresAt, card);
                                    }
                                } else {
                                    cardsById.put(card.expiresAt, card);
                                }
                            }
                        }
                        return cardsById;

                    }
                });
    }
}
