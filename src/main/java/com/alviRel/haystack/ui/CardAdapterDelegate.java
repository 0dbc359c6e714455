/*
 * Renders the CardListItem entries of a mixed RecyclerView list as cards, each with an optional
 * notification and an overlay chosen by claim progress. onCreateViewHolder inflates a
 * CardViewHolder, and onBindViewHolder fills it with the card and notification and wires the
 * holder's tap, menu and overlay callbacks to code that forwards the bound card to the
 * CardListener. The holder keeps its notification view between binds and inflates a new one only
 * when the notification moves between the embedded container and the dropdown. Every forward to
 * the CardListener is skipped while that listener is null.
 */
package com.alviRel.haystack.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewCardListItemBinding;
import com.alviRel.haystack.databinding.ViewNotificationContentBinding;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ClaimProgress;
import com.alviRel.haystack.model.ListNotification;
import com.alviRel.haystack.ui.notifications.ColorTheme;
import com.alviRel.haystack.ui.notifications.ListNotificationListener;
import com.alviRel.haystack.ui.notifications.NotificationContentViewHolder;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.ViewUtils;

import java.util.List;

public class CardAdapterDelegate implements AdapterDelegate<List<ListItem>> {
  private final CardListener listener;
  private final ListNotificationListener notificationListener;

  public CardAdapterDelegate(
      CardListener listener,
      ListNotificationListener notificationListener) {
    this.listener = listener;
    this.notificationListener = notificationListener;
  }

  /**
   * All four holder callbacks are set again on each bind, so a recycled holder reports the card it
   * now shows rather than the one it held before. The casts rely on isForViewType having chosen
   * this delegate for position i.
   */
  @Override
  public void onBindViewHolder(List<ListItem> items, int i, RecyclerView.ViewHolder viewHolder) {
    CardViewHolder holder = (CardViewHolder) viewHolder;
    CardListItem cardListItem = (CardListItem) items.get(i);
    Card card = cardListItem.getCard();
    holder.bindCard(card);
    holder.bindNotification(
        cardListItem.getNotification(),
        notificationListener,
        card);

    CardViewHolder.setClickListener(holder, cardHolder -> onCardClicked(card, cardHolder));
    CardViewHolder.setShareListener(holder, cardHolder -> onCardShared(card, cardHolder));
    CardViewHolder.setDeleteListener(holder, cardHolder -> onCardDeleted(card, cardHolder));
    // The overlay callbacks receive no holder, so the anonymous class captures the bound card
    // directly.
    CardViewHolder.setOverlayListener(holder, new CardViewHolder.OverlayListener() {
      @Override public void onContinue() {
        if (listener != null) {
          listener.onCardContinue(card);
        }
      }

      @Override public void onNext() {
        if (listener != null) {
          listener.onCardNext(card);
        }
      }
    });
  }

  private void onCardClicked(Card card, CardViewHolder holder) {
    if (listener != null) {
      listener.onCardClick(card);
    }
  }

  private void onCardShared(Card card, CardViewHolder holder) {
    if (listener != null) {
      listener.onCardShare(card);
    }
  }

  private void onCardDeleted(Card card, CardViewHolder holder) {
    if (listener != null) {
      listener.onCardDelete(card);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return CardViewHolder.create(viewGroup);
  }

  /**
   * Claims only CardListItem positions, which is what keeps the casts in onBindViewHolder valid.
   */
  @Override public boolean isForViewType(List<ListItem> items, int i) {
    return items.get(i) instanceof CardListItem;
  }

  public interface CardListener {
    void onCardClick(Card card);
    void onCardShare(Card card);
    void onCardDelete(Card card);
    void onCardNext(Card card);
    void onCardContinue(Card card);
  }

  /**
   * Pairs a card with a notification that may be null; a null notification makes the holder remove
   * any notification view. The item id is taken from the card, so two entries for the same card
   * share an id.
   */
  public static class CardListItem implements ListItem {
    private final Card card;
    private final ListNotification notification;

    public CardListItem(Card card, ListNotification notification) {
      this.card = card;
      this.notification = notification;
    }

    @Override
    public long getItemId() {
      return card.getItemId();
    }

    public Card getCard() {
      return card;
    }

    public ListNotification getNotification() {
      return notification;
    }
  }

  /**
   * Holds one inflated card row and routes its tap, menu and overlay-button events to whichever
   * listeners were last set through the static setters.
   */
  static class CardViewHolder extends RecyclerView.ViewHolder
      implements ActionMenuView.OnMenuItemClickListener {
    interface OnCardClickListener {
      void onClick(CardViewHolder holder);
    }

    interface OnCardShareListener {
      void onShare(CardViewHolder holder);
    }

    interface OnCardDeleteListener {
      void onDelete(CardViewHolder holder);
    }

    interface OverlayListener {
      void onNext();
      void onContinue();
    }

    final ViewCardListItemBinding binding;
    /**
     * The notification view now attached, or null. It sits in contentContainer or in
     * binding.dropdown, depending on the style of the last bound notification.
     */
    NotificationContentViewHolder notificationHolder;
    private OnCardClickListener clickListener;
    private OnCardShareListener shareListener;
    private OnCardDeleteListener deleteListener;
    private OverlayListener overlayListener;
    /**
     * Hosts an EMBEDDED notification; a notification of any other style goes into
     * binding.dropdown.
     */
    final ViewGroup contentContainer;

    CardViewHolder(ViewCardListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      contentContainer =
          binding.getRoot().findViewById(R.id.card_outer_content);

      // Menu item clicks arrive in onMenuItemClick, which handles the share and delete ids; taps
      // on the card body go through onItemClicked.
      binding.cardView.setMenuResource(R.menu.card_list_card_menu);
      binding.cardView.setOnMenuOptionClickListener(this);
      binding.cardView.setOnClickListener(this::onItemClicked);
      binding.dropdown.setClipToOutline(false);
    }

    /**
     * NONE clears the overlay, EMAIL uses the email layout, and any other progress uses the done
     * layout. An existing overlay is reused when its view id already matches the wanted layout, so
     * binding again with the same progress inflates nothing.
     */
    private void updateOverlay(Card card) {
      if (card.getClaimProgress() == ClaimProgress.NONE) {
        binding.cardView.setCardOverlay(null);
        return;
      }

      View cardOverlay = binding.cardView.getCardOverlay();
      if (cardOverlay == null || cardOverlay.getId() !=
          (card.getClaimProgress() == ClaimProgress.EMAIL
              ? R.id.card_overlay_email
              : R.id.card_overlay_done)) {
        cardOverlay = LayoutInflater.from(itemView.getContext())
            .inflate(card.getClaimProgress() == ClaimProgress.EMAIL
                    ? R.layout.view_card_view_overlay_email
                    : R.layout.view_card_view_overlay_done,
                null);

        // findViewById returns null for ids the inflated layout lacks, so these same three lookups
        // serve both overlay layouts through setClickListenerIfPresent.
        Button button = cardOverlay.findViewById(R.id.card_overlay_email_button_cancel);
        ViewUtils.setClickListenerIfPresent(button, this::onCancelClicked);
        button = cardOverlay.findViewById(R.id.card_overlay_email_button_continue);
        ViewUtils.setClickListenerIfPresent(button, this::onContinueClicked);
        button = cardOverlay.findViewById(R.id.card_overlay_done_button_next);
        ViewUtils.setClickListenerIfPresent(button, this::onNextClicked);
      }

      binding.cardView.setCardOverlay(cardOverlay);
    }

    private void dispatchClick() {
      if (clickListener != null) {
        clickListener.onClick(this);
      }
    }

    static CardViewHolder create(ViewGroup parent) {
      return new CardViewHolder(ViewCardListItemBinding.inflate(
          LayoutInflater.from(parent.getContext()), parent, false));
    }

    void bindCard(Card card) {
      binding.cardView.setCard(card);
      binding.cardView.setAvatar(card.getAvatarPath());
      binding.cardView.setCover(GeneralUtils.firstNonNull(
          card.getCoverPath(),
          card.getImagePath()));

      // The overlay is refreshed on every bind because a recycled holder may still show the
      // previous card's overlay.
      updateOverlay(card);
    }

    void bindNotification(
        ListNotification notification,
        ListNotificationListener notificationListener,
        Card card) {
      if (notification != null) {
        ViewGroup target = notification.style == ListNotification.Style.EMBEDDED
            ? contentContainer : binding.dropdown;

        // Example: a holder last bound with a DROPDOWN notification and now given an EMBEDDED one
        // finds that oldParent is the dropdown. It removes the view, hides the dropdown and clears
        // the holder, so the next block inflates a fresh view into contentContainer.
        if (notificationHolder != null) {
          ViewGroup oldParent =
              (ViewGroup) notificationHolder.getRootView().getParent();
          if (oldParent != target) {
            oldParent.removeView(notificationHolder.getRootView());
            if (oldParent == binding.dropdown) {
              binding.dropdown.setVisibility(View.GONE);
            }
            // the detached view is dropped; a new one is inflated into the target below
            notificationHolder = null;
          }
        }

        if (notificationHolder == null) {
          notificationHolder = new NotificationContentViewHolder(
              ViewNotificationContentBinding.inflate(LayoutInflater.from(
                  contentContainer.getContext()), target, false));
          // Inflating with attachToRoot false applies target's layout params but leaves the
          // attaching to this explicit addView.
          target.addView(notificationHolder.getRootView());
        }

        // The returned theme colors the dropdown and the arrow on every bind, even when the
        // notification is embedded and those views end up hidden.
        ColorTheme theme = notificationHolder.bindWithCard(
            notification, notificationListener, card);

        binding.dropdown.setCardBackgroundColor(theme.background);
        binding.notificationArrow.setBackgroundColor(theme.background);
        // An embedded notification paints its own background; in the dropdown it is left to the
        // dropdown card's color.
        if (target == contentContainer) {
          notificationHolder.getRootView().setBackgroundColor(theme.background);
        } else {
          ViewCompat.x0(notificationHolder.getRootView(), null);
        }

        // The arrow shows only for DROPDOWN. Any other non-EMBEDDED style still lands in the
        // dropdown, but without an arrow.
        binding.notificationArrow.setVisibility(
            notification.style == ListNotification.Style.DROPDOWN ?
                View.VISIBLE : View.GONE);
        binding.dropdown.setVisibility(target == binding.dropdown
            ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
            binding.notificationArrow.getLayoutParams();
        // Only an accentColor of exactly 1 puts the arrow at the end; every other value, including
        // 0, puts it at the start.
        if (notification.accentColor != 1) {
          params.gravity = Gravity.START;
        } else {
          params.gravity = Gravity.END;
        }
        // The params are passed back through setLayoutParams so that the changed gravity triggers
        // a new layout pass.
        binding.notificationArrow.setLayoutParams(params);
      } else {
        // With no notification, any attached view is detached and dropped, so a recycled holder
        // shows none.
        if (notificationHolder != null) {
          ((ViewGroup) notificationHolder.getRootView().getParent())
              .removeView(notificationHolder.getRootView());
          notificationHolder = null;
        }

        binding.dropdown.setVisibility(View.GONE);
      }
    }

    /**
     * Share and delete return true, marking the click handled, even when no listener is set; any
     * other id returns false.
     */
    @Override public boolean onMenuItemClick(MenuItem menuItem) {
      int itemId = menuItem.getItemId();
      if (itemId == R.id.action_share) {
        if (shareListener != null) {
          shareListener.onShare(this);
        }
        return true;
      }
      if (itemId == R.id.action_delete) {
        if (deleteListener != null) {
          deleteListener.onDelete(this);
        }
        return true;
      }

      return false;
    }

    /**
     * The delegate replaces these callbacks on every bind; each call overwrites the listener set
     * before it.
     */
    static void setClickListener(CardViewHolder holder, OnCardClickListener listener) {
      holder.clickListener = listener;
    }

    static void setDeleteListener(CardViewHolder holder, OnCardDeleteListener listener) {
      holder.deleteListener = listener;
    }

    static void setShareListener(CardViewHolder holder, OnCardShareListener listener) {
      holder.shareListener = listener;
    }

    static void setOverlayListener(CardViewHolder holder, OverlayListener listener) {
      holder.overlayListener = listener;
    }

    /**
     * The email overlay's cancel button reports a delete, so cancelling goes through the same
     * listener as the menu's delete item.
     */
    private void onCancelClicked(View view) {
      if (deleteListener != null) {
        deleteListener.onDelete(this);
      }
    }

    private void onContinueClicked(View view) {
      if (overlayListener != null) {
        overlayListener.onContinue();
      }
    }

    private void onNextClicked(View view) {
      if (overlayListener != null) {
        overlayListener.onNext();
      }
    }

    private void onItemClicked(View view) {
      dispatchClick();
    }
  }
}
