/*
 * Shows search results in a RecyclerView as card rows, acting as one delegate for a list that may
 * also hold other item kinds. isForViewType claims only ResultItem entries, onCreateViewHolder
 * inflates a CardViewHolder, and onBindViewHolder fills that holder from the item's Card and
 * installs fresh callbacks. Taps on the card and on its share or delete menu entries pass from the
 * holder's listeners through this delegate's helpers to the CardListener, which receives the bound
 * Card.
 */
package com.alviRel.haystack.ui.search;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewSearchListItemBinding;
import app.model.Card;
import com.alviRel.haystack.ui.ListItem;
import com.alviRel.haystack.utils.GeneralUtils;

import java.util.List;

class SearchResultAdapterDelegate implements AdapterDelegate<List<ListItem>> {

  /**
   * May be null; each helper checks it first, so clicks are then ignored.
   */
  private final CardListener listener;

  SearchResultAdapterDelegate(CardListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return CardViewHolder.create(parent);
  }

  @Override
  public boolean isForViewType(List<ListItem> items, int position) {
    // Other ListItem kinds are left to other delegates, and a position outside the list makes get
    // throw.
    return items.get(position) instanceof ResultItem;
  }

  @Override
  public void onBindViewHolder(
      List<ListItem> items,
      int position,
      RecyclerView.ViewHolder holder
  ) {
    // The cast holds only because isForViewType matched a ResultItem and onCreateViewHolder built
    // a CardViewHolder.
    SearchResultAdapterDelegate.CardViewHolder viewHolder =
        (SearchResultAdapterDelegate.CardViewHolder) holder;
    final Card item = ((ResultItem) items.get(position)).getCard();
    viewHolder.bind(item);
    // Listeners are replaced on every bind, and each lambda captures this position's Card, so a
    // recycled holder reports the card it now shows rather than an earlier one.
    CardViewHolder.setClickListener(viewHolder, clickedHolder -> onOpenClicked(item, clickedHolder));
    CardViewHolder.setShareListener(viewHolder, clickedHolder -> onShareClicked(item, clickedHolder));
    CardViewHolder.setDeleteListener(viewHolder, clickedHolder -> onDeleteClicked(item, clickedHolder));
  }

  /*
   * Helpers
   */
  private void onOpenClicked(Card item, CardViewHolder holder) {
    if (this.listener != null) {
      this.listener.openCard(item);
    }
  }

  private void onShareClicked(Card item, CardViewHolder holder) {
    if (this.listener != null) {
      this.listener.shareCard(item);
    }
  }

  private void onDeleteClicked(Card item, CardViewHolder holder) {
    if (this.listener != null) {
      this.listener.deleteCard(item);
    }
  }

  /*
   * View holders
   */
  static class CardViewHolder extends RecyclerView.ViewHolder implements
      ActionMenuView.OnMenuItemClickListener {

    final ViewSearchListItemBinding binding;
    private OnCardClickListener clickListener;
    private OnCardShareListener shareListener;
    private OnCardDeleteListener deleteListener;

    CardViewHolder(ViewSearchListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

      // Menu choices come back through onMenuItemClick, and taps on the whole card go to
      // onItemClicked.
      binding.cardView.setMenuResource(R.menu.card_list_card_menu);
      binding.cardView.setOnMenuOptionClickListener(this);
      binding.cardView.setOnClickListener(this::onItemClicked);
    }

    private void notifyClick() {
      if (clickListener != null) {
        clickListener.onClick(this);
      }
    }

    /*
     * Build the view holder
     */
    static CardViewHolder create(ViewGroup parent) {
      return createHolder(parent);
    }

    private static CardViewHolder createHolder(ViewGroup parent) {
      // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
      // still applies its layout params.
      return new CardViewHolder(ViewSearchListItemBinding.inflate(
          LayoutInflater.from(parent.getContext()), parent, false));
    }

    void bind(Card item) {
      binding.cardView.bindCard(item);
      binding.cardView.setAvatar(item.getAvatarPath());
      binding.cardView.setCover(GeneralUtils.firstNonNull(
          item.getCoverPath(), item.getImagePath()));
    }

    /*
     * Listeners
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
      // Share and delete return true even when no listener is set, which marks them as handled;
      // any other id returns false so the menu event is left unhandled here.
      final int id = item.getItemId();
      if (id == R.id.action_share) {
        if (shareListener != null) {
          shareListener.onShare(this);
        }
        return true;
      } else if (id == R.id.action_delete) {
        if (deleteListener != null) {
          deleteListener.onDelete(this);
        }
        return true;
      }
      return false;
    }

    private void onItemClicked(View view) {
      notifyClick();
    }

    /*
     * Setters
     */
    static void setClickListener(
        CardViewHolder holder,
        OnCardClickListener listener
    ) {
      // Each setter replaces any earlier listener, and passing null turns that action off.
      holder.clickListener = listener;
    }

    static void setDeleteListener(
        CardViewHolder holder,
        OnCardDeleteListener listener
    ) {
      holder.deleteListener = listener;
    }

    static void setShareListener(
        CardViewHolder holder,
        OnCardShareListener listener
    ) {
      holder.shareListener = listener;
    }

    /*
     * Listener definitions
     */
    interface OnCardClickListener {
      void onClick(CardViewHolder holder);
    }

    interface OnCardShareListener {
      void onShare(CardViewHolder holder);
    }

    interface OnCardDeleteListener {
      void onDelete(CardViewHolder holder);
    }
  }

  /**
   * Wraps a Card as a ListItem so this delegate can pick it out of the mixed list.
   */
  static class ResultItem implements ListItem {

    private final Card card;

    ResultItem(Card card) {
      this.card = card;
    }

    public Card getCard() {
      return card;
    }

    @Override
    public long getItemId() {
      // The id comes straight from the wrapped Card.
      return card.getItemId();
    }
  }

  /**
   * Receives the Card behind each open, share or delete action taken on a result row.
   */
  interface CardListener {
    void openCard(Card card);
    void shareCard(Card card);
    void deleteCard(Card card);
  }
}
