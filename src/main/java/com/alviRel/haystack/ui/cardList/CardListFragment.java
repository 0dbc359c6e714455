/*
 * Drives the card list screen from two Rx streams started in loadCards(). One combines the user's
 * cards, the account-updating flag and per-card widget configs into the summary stack drawn above
 * the list. The other combines the sorted cards, pending integration prompts and all widget
 * configs into the rows of the main RecyclerView. Both streams run on the io scheduler, deliver on
 * the main thread and share one CompositeSubscription: onStop clears it and onResume restarts it
 * when it is empty. Row callbacks from the adapter delegates come back here and go to the item
 * service, card notifier, repository, navigator or hosting activity.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.AppPreferences;
import app.model.Card;
import app.model.CardVerificationState;
import app.model.CompanyIntegration;
import app.model.DeviceSummary;
import app.model.SortOrder;
import app.model.WidgetConfig;

import app.haystack.edit.ItemService;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.alviRel.haystack.ui.BaseFragment;
import app.ui.ButtonRowDelegate;
import app.ui.ContactsSyncEnableTask;
import app.ui.ConversationCardDelegate;
import app.ui.InboxAdapter;
import app.ui.ItemActionListener;
import app.ui.ListItem;
import app.ui.ShareHelper;
import app.ui.SortMenuDelegate;

import app.recycler.ItemSwipeHelper;
import app.recycler.SpacingItemDecoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.widget.ListHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.resources3.MenuIds;
import app.resources3.ResourceAttrs;
import app.resources3.ResourceIds;
import app.resources3.ResourceIdsPrimary;
import app.resources3.ResourceIdsSecondary;

import app.util2.AppLogger;
import app.util2.MultiPermissionContract;
import app.util2.Navigator;
import app.util2.PreferencesStore;
import app.util2.ThemeAttributes;

import app.account.CardListProvider;

import app.storage.ItemRepository;

import app.ui.binding.CardListBinding;

import app.notifier.CardNotifier;
import app.notifier.CoordinatorNotifierListener;

import app.state.AccountStatus;

import app.style.CardStyler;
import dagger.android.support.AndroidSupportInjection;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows the card list below a collapsible header that holds a stack of summary cards.
 */
public class CardListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ConversationCardDelegate.ConversationCardListener, SortMenuDelegate.SortListener,
        ButtonRowDelegate.ButtonRowListener, IntegrationCardAdapter.IntegrationActionListener,
        BusinessCardDelegate.OnCardClickListener, CardStyler, ShareHelper.ShareListener {

    /**
     * Holds both list subscriptions. clear() in onStop and loadCards leaves it reusable, while
     * unsubscribe() in onDestroy makes it unsubscribe anything added afterwards.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Backs the main RecyclerView; summaryAdapter below is only used to create and bind views that
     * showCards adds to stackLayout by hand.
     */
    private InboxAdapter cardAdapter;
    private InboxAdapter summaryAdapter;
    /**
     * Valid only between onCreateView and onDestroyView; every method that touches views goes
     * through it.
     */
    private CardListBinding binding;
    private ContactsSyncEnableTask importController;
    /**
     * Default until onCreate replaces it with the mode stored in preferences.
     */
    private SortOrder sortOrder = SortOrder.RECENTLY_ADDED;

    /**
     * Package-private, which lets CardListFragmentInjector assign these fields directly.
     */
    CardNotifier cardNotifier;
    ItemRepository itemRepository;
    CardListProvider cardSource;
    ItemService itemService;
    ItemActionListener itemActionListener;
    AccountStatus accountStatus;
    AppPreferences settings;
    /**
     * Built in onCreateView, handed to cardNotifier in onResume, detached in onStop and dropped in
     * onDestroyView together with the view.
     */
    CardNotifier.Listener notifierListener;

    /**
     * Starts as the no-op navigator, so menu and click handlers need no null check before
     * setNavigator runs.
     */
    Navigator navigator = Navigator.NOOP;
    /**
     * Set when card details are opened, saved across recreation, and consumed once in onResume to
     * collapse the header.
     */
    boolean shouldCollapseOnResume = false;

    /**
     * registerForActivityResult must be called before the fragment is started; a field initializer
     * meets that. The Boolean result goes to importController.
     */
    private final ActivityResultLauncher<Void> contactsPermissionLauncher = registerForActivityResult(
            new MultiPermissionContract(
                    android.Manifest.permission.WRITE_CONTACTS,
                    android.Manifest.permission.READ_CONTACTS),
            this::onContactsPermissionResult
    );
    /**
     * Remembers the last collapsed flag passed to applyTheme, so header scrolling can change the
     * status bar alpha without changing the collapsed theme.
     */
    private boolean toolbarCollapsed = false;
    private final boolean hasNewCards = false;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the dependency fields are set by the time
        // onCreate reads settings and accountStatus.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, and then the field keeps its false default.
        if (savedInstanceState != null) {
            shouldCollapseOnResume = savedInstanceState.getBoolean("shouldCollapseOnResume");
        }
        // The sort mode is stored as an enum ordinal, which onSortMenuItemSelected writes and
        // fromOrdinal maps back.
        sortOrder = SortOrder.fromOrdinal(PreferencesStore.getSortMode(getActivity()));
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        // Uses the injected settings and accountStatus, so CardListFragmentInjector must have run
        // before onCreate.
        importController = new ContactsSyncEnableTask(requireActivity(), null, settings, accountStatus);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.cardListMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the search item is handled here; every other id falls through to the default
        // handling.
        if (item.getItemId() == ResourceIds.menuSearch) {
            navigator.openSearch(getActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onScanClicked(View view) {
        navigator.openScan(requireContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CardListBinding.inflate(inflater, container, false);

        ViewCompat.setAccessibilityDelegate(binding.getRoot(), new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // scroll forward and scroll backward actions
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                info.setScrollable(true);
            }
        });

        // getNavigationIcon returns null when the toolbar has no icon. mutate() gives this
        // drawable its own state, so the white tint does not spread to other users of the same
        // resource.
        Drawable backArrow = binding.secondaryToolbar.getNavigationIcon();
        if (backArrow != null) {
            backArrow.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            binding.secondaryToolbar.setNavigationIcon(backArrow);
        }
        binding.toolbar.inflateMenu(MenuIds.toolbarMenu);

        // Expects toolbarMenu to contain at least one item with an icon; the first item's icon is
        // tinted translucent gray.
        binding.toolbar.getMenu().getItem(0).getIcon().mutate().setColorFilter(0x88B3B3B3, PorterDuff.Mode.SRC_ATOP);

        binding.listHeader.addScrollListener(this::onAppBarOffsetChanged);

        // Must run before anything reads cardAdapter, because setupRecycler is where the adapter
        // is created.
        setupRecycler();

        // set up summary
        summaryAdapter = InboxAdapter.create(new ConversationCardDelegate(this,
                this), new ButtonRowDelegate(this), new PlaceholderCardAdapter());

        binding.refreshLayout.setOnRefreshListener(this);
        // Returning true tells SwipeRefreshLayout the content can still scroll up, so
        // pull-to-refresh starts only once the header cannot expand any further.
        binding.refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
                return binding.listHeader.canExpand();
        });
        // Both values stay 0 when the theme lacks the toolbar height attribute. Otherwise, a 56dp
        // toolbar at density 3 gives a 168px start offset and a 336px end offset.
        int swipeOffset = 0;
        int swipeDistance = 0;
        TypedValue tv = new TypedValue();
        if (binding.getRoot().getContext().getTheme().resolveAttribute(ResourceAttrs.toolbarHeight, tv, true)) {
            swipeOffset = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            swipeDistance = swipeOffset * 2;
        }
        binding.refreshLayout.setProgressViewOffset(true, swipeOffset, swipeDistance);
        binding.refreshLayout.setColorSchemeColors(ThemeAttributes
                .resolveAttribute(binding.refreshLayout.getContext(),
                        ResourceAttrs.refreshColor));
        binding.refreshLayout.setOnTouchListener((view, motionEvent) -> false);

        // Makes the refresh layout the nested scrolling parent of the header.
        binding.listHeader.setNestedScrollingParent(binding.refreshLayout);

        // Created here because it needs the coordinator layout from the freshly inflated binding.
        notifierListener = new CoordinatorNotifierListener(getActivity(),
                cardNotifier, binding.coordinatorLayout);

        binding.fab.setOnClickListener(this::onScanClicked);
        return binding.getRoot();
    }

    private void onContactsPermissionResult(Boolean granted) {
        // Forwards the grant result to the controller created in onCreate, which must already
        // exist when the launcher reports back.
        importController.onPermissionResult(granted);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.secondaryToolbar);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes permanently only here; onStop merely clears, so subscriptions can restart
        // while the fragment is alive.
        subscriptions.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy; binding stays null until the next
        // onCreateView.
        notifierListener = null;
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop clears the composite, so every return to the foreground resubscribes. Passing
        // false keeps the current rows on screen until new data arrives.
        if (!subscriptions.hasSubscriptions()) {
            loadCards(false);
        }
        // The notifier listener is attached only while resumed; onStop detaches it again.
        cardNotifier.setListener(notifierListener);

        if (shouldCollapseOnResume) {
            shouldCollapseOnResume = false;
            // Collapses the header once, for example after coming back from the card details
            // opened in onConversationPinned.
            binding.listHeader.setAction(false, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisted so a collapse that is still pending survives process death or a configuration
        // change.
        outState.putBoolean("shouldCollapseOnResume", shouldCollapseOnResume);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops delivery while not visible and resets a refresh spinner that might still be
        // running.
        subscriptions.clear();
        binding.refreshLayout.setRefreshing(false);
        cardNotifier.setListener(null);
    }

    public void loadCards(boolean shouldRefresh) {
        // Cancels the previous pair of streams, so only one summary stream and one list stream are
        // ever active. A refresh also empties the adapter, so rows in the old order are never
        // shown.
        subscriptions.clear();
        if (shouldRefresh) {
            cardAdapter.clearItems();
        }

        // combineLatest emits only after all three sources have emitted at least once, then again
        // on every change of any source.
        Observable<List<ListItem>> cardListObservable =
                Observable.combineLatest(
                itemService.getUserCards(),
                accountStatus.observeUpdating(),
                cardSource.getCardsById(),
                (cards, isUpdating, notifications) -> {
                    // The placeholder alone appears only when loading has finished with no cards;
                    // while an update is running, an empty account gets just the button row.
                    if (!isUpdating && cards.isEmpty()) {
                        return Collections.singletonList(new PlaceholderCardAdapter.PlaceholderItem());
                    }

                    // The size is only a capacity hint; the list can hold one more item than there
                    // are cards.
                    final List<ListItem> items = new ArrayList<>(cards.size() + notifications.size());
                    final List<Card> conversationCards = new ArrayList<>(cards);
                    // Orders a copy of the cards by ascending maxItems of their widget config,
                    // with a missing config counting as 0. For example, card B with no config (0)
                    // sorts before card A whose config has maxItems 3.
                    Collections.sort(conversationCards, (first, second) -> {
                        WidgetConfig firstWidget = notifications.get(first.getItemId());
                        WidgetConfig secondWidget = notifications.get(second.getItemId());
                        return (firstWidget != null ? firstWidget.maxItems : 0) - (secondWidget != null ? secondWidget.maxItems : 0);
                    });

                    boolean isEmpty = conversationCards.isEmpty();
                    // The button row always comes first. Its empty flag can only be true here
                    // while an update is running, because the empty, not-updating case returned
                    // earlier.
                    items.add(new ButtonRowDelegate.ButtonRowItem(isEmpty));

                    for (Card card : conversationCards) {
                        ConversationCardDelegate.ConversationCardItem item;
                        // Only cards whose claim progress is NONE carry their widget config; any
                        // other state gets a card row without one.
                        if (card.getClaimProgress() == CardVerificationState.NONE) {
                            WidgetConfig notification = notifications.get(card.getItemId());
                            item = new ConversationCardDelegate.ConversationCardItem(card, notification);
                        }
                        else {
                            item =  new ConversationCardDelegate.ConversationCardItem(card, null);
                        }

                        items.add(item);
                    }

                    return items;
                });


        // Builds the main list from the sorted cards, integrations awaiting a prompt, all widget
        // configs and the updating flag.
        Observable<Pair<List<ListItem>, Boolean>> combined =
                Observable.combineLatest(itemService.getCards(sortOrder),
                        itemRepository.observeIntegrationsPendingPrompt(), cardSource.getAllCards(),
                        accountStatus.observeUpdating(),
                        (cards, companyIntegrations, cardRules, isUpdating) -> buildCombinedItems(cards, companyIntegrations, cardRules, isUpdating));


        // Summary results go to showCards and list results go to showState, both on the main
        // thread.
        subscriptions.add(cardListObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showCards));
        subscriptions.add(combined.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showState));
    }

    /**
     * Rows come out in this order: the sort header, then integration rows, then standalone action
     * rows, then one or two rows per card.
     */
    private Pair<List<ListItem>, Boolean> buildCombinedItems(
            List<Card> cards, List<CompanyIntegration> companyIntegrations,
            List<WidgetConfig> notifications, Boolean isUpdating) {
        // Uses a LinkedList because integration rows and the header are inserted at index 0.
        List<ListItem> result = new LinkedList<>();
        // Each integration is inserted at the front, so the rows end up in reverse input order:
        // [A, B] becomes [B, A]. An integration reporting an error gets the error row instead of
        // the normal one.
        for (CompanyIntegration companyIntegration : companyIntegrations) {
            if (companyIntegration.hasError()) {
                result.add(0, new IntegrationErrorDelegate.IntegrationErrorItem(companyIntegration));
            } else {
                result.add(0, new IntegrationCardAdapter.IntegrationItem(companyIntegration));
            }
        }

        // Configs with a non-null expiresAt are looked up later by card item id; configs without
        // one become standalone action rows.
        Map<Long, WidgetConfig> conversationCardRules = new HashMap<>();
        List<WidgetConfig> ruleActions = new ArrayList<>(notifications.size());

        for (WidgetConfig notification : notifications) {
            if (notification.expiresAt != null) {
                final WidgetConfig existing = conversationCardRules.get(notification.expiresAt);
                if (existing != null) {
                    if (existing.maxItems < notification.maxItems) {
                        conversationCardRules.put(notification.expiresAt, notification);
                    }
                } else {
                    conversationCardRules.put(notification.expiresAt, notification);
                }

                conversationCardRules.put(notification.expiresAt, notification);
            } else {
                ruleActions.add(notification);
            }
        }

        // The header is skipped only when all three lists are empty. With 0 cards and 1
        // integration, it still appears and shows a count of 0.
        if (cards.size() > 0 || companyIntegrations.size() > 0 || ruleActions.size() > 0) {
            result.add(0, new SortMenuDelegate.SortItem(getString(ResourceIdsPrimary.cardListTitle),
                    cards.size(), sortOrder));
        }

        // Standalone actions sit after the integrations and before every card row.
        for (WidgetConfig action : ruleActions) {
            result.add(new ActionCardAdapter.ActionCardItem(action));
        }

        for (Card card : cards) {
            WidgetConfig cardRule = conversationCardRules.get(card.getItemId());
            // A config is applied only to cards with claim progress NONE. EMBEDDED places the
            // config inside the card row; any other mode adds a plain card row followed by a
            // separate action row.
            if (card.getClaimProgress() == CardVerificationState.NONE && cardRule != null) {
                switch (cardRule.displayMode) {
                    case EMBEDDED:
                        result.add(new ConversationCardDelegate.ConversationCardItem(card, cardRule));
                        break;
                    default:
                        result.add(new ConversationCardDelegate.ConversationCardItem(card, null));
                        result.add(new ActionCardAdapter.ActionCardItem(cardRule));
                        break;
                }
            } else {
                result.add(new ConversationCardDelegate.ConversationCardItem(card, null));
            }
        }

        // The updating flag travels with the rows so showState can choose which empty state to
        // show.
        return new Pair<>(result, isUpdating);
    }


    private void onAppBarOffsetChanged(ListHeader listHeader, int verticalOffset) {
        // The header counts as fully collapsed when the offset equals the negated total scroll
        // range: a range of 300 and an offset of -300 hide the alpha, while -299 does not.
        applyTheme(toolbarCollapsed, -listHeader.getTotalScrollRange() == verticalOffset);
    }

    private void showState(Pair<List<ListItem>, Boolean> result) {
        List<ListItem> items = result.first;
        boolean isUpdating = result.second;

        // Replaces all rows and rebinds everything with notifyDataSetChanged.
        cardAdapter.setItems(items);
        cardAdapter.notifyDataSetChanged();
        // With no rows, stackContainer shows once updating has finished and emptyStateLayout shows
        // while it is still running. Both are hidden as soon as any row exists.
        binding.stackContainer.setVisibility(!isUpdating && items.size() == 0
                ? View.VISIBLE : View.GONE);
        binding.emptyStateLayout.setVisibility(isUpdating && items.size() == 0
                ? View.VISIBLE : View.GONE);
    }

    private void showCards(List<ListItem> cards) {
        // Switches to the collapsed theme when the stack holds exactly one item, such as the
        // placeholder alone.
        applyTheme(cards.size() == 1, false);
        summaryAdapter.setItems(cards);
        // The stack is rebuilt from scratch on every emission: old views are removed, then each
        // item is given a freshly created and bound holder.
        binding.stackLayout.removeAllViews();

        for (int i = 0; i < summaryAdapter.getItemCount(); i++) {
            int viewType = summaryAdapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = summaryAdapter.createViewHolder(binding.stackLayout, viewType);
            summaryAdapter.bindViewHolder(holder, i);
            binding.stackLayout.addView(holder.itemView);
        }

        // The plural title is used for two or more items; one item, or none, uses the singular
        // title.
        binding.emptyText.setText(cards.size() > 1
                ? ResourceIdsPrimary.stackTitleMultiple : ResourceIdsPrimary.stackTitleSingle);
    }

    /**
     * Sets the navigator used to open other screens; null falls back to the no-op navigator.
     */
    public void setNavigator(Navigator launcher) {
        this.navigator = (launcher != null) ? launcher : Navigator.NOOP;
    }

    @Override
    public void handleCardActions(WidgetConfig rule, Set<String> actions) {
        // Each action string in the set is handled on its own, and unknown ones are only logged.
        for (String action : actions) {
            if ("getEmailSignature".equals(action)) {
                // Uses the config's expiresAt, which is the card item id this config was matched
                // to in buildCombinedItems.
                cardNotifier.request(rule.expiresAt);
            } else if ("signIn".equals(action)) {
                // The request is dropped silently when the host does not implement CardListHost.
                if (getActivity() instanceof CardListHost) {
                    ((CardListHost) getActivity()).onSignInRequested();
                }
            } else if ("importContacts".equals(action)) {
                // The contract takes no input, so null is passed; the result arrives in
                // onContactsPermissionResult.
                contactsPermissionLauncher.launch(null);
            } else {
                AppLogger.warn("Notification action unhandled: " + action);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Syncing is left to the host. The spinner keeps running until stopRefreshing is called or
        // onStop resets it.
        if (getActivity() instanceof CardListHost) {
            ((CardListHost) getActivity()).onSyncRequested();
        }
    }

    public void stopRefreshing() {
        binding.refreshLayout.setRefreshing(false);
    }

    private void setupRecycler() {
        // The delegate list decides which row kinds cardAdapter can show; it must cover every item
        // type that buildCombinedItems produces.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardAdapter = InboxAdapter.create(new ConversationCardDelegate(
                this, this), new SortMenuDelegate(this),
                new ButtonRowDelegate(this), new IntegrationCardAdapter(this),
                new IntegrationErrorDelegate(this),
                new BusinessCardDelegate(this), new ActionCardAdapter(this), new PlaceholderCardAdapter());

        // Converts 8dp and 16dp to pixels; at density 2 this gives 16px vertical and 32px
        // horizontal spacing.
        int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, requireContext().getResources().getDisplayMetrics());
        int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, requireContext().getResources().getDisplayMetrics());

        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing, verticalSpacing) {
            @Override
            public boolean shouldDecorate(RecyclerView.ViewHolder viewHolder, RecyclerView parent) {
                // The sort header row never gets spacing; all other rows follow the base
                // decoration's rule.
                return !(cardAdapter.getItem(viewHolder.getBindingAdapterPosition()) instanceof SortMenuDelegate.SortItem)
                        && super.shouldDecorate(viewHolder, parent);
            }
        });
        binding.recyclerView.setAdapter(cardAdapter);

        // Swipes are reported with the adapter's item, and onItemSwiped ignores the direction.
        ItemSwipeHelper itemTouchHelper = new ItemSwipeHelper(cardAdapter, this::onItemSwiped);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    /**
     * A swiped action card is dismissed and a swiped card is archived; other rows only spring back.
     */
    private void onItemSwiped(ListItem item, int direction) {
        if (item instanceof ActionCardAdapter.ActionCardItem) {
            onWidgetDismissed(ActionCardAdapter.ActionCardItem.getCard((ActionCardAdapter.ActionCardItem) item));
        } else if (item instanceof ConversationCardDelegate.ConversationCardItem) {
            onConversationArchived(((ConversationCardDelegate.ConversationCardItem) item).getConversation());
        }
    }

    public void setSortOrder(SortOrder sortOrder) {
        // Selecting the current order does nothing; any other order reloads with the adapter
        // cleared.
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            loadCards(true);
        }
    }

    @Override
    public void onSortMenuItemSelected(SortMenuDelegate.SortItem sortItem, int checkedId) {
        // An unrecognized checkedId leaves the current order in place, which the equality check
        // below turns into an early return.
        SortOrder newSortOrder = sortOrder;
        if (checkedId == ResourceIds.sort_name) {
            newSortOrder = SortOrder.NAME;
        } else if (checkedId == ResourceIds.sort_company) {
            newSortOrder = SortOrder.COMPANY;
        } else if (checkedId == ResourceIds.sort_recently_added) {
            newSortOrder = SortOrder.RECENTLY_ADDED;
        } else if (checkedId == ResourceIds.sort_recently_updated) {
            newSortOrder = SortOrder.RECENTLY_UPDATED;
        }

        if (sortOrder == newSortOrder) {
            return;
        }

        // The new mode is written to preferences before the reload, so the next onCreate restores
        // it.
        PreferencesStore.setSortMode(getActivity(), newSortOrder.ordinal());
        setSortOrder(newSortOrder);
    }

    @Override
    public void onSortOptionSelected(SortMenuDelegate.SortItem sortItem) {
        binding.listHeader.setExpandAction(true);
    }

    @Override
    public void onConversationPinned(Card card) {
        // The flag is set before navigating, so the header collapses when this fragment resumes.
        shouldCollapseOnResume = true;
        navigator.openCardDetails(getActivity(), card.getItemId(), false, null);
    }

    @Override
    public void onConversationArchived(Card card) {
        // The card's last-accessed time is updated before the optional header collapse and the
        // archive callback.
        itemService.updateLastAccessed(card.getItemId());
        // Archiving a highlighted card collapses the header with animation and refreshes
        // accountStatus.
        if (card.isJustCreated()) {
            binding.listHeader.setAction(false, true);
        }

        if (card.isJustCreated()) {
            accountStatus.refresh();
        }
        // The archive listener is notified last, after any header and account-status changes.
        itemActionListener.onCardArchived(card.getItemId());
    }

    @Override
    public void onConversationDeleted(Card card) {
        ((BusinessCardsListActivity)requireActivity()).downloadCard(card.getItemHash());
    }

    @Override
    public void onConversationMuted(Card card) {
        itemService.showDeleteDialog(card.getItemId(), requireActivity(), null);
    }

    @Override
    public void onConversationOpened(Card card) {
        ((BusinessCardsListActivity)requireActivity()).openCardInCreator(card);
    }

    @Override
    public void onWidgetDismissed(WidgetConfig widgetConfig) {
        // Nothing here removes the row locally; the list changes only when the combined stream
        // emits again.
        cardSource.handleDismiss(widgetConfig);
    }

    @Override
    public void onButtonRowClicked(ButtonRowDelegate.ButtonRowItem buttonRowItem) {
        navigator.openCreateCard(getActivity(), 0);
    }

    @Override
    public void onCardClick(BusinessCardDelegate.BusinessCardItem item) {
        // Asks the card notifier about the card's item id, the same id handleCardActions passes
        // for getEmailSignature.
        cardNotifier.request(item.getCard().getItemId());
    }

    @Override
    public void onDismiss(CompanyIntegration integration) {
        // The row goes away only when observeIntegrationsPendingPrompt emits a list without this
        // integration.
        itemRepository.clearIntegrationPrompt(integration.getId());
    }

    @Override
    public void onOpen(CompanyIntegration integration) {
        if (getActivity() instanceof CardListHost) {
            ((CardListHost) getActivity()).onCardOpened(integration);
        }
    }

    private void applyTheme(boolean collapsed, boolean hideAlpha) {
        // Stored before the context check, so a detached fragment still remembers the latest
        // collapsed state for later offset changes.
        toolbarCollapsed = collapsed;
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (collapsed) {
            // read the colors from the collapsed theme instead of the activity theme
            context = new androidx.appcompat.view.ContextThemeWrapper(getContext(), ResourceIdsSecondary.collapsedTheme);
        }

        // Colors come from the collapsed theme wrapper when collapsed, otherwise from the
        // fragment's own context.
        int color = ThemeAttributes.resolveAttribute(context, ResourceAttrs.headerBackgroundColor);
        // When the header is fully collapsed, a fixed color literal replaces the theme's status
        // bar color.
        int alpha = hideAlpha ? 0xFFe0e0e0 :ThemeAttributes.resolveAttribute(context, ResourceAttrs.statusBarColor);

        binding.listHeader.setBackgroundColor(color);
        binding.stackLayout.setBackgroundColor(color);
        binding.collapsingToolbar.setContentScrimColor(color);

        // Only hosts implementing StatusBarColorListener receive the colors: the background color
        // as the status bar color and alpha as the scrim color.
        if (getActivity() instanceof StatusBarColorListener) {
            ((StatusBarColorListener) getActivity()).setStatusBarColors(color, alpha);
        }
    }


    @Override
    public void onItemShared(long itemId) {

    }

    /**
     * Implemented by the host activity to receive the status bar and scrim colors chosen by
     * applyTheme.
     */
    public interface StatusBarColorListener {
        void setStatusBarColors(int statusBarColor, int scrimColor);
    }

    /**
     * Implemented by the host activity for sign-in, opening an integration and starting a sync;
     * each call site checks for it first.
     */
    public interface CardListHost {

        void onSignInRequested();

        void onCardOpened(DeviceSummary item);

        void onSyncRequested();
    }
}
